/*
 * Binds each liker entry to a round head image in the item_island_head row. It loads the face URL
 * through Glide with the default head as placeholder, and the adapter keeps no state of its own.
 */
package com.lantanor.ahd.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantanor.ahd.R;
import com.lantanor.ahd.model.IslandListLike;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class IslandHeadAdapter extends BaseQuickAdapter<IslandListLike>{

    public IslandHeadAdapter(List<IslandListLike> data) {
        super(R.layout.item_island_head, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IslandListLike item) {
        String headUrl=item.getFace();
        // A null face URL skips the load and shows the default head, so a recycled row does not
        // keep another liker's image.
        if (headUrl!=null){
            // dontAnimate skips Glide's fade-in, so the circle view gets the loaded image
            // directly.
            Glide.with(mContext)
                    .load(headUrl)
                    .placeholder(R.mipmap.personal_head)
                    .dontAnimate()
                    .into((CircleImageView) helper.getView(R.id.item_island_head_img));
        }else {
            // Clearing first cancels any load still pending on this recycled view, so it cannot
            // later replace the default head.
            Glide.clear((CircleImageView) helper.getView(R.id.item_island_head_img));
            ((CircleImageView) helper.getView(R.id.item_island_head_img)).setImageResource(R.mipmap.personal_head);
        }

    }
}
