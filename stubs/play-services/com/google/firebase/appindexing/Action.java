/* Stand-in for Google Play services and Firebase (no indexing service here): only the members the app calls. */
package com.google.firebase.appindexing;

public class Action {
}
