// A plain stand-in for Google Mobile Ads; ads are not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty ad slot that layouts inflate; its ad attributes are ignored and no ad is shown.
 */
public class AdView extends FrameLayout {

    private AdRequest adRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Records the request; no ad service is contacted. */
    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
    }
}
