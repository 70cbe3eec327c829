package com.fenteno.unscramble.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Image button with an "active" drawable state, so that a selector can show whether what the
 * button controls is in use.
 */
public class ACustomImageButton extends AppCompatImageButton {
    private static final int[] STATE_ACTIVE = {android.R.attr.state_active};

    private boolean fActive;

    public ACustomImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Callers follow this with refreshDrawableState() to show the new state.
     */
    public void setActive(boolean active) {
        fActive = active;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (fActive) {
            mergeDrawableStates(drawableState, STATE_ACTIVE);
        }
        return drawableState;
    }
}
