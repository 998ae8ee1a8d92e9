// Stand-in for the Firebase Realtime Database client: a small working in-memory database, no server.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * One tree of data: a leaf is a String, a node a TreeMap of child key to leaf or node; a node
 * never stays empty. Stored maps are never changed in place (a write copies the maps on its
 * path), so a snapshot of the old tree can be compared with the new one.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<Listening> listening = new ArrayList<>();
    private Object root;
    private long pushCount;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, new ArrayList<>()).child(path);
    }

    /** Unique keys that sort in the order they were made: '-' and a 19-digit counter. */
    synchronized String nextPushKey() {
        return String.format("-%019d", ++pushCount);
    }

    synchronized void write(List<String> path, Object value) {
        Object tree = toTree(value);
        if (Objects.equals(read(root, path), tree)) {
            return; // a write that changes nothing raises no event
        }
        Object before = root;
        root = put(root, path, 0, tree);
        for (Listening l : listening) {
            if (!Objects.equals(l.query.select(read(before, l.query.path)), l.query.select(read(root, l.query.path)))) {
                post(l.query, l.listener, l);
            }
        }
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean everyChange) {
        Listening l = null;
        if (everyChange) {
            l = new Listening(query, listener);
            listening.add(l);
        }
        post(query, listener, l);
    }

    /** The listener at this path hears nothing more, not even a change already on its way. */
    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        listening.removeIf(l -> l.listener == listener && l.query.path.equals(path));
    }

    /**
     * The listener gets the data as it is when its callback runs on the main thread; one that
     * keeps listening (l not null) gets nothing once it is removed.
     */
    private void post(Query query, ValueEventListener listener, Listening l) {
        mainThread.post(() -> {
            Object data;
            synchronized (this) {
                if (l != null && !listening.contains(l)) {
                    return;
                }
                data = query.select(read(root, query.path));
            }
            listener.onDataChange(new DataSnapshot(data));
        });
    }

    private static Object read(Object tree, List<String> path) {
        for (String key : path) {
            if (!(tree instanceof Map)) {
                return null;
            }
            tree = ((Map<?, ?>) tree).get(key);
        }
        return tree;
    }

    /** A copy of tree with value at path[from..]; null for a node left empty. */
    private static Object put(Object tree, List<String> path, int from, Object value) {
        if (from == path.size()) {
            return value;
        }
        TreeMap<String, Object> node = new TreeMap<>();
        if (tree instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> old = (Map<String, Object>) tree;
            node.putAll(old);
        }
        String key = path.get(from);
        Object child = put(node.get(key), path, from + 1, value);
        if (child == null) {
            node.remove(key);
        } else {
            node.put(key, child);
        }
        return node.isEmpty() ? null : node;
    }

    /** null, a String, or an object whose non-null public fields become children. */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String) {
            return value;
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof Character
                || value instanceof Map || value instanceof Iterable || value.getClass().isArray()) {
            throw new IllegalArgumentException(
                    "The stand-in database stores Strings and objects of public fields, not " + value.getClass());
        }
        TreeMap<String, Object> node = new TreeMap<>();
        for (Field field : value.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object child;
            try {
                child = toTree(field.get(value));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (child != null) {
                node.put(field.getName(), child);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static final class Listening {
        final Query query;
        final ValueEventListener listener;

        Listening(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
