/*
 * Inflates fragment_goodslist with a LinearLayout root, holding a title layout and a grid view.
 */
package com.solroza.mbxh.databinding;

import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.solroza.mbxh.R;

/** View binding of layout/fragment_goodslist.xml, written by hand in place of the generated one. */
public final class FragmentGoodslistBinding {
    private final LinearLayout rootView;
    public final LinearLayout layoutTitle;
    /**
     * A GridView, so it accepts a ListAdapter such as a BaseAdapter subclass like
     * HotGoodsGVAdapter.
     */
    public final GridView nsgvHotgoods1;

    private FragmentGoodslistBinding(LinearLayout root) {
        rootView = root;
        layoutTitle = root.findViewById(R.id.layout_title);
        nsgvHotgoods1 = root.findViewById(R.id.nsgv_hotgoods1);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentGoodslistBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so layout params are applied only when a Fragment's
        // onCreateView result is attached.
        return new FragmentGoodslistBinding((LinearLayout) inflater.inflate(R.layout.fragment_goodslist, null, false));
    }
}
