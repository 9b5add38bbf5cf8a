/*
 * Volley request that sends form parameters and parses the response into the caller's class
 * through its Gson-based parent, attaching user id, timestamp, signature and version headers to
 * each call. Interactors build one with a full URL, a listener pair and, optionally, a parameter
 * object. They then add it to the shared request queue.
 */
package com.lornevio.shipper_app.interactor.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.hxl.universallibrary.utils.TLog;
import com.lornevio.shipper_app.interactor.params.BaseParams;
import com.lornevio.shipper_app.utils.PackageUtils;
import com.lornevio.shipper_app.utils.SPUtil;
import com.lornevio.shipper_app.utils.SignUtils;
import com.lornevio.shipper_app.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * WEB请求类
 */
public class NetWorkRequest<T> extends GsonRequest {

    /**
     * Null when the constructor without parameters is used, which makes getParams return null.
     */
    private BaseParams params;
    private String url;

    public NetWorkRequest(String url, BaseParams params, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, null, clazz, listener, errorListener);

        this.params = params;
        this.url = url;

        // 5000 ms initial timeout with a single retry.
        this.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
    }

    public NetWorkRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(url, null, clazz, listener, errorListener);

        this.url = url;

        this.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
    }

    /**
     * 请求头: 用户id、时间戳、签名、版本号
     */
    @Override
    public Map<String, String> getHeaders() {
        final String u = SPUtil.getString("shipperId", "");
        final String t = TimeUtils.getTimestamp();
        String prifixUrl = url.contains("http://api.example:8130") ? "http://api.example:8130" : "http://media.example";
        // 签名使用去掉域名前缀后的路径
        final String s = SignUtils.sign(url.substring(prifixUrl.length(), url.length()), t);
        final String v = PackageUtils.getVersionName();

        Map<String, String> headers = new HashMap<>();
        headers.put("u", u);
        headers.put("t", t);
        headers.put("s", s);
        headers.put("v", v);

        TLog.log("=======", "u=" + u + ", t=" + t + ", s=" + s + ", v=" + v);

        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        // Converts the parameter object into the form fields sent with the request.
        return params == null ? null : params.toMap();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return super.getBody();
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError error) {
        // Passes the error through unchanged, so listeners receive the original Volley error and
        // its message.
        return error;
    }
}
