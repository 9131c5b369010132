/*
 * Lets the user pick up to can_add_image_size images from the device media store, grouped by
 * album. onCreate loads every image once into album groups and shows the album list. Tapping an
 * album swaps in a grid of its images, and back returns to the list. Selections live in mSelected
 * across albums and are also flagged on each ImageItem. The done button returns them as a Gson
 * JSON string under "images" with RESULT_OK.
 */
package com.lantanor.ahd.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.model.ImageBucket;
import com.lantanor.ahd.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册选图：先列出相册，点开相册后勾选图片（最多can_add_image_size张），完成时以JSON返回所选的ImageItem列表（images）
 */
public class IslandImageBucketChooseActivity extends BaseActivity implements View.OnClickListener {
    private ListView mBucketList;
    private GridView mImageGrid;
    private TextView mTitle;
    private List<ImageBucket> mBuckets = new ArrayList<>();
    private ImageBucket mBucket;
    /**
     * Selected items in tap order; the JSON result keeps this order.
     */
    private List<ImageItem> mSelected = new ArrayList<>();
    /**
     * Defaults to 0 when the extra is missing, so every tap on an unselected image hits the limit
     * toast.
     */
    private int mCanAddSize;
    private ImageAdapter mImageAdapter = new ImageAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_bucket_choose);
        mCanAddSize = getIntent().getIntExtra("can_add_image_size", 0);
        mBucketList = (ListView) findViewById(R.id.bucket_list);
        mImageGrid = (GridView) findViewById(R.id.bucket_grid);
        mTitle = (TextView) findViewById(R.id.bucket_title);
        findViewById(R.id.bucket_iv_back).setOnClickListener(this);
        findViewById(R.id.bucket_done).setOnClickListener(this);

        // Must run before the names are built, because the list adapter gets this one copy of the
        // labels and is not refreshed later.
        loadBuckets();
        List<String> names = new ArrayList<>();
        for (ImageBucket bucket : mBuckets) {
            // Label example: an album named Camera with 12 images shows as "Camera（12）".
            names.add(bucket.bucketName + "（" + bucket.count + "）");
        }
        mBucketList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        mBucketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions line up because names were built in the same order as mBuckets.
                showBucket(mBuckets.get(position));
            }
        });
        mImageGrid.setAdapter(mImageAdapter);
        mImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = mBucket.imageList.get(position);
                // Tapping toggles. A selected item can always be deselected, even at the limit; a
                // new one is added only while fewer than mCanAddSize are chosen. With a limit of 3
                // and 3 chosen, a fourth tap shows the toast and changes nothing.
                if (item.isSelected) {
                    item.isSelected = false;
                    mSelected.remove(item);
                } else if (mSelected.size() < mCanAddSize) {
                    item.isSelected = true;
                    mSelected.add(item);
                } else {
                    Toast.makeText(IslandImageBucketChooseActivity.this, "最多选择" + mCanAddSize + "张图片", Toast.LENGTH_SHORT).show();
                }
                mImageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 按相册名分组读取媒体库中的图片
     */
    private void loadBuckets() {
        // LinkedHashMap keeps albums in first-seen order; since the query is sorted newest first,
        // the album holding the most recently modified image comes first.
        Map<String, ImageBucket> buckets = new LinkedHashMap<>();
        // The projection order fixes the column indexes used below: 0 is the id, 1 the album name,
        // 2 the file path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves mBuckets empty, so the album list shows nothing.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.imageId = cursor.getString(0);
            item.sourcePath = cursor.getString(2);
            String name = cursor.getString(1);
            ImageBucket bucket = buckets.get(name);
            // The first image of an album creates its bucket; later ones append, and count tracks
            // the size of imageList.
            if (bucket == null) {
                bucket = new ImageBucket();
                bucket.bucketName = name;
                bucket.imageList = new ArrayList<>();
                buckets.put(name, bucket);
            }
            bucket.imageList.add(item);
            bucket.count++;
        }
        cursor.close();
        mBuckets.addAll(buckets.values());
    }

    private void showBucket(ImageBucket bucket) {
        // The grid reads mBucket, so it is set before notifyDataSetChanged asks the adapter to
        // redraw.
        mBucket = bucket;
        mTitle.setText(bucket.bucketName);
        mBucketList.setVisibility(View.GONE);
        mImageGrid.setVisibility(View.VISIBLE);
        mImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bucket_iv_back:
                onBackPressed();
                break;
            case R.id.bucket_done:
                Intent data = new Intent();
                // Serializes the selected ImageItem objects; an empty selection gives "[]".
                data.putExtra("images", new Gson().toJson(mSelected));
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 在相册内返回相册列表
        if (mImageGrid.getVisibility() == View.VISIBLE) {
            mImageGrid.setVisibility(View.GONE);
            mBucketList.setVisibility(View.VISIBLE);
            mTitle.setText("相册");
        } else {
            super.onBackPressed();
        }
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // With no album chosen the grid is empty, so getItem and getView are not called while
            // mBucket is null.
            return mBucket == null ? 0 : mBucket.imageList.size();
        }

        @Override
        public Object getItem(int position) {
            return mBucket.imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, so the check mark is set on every bind; otherwise a
            // recycled cell could still show the previous item's state.
            if (convertView == null) {
                convertView = LayoutInflater.from(IslandImageBucketChooseActivity.this).inflate(R.layout.item_bucket_image, parent, false);
            }
            ImageItem item = mBucket.imageList.get(position);
            // Glide loads the file path and shows the placeholder until the image is ready.
            Glide.with(IslandImageBucketChooseActivity.this).load(new File(item.sourcePath)).placeholder(R.mipmap.ic_640x480).into((ImageView) convertView.findViewById(R.id.bucket_item_image));
            convertView.findViewById(R.id.bucket_item_check).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
