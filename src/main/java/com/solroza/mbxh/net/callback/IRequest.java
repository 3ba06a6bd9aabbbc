/*
 * Two no-argument hooks, one for the start of a request and one for its end.
 */
package com.solroza.mbxh.net.callback;

public interface IRequest {
    void onRequestStart();

    void onRequestEnd();
}
