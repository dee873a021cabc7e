/*
 * Returns the first element of a JSON array as a JSONObject.
 */
package com.dalvavik.common.tool;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHelper {

    public static JSONObject getJson(Object obj) {
        JSONObject json = null;
        if (obj != null) {
            try {
                // Any caught exception leaves the result null: a non-array input, an empty array,
                // or a first element that is not an object.
                json = (JSONObject) ((JSONArray) obj).opt(0);
            } catch (Exception e) {
                String log = e.getMessage() + e.getStackTrace();
            }
        }
        return json;
    }
}
