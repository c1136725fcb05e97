// Stand-in for Firebase Storage, which is not served here: an object is a file under the local folder
// that the system property "firebase.dir" names. Only the members the app calls.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        return new StorageReference(new File(System.getProperty("firebase.dir")));
    }
}
