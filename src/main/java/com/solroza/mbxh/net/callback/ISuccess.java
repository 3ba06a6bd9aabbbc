/*
 * Callback that receives the raw response body as a String, which the screens parse with fastjson.
 */
package com.solroza.mbxh.net.callback;

public interface ISuccess {
    void onSuccess(String response);
}
