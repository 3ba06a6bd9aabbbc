/*
 * Inflates rv_item_goods_comment and resolves the views of one comment row: head image, name,
 * time, content, reply block with its text, and a nested RecyclerView for attached images.
 */
package com.solroza.mbxh.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solroza.mbxh.R;

/** View binding of layout/rv_item_goods_comment.xml, written by hand in place of the generated one. */
public final class RvItemGoodsCommentBinding {
    private final LinearLayout rootView;
    public final ImageView ivHead;
    public final TextView tvContent, tvName, tvTime, tvReply;
    public final LinearLayout layoutReplay;
    /**
     * A nested list; it needs its own LayoutManager and adapter, such as ImgsAdapter, before it
     * shows anything.
     */
    public final RecyclerView rvImg;

    private RvItemGoodsCommentBinding(LinearLayout root) {
        rootView = root;
        ivHead = root.findViewById(R.id.iv_head);
        tvContent = root.findViewById(R.id.tv_content);
        tvName = root.findViewById(R.id.tv_name);
        tvTime = root.findViewById(R.id.tv_time);
        tvReply = root.findViewById(R.id.tv_reply);
        layoutReplay = root.findViewById(R.id.layout_replay);
        rvImg = root.findViewById(R.id.rv_img);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RvItemGoodsCommentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching gives the root the parent's kind of LayoutParams,
        // such as RecyclerView.LayoutParams, without adding it. RecyclerView requires that rows it
        // creates are not already attached.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.rv_item_goods_comment, parent, false);
        // Adds the row by hand only when asked; a null parent combined with true would throw here.
        if (attachToParent) parent.addView(root);
        return new RvItemGoodsCommentBinding(root);
    }
}
