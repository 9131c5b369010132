/*
 * Supplies the tab labels and page fragments for an indicator-driven view pager, with one page per
 * entry in the column list. Tab views are TextViews inflated from tab_top and reused when the
 * indicator passes one back. Pages are created on demand by getFragmentForPage, and each
 * ReleaseHomeFragment gets its column's channel id in its arguments Bundle.
 */
package com.lantanor.ahd.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.lantanor.ahd.R;
import com.lantanor.ahd.fragment.MagazineFragment;
import com.lantanor.ahd.fragment.ReleaseHomeFragment;
import com.lantanor.ahd.model.ColumnList;

import java.util.List;

public class ReleaseAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private Context mContext;
    private List<ColumnList> mColumnData;
    private String channelId;

    public ReleaseAdapter(FragmentManager fragmentManager, Context context, List<ColumnList> columnData, String channelId) {
        super(fragmentManager);
        mContext = context;
        mColumnData = columnData;
        this.channelId = channelId;
    }

    /**
     * This constructor leaves the column list and channelId null, and getCount then reports 3
     * pages.
     */
    public ReleaseAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        mContext = context;
    }

    @Override
    public int getCount() {
        return mColumnData != null ? mColumnData.size() : 3;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED makes the pager keep its existing pages when notifyDataSetChanged is
        // called, instead of rebuilding them.
        return PagerAdapter.POSITION_UNCHANGED;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_top, container, false);
        }
        // The root of tab_top is cast directly, so that layout's root must be a TextView.
        TextView textView = (TextView) convertView;
        textView.setText(mColumnData.get(position).getCHANNELNAME());
        // Only horizontal padding is set, 10 dp on each side, and the vertical padding is zeroed.
        int padding = dipToPix(10f);
        textView.setPadding(padding, 0, padding, 0);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {

        // For this one channel id, the third page (position 2) is a MagazineFragment instead of a
        // column page.
        if (channelId.equals("2504000000000000") && position == 2) {
            return new MagazineFragment();
        }
        ReleaseHomeFragment fragment = new ReleaseHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", mColumnData.get(position).getCHANNELID());
        // The fragment receives a source of 0 along with its column's channel id.
        bundle.putInt("source", 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int dipToPix(float dip) {
        // Converts dp to px using the display density: 10 dp at density 2.0 gives 20 px, and the
        // int cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, mContext.getResources().getDisplayMetrics());
    }

}
