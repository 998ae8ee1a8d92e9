package com.galrotia.legacygaming;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The value listeners a screen keeps on the database, so that it can remove them all when its
 * views or the screen itself go.
 */
public class DatabaseListeners {

    private final Map<ValueEventListener, DatabaseReference> listening = new LinkedHashMap<>();

    /** Adds the listener at the reference, as addValueEventListener does, and keeps both. */
    public ValueEventListener add(DatabaseReference reference, ValueEventListener listener) {
        listening.put(listener, reference);
        return reference.addValueEventListener(listener);
    }

    /** Removes every listener added here. */
    public void removeAll() {
        for (Map.Entry<ValueEventListener, DatabaseReference> entry : listening.entrySet()) {
            entry.getValue().removeEventListener(entry.getKey());
        }
        listening.clear();
    }
}
