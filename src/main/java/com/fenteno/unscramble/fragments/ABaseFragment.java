package com.fenteno.unscramble.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/**
 * Base fragment with the keyboard and touch helpers the app's fragments share.
 */
public abstract class ABaseFragment extends Fragment {
    /**
     * Extra touch margin around a small view, in dp.
     */
    private static final int TOUCH_MARGIN_DP = 8;

    protected void hideSoftKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Widens the view's touch area within its parent once the parent has been laid out.
     */
    protected void addTouchDelegate(final View view) {
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect hitRect = new Rect();
                view.getHitRect(hitRect);
                int margin = (int) (TOUCH_MARGIN_DP * view.getResources().getDisplayMetrics().density);
                hitRect.inset(-margin, -margin);
                parent.setTouchDelegate(new TouchDelegate(hitRect, view));
            }
        });
    }
}
