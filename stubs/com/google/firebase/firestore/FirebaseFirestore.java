// Stand-in for Firebase Firestore, which is not served here: documents are JSON files in the local
// folder that the system property "firebase.dir" names, document <collection>/<id> at
// <collection>/<id>.json. Only the members the app calls.
package com.google.firebase.firestore;

import java.io.File;

public class FirebaseFirestore {
    public static FirebaseFirestore getInstance() {
        return new FirebaseFirestore();
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(new File(System.getProperty("firebase.dir"), collectionPath));
    }
}
