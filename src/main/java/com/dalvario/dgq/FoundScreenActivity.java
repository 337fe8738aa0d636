/*
 * Shows a filter screen with three option groups: user type, region and online state. It restores
 * each group's last confirmed choice from the `sp` preference store and highlights that choice.
 * Taps change only in-memory fields and restyle the views. Confirm writes all three fields back
 * under the same keys they were read from and raises static flags on `NewPostActivity`; cancel
 * discards the choices. `initViews` must run before `initEvents`, because `initEvents`
 * dereferences every view it looks up.
 */
package com.dalvario.dgq;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;

public class FoundScreenActivity extends BaseActivity implements View.OnClickListener{
	/**用户类型--*/
	private TextView tv_found_screen_user_all,tv_found_screen_user_man,tv_found_screen_user_woman;
	/**地区类型--*/
	private TextView tv_found_screen_place_all,tv_found_screen_place_local;
	/**状态类型--*/
	private TextView tv_found_screen_state_all,tv_found_screen_state_online;
	/**取消确定--*/
	private TextView tv_found_screen_cancle,tv_found_screen_confirm;
	/**性别--*/
	private int sex;
	/**地区--*/
	private Boolean city;
	/**在线--*/
	private int isOnline;
	@Override
	protected void onCreate(Bundle ss) {
		// Binds the layout first so that the `findViewById` calls in `initViews` can resolve;
		// `initEvents` then reads the stored values and wires the listeners.
		super.onCreate(ss);
		setContentView(R.layout.dgq_found_screen);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		tv_found_screen_user_all = (TextView)findViewById(R.id.tv_found_screen_user_all);
		tv_found_screen_user_man = (TextView)findViewById(R.id.tv_found_screen_user_man);
		tv_found_screen_user_woman = (TextView)findViewById(R.id.tv_found_screen_user_woman);
		tv_found_screen_place_all = (TextView)findViewById(R.id.tv_found_screen_place_all);
		tv_found_screen_place_local = (TextView)findViewById(R.id.tv_found_screen_place_local);
		tv_found_screen_state_all = (TextView)findViewById(R.id.tv_found_screen_state_all);
		tv_found_screen_state_online = (TextView)findViewById(R.id.tv_found_screen_state_online);
		tv_found_screen_cancle = (TextView)findViewById(R.id.tv_found_screen_cancle);
		tv_found_screen_confirm = (TextView)findViewById(R.id.tv_found_screen_confirm);
	}

