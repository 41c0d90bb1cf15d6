/*
 * Sends GET or JSON POST requests with OkHttp and delivers a Gson-parsed result to a
 * ResultCallback on the main thread. Both entry points build a Request and hand it to execute,
 * which adds the saved token as a header and enqueues the call. On the network thread, execute
 * checks the status, parses the body into the callback's type, and posts onResponse then onFinish
 * to the main looper. Network, status and parse failures all go through onFailure, which posts
 * onError then onFinish.
 */
package com.cy.ychat.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.rc.YChatAppContext;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP to the server: JSON answers parsed into the callback's type, callbacks on the main thread,
 * the session token sent with each request.
 */
public class HttpUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client serves every request, so connections and threads are shared.
     */
    private static final OkHttpClient sClient = new OkHttpClient();
    private static final Gson sGson = new Gson();
    /**
     * Bound to the main looper, so every callback below runs on the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static <T> void get(Context context, String url, ResultCallback<T> callback) {
        get(context, url, null, callback);
    }

    public static <T> void get(Context context, String url, RequestParams params, ResultCallback<T> callback) {
        // HttpUrl.parse returns null for a malformed URL, so url must be a valid http or https
        // address.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.params.entrySet()) {
                // The builder URL-encodes the values; params is a LinkedHashMap, so query order
                // follows insertion order.
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        execute(new Request.Builder().url(builder.build()), callback);
    }

    public static <T> void postJson(String url, Object body, ResultCallback<T> callback) {
        // body is serialized with the same Gson instance that parses answers; null becomes the
        // JSON text null.
        execute(new Request.Builder().url(url).post(RequestBody.create(JSON, sGson.toJson(body))), callback);
    }

    private static <T> void execute(Request.Builder builder, final ResultCallback<T> callback) {
        // Read on every call, so a token saved at log-in is used at once, and requests after
        // logout carry no token header.
        String token = DataManager.getInstance().readToken(YChatAppContext.getInstance());
        if (token != null) {
            builder.header("token", token);
        }
        sClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                sHandler.post(() -> {
                    callback.onError(call, e);
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // A non-2xx status becomes an IOException; for example, a 500 reaches onError
                    // with the message "HTTP 500".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Parsing runs on the OkHttp thread; only delivery of the result moves to the
                    // main thread.
                    final T result = sGson.fromJson(response.body().string(), callback.mType);
                    sHandler.post(() -> {
                        callback.onResponse(call, result);
                        callback.onFinish();
                    });
                } catch (final Exception e) {
                    // Non-IO exceptions such as a JSON syntax error are wrapped, so every failure
                    // takes the one onFailure path.
                    onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                } finally {
                    // Closed in finally on every outcome; the body has already been read into a
                    // string by then.
                    response.close();
                }
            }
        });
    }

    public static class RequestParams {
        /**
         * Values are kept as strings in insertion order; adding a key that already exists replaces
         * its value without moving it.
         */
        private final Map<String, String> params = new LinkedHashMap<>();

        public RequestParams() {
        }

        public RequestParams(String key, Object value) {
            add(key, value);
        }

        public RequestParams add(String key, Object value) {
            // String.valueOf turns null into "null" and numbers into decimal text; for example,
            // add("page", 2) sends page=2.
            params.put(key, String.valueOf(value));
            return this;
        }
    }

    public static abstract class ResultCallback<T> {
        final Type mType;

        public ResultCallback() {
            // Reads T from the subclass's declared superclass: new ResultCallback<UserInfo>() {…}
            // gives UserInfo. A raw subclass falls back to Object.class.
            Type superclass = getClass().getGenericSuperclass();
            mType = superclass instanceof ParameterizedType
                    ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
        }

        /**
         * Receives an IOException, wrapped if needed, and is always followed by onFinish.
         */
        public abstract void onError(Call call, Exception e);

        public abstract void onResponse(Call call, T result);

        public abstract void onFinish();
    }
}
