/*
 * Lets the user reorder column channels by dragging them in a DragFlowLayout. getColumn parses the
 * "columns" extra, a JSON list of ColumnList, into mData and adds each item to the layout in that
 * order. When a drag is released, onDragStateChange compares the layout's order with mData by
 * channel id. If any position differs, it saves the new order as JSON in shared preferences under
 * a key chosen by the "channelId" extra, and sets an edit flag. Both the back icon and the back
 * key return the current order as JSON under "columns" with result code 0, then finish.
 */
package com.lantanor.ahd.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heaven7.android.dragflowlayout.DragAdapter;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.dialog.LoadingDialog;
import com.lantanor.ahd.model.ColumnList;
import com.lantanor.ahd.utils.SharedPreferenceUtil;

import java.util.List;

public class ColumnSortActivity extends BaseActivity implements DragFlowLayout.OnDragStateChangeListener {

    DragFlowLayout dragFlowLayout;
    ImageView columnSortIvBack;

    /**
     * The order last saved, or the initial order; onDragStateChange compares against it and
     * replaces it after each save.
     */
    private List<ColumnList> mData;
    private LoadingDialog mLoadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_sort);
        ButterKnife.bind(this);

        mLoadingDialog = new LoadingDialog(this);

        getColumn();
    }

    @Override
    public void onDragStateChange(DragFlowLayout layout, int state) {
        switch (state) {
            // drag released: save the new order if it changed since the last save
            case 3:
                // Position-by-position check that stops at the first channel id that differs from
                // the baseline.
                boolean isChange = false;
                for (int i = 0; i < mData.size(); i++) {
                    if (!mData.get(i).getCHANNELID().equals(((ColumnList)dragFlowLayout.getDragItemManager().getItems().get(i)).getCHANNELID())) {
                        isChange = true;
                        break;
                    }
                }
                if (isChange) {
                    // The stored value 1 marks that the user has edited the column order.
                    SharedPreferenceUtil.setSharedIntData(ColumnSortActivity.this, "sp_edit_columns", 1);
                    String json = new Gson().toJson(dragFlowLayout.getDragItemManager().getItems());
                    // The saved order is the baseline for the next release.
                    mData = new Gson().fromJson(json, new TypeToken<List<ColumnList>>() {}.getType());
                    // The "channelId" extra picks the preference key: one fixed id writes
                    // sp_release_columns and any other id writes sp_enomic_columns.
                    if (getIntent().getStringExtra("channelId").equals("2501000000000000")) {
                        SharedPreferenceUtil.setSharedStringData(ColumnSortActivity.this, "sp_release_columns", json);
                    } else {
                        SharedPreferenceUtil.setSharedStringData(ColumnSortActivity.this, "sp_enomic_columns", json);
                    }
                }
                break;
        }
    }

    public void onClick() {
        Intent intent = new Intent();
        intent.putExtra("columns", new Gson().toJson(dragFlowLayout.getDragItemManager().getItems()));
        // Result code 0 is the value of RESULT_CANCELED; it is returned together with the order
        // whether or not anything changed.
        setResult(0, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("columns", new Gson().toJson(dragFlowLayout.getDragItemManager().getItems()));
        setResult(0, intent);
        finish();
    }

    public void getColumn(){
        String json = getIntent().getStringExtra("columns");
        mData = new Gson().fromJson(json, new TypeToken<List<ColumnList>>() {}.getType());

        dragFlowLayout.setOnDragStateChangeListener(this);
        dragFlowLayout.setDragAdapter(new DragAdapter<ColumnList>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(View v, int i, ColumnList data) {
                // The tag holds the item so getData can recover it from the view when the layout
                // moves items around.
                v.setTag(data);
                TextView tv = (TextView) v.findViewById(R.id.item_drag_flow_tv);
                // Items whose ISTOP is 1 get a transparent background and red text; the others
                // keep the item layout's styling.
                if (data.getISTOP() == 1){
                    tv.setBackgroundColor(Color.TRANSPARENT);
                    tv.setTextColor(Color.parseColor("#c11920"));
                }
                tv.setText(data.getCHANNELNAME());
            }

            @Override
            public ColumnList getData(View v) {
                return (ColumnList) v.getTag();
            }
        });
        // Items are added in mData order, which is the first baseline the drag check compares
        // against.
        for (int i = 0; i < mData.size(); i++) {
            dragFlowLayout.getDragItemManager().addItem(i, mData.get(i));
        }
    }
}
