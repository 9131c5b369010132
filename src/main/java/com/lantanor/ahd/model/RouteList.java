/*
 * One bus route, filled either by Json.parse (siteList becomes SiteList objects) or rebuilt from a
 * Parcel. writeToParcel writes the eight strings and then the stop list, and the Parcel
 * constructor reads them back in exactly that order. Adding a field therefore means adding it at
 * the same position in both methods. The stops go through writeList/readList, which store each
 * SiteList as Serializable.
 */
package com.lantanor.ahd.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lantanor.ahd.json.Json;

import java.util.ArrayList;
import java.util.List;

/**
 * One bus route of the route list: name, ends, times, fares and its stops; the parcel carries the
 * stops too.
 */
public class RouteList extends Json implements Parcelable {

	private String routeName;
	private String start;
	private String end;
	private String uptime;
	private String downtime;
	private String price;
	private String airprice;
	private String sporttime;
	/**
	 * Non-null from the start because readList appends into the existing list rather than creating
	 * one.
	 */
	private List<SiteList> siteList = new ArrayList<>();

	public RouteList() {
	}

	protected RouteList(Parcel in) {
		routeName = in.readString();
		start = in.readString();
		end = in.readString();
		uptime = in.readString();
		downtime = in.readString();
		price = in.readString();
		airprice = in.readString();
		sporttime = in.readString();
		// SiteList's class loader is needed to deserialize the stored stops.
		in.readList(siteList, SiteList.class.getClassLoader());
	}

	/**
	 * Android rebuilds RouteList objects from a Parcel through this static CREATOR.
	 */
	public static final Creator<RouteList> CREATOR = new Creator<RouteList>() {
		@Override
		public RouteList createFromParcel(Parcel in) {
			return new RouteList(in);
		}

		@Override
		public RouteList[] newArray(int size) {
			return new RouteList[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(routeName);
		dest.writeString(start);
		dest.writeString(end);
		dest.writeString(uptime);
		dest.writeString(downtime);
		dest.writeString(price);
		dest.writeString(airprice);
		dest.writeString(sporttime);
		// A null list set through setSiteList is written as a null list and comes back as an empty
		// one.
		dest.writeList(siteList);
	}

	@Override
	public int describeContents() {
		// 0 because the parcel carries no file descriptors.
		return 0;
	}

	public String getRouteName() {
		return routeName;
	}

	public String getStart() {
		return start;
	}

	public String getEnd() {
		return end;
	}

	public String getUptime() {
		return uptime;
	}

	public String getDowntime() {
		return downtime;
	}

	public String getPrice() {
		return price;
	}

	public String getAirprice() {
		return airprice;
	}

	public String getSporttime() {
		return sporttime;
	}

	public List<SiteList> getSiteList() {
		return siteList;
	}

	public void setSiteList(List<SiteList> siteList) {
		this.siteList = siteList;
	}

	@Override
	public Object getEntity() {
		return this;
	}
}
