/*
 * Offers bus line search through an autocomplete field. Each entry of a JSON array of all lines
 * becomes a suggestion "name    begin-end", and picking a suggestion opens the line detail screen
 * with that line's id, name, end stops and direction. The JSON text is cached in BusManager. While
 * that cache is empty, typing starts a Volley download of the whole list, which is stored in the
 * cache and then turned into suggestions. busmap maps each suggestion text back to its JSON object
 * so the click handler can recover the fields, and a loading dialog covers the download and is
 * dismissed on each response path.
 */
package com.lantanor.ahd.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.shizhefei.fragment.LazyFragment;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.NewBusDetialActivity;
import com.lantanor.ahd.dialog.LoadingDialog;
import com.lantanor.ahd.manager.BusManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusSearchFragment extends LazyFragment implements TextWatcher {
    private AutoCompleteTextView busAutoTv;
    /**
     * Replaced with a new list on every getInputAdapter call.
     */
    private List<String> suggestions;
    /**
     * Keys are suggestion strings and entries are only ever added. Two lines with the same name
     * and end stops produce the same key, and the later one overwrites the earlier.
     */
    private Map<String, JSONObject> busmap = new HashMap<>();
    private LoadingDialog loadingDialog;
    private LinearLayout linearLayout;
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_bus_search);
        loadingDialog = new LoadingDialog(getActivity());
        busAutoTv = (AutoCompleteTextView) findViewById(R.id.bussearch_auto_tv);
        busAutoTv.addTextChangedListener(this);
        busAutoTv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                try {
                    // Works because the row layout is simple_list_item_1, whose root view is a
                    // TextView. Its text is exactly the key used in busmap.
                    String itemname = ((TextView) view).getText().toString();
                    JSONObject jsonObject = busmap.get(itemname);
                    // If any of these fields is missing, getInt or getString throws JSONException,
                    // which is printed, and no screen is opened.
                    int busLineId = jsonObject.getInt("busLineId");
                    String busLineName = jsonObject.getString("busLineName");
                    String beginStop = jsonObject.getString("beginStop");
                    String endStop = jsonObject.getString("endStop");
                    int direction = jsonObject.getInt("direction");
                    Intent intent = new Intent(getActivity(), NewBusDetialActivity.class);
                    intent.putExtra("beginStop",beginStop);
                    intent.putExtra("busLineId",busLineId);
                    intent.putExtra("busLineName",busLineName);
                    intent.putExtra("direction",direction);
                    intent.putExtra("endStop",endStop);
                    // Clearing the field fires onTextChanged. With the cache filled, that only
                    // rebuilds the suggestion adapter.
                    busAutoTv.setText("");
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        });
        // When nothing is cached yet, getInputAdapter returns an empty list, because it checks
        // BusManager before parsing. The field then has no suggestions until the first keystroke
        // starts a download.
        List<String> inputAdapter = getInputAdapter(BusManager.getData());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, inputAdapter);
        busAutoTv.setAdapter(adapter);

    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) {
            // Stops the queue's dispatcher threads so queued requests are not processed after the
            // fragment is gone.
            mRequestQueue.stop();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // While nothing is cached, every keystroke starts a new request, all on one queue. The
        // typed text is passed in but the request does not use it.
        if (BusManager.getData() == null) {
            // Checking isShowing avoids calling show again on each keystroke while a download is
            // still running.
            if (!loadingDialog.isShowing())
                loadingDialog.show();
            getBusData(getActivity(), charSequence.toString());
        } else {
            // Once data is cached, every text change re-parses the whole JSON array and installs a
            // fresh adapter built from it.
            List<String> inputAdapter = getInputAdapter(BusManager.getData());
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, inputAdapter);
            busAutoTv.setAdapter(arrayAdapter);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public void getBusData(Context context, String text) {
        // The RequestQueue is created on the first call and kept; onDestroy stops it.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context);
        }
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // An empty body only closes the loading dialog; no suggestions are built.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        //按UTF-8重新解码响应内容
                        String data = new String(s.getBytes("iso-8859-1"), "utf-8");
                        // The data must be cached before getInputAdapter runs, because that method
                        // parses only when BusManager.getData() is non-null.
                        BusManager.setData(data);
                        List<String> inputAdapter = getInputAdapter(data);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, inputAdapter);
                        busAutoTv.setAdapter(adapter);
                        // Filtering with the text already typed shows matching suggestions at
                        // once, without waiting for the next keystroke.
                        adapter.getFilter().filter(busAutoTv.getText(), busAutoTv);
                        loadingDialog.dismiss();
                    } catch (UnsupportedEncodingException e) {
                        loadingDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    loadingDialog.dismiss();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingDialog.dismiss();
            }
        };
        StringRequest request = new StringRequest("http://bus.example/json/busLineAll.json", listener, errorListener);
        mRequestQueue.add(request);
        mRequestQueue.start();
    }

    /**
     * Parses s into suggestions and fills busmap, but the non-null check is on the cached data,
     * not on s. If parsing fails partway, the entries added before the failing one are kept and
     * returned.
     */
    public List<String> getInputAdapter(String s) {
        suggestions = new ArrayList<>();
        try {
            if (BusManager.getData() != null) {
                JSONArray jsonArray = new JSONArray(s);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    int busLineId = jsonObject.getInt("busLineId");
                    String busLineName = jsonObject.getString("busLineName");
                    String beginStop = jsonObject.getString("beginStop");
                    String endStop = jsonObject.getString("endStop");
                    int direction = jsonObject.getInt("direction");
                    // The suggestion is the name, four spaces, then begin and end stops joined by
                    // a dash: name "12", begin "A", end "B" gives "12    A-B". The busmap key is
                    // built the same way.
                    suggestions.add(jsonObject.getString("busLineName") + "    " + beginStop + "-" + endStop);
                    busmap.put(jsonObject.getString("busLineName") + "    " + beginStop + "-" + endStop, jsonObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return suggestions;
    }
}
