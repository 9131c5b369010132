/*
 * Drives a grid for choosing up to MAX_SIZE images. getCount adds one trailing cell while there is
 * room. getView shows that cell as an add icon and every other cell as its chosen file loaded by
 * Glide, with a close button that reports the cell's position to the registered listener. The
 * adapter only reads mDataList.
 */
package com.lantanor.ahd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lantanor.ahd.R;
import com.lantanor.ahd.model.ImageItem;

import java.io.File;
import java.util.List;

/**
 * 发布互动的图片网格：已选图片各一格（带删除按钮），不满5张时最后一格为添加
 */
public class ImagePublishAdapter extends BaseAdapter {
    private static final int MAX_SIZE = 5;

    /**
     * Callback for a cell's close button; position is the index into the data list.
     */
    public interface OnCloseClickListener {
        void onButtonClick(int position);
    }

    private Context mContext;
    private List<ImageItem> mDataList;
    private OnCloseClickListener mListener;

    public ImagePublishAdapter(Context context, List<ImageItem> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    public void setButtonClickListener(OnCloseClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // With 3 images the count is 4 and the last cell is the add cell; with 5 or more it stays
        // 5, so no add cell appears and only the first five images show.
        return mDataList.size() < MAX_SIZE ? mDataList.size() + 1 : MAX_SIZE;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no data item, so position == size yields null.
        return position < mDataList.size() ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_publish_image, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.item_publish_image);
        View close = convertView.findViewById(R.id.item_publish_close);
        // The add cell only exists while fewer than MAX_SIZE images are chosen.
        if (position == mDataList.size()) {
            // 添加图片
            Glide.clear(image);
            image.setImageResource(R.drawable.island_add_image);
            close.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(new File(mDataList.get(position).sourcePath)).placeholder(R.mipmap.ic_640x480).into(image);
            close.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind, so a recycled cell reports its current
            // position.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onButtonClick(position);
                    }
                }
            });
        }
        return convertView;
    }
}
