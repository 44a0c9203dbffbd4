/*
 * Callback that receives the polyline options for a path plus a zoom flag.
 */
package com.lorsator.Helper;

import com.google.android.gms.maps.model.PolylineOptions;

public interface DirectionPointListener {
    public void onPath(PolylineOptions lineOptions,Boolean zoom);
}
