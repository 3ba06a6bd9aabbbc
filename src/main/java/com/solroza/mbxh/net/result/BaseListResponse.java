/*
 * Envelope holding a string code, a message and a List of T as data, which the list screens fill
 * through a fastjson TypeReference.
 */
package com.solroza.mbxh.net.result;

import java.util.List;

public class BaseListResponse<T> {
    private String code;
    private String msg;
    private List<T> data;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<T> getData() { return data; }
    public void setData(List<T> data) { this.data = data; }
}
