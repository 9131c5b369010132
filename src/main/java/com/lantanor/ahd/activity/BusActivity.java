/*
 * Hosts a bus-line fragment and a bus-search fragment in one container and switches between them
 * with two tab buttons, whose underline views mark the active tab. onCreate inflates the layout
 * and wires clicks in initUI. It then runs initContent, which adds both fragments hidden, or
 * reuses the ones the fragment manager restored, and shows the line tab through changeTab. Later
 * tab clicks update the underlines and call changeTab, which records the current tab in mTab and
 * commits one show/hide transaction. The back icon finishes the activity.
 */
package com.lantanor.ahd.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.fragment.BusLineFragment;
import com.lantanor.ahd.fragment.BusSearchFragment;

public class BusActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBtnBusLine;
    private TextView mBtnBusSearch;
    private View mBusLineUnderLine,mBusSearchUnderLine;
    private ImageView back;

    private LinearLayout mLinContent;
    private BusLineFragment mBusLineFragment;
    private BusSearchFragment mBusSearchFragment;
    /**
     * Tab currently shown; it is null until the first changeTab, so that first call always commits
     * a transaction.
     */
    private Tab mTab;

    private enum Tab {
        BUSLINE, BUSSEARCH,
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus);
        initUI();
        initContent();
    }

    private void initUI() {
        mBtnBusLine = (TextView) findViewById(R.id.bus_busline);
        mBtnBusSearch = (TextView) findViewById(R.id.bus_bussearch);
        mBusLineUnderLine = findViewById(R.id.bus_busline_line);
        mBusSearchUnderLine =findViewById(R.id.bus_bussearch_line);

        back=(ImageView)findViewById(R.id.bus_iv_back);
        mLinContent = (LinearLayout) findViewById(R.id.bus_lin_container);
        mLinContent.setOnClickListener(this);

        mBtnBusLine.setOnClickListener(this);
        mBtnBusSearch.setOnClickListener(this);
        back.setOnClickListener(this);

        // The line tab starts underlined to match the tab that initContent shows first.
        mBusLineUnderLine.setVisibility(View.VISIBLE);
        mBusSearchUnderLine.setVisibility(View.INVISIBLE);
    }

    private void initContent() {
        // A recreated activity gets both fragments back from its fragment manager; adding new ones
        // would leave the restored pair overlapping them.
        mBusLineFragment = (BusLineFragment) getSupportFragmentManager().findFragmentByTag("busline");
        mBusSearchFragment = (BusSearchFragment) getSupportFragmentManager().findFragmentByTag("bussearch");
        // On a recreated activity mTab is null again, so changeTab still commits and reapplies the
        // show/hide pair to the restored fragments.
        if (mBusLineFragment != null) {
            changeTab(Tab.BUSLINE);
            return;
        }
        mBusLineFragment = new BusLineFragment();
        mBusSearchFragment = new BusSearchFragment();

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();

        // Both fragments are added hidden under fixed tags, so initContent can find them after
        // recreation; changeTab then shows one of them.
        transaction.add(R.id.bus_lin_container, mBusLineFragment, "busline");
        transaction.hide(mBusLineFragment);
        transaction.add(R.id.bus_lin_container, mBusSearchFragment, "bussearch");
        transaction.hide(mBusSearchFragment);

        // commitAllowingStateLoss still commits after the activity state has been saved, at the
        // cost that this change is not kept in that saved state.
        transaction.commitAllowingStateLoss();
        changeTab(Tab.BUSLINE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bus_busline:
                mBusLineUnderLine.setVisibility(View.VISIBLE);
                mBusSearchUnderLine.setVisibility(View.INVISIBLE);

                changeTab(Tab.BUSLINE);
                break;
            case R.id.bus_bussearch:
                mBusLineUnderLine.setVisibility(View.INVISIBLE);
                mBusSearchUnderLine.setVisibility(View.VISIBLE);

                changeTab(Tab.BUSSEARCH);
                break;
            // This is the last case, so the missing break lets nothing fall through.
            case R.id.bus_iv_back:
                finish();
        }
    }

    private void changeTab(Tab tab) {
        // A click on the tab that is already active returns here without building a transaction.
        if (mTab == tab)
            return;
        mTab = tab;

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Each case shows one fragment and hides the other, so only one is visible in the shared
        // container.
        switch (mTab) {
            case BUSLINE:
                transaction.show(mBusLineFragment);
                transaction.hide(mBusSearchFragment);
                break;
            case BUSSEARCH:
                transaction.show(mBusSearchFragment);
                transaction.hide(mBusLineFragment);
                break;

        }
        transaction.commitAllowingStateLoss();
    }

}
