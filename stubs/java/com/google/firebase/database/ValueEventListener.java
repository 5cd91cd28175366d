// Stand-in for Firebase's ValueEventListener (Firebase's servers can't be reached from here).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
