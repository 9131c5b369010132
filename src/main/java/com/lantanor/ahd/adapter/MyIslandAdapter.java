/*
 * Binds one IslandList post to a row of item_myisland: author avatar, a relative post time, up to
 * three thumbnails, a coloured tag in front of the content, the like, collect and comment counts,
 * the like and collect state, and a horizontal strip of liker avatars. All of it happens in
 * convert, which BaseQuickAdapter calls each time it binds a row. Rows are reused, so views whose
 * state depends on the item are set again on every bind. Thumbnail heights can't be known at bind
 * time, so each visible thumbnail gets a global layout listener that sets its height once its
 * width has been measured. Taps on the delete button, the content, the image strip and the three
 * counter areas are registered as child clicks for the adapter's callback.
 */
package com.lantanor.ahd.adapter;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantanor.ahd.R;
import com.lantanor.ahd.model.IslandList;
import com.lantanor.ahd.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class MyIslandAdapter extends BaseQuickAdapter<IslandList> {

    public MyIslandAdapter(List<IslandList> data) {
        // The list is handed to BaseQuickAdapter as its backing data, and every row is inflated
        // from item_myisland.
        super(R.layout.item_myisland, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, IslandList item) {
        String dateStr;
        try {
            // Parses createTime as "yyyy-MM-dd HH:mm:ss" in the device time zone, then hands the
            // epoch milliseconds to TimeUtil.
            dateStr = TimeUtil.getDescriptionTimeFromTimestamp(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .parse(item.getCreateTime()).getTime()
            );
        } catch (ParseException e) {
            e.printStackTrace();
            // If the time can't be parsed, the time label is left blank and the rest of the row
            // still binds.
            dateStr = "";
        }

        // The avatar loads without an animation, and the head placeholder shows until the image
        // arrives.
        Glide.with(mContext)
                .load(item.getFace())
                .dontAnimate()
                .placeholder(R.mipmap.personal_head)
                .into((ImageView) helper.getView(R.id.item_myisland_userpic));

        // imgNum selects one of four branches that can't overlap: none, one, two, or more than two
        // images.
        int imgNum = item.getImgList().size();

        // 没有图片
        if (imgNum == 0) {
            // GONE removes the whole strip and its space, and the child slots keep whatever
            // visibility they had before.
            helper.getView(R.id.item_myisland_img_ll).setVisibility(View.GONE);
        }

        // 一张图片
        if (imgNum == 1) {
            helper.getView(R.id.item_myisland_img_ll).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_myisland_img_left).setVisibility(View.VISIBLE);
            // Unused slots are INVISIBLE rather than GONE, so they keep their layout space and the
            // visible thumbnails don't move into it.
            helper.getView(R.id.item_myisland_img_center).setVisibility(View.INVISIBLE);
            helper.getView(R.id.item_myisland_img_right).setVisibility(View.INVISIBLE);

            final ImageView imageView = helper.getView(R.id.item_myisland_img_left);
            ViewTreeObserver vto = imageView.getViewTreeObserver();
            // The view's width is only known after layout, so the height is set in a layout
            // callback and not here.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists only from API 16, so on API 16 and up
                    // the listener runs once; on older devices it stays registered.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The observer captured at bind time is dead once the row is attached, so
                        // the listener is removed from the view's current one.
                        if (imageView.getViewTreeObserver().isAlive()) {
                            imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    // The height becomes three quarters of the width, a 4:3 box. A 320 px wide
                    // view gets 240 px; the int cast drops the fraction, so a 321 px view also
                    // gets 240 (240.75 truncated).
                    layoutParams.height = (int) (imageView.getWidth() * 0.75);
                    imageView.setLayoutParams(layoutParams);
                }
            });

            // The stored image path is appended to a fixed base URL, and the 640x480 placeholder
            // shows until the load finishes.
            Glide.with(mContext)
                    .load("http://images.example/" + item.getImgList().get(0).getImg())
                    .placeholder(R.mipmap.ic_640x480)
                    .into((ImageView) helper.getView(R.id.item_myisland_img_left));


        }

        // 2张图片
        if (imgNum == 2) {
            helper.getView(R.id.item_myisland_img_ll).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_myisland_img_left).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_myisland_img_center).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_myisland_img_right).setVisibility(View.INVISIBLE);


            final ImageView imageView = helper.getView(R.id.item_myisland_img_left);
            ViewTreeObserver vto = imageView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (imageView.getViewTreeObserver().isAlive()) {
                            imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.height = (int) (imageView.getWidth() * 0.75);
                    imageView.setLayoutParams(layoutParams);
                }
            });

            // The center slot gets the same 4:3 sizing as the left slot, through its own listener.
            final ImageView imageCenter = helper.getView(R.id.item_myisland_img_center);
            ViewTreeObserver vtoCenter = imageCenter.getViewTreeObserver();
            vtoCenter.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (imageCenter.getViewTreeObserver().isAlive()) {
                            imageCenter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageCenter.getLayoutParams();
                    layoutParams.height = (int) (imageCenter.getWidth() * 0.75);
                    imageCenter.setLayoutParams(layoutParams);
                }
            });

            Glide.with(mContext)
                    .load("http://images.example/" + item.getImgList().get(0).getImg())
                    .placeholder(R.mipmap.ic_640x480)
                    .into((ImageView) helper.getView(R.id.item_myisland_img_left));

            Glide.with(mContext)
                    .load("http://images.example/" + item.getImgList().get(1).getImg())
                    .placeholder(R.mipmap.ic_640x480)
                    .into((ImageView) helper.getView(R.id.item_myisland_img_center));
        }

        // 多张图片
        if (imgNum > 2) {
            helper.getView(R.id.item_myisland_img_ll).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_myisland_img_left).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_myisland_img_center).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_myisland_img_right).setVisibility(View.VISIBLE);

            final ImageView imageView = helper.getView(R.id.item_myisland_img_left);
            ViewTreeObserver vto = imageView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (imageView.getViewTreeObserver().isAlive()) {
                            imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.height = (int) (imageView.getWidth() * 0.75);
                    imageView.setLayoutParams(layoutParams);
                }
            });

            final ImageView imageCenter = helper.getView(R.id.item_myisland_img_center);
            ViewTreeObserver vtoCenter = imageCenter.getViewTreeObserver();
            vtoCenter.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (imageCenter.getViewTreeObserver().isAlive()) {
                            imageCenter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageCenter.getLayoutParams();
                    layoutParams.height = (int) (imageCenter.getWidth() * 0.75);
                    imageCenter.setLayoutParams(layoutParams);
                }
            });

            // The right slot is sized like the other two; only this branch shows all three slots.
            final ImageView imageRight = helper.getView(R.id.item_myisland_img_right);
            ViewTreeObserver vtoRight = imageRight.getViewTreeObserver();
            vtoRight.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (imageRight.getViewTreeObserver().isAlive()) {
                            imageRight.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageRight.getLayoutParams();
                    layoutParams.height = (int) (imageRight.getWidth() * 0.75);
                    imageRight.setLayoutParams(layoutParams);
                }
            });

            // Only the first three entries of the image list are loaded; any further images are
            // not shown in the row.
            Glide.with(mContext)
                    .load("http://images.example/" + item.getImgList().get(0).getImg())
                    .placeholder(R.mipmap.ic_640x480)
                    .into((ImageView) helper.getView(R.id.item_myisland_img_left));

            Glide.with(mContext)
                    .load("http://images.example/" + item.getImgList().get(1).getImg())
                    .placeholder(R.mipmap.ic_640x480)
                    .into((ImageView) helper.getView(R.id.item_myisland_img_center));

            Glide.with(mContext)
                    .load("http://images.example/" + item.getImgList().get(2).getImg())
                    .placeholder(R.mipmap.ic_640x480)
                    .into((ImageView) helper.getView(R.id.item_myisland_img_right));
        }

        String userName = item.getUserName();
        String position = item.getPosition();
        String topicTitle = item.getContent();
        // The tag name is wrapped in '#': the name "news" gives "#news#" with tagLength 6, so the
        // colour span below covers indices 0 to 6, which is exactly the tag.
        String tag = "#" + item.getTagName() + "#";
        int tagLength = tag.length();
        int tagColor = item.getColor();

        // The styled text is the tag directly followed by the content; the check after the
        // fallbacks decides whether it is shown.
        SpannableStringBuilder style = new SpannableStringBuilder(tag + topicTitle);

        // Both an empty string and the literal text "null" count as missing, and the name and
        // location then fall back to fixed texts.
        if (userName.equals("") || userName.equals("null")) {
            userName = "青岛高新用户";
        }

        if (position.equals("") || position.equals("null")) {
            position = "红岛";
        }

        // Content is hidden only when both title and tag are empty; an empty tag name gives "##".
        if ((topicTitle.equals("") || topicTitle.equals("null"))
                &&
                (tag.equals("##") || tag.equals("#null#"))
                ) {
            helper.getView(R.id.item_myisland_content).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_myisland_content).setVisibility(View.VISIBLE);
            // Colour values 0 to 4 each choose one fixed tag colour, and any other value leaves
            // the tag uncoloured. SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the tag's end
            // take its colour.
            if (tagColor == 0) {
                style.setSpan(new ForegroundColorSpan(0xFF6BDAF1), 0, tagLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (tagColor == 1) {
                style.setSpan(new ForegroundColorSpan(0xFFFE7C21), 0, tagLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (tagColor == 2) {
                style.setSpan(new ForegroundColorSpan(0xFF3AA649), 0, tagLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (tagColor == 3) {
                style.setSpan(new ForegroundColorSpan(0xFFEFA2BD), 0, tagLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (tagColor == 4) {
                style.setSpan(new ForegroundColorSpan(0xFFF7CA9C), 0, tagLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        // With no tag name, or with colour -1, only the bare content is shown and the "#…#" prefix
        // is dropped; otherwise the styled text is used.
        if (item.getTagName().equals("") || item.getTagName().equals("null") || item.getColor() == -1) {
            helper.setText(R.id.item_myisland_content, topicTitle);
        } else {
            helper.setText(R.id.item_myisland_content, style);
        }

        // The counts become strings by concatenation with "", which keeps setText from treating
        // the int as a resource id.
        helper.setText(R.id.item_myisland_title, userName)
                .setText(R.id.item_myisland_time, dateStr)
                .setText(R.id.item_myisland_address, position)
                .setText(R.id.item_myisland_zan_number, item.getLikeCount() + "")
                .setText(R.id.item_myisland_collect_number, item.getCollectCount() + "")
                .setText(R.id.item_myisland_commend_number, item.getCommentCount() + "")
                .addOnClickListener(R.id.item_myisland_delete)
                .addOnClickListener(R.id.item_myisland_content)
                .addOnClickListener(R.id.item_myisland_img_ll)
                .addOnClickListener(R.id.item_myisland_zan_lin)
                .addOnClickListener(R.id.item_myisland_collect_lin)
                .addOnClickListener(R.id.item_myisland_commend_lin);

        // Selection is set in both branches so a reused row doesn't keep the previous item's liked
        // look. Liking marks both the icon and the count, while collecting marks only the icon.
        if (item.getHasLike() == 1) {
            helper.getView(R.id.item_myisland_zan_img).setSelected(true);
            helper.getView(R.id.item_myisland_zan_number).setSelected(true);
        } else {
            helper.getView(R.id.item_myisland_zan_img).setSelected(false);
            helper.getView(R.id.item_myisland_zan_number).setSelected(false);
        }

        if (item.getHasCollect() == 1) {
            helper.getView(R.id.item_myisland_collect_img).setSelected(true);
        } else {
            helper.getView(R.id.item_myisland_collect_img).setSelected(false);
        }

        // The liker strip shows when the like list has an entry or the like count is negative.
        // Each bind attaches a new horizontal LinearLayoutManager and a new IslandHeadAdapter.
        if (item.getLikeCount() < 0 || item.getLikeList().size() >= 1) {
            helper.getView(R.id.item_myisland_zan_rec).setVisibility(View.VISIBLE);
            IslandHeadAdapter headAdapter = new IslandHeadAdapter(item.getLikeList());
            RecyclerView recyclerView = helper.getView(R.id.item_myisland_head);
            // This tells RecyclerView that changes to its adapter's contents don't change its own
            // size.
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(headAdapter);
        } else {
            helper.getView(R.id.item_myisland_zan_rec).setVisibility(View.GONE);
        }


    }
}
