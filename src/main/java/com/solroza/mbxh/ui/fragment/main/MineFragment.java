/*
 * Creates a RecyclerView with a HistoryAdapter over the list field, starts the user/history/list
 * request and returns the view at once. The response appends its entries to that list and
 * refreshes the adapter. A new request is sent each time onCreateView runs.
 */
package com.solroza.mbxh.ui.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.solroza.mbxh.adapter.HistoryAdapter;
import com.solroza.mbxh.bean.mine.HistoryBean;
import com.solroza.mbxh.net.RestClient;
import com.solroza.mbxh.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 tab: the user's browsing history, grouped by day.
 */
public class MineFragment extends BaseFragment {

    /**
     * As a field, the list outlives the view, so a recreated view appends the fetched entries
     * after the ones it already holds.
     */
    private List<HistoryBean.DataDTO> list = new ArrayList<>();
    private HistoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HistoryAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);
        getHistory();
        return recyclerView;
    }

    private void getHistory() {
        RestClient.builder().url("user/history/list")
                .success(response -> {
                    // The whole body parses into HistoryBean, and its data entries are appended in
                    // order.
                    HistoryBean bean = JSON.parseObject(response, HistoryBean.class);
                    list.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                }).error((code, msg) -> {
                }).failure(() -> {
                }).build()
                .get();
    }
}
