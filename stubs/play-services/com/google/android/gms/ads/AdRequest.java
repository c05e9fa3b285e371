/* Stand-in for Google Play services (no ad, analytics, indexing or invitation service here): only the members the app calls. */
package com.google.android.gms.ads;

public class AdRequest {
    /** There is no ad server: every request ends with this error. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static class Builder {
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
