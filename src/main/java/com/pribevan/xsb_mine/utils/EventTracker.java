/*
 * Reports one statistics event from a string map. Four keys build the event, and then every entry,
 * those four included, is added as a sensor parameter. A missing key gives null for its part of
 * the event.
 */
package com.pribevan.xsb_mine.utils;

import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsReporter;

import java.util.Map;

// se_name、event_code、ce_name、page_type 为事件本身
public class EventTracker {

    public static void track(Map<String, String> event) {
        StatisticsBuilder builder = StatisticsBuilder.create(event.get("se_name"), event.get("event_code"),
                event.get("ce_name"), event.get("page_type"));
        for (Map.Entry<String, String> e : event.entrySet()) {
            builder.addSensorParam(e.getKey(), e.getValue());
        }
        StatisticsReporter.report(builder);
    }
}
