/*
 * Scans QR codes with the camera and posts each decoded result to the server, then closes.
 * ZXingView runs the scanner and reports back through the QRCodeView.Delegate callbacks. A
 * successful scan vibrates and hands the text to TwoCodePresenter, whose success or failure
 * callback shows a toast and finishes the activity. The camera starts in onStart and stops in
 * onStop, so scanning pauses while the screen is hidden.
 */
package cn.rennerix.recycing.user.activity;

import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.rennerix.recycing.user.R;
import cn.rennerix.recycing.user.base.BaseActivity;
import cn.rennerix.recycing.user.consant.UrlMannger;
import cn.rennerix.recycing.user.http.TwoCodePresenter;
import cn.rennerix.recycing.user.utils.ToastUtils;
import cn.rennerix.recycing.user.view.PubToolBar;

import java.util.HashMap;

public class QcodeCaptureActivity extends BaseActivity implements TwoCodePresenter.TwoCodeView, QRCodeView.Delegate {
    private static String TAG = QcodeCaptureActivity.class.getSimpleName();
    private ZXingView mZXingView;
    private boolean isOpenFlashligh;
    private PubToolBar mPubToolBar;
    TwoCodePresenter twoCodePresenter;
    /**
     * Holds the last scanned text. It is only written in sendTwoCode.
     */
    String devciesId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qcode_capture);
        setNoActionBarColor(mContext.getResources().getColor(R.color.colorMainPrimary));
        mPubToolBar = findViewById(R.id.pubToolbar);
        setToolBarTitle(mPubToolBar, R.string.scan_push);
        mZXingView = findViewById(R.id.zxingview);
        // The delegate is set here, before onStart starts the camera, so the first result already
        // has a receiver.
        mZXingView.setDelegate(this);
        twoCodePresenter = new TwoCodePresenter(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        mZXingView.changeToScanQRCodeStyle();      // 切换成扫描二维码样式
        // Limits decoding to two-dimensional codes. The null argument passes no extra decode
        // hints.
        mZXingView.setType(BarcodeType.TWO_DIMENSION, null);
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // The camera is stopped before super.onStop so the preview is released while the activity
        // is still stopping.
        mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

    /**
     * 震动
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback for a successful scan.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        vibrate();
        sendTwoCode(result);

    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 这里是通过修改提示文案来展示环境是否过暗的状态，接入方也可以根据 isDark 的值来实现其他交互效果
        String tipText = mZXingView.getScanBoxView().getTipText();
        // The leading newline puts the hint on its own line. The contains check keeps repeated
        // dark callbacks from appending it twice. When the scene is bright again, the text is cut
        // at the hint's start, so "Scan" plus the hint returns to "Scan".
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    private void sendTwoCode(String result) {
        devciesId = result;
        HashMap<String, String> hashMap = new HashMap<>();
        // The request carries a fixed login type plus the scanned text as qrcode.
        hashMap.put("loginType", "user_scan_qrcode");
        hashMap.put("qrcode", result);
        twoCodePresenter.postTwoCode(hashMap,UrlMannger.SCAN_TWO_CODE_URL,mContext);
    }

    public void onFlashLightViewClick(View v) {
        if (isOpenFlashligh) {
            mZXingView.closeFlashlight();
        } else {
            mZXingView.openFlashlight();
        }
        // The flag starts false, so the first tap opens the flashlight and the next one closes it.
        isOpenFlashligh = !isOpenFlashligh;
    }

    @Override
    public void getTwoCodeResult(String result) {
        ToastUtils.getInstance().show(mContext, mContext.getResources().getString(R.string.scan_success));
        // Both this and fail finish the activity, so each launch handles one scan result.
        finish();
    }

    @Override
    public void fail(String errorString) {
        ToastUtils.getInstance().show(mContext, "" + errorString);
        finish();
    }
}
