package com.lantanor.ahd.model;

/**
 * One stop of a real-time bus line: its number, its name and whether it is the stop being shown
 * (1: highlighted, with the refresh icon).
 */
public class GroupItem {
	private String stationnumber;
	private String name;
	/**
	 * Starts at 0 (not highlighted) until setShow is called.
	 */
	private int show;

	public GroupItem(String stationnumber, String name) {
		this.stationnumber = stationnumber;
		this.name = name;
	}

	public String getStationnumber() {
		return stationnumber;
	}

	public String getName() {
		return name;
	}

	public int getShow() {
		return show;
	}

	public void setShow(int show) {
		this.show = show;
	}
}
