/*
 * Inflates activity_main with a LinearLayout root and resolves a FrameLayout container plus five
 * tab slots. Each slot has a clickable LinearLayout, an icon and a label, and fields with the same
 * number belong to the same slot.
 */
package com.solroza.mbxh.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solroza.mbxh.R;

/** View binding of layout/activity_main.xml, written by hand in place of the generated one. */
public final class ActivityMainBinding {
    private final LinearLayout rootView;
    /**
     * Each button is a LinearLayout, so the whole slot can take the click, not just the icon or
     * the label.
     */
    public final LinearLayout btnTab1, btnTab2, btnTab3, btnTab4, btnTab5;
    public final ImageView ivTab1, ivTab2, ivTab3, ivTab4, ivTab5;
    public final TextView tvTab1, tvTab2, tvTab3, tvTab4, tvTab5;
    /**
     * A FrameLayout draws its children stacked on top of one another in the same space.
     */
    public final FrameLayout mainContainer;

    private ActivityMainBinding(LinearLayout root) {
        rootView = root;
        btnTab1 = root.findViewById(R.id.btn_tab1);
        btnTab2 = root.findViewById(R.id.btn_tab2);
        btnTab3 = root.findViewById(R.id.btn_tab3);
        btnTab4 = root.findViewById(R.id.btn_tab4);
        btnTab5 = root.findViewById(R.id.btn_tab5);
        ivTab1 = root.findViewById(R.id.iv_tab1);
        ivTab2 = root.findViewById(R.id.iv_tab2);
        ivTab3 = root.findViewById(R.id.iv_tab3);
        ivTab4 = root.findViewById(R.id.iv_tab4);
        ivTab5 = root.findViewById(R.id.iv_tab5);
        tvTab1 = root.findViewById(R.id.tv_tab1);
        tvTab2 = root.findViewById(R.id.tv_tab2);
        tvTab3 = root.findViewById(R.id.tv_tab3);
        tvTab4 = root.findViewById(R.id.tv_tab4);
        tvTab5 = root.findViewById(R.id.tv_tab5);
        mainContainer = root.findViewById(R.id.main_container);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The cast throws if activity_main's root element is not a LinearLayout.
        return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
