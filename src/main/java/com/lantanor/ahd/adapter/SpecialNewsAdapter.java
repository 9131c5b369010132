/*
 * Binds SpecialNewsList items to the same item_release_home layout that the home list uses, but
 * fills in only type 1 (video) and type 2 (image set). Any other type leaves every section hidden.
 * No image heights are computed here, so pictures keep the size the layout gives them. A tag is
 * shown only when its text equals the label for its own type.
 */
package com.lantanor.ahd.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantanor.ahd.R;
import com.lantanor.ahd.model.SpecialNewsList;

import java.util.List;

/**
 * 专辑页面
 */

public class SpecialNewsAdapter extends BaseQuickAdapter<SpecialNewsList> {
    /**
     * Reusing the home row layout means the view ids bound below belong to that layout.
     */
    public SpecialNewsAdapter(List<SpecialNewsList> data) {
        super(R.layout.item_release_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialNewsList item) {
        // Rows are recycled, so every section is hidden first; otherwise a row could keep the
        // section of the item it showed before.
        helper.getView(R.id.item_release_home_video_lin).setVisibility(View.GONE);
        helper.getView(R.id.item_release_home_video_main_lay).setVisibility(View.GONE);
        helper.getView(R.id.item_release_home_atlas_lin).setVisibility(View.GONE);
        helper.getView(R.id.item_release_home_special_lin).setVisibility(View.GONE);
        helper.getView(R.id.item_release_home_advertising_lin).setVisibility(View.GONE);
        // The type is read from getType rather than a show-type field; values 1 and 2 mean the
        // same sections as in the home list.
        if (item.getType() == 1) {//视频
            helper.getView(R.id.item_release_home_video_lin).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_release_home_video_main_lay).setVisibility(View.VISIBLE);
            // The digest is set even when null, which clears the text.
            helper.setText(R.id.item_release_home_video_content, item.getDigest());
            if (item.getTitle() != null) {
                helper.setText(R.id.item_release_home_video_title, item.getTitle());
            }
            // A tag is shown only when it reads exactly "视频"; a null tag hides it.
            if ("视频".equals(item.getTag())) {
                helper.getView(R.id.item_release_home_video_tag).setVisibility(View.VISIBLE);
                helper.setText(R.id.item_release_home_video_tag, item.getTag());
            } else {
                helper.getView(R.id.item_release_home_video_tag).setVisibility(View.INVISIBLE);

            }
            // This is the same null guard as in the home adapter's video branch, because Uri.parse
            // cannot take null.
            Uri uri = item.getNewsImg1() == null ? null : Uri.parse(item.getNewsImg1());
            Glide.with(mContext).load(uri).dontAnimate().placeholder(R.mipmap.ic_640x480).into((ImageView) helper.getView(R.id.item_release_home_video_img));

        }
        // Type 2 shows only the image-set container. Its tag label has its own wrapper,
        // atlas_tag_lin.
        if (item.getType() == 2) {//图集
            helper.getView(R.id.item_release_home_atlas_lin).setVisibility(View.VISIBLE);

            // Here the wrapper's visibility is toggled, not the tag text view's, so the whole tag
            // block appears or hides. A tag other than "图集" hides it.
            if ("图集".equals(item.getTag())) {
                helper.getView(R.id.item_release_home_atlas_tag_lin).setVisibility(View.VISIBLE);
                helper.setText(R.id.item_release_home_atlas_tag, item.getTag());
            } else {
                helper.getView(R.id.item_release_home_atlas_tag_lin).setVisibility(View.INVISIBLE);
            }
            if (item.getTitle() != null) {
                helper.setText(R.id.item_release_home_atlas_title, item.getTitle());
            }
            // The three pictures are loaded straight into their views with no height adjustment,
            // and the URL strings are passed as they are.
            String imgOne = item.getNewsImg1();
            String imgTwo = item.getNewsImg2();
            String imgThree = item.getNewsImg3();

            Glide.with(mContext).load(imgOne).dontAnimate().placeholder(R.mipmap.ic_640x480).into((ImageView) helper.getView(R.id.item_release_home_atlas_img_left));
            Glide.with(mContext).load(imgTwo).dontAnimate().placeholder(R.mipmap.ic_640x480).into((ImageView) helper.getView(R.id.item_release_home_atlas_img_center));
            Glide.with(mContext).load(imgThree).dontAnimate().placeholder(R.mipmap.ic_640x480).into((ImageView) helper.getView(R.id.item_release_home_atlas_img_right));
        }


    }

}
