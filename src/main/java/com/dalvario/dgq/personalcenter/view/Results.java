/*
 * Turns reply text into a JSONObject. Invalid JSON gives an empty object, so opt reads fall back
 * to their defaults.
 */
package com.dalvario.dgq.personalcenter.view;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版接口的回复 {status, msg, data}
 */
class Results {

    static JSONObject parse(String result) {
        try {
            return new JSONObject(result);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
