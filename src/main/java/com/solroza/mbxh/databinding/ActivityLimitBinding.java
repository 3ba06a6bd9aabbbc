/*
 * Inflates activity_limit with a LinearLayout root and keeps references to a countdown block with
 * hour, minute and second labels, another text view and a list view.
 */
package com.solroza.mbxh.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solroza.mbxh.R;

/** View binding of layout/activity_limit.xml, written by hand in place of the generated one. */
public final class ActivityLimitBinding {
    private final LinearLayout rootView;
    public final LinearLayout layoutDowntimer;
    public final TextView tvHour, tvMinute, tvSecond, tvDetaleActivit;
    /**
     * A ListView, so it takes any ListAdapter, such as a BaseAdapter subclass.
     */
    public final ListView ylvCarPrice1;

    private ActivityLimitBinding(LinearLayout root) {
        rootView = root;
        layoutDowntimer = root.findViewById(R.id.layout_downtimer);
        tvHour = root.findViewById(R.id.tv_hour);
        tvMinute = root.findViewById(R.id.tv_minute);
        tvSecond = root.findViewById(R.id.tv_second);
        tvDetaleActivit = root.findViewById(R.id.tv_detale_activit);
        ylvCarPrice1 = root.findViewById(R.id.ylv_car_price1);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityLimitBinding inflate(LayoutInflater inflater) {
        // Nothing is attached here, so the caller must pass getRoot() to setContentView or add it
        // to a parent.
        return new ActivityLimitBinding((LinearLayout) inflater.inflate(R.layout.activity_limit, null, false));
    }
}
