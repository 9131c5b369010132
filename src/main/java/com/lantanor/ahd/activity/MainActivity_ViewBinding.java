/*
 * Binds the main screen's views into a MainActivity and sends clicks from seventeen of them to the
 * activity's single onClick method. The constructor walks the ids in a fixed order, storing each
 * view in the activity field of the same role. Views that take clicks are checked against their
 * expected type by castView, kept in a private field and given a debouncing listener. The other
 * seven views, covering the banner, the news images and titles, the unread marker and the swipe
 * refresh layout, are only looked up and stored. unbind clears all twenty-four activity fields,
 * then detaches and forgets the seventeen listeners, and may run only once per instance.
 */
package com.lantanor.ahd.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;
import com.youth.banner.Banner;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Each private View below mirrors one clickable activity field. The copy lets unbind detach that
   * view's listener after the activity field has already been set to null.
   */
  private View userView;

  private View officialWebsiteView;

  private View releaseView;

  private View economicView;

  private View microHallView;

  private View islandView;

  private View trafficView;

  private View streetscapeView;

  private View weatherView;

  private View lifeView;

  private View seeNewView;

  private View bigImgNewsLeftView;

  private View bigImgNewsRightView;

  private View bigImgNewsRecyView;

  private View recommendMoreView;

  private View recommentRecyView;

  private View seeInformationView;

  /**
   * If any required id is missing, or a view has the wrong type, the constructor throws partway.
   * Fields and listeners set before that point stay in place, and no instance is returned whose
   * unbind could clear them.
   */
  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when source lacks the id. castView then throws
    // if the found view is not an ImageView, so a layout change to another type fails here at bind
    // time, not later in the activity.
    view = finder.findRequiredView(source, R.id.main_user, "field 'mainUser' and method 'onClick'");
    target.mainUser = finder.castView(view, R.id.main_user, "field 'mainUser'", ImageView.class);
    userView = view;
    // All seventeen listeners call the same target.onClick, so the activity must branch on the
    // clicked View or its id. The listener ignores repeat clicks across all debouncing listeners
    // until a runnable it posts to the view has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The banner gets no listener, so it has no private field and is cleared only through target
    // in unbind.
    target.mainBanner = finder.findRequiredViewAsType(source, R.id.main_banner, "field 'mainBanner'", Banner.class);
    // From here on, whole LinearLayouts are the click targets. The listener sits on the layout,
    // not on any child inside it.
    view = finder.findRequiredView(source, R.id.main_official_website_layout, "field 'mainOfficialWebsiteLayout' and method 'onClick'");
    target.mainOfficialWebsiteLayout = finder.castView(view, R.id.main_official_website_layout, "field 'mainOfficialWebsiteLayout'", LinearLayout.class);
    officialWebsiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_release_layout, "field 'mainReleaseLayout' and method 'onClick'");
    target.mainReleaseLayout = finder.castView(view, R.id.main_release_layout, "field 'mainReleaseLayout'", LinearLayout.class);
    releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_economic_layout, "field 'mainEconomicLayout' and method 'onClick'");
    target.mainEconomicLayout = finder.castView(view, R.id.main_economic_layout, "field 'mainEconomicLayout'", LinearLayout.class);
    economicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_micro_hall_layout, "field 'mainMicroHallLayout' and method 'onClick'");
    target.mainMicroHallLayout = finder.castView(view, R.id.main_micro_hall_layout, "field 'mainMicroHallLayout'", LinearLayout.class);
    microHallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_island_layout, "field 'mainIslandLayout' and method 'onClick'");
    target.mainIslandLayout = finder.castView(view, R.id.main_island_layout, "field 'mainIslandLayout'", LinearLayout.class);
    islandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_traffic_layout, "field 'mainTrafficLayout' and method 'onClick'");
    target.mainTrafficLayout = finder.castView(view, R.id.main_traffic_layout, "field 'mainTrafficLayout'", LinearLayout.class);
    trafficView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_streetscape_layout, "field 'mainStreetscapeLayout' and method 'onClick'");
    target.mainStreetscapeLayout = finder.castView(view, R.id.main_streetscape_layout, "field 'mainStreetscapeLayout'", LinearLayout.class);
    streetscapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_weather_layout, "field 'mainWeatherLayout' and method 'onClick'");
    target.mainWeatherLayout = finder.castView(view, R.id.main_weather_layout, "field 'mainWeatherLayout'", LinearLayout.class);
    weatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_life_layout, "field 'mainLifeLayout' and method 'onClick'");
    target.mainLifeLayout = finder.castView(view, R.id.main_life_layout, "field 'mainLifeLayout'", LinearLayout.class);
    lifeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_see_new_layout, "field 'mainSeeNewLayout' and method 'onClick'");
    target.mainSeeNewLayout = finder.castView(view, R.id.main_see_new_layout, "field 'mainSeeNewLayout'", LinearLayout.class);
    seeNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The left news block's image and title are stored without listeners. Only the enclosing
    // layout bound just below gets one.
    target.mainBigImgNewsLeftImg = finder.findRequiredViewAsType(source, R.id.main_big_img_news_left_img, "field 'mainBigImgNewsLeftImg'", ImageView.class);
    target.mainBigImgNewsLfetTitle = finder.findRequiredViewAsType(source, R.id.main_big_img_news_lfet_title, "field 'mainBigImgNewsLfetTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.main_big_img_news_left_layout, "field 'mainBigImgNewsLeftLayout' and method 'onClick'");
    target.mainBigImgNewsLeftLayout = finder.castView(view, R.id.main_big_img_news_left_layout, "field 'mainBigImgNewsLeftLayout'", LinearLayout.class);
    bigImgNewsLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The right news block follows the same pattern as the left: image and title are only stored,
    // and the layout below takes the click.
    target.mainBigImgNewsRightImg = finder.findRequiredViewAsType(source, R.id.main_big_img_news_right_img, "field 'mainBigImgNewsRightImg'", ImageView.class);
    target.mainBigImgNewsRightTitle = finder.findRequiredViewAsType(source, R.id.main_big_img_news_right_title, "field 'mainBigImgNewsRightTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.main_big_img_news_right_layout, "field 'mainBigImgNewsRightLayout' and method 'onClick'");
    target.mainBigImgNewsRightLayout = finder.castView(view, R.id.main_big_img_news_right_layout, "field 'mainBigImgNewsRightLayout'", LinearLayout.class);
    bigImgNewsRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view is cast to LinearLayout, while the next one is a RecyclerView. castView fails if
    // the layout declares a different type for either id.
    view = finder.findRequiredView(source, R.id.main_big_img_news_recy, "field 'mainBigImgNewsRecy' and method 'onClick'");
    target.mainBigImgNewsRecy = finder.castView(view, R.id.main_big_img_news_recy, "field 'mainBigImgNewsRecy'", LinearLayout.class);
    bigImgNewsRecyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_ahd_recommend_layout_more, "field 'mainAhdRecommendLayoutMore' and method 'onClick'");
    target.mainAhdRecommendLayoutMore = finder.castView(view, R.id.main_ahd_recommend_layout_more, "field 'mainAhdRecommendLayoutMore'", LinearLayout.class);
    recommendMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The listener is set on the RecyclerView itself. This binding attaches nothing to the list's
    // items.
    view = finder.findRequiredView(source, R.id.main_ahd_recomment_recy, "field 'mainAhdRecommentRecy' and method 'onClick'");
    target.mainAhdRecommentRecy = finder.castView(view, R.id.main_ahd_recomment_recy, "field 'mainAhdRecommentRecy'", RecyclerView.class);
    recommentRecyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_see_information, "field 'mainSeeInformation' and method 'onClick'");
    target.mainSeeInformation = finder.castView(view, R.id.main_see_information, "field 'mainSeeInformation'", TextView.class);
    seeInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredView without a type makes any view acceptable here, since the field is a plain
    // View. No listener is attached.
    target.msgNoReadView = finder.findRequiredView(source, R.id.main_msg_noread, "field 'msgNoReadView'");
    // The swipe refresh layout is stored only; any refresh listener must be set elsewhere.
    target.mainSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.activity_main_swipeLayout, "field 'mainSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All twenty-four activity fields are cleared, including the seven that never got a listener.
    // That lets the activity drop every view reference.
    target.mainUser = null;
    target.mainBanner = null;
    target.mainOfficialWebsiteLayout = null;
    target.mainReleaseLayout = null;
    target.mainEconomicLayout = null;
    target.mainMicroHallLayout = null;
    target.mainIslandLayout = null;
    target.mainTrafficLayout = null;
    target.mainStreetscapeLayout = null;
    target.mainWeatherLayout = null;
    target.mainLifeLayout = null;
    target.mainSeeNewLayout = null;
    target.mainBigImgNewsLeftImg = null;
    target.mainBigImgNewsLfetTitle = null;
    target.mainBigImgNewsLeftLayout = null;
    target.mainBigImgNewsRightImg = null;
    target.mainBigImgNewsRightTitle = null;
    target.mainBigImgNewsRightLayout = null;
    target.mainBigImgNewsRecy = null;
    target.mainAhdRecommendLayoutMore = null;
    target.mainAhdRecommentRecy = null;
    target.mainSeeInformation = null;
    target.msgNoReadView = null;
    target.mainSwipeRefreshLayout = null;

    // Only the seventeen views that got listeners are handled here. Each listener is removed so
    // the anonymous class capturing target is released, and then the private copy is nulled.
    userView.setOnClickListener(null);
    userView = null;
    officialWebsiteView.setOnClickListener(null);
    officialWebsiteView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
    economicView.setOnClickListener(null);
    economicView = null;
    microHallView.setOnClickListener(null);
    microHallView = null;
    islandView.setOnClickListener(null);
    islandView = null;
    trafficView.setOnClickListener(null);
    trafficView = null;
    streetscapeView.setOnClickListener(null);
    streetscapeView = null;
    weatherView.setOnClickListener(null);
    weatherView = null;
    lifeView.setOnClickListener(null);
    lifeView = null;
    seeNewView.setOnClickListener(null);
    seeNewView = null;
    bigImgNewsLeftView.setOnClickListener(null);
    bigImgNewsLeftView = null;
    bigImgNewsRightView.setOnClickListener(null);
    bigImgNewsRightView = null;
    bigImgNewsRecyView.setOnClickListener(null);
    bigImgNewsRecyView = null;
    recommendMoreView.setOnClickListener(null);
    recommendMoreView = null;
    recommentRecyView.setOnClickListener(null);
    recommentRecyView = null;
    seeInformationView.setOnClickListener(null);
    seeInformationView = null;

    // target is cleared last, so any later unbind call fails at the check at the top.
    this.target = null;
  }
}
