/*
 * Inflates a number-pad layout into this LinearLayout, looks up eleven Buttons and one ImageButton
 * by id, and registers itself as the click listener of all twelve. onClick sends the ImageButton
 * to KeyBoardListener.onActionClick and each Button's trimmed text to onValueSelected, so a key's
 * value is whatever text the layout gives it. The getters read the same button texts without
 * trimming.
 */
package com.dalvario.modules.xiaoshigong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.R;

public class KeyBoardNum extends LinearLayout implements
        View.OnClickListener {

    /**
     * Optional; while it is null, key presses are ignored.
     */
    private KeyBoardListener listener;

    public void setKbOnclickenster(KeyBoardListener listener) {
        this.listener = listener;
    }

    /**
     * Both constructors go through init, so the twelve key fields are set once construction
     * finishes.
     */
    public KeyBoardNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Getters return the key's current text as it is, while onClick reports it trimmed.
     */
    public String getRow00text() {
        return row00Button.getText().toString();
    }

    public String getRow01text() {
        return row01Button.getText().toString();
    }

    public String getRow02text() {
        return row02Button.getText().toString();
    }

    public String getRow10text() {
        return row10Button.getText().toString();
    }

    public String getRow11text() {
        return row11Button.getText().toString();
    }

    public String getRow12text() {
        return row12Button.getText().toString();
    }

    public String getRow20text() {
        return row20Button.getText().toString();
    }

    public String getRow21text() {
        return row21Button.getText().toString();
    }

    public String getRow22text() {
        return row22Button.getText().toString();
    }

    public String getRow30text() {
        return row30Button.getText().toString();
    }

    public String getRow31text() {
        return row31Button.getText().toString();
    }

    public KeyBoardNum(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The panel layout is inflated once, straight into this view.
        inflater.inflate(R.layout.xsg_num_select_panel, this);
        // Each lookup must find a view of the cast type in xsg_num_select_panel; otherwise the
        // cast fails, or a null reaches setClickListener.
        this.row00Button = ((Button) findViewById(R.id.row_00));
        this.row01Button = ((Button) findViewById(R.id.row_01));
        this.row02Button = ((Button) findViewById(R.id.row_02));
        this.row10Button = ((Button) findViewById(R.id.row_10));
        this.row11Button = ((Button) findViewById(R.id.row_11));
        this.row12Button = ((Button) findViewById(R.id.row_12));
        this.row20Button = ((Button) findViewById(R.id.row_20));
        this.row21Button = ((Button) findViewById(R.id.row_21));
        this.row22Button = ((Button) findViewById(R.id.row_22));
        this.row30Button = ((Button) findViewById(R.id.row_30));
        this.row31Button = ((Button) findViewById(R.id.row_31));
        // An ImageButton is not a TextView, so it cannot go through emitText; onClick maps it to
        // onActionClick instead.
        this.row32Button = ((ImageButton) findViewById(R.id.row_32));
        setClickListener(this);
    }

    /**
     * 设置按钮回调
     *
     * @param clickListener
     */
    public void setClickListener(View.OnClickListener clickListener) {
        // Replacing the handler here removes this view's own onClick from all twelve keys, so
        // KeyBoardListener callbacks stop until setClickListener(this) is called again.
        this.row00Button.setOnClickListener(clickListener);
        this.row01Button.setOnClickListener(clickListener);
        this.row02Button.setOnClickListener(clickListener);

        this.row10Button.setOnClickListener(clickListener);
        this.row11Button.setOnClickListener(clickListener);
        this.row12Button.setOnClickListener(clickListener);

        this.row20Button.setOnClickListener(clickListener);
        this.row21Button.setOnClickListener(clickListener);
        this.row22Button.setOnClickListener(clickListener);

        this.row30Button.setOnClickListener(clickListener);
        this.row31Button.setOnClickListener(clickListener);
        this.row32Button.setOnClickListener(clickListener);
    }

    /**
     * Callbacks for a value key, which passes its trimmed text, and for the action key.
     */
    public interface KeyBoardListener {

        /**
         * 数据选择回调
         *
         * @param code
         */
        void onValueSelected(String code);

        /**
         * 点击确定按钮
         */
        void onActionClick();
    }

    /**
     * Assigned once in init; all twelve share one click listener.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.row_32:
                if (listener != null)
                    listener.onActionClick();
                break;
            case R.id.row_00:
                emitText(row00Button);
                break;
            case R.id.row_01:
                emitText(row01Button);
                break;
            case R.id.row_02:
                emitText(row02Button);
                break;
            case R.id.row_10:
                emitText(row10Button);
                break;
            case R.id.row_11:
                emitText(row11Button);
                break;
            case R.id.row_12:
                emitText(row12Button);
                break;
            case R.id.row_20:
                emitText(row20Button);
                break;
            case R.id.row_21:
                emitText(row21Button);
                break;
            case R.id.row_22:
                emitText(row22Button);
                break;
            case R.id.row_30:
                emitText(row30Button);
                break;
            case R.id.row_31:
                emitText(row31Button);
                break;
            // Reached for any view whose id is not one of the twelve, for example when this object
            // is registered on another view; it reports an empty value.
            default:
                if (listener != null)
                    listener.onValueSelected("");
                break;
        }
    }

    /**
     * 把按钮上的文字回调给监听器
     *
     * @param button */
    private void emitText(TextView button) {
        // Trims surrounding whitespace before reporting, so a key labelled " 1 " sends "1";
        // without a listener nothing happens.
        if (listener != null) {
            String val = button.getText().toString().trim();
            listener.onValueSelected(val);
        }
    }
}
