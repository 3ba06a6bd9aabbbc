// Stand-in for the WeChat open SDK's IWXAPI: the one call the app makes to hand a request to WeChat.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean sendReq(BaseReq req);
}
