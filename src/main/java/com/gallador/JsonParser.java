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
    public static Map parse(String json) throws JSONException
    {
        JSONObject object = new JSONObject(json);
        HashMap map = new HashMap();
        for (Iterator keys = object.keys(); keys.hasNext();)
        {
            String key = (String) keys.next();
            map.put(key, object.getString(key));
        }
        return map;
    }
}
