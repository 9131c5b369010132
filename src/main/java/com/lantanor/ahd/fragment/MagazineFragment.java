/*
 * A fragment that inflates the magazine layout and binds it with ButterKnife. The Unbinder
 * obtained in onCreateView is released in onDestroyView, so those two calls pair up for each view
 * the fragment creates.
 */
package com.lantanor.ahd.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lantanor.ahd.R;

/**
 * 高新杂志栏目页，与 MagazineActivity 同一布局
 */
public class MagazineFragment extends Fragment {
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_magazine, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having run first; otherwise unbinder is still null.
        unbinder.unbind();
    }
}
