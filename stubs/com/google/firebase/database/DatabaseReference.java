// Stand-in for the Firebase Realtime Database client: a location in the in-memory database.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = Collections.unmodifiableList(path);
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

    /** Called on the main thread at once and after every change of the data here. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener, true);
        return listener;
    }

    /** Called once on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(path, listener, false);
    }
}
