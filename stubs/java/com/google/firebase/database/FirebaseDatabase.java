// Stand-in for Firebase's FirebaseDatabase: Firebase's servers can't be reached from here, so the
// realtime database is the JSON tree the stub backend keeps under <server>/firebase/db/.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
