// A plain stand-in for Google Mobile Ads; ads are not rebuilt.
package com.google.android.gms.ads;

/**
 * An ad request; it carries nothing, since no ad is fetched.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
