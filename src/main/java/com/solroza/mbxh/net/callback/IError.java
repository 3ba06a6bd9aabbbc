/*
 * Callback that receives an int code and a message string.
 */
package com.solroza.mbxh.net.callback;

public interface IError {
    void onError(int code, String msg);
}
