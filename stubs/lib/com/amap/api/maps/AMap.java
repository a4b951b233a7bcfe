// Stand-in for the AMap 3D map SDK's AMap: the map controller of a MapView. Holds the listeners
// and hands markers, camera moves and info windows to its MapView, which draws them plainly.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public final class AMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    OnMarkerClickListener markerClickListener;
    OnInfoWindowClickListener infoWindowClickListener;
    InfoWindowAdapter infoWindowAdapter;
    OnMarkerDragListener markerDragListener; // stored only: dragging is not simulated
    OnMapLoadedListener mapLoadedListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerClickListener = l;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) {
        infoWindowClickListener = l;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener l) {
        markerDragListener = l;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener l) {
        mapLoadedListener = l;
        view.fireLoadedIfLaidOut();
    }

    public void clear() {
        view.clearMarkers();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        view.addMarker(marker, options);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        view.setCamera(update);
    }

    /** Called by Marker.showInfoWindow(). */
    public void showInfoWindow(Marker marker) {
        InfoWindowAdapter a = infoWindowAdapter;
        // With no adapter nothing is shown here, whereas the SDK shows its default info window
        // with the marker's title and snippet.
        if (a == null) return;
        View window = a.getInfoWindow(marker);
        if (window == null) window = a.getInfoContents(marker);
        if (window != null) view.showInfoWindow(marker, window);
        else view.hideInfoWindow();
    }
}
