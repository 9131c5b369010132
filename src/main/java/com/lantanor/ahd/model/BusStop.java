/*
 * Carries a stop name, a date-time string, two integers (stationNum and lastBus) and a bus id, all
 * set and read with no checks or conversion; getEntity returns this same object.
 */
package com.lantanor.ahd.model;

import com.lantanor.ahd.json.Json;

public class BusStop extends Json {

	private String busStopName;
	/**
	 * Kept as text; no date parsing happens here.
	 */
	private String actDatetime;
	private int stationNum;
	private int lastBus;
	private String busId;

	public String getBusStopName() {
		return busStopName;
	}

	public void setBusStopName(String busStopName) {
		this.busStopName = busStopName;
	}

	public String getActDatetime() {
		return actDatetime;
	}

	public void setActDatetime(String actDatetime) {
		this.actDatetime = actDatetime;
	}

	public int getStationNum() {
		return stationNum;
	}

	public void setStationNum(int stationNum) {
		this.stationNum = stationNum;
	}

	public int getLastBus() {
		return lastBus;
	}

	public void setLastBus(int lastBus) {
		this.lastBus = lastBus;
	}

	public String getBusId() {
		return busId;
	}

	public void setBusId(String busId) {
		this.busId = busId;
	}

	@Override
	public Object getEntity() {
		return this;
	}
}
