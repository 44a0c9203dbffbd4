package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's app object (Google services, not served): connects to nothing.
 */
public class FirebaseApp {

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        // A new object on every call; Firebase returns its single default app.
        return new FirebaseApp();
    }
}
