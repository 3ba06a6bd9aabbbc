/*
 * Reuses GoodsListActivity's grid, adapter and getGoods, and puts a keyword row above the grid.
 * initView is overridden without calling super, so no class request runs when the screen opens.
 * The grid stays empty until the first search.
 */
package com.solroza.mbxh.ui.activity.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solroza.mbxh.R;

import java.util.HashMap;

/**
 * Keyword box; 搜索 replaces the grid with the goods whose name holds the keyword.
 */
public class GoodsSearchActivity extends GoodsListActivity {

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
        button.setOnClickListener(v -> {
            HashMap<String, Object> params = new HashMap<>();
            // The trimmed text is sent as "name", even when it is empty. Each tap builds a fresh
            // map, and the response replaces what the grid showed.
            params.put("name", etSearch.getText().toString().trim());
            getGoods("page/goods/search", params);
        });
        row.addView(button);
        layout.addView(row);
        // super.getLayoutResView() creates the grid and the adapter that getGoods needs. A height
        // of 0 with weight 1 gives the grid all the space under the row.
        layout.addView(super.getLayoutResView(), new LinearLayout.LayoutParams(-1, 0, 1));
        return layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setOnTitle("搜索");
        setIBtnLeft(R.mipmap.icon_nav_back);
    }
}
