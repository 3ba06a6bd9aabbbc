/*
 * Holds process-wide state set at start-up. onCreate stores the application Context and creates a
 * WeChat API handle, and addActivities appends to a static activity list.
 */
package com.solroza.mbxh.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    /**
     * Null until onCreate runs; RestClient reads it to reach string resources.
     */
    public static Context context;
    public static IWXAPI iwxapi;
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        iwxapi = WXAPIFactory.createWXAPI(this, "wx_app_id");
    }

    public static void addActivities(Activity activity) {
        activities.add(activity);
    }
}
