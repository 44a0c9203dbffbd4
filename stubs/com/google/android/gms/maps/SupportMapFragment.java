package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Maps' map fragment (a renderer; the served Maps needs androidx and can't
 * host support-library fragments): a support Fragment with a plain view that hands out one
 * GoogleMap, which keeps what the app puts on it.
 */
public class SupportMapFragment extends Fragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /**
     * onMapReady comes later on the main thread; the map counts as loaded right after it.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (map == null) {
            map = new GoogleMap();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        map.onLoaded();
                    }
                });
            }
        });
    }
}
