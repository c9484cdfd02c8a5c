/*
 * A JSONObject whose put stores an empty string for a null value, so the key is kept instead of
 * removed.
 */
package com.privetia.o2ewblibs.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class HTJSONObject extends JSONObject {
    @Override
    public JSONObject put(String name, Object value) throws JSONException {

        if (value == null) {
            value = "";
        }
        return super.put(name, value);
    }
}
