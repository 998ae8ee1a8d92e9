// Stand-in for the Firebase Realtime Database client: a location, or the children of one whose given child equals a value.
package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final String value;

    Query(FirebaseDatabase database, List<String> path, String orderBy, String value) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.value = value;
    }

    /** The children, to be picked by the value of their child at this key. */
    public Query orderByChild(String key) {
        return new Query(database, path, key, null);
    }

    /** Only the children whose child at the orderByChild key holds this value. */
    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    /** Called on the main thread at once and after every change of the data here, until removed. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, true);
        return listener;
    }

    /** Called once on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, false);
    }

    /** The listener hears nothing more from here. */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }

    /** What this query sees of the data at its location. */
    Object select(Object data) {
        if (value == null || !(data instanceof Map)) {
            return data;
        }
        TreeMap<String, Object> picked = new TreeMap<>();
        for (Map.Entry<?, ?> child : ((Map<?, ?>) data).entrySet()) {
            if (child.getValue() instanceof Map && Objects.equals(((Map<?, ?>) child.getValue()).get(orderBy), value)) {
                picked.put((String) child.getKey(), child.getValue());
            }
        }
        return picked.isEmpty() ? null : picked;
    }
}
