/*
 * Confirm-order screen: it shows the goods, spec, quantity and delivery address passed in the
 * launching intent, computes the price labels from freight and a balance-based deduction, then
 * submits the order and starts Alipay or WeChat payment. Changes to quantity, deduction toggle or
 * address fire async balance and/or freight requests; each response stores its value in a field
 * (dikouprice, freight) and calls totalPrice, which rebuilds every price label from num, the spec
 * price, freight, dikouprice and isChoose. Submitting needs an address, and a pay amount of zero
 * first goes through a confirm dialog. submitOrder posts the order; when money is still owed,
 * showPay offers two methods and pay fetches the signed payment data. The Alipay result comes back
 * through mHandler on the main thread, which then finishes the activity.
 */
package com.solroza.mbxh.ui.activity.goods;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.solroza.mbxh.R;
import com.solroza.mbxh.application.MyApplication;
import com.solroza.mbxh.bean.MeibiBean;
import com.solroza.mbxh.bean.alipay.AplipaySignBean;
import com.solroza.mbxh.bean.alipay.PayResult;
import com.solroza.mbxh.bean.goods.GoodsInfoBean;
import com.solroza.mbxh.bean.goods.GoodsSpecBean;
import com.solroza.mbxh.bean.mine.AddressBean;
import com.solroza.mbxh.bean.wxpay.WxPay;
import com.solroza.mbxh.databinding.ActivityCreateOrderBinding;
import com.solroza.mbxh.net.RestClient;
import com.solroza.mbxh.net.callback.IRequest;
import com.solroza.mbxh.net.result.BaseDataResponse;
import com.solroza.mbxh.ui.activity.mine.AddressManageActivity;
import com.solroza.mbxh.ui.base.BaseTitleActivity;
import com.solroza.mbxh.utils.AppUtils;
import com.solroza.mbxh.utils.GlideUtils;
import com.solroza.mbxh.utils.MyToast;
import com.solroza.mbxh.weight.MyDialog;
import com.solroza.mbxh.weight.MyImageSpan;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成订单界面
 */
public class CreateOrderActivity extends BaseTitleActivity {

    /**
     * The committed choice from the discount dialog. Only the confirm button in showDiscount
     * assigns it, and it decides the tvDiscount label; totalPrice does not read it.
     */
    private boolean choose = false;
    private boolean isAllow = true;
    private Activity activity;
    private ActivityCreateOrderBinding binding;
    private AddressBean address;
    private GoodsInfoBean goodsInfo;
    /**
     * Item count. It starts from the "num" extra (default 1), iv_jian keeps it at 1 or more, and
     * it is sent to the freight and order requests.
     */
    private int num;
    private GoodsSpecBean specBean;
    /**
     * Kept as a string and parsed with new BigDecimal in totalPrice and submitOrder. getFreight
     * stores the server value only when it parses as greater than zero and stores "0.00"
     * otherwise.
     */
    private String freight = "0.00";
    /**
     * Deduction in yuan from the latest balance response. It is null until that response arrives,
     * and while it is null totalPrice throws inside its try (when isChoose is 1) and leaves the
     * labels unchanged.
     */
    private Double dikouprice;

    /**
     * Sent as isDeduction by submitOrder and decides whether totalPrice subtracts dikouprice; the
     * iv_choose button toggles it.
     */
    private int isChoose = 1; //1-是   0-否
    /**
     * The pending choice while the discount dialog is open; it is copied into choose only when the
     * user confirms.
     */
    private boolean flag = true;

