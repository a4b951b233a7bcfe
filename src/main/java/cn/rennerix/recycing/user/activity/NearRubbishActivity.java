/*
 * Shows recycling bins near the stored location on an AMap map and lets the user pick one to
 * navigate to. onCreate turns the saved location into myLocation. Each onResume sends a search
 * centred on it through NearDustbinPresenter, and its callback refills mDustbinNearEntityList,
 * draws the markers and fits the camera to them. Marker titles carry list indexes. The shared
 * field postion is set by marker clicks and by info-window building, and it decides which bin the
 * navigation panel routes to. The MapView's lifecycle is forwarded from onCreate, onResume,
 * onPause and onDestroy.
 */
package cn.rennerix.recycing.user.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.rennerix.recycing.user.R;
import cn.rennerix.recycing.user.adapter.MyRubbishViewAdapter;
import cn.rennerix.recycing.user.base.BaseActivity;
import cn.rennerix.recycing.user.consant.UrlMannger;
import cn.rennerix.recycing.user.entity.DustbinNearEntity;
import cn.rennerix.recycing.user.http.NearDustbinPresenter;
import cn.rennerix.recycing.user.utils.AMapUtil;
import cn.rennerix.recycing.user.utils.GoToMapUtil;
import cn.rennerix.recycing.user.utils.PreferencesUtils;
import cn.rennerix.recycing.user.utils.ToastUtils;
import cn.rennerix.recycing.user.view.PubToolBar;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity registers itself in setUpMap as the map's marker-click, info-window-click, drag
 * listener and info-window adapter, so the overrides below run on map events.
 */
