package com.solroza.mbxh.ui.activity.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.solroza.mbxh.R;
import com.solroza.mbxh.adapter.HomeHotGoodsGVAdapter;
import com.solroza.mbxh.bean.HomeGoodsListBean;
import com.solroza.mbxh.net.RestClient;
import com.solroza.mbxh.ui.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keyword box; 搜索 replaces the grid with the goods whose name holds the keyword.
 */
public class GoodsSearchActivity extends BaseTitleActivity {

    private List<HomeGoodsListBean.DataDTO.ListDTO> list = new ArrayList<>();
    private HomeHotGoodsGVAdapter adapter;
    private EditText etSearch;

    @Override
    protected View getLayoutResView() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(this);
        etSearch = new EditText(this);
        etSearch.setHint("搜索商品");
        etSearch.setSingleLine();
        row.addView(etSearch, new LinearLayout.LayoutParams(0, -2, 1));
        Button button = new Button(this);
        button.setText("搜索");
        button.setOnClickListener(v -> search());
        row.addView(button);
        layout.addView(row);
        GridView gridView = new GridView(this);
        adapter = new HomeHotGoodsGVAdapter(list, this, false);
        gridView.setAdapter(adapter);
        layout.addView(gridView, new LinearLayout.LayoutParams(-1, 0, 1));
        return layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setOnTitle("搜索");
        setIBtnLeft(R.mipmap.icon_nav_back);
    }

    private void search() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", etSearch.getText().toString().trim());
        params.put("page", 1);
        params.put("size", 20);
        RestClient.builder().url("page/goods/search").params(params)
                .success(response -> {
                    HomeGoodsListBean result = JSON.parseObject(response, HomeGoodsListBean.class);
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
