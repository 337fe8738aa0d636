package com.dalvario.dgq;

import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

/**
 * Every tap of the tests goes through here: a finger can tap only what is on the screen, so the view and
 * each of its parents must be visible (Robolectric's performClick ignores visibility).
 */
public final class Finger {

    private Finger() {
    }

    private static void onScreen(View view) {
        if (view == null) {
            throw new AssertionError("no such view to tap");
        }
        for (View v = view; v != null; ) {
            if (v.getVisibility() != View.VISIBLE) {
                throw new AssertionError("can't tap " + name(view) + ": " + name(v) + " is not visible");
            }
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
    }

    private static String name(View v) {
        return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
    }

    public static boolean tap(View view) {
        onScreen(view);
        return view.performClick();
    }

    public static boolean longTap(View view) {
        onScreen(view);
        return view.performLongClick();
    }

    public static boolean touch(View view, MotionEvent event) {
        onScreen(view);
        return view.dispatchTouchEvent(event);
    }

    /** Taps a row of a list; {@code row} may be null where the test taps by position alone. */
    public static boolean tapItem(AdapterView<?> list, View row, int position, long id) {
        onScreen(list);
        if (row != null && row != list) {
            onScreen(row);
        }
        return list.performItemClick(row, position, id);
    }

    public static boolean longTapItem(AdapterView<?> list, int position, long id) {
        onScreen(list);
        return list.getOnItemLongClickListener().onItemLongClick(list, null, position, id);
    }

    public static boolean tapItem(AdapterView<?> list, int position) {
        onScreen(list);
        return shadowOf(list).performItemClick(position);
    }
}