public class NearRubbishActivity extends BaseActivity implements AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener,
        AMap.OnMarkerDragListener, AMap.InfoWindowAdapter {
    /**
     * Looked up by the same id as the ButterKnife field mMapview. All map access and lifecycle
     * forwarding go through this reference.
     */
    private MapView mapView;
    /**
     * Stays null until the first search result arrives. Its nullness is the gate for the one-time
     * map setup.
     */
    private AMap aMap;
    @BindView(R.id.pubToolbar)
    PubToolBar mPubToolbar;
    @BindView(R.id.mapview)
    MapView mMapview;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_navigation)
    TextView mTvNavigation;
    @BindView(R.id.ly_main_navigation)
    LinearLayout mLyMainNavigation;

    Context mContext = this;
    NearDustbinPresenter mNearDustbinPresenter;
    /**
     * Each fetch in onResume replaces what earlier fetches returned.
     */
    List<DustbinNearEntity> mDustbinNearEntityList = new ArrayList<>();
    /**
     * Built once in onCreate from preferences. It is null when any stored value is empty, which
     * stops the search and leaves out the own-location marker.
     */
    DustbinNearEntity myLocation;
    Resources mResources;
    /**
     * These raw stored strings are kept so the navigation click can parse them again as the route
     * start.
     */
    String currentLat = "";
    String currentLng = "";
    String currentAddress = "";
    /**
     * Index into mDustbinNearEntityList of the marker last clicked or shown. With the default 0, a
     * navigation tap before any marker interaction targets the first bin.
     */
    int postion = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near);
        setNoActionBarColor(mContext.getResources().getColor(R.color.colorMainPrimary));
        mResources = getResources();
        mapView = findViewById(R.id.mapview);
        // MapView needs the saved state forwarded here before the map is used.
        mapView.onCreate(savedInstanceState);
        // Must follow setContentView so the views exist. It also wires the ly_main_navigation
        // click to onViewClicked.
        ButterKnife.bind(this);
        setToolBarTitle(mPubToolbar, R.string.recycle_bin_nearby);
        myLocation = showMyLocation();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Created once and reused on later resumes, so the result listener is registered only
        // once.
        if (mNearDustbinPresenter == null) {
            mNearDustbinPresenter = new NearDustbinPresenter(new NearDustbinPresenter.NearDustbinListView() {
                @Override
                public void getNearDustbinList(List<DustbinNearEntity> dustbinNearEntityList) {
                    // Cleared and refilled in place rather than replaced, so every method keeps
                    // reading the same list instance.
                    mDustbinNearEntityList.clear();
                    mDustbinNearEntityList.addAll(dustbinNearEntityList);
                    // Map setup runs only on the first result. Later fetches replace the list but
                    // add no markers.
                    if (aMap == null) {
                        aMap = mapView.getMap();
                        if (AMapUtil.checkReady(NearRubbishActivity.this, aMap)) {
                            setUpMap();
                            loadMapViewdates(aMap);
                        }
                    }
                    for (int i = 0; i < dustbinNearEntityList.size(); i++) {
                        Log.i("DustbinNearEntityText", "" + dustbinNearEntityList.get(i).getDustbinNearEntityInfor());
                    }
                    Log.i("DustbinNearEntityText", "" + dustbinNearEntityList.size());
                }

                @Override
                public void fail(String errorString) {
                    ToastUtils.getInstance().show(mContext, errorString);
                }
            });
        }
        // The search is centred on the stored location, and the radius is sent as the string
        // "1000". Without a stored location there is no centre, and nothing is searched.
        if (myLocation == null) {
            return;
        }
        // Longitude comes first because getNearDustbinList takes lon before lat.
        double lon = myLocation.getLongitude();
        double lat = myLocation.getLatitude();
        // With the default preferences this sends longitude "113.928133", latitude "22.586578" and
        // radius "1000".
        getNearDustbinList(String.valueOf(lon), String.valueOf(lat), "1000");
    }

    /**
     * @param lon      定位的经度
     * @param lat      定位的纬度
     * @param redius   搜索半径
     */
    private void getNearDustbinList(String lon, String lat, String redius) {
        // The parameters go as a string map to NEAR_DUSTBIN_LIST_URL, and the reply arrives
        // through the listener built in onResume. This relies on mNearDustbinPresenter already
        // existing, which onResume guarantees.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("longitude", lon);
        hashMap.put("latitude", lat);
        hashMap.put("radius", redius);
        mNearDustbinPresenter.getNearDustbinList(hashMap, UrlMannger.NEAR_DUSTBIN_LIST_URL, mContext);
    }


    private DustbinNearEntity showMyLocation() {
        DustbinNearEntity mDustbinNearEntity = null;
        // Missing keys fall back to the defaults, so only values saved as empty strings make this
        // return null. A stored value that is not a number makes parseDouble throw.
        currentLat = PreferencesUtils.getString(mContext, "LOCATION_LAT", "22.586578");
        currentLng = PreferencesUtils.getString(mContext, "LOCATION_LNG", "113.928133");
        currentAddress = PreferencesUtils.getString(mContext, "LOCATION_ADDRESS", "示例省示例市示例区示例路1号");
        // All three values must be non-empty for a location entity to be built.
        if (!currentLat.equals("")&&!currentLng.equals("")&&!currentAddress.equals("")) {
            mDustbinNearEntity=new DustbinNearEntity();
            mDustbinNearEntity.setLatitude(Double.parseDouble(currentLat));
            mDustbinNearEntity.setLongitude(Double.parseDouble(currentLng));
            // The address is stored as the biotope, which showPointLocations shows as the own
            // marker's snippet.
            mDustbinNearEntity.setBiotope(currentAddress);
        }
        return mDustbinNearEntity;
    }

    private void setUpMap() {
        aMap.getUiSettings().setZoomControlsEnabled(false);//设置地图缩放控制
        aMap.setOnMarkerClickListener(this);// 对marker标注点点击响应事件
        aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
        aMap.setOnMarkerDragListener(this);// 设置marker可拖拽事件监听器
        // After the map finishes loading, the camera is fitted again with the same bounds used
        // right after setUpMap.
        aMap.setOnMapLoadedListener(new MapLoadedListener());
        // Markers are drawn from the list as filled by the current callback.
        showPointLocations(mDustbinNearEntityList);
    }

    @OnClick(R.id.ly_main_navigation)
    public void onViewClicked() {
        try {
            // The route runs from the stored location to the bin at postion. The destination name
            // comes from getAddress, while the info window shows getName.
            if (GoToMapUtil.isGdMapInstalled()) {
                double slat, slon, dlat, dlon;
                String sname, dname;
                slat = Double.parseDouble(currentLat);
                slon = Double.parseDouble(currentLng);
                sname = currentAddress;
                // Any exception in this block, including an index past the end of an empty list,
                // lands in the catch and shows the same install message.
                dlat = mDustbinNearEntityList.get(postion).getLatitude();
                dlon = mDustbinNearEntityList.get(postion).getLongitude();
                dname = mDustbinNearEntityList.get(postion).getAddress();
                Log.i("textLogLocation", "dlat :" + dlat + "dlon "+dlon +"dname "+dname);
                Log.i("textLogLocation", "slat :" + slat + "slon :" + slon + "sname : "+sname);
                GoToMapUtil.openGaoDeNavi(mContext, slat, slon, sname, dlat, dlon, dname);
            } else {
                Toast.makeText(this, "请先安装高德地图APP", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "请先安装高德地图APP", Toast.LENGTH_LONG).show();
        }
    }

    class MapLoadedListener implements AMap.OnMapLoadedListener {
        @Override
        public void onMapLoaded() {
            loadMapViewdates(aMap);
        }
    }

    /**
     * Builds bounds from every bin plus the own location when present, then moves the camera so
     * all of them fit. For example, on a density-3.0 screen the padding is dip2px(12) = 36 px,
     * times 4 = 144 px on each side.
     */
    private void loadMapViewdates(AMap aMap) {
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        LatLng latLng;
        for (int i = 0; i < mDustbinNearEntityList.size(); i++) {
            DustbinNearEntity dustbinNearEntity = mDustbinNearEntityList.get(i);
            double lat = dustbinNearEntity.getLatitude();
            double lon = dustbinNearEntity.getLongitude();
            latLng = new LatLng(lat, lon);
            Log.i("textLog", "myLocation.getLatLng() is " + latLng.toString());
            bounds.include(latLng);//把回收箱的点加入范围
        }
        if (myLocation != null) {
            double lat = myLocation.getLatitude();
            double lon = myLocation.getLongitude();
            latLng = new LatLng(lat, lon);
            bounds.include(latLng);
            Log.i("textLog", "myLocation.getLatLng() is " + latLng.toString());
        }
        int padding = dip2px(mContext, 12) * 4;
        Log.i("textLog", "padding is " + padding);
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), padding));//让他跟着最大范围的变化移动
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel. For example, 12 dp at
     * density 1.33 gives 15.96 + 0.5, which becomes 16 rather than 15.
     */
    public static int dip2px(Context context, float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5f);
    }

    /**
     * 在地图中添加回收箱和当前位置的标记点。
     */
    public void showPointLocations(List<DustbinNearEntity> list) {
        // Both icons are decoded once per call and shared by all markers added in it.
        BitmapDescriptor recycleIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_recycle));
        BitmapDescriptor myLocationIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_my_location));
        // Removes any earlier markers so a redraw does not stack duplicates.
        aMap.clear();
        Marker marker = null;
        for (int i = 0; i < list.size(); i++) {
            double lat = list.get(i).getLatitude();
            double lon = list.get(i).getLongitude();
            String address = list.get(i).getBiotope();
            LatLng latLng = new LatLng(lat, lon);
            // The title is the list index as a string, which getInfoWindow and onMarkerClick parse
            // back into postion. The snippet is the bin's biotope.
            marker = aMap.addMarker(new MarkerOptions().position(latLng).title(String.valueOf(i)).snippet(address).icon(recycleIcon).draggable(true));
        }
        if (myLocation != null) {
            double lat = myLocation.getLatitude();
            double lon = myLocation.getLongitude();
            LatLng latLng = new LatLng(lat, lon);
            Log.i("textLog", "myLocation.getLatLng()" + latLng.toString());
            // The own marker is titled list.size() + 1. With 3 bins the titles are "0", "1" and
            // "2", and the own location gets "4". The size + 1 checks elsewhere test for this
            // value.
            marker = aMap.addMarker(new MarkerOptions().position(latLng).title(String.valueOf(list.size() + 1)).snippet(myLocation.getBiotope()).icon(myLocationIcon).draggable(true));
        }
        // Opens the window of the last marker added: the own location if present, otherwise the
        // last bin. If the list is empty and myLocation is null, marker is still null here.
        marker.showInfoWindow();// 设置默认显示一个infowinfow
    }

    /*
     * 监听点击infowindow窗口事件回调
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    /**
     * As a side effect, building a window sets postion, so showing a window also changes the
     * navigation target. The own-location marker gets no custom view.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = null;
        postion = Integer.parseInt(marker.getTitle());
        Log.i("textLogLocation", "postion  is " + postion);
        if (mDustbinNearEntityList.size() + 1 == postion) {
            return null;
        }
        // Inflated with no parent because the map, not a view hierarchy, hosts this window.
        infoWindow = getLayoutInflater().inflate(R.layout.layout_dustbin_windows, null);
        TextView tvNavigation = infoWindow.findViewById(R.id.tv_navigation);
        TextView tvType = infoWindow.findViewById(R.id.tv_type);
        RecyclerView rvMyDustbin = infoWindow.findViewById(R.id.rv_my_dustbin);
        String name = mDustbinNearEntityList.get(postion).getName();
        tvType.setText("名称：" + name);
        showInfoWindowDate(rvMyDustbin, postion);
        // The listener reads the field postion when tapped, not when the window was built. It
        // fills the bottom address panel through updateAddres.
        tvNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAddres(postion);
            }
        });
        return infoWindow;
    }

    /**
     * Lists the box entries of the bin at position in a vertical RecyclerView inside the info
     * window.
     */
    public void showInfoWindowDate(RecyclerView recyclerView, int position) {
        List<DustbinNearEntity.DustbinBoxListBean> rubbishTypeList = mDustbinNearEntityList.get(position).getDustbinBoxList();
        MyRubbishViewAdapter myRubbishViewAdapter = new MyRubbishViewAdapter(rubbishTypeList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(myRubbishViewAdapter);
    }

    /**
     * Hides the navigation panel for the own-location index. Otherwise it shows the panel with the
     * bin's detailed address. Any exception raised here is caught and ignored.
     */
    public void updateAddres(int position) {
        Log.i("textLog11", "postion is " + position + "size " + mDustbinNearEntityList.size());
        try {
            if (mDustbinNearEntityList.size() + 1 == position) {
                mLyMainNavigation.setVisibility(View.GONE);
                ToastUtils.getInstance().show(mContext, "亲，你在当前位置！");
            } else {
                mLyMainNavigation.setVisibility(View.VISIBLE);
                String addressDetailed = mDustbinNearEntityList.get(position).getAddressDetailed();
                // An empty or missing detailed address falls back to the stored address.
                if (addressDetailed == null || addressDetailed.length() == 0) {
                    addressDetailed = currentAddress;
                }
                mTvAddress.setText("" + addressDetailed);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
    }

    //marker的点击事件
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map carry on with its default handling of the click after
        // postion is updated.
        postion = Integer.parseInt(marker.getTitle());
        Log.i("textLogLocation ", "postion : " + postion);
        Log.i("textLogLocation ", "mDustbinNearEntityList.size() : " + mDustbinNearEntityList.size());
        if (postion == mDustbinNearEntityList.size() + 1) {
            // As in updateAddres: the own location has no route, so the navigation panel goes.
            mLyMainNavigation.setVisibility(View.GONE);
            ToastUtils.getInstance().show(mContext, "我的当前位置");
        }
        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Forwards pause to the MapView, matching the onResume call above.
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
