/*
 * convert fills each item_bus_line_detail row from its SiteList, writing the row's number and the
 * stop's site name.
 */
package com.lantanor.ahd.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantanor.ahd.R;
import com.lantanor.ahd.model.SiteList;

import java.util.List;

/**
 * Lists a route's stops in order, numbered from 1.
 */
public class BusLineDetailAdapter extends BaseQuickAdapter<SiteList> {
    public BusLineDetailAdapter(List<SiteList> data) {
        super(R.layout.item_bus_line_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SiteList item) {
        // The number is the layout position plus one, so position 0 shows 1 and position 4 shows
        // 5.
        helper.setText(R.id.item_buslinedetail_number, String.valueOf(helper.getLayoutPosition() + 1))
                .setText(R.id.item_buslinedetail_name, item.getSiteName());
    }
}
