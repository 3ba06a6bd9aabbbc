/*
 * Builds and sends one HTTP request from settings held in a RestClientBuilder. get puts params
 * into the query string, post sends either a JSON body or a form, and both hand the request to
 * call. call attaches the tag, runs the start hook and enqueues the request on a shared
 * OkHttpClient. The outcome is relayed to the main thread through a shared Handler, with fail and
 * end sharing the failure path and the end hook.
 */
package com.solroza.mbxh.net;

import android.os.Handler;
import android.os.Looper;

import com.solroza.mbxh.R;
import com.solroza.mbxh.application.MyApplication;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One HTTP request against the base_url server. The call runs on OkHttp's threads; onRequestStart
 * runs on the caller's thread, then onRequestEnd and one of success (2xx), error (other codes) or
 * failure (I/O fault) run on the main thread, in that order.
 */
public class RestClient {
    /**
     * One static client shared by every request, so connection pooling and dispatcher threads are
     * shared too.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Bound to the main looper, so callbacks posted through it may touch views.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final RestClientBuilder b;

    RestClient(RestClientBuilder b) {
        this.b = b;
    }

    public static RestClientBuilder builder() {
        return new RestClientBuilder();
    }

    private static String url(String path) {
        // Plain concatenation of the base_url resource and the path, so exactly one of them must
        // supply the separating slash. MyApplication.context must already be set.
        return MyApplication.context.getString(R.string.base_url) + path;
    }

    /** Sends params as the query string. */
    public void get() {
        // HttpUrl.get throws IllegalArgumentException if the joined string is not a valid http or
        // https URL.
        HttpUrl.Builder u = HttpUrl.get(url(b.url)).newBuilder();
        if (b.params != null) {
            for (Map.Entry<String, ?> e : b.params.entrySet()) {
                // Each value goes through String.valueOf, so 5 becomes "5" and null becomes
                // "null"; addQueryParameter percent-encodes both name and value.
                u.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        call(new Request.Builder().url(u.build()));
    }

    /** Sends raw as application/json when set, else params as a form. */
    public void post() {
        RequestBody body;
        if (b.raw != null) {
            // When raw is set, params are ignored entirely.
            body = RequestBody.create(b.raw, MediaType.get("application/json; charset=utf-8"));
        } else {
            FormBody.Builder f = new FormBody.Builder();
            if (b.params != null) {
                for (Map.Entry<String, ?> e : b.params.entrySet()) {
                    f.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            // With no params this is an empty form body, and the request is still a POST.
            body = f.build();
        }
        call(new Request.Builder().url(url(b.url)).post(body));
    }

    private void call(Request.Builder request) {
        // OkHttp keeps the tag on the request, so the call can be matched by it later.
        if (b.tag != null) {
            request.tag(b.tag);
        }
        if (b.request != null) {
            // Runs synchronously on the caller's thread, before the request is enqueued.
            b.request.onRequestStart();
        }
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response once the body is read, releasing its
                // connection. The posted lambda uses only values captured before the close.
                try (Response r = response) {
                    int code = r.code();
                    String msg = r.message();
                    // The body is read fully on the OkHttp thread, because the response is closed
                    // before the main-thread lambda runs.
                    String body = r.body().string();
                    HANDLER.post(() -> {
                        end();
                        // isSuccessful is true for codes 200 to 299. A 404, for example, goes to
                        // onError with 404 and the status message.
                        if (r.isSuccessful()) {
                            if (b.success != null) b.success.onSuccess(body);
                        } else if (b.error != null) {
                            b.error.onError(code, msg);
                        }
                    });
                } catch (IOException e) {
                    // A failure while reading the body takes the same path as a network failure,
                    // so success or error is never delivered for this call.
                    fail();
                }
            }
        });
    }

    private void fail() {
        // Posts to the main thread, so the end hook and onFailure run there in the same order as
        // on the response path.
        HANDLER.post(() -> {
            end();
            if (b.failure != null) b.failure.onFailure();
        });
    }

    private void end() {
        // Called first in every main-thread outcome, so whatever onRequestStart began is closed
        // before success, error or failure runs.
        if (b.request != null) b.request.onRequestEnd();
    }
}
