// Stand-in for the Sigmob ad SDK's WindAds: startWithOptions only records the options it was given; no ads.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static final WindAds ads = new WindAds();
    /** The options of the last start, null before any. */
    public WindAdOptions options;

    public static WindAds sharedAds() {
        return ads;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        this.options = options;
        return true;
    }
}
