// Stand-in for the Sigmob ad SDK's WindAdOptions: holds the app id and key WindAds is started with.
package com.sigmob.windad;

public class WindAdOptions {
    public final String appId, appKey;

    public WindAdOptions(String appId, String appKey, boolean flag) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
