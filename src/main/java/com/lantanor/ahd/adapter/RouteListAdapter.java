/*
 * Binds each RouteList item to an item_busline row showing the route name, the start and end
 * stops, the outbound time, an optional return time and the fare with an optional extra price.
 */
package com.lantanor.ahd.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantanor.ahd.R;
import com.lantanor.ahd.model.RouteList;

import java.util.List;

public class RouteListAdapter extends BaseQuickAdapter<RouteList> {
    public RouteListAdapter(List<RouteList> data) {
        super(R.layout.item_busline, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RouteList item) {

        // Java string concatenation turns a null start, end or uptime into the text "null". For
        // example, start "A", end "B" and uptime "07:00" give "A——B" and "→07:00".
        helper.setText(R.id.busline_load, item.getRouteName())
                .setText(R.id.busline_station, item.getStart() + "——" + item.getEnd())
                .setText(R.id.busline_timeone, "→" + item.getUptime());
        // Null, empty or the literal text "null" counts as no return time, and the row shows none.
        if (item.getDowntime() != null && !item.getDowntime().equals("") && !item.getDowntime().equals("null")) {
            helper.setText(R.id.busline_timetwo, "←" + item.getDowntime());
        } else {
            helper.setText(R.id.busline_timetwo, "");
        }
        // The extra price is appended after a space. For example, price "2" and airprice "5" give
        // "票价：2 5"; otherwise only the price follows the label.
        if (item.getAirprice() != null && !item.getAirprice().equals("") && !item.getAirprice().equals("null")) {
            helper.setText(R.id.busline_price, "票价：" + item.getPrice() + " " + item.getAirprice());
        } else {
            helper.setText(R.id.busline_price, "票价：" + item.getPrice());
        }


    }


}
