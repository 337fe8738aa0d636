/*
 * Runs every tap, long tap, touch and list-item click of the tests through one check, onScreen,
 * before handing the event to the view or the AdapterView. onScreen walks the view and its parents
 * for visibility. It lets one frame of 17 ms pass on the main looper when the window is not laid
 * out yet, then scrolls the view into its window. A failure names the view by its resource entry
 * name, so the message points at the layout.
 */
package com.dalvario.dgq;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import java.time.Duration;

/**
 * Every tap of the tests goes through here: a finger can tap only what is on the screen, so the view and
 * each of its parents must be visible (Robolectric's performClick ignores visibility), the view must have a
 * size, and once the scroll view or list holding it is scrolled to it, part of it must lie inside its window.
 */
public final class Finger {

    private Finger() {
    }

    private static void onScreen(View view) {
        if (view == null) {
            throw new AssertionError("no such view to tap");
        }
        // Walks up until the parent is no longer a View, which is the window's root, and the loop
        // then ends with null.
        for (View v = view; v != null; ) {
            if (v.getVisibility() != View.VISIBLE) {
                throw new AssertionError("can't tap " + name(view) + ": " + name(v) + " is not visible");
            }
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        if (view.getWidth() == 0 || view.getHeight() == 0 || view.getRootView().isLayoutRequested()) {
            // a finger taps what was drawn: a window shown just now is laid out in its first frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
        // Checked again after the frame: a view that still has no size could not be hit by a
        // finger.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("can't tap " + name(view) + ": it has no size");
        }
        // immediate=true makes a holding ScrollView or list scroll at once, without animation, so
        // the check below sees the scrolled position.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // getGlobalVisibleRect is false when no part of the view is left inside its window after
        // clipping by its parents.
        if (!view.isAttachedToWindow() || !view.getGlobalVisibleRect(new Rect())) {
            throw new AssertionError("can't tap " + name(view) + ": it is not on the screen");
        }
    }

    private static String name(View v) {
        // Views without an id are named by their class's simple name instead.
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
        // A list may be passed as its own row, and it has already been checked above.
        if (row != null && row != list) {
            onScreen(row);
        }
        return list.performItemClick(row, position, id);
    }

    public static boolean longTapItem(AdapterView<?> list, int position, long id) {
        onScreen(list);
        // Calls the list's long-click listener directly with a null row view, so the list must
        // have such a listener set.
        return list.getOnItemLongClickListener().onItemLongClick(list, null, position, id);
    }

    public static boolean tapItem(AdapterView<?> list, int position) {
        onScreen(list);
        // Robolectric's shadow finds the row and its id from the adapter. Unlike the four-argument
        // form, no row view is checked for being on screen.
        return shadowOf(list).performItemClick(position);
    }
}
