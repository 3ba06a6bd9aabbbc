/*
 * Shows browsing history grouped by day in a RecyclerView. Each day in dataDTOS contributes one
 * header row with its time, followed by one row per goods entry of that day. Goods rows show name,
 * price and picture, and tapping one opens GoodsDetailsActivity. getItemViewType rebuilds the
 * flattened list dateListDTOS and onBindViewHolder reads it, so binding relies on the view type
 * having been asked for first, which RecyclerView does before creating and binding a row.
 */
package com.solroza.mbxh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solroza.mbxh.R;
import com.solroza.mbxh.bean.mine.HistoryBean;
import com.solroza.mbxh.ui.activity.goods.GoodsDetailsActivity;
import com.solroza.mbxh.utils.GlideUtils;
import com.solroza.mbxh.weight.roundimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int NORMAL_ITEM = 0;
    private static final int GROUP_ITEM = 1;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private  List<HistoryBean.DataDTO> dataDTOS;
    /**
     * The flattened list of header and goods entries, indexed by adapter position; getItemViewType
     * rebuilds it on every call.
     */
    private List<HistoryBean.DataDTO.DateListDTO> dateListDTOS=new ArrayList<>();

    public HistoryAdapter(Context mContext, List<HistoryBean.DataDTO> dataDTOS) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.dataDTOS = dataDTOS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two types that getItemViewType returns are handled; any other type yields null.
        if (viewType == NORMAL_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
            return new NormalItemHolder(mContext, view);
        } else if (viewType == GROUP_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_day, parent, false);
            return new GroupItemHolder(mContext, view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // GroupItemHolder extends NormalItemHolder, so the group check has to come first or
        // headers would be bound as goods.
        if (holder instanceof GroupItemHolder) {
            bindGroupItem((GroupItemHolder)holder,dateListDTOS.get(position));
        } else {
            // The position indexes the flattened list, where headers take up positions too.
            bindNormalItem(((NormalItemHolder)holder).tv_name,((NormalItemHolder)holder).tv_price,((NormalItemHolder)holder).riv_pic,dateListDTOS.get(position));
            ((NormalItemHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The goods id is passed as a string, and a "null" string if the id is absent.
                    mContext.startActivity(new Intent(mContext, GoodsDetailsActivity.class)
                            .putExtra("id",dateListDTOS.get(position).getId()+""));
                }
            });
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        // Days plus goods: for example, two days holding 3 and 1 goods give 2 + 4 = 6 rows, which
        // matches the length of the flattened list.
        int number = dataDTOS.size();
        for (int i = 0; i < dataDTOS.size(); i++) {
            number += dataDTOS.get(i).getDateList().size();
        }
        return number;
    }

    @Override
    public int getItemViewType(int position) {
         HistoryBean.DataDTO.DateListDTO dateListDTO;
        // flatten the days into one list: a header entry (no id) followed by that day's goods
        dateListDTOS.clear();
        for (int i = 0; i < dataDTOS.size(); i++) {
             // A header entry carries only the day's time as its name, and having no id is what
             // marks it as a header.
             dateListDTO = new HistoryBean.DataDTO.DateListDTO();
            dateListDTO.setName(dataDTOS.get(i).getTime());
            dateListDTOS.add(dateListDTO);
            dateListDTOS.addAll(dataDTOS.get(i).getDateList());
        }
        // For example, days D1{a,b} and D2{c} flatten to [H1,a,b,H2,c], so position 3 is a header.
        // Any goods entry with a null id would be treated as a header as well.
        if (dateListDTOS.get(position).getId() == null) {
            return GROUP_ITEM;
        } else {
            return NORMAL_ITEM;
        }
    }

    void bindNormalItem(TextView tv_history_name,TextView tv_history_price,RoundedImageView riv_pic,HistoryBean.DataDTO.DateListDTO dateListDTO) {
        tv_history_name.setText(dateListDTO.getName());
        // Shows oldPrice prefixed with the yuan sign.
        tv_history_price.setText("￥"+dateListDTO.getOldPrice());
        // Falls back to img_err when the image cannot be loaded.
        GlideUtils.glideLoad(mContext,dateListDTO.getImage(),riv_pic, R.drawable.img_err);
    }

    void bindGroupItem(GroupItemHolder holder, HistoryBean.DataDTO.DateListDTO dateListDTO) {
        holder.group_item_time.setText(dateListDTO.getName());
    }

    /**
     * Adds the day-label view on top of the lookups done by NormalItemHolder.
     */
    public class GroupItemHolder extends NormalItemHolder  {
        public TextView group_item_time;

        public GroupItemHolder(Context context, View itemView) {
            super(context, itemView);
            group_item_time = itemView.findViewById(R.id.tv_history_time);
        }
    }

    /**
     * Caches the picture, name and price views of a goods row.
     */
    public class NormalItemHolder extends RecyclerView.ViewHolder {
        public RoundedImageView riv_pic;
        public TextView tv_name,tv_price;
        private Context context;
        public NormalItemHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            riv_pic =  itemView.findViewById(R.id.iv_history_pic);
            tv_name = itemView.findViewById(R.id.tv_history_name);
            tv_price = itemView.findViewById(R.id.tv_history_price);
        }

    }
}
