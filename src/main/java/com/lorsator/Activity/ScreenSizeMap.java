/*
 * Maps keys 1 to 3 to two-value size arrays, the larger value second; get with any other key
 * returns null.
 */
package com.lorsator.Activity;

import java.util.HashMap;

class ScreenSizeMap extends HashMap<Integer, int[]> {
    final PatientDetailsActivity activity;

    ScreenSizeMap(PatientDetailsActivity activity) {
        this.activity = activity;
        put(1, new int[]{1080, 1920});//FHD
        put(2, new int[]{720, 1080});
        put(3, new int[]{480, 800});
    }
}
