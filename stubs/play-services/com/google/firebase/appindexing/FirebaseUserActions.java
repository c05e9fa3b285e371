/* Stand-in for Google Play services and Firebase (no indexing service here): only the members the app calls. */
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;

/** Logs nothing anywhere: there is no indexing service to report user actions to. */
public class FirebaseUserActions {
    private static final FirebaseUserActions instance = new FirebaseUserActions();

    public static FirebaseUserActions getInstance() {
        return instance;
    }

    public Task<Void> start(Action action) {
        return new Task<>(null, null);
    }

    public Task<Void> end(Action action) {
        return new Task<>(null, null);
    }
}
