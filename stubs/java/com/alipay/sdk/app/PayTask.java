// Stand-in for the Alipay SDK's PayTask: payV2 pays nothing and answers resultStatus "6001" (cancelled by the
// user), so every order stays unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> m = new HashMap<>();
        m.put("resultStatus", "6001");
        m.put("result", "");
        m.put("memo", "stand-in: nothing is paid");
        return m;
    }
}
