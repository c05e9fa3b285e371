/* Stand-in for Google Play services and Firebase (no indexing service here): only the members the app calls. */
package com.google.firebase.appindexing;

public class Action {
    final String type;
    final String name;
    final String url;

    public Action(String type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }
}
