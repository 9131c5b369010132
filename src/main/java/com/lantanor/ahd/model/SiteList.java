package com.lantanor.ahd.model;

import com.lantanor.ahd.json.Json;

import java.io.Serializable;

/**
 * One stop of a route in the route list; travels with its RouteList.
 */
public class SiteList extends Json implements Serializable {

	/**
	 * This class must stay Serializable, because RouteList writes its stops into a parcel with
	 * writeList.
	 */
	private String siteName;

	public String getSiteName() {
		return siteName;
	}

	@Override
	public Object getEntity() {
		return this;
	}
}
