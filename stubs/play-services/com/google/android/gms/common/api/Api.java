/* Stand-in for Google Play services (no ad, analytics, indexing or invitation service here): only the members the app calls. */
package com.google.android.gms.common.api;

/** One Play services API that a GoogleApiClient is built with. */
public final class Api {
}
