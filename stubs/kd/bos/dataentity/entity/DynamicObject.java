package kd.bos.dataentity.entity;

import java.util.HashMap;

/**
 * Host-platform stand-in: a stored row, its fields by name.
 */
public class DynamicObject extends HashMap<String, Object> {
    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }
}
