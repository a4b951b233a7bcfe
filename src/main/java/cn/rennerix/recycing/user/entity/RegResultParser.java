/*
 * Turns a face-registration JSON response into either a RegResult or a FaceError.
 */
package cn.rennerix.recycing.user.entity;

import cn.rennerix.recycing.user.exception.FaceError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析人脸注册的返回结果
 */
public class RegResultParser {
    public RegResult parse(String json) throws FaceError {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing error_code reads as 0 and counts as success.
            int errorCode = jsonObject.optInt("error_code");
            if (errorCode != 0) {
                throw new FaceError(errorCode, jsonObject.optString("error_msg"));
            }
            JSONObject result = jsonObject.optJSONObject("result");
            return new RegResult(result == null ? null : result.optString("face_token"), json);
        } catch (JSONException e) {
            // Malformed JSON becomes a FaceError with code -1, so callers only have to handle one
            // exception type.
            throw new FaceError(-1, "Json parse error: " + json);
        }
    }
}
