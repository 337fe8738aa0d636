/*
 * Shows the current user's QR code and closes when the back image is tapped. initEvents reads the
 * static url field and passes it to Create2DCode to build a bitmap, which it places in an
 * ImageView. Callers must assign url before this activity starts.
 */
package com.dalvario.dgq;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.google.zxing.Create2DCode;

/**
 * @ClassName: AddFriendMyBarcodeActivity
 * @Description: 加好友--我的二维码
 * 
 */
public class AddFriendMyBarcodeActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView iv_main_mine_setting;// 返回按钮
	private ImageView iv_2dbarCode;// 二维码显示图片
	/**
	 * Static, so the value outlives any single instance and is shared by every instance until it
	 * is reassigned.
	 */
	public static String url = "";// 传过来的url,需要生成二维码的内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_add_friend_my_2dbarcode);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		iv_main_mine_setting = (ImageView) findViewById(R.id.iv_main_mine_setting);
		iv_2dbarCode = (ImageView) findViewById(R.id.iv_2dbarCode);
	}

	@Override
	protected void initEvents() {
		Log.i("WXCH", url);
		iv_main_mine_setting.setOnClickListener(this);

		// If encoding throws WriterException, bm stays null and the ImageView is cleared instead
		// of showing a code.
		Bitmap bm = null;
		try {
			bm = Create2DCode.create2DCode(url);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		iv_2dbarCode.setImageBitmap(bm);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_main_mine_setting:
			finish();
			break;
		default:
			break;
		}

	}
}
