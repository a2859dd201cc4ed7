// Stand-in for the publisher's platform SDK, which loads HongGuan (not rebuilt here).
package com.lanvadex.msdk.http;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> params = new HashMap<String, String>();

    public void put(String key, String value) {
        params.put(key, value);
    }
}
