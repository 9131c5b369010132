/*
 * Holds four strings: line id, toStation, station name and leave time, given at construction and
 * changeable through setters; getEntity returns the instance itself.
 */
package com.lantanor.ahd.model;

import com.lantanor.ahd.json.Json;

public class ChildItem extends Json {
	/**
	 * The only constructor, so Java adds no default one and every creation must pass all four
	 * values, which are stored as given, nulls included.
	 */
	public ChildItem(String lineId, String toStation, String stationName, String leavetime) {
		this.lineId = lineId;
		this.toStation = toStation;
		this.stationName = stationName;
		this.leavetime = leavetime;
	}

	private String lineId;
	private String toStation;
	private String stationName;
	private String leavetime;

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public String getToStation() {
		return toStation;
	}

	public void setToStation(String toStation) {
		this.toStation = toStation;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public String getLeavetime() {
		return leavetime;
	}

	public void setLeavetime(String leavetime) {
		this.leavetime = leavetime;
	}

	@Override
	public Object getEntity() {
		return this;
	}
}
