/*
 * Fetches the traffic list from the server and shows it in a ListView. onCreateView binds the
 * views, starts GetTrafficAsyncTask, and sets an adapter over mTraffics. The task shows a loading
 * dialog, posts a time-signed request off the main thread, then parses the reply and refills
 * mTraffics in place. The refresh overloads let callers redraw the list or supply a replacement
 * list.
 */
package com.lantanor.ahd.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.lantanor.ahd.R;
import com.lantanor.ahd.adapter.StreetScapeListAdapter;
import com.lantanor.ahd.dialog.LoadingDialog;
import com.lantanor.ahd.model.TrafficBean;
import com.lantanor.ahd.utils.HttpUtil;
import com.lantanor.ahd.utils.MD5Util;
import com.lantanor.ahd.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StreetScapeListFragment extends Fragment {
    private ListView mLvDisplay;
    private StreetScapeListAdapter mAdapter;

    private List<TrafficBean> mTraffics = new ArrayList<>();

    private View mContentView;
    private LoadingDialog mProgressDialog;
    private Context context;

    public StreetScapeListFragment() {
    }

    /**
     * Any context passed here is overwritten in initViews by the hosting activity.
     */
    public StreetScapeListFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_streetscape_list, container, false);
        // initViews must run before execute(), because onPreExecute shows mProgressDialog at once
        // on this thread. The adapter is set before onPostExecute can run on the main thread.
        initViews();
        new GetTrafficAsyncTask().execute();
        initContent();
        return mContentView;
    }

    private void initViews() {
        mLvDisplay = (ListView) mContentView.findViewById(R.id.streetscape_lv_display);
        context = getActivity();// 系统重建时经无参构造创建，context取所在的Activity
        mProgressDialog = new LoadingDialog(context);
    }

    private void initContent() {

        mAdapter = new StreetScapeListAdapter(getActivity(), mTraffics);
        mLvDisplay.setAdapter(mAdapter);
    }

    /**
     * Redraws the current contents of mTraffics without fetching anything.
     */
    public void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A null or empty list is ignored and leaves the current items shown. Otherwise the same list
     * object given to the adapter is cleared and refilled.
     */
    public void refresh(List<TrafficBean> traffics) {
        if (traffics == null || traffics.size() == 0)
            return;
        mTraffics.clear();
        mTraffics.addAll(traffics);
        mAdapter.notifyDataSetChanged();
    }

    private class GetTrafficAsyncTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            String time;
            String encypt;
            Map<String, String> params = new HashMap<>();
            // The signature is the MD5 of the current time string plus a fixed suffix, sent beside
            // that time. A null reply from postRequest is handled as a failure in onPostExecute.
            time = TimeUtil.millisToStringDate(System.currentTimeMillis());
            encypt = MD5Util.getMD5(time + "SIGN_SALT_PLACEHOLDER");
            params.put("time", time);
            params.put("encypt", encypt);
            return HttpUtil.postRequest(params, "http://news-portal.example/user/traffic/getTrafficList");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mProgressDialog.dismiss();
            if (s == null) {
                Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject jsonObject;
            List<TrafficBean> traffics = new ArrayList<>();
            try {
                jsonObject = new JSONObject(s);
                // optInt defaults to 0, so a reply with no "msg" is treated as success. Any
                // non-zero value leaves the list unchanged without a message.
                int msg = jsonObject.optInt("msg");
                if (msg == 0) {
                    JSONArray array = jsonObject.optJSONArray("trafficList");
                    for (int i = 0; i < array.length(); i++) {
                        TrafficBean trafficBean = new TrafficBean(array.getJSONObject(i));
                        traffics.add(trafficBean);
                    }
                    // Items are parsed into a separate list first, so a JSONException part-way
                    // through leaves mTraffics untouched. An empty array clears the list, unlike
                    // refresh(List).
                    mTraffics.clear();
                    mTraffics.addAll(traffics);
                    mAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
