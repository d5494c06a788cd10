package com.ixvotix.DDAL.libraries;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A lenient view of a JSON reply. get(key) never returns null, so lookups can be chained; a missing
 * key reads as an empty object, and a missing value as null.
 */
public class MyJSON
{
    private static final Gson gson = new Gson();
    private final JsonElement element;

    public MyJSON()
    {
        this(new JsonObject());
    }

    /**
     * Text that is not JSON reads as an empty object.
     */
    public MyJSON(String json)
    {
        this(parse(json));
    }

    private MyJSON(JsonElement element)
    {
        this.element = element;
    }

    private static JsonElement parse(String json)
    {
        try
        {
            JsonElement parsed = json == null ? null : JsonParser.parseString(json);
            return parsed == null || parsed.isJsonNull() ? new JsonObject() : parsed;
        }
        catch (RuntimeException e)
        {
            return new JsonObject();
        }
    }

    private JsonElement child(String key)
    {
        if (!element.isJsonObject())
        {
            return null;
        }
        JsonElement value = element.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? null : value;
    }

    public boolean has(String key)
    {
        return element.isJsonObject() && element.getAsJsonObject().has(key);
    }

    public MyJSON get(String key)
    {
        JsonElement value = child(key);
        return new MyJSON(value == null ? new JsonObject() : value);
    }

    /**
     * A primitive type such as int.class gives the boxed value; a JSON number asked for as String
     * gives its text.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> type)
    {
        JsonElement value = child(key);
        if (value == null)
        {
            return null;
        }
        return (T) gson.fromJson(value, box(type));
    }

    public <T> T get(String key, Class<T> type, T defaultValue)
    {
        T value = get(key, type);
        return value == null ? defaultValue : value;
    }

    private static Class<?> box(Class<?> type)
    {
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        return type;
    }

    @Override
    public String toString()
    {
        return element.toString();
    }
}
