/*
 * Map fragment that centres a tilted camera on one coordinate pair and places an orange marker
 * there. The coordinates come from the constructor or setLocation and are read only in
 * onActivityCreated, which builds the marker position and camera and starts the asynchronous map
 * load. onMapReady then applies them; if a map is already held from an earlier ready call,
 * onActivityCreated applies them at once.
 */
package com.belvarel.medical.location;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class LocationInfoMapFragment extends MapFragment implements OnMapReadyCallback {

    private double lat;
    private double lon;

    private GoogleMap map;

    private LatLng latLng;

    private CameraPosition cameraPosition;

    /**
     * Leaves both coordinates at 0.0; the framework uses this constructor when it recreates the
     * fragment, so setLocation is the only other way to supply them before onActivityCreated.
     */
    public LocationInfoMapFragment(){

    }

    @SuppressLint("ValidFragment")
    public LocationInfoMapFragment(double lat, double lon){
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * Takes effect only if called before onActivityCreated, since latLng and cameraPosition are
     * built there and not rebuilt.
     */
    public void setLocation(double lat, double lon){
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // latLng and cameraPosition are built right after this request, before onMapReady can use
        // them.
        getMapAsync(this);
        latLng = new LatLng(lat, lon);
        cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(lat, lon))      // Sets the center of the map to the given location
                .zoom(14.5f)                   // Sets the zoom
                .bearing(0)                // Sets the orientation of the camera to north
                .tilt(45)                   // Sets the tilt of the camera to 45 degrees
                .build();
        // A map kept from an earlier ready call is updated right away instead of waiting for the
        // new callback.
        if(map != null){
            mapOperations(latLng,cameraPosition);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        mapOperations(latLng, cameraPosition);
    }

    /**
     * Needs map to be non-null. Each call adds another marker without removing earlier ones and
     * moves the camera without animation.
     */
    private void mapOperations(LatLng latLng, CameraPosition cameraPosition) {
        map.getUiSettings()
                .setZoomControlsEnabled(false);

        map.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
}
