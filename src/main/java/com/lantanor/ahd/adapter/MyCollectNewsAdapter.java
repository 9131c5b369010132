/*
 * Binds collected news items into draggable rows that show a title and the first news image loaded
 * by Glide. The image height is set to three quarters of its width once the view has been laid
 * out.
 */
package com.lantanor.ahd.adapter;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantanor.ahd.R;
import com.lantanor.ahd.model.CollectNewsList;

import java.util.List;

public class MyCollectNewsAdapter extends BaseItemDraggableAdapter<CollectNewsList> {
    public MyCollectNewsAdapter(List<CollectNewsList> data) {
        super(R.layout.item_my_collect_news, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectNewsList item) {
        final ImageView imageView=helper.getView(R.id.item_my_collect_news_img);
        final ViewTreeObserver vto=imageView.getViewTreeObserver();
        // The width is only known after layout, so the resize waits for a global layout pass. A
        // new listener is added on every bind.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // removeOnGlobalLayoutListener exists only from API 16, so below that the listener
                // stays and runs again on later layout passes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // For example, a 400-pixel-wide image gets a height of 300. The cast requires the
                // image's parent to be a LinearLayout.
                layoutParams.height = (int) (0.75 * imageView.getWidth());
                imageView.setLayoutParams(layoutParams);

            }
        });

        helper.setText(R.id.item_my_collect_news_title,item.getTitle());
        Glide.with(mContext)
                .load(item.getNewsImg1())
                .dontAnimate()
                .placeholder(R.mipmap.ic_640x480)//加载前显示本地图
                .into(imageView);
    }
}
