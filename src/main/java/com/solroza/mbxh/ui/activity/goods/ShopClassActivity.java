/*
 * Reads the intent extras and requests shop/class/two. On a success with data, it sets a new
 * GoodsClassAdapter, built from the whole parsed TwoClassBean, on the grid. The grid has no
 * adapter before that, so it stays empty on error, on failure or when data is missing.
 */
package com.solroza.mbxh.ui.activity.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.solroza.mbxh.R;
import com.solroza.mbxh.adapter.GoodsClassAdapter;
import com.solroza.mbxh.bean.TwoClassBean;
import com.solroza.mbxh.net.RestClient;
import com.solroza.mbxh.ui.base.BaseTitleActivity;

import java.util.HashMap;

/**
 * A category's sub-classes (int "id", "title" shown in the title bar) in a five-column grid.
 */
public class ShopClassActivity extends BaseTitleActivity {

    private GridView gridView;

    @Override
    protected View getLayoutResView() {
        gridView = new GridView(this);
        gridView.setNumColumns(5);
        return gridView;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setOnTitle(getIntent().getStringExtra("title"));
        setIBtnLeft(R.mipmap.icon_nav_back);
        HashMap<String, Object> params = new HashMap<>();
        // The id is sent as an int, and a missing extra sends 0.
        params.put("id", getIntent().getIntExtra("id", 0));
        RestClient.builder().url("shop/class/two").params(params)
                .success(response -> {
                    TwoClassBean bean = JSON.parseObject(response, TwoClassBean.class);
                    if (bean.getData() != null) {
                        gridView.setAdapter(new GoodsClassAdapter(this, bean));
                    }
                }).error((code, msg) -> {
                }).failure(() -> {
                }).build()
                .get();
    }
}
