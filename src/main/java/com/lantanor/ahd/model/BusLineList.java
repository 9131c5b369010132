/*
 * Describes one bus line in a listing: its id and name, the names of its begin and end stops, and
 * an integer direction, all through plain getters and setters; getEntity returns the instance
 * itself.
 */
package com.lantanor.ahd.model;

import com.lantanor.ahd.json.Json;

public class BusLineList extends Json {
	private String beginStop;

	private int busLineId; //公交线ID

	private String busLineName;//公交线名称

	/**
	 * Stored as given; no range of values is checked here.
	 */
	private int direction;//方向

	private String endStop;

	public String getBeginStop() {
		return beginStop;
	}

	public void setBeginStop(String beginStop) {
		this.beginStop = beginStop;
	}

	public int getBusLineId() {
		return busLineId;
	}

	public void setBusLineId(int busLineId) {
		this.busLineId = busLineId;
	}

	public String getBusLineName() {
		return busLineName;
	}

	public void setBusLineName(String busLineName) {
		this.busLineName = busLineName;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public String getEndStop() {
		return endStop;
	}

	public void setEndStop(String endStop) {
		this.endStop = endStop;
	}

	@Override
	public Object getEntity() {
		return this;
	}

}
