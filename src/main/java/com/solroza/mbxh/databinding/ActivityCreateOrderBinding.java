/*
 * Inflates activity_create_order with a LinearLayout root and resolves each view by id exactly
 * once into a public final field, so callers never call findViewById. The constructor is private,
 * so inflate is the only way to get an instance.
 */
package com.solroza.mbxh.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solroza.mbxh.R;

/** View binding of layout/activity_create_order.xml, written by hand in place of the generated one. */
public final class ActivityCreateOrderBinding {
    private final LinearLayout rootView;
    /**
     * Both fields are ImageViews. ivJia and ivJian below are declared as TextViews despite their
     * prefix.
     */
    public final ImageView ivChoose, ivImg;
    /**
     * Containers rather than single views; a caller can show, hide or click the whole block at
     * once.
     */
    public final LinearLayout layoutAddress, layoutChooseAddress, layoutDiscount;
    /** iv_jia and iv_jian are "+" and "−" TextViews. */
    public final TextView ivJia, ivJian, tvChooseAddress, tvName, tvMobile, tvAddress, tvGoodsName, tvDanjia, tvNum,
            tvGoodsSpec, tvDiscountPrice, tvSubmit, tvNumOr, tvAllNum, tvAllNum1, tvPayMoney, tvDiscount, tvPrice,
            tvTotalPrice, tvMeibidi, tvFreight;

    /**
     * findViewById returns null for an id missing from the layout, and that null is stored in the
     * field. A wrong id therefore only shows up when the field is first used.
     */
    private ActivityCreateOrderBinding(LinearLayout root) {
        rootView = root;
        ivJia = root.findViewById(R.id.iv_jia);
        ivJian = root.findViewById(R.id.iv_jian);
        ivChoose = root.findViewById(R.id.iv_choose);
        ivImg = root.findViewById(R.id.iv_img);
        layoutAddress = root.findViewById(R.id.layout_address);
        layoutChooseAddress = root.findViewById(R.id.layout_choose_address);
        layoutDiscount = root.findViewById(R.id.layout_discount);
        tvChooseAddress = root.findViewById(R.id.tv_choose_address);
        tvName = root.findViewById(R.id.tv_name);
        tvMobile = root.findViewById(R.id.tv_mobile);
        tvAddress = root.findViewById(R.id.tv_address);
        tvGoodsName = root.findViewById(R.id.tv_goods_name);
        tvDanjia = root.findViewById(R.id.tv_danjia);
        tvNum = root.findViewById(R.id.tv_num);
        tvGoodsSpec = root.findViewById(R.id.tv_goods_spec);
        tvDiscountPrice = root.findViewById(R.id.tv_discount_price);
        tvSubmit = root.findViewById(R.id.tv_submit);
        tvNumOr = root.findViewById(R.id.tv_num_or);
        tvAllNum = root.findViewById(R.id.tv_all_num);
        tvAllNum1 = root.findViewById(R.id.tv_all_num1);
        tvPayMoney = root.findViewById(R.id.tv_pay_money);
        tvDiscount = root.findViewById(R.id.tv_discount);
        tvPrice = root.findViewById(R.id.tv_price);
        tvTotalPrice = root.findViewById(R.id.tv_total_price);
        tvMeibidi = root.findViewById(R.id.tv_meibidi);
        tvFreight = root.findViewById(R.id.tv_freight);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCreateOrderBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false. The cast to LinearLayout must match
        // the layout's root element.
        return new ActivityCreateOrderBinding((LinearLayout) inflater.inflate(R.layout.activity_create_order, null, false));
    }
}
