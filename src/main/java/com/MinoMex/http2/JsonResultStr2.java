package com.MinoMex.http2;

/**
 * Server reply envelope: a code, a message and the data.
 */
public class JsonResultStr2<T> {
    public String code;
    public String msg;
    public T data;

    /**
     * "0" or "200" is success.
     */
    public boolean isOk() {
        // The constant comes first so a null code does not throw and counts as failure.
        return "0".equals(code) || "200".equals(code);
    }
}
