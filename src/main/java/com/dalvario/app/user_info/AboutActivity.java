/*
 * Shows the about screen: the version name, plus a channel row that stays hidden until a long
 * press on the title shows or hides it. onCreate first binds the views in loadData, then fills and
 * wires them in initViews; both back controls finish the screen.
 */
package com.dalvario.app.user_info;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseContext;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.DensityUtil;

public class AboutActivity extends BaseActivity implements OnClickListener {

	TextView versionText;
	TextView channelText;
	RelativeLayout titleLayout;
	LinearLayout channelLayout;
	ImageView backButton;
	View aboutBackView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_about_layout);
		loadData();
		// Must follow loadData, because initViews dereferences every view field that loadData
		// looks up.
		initViews();
	}

	@Override
	protected final void loadData() {
		aboutBackView = findViewById(R.id.v_about_back);
		backButton = (ImageView) findViewById(R.id.btn_about_back);
		versionText = (TextView) findViewById(R.id.textViewRev);
		channelLayout = (LinearLayout) findViewById(R.id.LL_CHANNEL);
		channelText = (TextView) findViewById(R.id.tv_CHANNEL);

		titleLayout = (RelativeLayout) findViewById(R.id.RL_Title);
	}

	@Override
	protected final void initViews() {
		String version = BaseContext.getVersionName();
		versionText.setText(version);
		channelText.setText(DensityUtil.getChannel(context));
		titleLayout.setOnLongClickListener(new AboutTitleLongClickListener(this));
		aboutBackView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back arrow and the back area share one case, so either one closes the activity.
		switch (v.getId()) {
		case R.id.btn_about_back:
		case R.id.v_about_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/** 长按标题显示渠道 */
	final class AboutTitleLongClickListener implements View.OnLongClickListener {
		AboutTitleLongClickListener(AboutActivity activity) {
		}

		@Override
		public boolean onLongClick(View v) {
			// Flips between VISIBLE and GONE, so each long press reverses the previous one; GONE
			// also frees the row's space in the layout.
			channelLayout.setVisibility(channelLayout.getVisibility() == View.VISIBLE ? View.GONE
					: View.VISIBLE);
			// Returning true marks the long press as consumed.
			return true;
		}
	}
}
