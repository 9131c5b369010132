/*
 * Bottom-anchored comment input dialog. Each edit of its text box is copied into the DataManager
 * singleton, so the owner reads the text from there. Pressing the comment button tells the
 * registered listener COMMIT and then empties the box. The dialog stays open after a commit, and a
 * comment id can be stored for the owner to read back.
 */
package com.lantanor.ahd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.lantanor.ahd.R;
import com.lantanor.ahd.manager.DataManager;

public class CommentDialog extends Dialog implements View.OnClickListener {

    public enum Type {
        COMMIT
    }

    public interface OnCommentClickListener {
        void onClick(Type type);
    }

    private OnCommentClickListener mOnCommentClickListener;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    /**
     * Stored only through the setter and read back by the getter; starts at 0.
     */
    private int commentId = 0;
    private EditText mContent;

    public CommentDialog(Context context) {
        super(context, R.style.dialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Dialog_Animation_Push_Down);
        setContentView(R.layout.dialog_comment);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full screen width less 30 pixels, so 1080 becomes 1050.
        wl.width = context.getResources().getDisplayMetrics().widthPixels - 30;
        window.setAttributes(wl);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.dialog_comment_btn_comment).setOnClickListener(this);
        mContent = (EditText) findViewById(R.id.dialog_comment_content);

        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every change, including the reset to an empty string after a commit.
                DataManager.getInstance().setSubmitContent(mContent.getText().toString());
            }
        });  //添加文字监听
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_comment_btn_comment:
                if (mOnCommentClickListener != null) {
                    mOnCommentClickListener.onClick(Type.COMMIT);
                    // Cleared after the listener runs, so the listener still sees the typed text;
                    // with no listener set the text stays.
                    mContent.setText("");
                }
                break;
            default:
                break;
        }
    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        mOnCommentClickListener = onCommentClickListener;
    }
}
