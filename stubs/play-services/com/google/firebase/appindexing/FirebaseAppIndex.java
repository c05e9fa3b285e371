/* Stand-in for Google Play services and Firebase (no indexing service here): only the members the app calls. */
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;

/** The on-device index: the latest indexable for each URL, kept in memory. */
public class FirebaseAppIndex {
    private static final FirebaseAppIndex instance = new FirebaseAppIndex();
    final Map<String, Indexable> indexables = new LinkedHashMap<>();

    public static FirebaseAppIndex getInstance() {
        return instance;
    }

    public synchronized Task<Void> update(Indexable... updated) {
        for (Indexable indexable : updated) {
            indexables.put(indexable.url, indexable);
        }
        return new Task<>(null, null);
    }
}
