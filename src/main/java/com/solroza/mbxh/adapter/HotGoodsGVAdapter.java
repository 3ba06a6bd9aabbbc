/*
 * Adapts a list of hot-goods items for an AdapterView, with one cell per list element and each
 * cell identified by its position. getView binds no item data: it returns the recycled view it is
 * given, or a new blank View when there is none.
 */
package com.solroza.mbxh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solroza.mbxh.bean.goods.GoodsHotListBean;

import java.util.List;

/** Hot goods adapter that MainShopFragment creates but never attaches; its cells are empty. */
public class HotGoodsGVAdapter extends BaseAdapter {
    private List<GoodsHotListBean.DataDTO.ListDTO> list;
    private Context context;

    public HotGoodsGVAdapter(List<GoodsHotListBean.DataDTO.ListDTO> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor makes this throw.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return view != null ? view : new View(context);
    }
}
