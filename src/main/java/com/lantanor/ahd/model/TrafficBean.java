/*
 * Describes a traffic item with an id, name, icon, latitude, longitude, display URL and state, all
 * kept as strings. It can be built empty or filled from an org.json JSONObject through toBean. A
 * @Table annotation gives it the name traffic for the project's database layer.
 */
package com.lantanor.ahd.model;

import com.lantanor.ahd.db.annotation.Table;

import org.json.JSONObject;

@Table(name = "traffic")
public class TrafficBean {
    private String trafficId;
    private String trafficName;
    private String trafficIcon;
    private String lat;
    private String lng;
    private String showUrl;
    private String state;

    public TrafficBean() {
    }

    /**
     * Delegates to toBean, so a null object leaves every field null.
     */
    public TrafficBean(JSONObject object) {
        toBean(object);
    }

    public String getTrafficId() {
        return trafficId;
    }

    public void setTrafficId(String trafficId) {
        this.trafficId = trafficId;
    }

    public String getTrafficName() {
        return trafficName;
    }

    public void setTrafficName(String trafficName) {
        this.trafficName = trafficName;
    }

    public String getTrafficIcon() {
        return trafficIcon;
    }

    public void setTrafficIcon(String trafficIcon) {
        this.trafficIcon = trafficIcon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Uses optString, which returns an empty string for a missing key instead of throwing, so
     * every key read here gets a non-null string after a fill. A null argument returns early and
     * keeps the current values. Numeric values such as lat are stored in their string form.
     */
    public void toBean(JSONObject object) {
        if (object == null)
            return;
        this.trafficId = object.optString("trafficId");
        this.trafficName = object.optString("trafficName");
        this.trafficIcon = object.optString("trafficIcon");
        this.lat = object.optString("lat");
        this.lng = object.optString("lng");
        this.showUrl = object.optString("showUrl");
        this.state = object.optString("state");
    }
}
