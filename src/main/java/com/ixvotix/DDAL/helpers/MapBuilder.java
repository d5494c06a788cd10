package com.ixvotix.DDAL.helpers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the query or form parameters of a request. with() adds to this builder and returns it.
 */
public class MapBuilder
{
    private final Map<String, String> map = new LinkedHashMap<>();

    public static MapBuilder noop()
    {
        return new MapBuilder();
    }

    public static MapBuilder attach(String key, String value)
    {
        return new MapBuilder().with(key, value);
    }

    public static MapBuilder attach(String key, Integer value)
    {
        return new MapBuilder().with(key, String.valueOf(value));
    }

    public MapBuilder with(String key, String value)
    {
        map.put(key, value);
        return this;
    }

    public MapBuilder with(String key, int value)
    {
        return with(key, String.valueOf(value));
    }

    public MapBuilder with(String key, boolean value)
    {
        return with(key, String.valueOf(value));
    }

    /**
     * A parameter that is present without a value.
     */
    public MapBuilder with(String key)
    {
        return with(key, "");
    }

    public Map<String, String> getMap()
    {
        return map;
    }
}
