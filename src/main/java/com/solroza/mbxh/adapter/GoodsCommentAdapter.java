/*
 * Binds each goods comment in a RecyclerView: avatar, user name, time, text, an optional shop
 * reply, and a nested three-column grid of attached images built by ImgsAdapter. Tapping an image
 * opens ImagePagerActivity with the whole URL list and the tapped index. The context passed in
 * must be an Activity, because the image click casts it to one.
 */
package com.solroza.mbxh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solroza.mbxh.bean.goods.GoodsCommentBean;
import com.solroza.mbxh.databinding.RvItemGoodsCommentBinding;
import com.solroza.mbxh.utils.AppUtils;
import com.solroza.mbxh.utils.GlideUtils;
import com.solroza.mbxh.utils.Image.ImagePagerActivity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GoodsCommentAdapter extends RecyclerView.Adapter<GoodsCommentAdapter.ViewHolder> {

    private Context context;
    private List<GoodsCommentBean> comments;


    public GoodsCommentAdapter(Context context, List<GoodsCommentBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates through view binding without attaching to the parent; RecyclerView adds the row
        // itself.
        return new ViewHolder(RvItemGoodsCommentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GoodsCommentBean commentBean = comments.get(position);
        // A null entry in the list binds nothing.
        if (commentBean != null) {
            // A fresh three-column layout manager is set on every bind, which replaces whatever
            // the recycled row held.
            holder.rv_img.setLayoutManager(new GridLayoutManager(context, 3));
            GlideUtils.glideLoad(context, commentBean.getHeadImage(), holder.iv_head);
            holder.tv_name.setText(TextUtils.isEmpty(commentBean.getUserName()) ? "" : commentBean.getUserName());
            holder.tv_time.setText(TextUtils.isEmpty(commentBean.getCreateTime()) ? "" : commentBean.getCreateTime());
            holder.tv_content.setText(TextUtils.isEmpty(commentBean.getContent()) ? "" : commentBean.getContent());
            // The reply block is shown only when reply text exists.
            if (TextUtils.isEmpty(commentBean.getReplyContent())) {
                holder.layout_replay.setVisibility(View.GONE);
            } else {
                holder.layout_replay.setVisibility(View.VISIBLE);
            }
            holder.tv_reply.setText(TextUtils.isEmpty(commentBean.getReplyContent()) ? "" : commentBean.getReplyContent());
            // The image field is a comma-separated list of URLs; a missing value becomes "" so
            // that split does not fail on null.
            String image = TextUtils.isEmpty(commentBean.getImage()) ? "" : commentBean.getImage();
            String[] imgs = image.split(",");
            // Splitting "" yields one empty string, which is why the list below checks
            // image.isEmpty() instead of trusting the array. A value made only of commas yields no
            // parts and sets no adapter.
            if (imgs.length > 0) {
                // 使用asList方法
                List<String> imgList = image.isEmpty() ? Collections.emptyList() : Arrays.asList(imgs);
                // The click passes the whole list as a Serializable extra along with the tapped
                // index position1, so the pager can page through all images starting at the one
                // tapped.
                ImgsAdapter adapter = new ImgsAdapter(context, imgList, (view, position1) ->
                        AppUtils.startActivity((Activity) context, new Intent(context, ImagePagerActivity.class)
                                .putExtra("image_urls", (Serializable) imgList)
                                .putExtra("image_index", position1), false));
                holder.rv_img.setAdapter(adapter);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return comments == null ? 0 : comments.size();
    }

    /**
     * Holds the views taken from the binding so onBindViewHolder can reach them directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_head;
        TextView tv_content;
        LinearLayout layout_replay;
        TextView tv_name;
        TextView tv_time;
        TextView tv_reply;
        RecyclerView rv_img;

        public ViewHolder(RvItemGoodsCommentBinding binding) {
            super(binding.getRoot());
            iv_head = binding.ivHead;
            tv_content = binding.tvContent;
            layout_replay = binding.layoutReplay;
            tv_name = binding.tvName;
            tv_time = binding.tvTime;
            tv_reply = binding.tvReply;
            rv_img = binding.rvImg;
        }
    }
}
