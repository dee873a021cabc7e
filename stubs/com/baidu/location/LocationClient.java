// Stand-in for the Baidu location SDK (com.baidu.location): hands on to the platform's GPS provider.
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener gps = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            // A scan span below one second means one fix per start or requestLocation.
            if (option.scanSpan < 1000) {
                manager.removeUpdates(this);
            }
            BDLocation location = toBDLocation(fix);
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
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

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** A listener registered twice still hears each fix once. */
    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        request();
    }

    public void stop() {
        started = false;
        manager.removeUpdates(gps);
    }

    /** Asks for a new fix; 0 when asked, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        request();
        return 0;
    }

    private void request() {
        // Only the platform GPS provider is asked; the Baidu SDK also gives network fixes when GPS
        // has none.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, Math.max(option.scanSpan, 0), 0, gps, Looper.getMainLooper());
    }

    private BDLocation toBDLocation(Location fix) {
        BDLocation location = new BDLocation();
        location.locType = 61; // a GPS fix
        // Coordinates are passed on as the platform gives them and coorType is ignored, unlike the
        // Baidu SDK, which converts each fix to the coordinate type that was set.
        location.latitude = fix.getLatitude();
        location.longitude = fix.getLongitude();
        location.radius = fix.getAccuracy();
        location.speed = fix.getSpeed() * 3.6f;
        if (fix.hasAccuracy()) {
            location.gpsAccuracyStatus = fix.getAccuracy() <= 20 ? 1 : fix.getAccuracy() <= 50 ? 2 : 3;
        }
        if (option.isNeedAddress) {
            try {
                List<android.location.Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    android.location.Address a = found.get(0);
                    location.address = new Address(a.getAddressLine(0));
                    location.city = a.getLocality();
                }
            } catch (IOException e) {
                // no address: the fix is delivered without one
            }
        }
        return location;
    }
}
