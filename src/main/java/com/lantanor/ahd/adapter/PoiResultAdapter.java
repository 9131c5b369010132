/*
 * Shows each map search result as a row, with the place name and its address in two text views.
 */
package com.lantanor.ahd.adapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantanor.ahd.R;

import java.util.List;

public class PoiResultAdapter extends BaseQuickAdapter<PoiInfo> {
    public PoiResultAdapter(List<PoiInfo> data) {
        super(R.layout.item_poiresult, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {
        helper.setText(R.id.poi_item_address, item.name);
        helper.setText(R.id.poi_item_addressdetail, item.address);
    }
}
