/*
 * Robolectric tests of the main screen after login: tab switching, the home page's org info and
 * per-stage container counts, refresh, failure and retry, its empty states, and stage taps that
 * open the goods tab. The expected counts come from the FreightServer's seeded freights for the
 * logged-in org. Text is searched across the whole window and waited for, because the home data
 * loads on other threads.
 */
package com.lornevio.shipper_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornevio.shipper_app.ui.activity.LoginActivity;
import com.lornevio.shipper_app.ui.activity.MainActivity;
import com.lornevio.shipper_app.ui.fragment.MainFragment;

import freightserver.FreightServer;

import org.junit.Test;

public class MainTest extends AppTest {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void waitForText(MainActivity main, String text) {
        // Searches the whole window's view tree, since the text may sit in any tab's page.
        waitFor(() -> findText(main.getWindow().getDecorView(), text) != null);
    }

    @Test
    public void tabsSwitchThePages() {
        MainActivity main = login("13800000001", "123456");
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
        click(main, R.id.tab_goods);
        // The pager pages are home 0, goods 1 and user 2.
        assertEquals(1, pager.getCurrentItem());
        click(main, R.id.tab_user);
        assertEquals(2, pager.getCurrentItem());
        click(main, R.id.tab_home);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void homeShowsOrgAndStageCountsAndRefreshes() {
        MainActivity main = login("13800000001", "123456");
        // Waiting for the start-stage count text shows that the home data has loaded before the
        // per-size counts are read.
        waitForText(main, "6票");
        assertEquals("5", text(main, R.id.start_port_20GP));
        assertEquals("2", text(main, R.id.start_port_40GP));
        assertEquals("3", text(main, R.id.start_port_40HQ));
        assertEquals("3票", text(main, R.id.on_sea_count));
        assertEquals("3", text(main, R.id.on_sea_20GP));
        assertEquals("2票", text(main, R.id.des_port_count));
        assertEquals("1", text(main, R.id.des_port_40HQ));
        // The org name and logo arrive separately from the counts, so each is waited for.
        waitForText(main, "洛维国际物流");
        ImageView logo = (ImageView) main.findViewById(R.id.organic_info_logo);
        waitFor(() -> logo.getDrawable() != null);

        // Adds an end-stage freight with four 40HQ containers for the same org, so after refresh
        // the destination count goes from two to three and its 40HQ count from one to five.
        FreightServer.Freight freight = new FreightServer.Freight();
        freight.orgCode = "LV001";
        freight.bizStatus = "endBiz";
        freight.businessDate = "2026-12-01";
        freight.HQ_40 = 4;
        server.data.freights.add(freight);
        // Finds the home fragment and calls its refresh handler directly.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainFragment) {
                ((MainFragment) fragment).onRefresh();
            }
        }
        waitFor(() -> "3票".equals(text(main, R.id.des_port_count)));
        assertEquals("5", text(main, R.id.des_port_40HQ));
    }

    @Test
    public void orgWithoutPermissionSeesThePermissionMessage() {
        MainActivity main = login("13900000003", "123456");
        waitForText(main, "暂无查询权限，请联系对应物流公司！");
    }

    @Test
    public void orgWithoutFreightsSeesNoBusiness() {
        MainActivity main = login("13700000004", "123456");
        waitForText(main, "您还没有业务信息！");
    }

    @Test
    public void answersArrivingAfterTheHomeScreenClosedAreLeftAlone() {
        login("13800000001", "123456");
        // Launches and closes a main screen while holding the server object's monitor, then runs
        // the looper for a second; the test passes if the late answers raise nothing.
        synchronized (server) {
            leave(launch(MainActivity.class), true);
        }
        runFor(1000);
    }

    @Test
    public void failedLoadShowsErrorAndRetryLoads() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_phone_et, "13800000001");
        type(login, R.id.login_pwd_et, "123456");
        click(login, R.id.login_btn);
        waitFor(login::isFinishing);
        // The server is stopped after login but before the main screen starts, so only the home
        // load fails.
        server.stop();
        MainActivity main = follow(login, MainActivity.class);
        waitForText(main, "加载失败");
        server = FreightServer.start();
        ((View) findText(main.getWindow().getDecorView(), "加载失败").getParent()).performClick();
        waitForText(main, "6票");
        // After a successful retry the content layout is visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.content_layout).getVisibility());
    }

    @Test
    public void tappingAStageOpensTheGoodsTabOnThatState() {
        MainActivity main = login("13800000001", "123456");
        waitForText(main, "6票");
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
        // Stages in this order open goods state pages 1 to 3, as the check on i + 1 expects.
        int[] stages = {R.id.start_port, R.id.on_sea, R.id.des_port};
        for (int i = 0; i < stages.length; i++) {
            click(main, R.id.tab_home);
            click(main, stages[i]);
            assertEquals(1, pager.getCurrentItem());
            ViewPager states = (ViewPager) main.findViewById(R.id.goods_state_pager);
            // The state pager must already have its adapter when a stage tap opens the goods tab.
            assertNotNull(states.getAdapter());
            assertEquals(i + 1, states.getCurrentItem());
        }
    }
}
