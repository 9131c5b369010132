/*
 * Shows one special topic: a header with a title, text and banner image, and below it a list of
 * news items. All of it comes from a single getSpecialNewsList request keyed by the "newsId"
 * Intent extra. onCreate binds the views and prepares the RecyclerView before initNewsList sends
 * the request. The success callback fills the header and installs the adapter. Tapping an item
 * opens the article screen chosen by its type.
 */
package com.lantanor.ahd.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.adapter.ReleaseHomeAdapter;
import com.lantanor.ahd.dialog.LoadingDialog;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.NewsList;
import com.lantanor.ahd.request.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialNewsActivity extends BaseActivity {
    private LoadingDialog mLoadingDialog;
    /**
     * Filled on a successful reply. Item clicks index into it by adapter position, so it must stay
     * in the same order as the adapter's data.
     */
    private List<NewsList> mNewsData;
    private ReleaseHomeAdapter mAdapter;
    ImageView specialNewsIvBack;
    TextView specialNewsTitle;
    TextView specialNewsContent;
    ImageView specialNewsImg;
    RecyclerView specialNewsRecy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_news);
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(this);
        // The list's own size does not depend on its contents, which lets RecyclerView skip
        // re-measuring itself when items change.
        specialNewsRecy.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        specialNewsRecy.setLayoutManager(manager);
        String newsId = getIntent().getStringExtra("newsId");
        initNewsList(newsId);
    }

    private void initNewsList(String newsId) {
        mLoadingDialog.show();
        RequestManager.getInstance(this).getSpecialNewsList(newsId, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject data) {
                mLoadingDialog.dismiss();
                // optInt gives -1 when "msg" is missing or not numeric, so a text message is
                // toasted as is; only 0 fills the screen.
                int msg = data.optInt("msg", -1);
                if (msg == -1) {
                    Toast.makeText(SpecialNewsActivity.this, data.optString("msg"), Toast.LENGTH_SHORT).show();
                } else if (msg == 0) {
                    // optJSONObject returns null when "special" is absent; the header then stays
                    // empty and the news below still show.
                    JSONObject special = data.optJSONObject("special");
                    if (special == null) {
                        special = new JSONObject();
                    }
                    String title = special.optString("title");
                    String icon = special.optString("icon");
                    String content = special.optString("content");
                    specialNewsTitle.setText(title);
                    specialNewsContent.setText(content);
                    Uri iconUri = Uri.parse(icon);
                    final ViewTreeObserver imgObserver = specialNewsImg.getViewTreeObserver();
                    // The banner's width is known only after layout, so its height is set from a
                    // global layout listener.
                    imgObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // removeOnGlobalLayoutListener exists only from API 16. Below that the
                            // listener stays attached and re-applies the height on every layout
                            // pass.
                            if (Build.VERSION.SDK_INT >= 16) {
                                if (imgObserver.isAlive()) {
                                    imgObserver.removeOnGlobalLayoutListener(this);
                                }
                            }
                            // 图片高度为宽度的四分之一
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) specialNewsImg.getLayoutParams();
                            // A 640-pixel-wide banner gets (int)(640 * 0.25) = 160. The cast drops
                            // fractions, so a width of 641 also gives 160.
                            params.height = (int) (specialNewsImg.getWidth() * 0.25);
                            specialNewsImg.setLayoutParams(params);
                        }
                    });
                    Glide.with(getApplicationContext())
                            .load(iconUri)
                            .dontAnimate()
                            .placeholder(R.mipmap.ic_640x160)
                            .into(specialNewsImg);
                    JSONArray newsList = data.optJSONArray("newsList");
                    // Without a "newsList" array no adapter is set and the list stays empty.
                    if (newsList != null) {
                        mNewsData = new ArrayList<>();
                        for (int i = 0; i < newsList.length(); i++) {
                            NewsList news = new NewsList();
                            // Each array element is parsed into its own NewsList in array order,
                            // so list position i corresponds to element i.
                            news.parse(newsList.optJSONObject(i));
                            mNewsData.add(news);
                        }
                        mAdapter = new ReleaseHomeAdapter(mNewsData);
                        mAdapter.notifyDataSetChanged();
                        // The click maps the position back to mNewsData and hands that item's id
                        // and type to jumpContent.
                        specialNewsRecy.addOnItemTouchListener(new OnItemClickListener() {
                            @Override
                            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                                jumpContent(mNewsData.get(position).getNewsId(),mNewsData.get(position).getType());
                            }
                        });
                        specialNewsRecy.setAdapter(mAdapter);
                    }
                }
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(SpecialNewsActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                // Opens the login screen on top of this one without finishing it.
                Toast.makeText(SpecialNewsActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(SpecialNewsActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

    }

    public void jumpContent(String newsId,int type) {
        // Types 1 and 3 open GraphicNewsActivity and type 2 opens AtlasNewsActivity, each with the
        // "newsId" extra; any other type does nothing.
        if(type == 1||type ==3){
            Intent intent = new Intent(this, GraphicNewsActivity.class);
            intent.putExtra("newsId", newsId);
            startActivity(intent);
        }
        if(type == 2){
            Intent intent = new Intent(this, AtlasNewsActivity.class);
            intent.putExtra("newsId", newsId);
            startActivity(intent);
        }
    }

    public void onClick() {
        finish();
    }
}
