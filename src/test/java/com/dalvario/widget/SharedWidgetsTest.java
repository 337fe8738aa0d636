package com.dalvario.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.widget.common.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The confirm dialog the delete/exit jobs rest on, and the status view letters the pay-result
 * screens use (a empty, b error, c loading, d content).
 */
@RunWith(RobolectricTestRunner.class)
public class SharedWidgetsTest {

	@Test
	public void confirmDialogButtonsCallTheirCallbacksAndClose() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> calls = new ArrayList<String>();
		ConfirmDialog dialog = new ConfirmDialog(activity, "确认删除", "是否确认删除本月数据", "确认", "取消");
		dialog.setDialogListener(new ConfirmDialog.OnDialogClickListener() {
			@Override
			public void onConfirm() {
				calls.add("confirm");
			}

			@Override
			public void onCancel() {
				calls.add("cancel");
			}
		});
		dialog.show();
		ConfirmDialog.negativeButton.performClick();
		assertFalse(dialog.isShowing());
		dialog.show();
		ConfirmDialog.positiveButton.performClick();
		assertEquals("[cancel, confirm]", calls.toString());
		assertEquals("确认", ConfirmDialog.positiveButton.getText().toString());
	}

	@Test
	public void statusViewLettersSwitchStatesAndRetry() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MultipleStatusView statusView = new MultipleStatusView(activity);
		TextView content = new TextView(activity);
		statusView.addView(content);
		statusView.setEmptyResId(R.layout.activity_wait_result);
		assertNotNull(statusView.findViewById(R.id.wait_statue));
		final int[] retries = { 0 };
		statusView.setOnRetryClickListener(new MultipleStatusView.OnRetryClickListener() {
			@Override
			public void onRetryClick() {
				retries[0]++;
			}
		});
		statusView.c();
		assertEquals(View.GONE, content.getVisibility());
		statusView.b();
		View error = statusView.getChildAt(statusView.getChildCount() - 1);
		assertEquals(View.VISIBLE, error.getVisibility());
		error.performClick();
		assertEquals(1, retries[0]);
		statusView.a();
		View empty = statusView.getChildAt(1);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, error.getVisibility());
		statusView.d();
		assertEquals(View.VISIBLE, content.getVisibility());
		assertEquals(View.GONE, empty.getVisibility());
		assertEquals(View.GONE, error.getVisibility());
	}
}
