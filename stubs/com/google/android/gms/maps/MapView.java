// Stand-in for the Google Maps Android API (com.google.android.gms.maps). Play services are a host
// not here and the served builds are AndroidX-only, so this is a plain View-based map that keeps
// its markers and camera and calls listeners as the API does.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Draws the markers as coloured dots over a plain background, with the open info window's title
 * and snippet; taps open info windows and click them. The camera is kept across saved state.
 */
public class MapView extends View {
    private static final String STATE_CAMERA = "com.google.android.gms.maps.MapView.camera";

    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(14 * density);
    }

    /** The map is handed over on the main thread once this call has returned, as the API does. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    callback.onMapReady(map);
                }
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_CAMERA);
        if (camera != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(camera[0], camera[1]), (float) camera[2], (float) camera[3], (float) camera[4])));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(STATE_CAMERA, new double[] {camera.target.latitude, camera.target.longitude,
                camera.zoom, camera.tilt, camera.bearing});
    }

    /** Nothing runs in the background, so there is nothing to resume, pause or trim. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    Rect infoWindowBounds(Marker marker) {
        Point point = map.getProjection().toScreenLocation(marker.getPosition());
        String title = marker.getTitle() == null ? "" : marker.getTitle();
        String snippet = marker.getSnippet() == null ? "" : marker.getSnippet();
        int pad = (int) (6 * density);
        int width = (int) Math.max(paint.measureText(title), paint.measureText(snippet)) + 2 * pad;
        int height = (int) (2 * paint.getTextSize()) + 2 * pad;
        int bottom = point.y - (int) (12 * density);
        return new Rect(point.x - width / 2, bottom - height, point.x + width / 2, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            map.onTap((int) event.getX(), (int) event.getY(), 24 * density);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(229, 227, 223));
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.getMarkers()) {
            if (marker.isVisible()) {
                Point point = projection.toScreenLocation(marker.getPosition());
                paint.setColor(marker.getIcon().getColor());
                canvas.drawCircle(point.x, point.y, 8 * density, paint);
            }
        }
        Marker open = map.getInfoWindowMarker();
        if (open != null && open.isVisible()) {
            Rect box = infoWindowBounds(open);
            paint.setColor(Color.WHITE);
            canvas.drawRect(box, paint);
            paint.setColor(Color.BLACK);
            int pad = (int) (6 * density);
            float line = paint.getTextSize();
            canvas.drawText(open.getTitle() == null ? "" : open.getTitle(), box.left + pad, box.top + pad + line, paint);
            canvas.drawText(open.getSnippet() == null ? "" : open.getSnippet(), box.left + pad, box.top + pad + 2 * line, paint);
        }
    }
}
