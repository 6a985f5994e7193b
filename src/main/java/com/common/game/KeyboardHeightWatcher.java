/*
 * Follows the soft keyboard by comparing the bottom of the window's visible frame between global
 * layouts and splits each drop into a keyboard part or a smaller popup part. The constructor
 * switches the window to resize mode so the frame shrinks, but the caller must add layoutListener
 * to a view tree observer. Each change updates the height fields and calls notifyKeyboardChange,
 * which sets keyboardState and sends the summed height to GameActHelper. A rise larger than the
 * popup part resets everything to zero.
 */
package com.common.game;

import app.ads.AppUtils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

public class KeyboardHeightWatcher {
    public Activity activity;
    /**
     * Holds -1 until the first layout, which only records its bottom.
     */
    public int lastBottom = -1;
    public int keyboardHeight = 0;
    public int popupHeight = 0;
    public int keyboardState = 0;
    public KeyboardStatusListener statusListener;

    public interface KeyboardStatusListener {
    }

    public KeyboardHeightWatcher(Activity aty) {
        this.activity = aty;
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setOnKeyboardStatusChangeListener(KeyboardStatusListener listener) {
        this.statusListener = listener;
    }

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
            int bottom = rect.bottom;
            if (lastBottom != -1 && lastBottom != bottom) {
                if (bottom < lastBottom) {
                    //弹出键盘或超级键盘
                    int diffHeight = lastBottom - bottom;

                    // Without a listener, a drop updates no heights, though lastBottom still
                    // moves.
                    if (statusListener != null) {
                        //区分超级键盘和普通键盘
                        if (diffHeight <= AppUtils.getScreenHeight(activity) / 4f) {
                            popupHeight = diffHeight;
                            notifyKeyboardChange(KeyboardHeightWatcher.this, KEYBOARD_POPUP, keyboardHeight, popupHeight);
                        } else {
                            keyboardHeight = diffHeight;
                            notifyKeyboardChange(KeyboardHeightWatcher.this, 0, keyboardHeight, popupHeight);
                        }
                    }
                } else if (keyboardState == KEYBOARD_KEYBOARD && bottom - lastBottom <= popupHeight) {
                    // Only the popup part shrank or closed; the keyboard part stays shown.
                    popupHeight -= bottom - lastBottom;
                    notifyKeyboardChange(KeyboardHeightWatcher.this, 0, keyboardHeight, popupHeight);
                } else {
                    //键盘隐藏
                    popupHeight = 0;
                    keyboardHeight = 0;
                    // Hiding resets the heights and the state and reports a zero height.
                    keyboardState = KEYBOARD_UNKNOWN;
                    GameActHelper.setKeyBoardHeight(0);
                }
            }

            lastBottom = bottom;
        }
    };

    private static final int KEYBOARD_UNKNOWN = 0;
    private static final int KEYBOARD_POPUP = 1;
    private static final int KEYBOARD_KEYBOARD = 2;

    // type 0: the keyboard part changed; any other type: the popup part changed
    public static void notifyKeyboardChange(KeyboardHeightWatcher watcher, int type, final int keyboardHeight, final int popupHeight) {

        int oldState = watcher.keyboardState;

        // Without a listener, neither the state nor the reported height changes.
        if (watcher.statusListener == null)
            return;

        if (type == 0) {
            if (popupHeight == 0) {
                //普通键盘显示
                watcher.keyboardState = KEYBOARD_POPUP;
            } else {
                //超级键盘
                watcher.keyboardState = KEYBOARD_KEYBOARD;
            }

            GameActHelper.setKeyBoardHeight(keyboardHeight + popupHeight);
        } else {

            // A popup change is reported only from state KEYBOARD_POPUP, which it moves to
            // KEYBOARD_KEYBOARD; in any other state only the popupHeight field has changed.
            if (oldState == KEYBOARD_POPUP) {
                watcher.keyboardState = KEYBOARD_KEYBOARD;
                GameActHelper.setKeyBoardHeight(keyboardHeight + popupHeight);
            }
        }
    }
}
