/*
 * Shows PrivacyPolicyDialog as soon as the screen is created, and every way out of the dialog
 * finishes the screen. Accepting stores "OPENED" under "sp_first_open" through
 * SharedPreferenceUtil and opens MainActivity before finishing. Declining or pressing back
 * finishes without storing anything or starting another screen.
 */
package com.lantanor.ahd.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.lantanor.ahd.R;
import com.lantanor.ahd.dialog.PrivacyPolicyDialog;
import com.lantanor.ahd.utils.SharedPreferenceUtil;

public class PrivacyPolicyActivity extends AppCompatActivity {

    /**
     * Held as a field so onKeyDown can dismiss the dialog if it is still showing.
     */
    private PrivacyPolicyDialog privacyPolicyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        showPrivacyPolicyDialog();
    }

    //显示隐私政策
    private void showPrivacyPolicyDialog(){
        privacyPolicyDialog = new PrivacyPolicyDialog(this);
        privacyPolicyDialog.setSureOnclickListener(new PrivacyPolicyDialog.onSureOnclickListener() {
            @Override
            public void onSureClick() {
                SharedPreferenceUtil.setSharedStringData(PrivacyPolicyActivity.this, "sp_first_open", "OPENED");
                Intent intent = new Intent(PrivacyPolicyActivity.this, MainActivity.class);
                startActivity(intent);
                privacyPolicyDialog.dismiss();
                finish();
            }
        });
        privacyPolicyDialog.setCancelOnclickListener(new PrivacyPolicyDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                privacyPolicyDialog.dismiss();
                finish();
            }
        });
        // A back press while the dialog has focus reaches this listener rather than onKeyDown. It
        // finishes the activity but returns false, so the dialog still applies its own back
        // handling.
        privacyPolicyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    finish();
                }
                return false;
            }
        });
        privacyPolicyDialog.show();
    }

    /**
     * Covers a back press that the dialog does not handle: it dismisses the dialog if showing,
     * then finishes, and returns true to consume the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK) {
            if(privacyPolicyDialog!=null&&privacyPolicyDialog.isShowing()) {
                privacyPolicyDialog.dismiss();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
