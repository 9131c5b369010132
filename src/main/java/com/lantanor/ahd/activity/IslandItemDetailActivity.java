/*
 * Shows the detail screen for one post. On creation it reads a post id, a user id and a list
 * position from the launching intent. It then fires a sundryNum request, whose reply is ignored,
 * and a detail request whose reply fills the views. The parsed post lives in one IslandList object
 * that the like, collect and comment replies later update in place. Leaving by the back button or
 * the back key returns that object and the position to the caller with result code 1. The like,
 * collect and comment actions first check a stored login flag and send guests to the login screen.
 */
package com.lantanor.ahd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.adapter.IslandHeadAdapter;
import com.lantanor.ahd.dialog.CollectDialog;
import com.lantanor.ahd.dialog.CommentDialog;
import com.lantanor.ahd.dialog.LoadingDialog;
import com.lantanor.ahd.manager.DataManager;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.IslandList;
import com.lantanor.ahd.model.IslandListLike;
import com.lantanor.ahd.model.UserInfo;
import com.lantanor.ahd.request.RequestCallBack;
import com.lantanor.ahd.utils.SharedPreferenceUtil;
import com.lantanor.ahd.utils.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class IslandItemDetailActivity extends BaseActivity {

    /**
     * These views are filled in by ButterKnife.bind in onCreate and stay null until then, so any
     * code that touches them must run after setContentView and bind.
     */
    @BindView(R.id.item_island_item_userpic)
    CircleImageView itemIslandItemUserpic;
    @BindView(R.id.item_island_item_title)
    TextView itemIslandItemTitle;
    @BindView(R.id.item_island_item_time)
    TextView itemIslandItemTime;
    @BindView(R.id.item_island_item_address)
    TextView itemIslandItemAddress;
    @BindView(R.id.item_island_img_one)
    ImageView itemIslandImgOne;
    @BindView(R.id.item_island_img_two)
    ImageView itemIslandImgTwo;
    @BindView(R.id.item_island_img_three)
    ImageView itemIslandImgThree;
    @BindView(R.id.item_island_img_four)
    ImageView itemIslandImgFour;
    @BindView(R.id.item_island_img_five)
    ImageView itemIslandImgFive;
    @BindView(R.id.item_island_img_ll)
    LinearLayout itemIslandImgLl;
    @BindView(R.id.item_island_item_content)
    TextView itemIslandItemContent;
    @BindView(R.id.item_island_zan_number)
    TextView islandItemDetailZanNm;
    @BindView(R.id.item_island_zan_img)
    ImageView islandItemDetailZanImg;
    @BindView(R.id.item_detail_collect)
    ImageView islandItemDetailCollect;
    @BindView(R.id.item_detail_comment_img)
    ImageView islandItemDetailCommentImg;
    @BindView(R.id.item_island_zan_lin)
    LinearLayout islandItemDetailZanll;
    @BindView(R.id.item_island_item_head)
    RecyclerView itemIslandItemHead;
    @BindView(R.id.item_island_item_iv_back)
    ImageView itemIslandItemIvBack;

    /**
     * Comes from the intent extra "interactId" and is 0 when the extra is absent. Only the detail
     * and sundryNum requests use it; the actions take the id from the parsed post instead.
     */
    private int interactId;
    /**
     * Passed to the detail request together with the post id. The like, collect and comment
     * actions use user_now's id, not this one.
     */
    private int userId;
    /**
     * Not used on this screen; it is only echoed back in the result intent so the caller can match
     * the returned post to its row.
     */
    private int position;
    /**
     * Starts as an empty object, so a back press before the detail reply still returns a non-null
     * post. The detail reply fills it via parse, and the action replies mutate it afterwards.
     */
    private IslandList islandList = new IslandList();
    /**
     * Created only in InitData, from the post's like list; submitZan calls notifyDataSetChanged on
     * it after editing that list.
     */
    private IslandHeadAdapter islandHeadAdapter;
    /**
     * The logged-in user as held by DataManager; its id is sent with every action, and its face is
     * used for the avatar added on a like.
     */
    private UserInfo user_now;
    /**
     * Shown before each action request and dismissed in every callback branch of that request.
     */
    private LoadingDialog mLoadingDialog;
    private CollectDialog collectDialog;
    private CommentDialog commentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_island_item_detail);
        // Binding must follow setContentView, because ButterKnife looks the ids up in the inflated
        // layout.
        ButterKnife.bind(this);
        // The three dialogs are created once here and reused for every click.
        mLoadingDialog = new LoadingDialog(this);
        collectDialog = new CollectDialog(this);
        commentDialog = new CommentDialog(this);
        Intent intent = getIntent();
        interactId = intent.getIntExtra("interactId", 0);
        userId = intent.getIntExtra("userId", 0);
        position = intent.getIntExtra("position",0);
        // Read once at creation; a login that happens while this screen is open does not refresh
        // it.
        user_now = DataManager.getInstance().getUser(getApplicationContext());
        // Both requests run asynchronously, so InitData runs later from the callback, while the
        // image sizing below runs at once.
        getIslandItem();
        sundryNum(interactId);
        WindowManager wm = this.getWindow().getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        final int height;
        final int width;
        height = dm.heightPixels;
        // Available width is the screen width minus 30dp. For example, 1080px at density 3 gives
        // Dp2Px = (int)(90 + 0.5) = 90, so the width is 990px.
        width = dm.widthPixels - Dp2Px(getApplicationContext(), 30);

        // A max width plus adjustViewBounds lets each image keep its aspect ratio while never
        // growing wider than that limit.
        itemIslandImgOne.setMaxWidth(width);
        itemIslandImgOne.setAdjustViewBounds(true);
        itemIslandImgTwo.setMaxWidth(width);
        itemIslandImgTwo.setAdjustViewBounds(true);
        itemIslandImgThree.setMaxWidth(width);
        itemIslandImgThree.setAdjustViewBounds(true);
        itemIslandImgFour.setMaxWidth(width);
        itemIslandImgFour.setAdjustViewBounds(true);
        itemIslandImgFive.setMaxWidth(width);
        itemIslandImgFive.setAdjustViewBounds(true);
    }


    /**
     * Sends a sundryNum request with first argument 1 and the post id. All three callbacks are
     * empty, so neither success, failure nor a relogin reply changes the screen.
     */
    private void sundryNum(int interactId) {
        RequestManager.getInstance(getApplicationContext()).sundryNum(1, interactId, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject data) {

            }

            @Override
            public void onError() {
            }

            @Override
            public void onReLogin() {

            }
        });
    }

    private void getIslandItem() {
        RequestManager.getInstance(getApplicationContext()).getIslandDetail(interactId, userId, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject data) {
                if (data != null) {
                    // The status is read from the "msg" key as an int with -1 as the default. A
                    // value that is not numeric therefore also yields -1, and that same key is
                    // then shown as text in the toast.
                    int code = data.optInt("msg", -1);
                    if (code == -1) {
                        Toast.makeText(IslandItemDetailActivity.this, data.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    // Only status 0 parses the "interact" object and fills the screen; any other
                    // status leaves the views as they are.
                    if (code == 0) {
                            islandList.parse(data.optJSONObject("interact"));
                            InitData();
                    }
                }
            }

            @Override
            public void onError() {
                Toast.makeText(IslandItemDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                // The login screen is started on top, and this activity is not finished.
                Toast.makeText(IslandItemDetailActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(IslandItemDetailActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    private void InitData() {
        String createMillis = null;
        try {
            // The creation time is parsed in the device's default time zone with the pattern
            // yyyy-MM-dd HH:mm:ss. It is kept as a string of milliseconds, which is parsed back to
            // a long below.
            createMillis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(islandList.getCreateTime()).getTime() + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Turns the millisecond timestamp into the descriptive publish time shown under the title.
        // A creation time that does not parse leaves the time blank, as the feed's rows do.
        String publishTime = createMillis == null ? "" : TimeUtil.getDescriptionTimeFromTimestamp(Long.parseLong(createMillis));
        Glide.with(getApplicationContext()).load(islandList.getFace()).dontAnimate().placeholder(R.mipmap.personal_head).into(itemIslandItemUserpic);
        // The image count picks how many of the five fixed slots show. 0 hides the whole row, and
        // a count above 5 matches no branch, so the slots keep their visibility from the layout.
        int size = islandList.getImgList().size();
        if (size == 0) {
            itemIslandImgLl.setVisibility(View.GONE);
        }
        // For example, with 3 images the branch for 3 shows slots one to three, loads list indices
        // 0 to 2 into them and hides slots four and five.
        if (size == 1) {
            itemIslandImgLl.setVisibility(View.VISIBLE);
            itemIslandImgOne.setVisibility(View.VISIBLE);
            itemIslandImgTwo.setVisibility(View.GONE);
            itemIslandImgThree.setVisibility(View.GONE);
            itemIslandImgFour.setVisibility(View.GONE);
            itemIslandImgFive.setVisibility(View.GONE);
            // Each image URL is a fixed base address followed by the relative path stored in the
            // model. The placeholder shows until Glide finishes loading.
            Glide.with(getApplicationContext()).load("http://app.example/" + islandList.getImgList().get(0).getImg()).dontAnimate().placeholder(R.mipmap.ic_640x480).into(itemIslandImgOne);

        }
        if (size == 2) {
            itemIslandImgLl.setVisibility(View.VISIBLE);
            itemIslandImgOne.setVisibility(View.VISIBLE);
            itemIslandImgTwo.setVisibility(View.VISIBLE);
            itemIslandImgThree.setVisibility(View.GONE);
            itemIslandImgFour.setVisibility(View.GONE);
            itemIslandImgFive.setVisibility(View.GONE);
            Glide.with(getApplicationContext()).load("http://app.example/" + islandList.getImgList().get(0).getImg()).dontAnimate().placeholder(R.mipmap.ic_640x480).into(itemIslandImgOne);
            Glide.with(getApplicationContext()).load("http://app.example/" + islandList.getImgList().get(1).getImg()).dontAnimate().placeholder(R.mipmap.ic_640x480).into(itemIslandImgTwo);

        }
        if (size == 3) {
            itemIslandImgLl.setVisibility(View.VISIBLE);
            itemIslandImgOne.setVisibility(View.VISIBLE);
            itemIslandImgTwo.setVisibility(View.VISIBLE);
            itemIslandImgThree.setVisibility(View.VISIBLE);
            itemIslandImgFour.setVisibility(View.GONE);
            itemIslandImgFive.setVisibility(View.GONE);
            Glide.with(getApplicationContext()).load("http://app.example/" + islandList.getImgList().get(0).getImg()).dontAnimate().placeholder(R.mipmap.ic_640x480).into(itemIslandImgOne);
            Glide.with(getApplicationContext()).load("http://app.example/" + islandList.getImgList().get(1).getImg()).dontAnimate().placeholder(R.mipmap.ic_640x480).into(itemIslandImgTwo);
            Glide.with(getApplicationContext()).load("http://app.example/" + islandList.getImgList().get(2).getImg()).dontAnimate().placeholder(R.mipmap.ic_640x480).into(itemIslandImgThree);
        }
        if (size == 4) {
            itemIslandImgLl.setVisibility(View.VISIBLE);
            itemIslandImgOne.setVisibility(View.VISIBLE);
            itemIslandImgTwo.setVisibility(View.VISIBLE);
            itemIslandImgThree.setVisibility(View.VISIBLE);
            itemIslandImgFour.setVisibility(View.VISIBLE);
            itemIslandImgFive.setVisibility(View.GONE);
            Glide.with(getApplicationContext()).load("http://app.example/" + islandList.getImgList().get(0).getImg()).dontAnimate().placeholder(R.mipmap.ic_640x480).into(itemIslandImgOne);
            Glide.with(getApplicationContext()).load("http://app.example/" + islandList.getImgList().get(1).getImg()).dontAnimate().placeholder(R.mipmap.ic_640x480).into(itemIslandImgTwo);
            Glide.with(getApplicationContext()).load("http://app.example/" + islandList.getImgList().get(2).getImg()).dontAnimate().placeholder(R.mipmap.ic_640x480).into(itemIslandImgThree);
            Glide.with(getApplicationContext()).load("http://app.example/" + islandList.getImgList().get(3).getImg()).dontAnimate().placeholder(R.mipmap.ic_640x480).into(itemIslandImgFour);
        }
        if (size == 5) {
            itemIslandImgLl.setVisibility(View.VISIBLE);
            itemIslandImgOne.setVisibility(View.VISIBLE);
            itemIslandImgTwo.setVisibility(View.VISIBLE);
            itemIslandImgThree.setVisibility(View.VISIBLE);
            itemIslandImgFour.setVisibility(View.VISIBLE);
            itemIslandImgFive.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load("http://app.example/" + islandList.getImgList().get(0).getImg()).dontAnimate().placeholder(R.mipmap.ic_640x480).into(itemIslandImgOne);
            Glide.with(getApplicationContext()).load("http://app.example/" + islandList.getImgList().get(1).getImg()).dontAnimate().placeholder(R.mipmap.ic_640x480).into(itemIslandImgTwo);
            Glide.with(getApplicationContext()).load("http://app.example/" + islandList.getImgList().get(2).getImg()).dontAnimate().placeholder(R.mipmap.ic_640x480).into(itemIslandImgThree);
            Glide.with(getApplicationContext()).load("http://app.example/" + islandList.getImgList().get(3).getImg()).dontAnimate().placeholder(R.mipmap.ic_640x480).into(itemIslandImgFour);
            Glide.with(getApplicationContext()).load("http://app.example/" + islandList.getImgList().get(4).getImg()).dontAnimate().placeholder(R.mipmap.ic_640x480).into(itemIslandImgFive);
        }

        String title = islandList.getUserName();
        String address = islandList.getPosition();
        String content = islandList.getContent();
        // The tag name is wrapped in '#' and placed before the content. For example, tag "Food"
        // becomes "#Food#", whose length is 6, so the coloured span below covers characters 0 to 6
        // of "#Food#" plus the content.
        String tag = "#" + islandList.getTagName() + "#";
        int tagNameLenth = tag.length();
        int color = islandList.getColor();
        String tags = tag + content;


        // The styled text is built over the tag and content together, so the span indices match
        // the tag prefix exactly.
        SpannableStringBuilder style = new SpannableStringBuilder(tags);


        // An empty name, or the literal text "null", falls back to a fixed display name; the
        // address below gets the same treatment with its own fallback.
        if (title.equals("") || title.equals("null")) {
            title = "青岛高新用户";
        }
        if (address.equals("") || address.equals("null")) {
            address = "红岛";
        }
        // && binds tighter than ||. The content view is shown when the content is real or the tag
        // is real. An empty tag name shows up here as "##", a missing one as "#null#".
        if (!content.equals("") && !content.equals("null") || !tag.equals("##") && !tag.equals("#null#")) {
            itemIslandItemContent.setVisibility(View.VISIBLE);
            // Colour values 0 to 4 each pick one fixed ARGB colour for the tag prefix; any other
            // value leaves the tag in the default text colour.
            if (color == 0) {
                // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end would take the
                // colour, and text inserted at its start would not.
                style.setSpan(new ForegroundColorSpan(0xFF6BDAF1), 0, tagNameLenth, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (color == 1) {
                style.setSpan(new ForegroundColorSpan(0xFFFE7C21), 0, tagNameLenth, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (color == 2) {
                style.setSpan(new ForegroundColorSpan(0xFF3AA649), 0, tagNameLenth, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (color == 3) {
                style.setSpan(new ForegroundColorSpan(0xFFEFA2BD), 0, tagNameLenth, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (color == 4) {
                style.setSpan(new ForegroundColorSpan(0xFFF7CA9C), 0, tagNameLenth, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } else {
            itemIslandItemContent.setVisibility(View.GONE);
        }
        // The plain content, without the tag, is shown when the tag name is empty or "null" or the
        // colour is -1; otherwise the coloured tag plus content is shown.
        if (islandList.getTagName().equals("") || islandList.getTagName().equals("null") || islandList.getColor() == -1) {
            itemIslandItemContent.setText(content);
        } else {
            itemIslandItemContent.setText(style);
        }
        itemIslandItemTitle.setText(title);
        itemIslandItemTime.setText(publishTime);
        itemIslandItemAddress.setText(address);
        // The count is converted to text by string concatenation, because an int passed to setText
        // would be read as a resource id.
        islandItemDetailZanNm.setText(islandList.getLikeCount() + "");
        // The selected state of the collect icon mirrors hasCollect, where 1 means collected;
        // submitCollect later flips the same state.
        if (islandList.getHasCollect() == 1) {
            islandItemDetailCollect.setSelected(true);
        } else {
            islandItemDetailCollect.setSelected(false);
        }
        // The like icon and its count share one selected state, so both are always set together
        // here and in submitZan.
        if (islandList.getHasLike() == 1) {
            islandItemDetailZanImg.setSelected(true);
            islandItemDetailZanNm.setSelected(true);
        } else {
            islandItemDetailZanImg.setSelected(false);
            islandItemDetailZanNm.setSelected(false);
        }
        // The adapter is given the model's like list, which submitZan edits before it calls
        // notifyDataSetChanged.
        islandHeadAdapter = new IslandHeadAdapter(islandList.getLikeList());
        itemIslandItemHead.setHasFixedSize(true);
        // The liker avatars are laid out in one horizontal, non-reversed row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        itemIslandItemHead.setLayoutManager(layoutManager);
        itemIslandItemHead.setAdapter(islandHeadAdapter);
    }

    public void onClick(final View v) {
        // The login flag is read once per click; 0 or -1 counts as not logged in for the three
        // actions below, while the back button ignores it.
        int userStatus = SharedPreferenceUtil.getSharedIntData(getApplicationContext(), "sp_user_logined");
        switch (v.getId()) {
            case R.id.item_island_item_iv_back:
                //点击返回按钮
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The whole post, including any like, collect or comment changes made on this
                // screen, is serialized into the result so the list can update its row.
                bundle.putSerializable("IslandData", islandList);
                intent.putExtras(bundle);
                intent.putExtra("position", position);
                // Result code 1, paired with the "IslandData" and "position" extras, is what the
                // caller receives from both exit paths.
                setResult(1,intent);
                finish();
                break;
            case R.id.item_detail_comment_img:
                if (userStatus == 0 || userStatus == -1) {
                    Toast.makeText(IslandItemDetailActivity.this, "仅登录用户可进行此操作", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(IslandItemDetailActivity.this, LoginActivity.class));
                } else {
                    commentDialog.show();
                    // A new listener is set on each click, replacing the previous one, so only the
                    // latest listener runs when the dialog is submitted.
                    commentDialog.setOnCommentClickListener(new CommentDialog.OnCommentClickListener() {
                        @Override
                        public void onClick(CommentDialog.Type type) {
                            // The comment text is taken from DataManager, not from the dialog
                            // itself. It is sent as a top-level comment with parentId 0, under the
                            // post id from the parsed model.
                            String content = DataManager.getInstance().getSubmitContent();
                            submitIslandComment(islandList.getInteractId(),content,user_now.getUserId(),0);
                        }
                    });
                }
                break;
            case R.id.item_island_zan_lin:

                if (userStatus == 0 || userStatus == -1) {
                    Toast.makeText(IslandItemDetailActivity.this, "仅登录用户可进行此操作", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(IslandItemDetailActivity.this, LoginActivity.class));
                } else {
                    // Uses the post id from the parsed model, which stays 0 if the detail reply
                    // has not yet arrived.
                    submitZan(islandList.getInteractId(), user_now.getUserId());
                }
                break;
            case R.id.item_detail_collect:
                if (userStatus == 0 || userStatus == -1) {
                    Toast.makeText(IslandItemDetailActivity.this, "仅登录用户可进行此操作", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(IslandItemDetailActivity.this, LoginActivity.class));
                } else {
                    submitCollect(islandList.getInteractId(), user_now.getUserId());
                }
                break;
        }
    }

    //点击返回按钮事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the back button: it returns the post and position with
        // result code 1 and finishes. False is returned for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("IslandData", islandList);
            intent.putExtras(bundle);
            intent.putExtra("position", position);
            setResult(1,intent);
            finish();
        }
        return false;
    }

    /**
     * The server toggles the like, and the "isLike" field of the reply says which way it went.
     * This method then updates the model, the counter and the avatar row to match.
     */
    public void submitZan(final int interactId, final int userId) {
        mLoadingDialog.show();
        RequestManager.getInstance(getApplicationContext()).submitZan(interactId, userId, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject data) {
                mLoadingDialog.dismiss();
                // As in the detail request, the status is the "msg" key read as an int; only 0
                // applies a change.
                int code = data.optInt("msg", -1);
                if (code == -1) {
                    Toast.makeText(IslandItemDetailActivity.this, data.optString("msg"), Toast.LENGTH_SHORT).show();
                }
                if (code == 0) {
                    if (data.optInt("isLike") == 1) {
                        islandList.setLikeCount(islandList.getLikeCount() + 1);
                        islandList.setHasLike(1);
                        // On a like the count goes up by one, and a new entry holding the current
                        // user's id and face is put at the front of the list, so the user's avatar
                        // appears first.
                        IslandListLike islandItemLike = new IslandListLike();
                        islandItemLike.setUserId(userId);
                        islandItemLike.setFace(user_now.getFace());
                        islandList.getLikeList().add(0, islandItemLike);
                        islandItemDetailZanNm.setText(islandList.getLikeCount() + "");
                        islandItemDetailZanImg.setSelected(true);
                        islandItemDetailZanNm.setSelected(true);
                        Toast.makeText(IslandItemDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // On an unlike the count goes down by one, and the loop removes the
                        // current user's entries from the like list.
                        islandList.setLikeCount(islandList.getLikeCount() - 1);
                        islandList.setHasLike(0);
                        for (int i = 0; i < islandList.getLikeList().size(); i++) {
                            if (islandList.getLikeList().get(i).getUserId() == userId) {
                                islandList.getLikeList().remove(i);
                            }
                        }
                        islandItemDetailZanNm.setText(islandList.getLikeCount() + "");
                        islandItemDetailZanImg.setSelected(false);
                        islandItemDetailZanNm.setSelected(false);
                        Toast.makeText(IslandItemDetailActivity.this, "取消点赞", Toast.LENGTH_SHORT).show();
                    }
                    //通知更新
                    islandHeadAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(IslandItemDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                Toast.makeText(IslandItemDetailActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(IslandItemDetailActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The server toggles the collect state, and "isCollect" in the reply says which way it went.
     * Only the model's count changes for the counter, since this screen shows just the icon's
     * selected state.
     */
    public void submitCollect(final int interactId, final int userId) {
        mLoadingDialog.show();
        RequestManager.getInstance(getApplicationContext()).submitCollect(interactId, userId, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject data) {
                mLoadingDialog.dismiss();
                // The status key is read as an int, and only 0 updates the model and the icon.
                int code = data.optInt("msg", -1);
                if (code == -1) {
                    Toast.makeText(IslandItemDetailActivity.this, data.optString("msg"), Toast.LENGTH_SHORT).show();
                }
                if (code == 0) {
                    if (data.optInt("isCollect") == 1) {
                        islandList.setCollectCount(islandList.getCollectCount() + 1);
                        islandList.setHasCollect(1);
                        islandItemDetailCollect.setSelected(true);
                        Toast.makeText(IslandItemDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    } else {
                        islandList.setCollectCount(islandList.getCollectCount() - 1);
                        islandList.setHasCollect(0);
                        islandItemDetailCollect.setSelected(false);
                        Toast.makeText(IslandItemDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(IslandItemDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                Toast.makeText(IslandItemDetailActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(IslandItemDetailActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    //评论提交
    private void submitIslandComment(int interactId, String content, int userId, int parentId) {
        // Here the status is compared as the string "0" rather than read as an int. On success the
        // dialog closes and the model's comment count rises by one; that count reaches the list
        // only through the result intent.
        mLoadingDialog.show();
        RequestManager.getInstance(IslandItemDetailActivity.this).saveIslandCommentList(interactId, content, userId,parentId, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject data) {
                mLoadingDialog.dismiss();
                if (data.optString("msg").equals("0")) {
                    islandList.setCommentCount(islandList.getCommentCount() + 1);
                    commentDialog.dismiss();
                    // "check" 0 means the comment was accepted at once, and 1 means it waits for
                    // review. Any other value closes the dialog with no toast.
                    if (data.optInt("check",0) == 0){
                        Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                    }else if (data.optInt("check",0) == 1){
                        Toast.makeText(getApplicationContext(), "提交成功,请等待审核", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // On failure the dialog stays open, so the user can retry with the same text.
                    Toast.makeText(getApplicationContext(), data.optString("msg"), Toast.LENGTH_SHORT).show();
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
                Toast.makeText(IslandItemDetailActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(IslandItemDetailActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

    }
    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds positive
     * values to the nearest pixel. For example, 30dp at density 2.75 gives 82.5 + 0.5 = 83.
     */
    public int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The inverse of Dp2Px, with the same rounding. For example, 990px at density 3 gives 330 +
     * 0.5, which truncates to 330.
     */
    public int Px2Dp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
}
