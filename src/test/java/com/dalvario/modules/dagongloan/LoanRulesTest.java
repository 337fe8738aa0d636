/*
 * Drives LoanEntranceActivity.handleOrderStatus directly with hand-built orders and checks which
 * screen it starts. For a failing result code it checks the toast instead, and that the activity
 * finishes. Each case builds a fresh entrance activity, puts the order into OrderManager before
 * the call, and reads the started intent from the Robolectric shadow.
 */
package com.dalvario.modules.dagongloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.examine.view.ExamineActivity_new;
import com.dalvario.modules.dagongloan.loanEntrance.LoanEntranceActivity;
import com.dalvario.modules.dagongloan.loanuserinfo.SetUpUserPhoneInfoActivity;
import com.dalvario.modules.dagongloan.loanuserinfo.SetUpUserPhoneInfoTwoActivity;
import com.dalvario.modules.dagongloan.model.OrderNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rule the loan's entry rests on: where an order's status leads. */
@RunWith(RobolectricTestRunner.class)
public class LoanRulesTest extends LoanTestSupport {

    /**
     * Builds a bare OrderNumber carrying only the stage (pid) and the status; every other field
     * keeps its default, so the assertions below exercise routing from these two fields alone.
     */
    private static OrderNumber order(int pid, int status) {
        OrderNumber o = new OrderNumber();
        o.pid = pid;
        o.status = status;
        return o;
    }

    /** The screen the entry opens for an order request's result and the order. */
    private static Intent route(int result, OrderNumber o) {
        // setup() runs create, start and resume, so any requests the entrance fires on its own go
        // out before the order is set.
        LoanEntranceActivity entrance = Robolectric.buildActivity(LoanEntranceActivity.class).setup().get();
        OrderManager.setOrder(o);
        entrance.handleOrderStatus(result);
        // getNextStartedActivity consumes the recorded intent, so each call needs its own
        // activity. A null here means nothing was started, and the caller's getComponent would
        // throw.
        return shadowOf(entrance).getNextStartedActivity();
    }

    @Test
    public void theEntryRoutesByStageAndStatus() {
        // the entry's own requests fail at once (nothing listens there); each case sets the order itself
        AppConfig.DGD_HOST = "127.0.0.1:1";
        // Stage 1 with status 102 and stage 1 with status 159 lead to the two phone-info screens.
        // Stage 2 with status 147 leads to the review screen, which also receives the status as an
        // int extra.
        assertEquals(SetUpUserPhoneInfoActivity.class.getName(), route(0, order(1, 102)).getComponent().getClassName());
        assertEquals(SetUpUserPhoneInfoTwoActivity.class.getName(), route(0, order(1, 159)).getComponent().getClassName());
        Intent review = route(0, order(2, 147));
        assertEquals(ExamineActivity_new.class.getName(), review.getComponent().getClassName());
        assertEquals(147, review.getIntExtra("status", 0));

        // Result -500 is handled with no order set: the entrance shows the network-failure toast
        // and finishes rather than starting a screen.
        LoanEntranceActivity failed = Robolectric.buildActivity(LoanEntranceActivity.class).setup().get();
        failed.handleOrderStatus(-500);
        assertEquals("网络请求失败...", toast());
        assertTrue(failed.isFinishing());
    }
}
