/*
 * Hosts two tabs, an island list and an email list, as fragments stacked in one container and
 * switched by showing one and hiding the other. onCreate inflates the layout and wires the buttons
 * to this activity's onClick. initContent then either picks up the fragments the fragment manager
 * restored or adds fresh ones. changeTab keeps mTab, the buttons' selected state and text colors,
 * and fragment visibility in step. The back image closes the screen and the to_my_island text
 * opens MyIslandActivity.
 */
package com.lantanor.ahd.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.fragment.EmailFragment;
import com.lantanor.ahd.fragment.IslandFragment;

public class IslandActivity extends BaseActivity implements View.OnClickListener {
    private Button mBtnIsland;
    private Button mBtnEmail;
    private ImageView back;
    private LinearLayout mLinContent;
    private TextView myIsland;
    /**
     * Null until the first changeTab, so that first call never returns early.
     */
    private Tab mTab;
    private IslandFragment mIslandFragment;
    private EmailFragment mEmailFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_island);
        initUI();
        initContent();
    }

    private void initUI() {
        mBtnIsland = (Button) findViewById(R.id.island_island);
        mBtnEmail = (Button) findViewById(R.id.island_email);
        back = (ImageView) findViewById(R.id.island_iv_back);
        mLinContent = (LinearLayout) findViewById(R.id.island_lin_container);
        mLinContent.setOnClickListener(this);
        mBtnIsland.setOnClickListener(this);
        mBtnEmail.setOnClickListener(this);
        back.setOnClickListener(this);

        myIsland = (TextView) findViewById(R.id.to_my_island);
        myIsland.setOnClickListener(this);
    }

    private void initContent() {
        // A recreated activity gets both fragments back from its fragment manager; adding new ones
        // would leave the restored pair overlapping them.
        mIslandFragment = (IslandFragment) getSupportFragmentManager().findFragmentByTag("island");
        mEmailFragment = (EmailFragment) getSupportFragmentManager().findFragmentByTag("email");
        // Only the island fragment is checked. mTab is still null here, so a recreated activity
        // always reopens on the island tab, whatever was shown before.
        if (mIslandFragment != null) {
            changeTab(Tab.ISLAND);
            return;
        }
        mIslandFragment = new IslandFragment();
        mEmailFragment = new EmailFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.island_lin_container, mIslandFragment, "island");
        // Both fragments are added hidden, so changeTab's own transaction, committed after this
        // one, decides which one becomes visible.
        transaction.hide(mIslandFragment);
        transaction.add(R.id.island_lin_container, mEmailFragment, "email");
        transaction.hide(mEmailFragment);
        transaction.commitAllowingStateLoss();

        changeTab(Tab.ISLAND);
    }

    @Override
    public void onClick(View view) {
        // Ids without a case, such as the content container, fall through with no effect.
        switch (view.getId()) {
            case R.id.island_email:
                changeTab(Tab.EMAIL);
                break;
            case R.id.island_island:
                changeTab(Tab.ISLAND);
                break;
            case R.id.island_iv_back:
                finish();
                break;
            case R.id.to_my_island:
                startActivity(new Intent(this, MyIslandActivity.class));
                break;
        }
    }

    private void changeTab(Tab tab) {
        // Tapping the current tab again does nothing, so no empty transaction is committed.
        if (mTab == tab) return;
        mTab = tab;
        mBtnIsland.setSelected(tab == Tab.ISLAND);
        mBtnEmail.setSelected(mTab == Tab.EMAIL);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (mTab) {
            case ISLAND:
                mBtnIsland.setTextColor(Color.WHITE);
                // The unselected button gets the red color and the selected one gets white; the
                // two cases mirror each other.
                mBtnEmail.setTextColor(Color.rgb(192,25,32));
                transaction.show(mIslandFragment);
                transaction.hide(mEmailFragment);
                break;
            case EMAIL:
                mBtnIsland.setTextColor(Color.rgb(192,25,32));
                mBtnEmail.setTextColor(Color.WHITE);
                transaction.show(mEmailFragment);
                transaction.hide(mIslandFragment);
                break;
        }
        // commitAllowingStateLoss lets the switch run even after state was saved, at the cost that
        // such a switch may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    private enum Tab {
        ISLAND,
        EMAIL
    }
}
