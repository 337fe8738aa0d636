/*
 * Shows a single-choice AlertDialog built from the given options, with the current value checked,
 * and reports the tapped option to an optional listener. Construct it, optionally set the
 * listener, then call show; each call to show builds a new dialog from the same list.
 */
package com.dalvario.app.WageStrip.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

/**
 * 从几个选项中选一个（上班否、未上班的原因），当前值预先选中
 */
class OptionPickerDialog {

    interface OnPickedListener {
        void onPicked(int index, String option);
    }

    private final Activity activity;
    private final String title;
    private final List<String> options;
    private final String current;
    /**
     * Read only when an item is tapped, so it can be set at any time before the user picks; while
     * it is null a tap just closes the dialog.
     */
    private OnPickedListener listener;

    OptionPickerDialog(Activity activity, String title, List<String> options, String current) {
        this.activity = activity;
        this.title = title;
        this.options = options;
        this.current = current;
    }

    void setOnPickedListener(OnPickedListener listener) {
        this.listener = listener;
    }

    void show() {
        final String[] items = options.toArray(new String[options.size()]);
        // The checked item is options.indexOf(current); when current is null or not in the list
        // this gives -1 and nothing is preselected.
        new AlertDialog.Builder(activity).setTitle(title)
                .setSingleChoiceItems(items, options.indexOf(current),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                // The dialog closes on the first tap, since there is no OK button;
                                // the callback then gets the index and its text.
                                d.dismiss();
                                if (listener != null) {
                                    listener.onPicked(which, items[which]);
                                }
                            }
                        }).show();
    }
}
