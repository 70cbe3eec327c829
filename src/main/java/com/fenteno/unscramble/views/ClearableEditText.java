package com.fenteno.unscramble.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.fenteno.unscramble.R;
import com.fenteno.unscramble.utils.MiscUtils;

/**
 * Edit text with a clear control at its end, shown while there is text. Touching the control
 * empties the text and tells the listener.
 */
public class ClearableEditText extends AppCompatEditText {

    public interface Listener {
        void didClearText();
    }

    private Listener fListener;
    private Drawable fClearDrawable;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        fClearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_clear);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        fClearDrawable.setBounds(0, 0, size, size);
        updateClearControl();
    }

    public void setListener(Listener listener) {
        fListener = listener;
    }

    /**
     * Sets the text color that stays readable on the given background color.
     */
    public void setForegroundColorBasedOn(int backgroundColor) {
        setTextColor(MiscUtils.calculateContrastingColorFor(backgroundColor));
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearControl();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable clearControl = getCompoundDrawables()[2];
        if (clearControl != null && event.getX() >= getWidth() - getPaddingRight() - clearControl.getBounds().width()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
                if (fListener != null) {
                    fListener.didClearText();
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClearControl() {
        // onTextChanged also runs from the super constructor, before the drawable is loaded.
        if (fClearDrawable == null) {
            return;
        }
        setCompoundDrawables(null, null, length() > 0 ? fClearDrawable : null, null);
    }
}
