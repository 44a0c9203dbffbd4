/*
 * Maps keys 1 to 3 to width and height pairs, from 1080 by 1920 down to 480 by 800.
 */
package com.lorsator.Activity;

import java.util.HashMap;

class ResolutionMap extends HashMap<Integer, int[]> {
    final DeliveryDetailsActivity activity;

    ResolutionMap(DeliveryDetailsActivity activity) {
        this.activity = activity;
        put(1, new int[]{1080, 1920});
        put(2, new int[]{720, 1080});
        put(3, new int[]{480, 800});
    }
}
