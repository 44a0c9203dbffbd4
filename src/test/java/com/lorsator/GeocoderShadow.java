/*
 * Replaces Geocoder's place-name lookup under Robolectric with a static table that tests fill
 * through place(). A registered name yields one Address with the stored latitude and longitude,
 * while an unknown name or a maxResults of zero or less yields an empty list. Each lookup also
 * records whether it ran on the main looper, for tests to assert on. The Resetter clears both the
 * table and the flag between tests.
 */
package com.lorsator;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the device's geocoding service, which a run here lacks (the framework's own call
 * waits for a provider and times out): a place name is answered with the position a test gave it,
 * any other name with no match.
 */
@Implements(Geocoder.class)
public class GeocoderShadow {

    /**
     * Shared by all Geocoder instances. Registering a name again replaces its earlier position.
     */
    private static final Map<String, double[]> PLACES = new HashMap<>();

    /** Whether a lookup has run on the main thread, where its wait would freeze the screen. */
    public static boolean askedOnMainThread;

    /** Names a place, as a geocoding provider would know it. */
    public static void place(String name, double latitude, double longitude) {
        PLACES.put(name, new double[]{latitude, longitude});
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        // The flag is ORed in, so a single main-thread call keeps it true until reset.
        askedOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
        List<Address> found = new ArrayList<>();
        double[] position = PLACES.get(name);
        if (position != null && maxResults > 0) {
            Address address = new Address(Locale.ROOT);
            address.setLatitude(position[0]);
            address.setLongitude(position[1]);
            found.add(address);
        }
        return found;
    }

    @Resetter
    public static void reset() {
        PLACES.clear();
        askedOnMainThread = false;
    }
}
