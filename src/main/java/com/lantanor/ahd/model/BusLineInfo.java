/*
 * Holds a bus-line response: a message string plus a DataBean with the line's id, name, three time
 * strings and two stop lists named down and up. DownBean and UpBean have the same fields but are
 * separate classes, and each has its own nested BusStopBean, so a stop from one list cannot go
 * into the other without copying. Everything is filled through setters and read through getters.
 * Nothing is parsed, validated or derived, and getEntity hands back the object itself.
 */
package com.lantanor.ahd.model;

import com.lantanor.ahd.json.Json;

import java.util.List;

public class BusLineInfo extends Json {

	/**
	 * Null until setData is called, so getData returns null before that and readers must check it
	 * before reaching into line details.
	 */
	private DataBean data;
	private String msg;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Returns this same instance rather than a copy, so changes made through the result change
	 * this object.
	 */
	@Override
	public Object getEntity() {
		return this;
	}

	/**
	 * Line details; busDownTime, busUpTime and roundTime stay raw strings, with no parsing or
	 * format check here.
	 */
	public static class DataBean {

		private String busDownTime;
		private int busLineId;
		private String busLineName;
		private String busUpTime;
		private String roundTime;
		/**
		 * Both lists are kept by reference: the setter stores the caller's list and the getter
		 * returns that same list, so edits on either side are shared. Both stay null until set.
		 */
		private List<DownBean> down;
		private List<UpBean> up;

		public String getBusDownTime() {
			return busDownTime;
		}

		public void setBusDownTime(String busDownTime) {
			this.busDownTime = busDownTime;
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

		public String getBusUpTime() {
			return busUpTime;
		}

		public void setBusUpTime(String busUpTime) {
			this.busUpTime = busUpTime;
		}

		public String getRoundTime() {
			return roundTime;
		}

		public void setRoundTime(String roundTime) {
			this.roundTime = roundTime;
		}

		public List<DownBean> getDown() {
			return down;
		}

		public void setDown(List<DownBean> down) {
			this.down = down;
		}

		public List<UpBean> getUp() {
			return up;
		}

		public void setUp(List<UpBean> up) {
			this.up = up;
		}

		/**
		 * One entry of the down list. index defaults to 0, and nothing in this class assigns it
		 * apart from setIndex.
		 */
		public static class DownBean {

			private int index;

			public int getIndex() { return index; }

			public void setIndex(int index) { this.index = index; }

			private int busLineId;
			private int busOnewayId;
			/**
			 * Null until setBusStop is called.
			 */
			private BusStopBean busStop;
			private int busStopNumber;

			public int getBusLineId() {
				return busLineId;
			}

			public void setBusLineId(int busLineId) {
				this.busLineId = busLineId;
			}

			public int getBusOnewayId() {
				return busOnewayId;
			}

			public void setBusOnewayId(int busOnewayId) {
				this.busOnewayId = busOnewayId;
			}

			public BusStopBean getBusStop() {
				return busStop;
			}

			public void setBusStop(BusStopBean busStop) {
				this.busStop = busStop;
			}

			public int getBusStopNumber() {
				return busStopNumber;
			}

			public void setBusStopNumber(int busStopNumber) {
				this.busStopNumber = busStopNumber;
			}

			/**
			 * Stop details for a down entry. Latitude and longitude are plain doubles that read as
			 * 0.0 when never set.
			 */
			public static class BusStopBean {

				private String busRoad;
				private String busStopId;
				private double busStopLat;
				private double busStopLon;
				private String busStopName;
				private String district;

				public String getBusRoad() {
					return busRoad;
				}

				public void setBusRoad(String busRoad) {
					this.busRoad = busRoad;
				}

				public String getBusStopId() {
					return busStopId;
				}

				public void setBusStopId(String busStopId) {
					this.busStopId = busStopId;
				}

				public double getBusStopLat() {
					return busStopLat;
				}

				public void setBusStopLat(double busStopLat) {
					this.busStopLat = busStopLat;
				}

				public double getBusStopLon() {
					return busStopLon;
				}

				public void setBusStopLon(double busStopLon) {
					this.busStopLon = busStopLon;
				}

				public String getBusStopName() {
					return busStopName;
				}

				public void setBusStopName(String busStopName) {
					this.busStopName = busStopName;
				}

				public String getDistrict() {
					return district;
				}

				public void setDistrict(String district) {
					this.district = district;
				}
			}
		}

		/**
		 * Mirror of DownBean for the up list. Its nested BusStopBean is a distinct type with the
		 * same fields, so moving a stop between directions means copying field by field.
		 */
		public static class UpBean {

			private int index;

			public int getIndex() { return index; }

			public void setIndex(int index) { this.index = index; }

			private int busLineId;
			private int busOnewayId;
			private BusStopBean busStop;
			private int busStopNumber;

			public int getBusLineId() {
				return busLineId;
			}

			public void setBusLineId(int busLineId) {
				this.busLineId = busLineId;
			}

			public int getBusOnewayId() {
				return busOnewayId;
			}

			public void setBusOnewayId(int busOnewayId) {
				this.busOnewayId = busOnewayId;
			}

			public BusStopBean getBusStop() {
				return busStop;
			}

			public void setBusStop(BusStopBean busStop) {
				this.busStop = busStop;
			}

			public int getBusStopNumber() {
				return busStopNumber;
			}

			public void setBusStopNumber(int busStopNumber) {
				this.busStopNumber = busStopNumber;
			}

			/**
			 * Same fields as DownBean.BusStopBean, but a distinct type; neither can be assigned to
			 * the other.
			 */
			public static class BusStopBean {

				private String busRoad;
				private String busStopId;
				private double busStopLat;
				private double busStopLon;
				private String busStopName;
				private String district;

				public String getBusRoad() {
					return busRoad;
				}

				public void setBusRoad(String busRoad) {
					this.busRoad = busRoad;
				}

				public String getBusStopId() {
					return busStopId;
				}

				public void setBusStopId(String busStopId) {
					this.busStopId = busStopId;
				}

				public double getBusStopLat() {
					return busStopLat;
				}

				public void setBusStopLat(double busStopLat) {
					this.busStopLat = busStopLat;
				}

				public double getBusStopLon() {
					return busStopLon;
				}

				public void setBusStopLon(double busStopLon) {
					this.busStopLon = busStopLon;
				}

				public String getBusStopName() {
					return busStopName;
				}

				public void setBusStopName(String busStopName) {
					this.busStopName = busStopName;
				}

				public String getDistrict() {
					return district;
				}

				public void setDistrict(String district) {
					this.district = district;
				}
			}
		}
	}
}
