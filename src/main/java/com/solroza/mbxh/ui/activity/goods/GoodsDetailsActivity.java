/*
 * Builds a scrolling page in code, holding the image, name, price and a comment list, above a
 * fixed buy bar. initView then reads the goods id and starts two separate GET requests. The
 * video/goods/info response fills the header views and the goodsInfo field. The
 * video/goods/comments response appends to the list handed to the comment adapter. Each success
 * handler touches only its own views. The buy bar depends only on goodsInfo, so it works once the
 * info request has returned data.
 */
package com.solroza.mbxh.ui.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solroza.mbxh.R;
import com.solroza.mbxh.adapter.GoodsCommentAdapter;
import com.solroza.mbxh.bean.goods.GoodsCommentBean;
import com.solroza.mbxh.bean.goods.GoodsInfoBean;
import com.solroza.mbxh.net.RestClient;
import com.solroza.mbxh.net.result.BaseDataResponse;
import com.solroza.mbxh.net.result.BaseListResponse;
import com.solroza.mbxh.ui.base.BaseTitleActivity;
import com.solroza.mbxh.utils.AppUtils;
import com.solroza.mbxh.utils.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Goods with the String "id": image, name, price and comments; 立即购买 opens the order screen with
 * the first spec and quantity 1.
 */
public class GoodsDetailsActivity extends BaseTitleActivity {

    /**
     * Sent as "id" to the info request and as "goodsId" to the comments request.
     */
    private String id;
    /**
     * Null until video/goods/info answers; the buy button does nothing before that.
     */
    private GoodsInfoBean goodsInfo;
    private ImageView ivImg;
    private TextView tvName, tvPrice;
    /**
     * This is the list given to GoodsCommentAdapter. getComments fills this same instance and then
     * calls notifyDataSetChanged, so the field must not be reassigned.
     */
    private List<GoodsCommentBean> comments = new ArrayList<>();
    private GoodsCommentAdapter adapter;

    @Override
    protected View getLayoutResView() {
        // density turns dp into pixels. At density 3.0 the 300dp image is 900px tall and the 48dp
        // buy bar is 144px tall.
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        ivImg = new ImageView(this);
        ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        content.addView(ivImg, new LinearLayout.LayoutParams(-1, (int) (300 * dp)));
        tvName = new TextView(this);
        content.addView(tvName);
        tvPrice = new TextView(this);
        content.addView(tvPrice);
        RecyclerView rvComment = new RecyclerView(this);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the comment list moves with the outer NestedScrollView
        // instead of scrolling by itself.
        rvComment.setNestedScrollingEnabled(false);
        adapter = new GoodsCommentAdapter(this, comments);
        rvComment.setAdapter(adapter);
        content.addView(rvComment);
        NestedScrollView scrollView = new NestedScrollView(this);
        scrollView.addView(content);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // A height of 0 with weight 1 gives the scroll area all the height the 48dp buy bar
        // leaves.
        layout.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1));
        TextView tvBuy = new TextView(this);
        tvBuy.setText("立即购买");
        tvBuy.setGravity(Gravity.CENTER);
        tvBuy.setOnClickListener(v -> {
            if (goodsInfo != null) {
                // Passes the whole bean and the first entry of its spec list with quantity 1, so
                // the spec list must not be empty. false keeps this screen under the order screen.
                AppUtils.startActivity(this, new Intent(this, CreateOrderActivity.class)
                        .putExtra("goods", goodsInfo)
                        .putExtra("spec", goodsInfo.getSpecList().get(0))
                        .putExtra("num", 1), false);
            }
        });
        layout.addView(tvBuy, new LinearLayout.LayoutParams(-1, (int) (48 * dp)));
        return layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setOnTitle("商品详情");
        setIBtnLeft(R.mipmap.icon_nav_back);
        // A missing extra leaves the id null, and that null is still put into both parameter maps.
        id = getIntent().getStringExtra("id");
        // The two requests do not depend on each other, and neither one waits for the other.
        getGoodsInfo();
        getComments();
    }

    private void getGoodsInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The error and failure handlers are empty, so on those paths the header stays blank and
        // goodsInfo stays null.
        RestClient.builder().url("video/goods/info").params(params)
                .success(response -> {
                    // The anonymous TypeReference subclass keeps the generic argument, so fastjson
                    // builds data as a GoodsInfoBean and not as a map.
                    BaseDataResponse<GoodsInfoBean> result = JSON.parseObject(response, new TypeReference<BaseDataResponse<GoodsInfoBean>>() {
                    });
                    // A response without data leaves the views and goodsInfo unchanged.
                    if (result.getData() != null) {
                        goodsInfo = result.getData();
                        GlideUtils.glideLoad(this, goodsInfo.getImage(), ivImg);
                        tvName.setText(goodsInfo.getName());
                        // The price appears after a ¥ sign exactly as getGoodsPrice returns it,
                        // with no formatting.
                        tvPrice.setText("¥" + goodsInfo.getGoodsPrice());
                    }
                }).error((code, msg) -> {
                }).failure(() -> {
                }).build()
                .get();
    }

    private void getComments() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("goodsId", id);
        // The error and failure handlers are empty, so on those paths the comment list stays
        // empty.
        RestClient.builder().url("video/goods/comments").params(params)
                .success(response -> {
                    BaseListResponse<GoodsCommentBean> result = JSON.parseObject(response, new TypeReference<BaseListResponse<GoodsCommentBean>>() {
                    });
                    if (result.getData() != null) {
                        // This appends instead of replacing, and it runs only once per screen,
                        // from initView.
                        comments.addAll(result.getData());
                        // A full refresh is needed because the list was changed directly and not
                        // through the adapter.
                        adapter.notifyDataSetChanged();
                    }
                }).error((code, msg) -> {
                }).failure(() -> {
                }).build()
                .get();
    }
}
