/*
 * Common server reply envelope: a success flag, an error code and message, and an untyped data
 * payload that the caller has to convert.
 */
package cn.rennerix.recycing.user.entity;

/**
 * 服务器返回的统一格式
 */
public class ResponseResult {
    private boolean success;
    private int errorCode;
    private String errorMsg;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Object getData() {
        return data;
    }
}
