/*
 * Runs the home screen. It shows a rotating banner, the user's wallet score, and the address of
 * the nearest dustbin. On its first resume it creates the presenters, uses any saved coordinates
 * at once, asks the server for the current version and starts one location fix. That fix is saved
 * to preferences and announced by broadcast; this activity's own receiver then asks the
 * near-dustbin presenter for a list, and the presenter's callback fills the address text. Tiles go
 * to the login screen when the token is empty, and the back key needs two presses within two
 * seconds to exit.
 */
package cn.rennerix.recycing.user.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.rennerix.recycing.user.Permission.PermissionsManager;
import cn.rennerix.recycing.user.Permission.PermissionsResultAction;
import cn.rennerix.recycing.user.R;
import cn.rennerix.recycing.user.base.AppManager;
import cn.rennerix.recycing.user.base.BaseActivity;
import cn.rennerix.recycing.user.consant.UrlMannger;
import cn.rennerix.recycing.user.entity.DustbinNearEntity;
import cn.rennerix.recycing.user.entity.VersionInforBean;
import cn.rennerix.recycing.user.http.MyWalletPresenter;
import cn.rennerix.recycing.user.http.NearDustbinPresenter;
import cn.rennerix.recycing.user.http.VersionUpdatePresenter;
import cn.rennerix.recycing.user.utils.PreferencesUtils;
import cn.rennerix.recycing.user.utils.PublicUtils;
import cn.rennerix.recycing.user.utils.ToastUtils;
import cn.rennerix.recycing.user.view.banner.Banner;
import cn.rennerix.recycing.user.view.banner.GlideImageLoader;
import cn.rennerix.recycing.user.view.banner.listener.OnBannerClickListener;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: shows the banner, the wallet score and the nearest dustbin address, and receives
 * results from its presenters.
 */
