/*
 * Exercises the bus features: the hub BusActivity with its route list and search fragments, the
 * route detail screen, the line-name search backed by BusManager's catalogue, and the real-time
 * line screen NewBusDetialActivity, all fed by StubServer. BusManager keeps the catalogue in
 * static state, so noCatalogue clears it before each test and search waits until it has been
 * fetched and suggestions exist. line builds the intent a search pick would send and waits for
 * stops or a toast, so tests on an unknown line also return. Opened routes are checked through
 * StubServer's routeNum counters.
 */
package com.lantanor.ahd.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantanor.ahd.R;
import com.lantanor.ahd.ServerBacked;
import com.lantanor.ahd.activity.BusActivity;
import com.lantanor.ahd.activity.BusLineDetailActivity;
import com.lantanor.ahd.activity.BusSearchActivity;
import com.lantanor.ahd.activity.MainActivity;
import com.lantanor.ahd.activity.NewBusDetialActivity;
import com.lantanor.ahd.adapter.MyBaseExpandableListAdapter;
import com.lantanor.ahd.adapter.RouteListAdapter;
import com.lantanor.ahd.fragment.BusLineFragment;
import com.lantanor.ahd.fragment.BusSearchFragment;
import com.lantanor.ahd.manager.BusManager;
import com.lantanor.ahd.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BusTest extends ServerBacked {

    @Before
    public void noCatalogue() {
        // The catalogue outlives a test in static state; clearing it makes each test fetch it
        // afresh.
        BusManager.setData(null);
    }

    private static String text(Activity screen, int id) {
        // Searching from the decor view also finds views inside the hub's fragments.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private RecyclerView routes(BusActivity bus) {
        RecyclerView list = (RecyclerView) bus.findViewById(R.id.fragment_busline_recy);
        // Two rows is the number of routes the server lists, so this waits for the whole list.
        await(() -> list.getChildCount() == 2);
        return list;
    }

    /** The live network threads of the Volley queues in this JVM. */
    private static long volleyThreads() {
        // Counts live NetworkDispatcher threads across the whole JVM; a Volley queue starts four
        // by default, so each new queue adds four.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Types into the search field; the first keystroke fetches the catalogue once. */
    private AutoCompleteTextView search(BusActivity bus, String typed) {
        click(bus, R.id.bus_bussearch);
        AutoCompleteTextView field = (AutoCompleteTextView) bus.findViewById(R.id.bussearch_auto_tv);
        field.setText(typed);
        // Waits on all three conditions because the catalogue's arrival and the adapter's
        // filtering complete separately.
        await(() -> BusManager.getData() != null && field.getAdapter() != null && field.getAdapter().getCount() > 0);
        return field;
    }

    /** Picks the suggestion shown with the given label, as a tap on its row does. */
    private static void pick(AutoCompleteTextView field, String label) {
        ListAdapter suggestions = field.getAdapter();
        for (int i = 0; i < suggestions.getCount(); i++) {
            if (suggestions.getItem(i).equals(label)) {
                // Calls the field's item listener directly with the suggestion's row view, a null
                // parent and the position as both position and id.
                field.getOnItemClickListener().onItemClick(null, suggestions.getView(i, null, null), i, i);
                return;
            }
        }
        throw new AssertionError("no suggestion " + label);
    }

    /** Opens a real-time line as a pick in the search does and waits for its stops. */
    private NewBusDetialActivity line(int busLineId, String name, int direction, String begin, String end) {
        Intent intent = new Intent().putExtra("busLineId", busLineId).putExtra("busLineName", name)
                .putExtra("direction", direction).putExtra("beginStop", begin).putExtra("endStop", end);
        NewBusDetialActivity line = start(NewBusDetialActivity.class, intent);
        ExpandableListView stops = (ExpandableListView) line.findViewById(R.id.bus_detail_expan);
        // Either stops or a toast counts as loaded, which lets the unknown-line test return
        // instead of timing out.
        await(() -> stops.getExpandableListAdapter().getGroupCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return line;
    }

    @Test
    public void homeTileOpensTheHubWithRoutesThenSearch() {
        click(start(MainActivity.class), R.id.main_traffic_layout);
        Intent next = started(BusActivity.class);
        BusActivity bus = start(BusActivity.class, next);
        routes(bus);
        assertFalse(fragment(bus, BusLineFragment.class).isHidden());
        assertTrue(fragment(bus, BusSearchFragment.class).isHidden());

        click(bus, R.id.bus_bussearch);
        assertTrue(fragment(bus, BusLineFragment.class).isHidden());
        assertFalse(fragment(bus, BusSearchFragment.class).isHidden());
        assertEquals(View.INVISIBLE, bus.findViewById(R.id.bus_busline_line).getVisibility());
        assertEquals(View.VISIBLE, bus.findViewById(R.id.bus_bussearch_line).getVisibility());

        // Builds the hub afresh and recreates it, as a configuration change would, to check that
        // the search tab still switches fragments after restoration.
        BusActivity turned = Robolectric.buildActivity(BusActivity.class, next).setup().recreate().get();
        click(turned, R.id.bus_bussearch);
        for (Fragment f : turned.getSupportFragmentManager().getFragments()) {
            // Fragment entries may be null; each non-null fragment must be hidden exactly when it
            // is the route list.
            assertTrue(f == null || f.isHidden() == (f instanceof BusLineFragment));
        }
    }

    @Test
    public void routeRowsShowTimesAndFaresAndATapIsCounted() {
        BusActivity bus = start(BusActivity.class);
        RecyclerView list = routes(bus);
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("机场专线", text(first, R.id.busline_load));
        assertEquals("火车站——机场", text(first, R.id.busline_station));
        // The outbound time carries a "→" prefix and the return time a "←" prefix.
        assertEquals("→06:00", text(first, R.id.busline_timeone));
        assertEquals("←21:00", text(first, R.id.busline_timetwo));
        assertEquals("票价：10元 空调车15元", text(first, R.id.busline_price));
        // The second route has a single fare with no air-conditioned price.
        assertEquals("票价：2元", text(second, R.id.busline_price));

        tap(second);
        Intent next = started(BusLineDetailActivity.class);
        // Tapping a route increments routeNum under its name joined with a number.
        await(() -> StubServer.counter("routeNum", "旅游1线,2") == 1);

        // the list's view made again while the fragment is kept lists each route once
        BusLineFragment lines = fragment(bus, BusLineFragment.class);
        // Detaching and attaching keep the fragment instance but rebuild its view; the list must
        // still hold two routes, not four.
        bus.getSupportFragmentManager().beginTransaction().detach(lines).commitNow();
        bus.getSupportFragmentManager().beginTransaction().attach(lines).commitNow();
        assertEquals(2, routes(bus).getAdapter().getItemCount());
    }

    @Test
    public void routeDetailShowsTheParcelledRouteAndItsStops() {
        BusActivity bus = start(BusActivity.class);
        RecyclerView list = routes(bus);
        tap(list.getChildAt(0));
        // Writing the intent to a Parcel and reading it back checks that the route survives
        // parcelling before the detail screen reads it.
        Parcel parcel = Parcel.obtain();
        nextStarted().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        BusLineDetailActivity detail = start(BusLineDetailActivity.class, Intent.CREATOR.createFromParcel(parcel));

        assertEquals("机场专线", text(detail, R.id.buslinedetail_tv_routename));
        // The detail screen joins both times on one line, separated by two spaces.
        assertEquals("首末时间：→06:00  ←21:00", text(detail, R.id.buslineDetail_tv_time));
        assertEquals("票价：10元 空调车15元", text(detail, R.id.buslineDetail_tv_price));
        assertEquals("运行时间：每日", text(detail, R.id.buslineDetail_tv_date));
        RecyclerView stops = (RecyclerView) detail.findViewById(R.id.buslinedetail_recy);
        await(() -> stops.getChildCount() == 4);
        assertEquals("1", text(stops.getChildAt(0), R.id.item_buslinedetail_number));
        assertEquals("火车站", text(stops.getChildAt(0), R.id.item_buslinedetail_name));
        assertEquals("机场", text(stops.getChildAt(3), R.id.item_buslinedetail_name));
    }

    @Test
    public void typedLineNameSuggestsLinesAndAPickOpensTheRealTimeLine() {
        BusActivity bus = start(BusActivity.class);
        // Baseline taken before typing, so only the queues created by this test are counted.
        long threads = volleyThreads();
        click(bus, R.id.bus_bussearch);
        AutoCompleteTextView typing = (AutoCompleteTextView) bus.findViewById(R.id.bussearch_auto_tv);
        // setText and append are two separate edits, each made before the catalogue has come.
        typing.setText("1");
        typing.append("路");
        // two keystrokes before the catalogue came: one more queue, with its four network threads
        await(() -> volleyThreads() - threads == 4);
        AutoCompleteTextView field = search(bus, "1路");
        await(() -> field.getAdapter().getCount() == 2);
        // Each suggestion reads as the line name, four spaces, then begin and end stops; the two
        // directions of 1路 are separate entries.
        assertEquals("1路    火车站-大学城", field.getAdapter().getItem(0));
        pick(field, "1路    大学城-火车站");
        Intent next = started(NewBusDetialActivity.class);
        assertEquals(101, next.getIntExtra("busLineId", 0));
        assertEquals(1, next.getIntExtra("direction", 0));
        assertEquals("大学城", next.getStringExtra("beginStop"));
        // Picking a suggestion clears the field.
        assertEquals("", field.getText().toString());

        field.setText("9");
        // No line matches "9", so the suggestions become empty.
        await(() -> field.getAdapter().getCount() == 0);
    }

    @Test
    public void searchScreenPicksFromTheCachedCatalogue() {
        // Fills the static catalogue through the hub, so the search screen opened next filters
        // from it.
        search(start(BusActivity.class), "1");
        BusSearchActivity search = start(BusSearchActivity.class);
        AutoCompleteTextView field = (AutoCompleteTextView) search.findViewById(R.id.bus_auto_tv);
        field.setText("环");
        await(() -> field.getAdapter().getCount() == 1);
        pick(field, "环城1路    人民广场-人民广场");
        assertEquals(201, nextStarted().getIntExtra("busLineId", 0));
    }

    @Test
    public void realTimeLineListsApproachingBusesAndSwitchesDirection() {
        NewBusDetialActivity line = line(101, "1路", 0, "火车站", "大学城");
        ExpandableListView stops = (ExpandableListView) line.findViewById(R.id.bus_detail_expan);
        MyBaseExpandableListAdapter adapter = (MyBaseExpandableListAdapter) stops.getExpandableListAdapter();
        // Five stops for direction 0, with the last group being the far terminus.
        assertEquals(5, adapter.getGroupCount());
        assertEquals("大学城", adapter.getGroup(4).getName());
        assertEquals("06:00", text(line, R.id.bus_detail_tv_begintime));
        assertEquals("22:00", text(line, R.id.bus_detail_tv_endtime));
        await(() -> StubServer.counter("routeNum", "1路,2") == 1);

        // Clicking a stop expands it to list the buses heading there, nearest first, with a text
        // naming the stop that bus is near and when it arrives.
        stops.performItemClick(null, 4, 4);
        await(() -> stops.isGroupExpanded(4));
        assertEquals(5, adapter.getChildrenCount(4));
        View nearest = adapter.getChildView(4, 0, false, null, stops);
        assertEquals("1006", text(nearest, R.id.ex_tv_roadofbus));
        assertEquals("1", text(nearest, R.id.ex_tv_roadmount));
        assertEquals("市图书馆（2分钟后到达）", text(nearest, R.id.ex_tv_nearstation));

        stops.performItemClick(null, 0, 0);
        await(() -> stops.isGroupExpanded(0));
        // Expanding stop 0 collapses stop 4, so only one stop is open at a time.
        assertFalse(stops.isGroupExpanded(4));
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals("火车站（即将到达）", text(adapter.getChildView(0, 0, false, null, stops), R.id.ex_tv_nearstation));

        // Switching direction reverses the stops, collapses open groups and counts the route
        // again.
        click(line, R.id.bus_detail_ll_change);
        assertEquals("大学城", adapter.getGroup(0).getName());
        assertEquals("大学城", text(line, R.id.bus_detail_tv_cbeginstop));
        assertFalse(stops.isGroupExpanded(0));
        await(() -> StubServer.counter("routeNum", "1路,2") == 2);

        stops.performItemClick(null, 3, 3);
        await(() -> stops.isGroupExpanded(3));
        // getLineId returns the bus label with the suffix exactly as shown.
        assertEquals("1012(末)", adapter.getChild(3, 0).getLineId());
    }

    @Test
    public void aStopWithNoBusSaysSoAndStaysClosed() {
        NewBusDetialActivity line = line(101, "1路", 1, "大学城", "火车站");
        ExpandableListView stops = (ExpandableListView) line.findViewById(R.id.bus_detail_expan);
        stops.performItemClick(null, 0, 0);
        awaitToast("没有公交车向此站点行驶");
        // With no bus heading to the stop, the toast is shown and the group is never expanded.
        assertFalse(stops.isGroupExpanded(0));
    }

    @Test
    public void circularLineShowsItsRoundTime() {
        NewBusDetialActivity line = line(201, "环城1路", 0, "人民广场", "人民广场");
        // A circular line reuses the end-stop label for the round time, shows one time range and
        // hides the begin stop.
        assertEquals("环行时间", text(line, R.id.bus_detail_tv_endstop));
        assertEquals("06:00-21:00", text(line, R.id.bus_detail_tv_endtime));
        assertEquals(View.GONE, line.findViewById(R.id.bus_detail_tv_beginstop).getVisibility());
        await(() -> StubServer.counter("routeNum", "环城1路,3") == 1);
    }

    @Test
    public void unknownLineShowsTheDataCentresMessage() {
        line(999, "9路", 0, "", "");
        // The toast carries the message the server returned for the unknown line.
        assertEquals("线路不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledRouteRowDropsTheOtherRoutesReturnTime() {
        RecyclerView list = routes(start(BusActivity.class));
        RouteListAdapter adapter = (RouteListAdapter) list.getAdapter();
        // One holder bound first to route 0 and then to route 1, as recycling would; route 1 has
        // no return time, so the text left from route 0 must be cleared.
        BaseViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("", text(row.itemView, R.id.busline_timetwo));
    }
}
