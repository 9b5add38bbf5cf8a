/*
 * Part of the stand-in for the xUtils download library (no registry serves it): a failed download.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
