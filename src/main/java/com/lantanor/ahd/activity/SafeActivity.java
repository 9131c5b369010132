/*
 * Lets the user view and edit a profile (avatar, nickname, username, sex, birth date, ID card and
 * profession) and sends the changes to the server. onCreate reads the cached UserInfo from
 * DataManager and fills the text fields only when the stored login flag is 1. It also creates the
 * dialogs that onClick later shows. An album pick or camera shot comes back through
 * onActivityResult, which starts CompressAsyncTask; after compressing, the task caches and shows
 * the image, then calls changeFace to upload it. updateUserInfo saves the edited fields locally
 * before sending them, and logout clears stored login state when the server's reply calls for it.
 */
package com.lantanor.ahd.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.constants.Constants;
import com.lantanor.ahd.dialog.LoadingDialog;
import com.lantanor.ahd.dialog.PhotoDialog;
import com.lantanor.ahd.dialog.ProDialog;
import com.lantanor.ahd.dialog.SexDialog;
import com.lantanor.ahd.manager.DataManager;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.UserInfo;
import com.lantanor.ahd.request.RequestCallBack;
import com.lantanor.ahd.utils.EmptyUtil;
import com.lantanor.ahd.utils.MD5Util;
import com.lantanor.ahd.utils.FileUtil;
import com.lantanor.ahd.utils.ImageCompress;
import com.lantanor.ahd.utils.ImageUtil;
import com.lantanor.ahd.utils.PhotoUtil;
import com.lantanor.ahd.utils.ReLogin;
import com.lantanor.ahd.utils.SharedPreferenceUtil;
import com.lantanor.ahd.view.CircularImage;