    /**
     * Message.what value that the Alipay thread posts, together with the result map, to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    @Override
    protected View getLayoutResView() {
        binding = ActivityCreateOrderBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle("确认订单");
        setIBtnLeft(R.mipmap.icon_nav_back);
        goodsInfo = (GoodsInfoBean) getIntent().getSerializableExtra("goods");
        address = (AddressBean) getIntent().getSerializableExtra("address");
        // Defaults to 1 when the extra is absent.
        num = getIntent().getIntExtra("num",1);
        specBean = (GoodsSpecBean) getIntent().getSerializableExtra("spec");
        binding.ivJia.setOnClickListener(this::onClick);
        binding.ivJian.setOnClickListener(this::onClick);
        binding.ivChoose.setOnClickListener(this::onClick);

        // The request is async, so its callback runs after initView returns. Because getBalance
        // and getFreight each end by calling totalPrice, the labels reflect both values whichever
        // response arrives last.
        getBalance();

        if (address == null){
            binding.layoutAddress.setVisibility(View.GONE);
            binding.tvChooseAddress.setVisibility(View.VISIBLE);
        }else {
            binding.layoutAddress.setVisibility(View.VISIBLE);
            binding.tvChooseAddress.setVisibility(View.GONE);
            String s = TextUtils.isEmpty(address.getUserName())?"":address.getUserName();
            binding.tvName.setText(s);
            String s1 = TextUtils.isEmpty(address.getLinkPhone())?"":address.getLinkPhone();
            binding.tvMobile.setText(s1);
            String s2 = TextUtils.isEmpty(address.getAddress())?"":address.getAddress();

            String s3 = TextUtils.isEmpty(address.getDetailsAddress())?"":address.getDetailsAddress();
            s2+=s3;

            String s4 = TextUtils.isEmpty(address.getIsDefault())?"":address.getIsDefault();
            // A default address gets a marker icon in front of the text, made by covering the word
            // "icon" (chars 0 to 3) with an image span. The space after it stays as a gap before
            // the address.
            if (s4.equals("1")){
                SpannableString ss = new SpannableString("icon "+s2);
                Drawable d = getResources().getDrawable(R.mipmap.icon_location_default);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan span = new MyImageSpan(d);
                ss.setSpan(span, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                binding.tvAddress.setText(ss);
            }else {
                binding.tvAddress.setText(s2);
            }

        }

        if (goodsInfo != null){
            GlideUtils.glideLoad(activity,goodsInfo.getImage(),binding.ivImg);
            binding.tvGoodsName.setText(TextUtils.isEmpty(goodsInfo.getName())?"":goodsInfo.getName());
            // specBean is read without a null check here, unlike in getFreight, so a goods extra
            // without a spec extra throws at this line.
            binding.tvDanjia.setText(specBean.getPrice());
            binding.tvNum.setText("x"+num);
            String s = TextUtils.isEmpty(specBean.getSpecificationName())?"":specBean.getSpecificationName();
            binding.tvGoodsSpec.setText("规格名："+s);
            // The savings text uses the goods' own price, not the spec price. Example: goodsPrice
            // "12.5" and num 2 give Double 25.0, so the label reads "省25.0元", with one decimal
            // from Double's toString.
            String s3 = TextUtils.isEmpty(goodsInfo.getGoodsPrice())?"0.00":Double.valueOf(goodsInfo.getGoodsPrice())*num+"";
            binding.tvDiscountPrice.setText("省"+s3+"元");
            getFreight();
            // This runs before either async response has returned, with freight "0.00" and
            // dikouprice null. Since isChoose starts at 1, the call does nothing until getBalance
            // sets dikouprice.
            totalPrice();
        }


        binding.layoutChooseAddress.setOnClickListener(this::onClick);
        binding.layoutDiscount.setOnClickListener(this::onClick);
        binding.tvSubmit.setOnClickListener(this::onClick);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch(view.getId()){
            case R.id.iv_jian:
                // The quantity never drops below 1. The balance and the freight, which depends on
                // the quantity, are still re-fetched, which re-runs totalPrice.
                if (num!=1){
                    num = num-1;
                    binding.tvNumOr.setText(num+"");
                    binding.tvAllNum.setText("共"+num+"件");
                    binding.tvAllNum1.setText("共"+num+"件");
                }
                getBalance();
                getFreight();
                break;
            case R.id.iv_jia:
                // There is no upper bound on quantity. getBalance recomputes the deduction cap and
                // getFreight the freight for the new num, and each then refreshes the totals.
                num = num + 1;
                binding.tvNumOr.setText(num+"");
                binding.tvAllNum.setText("共"+num+"件");
                binding.tvAllNum1.setText("共"+num+"件");
                getBalance();
                getFreight();
                break;
            case R.id.iv_choose:
                // Flips the deduction on or off and swaps the checkbox icon. Only the totals need
                // recomputing, because dikouprice itself does not change.
                if (isChoose == 1){
                    binding.ivChoose.setImageResource(R.mipmap.icon_creat_false);
                    isChoose = 0;
                }else {
                    binding.ivChoose.setImageResource(R.mipmap.icon_creat_true);
                    isChoose = 1;
                }
                totalPrice();
                break;
            case R.id.layout_choose_address:
                Intent intent1 = new Intent(activity,AddressManageActivity.class);
                intent1.putExtra("type",1);
                // Request code 1. onActivityResult checks only the result code (1) and the
                // returned "address" extra.
                AppUtils.startActivityForResult(activity,intent1,1,false);
                break;
            case R.id.layout_discount:
                if (isAllow){
                    showDiscount();
                }
                break;
            case R.id.tv_submit:
                if (address == null){
                    MyToast.showCenterShort(activity,"请选择收货地址");
                    return;
                }

                Log.e("jiange",binding.tvPayMoney.getText().toString());
                // Checks whether the order is free by matching the rendered pay label, so this
                // depends on totalPrice writing "¥" plus a two-decimal amount. Example: a payMoney
                // of 0 prints "¥0.00" and opens the confirm dialog.
                if (binding.tvPayMoney.getText().toString().equals("¥0.00")){
                    DialogShow();
                }else {
                    submitOrder();
                }
                break;
        }
    }


    private void DialogShow(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否确认支付");
        // The confirming action is the negative button and cancelling is the neutral one.
        // AlertDialog dismisses itself after either click, so the empty cancel listener only
        // closes the dialog.
        builder.setNegativeButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // Checks the label again on tap, because a balance or freight response may
                        // have changed the total while the dialog was open; if it is no longer
                        // "¥0.00", nothing is submitted.
                        if (binding.tvPayMoney.getText().toString().equals("¥0.00")){
                            submitOrder();
                        }
                    }
                });
        builder.setNeutralButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
    }

    private void showDiscount() {
        // Starts the pending choice from the committed one. Closing with iv_close therefore throws
        // away any taps made in the dialog, because only tv_confirm writes choose.
        flag = choose;
        View view = getLayoutInflater().inflate(R.layout.dialog_disscount,null);
        Dialog dialog = MyDialog.myBottomDialog(activity,view);
        ImageView ivChoose1 = view.findViewById(R.id.iv_choose1);
        ImageView ivChoose2 = view.findViewById(R.id.iv_choose2);
        TextView tvDiscount = view.findViewById(R.id.tv_discount_price);
        String s = TextUtils.isEmpty(goodsInfo.getGoodsPrice())?"0.00":Double.valueOf(goodsInfo.getGoodsPrice())*num+"";
        tvDiscount.setText("省"+s+"元");
        if (flag){
            ivChoose1.setImageResource(R.mipmap.icon_option_selected);
            ivChoose2.setImageResource(R.mipmap.icon_option);
        }else {
            ivChoose1.setImageResource(R.mipmap.icon_option);
            ivChoose2.setImageResource(R.mipmap.icon_option_selected);
        }
        view.findViewById(R.id.layout_choose1).setOnClickListener(v-> {
            flag = true;
            ivChoose1.setImageResource(R.mipmap.icon_option_selected);
            ivChoose2.setImageResource(R.mipmap.icon_option);
        });
        view.findViewById(R.id.layout_choose2).setOnClickListener(v-> {
            flag = false;
            ivChoose1.setImageResource(R.mipmap.icon_option);
            ivChoose2.setImageResource(R.mipmap.icon_option_selected);
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v->{
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(v-> {
            choose = flag;
            // Example: goodsPrice "12.5" and num 2 give the string "25.0". BigDecimal turns it
            // into 25.0, and setScale(2, ROUND_DOWN) shows "-¥25.00".
            if (choose) {
                String s1 = TextUtils.isEmpty(goodsInfo.getGoodsPrice())?"0.00":Double.valueOf(goodsInfo.getGoodsPrice())*num+"";
                BigDecimal origin = new BigDecimal(s1);
                origin = origin.setScale(2, BigDecimal.ROUND_DOWN);
                binding.tvDiscount.setText("-¥"+origin);
            }else {
                binding.tvDiscount.setText("不使用优惠");
            }
            // Runs for either option. totalPrice reads only isChoose and dikouprice, so the pay
            // amount does not depend on this choice.
            totalPrice();
            dialog.dismiss();
        });
    }

    /**
     * 提交确认订单
     * */
    private void submitOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsInfo.getId());
        params.put("addressId", address.getId());
        // The request field isChoose is always sent as 0. The deduction toggle goes out as
        // isDeduction.
        params.put("isChoose", 0);
        params.put("isDeduction", isChoose);
        params.put("nums", num);
        params.put("specificationId", specBean.getId());
        // Unlike the other requests here, this one sends the parameters as a raw JSON body and
        // uses POST.
        RestClient.builder()
                .url("order/orderinfo/commit")
                 .raw(JSON.toJSONString(params))
                .tag(TAG)
                .success(data -> {
                    Log.e("dsds",data);
                    // The response data is taken as the order id string and passed to showPay,
                    // which sends it to pay as orderId.
                    BaseDataResponse<String> response = JSON.parseObject(data,new TypeReference<BaseDataResponse<String>>(){});
                    MyToast.showCenterShort(activity,response.getMsg());
                    // Recomputes the pay amount the same way totalPrice does, only to decide
                    // whether a payment step is needed. Example: price 10, num 2, dikouprice 10,
                    // freight 0 gives payMoney 10.00, which opens showPay.
                    BigDecimal price = new BigDecimal(TextUtils.isEmpty(specBean.getPrice())?"0.00":specBean.getPrice());
                    BigDecimal subtotal = price.multiply(new BigDecimal(num));
                    BigDecimal freightAmount = new BigDecimal(freight);
                    BigDecimal payMoney = subtotal;
                    try {
                        // If dikouprice is still null, this throws before payMoney is reassigned, so it
                        // keeps the undiscounted subtotal. Freight is then not added.
                        payMoney = ((isChoose == 1) ? subtotal.subtract(new BigDecimal(dikouprice)) : subtotal);
                        payMoney = payMoney.add(freightAmount);
                        binding.tvPrice.setText("¥"+price.setScale(2, BigDecimal.ROUND_DOWN));
                        binding.tvTotalPrice.setText("¥"+subtotal.add(freightAmount).setScale(2, BigDecimal.ROUND_HALF_DOWN));
                    }catch (Exception e){

                    }

                    // The order screen closes without payment when nothing is left to pay or when
                    // the server returns code "-1". Only a positive amount with any other code
                    // leads to the payment dialog.
                    if (payMoney.setScale(2, BigDecimal.ROUND_DOWN).doubleValue() <= 0 || response.getCode().equals("-1")){
                        AppUtils.finishActivity(activity);
                    }else{
                        showPay(response.getData());
                    }
                })
                .error((code, msg) -> {
                    // Both transport errors and failures show the same toast and keep the screen
                    // open, so the user can submit again.
                    MyToast.showCenterShort(activity,"下单失败");
                })
                .failure(() -> {
                    MyToast.showCenterShort(activity,"下单失败");
                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        showDialog();
                    }

                    @Override
                    public void onRequestEnd() {
                        closeDialog();
                    }
                })
                .build()
                .post();

    }
    private void getBalance(){
        RestClient.builder()
                .url("user/balance/info")
                .tag(TAG)
                .success(data -> {
                    Log.e("date",data);
                    MeibiBean balanceBean = JSONObject.parseObject(data,MeibiBean.class);
                    // Truncates the balance to a whole number: 123.9 becomes 123. The value goes
                    // through BigDecimal and back into a double.
                    double a = new BigDecimal(balanceBean.getData().getRedPacketBalance().doubleValue()).setScale(0,BigDecimal.ROUND_DOWN).intValue();
                    // The cap is 50 coins per unit of order value, worth half that value in yuan,
                    // which is 100 coins per yuan. Example: price 10 and num 2 give a cap of 1000
                    // coins; a balance of 1500 shows "可用1000.0美币抵扣10.0元" and sets dikouprice to
                    // 10.0.
                    if (a > num*50*Double.valueOf(specBean.getPrice())){
                        binding.tvMeibidi.setText("可用"+ num*Double.valueOf(specBean.getPrice())*50+"美币抵扣"+ num*Double.valueOf(specBean.getPrice())*0.5+"元");
                        dikouprice = num*Double.valueOf(specBean.getPrice())*0.5;
                    }else {
                        // At or below the cap the whole balance is used, at 100 coins per yuan.
                        // Example: a balance of 300 shows "可用300.0美币抵扣3.0元" and sets dikouprice to
                        // 3.0.
                        binding.tvMeibidi.setText("可用"+Math.floor(a)+"美币抵扣"+Math.floor(a)/100+"元");
                        dikouprice = Math.floor(a)/100;
                    }
                    totalPrice();
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestEnd() {

                    }
                })
                .build()
                .get();
    }


    /**
     * The argument s is the order id from submitOrder. Each button dismisses the sheet before
     * starting its payment, with payType 2 for Alipay and 1 for WeChat.
     */
    private void showPay(String s){
        View view = getLayoutInflater().inflate(R.layout.dialog_order_pay,null);
        Dialog dialog = MyDialog.myBottomDialog(activity,view);
        TextView btnWx = view.findViewById(R.id.btn_wx);
        TextView btnAlipay = view.findViewById(R.id.btn_alipay);

        btnAlipay.setOnClickListener(v->{
            dialog.dismiss();
            pay(s,2);
        });
        btnWx.setOnClickListener(v->{
            dialog.dismiss();
            pay(s,1);
        });
    }

    /**
     * payType i decides how the response is parsed. For 2 the data carries an Alipay order string;
     * any other value is treated as WeChat and its data carries the prepay fields.
     */
    private void pay(String s, int i) {
        Map<String,Object> params = new HashMap<>();
        params.put("orderId",s);
        params.put("payType",i);
        params.put("version","3");
        RestClient.builder()
                .url("sys/pay/orderThree")
                .params(params)
                .tag(TAG)
                .success(data -> {
                    if (i == 2){
                        BaseDataResponse<AplipaySignBean> baseDataResponse = JSON.parseObject(data,new TypeReference<BaseDataResponse<AplipaySignBean>>(){});
                        if (baseDataResponse.getData() != null) {
                            Log.e("---------------", baseDataResponse.getData().getAlipay());
                            Runnable payRunnable = () -> {
                                PayTask alipay = new PayTask(activity);
                                // payV2 blocks until the Alipay flow ends, so the result map is
                                // sent through mHandler to reach the main thread. The second
                                // argument asks the SDK to show its loading view.
                                Map<String, String> result = alipay.payV2(baseDataResponse.getData().getAlipay(), true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();

                        } else {
                            MyToast.showCenterShort(activity,"支付失败");
                            AppUtils.finishActivity(activity);
                        }
                    }else {
                        BaseDataResponse<com.solroza.mbxh.bean.wxpay.PayResult> baseDataResponse = JSON.parseObject(data,new TypeReference<BaseDataResponse<com.solroza.mbxh.bean.wxpay.PayResult>>(){});
                        if (baseDataResponse.getData() != null){
                            if (baseDataResponse.getData().getWxPay() != null){
                                WxPay wxPayReq = baseDataResponse.getData().getWxPay();
                                PayReq request = new PayReq();
                                request.appId = wxPayReq.getAppid();
                                request.partnerId = wxPayReq.getPartnerid();
                                request.prepayId= wxPayReq.getPrepayid();
                                request.packageValue = wxPayReq.getPackageX();
                                request.nonceStr = wxPayReq.getNoncestr();
                                request.timeStamp=wxPayReq.getTimestamp();
                                request.sign=wxPayReq.getSign();
                                // This branch does not finish the activity; the WeChat result is
                                // not handled in this class.
                                MyApplication.iwxapi.sendReq(request);
                            }else {
                                MyToast.showCenterShort(activity,"微信支付失败");
                                AppUtils.finishActivity(activity);
                            }

                        }else{
                            MyToast.showCenterShort(activity,"微信支付失败");
                            AppUtils.finishActivity(activity);
                        }
                    }
                })
                .error((code, msg) -> {
                    MyToast.showCenterShort(activity,"支付失败");
                    AppUtils.finishActivity(activity);
                })
                .failure(() -> {
                    MyToast.showCenterShort(activity,"支付失败");
                    AppUtils.finishActivity(activity);
                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        showDialog();
                    }

                    @Override
                    public void onRequestEnd() {
                        closeDialog();
                    }
                })
                .build()
                .get();


    }
    /**
     * Created without a Looper, so it binds to the thread that builds the activity (the main
     * thread), where it is safe to show toasts and finish.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult wraps the raw map returned by payV2. getResult, getResultStatus
                    // and getMemo read fields from that map.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    Log.e(resultStatus+"-----",resultInfo+"-----"+payResult.getMemo());
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        MyToast.showCenterShort(activity,"支付成功");

                    } else {

                        MyToast.showCenterShort(activity,"支付失败");

                    }
                    // Success and failure both close the screen. The toast is the only place the
                    // status code shows.
                    AppUtils.finishActivity(activity);
                    break;
                }
                default:
                    break;
            }
        }
    };



    /**
     * Recomputes all three price labels. Example: price "10.00", num 3, freight "6.00", dikouprice
     * 15.0, isChoose 1 give subtotal 30.00, tvTotalPrice "¥36.00" and tvPayMoney "¥21.00" (30 − 15
     * + 6). With isChoose 0 the pay amount is "¥36.00".
     */
    private void totalPrice(){
        try {
            BigDecimal price = new BigDecimal(TextUtils.isEmpty(specBean.getPrice())?"0.00":specBean.getPrice());
            BigDecimal count = new BigDecimal(num);
            BigDecimal subtotal = price.multiply(count);
            BigDecimal total = price.multiply(count);
            BigDecimal freightAmount = new BigDecimal(freight);
            // Unboxing a null dikouprice throws here. The empty catch then leaves every label as
            // it was, including tvPayMoney, which the submit check reads.
            BigDecimal payMoney = ((isChoose == 1)?subtotal.subtract(new BigDecimal(dikouprice)):subtotal);
            payMoney = payMoney.add(freightAmount);
            total = total.add(freightAmount);
            binding.tvPrice.setText("¥"+price.setScale(2, BigDecimal.ROUND_DOWN));
            binding.tvTotalPrice.setText("¥"+total.setScale(2, BigDecimal.ROUND_HALF_DOWN));
            binding.tvPayMoney.setText("¥"+payMoney.setScale(2,BigDecimal.ROUND_HALF_DOWN));
        }catch (Exception e){

        }
    }


    /**
     * 获取运费
     * */
    private void getFreight() {
        // Returns without a request if there is no address or spec, so freight stays at its
        // current value.
        if (address == null){
            return;
        }
        if (specBean == null){
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("goodsId",goodsInfo.getId());
        // The address id is sent as the region.
        params.put("region",address.getId());
        params.put("specification",specBean.getId());
        params.put("number",num);
        RestClient.builder()
                .url("video/goods/getGoodsFreight")
                .params(params)
                .success(data -> {
                    BaseDataResponse<String> freightR = JSON.parseObject(data,new TypeReference<BaseDataResponse<String>>(){});
                    try {
                        // An empty value counts as "0". Non-numeric data throws, the catch skips
                        // the update, and both freight and its label stay unchanged.
                        BigDecimal big1 = new BigDecimal(TextUtils.isEmpty(freightR.getData())?"0":freightR.getData());
                        BigDecimal big2 = BigDecimal.ZERO;
                        int i = big1.compareTo(big2);
                        // BigDecimal.compareTo returns exactly 1 for greater, so only a positive
                        // freight is stored. Zero or a negative value resets freight to "0.00".
                        if (i == 1){
                            freight = freightR.getData();
                            binding.tvFreight.setText("¥"+ (TextUtils.isEmpty(freightR.getData())? "0":freightR.getData()));
                        }else {
                            freight = "0.00";
                            binding.tvFreight.setText("¥0.00");
                        }

                        totalPrice();
                    }catch (Exception e){

                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .get();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child result with code 1 and data is taken as an
        // address pick.
        if (resultCode == 1 && data != null){
            address = (AddressBean) data.getSerializableExtra("address");
            if (address == null){
                // A null address here hides the address card, and the submit button then asks the
                // user to pick one again; freight keeps its last value.
                binding.layoutAddress.setVisibility(View.GONE);
                binding.tvChooseAddress.setVisibility(View.VISIBLE);
            }else {
                binding.layoutAddress.setVisibility(View.VISIBLE);
                binding.tvChooseAddress.setVisibility(View.GONE);
                String s = TextUtils.isEmpty(address.getUserName())?"":address.getUserName();
                binding.tvName.setText(s);
                String s1 = TextUtils.isEmpty(address.getLinkPhone())?"":address.getLinkPhone();
                binding.tvMobile.setText(s1);
                String s2 = TextUtils.isEmpty(address.getAddress())?"":address.getAddress();

                String s3 = TextUtils.isEmpty(address.getDetailsAddress())?"":address.getDetailsAddress();
                s2+=s3;

                String s4 = (TextUtils.isEmpty(address.getIsDefault())?"":address.getIsDefault());
                if (s4.equals("1")){
                    SpannableString ss = new SpannableString("icon "+s2);
                    Drawable d = getResources().getDrawable(R.mipmap.icon_location_default);
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    ImageSpan span = new MyImageSpan(d);
                    ss.setSpan(span, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.tvAddress.setText(ss);
                }else {
                    binding.tvAddress.setText(s2);
                }
                // Freight depends on the region, so it is fetched again for the new address, and
                // its callback refreshes the totals.
                getFreight();
            }
        }
    }
}
