/*
 * Walks the buying path against ShopServer. It covers goods details with comments and the image
 * pager, the create-order screen's totals, coin deduction, quantity and discount dialog, address
 * picking with freight, and submission with payment. The helpers chain screens as the app does:
 * order builds CreateOrderActivity from the intent the buy button started, and pick builds
 * AddressManageActivity, taps a row and hands its result back through receiveResult. Views without
 * ids are reached by child-index paths from the content frame, so a layout change breaks those
 * paths.
 */
package com.solroza.mbxh.ui;

import static com.solroza.mbxh.TestSupport.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.*;
import androidx.viewpager.widget.ViewPager;
import com.solroza.mbxh.*;
import com.solroza.mbxh.application.MyApplication;
import com.solroza.mbxh.bean.goods.*;
import com.solroza.mbxh.ui.activity.goods.*;
import com.solroza.mbxh.ui.activity.mine.AddressManageActivity;
import com.solroza.mbxh.utils.Image.ImagePagerActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Set by the lambda that replaces MyApplication.iwxapi, so the test can read the pay request
     * the app built.
     */
    private PayReq sent;

    /**
     * Follows child indexes from the content frame. For example, at(d, 0, 1, 1) takes child 0,
     * then its child 1, then that view's child 1. The cast is unchecked, so a wrong path fails
     * only where the result is used.
     */
    static <T extends View> T at(Activity a, int... path) {
        View v = a.findViewById(android.R.id.content);
        for (int i : path) v = ((ViewGroup) v).getChildAt(i);
        return (T) v;
    }

    /**
     * Joins the texts of the given ids with single spaces and trims the leading one, so texts A
     * and B give "A B". For an activity the search starts at the decor view, so dialog views are
     * not found.
     */
    static String s(Object o, int... ids) {
        View v = o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : (View) o;
        String r = "";
        for (int id : ids) r += " " + ((TextView) v.findViewById(id)).getText();
        return r.trim();
    }

    static View v(Activity a, int id) {
        // A null activity means the latest dialog is searched instead. This is how tap(null, id)
        // drives dialogs.
        return a == null ? ShadowDialog.getLatestDialog().findViewById(id) : a.findViewById(id);
    }

    static void tap(Activity a, int id) {
        v(a, id).performClick();
    }

    static Activity details(String id) {
        Activity d = Robolectric.buildActivity(GoodsDetailsActivity.class, new Intent().putExtra("id", id)).setup().get();
        // The text view at this path stays empty until the details reply has been shown.
        idleUntil(() -> ((TextView) at(d, 0, 1, 0, 0, 1)).length() > 0);
        return d;
    }

    static Activity order(String id) {
        Activity d = details(id);
        // This path is the buy button, as detailsAndComments shows from the goods, spec and num
        // extras it sends.
        at(d, 0, 1, 1).performClick();
        Activity a = Robolectric.buildActivity(CreateOrderActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        // The coin-deduction line gets this prefix only after the order screen's data has loaded.
        idleUntil(() -> s(a, R.id.tv_meibidi).startsWith("可用"));
        return a;
    }

    static void pick(Activity a, int pos) {
        tap(a, R.id.layout_choose_address);
        Intent i = shadowOf(a).getNextStartedActivity();
        Activity m = Robolectric.buildActivity(AddressManageActivity.class, i).setup().get();
        // This path leads to the address list. The server data holds two addresses.
        ListView l = at(m, 0, 1);
        idleUntil(() -> l.getCount() == 2);
        // A null view is enough for the item click. The result AddressManageActivity then holds is
        // handed to the order screen by hand, because built activities do not pass results to each
        // other.
        l.performItemClick(null, pos, 0);
        shadowOf(a).receiveResult(i, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
    }

    /** Details screen, its comments, the image pager and the buy button. */
    @Test
    public void detailsAndComments() {
        TestSupport.startServer();
        Activity d = details("1");
        RecyclerView rv = at(d, 0, 1, 0, 0, 3);
        // Comment rows and the first picture arrive asynchronously. Three laid-out comment rows
        // and a drawable show that both have been rendered.
        idleUntil(() -> rv.getChildCount() == 3 && ((ImageView) at(d, 0, 1, 0, 0, 0)).getDrawable() != null);
        assertEquals("¥59.9", "" + ((TextView) at(d, 0, 1, 0, 0, 2)).getText());
        View r0 = rv.getChildAt(0), r1 = rv.getChildAt(1);
        assertEquals("小美 2024-05-20 10:12:00 很滋润，不油腻 感谢支持！", s(r0, R.id.tv_name, R.id.tv_time, R.id.tv_content, R.id.tv_reply));
        // Only the first comment has a reply, so only its reply block is shown.
        assertTrue(r0.findViewById(R.id.layout_replay).isShown() && !r1.findViewById(R.id.layout_replay).isShown());
        RecyclerView g = r0.findViewById(R.id.rv_img), g1 = r1.findViewById(R.id.rv_img);
        // The comment picture grid has three columns. The first comment has two pictures and the
        // second has none.
        assertEquals("3 2 0", ((GridLayoutManager) g.getLayoutManager()).getSpanCount() + " " + g.getAdapter().getItemCount()
                + " " + g1.getAdapter().getItemCount());
        // Tapping picture index 1 must send both image URLs, and the pager must open on item 1.
        g.getChildAt(1).performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        assertTrue(i.getSerializableExtra("image_urls").toString().matches(".*/p1.png, .*/p2.png]"));
        Activity p = Robolectric.buildActivity(ImagePagerActivity.class, i).setup().get();
        assertEquals(1, ((ViewPager) at(p, 0)).getCurrentItem());
        // The buy button must pass the goods, the spec with id 101 and quantity 1.
        at(d, 0, 1, 1).performClick();
        i = shadowOf(d).getNextStartedActivity();
        assertEquals("保湿面霜", ((GoodsInfoBean) i.getSerializableExtra("goods")).getName());
        assertEquals("101", ((GoodsSpecBean) i.getSerializableExtra("spec")).getId());
        assertEquals(1, i.getIntExtra("num", 0));
    }

    /** Coins capped at half the subtotal, quantity, coin toggle, discount dialog. */
    @Test
    public void orderTotalsAndToggles() {
        TestSupport.startServer();
        Activity a = order("9");
        int[] sum = {R.id.tv_num_or, R.id.tv_all_num, R.id.tv_all_num1, R.id.tv_total_price, R.id.tv_pay_money};
        assertEquals("帆布包 规格名：米白 20 省20.0元 可用1000.0美币抵扣10.0元 ¥20.00", s(a, R.id.tv_goods_name,
                R.id.tv_goods_spec, R.id.tv_danjia, R.id.tv_discount_price, R.id.tv_meibidi, R.id.tv_price));
        // At quantity 1 the subtotal is 20.00, so the deduction is capped at half of it: 10.00, or
        // 1000 coins. Pay is 20.00 − 10.00 = 10.00.
        assertEquals("1 共1件 共1件 ¥20.00 ¥10.00", s(a, sum));
        // At quantity 2 half the subtotal is 20.00, more than the 12.34 that 1234 coins give. All
        // 1234 coins are used, and pay is 40.00 − 12.34 = 27.66.
        tap(a, R.id.iv_jia);
        idleUntil(() -> s(a, R.id.tv_meibidi).equals("可用1234.0美币抵扣12.34元"));
        assertEquals("2 共2件 共2件 ¥40.00 ¥27.66", s(a, sum));
        // From 2, two minus taps end at 1, so the quantity does not drop below 1.
        tap(a, R.id.iv_jian);
        tap(a, R.id.iv_jian);
        idleUntil(() -> s(a, R.id.tv_meibidi).contains("1000"));
        assertEquals("1 共1件 共1件 ¥20.00 ¥10.00", s(a, sum));
        // The first toggle turns the coin deduction off, so pay is the full 20.00. The second
        // turns it back on.
        tap(a, R.id.iv_choose);
        assertEquals("¥20.00", s(a, R.id.tv_pay_money));
        tap(a, R.id.iv_choose);
        assertEquals("¥10.00", s(a, R.id.tv_pay_money));
        // Taps are taken in pairs, one pair per round: option 1 then confirm, option 2 then close,
        // option 2 then confirm.
        int[] steps = {R.id.layout_choose1, R.id.tv_confirm, R.id.layout_choose2, R.id.iv_close, R.id.layout_choose2, R.id.tv_confirm};
        // Closing keeps the previous choice, so round two still shows -¥20.00. Confirming option 2
        // in round three switches to the no-discount text.
        String[] shown = {"-¥20.00", "-¥20.00", "不使用优惠"};
        for (int k = 0; k < 3; k++) {
            tap(a, R.id.layout_discount);
            tap(null, steps[2 * k]);
            tap(null, steps[2 * k + 1]);
            assertEquals(shown[k], s(a, R.id.tv_discount));
            // Confirm and close must both dismiss the dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** Picked address with the default marker, its freight and the totals, which drop it again when it turns zero. */
    @Test
    public void addressMarkerAndFreight() {
        TestSupport.startServer();
        Activity a = order("4");
        pick(a, 0);
        idleUntil(() -> s(a, R.id.tv_freight).equals("¥6.00"));
        // Freight of 6.00 on a 39.90 subtotal makes the total 45.90. The deduction is 12.34, so
        // pay is 45.90 − 12.34 = 33.56.
        assertEquals("张三 13800000001 icon 广东省深圳市南山区科技园路1号 ¥45.90 ¥33.56",
                s(a, R.id.tv_name, R.id.tv_mobile, R.id.tv_address, R.id.tv_total_price, R.id.tv_pay_money));
        // The word icon at the start of the address text carries an ImageSpan, so the default
        // marker is drawn as an image.
        assertEquals(1, ((Spanned) ((TextView) v(a, R.id.tv_address)).getText()).getSpans(0, 4, ImageSpan.class).length);
        // Sets the freight of the server's fourth goods entry to 0. Picking the other address then
        // shows zero freight.
        ShopServer.data.getJSONArray("goods").getJSONObject(3).put("freight", 0);
        pick(a, 1);
        idleUntil(() -> s(a, R.id.tv_freight).equals("¥0.00"));
        // Without freight the total falls back to 39.90, and pay to 39.90 − 12.34 = 27.56.
        assertEquals("¥39.90 ¥27.56", s(a, R.id.tv_total_price, R.id.tv_pay_money));
    }

    /** Submit needs an address; a free order is confirmed first. */
    @Test
    public void submitNeedsAddressFreeOrderAsks() {
        TestSupport.startServer();
        // Sets the first spec price of the ninth goods entry to 0, so order("9") costs nothing.
        ShopServer.data.getJSONArray("goods").getJSONObject(8).getJSONArray("specs").getJSONObject(0).put("price", 0);
        Activity a = order("9");
        // With no address picked, submit shows the choose-address toast.
        tap(a, R.id.tv_submit);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        pick(a, 1);
        assertEquals("浙江省杭州市西湖区文三路88号 ¥0.00", s(a, R.id.tv_address, R.id.tv_pay_money));
        // A zero amount brings up a confirmation dialog.
        tap(a, R.id.tv_submit);
        AlertDialog c = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否确认支付", shadowOf(c).getMessage());
        // The negative button is the one that goes ahead here. After it the screen finishes, and
        // the server holds an order with total 0.00.
        c.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleUntil(a::isFinishing);
        assertEquals("0.00", ShopServer.data.getJSONArray("orders").getJSONObject(0).getString("total"));
    }

    /** Order posted, paid by WeChat, then by Alipay, which answers unpaid. */
    @Test
    public void payByWeChatThenAlipay() {
        TestSupport.startServer();
        Activity a = order("1");
        pick(a, 0);
        // The lambda stores the PayReq and returns true for any non-null request, so no WeChat
        // client is needed.
        MyApplication.iwxapi = r -> (sent = (PayReq) r) != null;
        tap(a, R.id.tv_submit);
        // The payment dialog's WeChat button appearing shows that the order was posted.
        idleUntil(() -> v(null, R.id.btn_wx) != null);
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        // The shown pay amount must equal the total stored with the first order.
        assertEquals(s(a, R.id.tv_pay_money), "¥" + ShopServer.data.getJSONArray("orders").getJSONObject(0).get("total"));
        assertEquals(0, ShopServer.data.getJSONObject("balance").getIntValue("redPacketBalance"));
        tap(null, R.id.btn_wx);
        idleUntil(() -> sent != null);
        // prepayId must be wx followed by the request's timeStamp and 1001. nonceStr and sign vary
        // from run to run, so only their combined length, 48, is checked.
        assertEquals("wx5a1d0c0e7b2f3a90 1900000109 Sign=WXPay wx" + sent.timeStamp + "1001 48", sent.appId + " "
                + sent.partnerId + " " + sent.packageValue + " " + sent.prepayId + " " + (sent.nonceStr + sent.sign).length());
        // Submitting again reopens the payment dialog. Choosing Alipay gets an unpaid answer,
        // which ends with the failure toast and the screen finishing.
        tap(a, R.id.tv_submit);
        idleUntil(() -> v(null, R.id.btn_alipay) != null);
        tap(null, R.id.btn_alipay);
        idleUntil(a::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
