/*
 * Shows an island tag as one of five pre-styled labels in the item_island_tag row, picked by the
 * tag's color index. For indexes 0 to 4, convert makes exactly one label visible and writes the
 * tag name into it.
 */
package com.lantanor.ahd.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantanor.ahd.R;
import com.lantanor.ahd.model.IslandTag;

import java.util.List;

public class IslandTagAdapter extends BaseQuickAdapter<IslandTag> {
    public IslandTagAdapter(List<IslandTag> data) {
        super(R.layout.item_island_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IslandTag item) {
        // Every branch sets all five visibilities, not just the chosen one, because a recycled row
        // may still show the label of the item bound before. For example, color 2 shows
        // item_island_tag3 and hides tags 1, 2, 4 and 5.
        if(item.getColor()==0){
            helper.getView(R.id.item_island_tag1).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_island_tag2).setVisibility(View.GONE);
            helper.getView(R.id.item_island_tag3).setVisibility(View.GONE);
            helper.getView(R.id.item_island_tag4).setVisibility(View.GONE);
            helper.getView(R.id.item_island_tag5).setVisibility(View.GONE);
            // Only the visible label gets the text; the hidden labels keep older text, which does
            // not show while they stay gone.
            helper.setText(R.id.item_island_tag1,item.getTagName());
        }
        if(item.getColor()==1){
            helper.getView(R.id.item_island_tag1).setVisibility(View.GONE);
            helper.getView(R.id.item_island_tag2).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_island_tag3).setVisibility(View.GONE);
            helper.getView(R.id.item_island_tag4).setVisibility(View.GONE);
            helper.getView(R.id.item_island_tag5).setVisibility(View.GONE);
            helper.setText(R.id.item_island_tag2,item.getTagName());
        }
        if(item.getColor()==2){
            helper.getView(R.id.item_island_tag1).setVisibility(View.GONE);
            helper.getView(R.id.item_island_tag2).setVisibility(View.GONE);
            helper.getView(R.id.item_island_tag3).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_island_tag4).setVisibility(View.GONE);
            helper.getView(R.id.item_island_tag5).setVisibility(View.GONE);
            helper.setText(R.id.item_island_tag3,item.getTagName());
        }
        if(item.getColor()==3){
            helper.getView(R.id.item_island_tag1).setVisibility(View.GONE);
            helper.getView(R.id.item_island_tag2).setVisibility(View.GONE);
            helper.getView(R.id.item_island_tag3).setVisibility(View.GONE);
            helper.getView(R.id.item_island_tag4).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_island_tag5).setVisibility(View.GONE);
            helper.setText(R.id.item_island_tag4,item.getTagName());
        }
        // A color outside 0 to 4 matches no branch, so the row keeps whatever labels and text its
        // previous binding left.
        if(item.getColor()==4){
            helper.getView(R.id.item_island_tag1).setVisibility(View.GONE);
            helper.getView(R.id.item_island_tag2).setVisibility(View.GONE);
            helper.getView(R.id.item_island_tag3).setVisibility(View.GONE);
            helper.getView(R.id.item_island_tag4).setVisibility(View.GONE);
            helper.getView(R.id.item_island_tag5).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_island_tag5,item.getTagName());
        }
    }
}
