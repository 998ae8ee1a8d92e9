// Stand-in for the Firebase Realtime Database client: the data at one location at one moment.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {

    /** null, a String, or a TreeMap the database never changes in place. */
    private final Object data;

    DataSnapshot(Object data) {
        this.data = data;
    }

    /** The children in key order; none for a leaf or nothing. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (data instanceof Map) {
            for (Object child : ((Map<?, ?>) data).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    /** A String for a leaf, a Map<String, Object> for a node, null for nothing. */
    public Object getValue() {
        return copy(data);
    }

    /**
     * String.class on a leaf gives the string; another class gives a new instance whose public
     * String fields hold the like-named children. null where the location holds nothing.
     */
    public <T> T getValue(Class<T> type) {
        if (data == null) {
            return null;
        }
        if (type == String.class) {
            if (!(data instanceof String)) {
                throw new IllegalStateException("A node, not a String: " + data);
            }
            return type.cast(data);
        }
        if (!(data instanceof Map)) {
            throw new IllegalStateException("A String, not a " + type.getName() + ": " + data);
        }
        try {
            T value = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getFields()) {
                if (field.getType() != String.class || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Object child = ((Map<?, ?>) data).get(field.getName());
                if (child != null && !(child instanceof String)) {
                    throw new IllegalStateException("A node, not a String, at " + field.getName());
                }
                field.set(value, child);
            }
            return value;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make a " + type.getName() + " with no arguments", e);
        }
    }

    private static Object copy(Object tree) {
        if (!(tree instanceof Map)) {
            return tree;
        }
        Map<String, Object> node = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) tree).entrySet()) {
            node.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return node;
    }
}
