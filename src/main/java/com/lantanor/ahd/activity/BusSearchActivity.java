/*
 * Lets the user find a bus line by typing into an autocomplete box, then opens
 * NewBusDetialActivity for the chosen line. getInputAdapter parses the JSON array from
 * BusManager.getData() into display labels made of the line name, four spaces, the begin stop, "-"
 * and the end stop. It stores each parsed object in busMap under that same label. The item click
 * handler reads the tapped row's text back as the key, takes the id, name, stops and direction
 * from the object, and passes them on as intent extras. onTextChanged shows the search icon only
 * while the box is empty.
 */
package com.lantanor.ahd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.manager.BusManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusSearchActivity extends BaseActivity implements TextWatcher {
    ImageView busIvBack;
    AutoCompleteTextView busAutoTv;
    LinearLayout linearLayout;
    ImageView busSearchImg;
    private RequestQueue mRequestQueue;
    /**
     * Keyed by the exact label text shown in the dropdown; two lines with the same name and stops
     * share one key, and the later object replaces the earlier one.
     */
    private Map<String,JSONObject> busMap = new HashMap<>();
    private  List<String> res;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_search);
        ButterKnife.bind(this);

        busAutoTv = (AutoCompleteTextView)findViewById(R.id.bus_auto_tv);
        busAutoTv.addTextChangedListener(this);
        busAutoTv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The row is cast to TextView, which holds for the simple_list_item_1 rows the
                    // adapter below creates.
                    TextView tv = (TextView)view;
                    String name = tv.getText().toString();
                    // Looks up by the shown label text; if it is not a key, busLine is null and the
                    // next line throws.
                    JSONObject busLine = busMap.get(name);
                    int busLineId = busLine.getInt("busLineId");
                    String busLineName = busLine.getString("busLineName");
                    String beginStop = busLine.getString("beginStop");
                    String endStop = busLine.getString("endStop");
                    int direction = busLine.getInt("direction");
                    Intent intent = new Intent(BusSearchActivity.this,NewBusDetialActivity.class);
                    intent.putExtra("beginStop",beginStop);
                    intent.putExtra("busLineId",busLineId);
                    intent.putExtra("busLineName",busLineName);
                    intent.putExtra("direction",direction);
                    intent.putExtra("endStop",endStop);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

        // The suggestion list is built once here, so data that BusManager.getData() returns later
        // is not shown until the activity is created again.
        List<String> data = getInputAdapter();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, data);
        busAutoTv.setAdapter(adapter);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the box on each resume, the first one included, empties the input after
        // returning from the detail screen and fires onTextChanged, which shows the search icon
        // again.
        busAutoTv.setText(null);
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bus_iv_back:
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The icon's visibility follows the whole current text: visible when it is empty, gone
        // otherwise.
        String text = busAutoTv.getText().toString();
        if (text.equals("")){
            busSearchImg.setVisibility(View.VISIBLE);
        }else{
            busSearchImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    /**
     * res is replaced on each call but busMap is not cleared; on a JSONException the labels parsed
     * before the bad element are kept and returned.
     */
    public  List<String> getInputAdapter(){
        res = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(BusManager.getData());
            for (int i = 0;i<arr.length();i++){
                JSONObject object = arr.getJSONObject(i);
                int busLineId = object.getInt("busLineId");
                String busLineName = object.getString("busLineName");
                String beginStop = object.getString("beginStop");
                String endStop = object.getString("endStop");
                int direction = object.getInt("direction");
                // Example: an object with busLineName "12", beginStop "A" and endStop "B" gives
                // the label "12    A-B", both here and as its map key.
                res.add(object.getString("busLineName")+"    "+beginStop+"-"+endStop);
                busMap.put(object.getString("busLineName")+"    "+beginStop+"-"+endStop,object);
                
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }



}
