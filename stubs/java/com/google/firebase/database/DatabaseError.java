// Stand-in for Firebase's DatabaseError (Firebase's servers can't be reached from here): a read
// that the stub backend did not answer.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
