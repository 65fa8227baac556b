/*
 * Adds coordinates to the tab request. The query builder sends every non-null public field, and
 * each constructor sets only its own fields. The rest stay null and are left out of the query.
 */
package com.pribevan.xsb_local.request;

/**
 * 本地频道请求：按地区 id，或按经纬度（由服务端找最近的城市）；有 area_id 时不看经纬度
 */
public class LocalFragmentRequest extends GetNewsLocalTabRequest {
    public String latitude;
    public String longitude;

    public LocalFragmentRequest(String areaId) {
        area_id = areaId;
    }

    public LocalFragmentRequest(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
