/*
 * Lays out goods two per list row: row i shows entries 2i and 2i+1, each half with name, picture,
 * an activity badge and a price with a zero fraction dropped. Tapping either half opens
 * GoodsDetailsActivity with that entry's id as a string. When the entry count is odd, the last row
 * hides its second half but keeps its space.
 */
package com.solroza.mbxh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solroza.mbxh.R;
import com.solroza.mbxh.bean.HomeGoodsListBean;
import com.solroza.mbxh.ui.activity.goods.GoodsDetailsActivity;
import com.solroza.mbxh.utils.GlideUtils;
import com.solroza.mbxh.weight.roundimageview.RoundedImageView;

import java.util.List;

public class HomeHotGoodsGVAdapter extends BaseAdapter {
    private List<HomeGoodsListBean.DataDTO.ListDTO> bean;
    private Context context;
    private LayoutInflater inflater;
    private boolean mb;

    public HomeHotGoodsGVAdapter(List<HomeGoodsListBean.DataDTO.ListDTO> bean, Context context, boolean mb) {
        this.bean = bean;
        this.context = context;
        this.mb = mb;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Rounds up: for example, 5 entries give 2 + 1 = 3 rows.
        return bean.size() / 2 + bean.size() % 2;
    }

    @Override
    public Object getItem(int i) {
        return getItemId(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // The first entry of a row always exists, because i < ceil(n/2) implies 2i ≤ n - 1.
        HomeGoodsListBean.DataDTO.ListDTO dtoa = bean.get(i * 2);
        HomeGoodsListBean.DataDTO.ListDTO dtoa1 = null;
        // The second entry exists only when 2i + 1 < n; with 5 entries, row 2 holds only entry 4.
        if (bean.size() > i * 2 + 1) {
            dtoa1 = bean.get(i * 2 + 1);
        }
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_hotgoods, viewGroup, false);
            holder.roundedImageView = view.findViewById(R.id.riv_pic);
            //设置尺寸
            holder.roundedImageView.getLayoutParams().width = view.getLayoutParams().width;
            holder.roundedImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_dikou = view.findViewById(R.id.tv_zekou);
            holder.tv_oldprice = view.findViewById(R.id.tv_oldprice);
            holder.tv_price = view.findViewById(R.id.tv_price);
            holder.iv_huodong = view.findViewById(R.id.iv_isactivity);
            holder.roundedImageView1 = view.findViewById(R.id.riv_pic1);
            //设置尺寸
            holder.roundedImageView1.getLayoutParams().width = view.getLayoutParams().width;
            holder.roundedImageView1.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.tv_name1 = view.findViewById(R.id.tv_name1);
            holder.tv_dikou1 = view.findViewById(R.id.tv_zekou1);
            holder.tv_oldprice1 = view.findViewById(R.id.tv_oldprice1);
            holder.tv_price1 = view.findViewById(R.id.tv_price1);
            holder.iv_huodong1 = view.findViewById(R.id.iv_isactivity1);
            holder.ll_item1 = view.findViewById(R.id.ll_goodsitem1);
            holder.ll_item2 = view.findViewById(R.id.ll_goodsitem2);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The price string is split at the decimal point, for example "12.50" into ["12","50"];
        // text is set only when a fractional part exists.
        String[] prices = (bean.get(i * 2).getPrice() + "").split("\\.");
        // The old-price views are hidden on every bind, although the strike-through styling is
        // still applied to them below.
        holder.tv_oldprice.setVisibility(View.INVISIBLE);
        holder.tv_oldprice1.setVisibility(View.INVISIBLE);
        // The badge shows only when isActive equals 3.
        if (dtoa.getIsActive() == 3) {
            holder.iv_huodong.setVisibility(View.VISIBLE);
        } else {
            holder.iv_huodong.setVisibility(View.GONE);

        }
        if (prices.length > 1) {
            // A fraction of "0" or "00" is dropped, so "12.0" shows "12", while "12.5" and "12.50"
            // are shown as they are.
            if (prices[1].equals("0") || prices[1].equals("00")) {
                holder.tv_price.setText(prices[0]);
            } else {
                holder.tv_price.setText(prices[0] + "." + prices[1]);
            }

        }
        // setFlags replaces all paint flags, leaving only strike-through and anti-aliasing.
        holder.tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.tv_name.setText(dtoa.getName());
        GlideUtils.glideLoad(context, dtoa.getGoodsImage(), holder.roundedImageView);


        // An effectively final copy so the anonymous click listener can capture it.
        HomeGoodsListBean.DataDTO.ListDTO finalDtoa = dtoa1;
        // The listener is set again on every bind so a recycled row opens its current entry.
        holder.ll_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, GoodsDetailsActivity.class)
                        .putExtra("id",dtoa.getId()+""));
            }
        });

        // The same bound as above decides whether the row has a second entry, so finalDtoa is
        // non-null inside this branch.
        if (bean.size() > i * 2 + 1) {
            holder.ll_item2.setVisibility(View.VISIBLE);
            String[] prices1 = (finalDtoa.getPrice() + "").split("\\.");
            if (finalDtoa.getIsActive() == 3) {
                holder.iv_huodong1.setVisibility(View.VISIBLE);
            } else {
                holder.iv_huodong1.setVisibility(View.GONE);

            }
            if (prices1.length > 1) {
                if (prices1[1].equals("0") || prices1[1].equals("00")) {
                    holder.tv_price1.setText(prices1[0]);
                } else {
                    holder.tv_price1.setText(prices1[0] + "." + prices1[1]);
                }
            }
            holder.tv_oldprice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.tv_name1.setText(finalDtoa.getName());
            GlideUtils.glideLoad(context, finalDtoa.getGoodsImage(), holder.roundedImageView1);
            holder.ll_item2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context,GoodsDetailsActivity.class)
                            .putExtra("id",finalDtoa.getId()+""));
                }
            });
        } else {
            // INVISIBLE, unlike GONE, keeps the half's space, so the lone first item keeps its
            // half-row width.
            holder.ll_item2.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Holds the views of both halves of a row; the fields ending in 1 belong to the second half.
     */
    class ViewHolder {
        TextView tv_name, tv_name1;
        RoundedImageView roundedImageView;
        RoundedImageView roundedImageView1;
        TextView tv_dikou, tv_dikou1;
        TextView tv_price, tv_price1;
        TextView tv_oldprice, tv_oldprice1;
        ImageView iv_huodong, iv_huodong1;
        LinearLayout ll_item1;
        LinearLayout ll_item2;
    }
}
