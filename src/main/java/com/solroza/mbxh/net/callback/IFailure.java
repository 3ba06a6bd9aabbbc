/*
 * Callback with one no-argument method that carries no details.
 */
package com.solroza.mbxh.net.callback;

public interface IFailure {
    void onFailure();
}
