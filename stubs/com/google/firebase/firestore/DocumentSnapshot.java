// Stand-in for Firebase Firestore's document snapshot: the fields of a JSON file (see FirebaseFirestore).
package com.google.firebase.firestore;

import org.json.JSONObject;

public class DocumentSnapshot {
    private final JSONObject data;

    DocumentSnapshot(JSONObject data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public boolean contains(String field) {
        return data.has(field);
    }

    /** An absent or null field gives null; a value of another type throws ClassCastException. */
    public <T> T get(String field, Class<T> valueType) {
        return data.isNull(field) ? null : valueType.cast(data.opt(field));
    }
}
