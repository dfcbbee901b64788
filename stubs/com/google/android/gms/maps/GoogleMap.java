// Stand-in for the Google Maps Android API (com.google.android.gms.maps). Play services are a host
// not here and the served builds are AndroidX-only, so this is a plain View-based map that keeps
// its markers and camera and calls listeners as the API does.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** The map shown by a MapView: its markers, camera and listeners. */
public final class GoogleMap {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final Runnable redraw;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private Marker infoWindowMarker;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnCameraChangeListener cameraChangeListener;

    GoogleMap(final MapView view) {
        this.view = view;
        redraw = new Runnable() {
            @Override
            public void run() {
                view.invalidate();
            }
        };
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] added = new Marker[1];
        Marker marker = new Marker(options, redraw, new Runnable() {
            @Override
            public void run() {
                markers.remove(added[0]);
                if (infoWindowMarker == added[0]) {
                    infoWindowMarker = null;
                }
                view.invalidate();
            }
        });
        added[0] = marker;
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    /** There is no animation: the camera arrives at once, then the listener hears of it. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density);
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    List<Marker> getMarkers() {
        return markers;
    }

    Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /**
     * A tap on the open info window reports a click on it; a tap on a visible marker opens that
     * marker's info window; a tap elsewhere closes it.
     */
    void onTap(int x, int y, float touchRadius) {
        if (infoWindowMarker != null && infoWindowMarker.isVisible()
                && view.infoWindowBounds(infoWindowMarker).contains(x, y)) {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
            }
            return;
        }
        Projection projection = getProjection();
        Marker nearest = null;
        double nearestDistance = touchRadius;
        for (Marker marker : markers) {
            if (marker.isVisible()) {
                Point point = projection.toScreenLocation(marker.getPosition());
                double distance = Math.hypot(point.x - x, point.y - y);
                if (distance <= nearestDistance) {
                    nearest = marker;
                    nearestDistance = distance;
                }
            }
        }
        infoWindowMarker = nearest;
        view.invalidate();
    }
}
