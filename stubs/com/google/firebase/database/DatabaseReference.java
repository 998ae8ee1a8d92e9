// Stand-in for the Firebase Realtime Database client: a location in the in-memory database.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, Collections.unmodifiableList(path), null, null);
    }

    /** A location below this one; "a/b" goes down two levels. */
    public DatabaseReference child(String pathString) {
        List<String> below = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                below.add(key);
            }
        }
        return new DatabaseReference(database, below);
    }

    /** A new child with a unique key; nothing is written. */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    /** The last key of the path; null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** A String, null (removes the location) or an object whose public fields become children. */
    public void setValue(Object value) {
        database.write(path, value);
    }

    public void keepSynced(boolean keepSynced) {
    }
}
