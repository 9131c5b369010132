/*
 * Models a column entry with its sort value, state, top flag, type, name and id, and tells a
 * drag-and-drop flow layout, through IDraggable, whether the entry may be moved.
 */
package com.lantanor.ahd.model;

import com.heaven7.android.dragflowlayout.IDraggable;
import com.lantanor.ahd.json.Json;

public class ColumnList extends Json implements IDraggable{
    private int SORT;//排序
    private int STATE;
    private int ISTOP;
    private int TYPE;
    private String CHANNELNAME;//栏目名称
    private String CHANNELID;//栏目ID

	public int getSORT() {
		return SORT;
	}

	public void setSORT(int sort) {
		SORT = sort;
	}

	public int getSTATE() {
		return STATE;
	}

	public void setSTATE(int state) {
		this.STATE = state;
	}

	public int getISTOP() {
		return ISTOP;
	}

	public void setISTOP(int isTop) {
		ISTOP = isTop;
	}

	public int getTYPE() {
		return TYPE;
	}

	public void setTYPE(int type) {
		TYPE = type;
	}

	public String getCHANNELNAME() {
		return CHANNELNAME;
	}

	public void setCHANNELNAME(String channelName) {
		CHANNELNAME = channelName;
	}

	public String getCHANNELID() {
		return CHANNELID;
	}

	public void setCHANNELID(String channelId) {
		CHANNELID = channelId;
	}

	/**
	 * An ISTOP of exactly 1 makes this return false; any other value, including the default 0,
	 * lets the item be dragged. For example, ISTOP=1 gives false and ISTOP=2 gives true.
	 */
	@Override
    public boolean isDraggable() {
        return getISTOP() != 1;
    }

    @Override
    public Object getEntity() {
        return this;
    }
}
