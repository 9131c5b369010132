/*
 * Connects a GraphicNewsActivity to the views of its layout. The constructor looks up fifteen
 * views by id and stores each in a field of the target. Clicks on six of those views are routed to
 * the target's onClick. The six clickable views are also kept in this object's own fields, so
 * unbind can detach their listeners after it has cleared the target's fields. The constructor runs
 * once and unbind may then run only once, because a second call throws.
 */
package com.lantanor.ahd.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;

public class GraphicNewsActivity_ViewBinding<T extends GraphicNewsActivity> implements Unbinder {
    /**
     * The activity whose fields are filled here. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    protected T target;
    /**
     * The clickable views are kept here rather than read back from the target, because unbind
     * nulls the target's fields before it removes these listeners.
     */
    private View view2131230986;
    private View view2131230984;
    private View view2131230982;
    private View view2131230980;
    private View view2131230988;
    private View view2131230985;

    public GraphicNewsActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Reused for each clickable lookup. findRequiredView returns a plain View, which is kept
        // in a private field for unbind and then cast to the target's field type.
        View view;
        // The description string only feeds the exception ButterKnife raises when the id is absent
        // from the layout. A layout without this id therefore fails here, not later through a null
        // field.
        view = finder.findRequiredView(source, R.id.graphic_news_iv_back, "field 'graphicNewsIvBack' and method 'onClick'");
        target.graphicNewsIvBack = finder.castView(view, R.id.graphic_news_iv_back, "field 'graphicNewsIvBack'", ImageView.class);
        view2131230986 = view;
        // DebouncingOnClickListener drops rapid repeat clicks. Every handler forwards the clicked
        // view to the same target.onClick, so the activity must tell the six views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that are only displayed are looked up and cast in one step. They get no listener
        // and no private copy.
        target.graphicNewsTitle = finder.findRequiredViewAsType(source, R.id.graphic_news_title, "field 'graphicNewsTitle'", TextView.class);
        target.graphicNewsWebview = finder.findRequiredViewAsType(source, R.id.graphic_news_webview, "field 'graphicNewsWebview'", WebView.class);
        view = finder.findRequiredView(source, R.id.graphic_news_edit, "field 'graphicNewsEdit' and method 'onClick'");
        target.graphicNewsEdit = finder.castView(view, R.id.graphic_news_edit, "field 'graphicNewsEdit'", TextView.class);
        view2131230984 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.graphicNewsComment = finder.findRequiredViewAsType(source, R.id.graphic_news_comment, "field 'graphicNewsComment'", ImageView.class);
        view = finder.findRequiredView(source, R.id.graphic_news_comment_lin, "field 'graphicNewsCommentLin' and method 'onClick'");
        target.graphicNewsCommentLin = finder.castView(view, R.id.graphic_news_comment_lin, "field 'graphicNewsCommentLin'", RelativeLayout.class);
        view2131230982 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.graphicNewsCollect = finder.findRequiredViewAsType(source, R.id.graphic_news_collect, "field 'graphicNewsCollect'", ImageView.class);
        view = finder.findRequiredView(source, R.id.graphic_news_collect_lin, "field 'graphicNewsCollectLin' and method 'onClick'");
        target.graphicNewsCollectLin = finder.castView(view, R.id.graphic_news_collect_lin, "field 'graphicNewsCollectLin'", LinearLayout.class);
        view2131230980 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.graphicNewsShare = finder.findRequiredViewAsType(source, R.id.graphic_news_share, "field 'graphicNewsShare'", ImageView.class);
        view = finder.findRequiredView(source, R.id.graphic_news_share_lin, "field 'graphicNewsShareLin' and method 'onClick'");
        target.graphicNewsShareLin = finder.castView(view, R.id.graphic_news_share_lin, "field 'graphicNewsShareLin'", LinearLayout.class);
        view2131230988 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.graphic_news_img, "field 'graphicNewsImg' and method 'onClick'");
        target.graphicNewsImg = finder.castView(view, R.id.graphic_news_img, "field 'graphicNewsImg'", ImageView.class);
        view2131230985 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Like the other lookups, these throw at bind time if the id is missing or the view has a
        // different type.
        target.newsCount = finder.findRequiredViewAsType(source, R.id.graphic_news_count, "field 'newsCount'", TextView.class);
        target.videoContainer = finder.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", FrameLayout.class);
        target.webviewHeadLayout = finder.findRequiredViewAsType(source, R.id.webview_head_layout, "field 'webviewHeadLayout'", LinearLayout.class);
        target.webviewFoot = finder.findRequiredViewAsType(source, R.id.webview_foot, "field 'webviewFoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind stops here before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.graphicNewsIvBack = null;
        target.graphicNewsTitle = null;
        target.graphicNewsWebview = null;
        target.graphicNewsEdit = null;
        target.graphicNewsComment = null;
        target.graphicNewsCommentLin = null;
        target.graphicNewsCollect = null;
        target.graphicNewsCollectLin = null;
        target.graphicNewsShare = null;
        target.graphicNewsShareLin = null;
        target.graphicNewsImg = null;
        target.newsCount = null;
        target.videoContainer = null;
        target.webviewHeadLayout = null;
        target.webviewFoot = null;

        // Clearing the listeners drops the anonymous handlers, each of which captures target, so
        // these views no longer keep the activity reachable.
        view2131230986.setOnClickListener(null);
        view2131230986 = null;
        view2131230984.setOnClickListener(null);
        view2131230984 = null;
        view2131230982.setOnClickListener(null);
        view2131230982 = null;
        view2131230980.setOnClickListener(null);
        view2131230980 = null;
        view2131230988.setOnClickListener(null);
        view2131230988 = null;
        view2131230985.setOnClickListener(null);
        view2131230985 = null;

        // Nulling target marks the binding as spent for the check at the top.
        this.target = null;
    }
}
