/* Stand-in for EasyHttp's ResultException (library not served here): the server answered but refused; the
   message is the server's, the data is the parsed answer. */
package com.hjq.http.exception;

public class ResultException extends Exception {

    private final Object mData;

    public ResultException(String message, Object data) {
        super(message);
        mData = data;
    }

    public Object getData() {
        return mData;
    }
}
