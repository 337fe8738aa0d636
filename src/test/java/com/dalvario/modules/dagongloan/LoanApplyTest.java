package com.dalvario.modules.dagongloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioGroup;

import com.dalvario.dgq.R;
import com.dalvario.modules.dagongloan.examine.view.ExamineActivity_new;
import com.dalvario.modules.dagongloan.loanEntrance.LoanEntranceActivity;
import com.dalvario.modules.dagongloan.loanmain.view.LoanActivity;
import com.dalvario.modules.dagongloan.loanuserinfo.SetUpUserPhoneInfoActivity;
import com.dalvario.modules.dagongloan.loanuserinfo.UpDatePassWordCodeActivity;
import com.dalvario.modules.dagongloan.loanuserinfo.UserInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "choose an amount and term, fill in personal, phone and company information, apply": from
 * the loan's entry to the review screen, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanApplyTest extends LoanTestSupport {

    @Test
    public void applyFromTheEntry() throws Exception {
        LoanEntranceActivity entrance = start(LoanEntranceActivity.class);
        Intent next = next(entrance);
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());

        UserInfoActivity info = start(UserInfoActivity.class, next);
        type(info, R.id.dgd_userinfo_et_name, "王小明");
        type(info, R.id.dgd_userinfo_et_idcard, "1101011990");
        click(info, R.id.dgd_userinfo_btn_save);
        assertEquals("请输入正确的身份证号", toast());
        type(info, R.id.dgd_userinfo_et_idcard, "110101199001011234");
        type(info, R.id.dgd_userinfo_et_contact_name, "王大明");
        type(info, R.id.dgd_userinfo_et_contact_num, "13700000000");
        type(info, R.id.dgd_userinfo_et_company, "电子厂");
        type(info, R.id.dgd_userinfo_et_address, "工业园1号");
        click(info, R.id.dgd_userinfo_btn_save);
        next = next(info);
        assertEquals(LoanActivity.class.getName(), next.getComponent().getClassName());

        final LoanActivity loan = start(LoanActivity.class, next);
        waitFor(() -> ((RadioGroup) loan.findViewById(R.id.dgd_home_rg_money)).getChildCount() == 3);
        assertEquals("到期应还 520.00 元（利息 5.00，服务费 10.00，审核费 5.00）", text(loan, R.id.dgd_home_tv_repay));
        RadioGroup money = (RadioGroup) loan.findViewById(R.id.dgd_home_rg_money);
        money.check(money.getChildAt(1).getId());
        RadioGroup days = (RadioGroup) loan.findViewById(R.id.dgd_home_rg_days);
        days.check(days.getChildAt(1).getId());
        assertEquals("到期应还 1055.00 元（利息 20.00，服务费 30.00，审核费 5.00）", text(loan, R.id.dgd_home_tv_repay));
        click(loan, R.id.dgd_home_btn_apply);
        next = next(loan);
        assertEquals(SetUpUserPhoneInfoActivity.class.getName(), next.getComponent().getClassName());

        SetUpUserPhoneInfoActivity phone = start(SetUpUserPhoneInfoActivity.class, next);
        type(phone, R.id.dgd_phoneinfo_et_mobile, "13900001111");
        type(phone, R.id.dgd_phoneinfo_et_password, "123");
        click(phone, R.id.dgd_phoneinfo_btn_next);
        assertEquals("请输入手机服务密码", toast());
        type(phone, R.id.dgd_phoneinfo_et_password, "112233");
        click(phone, R.id.dgd_phoneinfo_btn_next);
        next = next(phone);
        assertEquals(UpDatePassWordCodeActivity.class.getName(), next.getComponent().getClassName());

        final UpDatePassWordCodeActivity code = start(UpDatePassWordCodeActivity.class, next);
        assertEquals("13900001111", text(code, R.id.updatepasswordcode_tv_mobile));
        assertEquals("中国移动", text(code, R.id.updatepasswordcode_tv_operator));
        type(code, R.id.updatepasswordcode_et_validation, "000000");
        click(code, R.id.updatepasswordcode_btn_finish);
        waitFor(() -> "验证码不正确".equals(toast()));
        type(code, R.id.updatepasswordcode_et_validation, "123456");
        click(code, R.id.updatepasswordcode_btn_finish);
        next = next(code);
        assertEquals(ExamineActivity_new.class.getName(), next.getComponent().getClassName());
        assertEquals(120, next.getIntExtra("status", 0));

        JSONObject order = server.find("dgd_orders", "uid", uid);
        assertEquals(1000, order.getInt("principal"));
        assertEquals(14, order.getInt("loanDays"));
        assertEquals(2, order.getInt("pid"));

        ExamineActivity_new examine = start(ExamineActivity_new.class, next);
        assertEquals("请绑定本人银行卡", text(examine, R.id.examineactivity_tv_title));
        assertEquals("绑银行卡", text(examine, R.id.examineactivity_btn_next));
        assertTrue(visible(examine, R.id.examineactivity_lv_examine));
    }
}
