/*
 * Connects an IslandItemDetailActivity to its layout. The constructor fills eighteen fields of the
 * target with views found by id. Clicks on four of those views, the back image, the comment image,
 * the collect image and the zan row, go to the target's onClick. Those four views are also held
 * here, so unbind can remove their listeners after it has nulled every target field. Each lookup
 * fails immediately if the id is missing or the view has another type. unbind works once and
 * throws on a second call.
 */
package com.lantanor.ahd.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class IslandItemDetailActivity_ViewBinding<T extends IslandItemDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind, and that null is what makes a second unbind throw.
     */
    protected T target;
    /**
     * Copies of the clickable views. They are needed because the target's references are already
     * gone by the time unbind clears the listeners.
     */
    private View view2131231072;
    private View view2131231046;
    private View view2131231044;
    private View view2131231087;

    public IslandItemDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The message names both the field and onClick, so a missing id points at the binding that
        // needs it.
        view = finder.findRequiredView(source, R.id.item_island_item_iv_back, "field 'itemIslandItemIvBack' and method 'onClick'");
        target.itemIslandItemIvBack = finder.castView(view, R.id.item_island_item_iv_back, "field 'itemIslandItemIvBack'", ImageView.class);
        view2131231072 = view;
        // Every handler calls the same target.onClick, so the activity must tell the four
        // clickable views apart by id. The debouncing base class drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // CircleImageView comes from the de.hdodenhof library. The cast fails if the layout
        // declares a different view type for this id.
        target.itemIslandItemUserpic = finder.findRequiredViewAsType(source, R.id.item_island_item_userpic, "field 'itemIslandItemUserpic'", CircleImageView.class);
        target.itemIslandItemTitle = finder.findRequiredViewAsType(source, R.id.item_island_item_title, "field 'itemIslandItemTitle'", TextView.class);
        target.itemIslandItemTime = finder.findRequiredViewAsType(source, R.id.item_island_item_time, "field 'itemIslandItemTime'", TextView.class);
        target.itemIslandItemAddress = finder.findRequiredViewAsType(source, R.id.item_island_item_address, "field 'itemIslandItemAddress'", TextView.class);
        target.itemIslandItemContent = finder.findRequiredViewAsType(source, R.id.item_island_item_content, "field 'itemIslandItemContent'", TextView.class);
        // Five image slots, each bound to its own field, plus the LinearLayout that holds them.
        // None of them gets a listener here.
        target.itemIslandImgOne = finder.findRequiredViewAsType(source, R.id.item_island_img_one, "field 'itemIslandImgOne'", ImageView.class);
        target.itemIslandImgTwo = finder.findRequiredViewAsType(source, R.id.item_island_img_two, "field 'itemIslandImgTwo'", ImageView.class);
        target.itemIslandImgThree = finder.findRequiredViewAsType(source, R.id.item_island_img_three, "field 'itemIslandImgThree'", ImageView.class);
        target.itemIslandImgFour = finder.findRequiredViewAsType(source, R.id.item_island_img_four, "field 'itemIslandImgFour'", ImageView.class);
        target.itemIslandImgFive = finder.findRequiredViewAsType(source, R.id.item_island_img_five, "field 'itemIslandImgFive'", ImageView.class);
        target.itemIslandImgLl = finder.findRequiredViewAsType(source, R.id.item_island_img_ll, "field 'itemIslandImgLl'", LinearLayout.class);
        target.itemIslandItemHead = finder.findRequiredViewAsType(source, R.id.item_island_item_head, "field 'itemIslandItemHead'", RecyclerView.class);
        view = finder.findRequiredView(source, R.id.item_detail_comment_img, "field 'islandItemDetailCommentImg' and method 'onClick'");
        target.islandItemDetailCommentImg = finder.castView(view, R.id.item_detail_comment_img, "field 'islandItemDetailCommentImg'", ImageView.class);
        view2131231046 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.item_detail_collect, "field 'islandItemDetailCollect' and method 'onClick'");
        target.islandItemDetailCollect = finder.castView(view, R.id.item_detail_collect, "field 'islandItemDetailCollect'", ImageView.class);
        view2131231044 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The clickable element is the whole row. The image and count inside it are bound below
        // without listeners, so a click anywhere in the row reaches onClick with the row as the
        // view.
        view = finder.findRequiredView(source, R.id.item_island_zan_lin, "field 'islandItemDetailZanll' and method 'onClick'");
        target.islandItemDetailZanll = finder.castView(view, R.id.item_island_zan_lin, "field 'islandItemDetailZanll'", LinearLayout.class);
        view2131231087 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.islandItemDetailZanImg = finder.findRequiredViewAsType(source, R.id.item_island_zan_img, "field 'islandItemDetailZanImg'", ImageView.class);
        target.islandItemDetailZanNm = finder.findRequiredViewAsType(source, R.id.item_island_zan_number, "field 'islandItemDetailZanNm'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against an unbind after the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemIslandItemIvBack = null;
        target.itemIslandItemUserpic = null;
        target.itemIslandItemTitle = null;
        target.itemIslandItemTime = null;
        target.itemIslandItemAddress = null;
        target.itemIslandItemContent = null;
        target.itemIslandImgOne = null;
        target.itemIslandImgTwo = null;
        target.itemIslandImgThree = null;
        target.itemIslandImgFour = null;
        target.itemIslandImgFive = null;
        target.itemIslandImgLl = null;
        target.itemIslandItemHead = null;
        target.islandItemDetailCommentImg = null;
        target.islandItemDetailCollect = null;
        target.islandItemDetailZanll = null;
        target.islandItemDetailZanImg = null;
        target.islandItemDetailZanNm = null;

        // Removing the listeners releases the anonymous handlers, which capture target, so the
        // layout's views stop referencing the activity.
        view2131231072.setOnClickListener(null);
        view2131231072 = null;
        view2131231046.setOnClickListener(null);
        view2131231046 = null;
        view2131231044.setOnClickListener(null);
        view2131231044 = null;
        view2131231087.setOnClickListener(null);
        view2131231087 = null;

        // From here on, any further unbind fails at the check above.
        this.target = null;
    }
}
