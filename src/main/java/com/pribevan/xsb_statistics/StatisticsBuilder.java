/*
 * Collects one statistics event through chained addParam calls and prints it in toString, which
 * the reporter logs. Ungrouped parameters go to one map and grouped ones to a map per group name.
 * Both keep insertion order, and a repeated key in the same map overwrites the earlier value.
 */
package com.pribevan.xsb_statistics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One statistics event: name, event code, type, page and its parameters. Parameters without a group
 * go to getParams(); grouped ones (event, sensor, ...) are kept per group.
 */
public class StatisticsBuilder {
    public static final String GROUP_EVENT = "event";
    public static final String GROUP_SENSOR = "sensor";

    public final String name, code, type, page;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> groups = new LinkedHashMap<>();

    private StatisticsBuilder(String name, String code, String type, String page) {
        this.name = name;
        this.code = code;
        this.type = type;
        this.page = page;
    }

    public static StatisticsBuilder create(String name, String eventCode, String type, String pageType) {
        return new StatisticsBuilder(name, eventCode, type, pageType);
    }

    public StatisticsBuilder addParam(String key, Object value) {
        return addParam(null, key, value);
    }

    public StatisticsBuilder addParam(String group, String key, Object value) {
        // For a null group params is never null, so only the first use of a named group creates
        // its map.
        Map<String, Object> map = group == null ? params : groups.get(group);
        if (map == null) {
            groups.put(group, map = new LinkedHashMap<>());
        }
        map.put(key, value);
        return this;
    }

    public StatisticsBuilder addEventParam(String group, String key, Object value) {
        // A null group falls back to the event group.
        return addParam(group == null ? GROUP_EVENT : group, key, value);
    }

    public StatisticsBuilder addSensorParam(String key, Object value) {
        return addParam(GROUP_SENSOR, key, value);
    }

    /**
     * Returns the live map, not a copy; grouped parameters are not in it.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return name + "[" + code + "] type=" + type + " page=" + page + " params=" + params + " " + groups;
    }
}
