/*
 * Declares a string-keyed store with typed put and get pairs for Integer, Long, Double, Boolean
 * and String. It also has removal and a getAll method that returns every entry as a map of
 * Objects.
 */
package app.storage;

import java.util.Map;

/**
 * Простое хранилище ключ-значение.
 */
public interface Preferences {

    String KEY_SEPARATOR = "_";

    void putDouble(String key, Double value);

    void putLong(String key, Long value);

    Long getLong(String key);

    Integer getInteger(String key);

    Map<String, Object> getAll();

    void putInteger(String key, Integer value);

    Double getDouble(String key);

    Boolean getBoolean(String key);

    String getString(String key);

    void putString(String key, String value);

    void putBoolean(String key, Boolean value);

    /**
     * Returns the removed value as a plain Object, so callers must cast it to the type they
     * stored.
     */
    Object remove(String key);
}
