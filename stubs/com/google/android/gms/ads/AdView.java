// Stand-in for the Mobile Ads banner: an ad service is not rebuilt, so it shows a plain
// placeholder box and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        setText("Ad");
    }

    /**
     * Empty, unlike the real banner, whose loadAd starts fetching an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
