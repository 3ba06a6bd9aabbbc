/*
 * Renders limited-time goods as list rows built entirely in code, then binds each row to the item
 * at its position. A new row is assembled only when no recycled view is passed in; otherwise the
 * existing row's children are rebound by index. Tapping a row starts GoodsDetailsActivity with the
 * item's id as the string extra "id".
 */
package com.solroza.mbxh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solroza.mbxh.bean.goods.GoodsLimitListBean;
import com.solroza.mbxh.ui.activity.goods.GoodsDetailsActivity;
import com.solroza.mbxh.utils.GlideUtils;

import java.util.List;

/** Rows of limited-time goods (image, name, price) built in code; a tap opens the goods details. */
public class LimtListGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsLimitListBean.DataDTO> list;

    public LimtListGoodsAdapter(Context context, List<GoodsLimitListBean.DataDTO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The cast relies on every recycled view having come from this method, which returns a
        // LinearLayout holding an image, a name and a price, in that order.
        LinearLayout row = (LinearLayout) view;
        if (row == null) {
            float d = context.getResources().getDisplayMetrics().density;
            // Converts dp to pixels. At density 2.0 the padding is 20px and the image 160x160px.
            int p = (int) (10 * d), size = (int) (80 * d);
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(p, p, p, p);
            row.addView(new ImageView(context), size, size);
            TextView name = new TextView(context);
            name.setPadding(p, 0, p, 0);
            // The name gets width 0, weight 1 and height -2 (WRAP_CONTENT), so it fills whatever
            // space the image and price leave.
            row.addView(name, new LinearLayout.LayoutParams(0, -2, 1));
            row.addView(new TextView(context));
        }
        GoodsLimitListBean.DataDTO item = list.get(i);
        // Children are read back by index 0, 1 and 2, so the addView order above must stay the
        // same.
        GlideUtils.glideLoad(context, item.getGoodsImage(), (ImageView) row.getChildAt(0));
        ((TextView) row.getChildAt(1)).setText(item.getName());
        ((TextView) row.getChildAt(2)).setText("￥" + item.getPrice());
        // The listener is replaced on every bind so that it captures this item, not the one the
        // row showed before recycling. The id becomes a string through + "", so a null id is sent
        // as "null".
        row.setOnClickListener(v -> context.startActivity(new Intent(context, GoodsDetailsActivity.class)
                .putExtra("id", item.getId() + "")));
        return row;
    }
}
