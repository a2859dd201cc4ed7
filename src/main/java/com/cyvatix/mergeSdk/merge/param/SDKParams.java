/*
 * Thin view over a Properties object, kept by reference rather than copied, so later changes to
 * that object show through.
 */
package com.cyvatix.mergeSdk.merge.param;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Properties;

public class SDKParams {
    private final Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    /**
     * containsKey ignores Properties defaults while getString falls back on them, so a key set
     * only as a default reads as absent here but has a value there.
     */
    public boolean contains(String key) {
        return properties.containsKey(key);
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }

    public String toJSONString() {
        JSONObject json = new JSONObject();
        for (String key : properties.stringPropertyNames()) {
            try {
                json.put(key, properties.getProperty(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }
}
