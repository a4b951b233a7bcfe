/*
 * Reads an image file, base64-encodes it, and posts it to a face-set endpoint with a group id,
 * user id and user info. The URL carries an access token read from preferences.
 * postFaceRegistration builds RegParams and a Base64RequestBody, then enqueues an OkHttp call.
 * Both network callbacks report through toView, which posts the outcome to the main looper. A
 * reply counts as success only if RegResultParser parses it without throwing, and the view then
 * gets the raw reply text.
 */
package cn.rennerix.recycing.user.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import cn.rennerix.recycing.user.base.RenneRixAppContext;
import cn.rennerix.recycing.user.entity.RegParams;
import cn.rennerix.recycing.user.entity.RegResult;
import cn.rennerix.recycing.user.entity.RegResultParser;
import cn.rennerix.recycing.user.exception.FaceError;
import cn.rennerix.recycing.user.utils.Base64RequestBody;
import cn.rennerix.recycing.user.utils.PreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a face image to the Baidu face set "user add" endpoint and hands the outcome to the view
 * on the main thread: the reply on success, the error otherwise.
 */
public class FaceRegistrationPresenter {
    /**
     * The view that receives every outcome of a request, set once by the constructor.
     */
    FaceRegistrationView mFaceRegistrationView;

    public FaceRegistrationPresenter(FaceRegistrationView mFaceRegistrationView) {
        this.mFaceRegistrationView = mFaceRegistrationView;
    }
    public interface FaceRegistrationView extends BaseHttpView {
        void getFaceRegistrationResult(String result);
    }
    /**
     * If the file cannot be read, the view is told and nothing is sent.
     */
    public void postFaceRegistration(File file, String groupId,String userid,String userInfo) {
        //        图片的base64编码
        RegParams regParams = new RegParams();
        String baseImg="";
        try{
            byte[] bytes = Base64RequestBody.readFile(file);
            // NO_WRAP keeps the encoded text free of line breaks, and base64 output is ASCII, so
            // the default charset decodes it unchanged.
            baseImg = new String(Base64.encode(bytes,Base64.NO_WRAP));
        } catch (Exception e) { // 捕获异常
            e.printStackTrace(); // 打印异常信息
            // Reported directly on the caller's thread rather than posted through toView.
            mFaceRegistrationView.fail(e.toString());
            return;
        }
        regParams.setImgType("BASE64");
        regParams.setBase64Img(baseImg);
        regParams.setGroupId(groupId);
        regParams.setUserId(userid);
        regParams.setUserInfo(userInfo);
        regParams.setQualityControl("NONE");
        regParams.setLivenessControl("NORMAL");
        Log.i("YYYY",   "S===========params="+regParams);
        String url= "https://aip.baidubce.com/rest/2.0/face/v3/faceset/user/add";
        url = urlAppendCommonParams(url);
        Base64RequestBody body = new Base64RequestBody();
        body.setKey("images");
        body.setFileParams(regParams.getFileParams());
        body.setStringParams(regParams.getStringParams());
        body.setJsonParams(regParams.getJsonParams());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        // A new client is built for each call, with connect and write timeouts of 100 and 150
        // seconds; the read timeout stays at OkHttp's default.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(150, TimeUnit.SECONDS)
                .build();
        // The call runs asynchronously; both callbacks run off the main thread, so the view is
        // reached through toView.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("YYYY",   "S===========E="+e);
                toView(null, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 解析返回结果
                String result =response.body().string();
                // The parse acts as a check: a FaceError turns the reply into a failure carrying
                // its message, and a parsed result is only logged.
                RegResultParser parser = new RegResultParser();
                RegResult regResult = null;
                try {
                    regResult = parser.parse(result);
                } catch (FaceError faceError) {
                    faceError.printStackTrace();
                    toView(null, faceError.getMessage());
                    return;
                }
                Log.i("YYYY",   "S===========result="+regResult);
                // The view gets the unparsed reply text, not regResult.
                toView(result, null);

            }
        });
    }



    /**
     * Hands the reply, or else the error, to the view on the main thread.
     */
    private void toView(final String result, final String error) {
        // The Handler is bound to the main looper, so run executes on the main thread and the view
        // may update UI; each call makes its own Handler.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Error is checked first, since the callbacks pass a null result with every error.
                if (error != null) {
                    mFaceRegistrationView.fail(error);
                } else {
                    mFaceRegistrationView.getFaceRegistrationResult(result);
                }
            }
        });
    }

    /**
     * Joins the token with '?', so the URL must not already hold a query string; for example,
     * '.../user/add' becomes '.../user/add?access_token=' followed by the stored token.
     */
    private String urlAppendCommonParams(String url) {
        StringBuilder sb = new StringBuilder(url);
        String accessToken= PreferencesUtils.getString(RenneRixAppContext.getInstance(),"accessToken");
        sb.append("?access_token=").append(accessToken);
        return sb.toString();
    }
}
