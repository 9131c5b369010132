/*
 * Lists the traffic items stored as followed in the local database, with an empty-state view and
 * swipe rows where only one row may be open at a time.
 */
package com.lantanor.ahd.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lantanor.ahd.R;
import com.lantanor.ahd.adapter.StreetScapeAttentionAdapter;
import com.lantanor.ahd.utils.DBUtil;
import com.lantanor.ahd.view.swipelayout.SwipeItemMangerImpl;

public class StreetScapeAttentionFragment extends Fragment {
	
	private ListView mLvDisplay;
	private StreetScapeAttentionAdapter mAdapter;
	
	private View mContentView;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.fragment_streetscape_attention, container,false);
		initViews();
		setListener();
		initContent();
		return mContentView;
	}

	private void initViews() {
		mLvDisplay = (ListView) mContentView.findViewById(R.id.streetscape_lv_display);
	}
	
	private void initContent() {
		DBUtil dbUtil = DBUtil.getInstance(getActivity());
		// Each call reads the database again and builds a fresh adapter, so the list reflects the
		// stored state at that moment.
		mAdapter = new StreetScapeAttentionAdapter(getActivity(), dbUtil.getAttentionTraffics());
		mLvDisplay.setEmptyView(mContentView.findViewById(R.id.streetscape_empty));
		mLvDisplay.setAdapter(mAdapter);
		mAdapter.setMode(SwipeItemMangerImpl.Mode.Single);
	}

	/**
	 * Rebinds by rerunning initContent, which reloads from the database rather than notifying the
	 * existing adapter.
	 */
	public void refresh() {
		initContent();
	}

	private void setListener() {
		
	}

	
}
