/*
 * Shows one of two lists from a single layout, chosen by the integer "fromwhere" extra: 1 shows
 * protocol sample rows, and any other value, including an absent extra that defaults to 0, shows a
 * fixed FAQ. In FAQ mode, the parallel arrays questionTitles and questionAnswers are paired into
 * PayStatusEntity items and given to a QuestionAdapter on a non-refreshing AutoListView. In
 * protocol mode, each row click calls openProtocol, which starts TextWebActivity in its "XieYi"
 * mode with a title and a URL from LicaiConstants.
 */
package com.dalvario.modules.licai.LianLianAndProtocol;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.modules.licai.Common.config.LicaiConstants;
import com.dalvario.modules.licai.LianLianAndProtocol.adapter.QuestionAdapter;
import com.dalvario.modules.licai.LianLianAndProtocol.model.PayStatusEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议文本
 */
public class XieYiWenBenActivity extends CustomBaseActivity implements
		View.OnClickListener {

	private LinearLayout riskPlanLayout, consultLayout, platformLayout,
			lawLayout, protoLayout;
	private TextView titleView;
	private FrameLayout leftBackLayout;
	private int fromType;
	/**
	 * Index-aligned with questionAnswers: the title at index i and the answer at index i form one
	 * FAQ entry.
	 */
	String[] questionTitles = {
			"新人怎么购买理财产品（实名、绑卡等）？",
			"什么是银行预留手机号，银行卡一定要开通网银吗？",
			"提示“手机号已占用”，怎么办？",
			"支付失败怎么办？",
			"理财收益如何计算？",
			"申请提现后，取出的钱返回到哪里，多久能到账？" };
	/**
	 * The trailing numbers mark each answer's 1-based position, matching the order of
	 * questionTitles.
	 */
	String[] questionAnswers = {
			"第一步：点击进入要购买的理财产品；\n"
					+ "第二步：输入购买金额，点击立即投资；\n"
					+ "第三步：实名认证（必须是个人真实信息）；\n"
					+ "第四步：绑定银行卡（银行卡对应的身份信息需和实名认证信息一致）；\n"
					+ "第五步：填写银行预留手机号，接受验证码（确保上一步绑定的银行卡的预留手机号本人正在使用）；\n"
					+ "第六步：完成支付，购买成功。", // 1
			"1）银行预留手机号，是您在银行柜台办理银行卡时预留的手机号码，用于接收银行的通知。若不知道、没有、已不再使用银行预留手机号，为了您的资金安全，建议先至银行柜台更改预留手机号。\n\n"
					+ "2）购买理财产品，无需开通网银，但必须有银行预留手机号。", // 2
			"购买理财产品，必须绑定手机号。若提示“手机号已占用”，说明你曾经使用手机号注册过安心记加班，只要卸载重装后使用手机登陆即可成功购买。（若忘记密码，可在登陆页面点击“找回密码”找回）。更多问题，请加入官方QQ群：123456789。", // 3
			"以下情况可能无法支付：\n1）实名认证信息和银行卡绑定的身份证信息不同；\n"
					+ "2）使用的是信用卡，不是储蓄卡/借记卡；\n"
					+ "3）预留手机号填写错误，无法接收验证码；\n"
					+ "4）预留手机号已不用，无法接受验证码；\n"
					+ "5）该银行不支持在本平台使用；\n"
					+ "6）未满18周岁。\n"
					+ "遇到无法支付问题，请加入官方QQ群：123456789。", // 4
			"可预期收益=投资金额×预期年化收益率×理财期限（天数）÷365天", // 5
			"理财产品到期后，平台会在1-4个工作日内进行还款操作。还款结束后，投资人可以在【我的理财-可取出金额】发起提现。提现后，取出的钱将返回到购买时使用的银行卡里，预计1~3个工作日到账。" }; // 6
	private AutoListView questionList;
	private List<PayStatusEntity> questions = new ArrayList<PayStatusEntity>();
	private QuestionAdapter questionAdapter;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_xieyiwenben_layout;
	}

	@Override
	protected final void loadData() {
		leftBackLayout = (FrameLayout) findViewById(R.id.fl_left_back);
		titleView = (TextView) findViewById(R.id.tv_center_txt);
		riskPlanLayout = (LinearLayout) findViewById(R.id.ll_jiufuzijin);
		consultLayout = (LinearLayout) findViewById(R.id.ll_touzizixun);
		platformLayout = (LinearLayout) findViewById(R.id.ll_wobaifu);
		lawLayout = (LinearLayout) findViewById(R.id.ll_falv);
		protoLayout = (LinearLayout) findViewById(R.id.ll_proto_xieyi);
		questionList = (AutoListView) findViewById(R.id.alv_wenti);
	}

	@Override
	protected final void initViews() {
		// Read as an int extra under the lowercase key "fromwhere", unlike the string "fromWhere"
		// extra this screen sends to TextWebActivity.
		fromType = getIntent().getIntExtra("fromwhere", 0);
		if (fromType == 1) {
			// An analytics event is recorded only when the protocol list is opened.
			MobclickAgent.onEvent(this, "xq_xyfb");
			questionList.setVisibility(View.GONE);
			protoLayout.setVisibility(View.VISIBLE);
			titleView.setText("协议范本");
			// Row listeners are attached only in protocol mode; in FAQ mode those rows are hidden
			// anyway.
			riskPlanLayout.setOnClickListener(this);
			consultLayout.setOnClickListener(this);
			platformLayout.setOnClickListener(this);
			lawLayout.setOnClickListener(this);
		} else {
			protoLayout.setVisibility(View.GONE);
			questionList.setVisibility(View.VISIBLE);
			titleView.setText("常见问题");

			// The bound is fixed at 6 rather than taken from the arrays, so adding a question
			// means changing both arrays and this number. Otherwise the extra item is skipped, or
			// the loop throws if an array becomes shorter.
			for (int i = 0; i < 6; i++) {
				PayStatusEntity question = new PayStatusEntity();
				question.problemTitle = questionTitles[i];
				question.problemValue = questionAnswers[i];
				questions.add(question);
			}
			// Refresh is disabled because the list is static local data with nothing to reload.
			questionList.setRefreshMode(ALVRefreshMode.DISABLE);
			questionAdapter = new QuestionAdapter(this, questions);
			questionList.setAdapter(questionAdapter);
			questionAdapter.notifyDataSetChanged();
		}
		leftBackLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_jiufuzijin:
			openProtocol("玖富资金风险控制计划", LicaiConstants.riskControlPlanUrl);
			break;
		case R.id.ll_touzizixun:
			// This title is one of the two that TextWebActivity shows with a full-screen loading
			// view, so changing the text changes which loading style appears.
			openProtocol("投资咨询及管理服务协议", LicaiConstants.consultAgreementUrl);
			break;
		case R.id.ll_wobaifu:
			openProtocol("安心记加班平台服务协议", LicaiConstants.platformAgreementUrl);
			break;
		case R.id.ll_falv:
			MobclickAgent.onEvent(this, "xq_flfx");
			openProtocol("法律与风险保障", LicaiConstants.legalRiskUrl);
			break;
		// Without a break, this case falls into default, which only breaks, so the result is the
		// same.
		case R.id.fl_left_back:
			finish();
		default:
			break;
		}
	}

	/**
	 * The extra keys "topTitle", "loadurl" and "fromWhere" must match exactly what TextWebActivity
	 * reads; "XieYi" selects its protocol mode with ProtocolWebClient and the scroll callback.
	 */
	private void openProtocol(String topTitle, String loadurl) {
		Intent intent = new Intent();
		intent.putExtra("topTitle", topTitle);
		intent.setClass(context, TextWebActivity.class);
		intent.putExtra("loadurl", loadurl);
		intent.putExtra("fromWhere", "XieYi");
		startActivity(intent);
		// The slide-in transition is applied right after startActivity so that it applies to this
		// launch.
		overridePendingTransition(R.anim.slide_in_from_right, 0);
	}
}
