/* Stand-in for Google Play services and Firebase (no indexing service here): only the members the app calls. */
package com.google.firebase.appindexing;

public class Indexable {
    final String name;
    final String url;
    final String description;

    Indexable(String name, String url, String description) {
        this.name = name;
        this.url = url;
        this.description = description;
    }

    public static class Builder {
        private String name;
        private String url;
        private String description;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /** An indexable needs a name and a URL. */
        public Indexable build() throws FirebaseAppIndexingInvalidArgumentException {
            if (name == null || url == null) {
                throw new FirebaseAppIndexingInvalidArgumentException("Indexable needs a name and a URL");
            }
            return new Indexable(name, url, description);
        }
    }
}
