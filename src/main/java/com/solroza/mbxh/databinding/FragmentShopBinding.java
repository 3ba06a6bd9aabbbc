/*
 * Inflates fragment_shop, whose root is a SmartRefreshLayout, and resolves the scroll view, search
 * field, clear button, five class labels, banner, tab layout and goods pager. All references are
 * looked up once, at construction.
 */
package com.solroza.mbxh.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.tabs.TabLayout;
import com.lzj.gallery.library.views.BannerViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solroza.mbxh.R;
import com.solroza.mbxh.weight.WrapContentHeightViewPager;

/** View binding of layout/fragment_shop.xml, written by hand in place of the generated one. */
public final class FragmentShopBinding {
    private final SmartRefreshLayout rootView;
    /**
     * Always the same object as rootView; no lookup is made for it.
     */
    public final SmartRefreshLayout refresh1;
    public final NestedScrollView nsll;
    public final EditText etSearch;
    /**
     * btnClear is a TextView, not a Button.
     */
    public final TextView btnClear, tvClass1, tvClass2, tvClass3, tvClass4, tvClass5;
    public final BannerViewPager banner2;
    public final TabLayout tabSd;
    public final WrapContentHeightViewPager fmGoods;

    private FragmentShopBinding(SmartRefreshLayout root) {
        rootView = root;
        // Because refresh1 is assigned the root directly, the refresh behavior and the fragment's
        // root view are controlled through one object.
        refresh1 = root;
        nsll = root.findViewById(R.id.nsll);
        etSearch = root.findViewById(R.id.et_search);
        btnClear = root.findViewById(R.id.btn_clear);
        tvClass1 = root.findViewById(R.id.tv_class1);
        tvClass2 = root.findViewById(R.id.tv_class2);
        tvClass3 = root.findViewById(R.id.tv_class3);
        tvClass4 = root.findViewById(R.id.tv_class4);
        tvClass5 = root.findViewById(R.id.tv_class5);
        banner2 = root.findViewById(R.id.banner2);
        tabSd = root.findViewById(R.id.tab_sd);
        fmGoods = root.findViewById(R.id.fm_goods);
    }

    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    public static FragmentShopBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's root element to be a SmartRefreshLayout.
        return new FragmentShopBinding((SmartRefreshLayout) inflater.inflate(R.layout.fragment_shop, null, false));
    }
}
