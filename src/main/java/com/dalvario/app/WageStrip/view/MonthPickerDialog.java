/*
 * Shows a list dialog of the twelve months of a fixed year. The choice is reported through a
 * listener, which is read at click time, so it may be set before or after show.
 */
package com.dalvario.app.WageStrip.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 选择工资条的月份（一年 12 个月）
 */
class MonthPickerDialog {

    interface OnPickedListener {
        void onPicked(int year, int month);
    }

    private final Activity activity;
    private final int year;
    private OnPickedListener listener;

    MonthPickerDialog(Activity activity, int year) {
        this.activity = activity;
        this.year = year;
    }

    void setOnPickedListener(OnPickedListener listener) {
        this.listener = listener;
    }

    void show() {
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            // Each label reads the year, then 年, then the month number 1 to 12, then 月.
            months[i] = year + "年" + (i + 1) + "月";
        }
        new AlertDialog.Builder(activity).setTitle("选择月份")
                .setItems(months, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            // which is zero-based, so the first item gives month 1 and the last
                            // gives 12. With no listener set, the choice is dropped.
                            listener.onPicked(year, which + 1);
                        }
                    }
                }).show();
    }
}
