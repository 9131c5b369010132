/*
 * Binds each NewsList item to one shared row layout that holds four sections: video, image set,
 * topic and advertisement. The item's show type picks the section. Every bind first hides all five
 * section containers and then reveals only those for type 1, 2, 3 or 4, so an item of any other
 * type leaves the row blank. Each image gets a global-layout listener that waits until the view
 * has a measured width and then sets its height from that width: 0.75 for video and image-set
 * pictures, 0.25 for topic and advertisement banners. Glide then loads the picture with a
 * placeholder.
 */
package com.lantanor.ahd.adapter;

import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantanor.ahd.R;
import com.lantanor.ahd.model.NewsList;
import com.youth.banner.Banner;

import java.util.List;

public class ReleaseHomeAdapter extends BaseQuickAdapter<NewsList> {
    private Banner fragmentReleaseBanner;

    /**
     * The list goes to BaseQuickAdapter together with item_release_home, so every row inflates
     * that one layout whatever its show type.
     */
    public ReleaseHomeAdapter(List<NewsList> data) {
        super(R.layout.item_release_home, data);

    }


    /**
     * BaseQuickAdapter calls this for each row it binds. The type checks are separate if blocks,
     * but show type has one value per item, so at most one section's branch runs.
     */
    @Override
    protected void convert(final BaseViewHolder holder, NewsList item) {
        // Hiding every container first resets a recycled row. Without it, a row that last showed a
        // video would keep its video section visible beside, say, an image set.
        holder.getView(R.id.item_release_home_video_lin).setVisibility(View.GONE);
        holder.getView(R.id.item_release_home_video_main_lay).setVisibility(View.GONE);
        holder.getView(R.id.item_release_home_atlas_lin).setVisibility(View.GONE);
        holder.getView(R.id.item_release_home_special_lin).setVisibility(View.GONE);
        holder.getView(R.id.item_release_home_advertising_lin).setVisibility(View.GONE);

        // Type 1 needs both the outer video container and its main layout made visible; showing
        // only one of them still leaves the content hidden.
        if (item.getShowType() == 1) {//视频
            holder.getView(R.id.item_release_home_video_lin).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_release_home_video_main_lay).setVisibility(View.VISIBLE);
            // A null, empty or "null" digest clears the text, so a recycled row does not keep the
            // digest of the item it showed before.
            if (item.getDigest() != null && !"null".equals(item.getDigest()) && !"".equals(item.getDigest())) {
                holder.setText(R.id.item_release_home_video_content, item.getDigest());
            } else {
                holder.setText(R.id.item_release_home_video_content, "");
            }
            // A null title skips setText, so the text view keeps whatever text it already held.
            if (item.getTitle() != null) {
                holder.setText(R.id.item_release_home_video_title, item.getTitle());
            }
            // An empty tag is treated like a null one. The tag is made INVISIBLE rather than GONE,
            // so it keeps its space and the rest of the row does not shift.
            if (item.getTag() != null && !item.getTag().equals("")) {
                holder.getView(R.id.item_release_home_video_tag).setVisibility(View.VISIBLE);

                holder.setText(R.id.item_release_home_video_tag, item.getTag());
            } else {
                holder.getView(R.id.item_release_home_video_tag).setVisibility(View.INVISIBLE);

            }
            final ImageView imageView = holder.getView(R.id.item_release_home_video_img);
            // keep the image at a 4:3 ratio once its width is known
            final ViewTreeObserver vto = imageView.getViewTreeObserver();
            // The width is still zero while binding, so the height is set in a layout callback
            // once the width is measured.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The observer captured at bind time dies once the row is attached, so the
                        // listener is removed from the view's current observer.
                        if (imageView.getViewTreeObserver().isAlive()) {
                            imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                    }
                    // The image's parent must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    // For example, a width of 640 px gives a height of (int)(640 * 0.75) = 480 px;
                    // the fraction is truncated.
                    layoutParams.height = (int) (imageView.getWidth() * 0.75);
                    imageView.setLayoutParams(layoutParams);
                }

            });
            // Uri.parse needs a non-null string; without a first image the placeholder shows.
            Uri uri = item.getNewsImg1() == null ? null : Uri.parse(item.getNewsImg1());
            // dontAnimate shows the loaded picture at once, with no transition, and the
            // placeholder covers the image until the load completes.
            Glide.with(mContext).load(uri).dontAnimate().placeholder(R.mipmap.ic_640x480).into(imageView);

        }
        // Type 2 lays out three pictures side by side. Each picture has its own listener, because
        // each has its own measured width.
        if (item.getShowType() == 2) {//图集
            holder.getView(R.id.item_release_home_atlas_lin).setVisibility(View.VISIBLE);

            if (item.getTag() != null && !item.getTag().equals("")) {
                holder.getView(R.id.item_release_home_atlas_tag).setVisibility(View.VISIBLE);

                holder.setText(R.id.item_release_home_atlas_tag, item.getTag());
            } else {
                holder.getView(R.id.item_release_home_atlas_tag).setVisibility(View.INVISIBLE);
            }

            if (item.getTitle() != null) {
                holder.setText(R.id.item_release_home_atlas_title, item.getTitle());
            }
            // Unlike the video branch, these URLs go to Glide as plain strings, with no null check
            // and no Uri parsing.
            String imgOne = item.getNewsImg1();
            String imgTwo = item.getNewsImg2();
            String imgThree = item.getNewsImg3();
            final ImageView mImageOne = holder.getView(R.id.item_release_home_atlas_img_left);
            final ViewTreeObserver vto = mImageOne.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (mImageOne.getViewTreeObserver().isAlive()) {
                            mImageOne.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageOne.getLayoutParams();
                    // For example, a width of 213 px gives (int)(213 * 0.75) = (int)159.75 = 159
                    // px.
                    layoutParams.height = (int) (mImageOne.getWidth() * 0.75);
                    mImageOne.setLayoutParams(layoutParams);
                }

            });

            final ImageView mImageTwo = holder.getView(R.id.item_release_home_atlas_img_center);
            final ViewTreeObserver vtoTwo = mImageTwo.getViewTreeObserver();
            vtoTwo.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (mImageTwo.getViewTreeObserver().isAlive()) {
                            mImageTwo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageTwo.getLayoutParams();
                    layoutParams.height = (int) (mImageTwo.getWidth() * 0.75);
                    mImageTwo.setLayoutParams(layoutParams);
                }

            });

            final ImageView mImageThree = holder.getView(R.id.item_release_home_atlas_img_right);
            final ViewTreeObserver vtoThree = mImageThree.getViewTreeObserver();
            vtoThree.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (mImageThree.getViewTreeObserver().isAlive()) {
                            mImageThree.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageThree.getLayoutParams();
                    layoutParams.height = (int) (mImageThree.getWidth() * 0.75);
                    mImageThree.setLayoutParams(layoutParams);
                }

            });

            Glide.with(mContext).load(imgOne).dontAnimate().placeholder(R.mipmap.ic_640x480).into(mImageOne);
            Glide.with(mContext).load(imgTwo).dontAnimate().placeholder(R.mipmap.ic_640x480).into(mImageTwo);
            Glide.with(mContext).load(imgThree).dontAnimate().placeholder(R.mipmap.ic_640x480).into(mImageThree);
        }
        //专题
        if (item.getShowType() == 3) {
            // The topic section uses a wide banner whose height is a quarter of its width.
            holder.getView(R.id.item_release_home_special_lin).setVisibility(View.VISIBLE);
            if (item.getTitle() != null) {
                holder.setText(R.id.item_release_home_special_title, item.getTitle());
            }
            // Only the first image URL is used for the topic banner.
            String mUrl = item.getNewsImg1();
            if (item.getTag() != null && !item.getTag().equals("")) {
                holder.getView(R.id.item_release_home_special_tag).setVisibility(View.VISIBLE);

                holder.setText(R.id.item_release_home_special_tag, item.getTag());
            } else {
                holder.getView(R.id.item_release_home_special_tag).setVisibility(View.INVISIBLE);
            }
            final ImageView mImg = holder.getView(R.id.item_release_home_special_img);

            final ViewTreeObserver vtoThree = mImg.getViewTreeObserver();
            vtoThree.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (mImg.getViewTreeObserver().isAlive()) {
                            mImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImg.getLayoutParams();
                    // For example, a width of 1080 px gives (int)(1080 * 0.25) = 270 px.
                    layoutParams.height = (int) (mImg.getWidth() * 0.25);
                    mImg.setLayoutParams(layoutParams);
                }

            });

            // This branch uses a different placeholder, ic_640x256, than the picture branches do.
            Glide.with(mContext).load(mUrl).dontAnimate().placeholder(R.mipmap.ic_640x256).into(mImg);
        }
        //广告
        if (item.getShowType() == 4) {
            // Type 4 sets no title or tag; the section shows only its banner image.
            holder.getView(R.id.item_release_home_advertising_lin).setVisibility(View.VISIBLE);

            String mUrl = item.getNewsImg1();
            final ImageView mImg = holder.getView(R.id.item_release_home_advertising_img);

            final ViewTreeObserver vto = mImg.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (mImg.getViewTreeObserver().isAlive()) {
                            mImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImg.getLayoutParams();
                    // For example, a width of 720 px gives (int)(720 * 0.25) = 180 px.
                    layoutParams.height = (int) (mImg.getWidth() * 0.25);
                    mImg.setLayoutParams(layoutParams);
                }

            });
            // The advertisement banner uses its own placeholder, ic_640x160.
            Glide.with(mContext).load(mUrl).dontAnimate().placeholder(R.mipmap.ic_640x160).into(mImg);
        }


    }


}
