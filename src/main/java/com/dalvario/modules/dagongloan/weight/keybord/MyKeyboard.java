/*
 * Turns an EditText into a field that shows its own on-screen keyboard in a PopupWindow at the
 * bottom of the activity window, in place of the system input method. When the styleable keyboard
 * xml attribute is set, the constructor builds a Keyboard and its key view, and key presses come
 * back through onKey, which edits the text at the cursor. Touching the field hides the system IME,
 * can reshuffle the digit keys, shows the popup and scrolls the activity content up when the field
 * would sit under it. An optional watcher regroups the text into fixed-size blocks with a
 * separator, and toString returns the text with those separators removed. The window views used
 * for positioning are set in onAttachedToWindow and cleared in onDetachedFromWindow.
 */
package com.dalvario.modules.dagongloan.weight.keybord;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dalvario.dgq.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class MyKeyboard extends EditText implements
        KeyboardView.OnKeyboardActionListener {


    /**
     * 静态屏幕参数
     */
    public static int screenWidth = -1;
    /**
     * These statics are overwritten by initScreenMetrics in every constructor, so all instances
     * share the metrics of the most recently built one; -1 means not measured yet.
     */
    public static int screenHeight = -1;
    public static int realScreenHeight = -1;
    /**
     * Real screen height minus status bar height; onTouchEvent uses it as the reference bottom
     * line when deciding how far to scroll the content.
     */
    public static int heightDiff = -1;
    public static float density = 1;
    public static int densityDpi = DisplayMetrics.DENSITY_DEFAULT;

    /**
     * 是否启用自定义键盘
     */
    private boolean hasKeyboard = true;

    /**
     * 是否随机键盘数字
     */
    private boolean randomizeDigits = false;

    /**
     * 自定义键盘视图
     */
    private KeyboardView keyboardView;

    /**
     * 自定义键盘布局
     */
    private Keyboard keyboard;

    /**
     * 键盘浮层
     */
    private PopupWindow popupWindow;
    /**
     * Filled from the host Activity in onAttachedToWindow and nulled on detach; decorView is the
     * anchor the popup is shown on.
     */
    private Window window;
    private View decorView;

    /**
     * 内容View
     */
    View contentView;

    /**
     * 滚动偏移值
     */
    int scrollOffset = 0;


    /**
     * 是否格式化（每四个数字显示一个空格）
     */
    public boolean formatEnabled = false;
    /**
     * 是否可触摸
     */
    private boolean keyboardFocusable = true;

    /**
     * 每组字符数
     */
    private int groupSize = 4;
    /**
     * 分组间隔符
     */
    private String separator = " ";

    /**
     * 此EditText的构造方法
     */
    public MyKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Metrics and the default listeners are set first; loadAttributes may then replace the
        // focus listener installed here.
        initScreenMetrics(context);
        loadAttributes(context, attrs);
    }

    /**
     * 此EditText的构造方法(带样式)
     *
     * @param context    上下文
     * @param attrs      属性集
     * @param defStyleId 样式
     */
    public MyKeyboard(Context context, AttributeSet attrs, int defStyleId) {
        super(context, attrs, defStyleId);
        initScreenMetrics(context);
        loadAttributes(context, attrs);
    }

    /**
     * 读取自定义属性并创建键盘
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.keyboard);
        // Without the xml attribute, keyboard, keyboardView and popupWindow stay null and
        // hasKeyboard false makes onTouchEvent skip the popup entirely.
        if (a.hasValue(R.styleable.keyboard_xml)) {
            hasKeyboard = true;
            int kbdId = a.getResourceId(R.styleable.keyboard_xml, 0);

            keyboard = new Keyboard(context, kbdId);

            keyboardView = (KeyboardView) LayoutInflater.from(context).inflate(
                    R.layout.mykeyboardview, null);
            if (a.hasValue(R.styleable.keyboard_randomkeys)) {
                randomizeDigits = a.getBoolean(R.styleable.keyboard_randomkeys, false);

                if (randomizeDigits) {
                    // Shuffled once here so the first display is already randomized; onTouchEvent
                    // shuffles again each time the popup opens.
                    shuffleDigitKeys(keyboard);
                }
            }
            if (a.hasValue(R.styleable.keyboard_space)) {
                formatEnabled = a.getBoolean(R.styleable.keyboard_space, false);
            }
            if (formatEnabled) {
                // Installed once at construction; changing the public formatEnabled flag later
                // neither adds nor removes this watcher.
                addTextChangedListener(new SpacingTextWatcher());
            }

            // A View holds a single focus-change listener, so this replaces the
            // KeyboardFocusChangeListener set in initScreenMetrics.
            this.setOnFocusChangeListener(new KeyboardEditFocusListener(this));

            keyboardView.setKeyboard(keyboard);
            keyboardView.setEnabled(true);
            // Key previews are off, and the listener registered next routes presses to onKey.
            keyboardView.setPreviewEnabled(false);
            keyboardView.setOnKeyboardActionListener(this);

            // Full width and the key view's own height; the popup is only created here and is
            // shown from onTouchEvent.
            popupWindow = new PopupWindow(keyboardView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.AnimationFade);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow
                    .setOnDismissListener(new KeyboardPopupDismissListener(this));
        } else {
            hasKeyboard = false;
        }

        a.recycle();
    }

    /**
     * 关闭浮层
     */
    final void dismissPopup() {
        // Does nothing when no keyboard was configured (popup null) or the popup is already
        // hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 隐藏输入法键盘
     */
    private void hideSoftInput() {
        // Needs a window token, so before the view is attached this does nothing.
        if (getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 去空格(分组)
     */
    public final String stripSeparators(String s) {
        // Removes every occurrence of the separator; with the default single space, "1234 5678"
        // becomes "12345678".
        int index = s.indexOf(separator);

        if (index != -1) {
            s = s.replace(separator, "");
        }

        return s;
    }

    /**
     * Returns the entered value without group separators, so callers get "12345678" rather than
     * the displayed "1234 5678".
     */
    @Override
    public String toString() {
        String s = this.getText().toString();
        s = this.stripSeparators(s);

        return s;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Base handling runs first so cursor placement still happens; the event is then always
        // reported as consumed by returning true.
        super.onTouchEvent(event);
        //如果可触摸
        if (keyboardFocusable) {
            requestFocus();
            requestFocusFromTouch();
            if (hasKeyboard) {
                hideSoftInput();

                // Reshuffling and repositioning happen only when the popup opens, not on touches
                // while it is already showing.
                if ((popupWindow != null) && (!popupWindow.isShowing())) {

                    if (randomizeDigits) {
                        shuffleDigitKeys(keyboard);
                    }
                    // Reassigning the keyboard makes the view pick up keys relabeled by the
                    // shuffle.
                    keyboardView.setKeyboard(keyboard);

                    popupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);

                    if ((decorView != null)
                            && (contentView != null)) {

                        int[] xy = new int[2];
                        this.getLocationOnScreen(xy);

                        // 240dp converted to pixels with rounding; at density 2.0 this is 480.
                        int preserved = (int) (240 * getContext().getResources()
                                .getDisplayMetrics().density + 0.5f);
                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        // How far the field's bottom edge passes the line heightDiff - preserved,
                        // measured from the visible frame top. Example: heightDiff 1870, preserved
                        // 480, field top 1500, height 100, frame top 50 gives
                        // 1500+100-50-(1870-480) = 160, so the content scrolls up 160px; zero or
                        // less leaves it in place.
                        scrollOffset = (int) (xy[1]
                                + this.getMeasuredHeight() - rect.top - (heightDiff - preserved));
                        if (scrollOffset > 0) {
                            contentView.scrollBy(0, scrollOffset);
                        }
                    }
                }
            }
        } else {
            // With touch disabled the field closes any keyboard instead of opening one.
            dismissPopup();
            hideSoftInput();
        }
        return true;
    }

    /**
     * 设置能否获取焦点
     *
     * @param keyBordFocuable true/false
     */
    public void setKeyBordFocuable(boolean keyBordFocuable) {
        // Focus, touch focus, cursor visibility and the flag read by onTouchEvent are switched
        // together.
        this.setFocusable(keyBordFocuable);
        this.setFocusableInTouchMode(keyBordFocuable);
        this.setCursorVisible(keyBordFocuable);
        this.keyboardFocusable = keyBordFocuable;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        // Back closes an open popup and is consumed; every other key, and Back with the popup
        // closed, goes to EditText.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (popupWindow != null)
                && (popupWindow.isShowing())) {
            popupWindow.dismiss();
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Precondition: the view's context must be an Activity, otherwise this cast throws
        // ClassCastException.
        window = ((Activity) getContext()).getWindow();
        decorView = window.getDecorView();
        contentView = (window.findViewById(Window.ID_ANDROID_CONTENT));
        hideSoftInput();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismissPopup();
        // The window views are dropped after dismissal and set again in onAttachedToWindow; the
        // popup, keyboard view and keyboard are built only in the constructor, so they are kept for
        // the next attachment.
        decorView = null;
        contentView = null;
        window = null;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Edits at the selection start rather than appending; ordinary keys insert the character
        // of their code, e.g. code 51 inserts '3'.
        Editable editable = this.getText();
        int start = this.getSelectionStart();

        // Cancel only closes the popup and leaves the text unchanged.
        if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            dismissPopup();
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if ((editable != null) && (editable.length() > 0)) {
                // Removes the one character before the cursor; at position 0 nothing is removed,
                // and a selected range is not deleted as a whole.
                if (start > 0) {
                    editable.delete(start - 1, start);
                }
            }
        } else if (primaryCode == 152) {//清空
            editable.clear();
        } else {
            // With formatting on, each insert or delete here fires SpacingTextWatcher, which
            // regroups the text and moves the cursor.
            editable.insert(start, Character.toString((char) primaryCode));
        }
    }

    /**
     * The remaining listener callbacks do nothing; presses from the key view take effect only
     * through onKey.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeUp() {
    }


    private void initScreenMetrics(Context context) {
        // Fills the shared static metrics and applies the field settings common to both
        // constructors.
        DisplayMetrics dm = new DisplayMetrics();

        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        density = dm.density;
        densityDpi = dm.densityDpi;

        int statusBarHeight = -1;

        // Starts as heightPixels; the reflective calls below try to replace it and leave this
        // value if the lookup or call fails.
        realScreenHeight = screenHeight;

        // API 13 offers getRealHeight and later versions getRawHeight; both are looked up by name
        // at runtime.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2) {
            try {
                Method method = Display.class.getMethod("getRealHeight");
                realScreenHeight = (Integer) method.invoke(display);
            } catch (Exception e) {
            }
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            try {
                Method method = Display.class.getMethod("getRawHeight");
                realScreenHeight = (Integer) method.invoke(display);
            } catch (Exception e) {
            }
        }

        statusBarHeight = getStatusBarHeight(context);
        // If the status bar height could not be read it is 0, and heightDiff then equals
        // realScreenHeight.
        heightDiff = realScreenHeight - statusBarHeight;

        // Long-press is turned off and full-screen extract editing is suppressed.
        this.setLongClickable(false);
        this.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setCustomSelectionActionModeCallback(new KeyboardActionModeCallback(
                    this));
        }

        if (getText() != null) {
            // Places the cursor after any initial text.
            setSelection(getText().length());
        }

        this.setOnFocusChangeListener(new KeyboardFocusChangeListener(this));
    }

    /**
     * 禁用系统键盘
     */
    public final void disableSystemKeyboard(Activity activity) {
        // Up to API 10, TYPE_NULL keeps the IME away; later versions hide it at window level and
        // call setShowSoftInputOnFocus(false) by reflection, printing and ignoring any failure.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            this.setInputType(InputType.TYPE_NULL);
        } else {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            try {
                Method setShowSoftInputOnFocus = EditText.class
                        .getMethod("setShowSoftInputOnFocus", Boolean.TYPE);

                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(this, false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 内部类键名字
     */
    final class KeyLabelPair {
        /**
         * Pairs a key code with its label; neither changes after construction.
         */
        private Integer code;
        private String label;

        public KeyLabelPair(Integer code, String label) {
            super();
            this.code = code;
            this.label = label;
        }

        public final Integer getCode() {
            return code;
        }

        public final String getLabel() {
            return label;
        }
    }

    /**
     * 干扰键盘数字
     */
    private void shuffleDigitKeys(Keyboard keyboard) {
        // Relabels the digit keys of the given keyboard in place with a random permutation; keys
        // without a digit label keep their labels and codes.
        if (keyboard != null) {
            List<Key> keys = keyboard.getKeys();
            List<Key> list2 = new ArrayList<Key>();

            int len = keys.size();

            for (int i = 0; i < len; i++) {
                Key key = keys.get(i);
                CharSequence label = key.label;

                if (label != null) {
                    String dnum = label.toString();
                    // A key is collected when its label text is found inside the digit string, so
                    // single-digit labels such as "7" qualify; collection keeps layout order.
                    boolean digit = ("0123456789".indexOf(dnum) >= 0);
                    if (digit) {
                        list2.add(key);
                    }
                }
            }

            len = list2.size();

            List<KeyLabelPair> tmp = new ArrayList<KeyLabelPair>();
            LinkedList<KeyLabelPair> deque = new LinkedList<KeyLabelPair>();
            // With n collected keys the pool holds code 0x30+i and label i for each i below n,
            // i.e. '0' to '9' when there are ten.
            for (int i = 0; i < len; i++) {
                deque.add(new KeyLabelPair(0x30 + i, String.valueOf(i)));
            }

            // Each round draws one remaining pool entry uniformly and removes it, giving a
            // uniformly random order; with ten keys the first draw is nextInt(10) and the last
            // nextInt(1).
            Random random = new SecureRandom();
            int rand = 0;

            for (int i = 0; i < len; i++) {
                rand = random.nextInt(len - i);

                KeyLabelPair p = deque.get(rand);
                tmp.add(new KeyLabelPair(p.getCode(), p.getLabel()));
                deque.remove(rand);
            }

            len = list2.size();
            // Only the label and first code are overwritten, so the Key objects change in place
            // and onKey receives the new code, e.g. a key now labeled "7" sends 55.
            for (int i = 0; i < len; i++) {
                Key key = list2.get(i);
                KeyLabelPair p = tmp.get(i);
                key.label = p.getLabel();
                key.codes[0] = p.getCode();
            }
        }
    }

    /**
     * 通过反射取状态栏高度
     */
    private static int getStatusBarHeight(Context context) {
        // Looks up the framework's internal status_bar_height dimension id by reflection and
        // converts it to pixels; any failure is printed and yields 0.
        Class<?> c = null;

        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Regroups the text into blocks of groupSize characters joined by separator after every growth
     * or shrink, then restores the cursor; the updating flag stops the nested call caused by
     * setText from regrouping again.
     */
    final class SpacingTextWatcher implements TextWatcher {
        int lengthBefore = 0;
        int lengthAfter = 0;
        int cursorPosition = 0;
        boolean updating = false;

        @Override
        public final void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
            // Compared with the length after the edit to tell insertion from deletion; same-length
            // edits leave the text untouched.
            lengthBefore = s.length();
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            lengthAfter = s.length();

            if (!updating) {
                if (lengthBefore < lengthAfter) {

                    // Read before regroupText, because its setText resets the selection.
                    cursorPosition = getSelectionEnd();

                    updating = true;
                    String text = s.toString();
                    regroupText(text);
                    updating = false;

                    // Example with groupSize 4: typing '5' after "1234" gives "12345" with the
                    // cursor at 5; regrouping yields "1234 5", and since 5 is a multiple of 5 the
                    // cursor moves to 6, after the new digit.
                    boolean needShift = ((cursorPosition % (groupSize + 1)) == 0);

                    if (needShift) {
                        cursorPosition += 1;
                        setSelection(clampIndex(cursorPosition));
                    } else {
                        setSelection(clampIndex(cursorPosition));
                    }
                } else if (lengthBefore > lengthAfter) {

                    cursorPosition = getSelectionEnd();

                    updating = true;
                    String text = s.toString();

                    regroupText(text);
                    updating = false;

                    // Deleting the '5' from "1234 5" leaves "1234 " with the cursor at 5;
                    // regrouping drops the trailing separator to "1234", and the multiple-of-5
                    // check moves the cursor back to 4.
                    boolean needShift = ((cursorPosition % (groupSize + 1)) == 0);

                    if (needShift) {
                        cursorPosition -= 1;
                        setSelection(clampIndex(cursorPosition));
                    } else {
                        setSelection(clampIndex(cursorPosition));
                    }
                }
            }
        }

        /**
         * The one-step shifts above can land below 0 or past the end; this pulls the index back
         * into range.
         */
        private int clampIndex(int index) {
            // 以重新分组后的文本长度为上限
            int textLength = length();
            if (index < 0) {
                index = 0;
            } else if (index > textLength) {
                index = textLength;
            }

            return index;
        }

        /**
         * Strips existing separators and rebuilds, adding a separator only between blocks:
         * "123456789" becomes "1234 5678 9", with no trailing separator.
         */
        private void regroupText(String s) {
            updating = true;
            s = stripSeparators(s);
            StringBuilder builder = new StringBuilder();
            int len = s.length();
            int maxSubLen = groupSize;

            for (int i = 0; i < len;) {
                int div = i + maxSubLen;

                if (div > len) {
                    div = len;
                }

                CharSequence sub = s.subSequence(i, div);
                i = div;

                builder.append(sub);

                if (i < len) {
                    builder.append(separator);
                }
            }

            // setText fires the watcher again; updating is true here, so that nested call skips
            // regrouping.
            setText(builder.toString());
            updating = false;
        }
    }
}
