/*
 * Part of the stand-in for the xUtils download library (no registry serves it): what a download
 * gave.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
