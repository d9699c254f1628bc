package com.jd.jdadsdk;

/**
 * The ad server's answer: its code (1000 is success) and the JSON body.
 */
public class Response {
    private final int code;
    private final String body;

    public Response(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
