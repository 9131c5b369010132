/*
 * Form for sending a message. The user fills phone, zip code, email, address, title and content,
 * picks a category in a dialog and toggles whether the message is public, and submit validates the
 * fields and sends them through RequestManager. ButterKnife binds the views in onCreateView. The
 * category code mstate and the public flag open are kept as fields and read when submitting. The
 * phone field is pre-filled from the stored user when the login flag in shared preferences is 1,
 * and a loading dialog covers the request until any of its callbacks runs.
 */
package com.lantanor.ahd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.LoginActivity;
import com.lantanor.ahd.dialog.EmailFragmentStateDialog;
import com.lantanor.ahd.dialog.LoadingDialog;
import com.lantanor.ahd.manager.DataManager;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.UserInfo;
import com.lantanor.ahd.request.RequestCallBack;
import com.lantanor.ahd.utils.SharedPreferenceUtil;

import org.json.JSONObject;

public class EmailFragment extends Fragment  {

    @BindView(R.id.fragment_email_tv_phone)
    EditText fragmentEmailTvPhone;
    @BindView(R.id.fragment_email_layout_phone)
    LinearLayout fragmentEmailLayoutPhone;
    @BindView(R.id.fragment_email_tv_zip_code)
    EditText fragmentEmailTvZipCode;
    @BindView(R.id.fragment_email_layout_zip_code)
    LinearLayout fragmentEmailLayoutZipCode;
    @BindView(R.id.fragment_email_tv_email)
    EditText fragmentEmailTvEmail;
    @BindView(R.id.fragment_email_layout_email)
    LinearLayout fragmentEmailLayoutEmail;
    @BindView(R.id.fragment_email_tv_address)
    EditText fragmentEmailTvAddress;
    @BindView(R.id.fragment_email_layout_address)
    LinearLayout fragmentEmailLayoutAddress;
    @BindView(R.id.fragment_email_layout_state)
    LinearLayout fragmentEmailLayoutState;
    @BindView(R.id.fragment_email_layout_open)
    LinearLayout fragmentEmailLayoutOpen;
    @BindView(R.id.fragment_email_title)
    EditText fragmentEmailTitle;
    @BindView(R.id.fragment_email_layout_title)
    LinearLayout fragmentEmailLayoutTitle;
    @BindView(R.id.fragment_email_tv_open)
    ImageView fragmentEmailTvOpen;
    @BindView(R.id.fragment_email_tv_content)
    EditText fragmentEmailTvContent;
    @BindView(R.id.fragment_email_layout_content)
    LinearLayout fragmentEmailLayoutContent;
    @BindView(R.id.fragment_email_submit)
    TextView fragmentEmailSubmit;
    @BindView(R.id.fragment_email_tv_kind)
    TextView fragmentEmailTvKind;
    /**
     * 1 while the public toggle is selected and 0 otherwise. It is kept in step with the layout's
     * selected state.
     */
    private int open=0;
    private EmailFragmentStateDialog mStateDialog;
    /**
     * Category code sent with the message, set to 1 through 5 by the category dialog.
     */
    private int mstate;
    private LoadingDialog mLoadingDialog;

