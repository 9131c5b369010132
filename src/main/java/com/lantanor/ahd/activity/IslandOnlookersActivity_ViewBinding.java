/*
 * Connects an IslandOnlookersActivity to its layout. Six target fields get views found by id.
 * Clicks on three of them, the back image, the submit image and the address text, go to the
 * target's onClick. The three clickable views are also kept here, so unbind can detach their
 * listeners after nulling the target's fields. A second unbind throws.
 */
package com.lantanor.ahd.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;

public class IslandOnlookersActivity_ViewBinding<T extends IslandOnlookersActivity> implements Unbinder {
    protected T target;
    /**
     * Private copies of the clickable views, used only by unbind.
     */
    private View view2131231022;
    private View view2131231024;
    private View view2131231020;

    public IslandOnlookersActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.island_onlookers_iv_back, "field 'islandOnlookersIvBack' and method 'onClick'");
        target.islandOnlookersIvBack = finder.castView(view, R.id.island_onlookers_iv_back, "field 'islandOnlookersIvBack'", ImageView.class);
        view2131231022 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three handlers share target.onClick, so the activity tells them apart by id.
                target.onClick(v);
            }
        });
        // Submit is bound as an ImageView, and the cast fails if the layout gives this id another
        // type.
        view = finder.findRequiredView(source, R.id.island_onlookers_submit, "field 'islandOnlookersSubmit' and method 'onClick'");
        target.islandOnlookersSubmit = finder.castView(view, R.id.island_onlookers_submit, "field 'islandOnlookersSubmit'", ImageView.class);
        view2131231024 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The EditText and the two RecyclerViews get no listener here, so any input or list
        // handling is done by the activity.
        target.islandOnlookersContent = finder.findRequiredViewAsType(source, R.id.island_onlookers_content, "field 'islandOnlookersContent'", EditText.class);
        view = finder.findRequiredView(source, R.id.island_onlookers_address, "field 'islandOnlookersAddress' and method 'onClick'");
        target.islandOnlookersAddress = finder.castView(view, R.id.island_onlookers_address, "field 'islandOnlookersAddress'", TextView.class);
        view2131231020 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.islandOnlookersRecy = finder.findRequiredViewAsType(source, R.id.island_onlookers_recy, "field 'islandOnlookersRecy'", RecyclerView.class);
        target.islandOnlookersTagRecy = finder.findRequiredViewAsType(source, R.id.island_onlookers_tag_recy, "field 'islandOnlookersTagRecy'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.islandOnlookersIvBack = null;
        target.islandOnlookersSubmit = null;
        target.islandOnlookersContent = null;
        target.islandOnlookersAddress = null;
        target.islandOnlookersRecy = null;
        target.islandOnlookersTagRecy = null;

        // Detaching the listeners drops handlers that capture target, so the views stop
        // referencing the activity.
        view2131231022.setOnClickListener(null);
        view2131231022 = null;
        view2131231024.setOnClickListener(null);
        view2131231024 = null;
        view2131231020.setOnClickListener(null);
        view2131231020 = null;

        this.target = null;
    }
}
