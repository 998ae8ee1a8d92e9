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
            if (!Objects.equals(read(before, l.path), read(root, l.path))) {
                post(l.path, l.listener);
            }
        }
    }

    synchronized void listen(List<String> path, ValueEventListener listener, boolean everyChange) {
        if (everyChange) {
            listening.add(new Listening(path, listener));
        }
        post(path, listener);
    }

    /** The listener gets the data as it is when its callback runs on the main thread. */
    private void post(List<String> path, ValueEventListener listener) {
        mainThread.post(() -> {
            Object data;
            synchronized (this) {
                data = read(root, path);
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
        final List<String> path;
        final ValueEventListener listener;

        Listening(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