import java.io.File;
import java.util.Calendar;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeActivity extends BaseActivity {
    /**
     * The dialogs are created once in initDialog during onCreate, and onClick attaches a fresh
     * listener each time it shows one.
     */
    private PhotoDialog photoDialog;
    private SexDialog sexDialog;
    private ProDialog proDialog;
    private LoadingDialog mLoadingDialog;

    /**
     * Cached profile that updateUserInfo and CompressAsyncTask change in place and then write back
     * as JSON under "sp_user_info".
     */
    private UserInfo userInfo;

    /**
     * Stored login flag; a value of 1 is the only case in which initUserInfo fills the fields.
     */
    private int loginState;

    /**
     * The view fields are assigned by ButterKnife.bind in onCreate and stay null until then.
     */
    ImageView safeIvBack, safeDeaultHead;
    TextView safeTvSex, safeTvWork, safeTvBirth, safeLogout,safeOk;
    CircularImage safeIvHead;
    EditText safeEtName, safeEtUsername, safeEtIdcard;
    RelativeLayout safeLayoutHead, safeLayoutName, safeLayoutUsername, safeLayoutBirth, safeLayoutSex, safeLayoutWork, safeLayoutIdcard;

    private static final String mPhotoPath = Constants.EXTERNAL_PHOTO_PATH;
    /**
     * Being static final, this name is computed once from the current time when the class loads,
     * so every camera capture in the process reuses the same file under mPhotoPath.
     */
    private static final String mPhotoName = MD5Util.getMD5(System.currentTimeMillis() + "");
    /**
     * Path of the image being processed: set from the picker result, then replaced by the
     * compressed copy's path if saving it succeeds.
     */
    private String mPhotoLocalPath;

    /**
     * Request codes 1001 (album) and 1002 (camera) match the ones onClick starts with. The camera
     * case passes the prepared output file so PhotoUtil can read the capture from it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays null for request code 0 and for unknown codes, so the result handling below is
        // skipped for them.
        PhotoUtil.ActivityResult result = null;
        switch (requestCode) {
            case 1001:
                result = PhotoUtil.onAlbumResult(this, requestCode, resultCode, data);
                break;
            case 1002:
                result = PhotoUtil.onCameraResult(this, requestCode, resultCode, data, mPhotoPath + mPhotoName);
                break;
            case 0:
                // Request code 0 only refreshes the name field from the user that DataManager
                // holds.
                safeEtName.setText(DataManager.getInstance().mUser.getUserName());
                break;
        }
        if (result != null) {
            // Each outcome other than SUCCESS shows a toast and stops, and only SUCCESS goes on to
            // compression.
            switch (result.getResult()) {
                case ERROR:
                    Toast.makeText(this, "获取图片返回出错", Toast.LENGTH_SHORT).show();
                    break;
                case NO_DATA:
                    Toast.makeText(this, "未找到此图片资源", Toast.LENGTH_SHORT).show();
                    break;
                case CANCEL:
                    Toast.makeText(this, "用户取消", Toast.LENGTH_SHORT).show();
                    break;
                case NO_PERMISSION:
                    Toast.makeText(this, "缺少SD卡访问权限", Toast.LENGTH_SHORT).show();
                    break;
                case SD_UNAVAILABLE:
                    Toast.makeText(this, "SD卡当前不可用", Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS:
                    if (requestCode == 1001) {
                        // Both sources return the local file path under the "_path" key. The
                        // compression task reads mPhotoLocalPath, so it must be set before
                        // execute.
                        mPhotoLocalPath = result.getData().getString("_path");
                        // The compression runs on a background thread; the upload follows it.
                        new CompressAsyncTask().execute();
                    } else if (requestCode == 1002) {
                        mPhotoLocalPath = result.getData().getString("_path");
                        new CompressAsyncTask().execute();
                    }
                    break;
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        // Binding must come before initUserInfo and initContent, because both write into the bound
        // views.
        ButterKnife.bind(this);
        userInfo = DataManager.getInstance().getUser(getApplicationContext());
        loginState = SharedPreferenceUtil.getSharedIntData(getApplicationContext(), "sp_user_logined");
        if (loginState == 1) {
            initUserInfo(userInfo);
        }
        // initContent loads the avatar whatever the login state, so a logged-out user still sees
        // the placeholder or any cached face.
        initDialog();
        initContent();
    }

    /**
     * Copies each UserInfo field into its view and skips values stored as the literal string
     * "null". Sex code 3 leaves the sex view untouched, while 0, 1 and 2 each map to a label that
     * updateUserInfo maps back to the same code.
     */
    private void initUserInfo(UserInfo userInfo) {
        String url = DataManager.getInstance().getUser(getApplicationContext()).getFace();
        // Relative server paths starting with "upload" get the media host prepended; for example,
        // "upload/a.jpg" becomes the host followed by "upload/a.jpg". Any other string passes
        // through unchanged.
        if (url.startsWith("upload")) {
            url = "http://media.example/" + url;
        }
        Glide.with(getApplicationContext()).load(url).placeholder(R.mipmap.personal_head).dontAnimate().into(safeIvHead);

        if (!userInfo.getNickName().equals("null"))
            safeEtName.setText(userInfo.getNickName());
        if (!userInfo.getUserName().equals("null"))
            safeEtUsername.setText(userInfo.getUserName());
        if (userInfo.getSex() == 3) {

        }else if (userInfo.getSex() == 0) {
            safeTvSex.setTextColor(getResources().getColor(R.color.text));
            safeTvSex.setText("男");
        } else if (userInfo.getSex() == 1) {
            safeTvSex.setTextColor(getResources().getColor(R.color.text));
            safeTvSex.setText("女");
        } else if (userInfo.getSex() == 2) {
            safeTvSex.setTextColor(getResources().getColor(R.color.text));
            safeTvSex.setText("保密");
        }
        // The birth date is shown only when it holds a real value. Empty, the year-month-day
        // prompt text and "null" are all skipped, so the view keeps its layout default.
        if (!userInfo.getBirth().equals("") && !userInfo.getBirth().equals("年-月-日") && !userInfo.getBirth().equals("null")) {
            safeTvBirth.setTextColor(getResources().getColor(R.color.text));
            safeTvBirth.setText(userInfo.getBirth());
        }
        if (!userInfo.getCardCode().equals("null"))
            safeEtIdcard.setText(userInfo.getCardCode());
        if (!userInfo.getProfession().equals("null"))
            safeTvWork.setText(userInfo.getProfession());
    }

    /**
     * Repeats the avatar load with the activity as Glide's context, which ties this load to the
     * activity's lifecycle.
     */
    private void initContent() {
        String url = DataManager.getInstance().getUser(getApplicationContext()).getFace();
        if (url.startsWith("upload")) {
            url = "http://media.example/" + url;
        }


        Glide.with(this).load(url).placeholder(R.mipmap.personal_head).dontAnimate().into(safeIvHead);

    }

    private void initDialog() {
        photoDialog = new PhotoDialog(this);
        sexDialog = new SexDialog(this);
        proDialog = new ProDialog(this);
        mLoadingDialog = new LoadingDialog(this);
    }

    /**
     * Dispatches on view id. The three head views share one photo dialog, and birth, sex and work
     * each respond to both the text view and its row.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.safe_iv_back:
                finish();
                break;
            case R.id.safe_iv_head:
            case R.id.safe_deault_head:
            case R.id.safe_layout_head:
                photoDialog.show();
                // The listener is attached after show and replaced on every click, so only the
                // newest handler receives the choice.
                photoDialog.setOnPhotoClickListener(new PhotoDialog.OnPhotoClickListener() {
                    @Override
                    public void onClick(PhotoDialog.Type type) {
                        switch (type) {
                            case ALBUM: {
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                startActivityForResult(intent, 1001);
                                break;
                            }
                            case CAMERA:
                                // The camera branch runs only when the directory and a new file
                                // can both be created. If either step fails it returns with no
                                // message.
                                if (!EmptyUtil.isEmpty(mPhotoPath) && !EmptyUtil.isEmpty(mPhotoName)) {
                                    boolean isCreate = (FileUtil.createDirFile(getApplicationContext(), mPhotoPath) != null);
                                    if (!isCreate) {
                                        return;
                                    }
                                    File file = FileUtil.createNewFile(getApplicationContext(), mPhotoPath + mPhotoName);
                                    if (file == null) {
                                        return;
                                    }
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // FileProvider exposes the target file as a content URI under
                                    // the app's authority. The capture app writes the photo to the
                                    // URI passed as EXTRA_OUTPUT, and onActivityResult reads it
                                    // back through the same mPhotoPath + mPhotoName path.
                                    Uri uri = FileProvider.getUriForFile(SafeActivity.this, "com.lantanor.ahd.fileprovider", file);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    startActivityForResult(intent, 1002);
                                }
                                break;
                        }
                    }
                });
                break;
            case R.id.safe_tv_birth:
            case R.id.safe_layout_birth:
                showDatePickDlg();
                break;
            case R.id.safe_tv_sex:
            case R.id.safe_layout_sex:
                sexDialog.show();
                // Choosing a sex only changes the label; nothing is stored until safe_ok runs
                // updateUserInfo, which turns the label into a code.
                sexDialog.setOnSexClickListener(new SexDialog.OnSexClickListener() {
                    @Override
                    public void onClick(SexDialog.Type type) {
                        switch (type) {
                            case MAN:
                                safeTvSex.setText("男");
                                safeTvSex.setTextColor(getResources().getColor(R.color.text));
                                break;
                            case WOMAN:
                                safeTvSex.setText("女");
                                safeTvSex.setTextColor(getResources().getColor(R.color.text));
                                break;
                            case SECRET:
                                safeTvSex.setText("保密");
                                safeTvSex.setTextColor(getResources().getColor(R.color.text));
                                break;
                        }
                    }
                });
                break;
            case R.id.safe_tv_work:
            case R.id.safe_layout_work:
                proDialog.show();
                // Each profession choice writes its display label, and updateUserInfo sends that
                // label text unchanged as the profession.
                proDialog.setOnProClickListener(new ProDialog.OnProClickListener() {
                    @Override
                    public void onClick(ProDialog.Type type) {
                        switch (type) {
                            case GWY:
                                safeTvWork.setText("公务员");
                                safeTvWork.setTextColor(getResources().getColor(R.color.text));
                                break;
                            case SYDW:
                                safeTvWork.setText("事业单位人员");
                                safeTvWork.setTextColor(getResources().getColor(R.color.text));
                                break;
                            case JSRY:
                                safeTvWork.setText("专业技术人员");
                                safeTvWork.setTextColor(getResources().getColor(R.color.text));
                                break;
                            case QYZY:
                                safeTvWork.setText("企业职员");
                                safeTvWork.setTextColor(getResources().getColor(R.color.text));
                                break;
                            case GR:
                                safeTvWork.setText("工人");
                                safeTvWork.setTextColor(getResources().getColor(R.color.text));
                                break;
                            case NM:
                                safeTvWork.setText("农民");
                                safeTvWork.setTextColor(getResources().getColor(R.color.text));
                                break;
                            case JR:
                                safeTvWork.setText("军人");
                                safeTvWork.setTextColor(getResources().getColor(R.color.text));
                                break;
                            case STU:
                                safeTvWork.setText("学生");
                                safeTvWork.setTextColor(getResources().getColor(R.color.text));
                                break;
                            case ZYZY:
                                safeTvWork.setText("自由职业者");
                                safeTvWork.setTextColor(getResources().getColor(R.color.text));
                                break;
                            case LTX:
                                safeTvWork.setText("离退休人员");
                                safeTvWork.setTextColor(getResources().getColor(R.color.text));
                                break;
                            case QT:
                                safeTvWork.setText("其他");
                                safeTvWork.setTextColor(getResources().getColor(R.color.text));
                                break;
                        }
                    }
                });
                break;
            case R.id.safe_logout:
                logout();
                break;
            case R.id.safe_ok:
                updateUserInfo();
                break;
        }
    }

    /**
     * Uploads the avatar file and reads the reply's "msg" field as an integer code: 0 reports
     * success and 2 hands control to ReLogin. If msg is missing or not numeric, optInt falls back
     * to -1 and msg is shown as text. Other codes only dismiss the dialog.
     */
    private void changeFace(String localPath) {
        mLoadingDialog.show();
         RequestManager.getInstance(getApplicationContext()).changeFace(new File(localPath), new RequestCallBack<String>() {
            @Override
            public void onResult(String result) {
                mLoadingDialog.dismiss();
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    int code = object.optInt("msg", -1);
                    if (code == -1) {
                        Toast.makeText(SafeActivity.this, object.optString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }else if (code == 0) {
                        Toast.makeText(SafeActivity.this, "上传成功", Toast.LENGTH_SHORT).show();

                    } else if (code == 2) {
                        mLoadingDialog.dismiss();
                        ReLogin.reLogin(SafeActivity.this);
                    }

                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, and the user sees no message.
                    e.printStackTrace();
                    return;
                }
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(SafeActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                // LoginActivity is started without finishing this screen, so pressing back returns
                // here.
                Toast.makeText(SafeActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(SafeActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads every field from the views and maps the sex label back to a code. It stores the
     * updated UserInfo as JSON under "sp_user_info" before sending the same values to the server,
     * so the local copy persists even if the request fails.
     */
    private void updateUserInfo() {
        String name = safeEtName.getText().toString();
        String username = safeEtUsername.getText().toString();
        String birth = safeTvBirth.getText().toString();
        String sex = safeTvSex.getText().toString();
        String idCard = safeEtIdcard.getText().toString();
        String pro = safeTvWork.getText().toString();

        // 3 is the unset code, used when the text matches none of the three labels, for example
        // the layout's default text.
        int sexCode = 3;
        if (sex.equals("男"))
            sexCode = 0;
        else if (sex.equals("女"))
            sexCode = 1;
        else if (sex.equals("保密"))
            sexCode = 2;

        userInfo.setNickName(name);
        userInfo.setUserName(username);
        userInfo.setSex(sexCode);
        userInfo.setBirth(birth);
        userInfo.setCardCode(idCard);
        userInfo.setProfession(pro);

        Gson gson = new Gson();
        String userInfoStr = gson.toJson(userInfo);
        SharedPreferenceUtil.setSharedStringData(getApplicationContext(), "sp_user_info", userInfoStr);

        mLoadingDialog.show();
        RequestManager.getInstance(getApplicationContext()).updateUserInfo(name, username,sexCode, birth, idCard, pro, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                mLoadingDialog.dismiss();
                // Same reply scheme as changeFace: -1 shows msg as text and 0 reports success. Any
                // other code only dismisses the dialog.
                int code = result.optInt("msg", -1);
                if (code == -1) {
                    Toast.makeText(SafeActivity.this, result.optString("msg"), Toast.LENGTH_SHORT).show();
                } else if (code == 0) {
                    Toast.makeText(SafeActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(SafeActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                Toast.makeText(SafeActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(SafeActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens the picker at today's date. DatePicker months are zero-based, hence month + 1, and the
     * parts are not zero-padded: year 1990, month 0, day 5 gives "1990-1-5".
     */
    protected void showDatePickDlg() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(SafeActivity.this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                safeTvBirth.setText(year + "-" + (month + 1) + "-" + day);
                safeTvBirth.setTextColor(getResources().getColor(R.color.text));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * A reply code of 2 clears the login flag and cached user JSON but keeps the screen open.
     * onReLogin also clears the stored phone, resets DataManager's user and finishes the activity.
     */
    private void logout () {
        mLoadingDialog.show();
        RequestManager.getInstance(getApplicationContext()).logout(new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                mLoadingDialog.dismiss();
                // With no fallback, optInt yields 0 for a missing or non-numeric msg, which
                // matches neither branch, so only the dialog is dismissed.
                int code = result.optInt("msg");
                if (code == 2) {
                    SharedPreferenceUtil.setSharedIntData(getApplicationContext(), "sp_user_logined", 0);
                    SharedPreferenceUtil.setSharedStringData(getApplicationContext(), "sp_user_info", "");
                    Toast.makeText(SafeActivity.this, "退出账号", Toast.LENGTH_SHORT).show();
                }else if (code == -1) {
                    Toast.makeText(SafeActivity.this, result.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(SafeActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                SharedPreferenceUtil.setSharedIntData(getApplicationContext(), "sp_user_logined", 0);
                SharedPreferenceUtil.setSharedStringData(getApplicationContext(), "sp_user_info", "");
                SharedPreferenceUtil.setSharedStringData(getApplicationContext(), "sp_user_phone", "");
                DataManager.getInstance().mUser = new UserInfo();
                Toast.makeText(SafeActivity.this, "退出账号", Toast.LENGTH_LONG).show();

                finish();
            }
        });
    }


    /**
     * Compresses the chosen image off the main thread, then stores it, shows it and starts the
     * upload back on the main thread. The loading dialog stays up from onPreExecute to
     * onPostExecute, and changeFace shows it again for the upload.
     */
    private class CompressAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoadingDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Hashing a random UUID gives each compressed copy a new name, so repeated uploads do
            // not overwrite earlier files.
            String name = MD5Util.getMD5(UUID.randomUUID().toString());
            name += ".jpg";
            ImageCompress.CompressOptions options = new ImageCompress.CompressOptions();
            options.path = mPhotoLocalPath;
            Bitmap bitmap = ImageCompress.compress(options);
            String path = Constants.EXTERNAL_PHOTO_PATH + name;
            // Saved as JPEG at quality 10 out of 100. If saving fails, mPhotoLocalPath keeps the
            // picked file's path, so that file is the one shown and uploaded.
            boolean success = ImageUtil.saveBitmapToLocation(getApplicationContext(),
                    bitmap, path, Bitmap.CompressFormat.JPEG, 10);
            if (success) {
                mPhotoLocalPath = path;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mLoadingDialog.dismiss();
            // The face becomes the local file path and is saved under "sp_user_info" before the
            // upload begins, so the cache holds it whether or not the upload succeeds.
            userInfo.setFace(mPhotoLocalPath);
            Gson gson = new Gson();
            String userInfoString = gson.toJson(userInfo);
            SharedPreferenceUtil.setSharedStringData(getApplicationContext(), "sp_user_info", userInfoString);
            // Hides the default head image so the loaded picture is visible.
            safeDeaultHead.setVisibility(View.GONE);
            Glide.with(getApplicationContext()).load(mPhotoLocalPath)
                    .placeholder(R.mipmap.personal_head).dontAnimate().into(safeIvHead);
            changeFace(mPhotoLocalPath);
        }
    }
}