    UserInfo userInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_email, container, false);
        // Binding must happen before any annotated view field is used below.
        ButterKnife.bind(this,v);
        userInfo= DataManager.getInstance().getUser(getActivity());
        // The default code 1 matches the label set on the next line.
        mstate=1;
        fragmentEmailTvKind.setText("性质分类：咨询");
        // The phone is filled in only for a logged-in user with a non-empty phone. Otherwise the
        // field stays empty for the user to type.
        if(SharedPreferenceUtil.getSharedIntData(getActivity(),"sp_user_logined")==1){
        if(userInfo.getPhone()!=null&&!userInfo.getPhone().equals("")){
          fragmentEmailTvPhone.setText(userInfo.getPhone());
        }
        }
        fragmentEmailTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The content box scrolls its own text. Without asking the parents not to intercept, a
        // scrolling parent would take vertical drags and the text could not be scrolled.
        fragmentEmailTvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //请求所有父辈View不要拦截触摸事件
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    //请求所有父辈View不要拦截触摸事件
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // On release the parents may intercept again, so the rest of the screen scrolls
                // normally.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //允许父辈View拦截触摸事件
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false lets the EditText handle the event as usual, including cursor
                // placement and scrolling.
                return false;
            }
        });
        mLoadingDialog=new LoadingDialog(getActivity());
        mStateDialog=new EmailFragmentStateDialog(getActivity());
        return v;
    }

    @OnClick({R.id.fragment_email_layout_open,R.id.fragment_email_layout_state,R.id.fragment_email_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_email_layout_open:
                // Each tap flips the selected state and open together.
                if (!fragmentEmailLayoutOpen.isSelected()) {
                    open=1;
                    fragmentEmailLayoutOpen.setSelected(true);
                }else {
                    open=0;
                    fragmentEmailLayoutOpen.setSelected(false);
                }
                break;
            case R.id.fragment_email_layout_state:
                //选择性质
                mStateDialog.show();
                mStateDialog.setOnStateClickListener(new EmailFragmentStateDialog.OnStateClickListener() {
                    @Override
                    public void onClick(EmailFragmentStateDialog.Type type) {
                        // Maps each dialog choice to its code: INQUIRE 1, ADVISE 2, COMPLAIN 3,
                        // HELP 4, OTHER 5. The label is updated to match.
                        switch (type) {
                            case INQUIRE:
                                mstate = 1;
                                fragmentEmailTvKind.setText("性质分类：咨询");
                                break;
                            case ADVISE:
                                mstate = 2;
                                fragmentEmailTvKind.setText("性质分类：建议");
                                break;
                            case COMPLAIN:
                                mstate = 3;
                                fragmentEmailTvKind.setText("性质分类：投诉");
                                break;
                            case HELP:
                                mstate = 4;
                                fragmentEmailTvKind.setText("性质分类：求助");
                                break;
                            case OTHER:
                                mstate = 5;
                                fragmentEmailTvKind.setText("性质分类：其他");
                                break;
                        }

                    }
                });
                break;
            case R.id.fragment_email_submit:
                String phone = fragmentEmailTvPhone.getText().toString();
                String zipcode = fragmentEmailTvZipCode.getText().toString();
                String email = fragmentEmailTvEmail.getText().toString();
                String address = fragmentEmailTvAddress.getText().toString();
                int state = mstate;
                String title = fragmentEmailTitle.getText().toString();
                String content = fragmentEmailTvContent.getText().toString();
                int isopen = open;

                // The checks run in this order and stop at the first failure with a toast. The
                // literal text "null" counts as empty, as does "". Title and content are not
                // checked and may be sent empty.
                if (state==0) {
                    Toast.makeText(getActivity(), "请选择性质分类", Toast.LENGTH_SHORT).show();
                } else if (phone.equals("")||phone.equals("null")) {
                    Toast.makeText(getActivity(), "请填写联系电话", Toast.LENGTH_SHORT).show();
                } else if (zipcode.equals("")||zipcode.equals("null")) {
                    Toast.makeText(getActivity(), "请填写邮政编码", Toast.LENGTH_SHORT).show();
                } else if (email.equals("")||email.equals("null")) {
                    Toast.makeText(getActivity(), "请填写邮箱地址", Toast.LENGTH_SHORT).show();
                } else if (address.equals("")||address.equals("null")) {
                    Toast.makeText(getActivity(), "请填写联系地址", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Values are sent as typed, without trimming, so a field holding only spaces
                    // passes the checks.
                    submitEmail(phone, zipcode, email, address, state, title, content, isopen);
                }
        }
    }

    private void submitEmail(String phone, String zipcode, String email, String address, int state, String title, String content, int isopen) {
        // The dialog is shown before the request, and each of the three callbacks dismisses it.
        mLoadingDialog.show();
        RequestManager.getInstance(getActivity()).submitEmail(phone, zipcode, email, address, state, title, content, isopen, new RequestCallBack<JSONObject>() {


            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(getActivity(),"网络错误",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                Toast.makeText(getActivity(),"用户账户状态异常，请重新登陆",Toast.LENGTH_SHORT).show();
                Intent intent=new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);


            }

            @Override
            public void onResult(JSONObject o) {
                mLoadingDialog.dismiss();
                // optInt reads a numeric msg, or text that parses as a number. Any other text
                // falls back to -1, and that text is then shown as the toast. A msg of 0 shows the
                // success toast, while any other number, such as 1, only closes the dialog. The
                // form is not cleared after success.
                int success = o.optInt("msg", -1);
                if (success == -1) {
                    Toast.makeText(getActivity(), o.optString("msg"), Toast.LENGTH_SHORT).show();

                } else {
                    if (success == 0) {
                        Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }
}
