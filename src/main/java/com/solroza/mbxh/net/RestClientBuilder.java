/*
 * Fluent setters each store one request setting in a package-private field and return this same
 * builder, so calls chain in any order. Calling a setter again overwrites its earlier value.
 * build() hands the builder itself to the RestClient constructor. Nothing is checked or defaulted
 * here, so any setting not given stays null.
 */
package com.solroza.mbxh.net;

import com.solroza.mbxh.net.callback.IError;
import com.solroza.mbxh.net.callback.IFailure;
import com.solroza.mbxh.net.callback.IRequest;
import com.solroza.mbxh.net.callback.ISuccess;

import java.util.Map;

/** Collects one request's settings; build() makes the RestClient. */
public class RestClientBuilder {
    String url;
    Map<String, ?> params;
    String raw;
    Object tag;
    ISuccess success;
    IError error;
    IFailure failure;
    IRequest request;

    /**
     * Package-private, so code outside this package gets a builder from RestClient.builder().
     */
    RestClientBuilder() {
    }

    /** Path relative to the base_url string resource. */
    public RestClientBuilder url(String url) { this.url = url; return this; }
    public RestClientBuilder params(Map<String, ?> params) { this.params = params; return this; }
    /** JSON body for post(); when set, params are not sent. */
    public RestClientBuilder raw(String raw) { this.raw = raw; return this; }
    public RestClientBuilder tag(Object tag) { this.tag = tag; return this; }
    public RestClientBuilder success(ISuccess success) { this.success = success; return this; }
    public RestClientBuilder error(IError error) { this.error = error; return this; }
    public RestClientBuilder failure(IFailure failure) { this.failure = failure; return this; }
    public RestClientBuilder onRequest(IRequest request) { this.request = request; return this; }

    /**
     * Each call makes a new RestClient from the fields as they are at that moment.
     */
    public RestClient build() {
        return new RestClient(this);
    }
}
