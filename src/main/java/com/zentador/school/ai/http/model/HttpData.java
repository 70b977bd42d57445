package com.zentador.school.ai.http.model;

/**
 * Envelope of every server answer: {"code":200,"msg":"...","data":...}. Login answers also carry
 * access_token at the top level. code 200 means the request succeeded.
 */
public class HttpData<T> {

    private int code;
    private String msg;
    private T data;
    private String access_token;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Same as getMsg.
     */
    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public String getAccess_token() {
        return access_token;
    }

    public boolean isRequestSucceed() {
        return code == 200;
    }
}
