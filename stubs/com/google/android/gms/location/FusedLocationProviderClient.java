package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play services' fused location provider (a device service): hands on to
 * android.location.LocationManager. Each enabled provider (GPS, network, fused) gets a listener;
 * every fix it reports reaches the LocationCallback on the given Looper.
 */
public class FusedLocationProviderClient {

    /** Registrations are kept per callback for the whole process, as the device service does. */
    private static final Map<LocationCallback, List<LocationListener>> registrations = new HashMap<>();

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * A callback that is already registered is registered afresh. The providers decide how often
     * fixes come, so the request's intervals only describe what the app would like.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback,
            Looper looper) {
        removeLocationUpdates(callback);
        List<LocationListener> listeners = new ArrayList<>();
        for (String provider : locationManager.getProviders(true)) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Each fix arrives alone, so GPS and network fixes reach the callback
                    // separately; the fused provider merges its sources into one stream.
                    callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
                }
            };
            // The request's priority is not read here; Play services uses it to choose sources,
            // while this stub listens to every enabled provider but the passive one.
            locationManager.requestLocationUpdates(provider, 0L, 0f, listener, looper);
            listeners.add(listener);
        }
        synchronized (registrations) {
            registrations.put(callback, listeners);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        List<LocationListener> listeners;
        synchronized (registrations) {
            listeners = registrations.remove(callback);
        }
        if (listeners != null) {
            for (LocationListener listener : listeners) {
                locationManager.removeUpdates(listener);
            }
        }
        return Tasks.forResult(null);
    }
}
