package com.dalvario.modules.dagongloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.customCamera.camera.ActivityCapture;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.examine.view.ExamineActivity_new;
import com.dalvario.modules.dagongloan.examine.view.UpdateEmployeeActivity;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.google.gson.Gson;
import com.dalvario.modules.dagongloan.examine.view.ReminderDialogActivity;
import com.dalvario.modules.dagongloan.loanEntrance.LoanEntranceActivity;
import com.dalvario.modules.dagongloan.repayment.view.RepaymentActivity_new;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs "follow the review through its states; urge the review" and "upload work proof": the stand-in
 * reviews the order one step each time the entry asks for it; the header, tip and button follow the status.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanReviewTest extends LoanTestSupport {

    private ExamineActivity_new openFromEntry(int status) throws Exception {
        Intent next = next(start(LoanEntranceActivity.class));
        assertEquals(ExamineActivity_new.class.getName(), next.getComponent().getClassName());
        assertEquals(status, next.getIntExtra("status", 0));
        return start(ExamineActivity_new.class, next);
    }

    @Test
    public void followTheReviewAndUrgeIt() throws Exception {
        withUserInfo();
        JSONObject order = withOrder(2, 108);

        final ExamineActivity_new examine = openFromEntry(109);
        waitFor(() -> "一键催审核".equals(text(examine, R.id.examineactivity_btn_next)));
        assertEquals("资料审核中", text(examine, R.id.examineactivity_tv_title));

        click(examine, R.id.examineactivity_btn_next);
        Intent urge = shadowOf(examine).getNextStartedActivity();
        assertEquals(ReminderDialogActivity.class.getName(), urge.getComponent().getClassName());
        ReminderDialogActivity dialog = start(ReminderDialogActivity.class, urge);
        click(dialog, R.id.reminder_btn_confim);
        assertEquals("请至少选择一项...", toast());
        GridView labels = (GridView) dialog.findViewById(R.id.reminder_gv);
        labels.getAdapter().getView(0, null, labels).performClick();
        click(dialog, R.id.reminder_btn_confim);
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        shadowOf(examine).receiveResult(urge, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        waitFor(() -> server.find("dgd_urges", "loanOrderId", order.getInt("id")) != null);
        waitFor(() -> "再次催审核".equals(text(examine, R.id.examineactivity_btn_next)));
        assertEquals("1", server.find("dgd_urges", "loanOrderId", order.getInt("id")).getString("labelIds"));

        final ExamineActivity_new phone = openFromEntry(126);
        waitFor(() -> "请注意接听验证电话".equals(text(phone, R.id.examineactivity_tv_title)));
        assertEquals("再次催电话审核验证", text(phone, R.id.examineactivity_btn_next));

        ExamineActivity_new granted = openFromEntry(131);
        assertEquals("恭喜您，借款成功", text(granted, R.id.examineactivity_tv_title));
        assertEquals("放款中", text(granted, R.id.examineactivity_btn_next));
        assertTrue(!granted.findViewById(R.id.examineactivity_btn_next).isClickable());

        Intent repay = next(start(LoanEntranceActivity.class));
        assertEquals(RepaymentActivity_new.class.getName(), repay.getComponent().getClassName());
        assertEquals(3, order.getInt("pid"));
        assertEquals(520.0, order.getJSONObject("paymentInfo").getDouble("payment"), 0.001);
    }

    @Test
    public void uploadWorkProof() throws Exception {
        final JSONObject order = withOrder(2, 117);
        OrderManager.setOrder(new Gson().fromJson(order.toString(), OrderNumber.class));
        final ExamineActivity_new examine = start(ExamineActivity_new.class, new Intent().putExtra("status", 117));
        assertEquals("请重新上传工作证明", text(examine, R.id.examineactivity_tv_title));
        click(examine, R.id.examineactivity_btn_next);
        Intent upload = shadowOf(examine).getNextStartedActivity();
        final UpdateEmployeeActivity proof = start(UpdateEmployeeActivity.class, upload);
        waitFor(() -> proof.findViewById(R.id.update_employee_activity_btn_update).isEnabled());
        click(proof, R.id.update_employee_activity_btn_update);
        Intent capture = shadowOf(proof).getNextStartedActivity();
        assertEquals(ActivityCapture.class.getName(), capture.getComponent().getClassName());

        File photo = new File(proof.getCacheDir(), "card.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        BaseApp.getInstance().setDataTable("cropPhotoPath", photo.getPath());
        shadowOf(proof).receiveResult(capture, ActivityCapture.RESULT_CAPTURED, null);
        assertEquals(photo.getPath(), shadowOf(proof).getResultIntent().getStringExtra("filePath"));

        shadowOf(examine).receiveResult(upload, Activity.RESULT_OK, shadowOf(proof).getResultIntent());
        waitFor(() -> order.getInt("status") == 108 && "资料审核中".equals(text(examine, R.id.examineactivity_tv_title)));
        assertTrue(order.getString("employeeCardImage").startsWith("dgd_"));
    }
}
