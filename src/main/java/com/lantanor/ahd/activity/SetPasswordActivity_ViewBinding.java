/*
 * Finds the activity's four views in source, stores them in its fields, and routes clicks on the
 * back image and the OK button to SetPasswordActivity.onClick; unbind undoes all of this exactly
 * once.
 */
package com.lantanor.ahd.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;

public class SetPasswordActivity_ViewBinding<T extends SetPasswordActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listeners set here.
     */
    private View setPasswordIvBackView;
    private View changePswBtnOkView;

    public SetPasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredView throws with this description if the id is missing, so the layout must
        // contain every id bound here.
        View ivBack = finder.findRequiredView(source, R.id.Set_password_iv_back, "field 'SetPasswordIvBack' and method 'onClick'");
        target.SetPasswordIvBack = finder.castView(ivBack, R.id.Set_password_iv_back, "field 'SetPasswordIvBack'", ImageView.class);
        setPasswordIvBackView = ivBack;
        // The debouncing listener suppresses rapid repeat clicks before forwarding, so a quick
        // double tap does not reach onClick twice.
        ivBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.changePswEtOld = finder.findRequiredViewAsType(source, R.id.change_psw_et_old, "field 'changePswEtOld'", EditText.class);
        target.changePswEtNew = finder.findRequiredViewAsType(source, R.id.change_psw_et_new, "field 'changePswEtNew'", EditText.class);
        View btnOk = finder.findRequiredView(source, R.id.change_psw_btn_ok, "field 'changePswBtnOk' and method 'onClick'");
        target.changePswBtnOk = finder.castView(btnOk, R.id.change_psw_btn_ok, "field 'changePswBtnOk'", Button.class);
        changePswBtnOkView = btnOk;
        btnOk.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first call sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.SetPasswordIvBack = null;
        target.changePswEtOld = null;
        target.changePswEtNew = null;
        target.changePswBtnOk = null;

        // Listeners are removed before the views are dropped, so the views no longer reach the
        // target through the anonymous listeners.
        setPasswordIvBackView.setOnClickListener(null);
        setPasswordIvBackView = null;
        changePswBtnOkView.setOnClickListener(null);
        changePswBtnOkView = null;

        this.target = null;
    }
}
