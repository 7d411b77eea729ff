// A plain stand-in for Google Mobile Ads; ads are not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    /** Nothing to start: there is no ad service. */
    public static void initialize(Context context) {
    }
}
