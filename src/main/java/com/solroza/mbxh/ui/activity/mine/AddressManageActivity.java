/*
 * Loads user/address/list once and keeps two parallel lists: the AddressBean objects in addresses
 * and their display strings in the ArrayAdapter. When "type" is missing or is any value other than
 * 1, taps do nothing.
 */
package com.solroza.mbxh.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solroza.mbxh.R;
import com.solroza.mbxh.bean.mine.AddressBean;
import com.solroza.mbxh.net.RestClient;
import com.solroza.mbxh.net.result.BaseListResponse;
import com.solroza.mbxh.ui.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's addresses. With int "type" 1 a tap returns resultCode 1 with the AddressBean as
 * "address" and finishes.
 */
public class AddressManageActivity extends BaseTitleActivity {

    private List<AddressBean> addresses = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected View getLayoutResView() {
        ListView listView = new ListView(this);
        // simple_list_item_1 shows each string in one TextView, so the \n in an entry puts the
        // address on a second line.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, l) -> {
            if (getIntent().getIntExtra("type", 0) == 1) {
                // position can index addresses because both lists get the same entries in the same
                // order.
                setResult(1, new Intent().putExtra("address", addresses.get(position)));
                finish();
            }
        });
        return listView;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setOnTitle("收货地址");
        setIBtnLeft(R.mipmap.icon_nav_back);
        RestClient.builder().url("user/address/list")
                .success(response -> {
                    BaseListResponse<AddressBean> result = JSON.parseObject(response, new TypeReference<BaseListResponse<AddressBean>>() {
                    });
                    // The beans go into addresses first, and the loop then adds one display row
                    // per bean in the same order.
                    addresses.addAll(result.getData());
                    // Each row is the user name, two spaces and the phone number, then a line
                    // break, then the address with its detail text joined to it directly.
                    for (AddressBean bean : result.getData()) {
                        // ArrayAdapter.add refreshes the list itself
                        adapter.add(bean.getUserName() + "  " + bean.getLinkPhone() + "\n"
                                + bean.getAddress() + bean.getDetailsAddress());
                    }
                }).error((code, msg) -> {
                }).failure(() -> {
                }).build()
                .get();
    }
}
