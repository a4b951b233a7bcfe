// Stand-in for the AMap 3D map SDK's MapView: no map tiles, just a plain background with each
// marker drawn as a tappable icon, placed by projecting its LatLng into the view.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Map<Marker, ImageView> markerViews = new LinkedHashMap<Marker, ImageView>();
    private CameraUpdate camera;
    private Marker infoMarker;
    private View infoWindow;
    private boolean laidOut, loadedFired;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF2EFE9);
    }

    // The stand-in has no render thread or native resources, so there is nothing to restore,
    // pause or release.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public AMap getMap() {
        return map;
    }

    void addMarker(final Marker marker, MarkerOptions options) {
        ImageView v = new ImageView(getContext());
        Bitmap icon = options.getIcon() == null ? null : options.getIcon().getBitmap();
        if (icon != null) {
            v.setImageBitmap(icon);
        } else {
            // A marker without an icon becomes a red 14 dp dot; the SDK shows its own default
            // marker image instead.
            ShapeDrawable dot = new ShapeDrawable(new OvalShape());
            dot.getPaint().setColor(0xFFE53935);
            dot.setIntrinsicWidth(dp(14));
            dot.setIntrinsicHeight(dp(14));
            v.setImageDrawable(dot);
        }
        v.setTag(options.getPosition());
        v.setContentDescription(options.getTitle());
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AMap.OnMarkerClickListener l = map.markerClickListener;
                if (l == null || !l.onMarkerClick(marker)) marker.showInfoWindow();
            }
        });
        markerViews.put(marker, v);
        addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void clearMarkers() {
        for (ImageView v : markerViews.values()) removeView(v);
        markerViews.clear();
        hideInfoWindow();
    }

    void hideInfoWindow() {
        if (infoWindow != null) removeView(infoWindow);
        infoWindow = null;
        infoMarker = null;
    }

    void setCamera(CameraUpdate update) {
        camera = update;
        requestLayout();
    }

    void showInfoWindow(final Marker marker, View window) {
        if (!markerViews.containsKey(marker)) return;
        hideInfoWindow();
        if (window.getParent() instanceof ViewGroup) ((ViewGroup) window.getParent()).removeView(window);
        window.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AMap.OnInfoWindowClickListener l = map.infoWindowClickListener;
                if (l != null) l.onInfoWindowClick(marker);
            }
        });
        infoMarker = marker;
        infoWindow = window;
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Fires once, posted after the first layout; the SDK calls onMapLoaded when the map itself has
     * finished loading.
     */
    void fireLoadedIfLaidOut() {
        if (loadedFired || !laidOut || map.mapLoadedListener == null) return;
        loadedFired = true;
        post(new Runnable() {
            @Override
            public void run() {
                AMap.OnMapLoadedListener l = map.mapLoadedListener;
                if (l != null) l.onMapLoaded();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left, h = bottom - top;
        LatLngBounds box = null;
        int pad;
        if (camera != null) {
            box = camera.bounds;
            pad = camera.padding;
        } else {
            // With no camera set, the view fits all markers with 40 dp padding; the SDK opens at
            // its default camera position and does not fit markers.
            LatLngBounds.Builder b = new LatLngBounds.Builder();
            for (ImageView v : markerViews.values()) {
                if (v.getTag() != null) {
                    b.include((LatLng) v.getTag());
                    box = b.build();
                }
            }
            pad = dp(40);
        }
        for (ImageView v : markerViews.values()) {
            LatLng p = (LatLng) v.getTag();
            int x = w / 2, y = h / 2;
            if (box != null && p != null) {
                // Positions scale linearly with degrees of latitude and longitude, while the SDK
                // uses a Mercator projection, so points far apart in latitude land differently.
                x = place(p.longitude, box.southwest.longitude, box.northeast.longitude, pad, w);
                y = place(p.latitude, box.northeast.latitude, box.southwest.latitude, pad, h);
            }
            int mw = v.getMeasuredWidth(), mh = v.getMeasuredHeight();
            v.layout(x - mw / 2, y - mh, x - mw / 2 + mw, y); // anchored at its bottom centre
        }
        ImageView anchor = infoMarker == null ? null : markerViews.get(infoMarker);
        if (infoWindow != null && anchor != null) {
            int iw = infoWindow.getMeasuredWidth(), ih = infoWindow.getMeasuredHeight();
            int il = Math.max(0, Math.min((anchor.getLeft() + anchor.getRight() - iw) / 2, w - iw)); // kept inside
            int it = anchor.getTop() - ih >= 0 ? anchor.getTop() - ih : anchor.getBottom(); // below when no room above
            it = Math.max(0, Math.min(it, h - ih));
            infoWindow.layout(il, it, il + iw, it + ih);
        }
        laidOut = true;
        fireLoadedIfLaidOut();
    }

    /** Maps value from [from, to] onto [pad, size - pad]; a zero-size range maps to the centre. */
    private static int place(double value, double from, double to, int pad, int size) {
        if (from == to) return size / 2;
        return pad + (int) Math.round((value - from) / (to - from) * Math.max(0, size - 2 * pad));
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
