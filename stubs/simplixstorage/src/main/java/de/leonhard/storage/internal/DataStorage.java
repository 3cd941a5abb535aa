// Stand-in for SimplixStorage's DataStorage: typed reads over get, missing keys give "", 0, false or [].
package de.leonhard.storage.internal;

import java.util.ArrayList;
import java.util.List;

public interface DataStorage {

    Object get(String key);

    boolean contains(String key);

    default String getString(String key) {
        Object value = get(key);
        return value == null ? "" : String.valueOf(value);
    }

    default int getInt(String key) {
        return number(get(key)).intValue();
    }

    default long getLong(String key) {
        return number(get(key)).longValue();
    }

    default boolean getBoolean(String key) {
        Object value = get(key);
        return value instanceof Boolean b ? b : Boolean.parseBoolean(String.valueOf(value));
    }

    default List<String> getStringList(String key) {
        List<String> list = new ArrayList<>();
        if (get(key) instanceof List<?> values) values.forEach(value -> list.add(String.valueOf(value)));
        return list;
    }

    /** The value in the type of def when both are numbers (callers cast the result), else as read. */
    @SuppressWarnings("unchecked")
    default <T> T getOrDefault(String key, T def) {
        Object value = get(key);
        if (value == null) return def;
        if (def instanceof String) return (T) String.valueOf(value);
        if (def instanceof Number && value instanceof Number n) {
            if (def instanceof Integer) return (T) (Integer) n.intValue();
            if (def instanceof Long) return (T) (Long) n.longValue();
            if (def instanceof Float) return (T) (Float) n.floatValue();
            if (def instanceof Double) return (T) (Double) n.doubleValue();
        }
        return (T) value;
    }

    private static Number number(Object value) {
        if (value instanceof Number n) return n;
        return value == null || value.toString().isBlank() ? 0 : Double.valueOf(value.toString().trim());
    }
}
