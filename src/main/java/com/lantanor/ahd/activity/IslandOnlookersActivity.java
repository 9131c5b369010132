/*
 * Lets a user compose and submit an island post made of text, an optional topic tag, images and a
 * nearby place name. On start, the location service reports fixes. Each fix is reverse geocoded,
 * and the returned places fill a list whose first entry, or the one tapped, becomes the address
 * text. The tag list is fetched from the server. Tapping a tag prefixes the text with "#name# " in
 * the tag's color and records topicId, tagId and color, which the submit path reads back to strip
 * the prefix and send the tag. Album picks and camera shots go through background compression
 * tasks into mDataList, which backs the image grid and is sent with the post.
 */
package com.lantanor.ahd.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.baidu.location.service.LocationService;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.adapter.ImagePublishAdapter;
import com.lantanor.ahd.adapter.IslandTagAdapter;
import com.lantanor.ahd.adapter.PoiResultAdapter;
import com.lantanor.ahd.constants.Constants;
import com.lantanor.ahd.dialog.LoadingDialog;
import com.lantanor.ahd.dialog.PhotoDialog;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.ImageItem;
import com.lantanor.ahd.model.IslandTag;
import com.lantanor.ahd.request.RequestCallBack;
import com.lantanor.ahd.utils.FileUtil;
import com.lantanor.ahd.utils.ImageCompress;
import com.lantanor.ahd.utils.ImageUtil;
import com.lantanor.ahd.utils.MD5Util;
import com.lantanor.ahd.utils.PhotoUtil;
import com.lantanor.ahd.view.IslandGridView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the location, reverse geocode and image close callbacks itself, so this one instance
 * is registered as the listener with each of those sources.
 */
public class IslandOnlookersActivity extends BaseActivity implements BDLocationListener, OnGetGeoCoderResultListener, ImagePublishAdapter.OnCloseClickListener {
    @BindView(R.id.island_onlookers_iv_back)
    ImageView islandOnlookersIvBack;
    @BindView(R.id.island_onlookers_submit)
    ImageView islandOnlookersSubmit;
    @BindView(R.id.island_onlookers_recy)
    RecyclerView islandOnlookersRecy;//地址列表

    @BindView(R.id.island_onlookers_content)
    EditText islandOnlookersContent;
    @BindView(R.id.island_onlookers_tag_recy)
    RecyclerView islandOnlookersTagRecy;
    @BindView(R.id.island_onlookers_address)
    TextView islandOnlookersAddress;