public class MainActivity extends BaseActivity implements MyWalletPresenter.MyWalletView, NearDustbinPresenter.NearDustbinListView,
        VersionUpdatePresenter.VersionUpdateView {
    private static String TAG = MainActivity.class.getSimpleName();
    /**
     * The view fields below stay null until ButterKnife.bind runs in onCreate, so nothing may
     * touch them before that call.
     */
    @BindView(R.id.home_banner_view)
    Banner mHomeBannerView;
    @BindView(R.id.iv_my_account)
    ImageView mIvMyAccount;
    @BindView(R.id.my_account)
    TextView mMyAccount;
    @BindView(R.id.tv_my_account)
    TextView mTvMyAccount;
    @BindView(R.id.rl_my_account)
    RelativeLayout mRlMyAccount;
    @BindView(R.id.iv_account_details)
    ImageView mIvAccountDetails;
    @BindView(R.id.rl_account_details)
    RelativeLayout mRlAccountDetails;
    @BindView(R.id.iv_latest_price)
    ImageView mIvLatestPrice;
    @BindView(R.id.rl_latest_price)
    RelativeLayout mRlLatestPrice;
    @BindView(R.id.iv_my)
    ImageView mIvMy;
    @BindView(R.id.rl_my)
    RelativeLayout mRlMy;
    @BindView(R.id.rl_middle)
    LinearLayout mRlMiddle;
    @BindView(R.id.iv_near_trash_can)
    ImageView mIvNearTrashCan;
    @BindView(R.id.near_address)
    TextView mNearAddress;
    @BindView(R.id.tv_near_address)
    TextView mTvNearAddress;
    @BindView(R.id.rl_near_trash_can_text)
    RelativeLayout mRlNearTrashCanText;
    @BindView(R.id.rl_near_trash_can)
    RelativeLayout mRlNearTrashCan;
    @BindView(R.id.rl_title_bar)
    RelativeLayout mRlTitleBar;
    @BindView(R.id.iv_two_code)
    ImageView mIvTwoCode;
    @BindView(R.id.rl_two_code)
    RelativeLayout mRlTwoCode;
    @BindView(R.id.layout_space)
    FrameLayout mLayoutSpace;
    /**
     * Both presenters are created on the first onResume, and the receiver calls them. The location
     * broadcast can only follow startLocation, which runs after they are assigned.
     */
    MyWalletPresenter myWalletPresenter;
    NearDustbinPresenter mNearDustbinPresenter;
    //广播接收者
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The location branch reads the coordinates the location listener has just saved. The
            // default strings apply only when a key is absent. The radius is always passed as the
            // string "1000".
            if (intent.getAction().equals("BROADCAST_UPDATE_MY_LOACTION")) {
                String lat = PreferencesUtils.getString(mContext, "LOCATION_LAT", "22.586578");
                String lng = PreferencesUtils.getString(mContext, "LOCATION_LNG", "113.928133");
                getNearDustbinList(lng, lat, "1000");
            } else if (intent.getAction().equals("BROADCAST_UPDATE_ACCOUNT_INFOR")) {
                // An empty token means no one is logged in, so the wallet request is skipped
                // instead of being sent without credentials.
                if (getToken().length() == 0)
                    return;
                HashMap<String, String> map = new HashMap<>();
                myWalletPresenter.postMyWallet(map, UrlMannger.WALLET_URL, mContext);
            }
        }
    };
    //定位：取到一次位置后保存，并通知刷新附近的回收箱
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
            PreferencesUtils.putString(mContext, "LOCATION_LAT", String.valueOf(location.getLatitude()));
            PreferencesUtils.putString(mContext, "LOCATION_LNG", String.valueOf(location.getLongitude()));
            try {
                // Reverse geocoding asks for at most one result. When it returns none or throws
                // IOException, the previously saved LOCATION_ADDRESS stays and later serves as the
                // fallback text in getNearDustbinList.
                List<Address> addresses = new Geocoder(mContext).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && addresses.size() > 0) {
                    PreferencesUtils.putString(mContext, "LOCATION_ADDRESS", addresses.get(0).getAddressLine(0));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The broadcast reaches the receiver registered in onCreate, which reloads the dustbin
            // list with the coordinates just saved.
            sendBroadcast(new Intent("BROADCAST_UPDATE_MY_LOACTION"));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
    /**
     * Filled once in initView with the five banner URLs; nothing else adds to it.
     */
    List<String> imageList = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long firstTime = 0;

    private void getNearDustbinList(String longitude, String latitude, String radius) {
        HashMap<String, String> map = new HashMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("radius", radius);
        mNearDustbinPresenter.getNearDustbinList(map, UrlMannger.NEAR_DUSTBIN_LIST_URL, mContext);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_UPDATE_MY_LOACTION");
        intentFilter.addAction("BROADCAST_UPDATE_ACCOUNT_INFOR");
        // The receiver is registered here and unregistered in onDestroy, so it listens for the
        // activity's whole lifetime, including while it is paused.
        registerReceiver(receiver, intentFilter);
        ButterKnife.bind(this);
        // The permission request is asynchronous. The answer arrives in
        // onRequestPermissionsResult, which starts location once access is granted.
        requestPermission();

        initView();
        mContext.getResources().getColor(R.color.color_808080);
        setNoActionBarColor(0);
    }

    public void initView() {
        String baseUrl = UrlMannger.URL;
        String url1 = baseUrl + "/user/static/images/ad/home/1.png";
        String url2 = baseUrl + "/user/static/images/ad/home/2.png";
        String url3 = baseUrl + "/user/static/images/ad/home/3.png";
        String url4 = baseUrl + "/user/static/images/ad/home/4.png";
        String url5 = baseUrl + "/user/static/images/ad/home/5.png";
        imageList.add(url1);
        imageList.add(url2);
        imageList.add(url3);
        imageList.add(url4);
        imageList.add(url5);
        setBanner(imageList);

        // On devices with a navigation bar, the spacer view is sized to that bar's height so the
        // bottom content is not covered by it.
        if (PublicUtils.getInstance().checkDeviceHasNavigationBar(mContext)) {
            int spaceHeight = PublicUtils.getInstance().getNavigationBarHeight(mContext);
            ViewGroup.LayoutParams layoutParams = mLayoutSpace.getLayoutParams();
            layoutParams.height = spaceHeight;
            mLayoutSpace.setLayoutParams(layoutParams);
        }
    }

    private void setBanner(List<String> images) {
        //设置图片加载器
        mHomeBannerView.setImageLoader(new GlideImageLoader());
        //设置图片集合
        mHomeBannerView.setImages(images);
        //设置轮播时间
        mHomeBannerView.setDelayTime(2000);
        //开始轮播
        mHomeBannerView.start();
        mHomeBannerView.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                Log.i("textLog", "banner position :" + position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null presenter marks the first resume, so the block runs once per activity instance.
        // Only the longitude is checked for emptiness; the latitude is taken as stored together
        // with it.
        if (myWalletPresenter == null) {
            myWalletPresenter = new MyWalletPresenter(this);
            mNearDustbinPresenter = new NearDustbinPresenter(this);
            String lng = PreferencesUtils.getString(mContext, "LOCATION_LNG", "");
            String lat = PreferencesUtils.getString(mContext, "LOCATION_LAT", "");
            if (lng.length() != 0) {
                getNearDustbinList(lng, lat, "1000");
            }
            getVersionInfo();
            startLocation();
        }
        // Every resume after a login refreshes the wallet score, so a score changed on another
        // screen shows up when the user returns.
        if (getToken().length() == 0)
            return;
        HashMap<String, String> map = new HashMap<>();
        myWalletPresenter.postMyWallet(map, UrlMannger.WALLET_URL, mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener here also covers the case where no fix ever arrived, so the
        // listener does not stay registered after the activity is gone.
        unregisterReceiver(receiver);
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(locationListener);
    }

    // 权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is first passed to the permissions manager. startLocation then runs whatever
        // was granted, because it checks the location permissions itself.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        startLocation();
    }

    /**
     * 有定位权限时开始定位
     */
    private void startLocation() {
        // Location starts when either fine or coarse access is granted; it returns early only when
        // both are missing.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Empty Criteria with enabledOnly set to true picks any enabled provider. When none is
        // enabled the result is null and no updates are requested, so the dustbin address depends
        // on saved coordinates.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider != null) {
            locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
        }
    }

    private void requestPermission() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_SETTINGS,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS},
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied(String permission) {
                    }
                });
    }

    //判断是否有相机权限
    public boolean hasPermission() {
        // Only the camera permission is checked; it gates the scan tile in onViewClicked.
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    @OnClick({R.id.rl_latest_price, R.id.rl_my, R.id.rl_near_trash_can, R.id.rl_account_details, R.id.rl_two_code})
    public void onViewClicked(View view) {
        // This check comes before the switch, so with no token every tile, including the scan
        // tile, opens LoginActivity.
        if (getToken().length() == 0) {
            AppManager.getAppManager().startActivity(this, new Intent(this, LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.rl_account_details:
                AppManager.getAppManager().startActivity(this, new Intent(this, AccountListActivity.class));
                break;
            case R.id.rl_latest_price:
                AppManager.getAppManager().startActivity(this, new Intent(this, RecentlyPriceActivity.class));
                break;
            case R.id.rl_my:
                AppManager.getAppManager().startActivity(this, new Intent(this, MeActivity.class));
                break;
            case R.id.rl_near_trash_can:
                AppManager.getAppManager().startActivity(this, new Intent(this, NearRubbishActivity.class));
                break;
            case R.id.rl_two_code:
                // Without camera permission a dialog is shown instead of opening the scanner.
                if (!hasPermission()) {
                    PublicUtils.getInstance().showCameraPermissionDialog(mContext);
                } else {
                    AppManager.getAppManager().startActivity(this, new Intent(this, QcodeCaptureActivity.class));
                }
                break;
            default:
                AppManager.getAppManager().startActivity(this, new Intent(this, AccountListActivity.class));
                break;
        }
    }

    /**
     * 监听返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 当按下返回键时
            // 判断两次时间间隔是否在2秒以内，如果是，结束程序，否则提示“再次点击退出应用”
            long secondTime = System.currentTimeMillis();

            // Example: a press at 10000 ms shows the hint and sets firstTime to 10000. A press at
            // 11500 ms gives a gap of 1500, which is within 2000, so the app exits. A press at
            // 12100 ms instead would give a gap of 2100, show the hint again and reset firstTime.
            if (secondTime - firstTime > 2000) {
                ToastUtils.getInstance().show(mContext, "再次点击返回按钮退出应用");
                firstTime = secondTime;
                // Returning true consumes the first press so the activity is not closed by it.
                return true;
            } else {
                AppManager.getAppManager().AppExit(mContext);
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void fail(String msg) {

    }

    @Override
    public void getNearDustbinList(List<DustbinNearEntity> beans) {
        if (beans.size() > 0) {
            // Only the first entry of the list is shown, so the presenter's ordering decides which
            // address appears.
            mTvNearAddress.setText(beans.get(0).getAddress());
        } else {
            // With an empty list, the text shows the address last saved by reverse geocoding, or
            // this literal when none was ever saved.
            String address = PreferencesUtils.getString(mContext, "LOCATION_ADDRESS", "广东省深圳市南山区留仙洞工业区");
            mTvNearAddress.setText(address);
        }
    }

    @Override
    public void getMyWalletInfor(String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            // The key is read as "scroe". optDouble gives NaN when the key is missing or not
            // numeric, and malformed JSON throws JSONException, which leaves the displayed score
            // unchanged.
            double score = jsonObject.optDouble("scroe");
            // BigDecimal.valueOf formats through Double.toString: a score of 12.5 is shown as
            // "12.5" and a score of 3 as "3.0".
            BigDecimal big = BigDecimal.valueOf(score);
            Log.i(TAG, "" + big);
            mTvMyAccount.setText("" + big);
        } catch (JSONException | NumberFormatException e) {
            // A reply without a score gives NaN, which BigDecimal refuses: the shown score stays.
            e.printStackTrace();
        }
    }

    private void getVersionInfo() {
        // All parameters travel in the query string: the version code, systemType=android, the
        // version name and appType=2. The map passed to the presenter is therefore empty.
        String versionUrl = UrlMannger.VERSION_URL + "?versionCode=" + PublicUtils.getInstance().getversionCodeInfor(mContext)
                + "&systemType=android&version=" + PublicUtils.getInstance().getSoftVersionInfor(mContext) + "&appType=2";
        new VersionUpdatePresenter(this).getVersion(new HashMap<String, String>(), versionUrl, mContext);
    }

    @Override
    public void getVersionUpdate(VersionInforBean versionInforBean) {
        // 与个人中心相同：逐段比较版本号，服务器版本更新时提示更新
        if (PublicUtils.getInstance().isNewerVersion(versionInforBean.getVersion(),
                PublicUtils.getInstance().getSoftVersionInfor(mContext))) {
            PublicUtils.getInstance().showDialogCheckVersion(mContext, versionInforBean);
        }
    }
}
