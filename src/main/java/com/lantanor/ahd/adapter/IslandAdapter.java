/*
 * Binds one feed post (IslandList) into an item_island row: a relative creation time, the avatar,
 * up to three image thumbnails, a content line led by a colored topic tag, counters, like and
 * collect state, and a horizontal strip of liker avatars. BaseQuickAdapter calls convert each time
 * a row is bound, and rows are reused. So the image strip, content line, like and collect views
 * and liker strip are set in both directions on every bind. Taps on the content, image strip,
 * like, collect and comment areas are registered as child clicks for the adapter's owner to
 * handle. Each visible thumbnail is resized after layout to a height of three quarters of its
 * width.
 */
package com.lantanor.ahd.adapter;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import java.util.Date;
import java.util.List;

/**
 * Row layout is fixed to item_island; the post list passed in is the adapter's data.
 */
public class IslandAdapter extends BaseQuickAdapter<IslandList> {
    public IslandAdapter(List<IslandList> data) {
        super(R.layout.item_island,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IslandList item) {
        // Stays empty when the creation time cannot be parsed, so the time label is then set blank
        // further down.
        String time="";
        long timeStamp;
        try {
            // Creation times are expected as date, space, then hours:minutes:seconds; parsing uses
            // the device's default time zone, and the resulting milliseconds are turned into a
            // relative description by TimeUtil.
            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(item.getCreateTime());
            timeStamp=date.getTime();
           time= TimeUtil.getDescriptionTimeFromTimestamp(timeStamp);
        } catch (ParseException e) {
            // A parse failure is only printed; binding carries on with the empty time.
            e.printStackTrace();
        }
        // dontAnimate shows the avatar without a fade, and personal_head fills the slot until the
        // image arrives or if it fails.
        Glide.with(mContext)
                .load(item.getFace())
                .dontAnimate()
                .placeholder(R.mipmap.personal_head)
                .into((ImageView)helper.getView(R.id.item_island_userpic));
        // The image count picks one of four layouts: none, one, two, or three or more slots.
        int size=item.getImgList().size();
        // With no images the whole strip is hidden; the slot views keep whatever visibility an
        // earlier bind gave them, but the gone parent hides them.
        if (size == 0){
            helper.getView(R.id.item_island_img_ll).setVisibility(View.GONE);
        }
        if (size == 1){
            helper.getView(R.id.item_island_img_ll).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_island_img_left).setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the empty slots taking their layout space, so the
            // lone left image is laid out at the same size as in a full row.
            helper.getView(R.id.item_island_img_center).setVisibility(View.INVISIBLE);
            helper.getView(R.id.item_island_img_right).setVisibility(View.INVISIBLE);
            final ImageView imageView = helper.getView(R.id.item_island_img_left);
            final ViewTreeObserver vto = imageView.getViewTreeObserver();
            // The view has no width at bind time, so its height is set from a global layout
            // callback, once measuring has given it a width.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener only exists from API 16 on; below that the
                    // listener stays attached and repeats the resize on every layout pass.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The observer captured at bind time dies once the row is attached, so the
                        // listener is removed from the view's current observer.
                        if(imageView.getViewTreeObserver().isAlive()){
                            imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        }
                    // The cast requires the slot's parent to be a LinearLayout; any other parent
                    // makes this callback throw.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    // Height is 0.75 of the width, truncated: a 333 px wide slot becomes 249 px
                    // tall (249.75 cut down).
                    layoutParams.height= (int) (0.75*imageView.getWidth());
                    // Setting new params requests another layout; on API 16 and up the listener
                    // was removed first, so the resize happens once per bind.
                    imageView.setLayoutParams(layoutParams);
                }
            });
            // Each image entry holds a path that is appended to a fixed server base; ic_640x480 is
            // shown until the picture loads.
            Glide.with(mContext)
                    .load("http://ahd.example/"+item.getImgList().get(0).getImg())
                    .placeholder(R.mipmap.ic_640x480)
                    .into((ImageView) helper.getView(R.id.item_island_img_left));

        }
        if (size == 2){
            helper.getView(R.id.item_island_img_ll).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_island_img_left).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_island_img_center).setVisibility(View.VISIBLE);
            // Two images fill left and center; the right slot keeps its space but shows nothing.
            helper.getView(R.id.item_island_img_right).setVisibility(View.INVISIBLE);
            final ImageView imageView = helper.getView(R.id.item_island_img_left);
            final ViewTreeObserver vto = imageView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if(imageView.getViewTreeObserver().isAlive()){
                            imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.height= (int) (0.75*imageView.getWidth());
                    imageView.setLayoutParams(layoutParams);
                }
            });

            // Each visible slot needs its own listener, because the resize reads that slot's own
            // width.
            final ImageView imageView1 = helper.getView(R.id.item_island_img_center);
            final ViewTreeObserver vto1 = imageView1.getViewTreeObserver();
            vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if(imageView1.getViewTreeObserver().isAlive()){
                            imageView1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
                    layoutParams.height= (int) (0.75*imageView1.getWidth());
                    imageView1.setLayoutParams(layoutParams);
                }
            });
            Glide.with(mContext)
                    .load("http://ahd.example/"+item.getImgList().get(0).getImg())
                    .placeholder(R.mipmap.ic_640x480)
                    .into((ImageView) helper.getView(R.id.item_island_img_left));
            Glide.with(mContext)
                    .load("http://ahd.example/"+item.getImgList().get(1).getImg())
                    .placeholder(R.mipmap.ic_640x480)
                    .into((ImageView) helper.getView(R.id.item_island_img_center));
        }
        // Only the first three images are shown: with five entries, indexes 0, 1 and 2 are loaded
        // and the rest are ignored.
        if (size > 2){
            helper.getView(R.id.item_island_img_ll).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_island_img_left).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_island_img_center).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_island_img_right).setVisibility(View.VISIBLE);
            final ImageView imageView = helper.getView(R.id.item_island_img_left);
            final ViewTreeObserver vto = imageView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if(imageView.getViewTreeObserver().isAlive()){
                            imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.height= (int) (0.75*imageView.getWidth());
                    imageView.setLayoutParams(layoutParams);
                }
            });
            final ImageView imageView1 = helper.getView(R.id.item_island_img_center);
            final ViewTreeObserver vto1 = imageView1.getViewTreeObserver();
            vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if(imageView1.getViewTreeObserver().isAlive()){
                            imageView1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
                    layoutParams.height= (int) (0.75*imageView1.getWidth());
                    imageView1.setLayoutParams(layoutParams);
                }
            });
            final ImageView imageView2 = helper.getView(R.id.item_island_img_right);
            final ViewTreeObserver vto2 = imageView2.getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if(imageView2.getViewTreeObserver().isAlive()){
                            imageView2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
                    layoutParams.height= (int) (0.75*imageView2.getWidth());
                    imageView2.setLayoutParams(layoutParams);
                }
            });
            Glide.with(mContext)
                    .load("http://ahd.example/"+item.getImgList().get(0).getImg())
                    .placeholder(R.mipmap.ic_640x480)
                    .into((ImageView) helper.getView(R.id.item_island_img_left));
            Glide.with(mContext)
                    .load("http://ahd.example/"+item.getImgList().get(1).getImg())
                    .placeholder(R.mipmap.ic_640x480)
                    .into((ImageView) helper.getView(R.id.item_island_img_center));
            Glide.with(mContext)
                    .load("http://ahd.example/"+item.getImgList().get(2).getImg())
                    .placeholder(R.mipmap.ic_640x480)
                    .into((ImageView) helper.getView(R.id.item_island_img_right));
        }
        //用户姓名
        String user=item.getUserName();
        //地点
        String address=item.getPosition();
        //描述
        String content=item.getContent();
        //话题
        String tag="#"+item.getTagName()+"#";
        // The length includes both '#' marks: a tag name of "abc" gives "#abc#", length 5, so the
        // color span covers characters 0 to 4.
        int tagLength=tag.length();
        //话题颜色
        int color=item.getColor();
        //内容
        String allContent= tag + content;
        //话题Spannable
        SpannableStringBuilder span = new SpannableStringBuilder(allContent);
        //初始个人名字
        if (user.equals("") || user.equals("null")){
            // A fixed default name replaces an empty name or the literal text "null".
            user = "青岛高新用户";
        }
        //初始地点位置
        if (address.equals("") || address.equals("null")){
            // A fixed default place replaces an empty or "null" position.
            address = "红岛";
        }
        //初始内容
        if ((content.equals("") || content.equals("null")) && (tag.equals("##") || tag.equals("#null#"))){
            // The content line is hidden only when both the text and the tag are empty or "null";
            // a null tag name builds "#null#" through string concatenation, which is why that form
            // is checked.
            helper.getView(R.id.item_island_content).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.item_island_content).setVisibility(View.VISIBLE);
            // Color codes 0 to 4 each pick a fixed tag color; any other value, such as 5, leaves
            // the tag in the default text color.
            if (color == 0){
                span.setSpan(new ForegroundColorSpan(0xff6bdaf1), 0, tagLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }else if (color == 1){
                span.setSpan(new ForegroundColorSpan(0xfffe7c21), 0, tagLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }else if (color == 2){
                span.setSpan(new ForegroundColorSpan(0xff3aa649), 0, tagLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }else if (color == 3){
                span.setSpan(new ForegroundColorSpan(0xffefa2bd), 0, tagLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }else if(color == 4){
                span.setSpan(new ForegroundColorSpan(0xfff7ca9c), 0, tagLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        //话题内容初始化
        if (item.getTagName().equals("") || item.getTagName().equals("null") || item.getColor() == -1){
            // Without a usable tag name, or with color -1, only the plain content is shown, so no
            // bare "##" or "#null#" appears in front of it.
            helper.setText(R.id.item_island_content, content);
        }else {
            helper.setText(R.id.item_island_content,span);
        }
        // Counts become text by appending an empty string. The five registered child views report
        // taps through the adapter's child-click callback.
        helper.setText(R.id.item_island_title,user)
                .setText(R.id.item_island_time,time)
                .setText(R.id.item_island_address,address)
                .setText(R.id.item_island_zan_number,item.getLikeCount()+"")
                .setText(R.id.item_island_collect_number,item.getCollectCount()+"")
                .setText(R.id.item_island_commend_number,item.getCommentCount()+"")
                .addOnClickListener(R.id.item_island_content)
                .addOnClickListener(R.id.item_island_img_ll)
                .addOnClickListener(R.id.item_island_zan_lin)
                .addOnClickListener(R.id.item_island_collect_lin)
                .addOnClickListener(R.id.item_island_commend_lin);
        // A hasLike of exactly 1 puts both the icon and the count in the selected state, so their
        // selectors can style them; any other value clears it.
        if (item.getHasLike() == 1){
            helper.getView(R.id.item_island_zan_img).setSelected(true);
            helper.getView(R.id.item_island_zan_number).setSelected(true);
        }else {
            helper.getView(R.id.item_island_zan_img).setSelected(false);
            helper.getView(R.id.item_island_zan_number).setSelected(false);
        }
        // The collect icon follows the same rule: 1 selects it, anything else clears it.
        if (item.getHasCollect() == 1){
            helper.getView(R.id.item_island_collect_img).setSelected(true);
        }else {
            helper.getView(R.id.item_island_collect_img).setSelected(false);
        }
        // The liker strip is hidden whenever the like list is empty and the count is zero or more.
        if (item.getLikeCount() >=0 && item.getLikeList().size() < 1){
            helper.getView(R.id.item_island_zan_rec).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.item_island_zan_rec).setVisibility(View.VISIBLE);
            // A new adapter and layout manager are made on each bind, so a reused row always shows
            // this post's likers.
            IslandHeadAdapter headadapter=new IslandHeadAdapter(item.getLikeList());
            RecyclerView headrecyclerView=helper.getView(R.id.item_island_head);
            headrecyclerView.setHasFixedSize(true);
            headrecyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            headrecyclerView.setAdapter(headadapter);
        }
    }
}
