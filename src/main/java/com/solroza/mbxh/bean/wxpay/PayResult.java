/*
 * Wraps a single WxPay under the key wxPay.
 */
package com.solroza.mbxh.bean.wxpay;

public class PayResult {
    private WxPay wxPay;

    public WxPay getWxPay() { return wxPay; }
    public void setWxPay(WxPay wxPay) { this.wxPay = wxPay; }
}
