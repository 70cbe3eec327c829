// Stand-in for the Google Mobile Ads SDK (not served by Maven Central):
// shows a plain placeholder banner and loads nothing from any network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** Placeholder banner: a solid fill with the word "Ad", sized to its {@link AdSize}. */
public class AdView extends TextView {

    private AdSize adSize;

    /** Creates an empty banner. */
    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /** Sets the banner size. */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    /** Ignores the ad unit id. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Shows the placeholder; nothing is loaded. */
    public void loadAd(AdRequest request) {
        setBackgroundColor(0xFFCFD8DC);
        setTextColor(0xFF263238);
        setText("Ad");
    }

    /** Does nothing. */
    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.getWidth() * d), Math.round(adSize.getHeight() * d));
    }
}
