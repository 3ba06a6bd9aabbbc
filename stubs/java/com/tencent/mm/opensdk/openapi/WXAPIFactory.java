// Stand-in for the WeChat open SDK's WXAPIFactory: makes an IWXAPI that sends nothing and answers false,
// so no WeChat payment ever starts.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return req -> false;
    }
}
