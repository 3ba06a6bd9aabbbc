/*
 * Shows goods in a GridView whose adapter reads the list field. getGoods adds fixed paging values
 * to the caller's map, sends a GET and refills the list from the response. initView starts
 * getGoods with the class id under "classId" on page/goods/class. GoodsSearchActivity reuses both
 * getLayoutResView and getGoods with its own path and map.
 */
package com.solroza.mbxh.ui.activity.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.solroza.mbxh.R;
import com.solroza.mbxh.adapter.HomeHotGoodsGVAdapter;
import com.solroza.mbxh.bean.HomeGoodsListBean;
import com.solroza.mbxh.net.RestClient;
import com.solroza.mbxh.ui.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Goods of the class with the String "id", two per row.
 */
public class GoodsListActivity extends BaseTitleActivity {

    /**
     * This is the list given to HomeHotGoodsGVAdapter. getGoods clears and refills this same
     * instance.
     */
    private List<HomeGoodsListBean.DataDTO.ListDTO> list = new ArrayList<>();
    private HomeHotGoodsGVAdapter adapter;

    @Override
    protected View getLayoutResView() {
        GridView gridView = new GridView(this);
        adapter = new HomeHotGoodsGVAdapter(list, this, false);
        gridView.setAdapter(adapter);
        return gridView;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setOnTitle("商品列表");
        setIBtnLeft(R.mipmap.icon_nav_back);
        HashMap<String, Object> params = new HashMap<>();
        params.put("classId", getIntent().getStringExtra("id"));
        getGoods("page/goods/class", params);
    }

    /**
     * Replaces the grid with the first page of goods that this path answers.
     */
    protected void getGoods(String url, Map<String, Object> params) {
        // These are written into the caller's map, so they replace any page or size it already
        // held. Only the first 20 results are requested.
        params.put("page", 1);
        params.put("size", 20);
        RestClient.builder().url(url).params(params)
                .success(response -> {
                    HomeGoodsListBean result = JSON.parseObject(response, HomeGoodsListBean.class);
                    // The list is cleared before the null check, so a response without data
                    // empties the grid instead of keeping the old goods. The refresh below runs
                    // either way.
                    list.clear();
                    if (result.getData() != null) {
                        list.addAll(result.getData().getList());
                    }
                    adapter.notifyDataSetChanged();
                }).error((code, msg) -> {
                }).failure(() -> {
                }).build()
                .get();
    }
}
