package com.gallador;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a JSON object into a map of its keys to their values as text.
 */
public class JsonParser
{
    /**
     * Throws JSONException for text that is not a JSON object.
     */
    public static Map<String, String> parse(String json) throws JSONException
    {
        JSONObject object = new JSONObject(json);
        HashMap<String, String> map = new HashMap<String, String>();
        for (Iterator<String> keys = object.keys(); keys.hasNext();)
        {
            String key = keys.next();
            map.put(key, object.getString(key));
        }
        return map;
    }
}
