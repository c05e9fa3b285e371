/* Stand-in for Google Play services (no ad, analytics, indexing or invitation service here): only the members the app calls. */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
