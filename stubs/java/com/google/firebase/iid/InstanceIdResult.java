// Stand-in for Firebase's InstanceIdResult (Firebase's servers can't be reached from here).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
