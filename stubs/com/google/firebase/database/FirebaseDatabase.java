// Stand-in for Firebase's Realtime Database client, which no registry serves. It reads the
// database's JSON tree from the file named by the system property "firebase.database.file".
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
