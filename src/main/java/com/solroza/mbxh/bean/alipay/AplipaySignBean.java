/*
 * Carries the single string field alipay through a getter and setter.
 */
package com.solroza.mbxh.bean.alipay;

/** Alipay order string. */
public class AplipaySignBean {
    private String alipay;

    public String getAlipay() { return alipay; }
    public void setAlipay(String alipay) { this.alipay = alipay; }
}
