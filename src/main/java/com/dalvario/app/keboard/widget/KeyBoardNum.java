/*
 * A number-pad view that inflates a four-row key grid plus confirm and clear buttons, and turns
 * key ids into strings. The overridden setOnClickListener hands one listener to every key button,
 * so that listener, for example a subclass of the nested adapter, receives each key's clicks.
 * handleKey maps an id to the key's label text or to a fixed word. Label keys also record their
 * text in currentValue and reset all key backgrounds first. The nested adapter decodes the same
 * ids into typed callbacks instead of strings.
 */
package com.dalvario.app.keboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dalvario.dgq.R;

public class KeyBoardNum extends LinearLayout implements View.OnClickListener  {
	
	/**
	 * Holds the last label key chosen through handleKey. It starts as "0" and is left unchanged by
	 * the delete, confirm and clear keys.
	 */
	String currentValue = "0";
	
	//定义按钮对象
	private Button confirmButton;
	private Button clearButton;
	
	
	/**
	 * Keys are named by grid position, row then column. row32 is an image key with no text, so it
	 * has no text getter, and handleKey reports it as "del".
	 */
	private Button row00Button;
	private Button row01Button;
	private Button row02Button;
	private Button row10Button;
	private Button row11Button;
	private Button row12Button;
	private Button row20Button;
	private Button row21Button;
	private Button row22Button;
	private Button row30Button;
	private Button row31Button;
	private ImageButton row32Button;

	

	/**
	 * The single constructor takes XML attributes and binds every key field here. The other
	 * methods therefore depend on the inflated layout containing each of these ids; findViewById
	 * leaves a field null when its id is absent.
	 */
	public KeyBoardNum(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The layout is inflated once, attached to this view.
		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		vi.inflate(R.layout.jjb_num_select_panel, this);
		
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		clearButton = (Button) findViewById(R.id.btn_clear);
		
		
		row00Button = (Button) findViewById(R.id.row_00);
		row01Button = (Button) findViewById(R.id.row_01);
		row02Button = (Button) findViewById(R.id.row_02);
		
		row10Button = (Button) findViewById(R.id.row_10);
		row11Button = (Button) findViewById(R.id.row_11);
		row12Button = (Button) findViewById(R.id.row_12);
		
		row20Button = (Button) findViewById(R.id.row_20);
		row21Button = (Button) findViewById(R.id.row_21);
		row22Button = (Button) findViewById(R.id.row_22);
		
		row30Button = (Button) findViewById(R.id.row_30);
		row31Button = (Button) findViewById(R.id.row_31);
		row32Button = (ImageButton) findViewById(R.id.row_32);
		
	}
	
		/**
		 * Each getter reads the button label at call time, so whatever text the layout or runtime
		 * puts on a key is what handleKey returns.
		 */
		public String getRow00text(){
			String btnStr = row00Button.getText().toString();
			return btnStr;
		};
		
		public String getRow01text(){
			String btnStr = row01Button.getText().toString();
			return btnStr;
		};
		
		public String getRow02text(){
			String btnStr = row02Button.getText().toString();
			return btnStr;
		};
		public String getRow10text(){
			String btnStr = row10Button.getText().toString();
			return btnStr;
		};
		public String getRow11text(){
			String btnStr = row11Button.getText().toString();
			return btnStr;
		};
		public String getRow12text(){
			String btnStr = row12Button.getText().toString();
			return btnStr;
		};
		public String getRow20text(){
			String btnStr = row20Button.getText().toString();
			return btnStr;
		};
		public String getRow21text(){
			String btnStr = row21Button.getText().toString();
			return btnStr;
		};
		public String getRow22text(){
			String btnStr = row22Button.getText().toString();
			return btnStr;
		};
		public String getRow30text(){
			String btnStr = row30Button.getText().toString();
			return btnStr;
		};
		public String getRow31text(){
			String btnStr = row31Button.getText().toString();
			return btnStr;
		};
		

	

	/**
	 * Returns every key to its normal drawable; the confirm key gets its own drawable. Runs before
	 * a label key or the delete key is handled, so no key keeps a background set elsewhere.
	 */
	private void resetKeyBackgrounds()
	{
			
		row00Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		row01Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		row02Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		row10Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		row11Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		row12Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		row20Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		row21Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		row22Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		row30Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		row31Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		row32Button.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
		confirmButton.setBackgroundResource(R.drawable.jjb_num_kb_next_button);
		clearButton.setBackgroundResource(R.drawable.jjb_num_kb_select_button);
	}

