/*
 * Holds a face token and the raw JSON response. The token is null when the response had no result
 * object.
 */
package cn.rennerix.recycing.user.entity;

/**
 * 人脸注册结果
 */
public class RegResult {
    private String faceToken;
    private String jsonRes;

    public RegResult(String faceToken, String jsonRes) {
        this.faceToken = faceToken;
        this.jsonRes = jsonRes;
    }

    @Override
    public String toString() {
        return "RegResult{faceToken=" + faceToken + ", jsonRes=" + jsonRes + "}";
    }
}
