// Stands in for shizhefei's LazyFragment: a support Fragment that builds its content once it is visible.
package com.shizhefei.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The fragment's view is an empty frame; onCreateViewLazy fills it (setContentView) at once when
 * the fragment is visible to the user (the default), or else once a pager makes it visible.
 * onResumeLazy follows each onResume after that.
 */
public class LazyFragment extends Fragment {
    private FrameLayout root;
    private LayoutInflater inflater;
    private Bundle savedState;
    private boolean created;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        savedState = savedInstanceState;
        root = new FrameLayout(inflater.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getUserVisibleHint()) {
            create();
        }
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && root != null && !created) {
            create();
        }
    }

    private void create() {
        created = true;
        onCreateViewLazy(savedState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (created) {
            onResumeLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        root = null;
        created = false;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onResumeLazy() {
    }

    public void setContentView(int layoutResID) {
        inflater.inflate(layoutResID, root, true);
    }

    public View findViewById(int id) {
        return root.findViewById(id);
    }

    public Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }
}
