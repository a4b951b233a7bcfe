/*
 * Collects face-registration request parameters in three maps that Base64RequestBody can send.
 * Every setter writes a string parameter under a fixed wire key. The file and JSON maps are filled
 * by callers through their getters.
 */
package cn.rennerix.recycing.user.entity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 人脸注册参数
 */
public class RegParams {
    /**
     * The getters return these maps themselves, so changes that callers make go straight into the
     * request.
     */
    private Map<String, String> stringParams = new HashMap<>();
    private Map<String, File> fileParams = new HashMap<>();
    private Map<String, Object> jsonParams = new HashMap<>();

    public void setImgType(String imgType) {
        // Calling a setter twice keeps only the last value for its key.
        stringParams.put("image_type", imgType);
    }

    public void setBase64Img(String base64Img) {
        stringParams.put("image", base64Img);
    }

    public void setGroupId(String groupId) {
        stringParams.put("group_id", groupId);
    }

    public void setUserId(String userId) {
        stringParams.put("user_id", userId);
    }

    public void setUserInfo(String userInfo) {
        stringParams.put("user_info", userInfo);
    }

    public void setQualityControl(String qualityControl) {
        stringParams.put("quality_control", qualityControl);
    }

    public void setLivenessControl(String livenessControl) {
        stringParams.put("liveness_control", livenessControl);
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }

    public Map<String, String> getStringParams() {
        return stringParams;
    }

    public Map<String, Object> getJsonParams() {
        return jsonParams;
    }
}