	/**
	 * Overridden so that a listener set on the keyboard goes to the fourteen key buttons rather
	 * than the container; this call gives the container itself no click listener.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener)
	{
		row00Button.setOnClickListener(listener);
		row01Button.setOnClickListener(listener);
		row02Button.setOnClickListener(listener);
		row10Button.setOnClickListener(listener);
		row11Button.setOnClickListener(listener);
		row12Button.setOnClickListener(listener);
		row20Button.setOnClickListener(listener);
		row21Button.setOnClickListener(listener);
		row22Button.setOnClickListener(listener);
		row30Button.setOnClickListener(listener);
		row31Button.setOnClickListener(listener);
		row32Button.setOnClickListener(listener);
		
		confirmButton.setOnClickListener(listener);
		clearButton.setOnClickListener(listener);
	}

	//处理按键，返回按键对应的值
	public final String handleKey(int keyId) {
		
		String rowStr;
		// Label keys (every row_ id except row_32) reset backgrounds and return their text, which
		// is also saved in currentValue. row_32 resets backgrounds and returns "del". Confirm and
		// clear return fixed words without touching backgrounds. Any other id yields an empty
		// string. For example, row_12 labelled "X" returns "X" and sets currentValue to "X".
		switch (keyId) {
		
		case R.id.row_00:
			resetKeyBackgrounds();
			currentValue = getRow00text();
			rowStr = currentValue;
			break;
		case R.id.row_01:
			resetKeyBackgrounds();
			currentValue = getRow01text();
			rowStr = currentValue;
			break;
		case R.id.row_02:
			resetKeyBackgrounds();
			currentValue = getRow02text();
			rowStr = currentValue;
			break;
		case R.id.row_10:
			resetKeyBackgrounds();
			currentValue = getRow10text();
			rowStr = currentValue;
			break;
		case R.id.row_11:
			resetKeyBackgrounds();
			currentValue = getRow11text();
			rowStr = currentValue;
			break;
		case R.id.row_12:
			resetKeyBackgrounds();
			currentValue = getRow12text();
			rowStr = currentValue;
			break;
		case R.id.row_20:
			resetKeyBackgrounds();
			currentValue = getRow20text();
			rowStr = currentValue;
			break;
		case R.id.row_21:
			resetKeyBackgrounds();
			currentValue = getRow21text();
			rowStr = currentValue;
			break;
		case R.id.row_22:
			resetKeyBackgrounds();
			currentValue = getRow22text();
			rowStr = currentValue;
			break;
		case R.id.row_30:
			resetKeyBackgrounds();
			currentValue = getRow30text();
			rowStr = currentValue;
			break;
		case R.id.row_31:
			resetKeyBackgrounds();
			currentValue = getRow31text();
			rowStr = currentValue;
			break;
		case R.id.row_32:
			resetKeyBackgrounds();
			rowStr = "del";
			break;
		case R.id.btn_confirm:
			rowStr = "confirm";
			break;
		case R.id.btn_clear:
			rowStr = "clear";
			break;
		default:
			rowStr = "";
			break;
		}
		
		return rowStr;

	}

	@Override
	public void onClick(View view) {
		int keyId = view.getId();
		// The string from handleKey is dropped here, so a click that reaches this method only
		// updates currentValue and the backgrounds.
		handleKey(keyId);
	
	}

	

	/**
	 * 数字键盘的点击分发：1 到 9 报 onNumberClick，"1" 键另报 onAddOne；row_30 键报 onDoubleZero，
	 * "0" 键报 onAddTen，删除键报 onErase。超出位数时用 Alert 提示。
	 */
	public static abstract class VirtualKeyboardClickListenerAdapter implements View.OnClickListener {
		/**
		 * Taken from the most recently clicked view, so Alert shows nothing until at least one key
		 * has been clicked.
		 */
		private Context context;

		/**
		 * Empty hooks; a subclass overrides only the ones it needs.
		 */
		public void onNumberClick(int num) {
		}

		public void onErase() {
		}

		public void onDoubleZero() {
		}

		public void onAddTen() {
		}

		public void onAddOne() {
		}

		/** 提示用户（如"最多只能输入6位哦！"） */
		public void Alert(String message) {
			if (context != null) {
				android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onClick(View view) {
			context = view.getContext();
			int id = view.getId();
			// The index in this array plus one gives the digit, so the first nine grid keys map to
			// 1 through 9; for example, row_12 is index 5 and reports 6. Only index 0 (digit 1)
			// also fires onAddOne, after onNumberClick. The early return stops the checks below.
			int[] digits = { R.id.row_00, R.id.row_01, R.id.row_02, R.id.row_10, R.id.row_11,
					R.id.row_12, R.id.row_20, R.id.row_21, R.id.row_22 };
			for (int i = 0; i < digits.length; i++) {
				if (id == digits[i]) {
					onNumberClick(i + 1);
					if (i == 0) {
						onAddOne();
					}
					return;
				}
			}
			// For keys outside the digit array, row_30 and row_31 fire their own hooks and row_32
			// erases. Confirm, clear and unknown ids trigger nothing here.
			if (id == R.id.row_30) {
				onDoubleZero();
			} else if (id == R.id.row_31) {
				onAddTen();
			} else if (id == R.id.row_32) {
				onErase();
			}
		}
	}
}