    /**
     * Obtained from the application object in onStart and used only between onStart and onStop.
     */
    private LocationService locationService;
    private IslandGridView mGridView;
    /**
     * Tags from the server, in grid order; tag tap positions and topicId index into it. Null until
     * the tag request succeeds.
     */
    private List<IslandTag> mData;
    /**
     * Images shown in the grid and sent on submit. The grid's add tile sits at position size(),
     * and album picks are limited to what getAvailableSize leaves.
     */
    public List<ImageItem> mDataList = new ArrayList<>();
    private IslandTagAdapter mAdapter;
    private int userId;
    private PhotoDialog photoDialog;
    private ImagePublishAdapter mIslandImageAdapter;
    private String content;
    /**
     * Together with topicId, tracks the selected tag; topicId is its position in mData, or -1 when
     * none is chosen.
     */
    private boolean isTopic;
    private int topicId = -1;
    private LoadingDialog mLoadingDialog;
    /**
     * Created in onCreate, before onStart starts location updates, because onReceiveLocation calls
     * it on every accepted fix.
     */
    private GeoCoder mSearch = null;
    /**
     * POIs from the latest non-empty reverse geocode; address list taps index into this field at
     * tap time.
     */
    List<PoiInfo> poiList = new ArrayList<>();
    private PoiResultAdapter poiAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (data != null) {
                final String imagesJson = data.getStringExtra("images");
                Type listType = new TypeToken<List<ImageItem>>() {
                }.getType();
                List<ImageItem> images = new Gson().fromJson(imagesJson, listType);
                // Both lists receive the same ImageItem objects, so when the compress task
                // rewrites sourcePath on an entry of newImages, the grid's entry changes too.
                newImages.addAll(images);
                mDataList.addAll(images);

                // The grid refreshes first with the source paths, then again after compression
                // swaps in the compressed copies.
                mIslandImageAdapter.notifyDataSetChanged();
                new CompressAlbumAsyncTask().execute();
            }
        } else if (requestCode == 1002) {
            PhotoUtil.ActivityResult result = PhotoUtil.onCameraResult(this, requestCode, resultCode, data, mPhotoPath + mPhotoName);
            if (result == null) {
                return;
            }
            switch (result.getResult()) {
                case ERROR:
                    Toast.makeText(this, "获取图片返回出错", Toast.LENGTH_SHORT).show();
                    break;
                case CANCEL:
                    Toast.makeText(this, "用户取消", Toast.LENGTH_SHORT).show();
                    break;
                case NO_DATA:
                    Toast.makeText(this, "未找到此图片资源", Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS:
                    if (requestCode == 1002) {
                        Bundle bundle = result.getData();
                        // The photo path comes from the result bundle's _path key; compression
                        // then replaces it and adds the image to the grid.
                        mPhotoLocalPath = bundle.getString("_path");
                        new CompressAsyncTask().execute();
                    }
                    break;
                case NO_PERMISSION:
                    Toast.makeText(this, "缺少SD卡访问权限", Toast.LENGTH_SHORT).show();
                    break;
                case SD_UNAVAILABLE:
                    Toast.makeText(this, "SD卡当前不可用", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Slots left for the album picker out of five images, floored at zero: 3 images gives 2, and 6
     * gives 0 rather than -1.
     */
    private int getAvailableSize() {
        int availSize = 5 - mDataList.size();
        if (availSize >= 0) {
            return availSize;
        }
        return 0;
    }

    /**
     * Null-safe count, used to recognise a tap on the tile just past the last image.
     */
    private int getDataSize() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Tag color code sent on submit: 0 to 4 after choosing a tag with that color, -1 with no tag.
     */
    private int color = -1;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_island_onlookers);
        ButterKnife.bind(this);
        //设置ScrollView跟EditText冲突
        islandOnlookersContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // While a finger is down or moving, the parent may not intercept, so drags scroll the text
        // instead of the page. On lift, the parent gets its events back. Returning false leaves
        // the EditText's own touch handling in place.
        islandOnlookersContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        Intent intent = getIntent();

        // Defaults to 0 when the launching intent has no userId; it is sent as the poster id on
        // submit.
        userId = intent.getIntExtra("userId", 0);
        // Must exist before getTagList at the end of onCreate, which shows it immediately.
        mLoadingDialog = new LoadingDialog(this);
        photoDialog = new PhotoDialog(this);
        photoDialog.setOnPhotoClickListener(new PhotoDialog.OnPhotoClickListener() {
            @Override
            public void onClick(PhotoDialog.Type type) {
                switch (type) {
                    case ALBUM:
                        Intent intent = new Intent(IslandOnlookersActivity.this, IslandImageBucketChooseActivity.class);
                        // Tells the picker how many more images fit under the five-image limit.
                        intent.putExtra("can_add_image_size", getAvailableSize());
                        startActivityForResult(intent, 1001);

                        photoDialog.dismiss();
                        break;
                    case CAMERA:

                        // If the folder or file cannot be created, the tap does nothing and the
                        // dialog stays open.
                        File dir = FileUtil.createDirFile(getApplicationContext(), Constants.EXTERNAL_PHOTO_PATH);
                        if (dir == null) {
                            return;
                        }
                        // mPhotoName is fixed for the life of the class, so each capture in a
                        // process targets the same file; the compress step then copies it under a
                        // new random name.
                        File file = FileUtil.createNewFile(getApplicationContext(), Constants.EXTERNAL_PHOTO_PATH + mPhotoName);
                        if (file == null) {
                            return;
                        }
                        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // A content URI from the app's FileProvider is handed to the camera app
                        // with read permission, and the camera writes the full image there via
                        // EXTRA_OUTPUT.
                        Uri uri = FileProvider.getUriForFile(IslandOnlookersActivity.this, "com.lantanor.ahd.fileprovider", file);

                        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(captureIntent, 1002);
                        break;
                }
            }
        });

        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        islandOnlookersRecy.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        islandOnlookersRecy.setLayoutManager(mLayoutManager);
        islandOnlookersTagRecy.setHasFixedSize(true);
        // Tags are laid out five per row; a tap position counts row by row and matches the mData
        // index.
        GridLayoutManager tagLayoutManager = new GridLayoutManager(this, 5);
        islandOnlookersTagRecy.setLayoutManager(tagLayoutManager);
        getTagList();
        initGridView();

    }

    /**
     * The grid adapter and this screen share mDataList, so every list change only needs
     * notifyDataSetChanged.
     */
    private void initGridView() {
        mGridView = (IslandGridView) findViewById(R.id.island_gridview);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mIslandImageAdapter = new ImagePublishAdapter(this, mDataList);
        mGridView.setAdapter(mIslandImageAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only the tile at position size() opens the photo dialog; with 2 images, that is
                // position 2. Taps on image tiles do nothing here.
                if (position == getDataSize()) {
                    photoDialog.show();
                }
            }
        });

        // Close buttons on image tiles call back onButtonClick with the tile position.
        mIslandImageAdapter.setButtonClickListener(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.island_onlookers_iv_back:
                finish();
                break;
            case R.id.island_onlookers_submit:
                content = islandOnlookersContent.getText().toString();
                // The prefix is "#name#" plus one separator. For tag Food, "#Food#" is 6
                // characters, so "#Food# hello" becomes substring(7), "hello". Math.min turns a
                // bare "#Food#" into substring(6), an empty string, instead of indexing past the
                // end.
                if (isTopic) {
                    String topic = "#" + mData.get(topicId).getTagName() + "#";
                    if (content.startsWith(topic)) {
                        int length = topic.length();
                        content = content.substring(Math.min(length + 1, content.length()));
                    }
                }
                // tagId and color are -1 when no topic is selected. The trailing 1 is passed as
                // isGetAdress.
                submitIsland(tagId, color, userId, content, islandOnlookersAddress.getText() + "", 1
                        , mDataList);
                break;
        }
    }

    @Override
    public void onStart() {
        // Registered here and removed in onStop, so fixes only arrive while the screen is visible.
        super.onStart();
        // -----------location config ------------
        locationService = ((DemoApplication) getApplication()).locationService;
        //获取locationservice实例
        locationService.registerListener(this);
        //注册监听
        int type = getIntent().getIntExtra("from", 0);
        // The from extra picks the option set: 0 or missing uses the default, 1 uses getOption,
        // and any other value leaves the service's current option in place.
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        locationService.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        locationService.unregisterListener(this); //注销掉监听
        locationService.stop(); //停止定位服务
    }

    @Override
    public void onButtonClick(int position) {
        // Only mDataList loses the item; newImages keeps its entry.
        mDataList.remove(position);
        mIslandImageAdapter.notifyDataSetChanged();
    }

    /**
     * Server id of the chosen tag, -1 with none; set from mData on each tag tap.
     */
    private int tagId = -1;

    /**
     * Fetches tags once from onCreate. It fills mData and only then installs the tap handler and
     * adapter, so tags cannot be tapped before mData exists.
     */
    public void getTagList() {
        mLoadingDialog.show();
        RequestManager.getInstance(this).getTagList(new RequestCallBack<JSONObject>() {

            @Override
            public void onResult(JSONObject result) {
                mLoadingDialog.dismiss();
                // The status is read from msg as a number. A missing or non-numeric msg becomes -1
                // and its text is toasted, 0 builds the grid, and any other number only closes the
                // dialog.
                int statusCode = result.optInt("msg", -1);
                if (statusCode == -1) {
                    Toast.makeText(getApplicationContext(), result.optString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (statusCode == 0) {
                    final JSONArray jsonArray = result.optJSONArray("tagList");
                    if (jsonArray != null) {
                        mData = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            IslandTag tag = new IslandTag();
                            tag.parse(jsonArray.optJSONObject(i));
                            mData.add(tag);
                        }
                        mAdapter = new IslandTagAdapter(mData);
                        content = islandOnlookersContent.getText().toString();
                        islandOnlookersTagRecy.addOnItemTouchListener(new OnItemClickListener() {
                            @Override
                            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // A tap toggles tags. The current prefix is stripped first; then a
                                // tap on the selected tag clears the selection, and a tap on
                                // another tag prepends its own prefix.
                                String text = islandOnlookersContent.getText().toString();
                                if (isTopic) {
                                    String topic = "#" + mData.get(topicId).getTagName() + "#";

                                    if (text.startsWith(topic)) {
                                        int length = topic.length();
                                        text = text.substring(Math.min(length + 1, text.length()));
                                    }
                                }

                                if (position == topicId) {
                                    islandOnlookersContent.setText(text);
                                    color = -1;
                                    tagId = -1;
                                    isTopic = false;
                                    topicId = -1;
                                } else {
                                    // Example: tag Food on text "hi" gives "#Food# hi", with
                                    // length 6, so only "#Food#" is colored.
                                    String topic = "#" + mData.get(position).getTagName() + "#";
                                    int length = topic.length();
                                    topic += (" " + text);
                                    isTopic = true;
                                    topicId = position;
                                    SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(topic);
                                    tagId = mData.get(position).getTagId();
                                    // Tag colors 0 to 4 each map to a fixed text color and set the
                                    // color field; other values add no span and leave color as it
                                    // was. With EXCLUSIVE_INCLUSIVE, text typed right after the
                                    // closing # takes the tag color too.
                                    if (mData.get(position).getColor() == 0) {
                                        mSpannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF6BDAF1), 0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                        color = 0;
                                    }
                                    if (mData.get(position).getColor() == 1) {
                                        mSpannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFFE7C21), 0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                        color = 1;
                                    }
                                    if (mData.get(position).getColor() == 2) {
                                        mSpannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF3AA649), 0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                        color = 2;
                                    }
                                    if (mData.get(position).getColor() == 3) {
                                        mSpannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFEFA2BD), 0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                        color = 3;
                                    }
                                    if (mData.get(position).getColor() == 4) {
                                        mSpannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFF7CA9C), 0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                        color = 4;
                                    }
                                    islandOnlookersContent.setText(mSpannableStringBuilder);
                                }
                                // Puts the cursor at the end, so typing continues after the new
                                // text.
                                int index = islandOnlookersContent.getText().length();
                                islandOnlookersContent.setSelection(index);
                            }
                        });

                        islandOnlookersTagRecy.setAdapter(mAdapter);

                    }
                }
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                Toast.makeText(IslandOnlookersActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(IslandOnlookersActivity.this, LoginActivity.class);
                startActivity(intent);

            }
        });

    }

    /**
     * Ignores its argument, so the summary built in onReceiveLocation is neither shown nor stored.
     */
    public void logMsg(String str) {
    }

    /**
     * 定位SDK监听函数
     */
    @Override
    public void onReceiveLocation(BDLocation location) {

        //Receive Location
        if (null != location && location.getLocType() != BDLocation.TypeServerError) {
            // A fix passes unless it is null or a server error, and each passing fix starts one
            // reverse geocode.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nlocType : ");// 定位类型
            sb.append(location.getLocType());
            sb.append("\nlocType description : ");// *****对应的定位类型说明*****
            sb.append(location.getLocTypeDescription());
            sb.append("\nlatitude : ");// 纬度
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");// 经度
            sb.append(location.getLongitude());
            sb.append("\nradius : ");// 半径
            sb.append(location.getRadius());
            sb.append("\nCountryCode : ");// 国家码
            sb.append(location.getCountryCode());
            sb.append("\nCountry : ");// 国家名称
            sb.append(location.getCountry());
            sb.append("\ncitycode : ");// 城市编码
            sb.append(location.getCityCode());
            sb.append("\ncity : ");// 城市
            sb.append(location.getCity());
            sb.append("\nDistrict : ");// 区
            sb.append(location.getDistrict());
            sb.append("\nStreet : ");// 街道
            sb.append(location.getStreet());
            sb.append("\naddr : ");// 地址信息
            sb.append(location.getAddrStr());
            sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
            sb.append(location.getUserIndoorState());
            sb.append("\nDirection(not all devices have value): ");
            sb.append(location.getDirection());// 方向
            sb.append("\nlocationdescribe: ");
            sb.append(location.getLocationDescribe());// 位置语义化信息
            sb.append("\nPoi: ");// POI信息
            if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                for (int i = 0; i < location.getPoiList().size(); i++) {
                    Poi poi = location.getPoiList().get(i);
                    sb.append(poi.getName() + ";");
                }
            }
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());// 速度 单位：km/h
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());// 卫星数目
                sb.append("\nheight : ");
                sb.append(location.getAltitude());// 海拔高度 单位：米
                sb.append("\ngps status : ");
                sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                if (location.hasAltitude()) {// *****如果有海拔高度*****
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 单位：米
                }
                sb.append("\noperationers : ");// 运营商信息
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            // Reverse geocoding is asynchronous; its places arrive in onGetReverseGeoCodeResult
            // through the listener set in onCreate.
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));

            logMsg(sb.toString());
        }

    }

    /**
     * Forward geocoding is never requested here, so this stays empty; the interface requires it.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Replaces the POI list on every result. The first POI becomes the default address until
        // the user taps another entry. A result naming no place keeps the list shown before.
        if (result.getPoiList() == null || result.getPoiList().isEmpty()) return;
        poiList = result.getPoiList();
        poiAdapter = new PoiResultAdapter(poiList);
        islandOnlookersRecy.setAdapter(poiAdapter);
        islandOnlookersAddress.setText(poiList.get(0).name);
        // Each result adds one more touch listener to the list. All of them read the poiList field
        // at tap time, so they all set the same name.
        islandOnlookersRecy.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                islandOnlookersAddress.setText(poiList.get(position).name);
            }
        });
    }

    //提交岛屿投稿请求
    public void submitIsland(int tagId, int color, int id, String content, String adr, int isGetAdress
            , List<ImageItem> imagelist) {
        // The loading dialog stays up until a reply, error or re-login callback closes it.
        mLoadingDialog.show();
        RequestManager.getInstance(getApplicationContext()).submitIsland(tagId, color, id, content, adr, isGetAdress
                , imagelist, new RequestCallBack<String>() {
                    @Override
                    public void onResult(String result) {
                        mLoadingDialog.dismiss();
                        try {
                            JSONObject mJsonObject = new JSONObject(result);
                            // msg "0" means accepted: check 0 toasts a plain success, 1 says it
                            // awaits review, and any other check shows nothing but still clears
                            // the images and closes. Any other msg is shown, and the screen stays
                            // open for another try.
                            if (!mJsonObject.optString("msg").equals("0")) {
                                Toast.makeText(getApplicationContext(), mJsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            } else {
                                if (mJsonObject.optInt("check", 0) == 0) {
                                    Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                                } else if (mJsonObject.optInt("check", 0) == 1) {
                                    Toast.makeText(getApplicationContext(), "提交成功,请等待审核", Toast.LENGTH_SHORT).show();
                                }
                                //清空图片
                                mDataList.clear();
                                mIslandImageAdapter.notifyDataSetChanged();
                                finish();

                            }


                        } catch (JSONException e) {
                            // A reply that is not JSON leaves the screen open with no message to
                            // the user.
                            mLoadingDialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        mLoadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onReLogin() {
                        mLoadingDialog.dismiss();
                        Toast.makeText(IslandOnlookersActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(IslandOnlookersActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                });


    }

    /**
     * Folder for camera output and for the compressed copies of every image.
     */
    private static final String mPhotoPath = Constants.EXTERNAL_PHOTO_PATH;
    /**
     * MD5 of the time when the class loaded, so it stays the same for the whole process.
     */
    private static final String mPhotoName = MD5Util.getMD5(System.currentTimeMillis() + "");
    /**
     * Path of the last camera photo; replaced by its compressed copy when saving succeeds.
     */
    private String mPhotoLocalPath;
    /**
     * Album images queued for compression; its entries are the same objects held in mDataList.
     */
    private List<ImageItem> newImages = new ArrayList<>();

    /**
     * Compresses album picks off the UI thread, behind the loading dialog.
     */
    private class CompressAlbumAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoadingDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Each image is compressed and saved as a JPEG at quality 100 with a random name. The
            // item points at the copy only if the save returned true; otherwise it keeps its
            // original path.
            for (ImageItem mImageItem : newImages) {

                UUID uuid = UUID.randomUUID();
                String name = MD5Util.getMD5(uuid.toString()) + ".jpg";
                ImageCompress.CompressOptions options = new ImageCompress.CompressOptions();
                options.path = mImageItem.sourcePath;
                Bitmap bitmap = ImageCompress.compress(options);
                String saveName = Constants.EXTERNAL_PHOTO_PATH + name;
                if (ImageUtil.saveBitmapToLocation(getApplicationContext(), bitmap, saveName, Bitmap.CompressFormat.JPEG,
                        100)) {
                    mImageItem.sourcePath = saveName;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mLoadingDialog.dismiss();
            mIslandImageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Does the same for one camera photo, and adds it to the grid only after compression.
     */
    private class CompressAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoadingDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            UUID uuid = UUID.randomUUID();
            String name = MD5Util.getMD5(uuid.toString()) + ".jpg";
            ImageCompress.CompressOptions options = new ImageCompress.CompressOptions();
            options.path = mPhotoLocalPath;
            Bitmap bitmap = ImageCompress.compress(options);
            String saveName = Constants.EXTERNAL_PHOTO_PATH + name;
            if (ImageUtil.saveBitmapToLocation(getApplicationContext(), bitmap, saveName, Bitmap.CompressFormat.JPEG,
                    100)) {
                mPhotoLocalPath = saveName;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mLoadingDialog.dismiss();
            ImageItem mImageItem = new ImageItem();
            // Uses the compressed path when saving worked, otherwise the original camera path.
            mImageItem.sourcePath = mPhotoLocalPath;
            mDataList.add(mImageItem);
            mIslandImageAdapter.notifyDataSetChanged();
        }

    }
}
