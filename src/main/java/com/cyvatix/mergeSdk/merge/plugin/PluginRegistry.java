/*
 * Process-wide cache of plugin objects keyed by type, filled by PluginManager.getPlugin; after
 * clear, the next getPlugin builds the plugin again.
 */
package com.cyvatix.mergeSdk.merge.plugin;

import java.util.HashMap;
import java.util.Map;

public class PluginRegistry {
    private static PluginRegistry instance;
    private final Map<Integer, Object> plugins = new HashMap<Integer, Object>();

    private PluginRegistry() {

    }

    public static PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    /**
     * Returns null both for an unknown type and for one stored as null.
     */
    public Object get(int type) {
        return plugins.get(type);
    }

    public void put(int type, Object plugin) {
        plugins.put(type, plugin);
    }

    public void clear() {
        plugins.clear();
    }
}
