/*
 * Robolectric tests of the goods tab: its per-state pages of freight rows, paging on scroll, the
 * expandable row timeline and phone link, and the date-range search screen. Each test logs in a
 * seeded account, then openState switches the goods pager and pulls the matching page's list out
 * of the nested fragment managers by its bizStatus argument. Row counts leave out the list's
 * footer views, and the tests poll the main looper because pages load on other threads. Scrolling
 * is simulated by calling the list's scroll callbacks directly rather than by touch.
 */
package com.lornevio.shipper_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lornevio.shipper_app.bean.ConcreteStateDto.ConcreteGoodsStateDatas;
import com.lornevio.shipper_app.ui.activity.MainActivity;
import com.lornevio.shipper_app.ui.activity.SearchResaultActivity;
import com.lornevio.shipper_app.ui.fragment.ConcreteStateFragment;
import com.lornevio.shipper_app.ui.fragment.GoodsStateFragment;
import com.lornevio.shipper_app.utils.UIUtils;
import com.lornevio.shipper_app.widgets.LoadMoreListView;

import freightserver.FreightServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GoodsTest extends AppTest {

    /** Opens the goods tab on a state's page and returns that page's list once it has loaded. */
    private LoadMoreListView openState(MainActivity main, int page) {
        click(main, R.id.tab_goods);
        ((ViewPager) main.findViewById(R.id.goods_state_pager)).setCurrentItem(page, false);
        // Lets the pager attach the chosen page's fragment before the fragment managers are
        // searched.
        idleFor(100);
        // Maps the page index to the bizStatus argument that page's fragment was created with; for
        // example page 2 gives onBiz.
        String code = new String[]{"", "startBiz", "onBiz", "endBiz"}[page];
        // The state pages are child fragments of the goods fragment, so two levels of fragment
        // manager are searched.
        for (Fragment goods : main.getSupportFragmentManager().getFragments()) {
            if (goods instanceof GoodsStateFragment) {
                for (Fragment state : goods.getChildFragmentManager().getFragments()) {
                    if (state instanceof ConcreteStateFragment && code.equals(state.getArguments().getString("bizStatus"))) {
                        // The state fragment's root view is the list itself.
                        return (LoadMoreListView) state.getView();
                    }
                }
            }
        }
        // Reached when no attached page carries that status, for instance if the pager has not
        // created it yet.
        throw new AssertionError("no page for " + code);
    }

    private static int rows(AbsListView list) {
        // getCount includes the load-more footer, so it is subtracted; for example 6 entries with
        // one footer give 5 rows.
        return list.getCount() - ((LoadMoreListView) list).getFooterViewsCount();
    }

    private static ConcreteGoodsStateDatas row(AbsListView list, int position) {
        return (ConcreteGoodsStateDatas) list.getItemAtPosition(position);
    }

    /** A user's fling to the last row. */
    private static void scrollToEnd(LoadMoreListView list) {
        // Calls the list's callbacks in the order a fling produces: start flinging, report a
        // visible window, then go idle.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        // First visible is count minus visible children, so the window ends on the last entry;
        // with 6 entries and 4 children shown that is first 2, visible 4, total 6.
        list.onScroll(list, list.getCount() - list.getChildCount(), list.getChildCount(), list.getCount());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void eachStatePageListsItsFreightsFiveAtATime() {
        MainActivity main = login("13800000001", "123456");
        LoadMoreListView list = openState(main, 1);
        // The first request brings five rows.
        waitFor(() -> rows(list) == 5);
        scrollToEnd(list);
        // The scroll fetches the next page, which holds the one remaining start-stage freight.
        waitFor(() -> rows(list) == 6);
        View footerText = list.findViewById(R.id.footer_text);
        // The footer text stays hidden while more may remain; a further scroll with nothing left
        // shows it and adds no rows.
        assertEquals(View.GONE, footerText.getVisibility());
        scrollToEnd(list);
        assertEquals(View.VISIBLE, footerText.getVisibility());
        assertEquals(6, rows(list));

        // Expected rows per stage page for this account, in page order 1 to 3, matching the stage
        // counts the home page shows in MainTest.
        int[] counts = {6, 3, 2};
        for (int page = 1; page <= 3; page++) {
            LoadMoreListView stateList = openState(main, page);
            // Pages load when first shown, so this waits for rows before counting.
            waitFor(() -> rows(stateList) > 0);
            assertEquals(counts[page - 1], rows(stateList));
            for (int i = 0; i < rows(stateList); i++) {
                // Every row on a stage page must carry that page's status.
                assertEquals(new String[]{"startBiz", "onBiz", "endBiz"}[page - 1], row(stateList, i).getBizStatus());
            }
        }
    }

    @Test
    public void rowTimelineOpensClosesAndPhoneDials() {
        MainActivity main = login("13800000001", "123456");
        LoadMoreListView list = openState(main, 1);
        waitFor(() -> rows(list) == 5);
        // Scrolls to the top so child 0 is the first row's view.
        list.setSelection(0);
        idleFor(100);
        View first = list.getChildAt(0);
        View details = first.findViewById(R.id.detail_container);
        // Expanding animates the details container; 300 ms of looper time lets it finish before
        // the height is read.
        first.findViewById(R.id.expand_button).performClick();
        idleFor(300);
        assertTrue(details.getLayoutParams().height > 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.detail_view).getVisibility());
        assertTrue(first.findViewById(R.id.expand_button).isEnabled());
        // The expanded timeline shows the row's stage date and its expected date as separate
        // texts.
        assertEquals("2026-11-22", findText(first, "2026-11-22").getText().toString());
        assertTrue(findText(first, "预计\n2026-11-25") != null);
        first.findViewById(R.id.expand_button).performClick();
        idleFor(300);
        // Collapsing returns the container height to zero.
        assertEquals(0, details.getLayoutParams().height);

        // The first freight has a phone number, so tapping it starts a dial intent for that
        // number.
        first.findViewById(R.id.phone_text).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-55550001", dial.getDataString());
        // The third row's freight has no phone, so a toast is shown instead of dialing.
        list.getChildAt(2).findViewById(R.id.phone_text).performClick();
        assertEquals("物流公司未提供联系电话，请通过其他方式联系！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reusedRowLightsOnlyTheStagesOfItsOwnFreight() {
        // Adds two freights for the logged-in org whose statuses match none of the three stages,
        // one empty and one closed.
        for (String status : new String[]{"", "closedBiz"}) {
            FreightServer.Freight freight = new FreightServer.Freight();
            freight.orgCode = "LV001";
            freight.bizStatus = status;
            freight.businessDate = status.isEmpty() ? "2026-12-01" : "2026-12-02";
            server.data.freights.add(freight);
        }
        MainActivity main = login("13800000001", "123456");
        LoadMoreListView list = openState(main, 0);
        waitFor(() -> rows(list) == 5);
        // Row 3 is a start-stage freight, so its view is bound with that freight's stages.
        assertEquals("startBiz", row(list, 3).getBizStatus());
        for (int position = 0; position < 2; position++) {
            // Builds a fresh view for row 3, then rebinds it to row 0 or 1 as a recycled convert
            // view.
            View reused = list.getAdapter().getView(3, null, list);
            list.getAdapter().getView(position, reused, list);
            // After rebinding, the loading label must be back to the grey color, so no stage color
            // carries over from row 3.
            assertEquals(UIUtils.getColor(R.color.gry_b7), ((TextView) reused.findViewById(R.id.loading_label)).getCurrentTextColor());
        }
    }

    @Test
    public void failedLoadMoreShowsMessageAndCanLoadAgain() throws Exception {
        MainActivity main = login("13800000001", "123456");
        LoadMoreListView list = openState(main, 1);
        waitFor(() -> rows(list) == 5);
        // Stopping the server after the first page makes only the load-more request fail.
        server.stop();
        scrollToEnd(list);
        waitForToastContaining("Connection refused");
        // The footer progress bar is hidden again after the failure.
        assertEquals(View.GONE, list.findViewById(R.id.progressBar).getVisibility());
        // The new server is assigned to the field so that tearDown stops it.
        server = FreightServer.start();
        // The failed load must leave the list able to load again, and the next scroll brings the
        // sixth row.
        scrollToEnd(list);
        waitFor(() -> rows(list) == 6);
    }

    /**
     * Months are passed 1-based; DatePicker.updateDate takes 0-based months, hence the minus one
     * below.
     */
    private SearchResaultActivity search(MainActivity main, int fromYear, int fromMonth, int fromDay, int toYear, int toMonth, int toDay) {
        click(main, R.id.fragment_main_date_tv);
        // Tapping the date text opens the picker dialog, found by its fragment tag.
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SUBLIME_PICKER");
        // Children 1 and 3 are the from and to pickers, and child 4 holds the buttons with the
        // confirming one second; this depends on the dialog's layout order.
        ViewGroup view = (ViewGroup) picker.getView();
        ((DatePicker) view.getChildAt(1)).updateDate(fromYear, fromMonth - 1, fromDay);
        ((DatePicker) view.getChildAt(3)).updateDate(toYear, toMonth - 1, toDay);
        ((ViewGroup) view.getChildAt(4)).getChildAt(1).performClick();
        idleFor(100);
        // Confirming dismisses the dialog and starts the result screen.
        assertFalse(picker.isAdded());
        return follow(main, SearchResaultActivity.class);
    }

    @Test
    public void searchByDateListsTheFreightsOfThatRange() {
        MainActivity main = login("13800000001", "123456");
        SearchResaultActivity result = search(main, 2026, 10, 1, 2026, 10, 31);
        LoadMoreListView list = (LoadMoreListView) result.findViewById(R.id.concrete_state_list);
        waitFor(() -> rows(list) == 5);
        for (int i = 0; i < 5; i++) {
            // Each row's business time must fall inside the range, compared as local-midnight
            // epoch milliseconds.
            assertTrue(row(list, i).getBusinessTime() >= java.sql.Date.valueOf("2026-10-01").getTime());
            assertTrue(row(list, i).getBusinessTime() <= java.sql.Date.valueOf("2026-10-31").getTime());
        }

        SearchResaultActivity none = search(main, 2025, 1, 1, 2025, 1, 31);
        LoadMoreListView empty = (LoadMoreListView) none.findViewById(R.id.concrete_state_list);
        // An empty result gives no condition to wait on, so the looper runs for half a second
        // before the list is checked as empty.
        runFor(500);
        assertEquals(0, rows(empty));
    }
}
