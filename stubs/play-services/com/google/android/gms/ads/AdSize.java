/* Stand-in for Google Play services (no ad, analytics, indexing or invitation service here): only the members the app calls. */
package com.google.android.gms.ads;

public class AdSize {
    public AdSize(int width, int height) {
    }
}