	@Override
	protected void initEvents() {
		// Defaults apply only when a key has never been saved: -1, false and -1 make a first visit
		// show every group on its "all" option.
		sex=sp.getValue("screen_sex", -1);
		city = sp.getValue("is_screen_city", false);
		isOnline = sp.getValue("screen_online", -1);
		// Every group follows one styling rule: the chosen view gets `dgq_bg_screen_condition`
		// with #666666 text, and each other view in the group gets the `_down` background with
		// #888888. A stored sex outside {-1, 1, 0} matches no branch, so those views keep their
		// layout styling.
		if(sex==-1){
			tv_found_screen_user_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition));
			tv_found_screen_user_man.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition_down));
			tv_found_screen_user_woman.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition_down));
			tv_found_screen_user_all.setTextColor(Color.parseColor("#666666"));
			tv_found_screen_user_man.setTextColor(Color.parseColor("#888888"));
			tv_found_screen_user_woman.setTextColor(Color.parseColor("#888888"));
		}else if(sex==1){
			tv_found_screen_user_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition_down));
			tv_found_screen_user_man.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition));
			tv_found_screen_user_woman.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition_down));
			tv_found_screen_user_all.setTextColor(Color.parseColor("#888888"));
			tv_found_screen_user_man.setTextColor(Color.parseColor("#666666"));
			tv_found_screen_user_woman.setTextColor(Color.parseColor("#888888"));
		}else if(sex==0){
			tv_found_screen_user_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition_down));
			tv_found_screen_user_man.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition_down));
			tv_found_screen_user_woman.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition));
			tv_found_screen_user_all.setTextColor(Color.parseColor("#888888"));
			tv_found_screen_user_man.setTextColor(Color.parseColor("#888888"));
			tv_found_screen_user_woman.setTextColor(Color.parseColor("#666666"));
		}
		// Two-way choice, so exactly one of the two place views is always highlighted here.
		if(city){
			tv_found_screen_place_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition_down));
			tv_found_screen_place_local.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition));
			tv_found_screen_place_all.setTextColor(Color.parseColor("#888888"));
			tv_found_screen_place_local.setTextColor(Color.parseColor("#666666"));
		}else{
			tv_found_screen_place_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition));
			tv_found_screen_place_local.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition_down));
			tv_found_screen_place_all.setTextColor(Color.parseColor("#666666"));
			tv_found_screen_place_local.setTextColor(Color.parseColor("#888888"));
		}
		// A stored online value other than -1 or 1 (for example 0) matches neither branch, so
		// neither state view is restyled.
		if(isOnline==-1){
			tv_found_screen_state_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition));
			tv_found_screen_state_online.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition_down));
			tv_found_screen_state_all.setTextColor(Color.parseColor("#666666"));
			tv_found_screen_state_online.setTextColor(Color.parseColor("#888888"));
		}else if(isOnline==1){
			tv_found_screen_state_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition_down));
			tv_found_screen_state_online.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition));
			tv_found_screen_state_all.setTextColor(Color.parseColor("#888888"));
			tv_found_screen_state_online.setTextColor(Color.parseColor("#666666"));
		}
		
		// Listeners are attached only after the restored styling is applied; every view routes to
		// the same `onClick`, which dispatches on the view id.
		tv_found_screen_user_all.setOnClickListener(this);
		tv_found_screen_user_man.setOnClickListener(this);
		tv_found_screen_user_woman.setOnClickListener(this);
		tv_found_screen_place_all.setOnClickListener(this);
		tv_found_screen_place_local.setOnClickListener(this);
		tv_found_screen_state_all.setOnClickListener(this);
		tv_found_screen_state_online.setOnClickListener(this);
		tv_found_screen_cancle.setOnClickListener(this);
		tv_found_screen_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each option case sets its field and restyles its whole group, so the group always shows
		// a single highlight. Nothing is saved until confirm, so leaving by cancel or any other
		// path drops these changes.
		switch (v.getId()) {
		case R.id.tv_found_screen_user_all:
			// Restyles all three user views, not just the tapped one; otherwise the previously
			// chosen view would stay highlighted.
			sex=-1;
			tv_found_screen_user_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition));
			tv_found_screen_user_man.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition_down));
			tv_found_screen_user_woman.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition_down));
			tv_found_screen_user_all.setTextColor(Color.parseColor("#666666"));
			tv_found_screen_user_man.setTextColor(Color.parseColor("#888888"));
			tv_found_screen_user_woman.setTextColor(Color.parseColor("#888888"));
			break;
		case R.id.tv_found_screen_user_man:
			sex=1;
			tv_found_screen_user_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition_down));
			tv_found_screen_user_man.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition));
			tv_found_screen_user_woman.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition_down));
			tv_found_screen_user_all.setTextColor(Color.parseColor("#888888"));
			tv_found_screen_user_man.setTextColor(Color.parseColor("#666666"));
			tv_found_screen_user_woman.setTextColor(Color.parseColor("#888888"));
			break;
		case R.id.tv_found_screen_user_woman:
			sex=0;
			tv_found_screen_user_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition_down));
			tv_found_screen_user_man.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition_down));
			tv_found_screen_user_woman.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition));
			tv_found_screen_user_all.setTextColor(Color.parseColor("#888888"));
			tv_found_screen_user_man.setTextColor(Color.parseColor("#888888"));
			tv_found_screen_user_woman.setTextColor(Color.parseColor("#666666"));
			break;
		case R.id.tv_found_screen_place_all:
			// `city` and `isOnline` are restyled with the same selected/unselected pair as the
			// user group, keeping the look consistent across groups.
			city=false;
			tv_found_screen_place_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition));
			tv_found_screen_place_local.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition_down));
			tv_found_screen_place_all.setTextColor(Color.parseColor("#666666"));
			tv_found_screen_place_local.setTextColor(Color.parseColor("#888888"));
			break;
		case R.id.tv_found_screen_place_local:
			city=true;
			tv_found_screen_place_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition_down));
			tv_found_screen_place_local.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition));
			tv_found_screen_place_all.setTextColor(Color.parseColor("#888888"));
			tv_found_screen_place_local.setTextColor(Color.parseColor("#666666"));
			break;
		case R.id.tv_found_screen_state_all:
			// Setting -1 here matches the default read in `initEvents`, so choosing "all" and
			// confirming stores the same value as never filtering.
			isOnline=-1;
			tv_found_screen_state_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition));
			tv_found_screen_state_online.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition_down));
			tv_found_screen_state_all.setTextColor(Color.parseColor("#666666"));
			tv_found_screen_state_online.setTextColor(Color.parseColor("#888888"));
			break;
		case R.id.tv_found_screen_state_online:
			isOnline=1;
			tv_found_screen_state_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition_down));
			tv_found_screen_state_online.setBackgroundDrawable(getResources().getDrawable(R.drawable.dgq_bg_screen_condition));
			tv_found_screen_state_all.setTextColor(Color.parseColor("#888888"));
			tv_found_screen_state_online.setTextColor(Color.parseColor("#666666"));
			break;
		case R.id.tv_found_screen_cancle:
			// Only `isconfirm` is cleared; `isscreen` is left as it was, and the preference store
			// is not touched.
			NewPostActivity.isconfirm = false;
			finish();
			break;
		case R.id.tv_found_screen_confirm:
			// Writes all three fields, even unchanged ones, so the stored values always equal what
			// the screen showed at confirm. For example, tapping woman then local then confirm
			// stores 0, true and the current `isOnline`.
			sp.setValue("screen_sex", sex);
			sp.setValue("is_screen_city", city);
			sp.setValue("screen_online", isOnline);
			// Both static flags are raised after the values are saved, so code reading them can
			// rely on the preference store already holding the new choice.
			NewPostActivity.isconfirm = true;
			NewPostActivity.isscreen=true;
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// Replaces the content view with `dgq_null_act` before the base class tears down, which
		// detaches this screen's view tree from the window.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
