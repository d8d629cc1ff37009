/*
 * Robolectric tests of the main screen, each started the way a phone with a stored login starts:
 * the splash screen hands over to MainActivity, backed by the in-process ApiServer that
 * ScreenTestCase provides. Friend requests are set up on the server through the app's own biz
 * classes via call, ask and agree, and training sessions through TrainingApi maps built by group.
 * Tabs are switched through the drawer, and shows then waits on the fragment FragmentFactory keeps
 * for that tab, so the factory's static map must be cleared before each test. Utils' user id is
 * process-wide and is set again before every biz call.
 */
package acac.coollang.com.acac.index;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.comment.biz.AddFriendsBiz;
import acac.coollang.com.acac.comment.biz.AttentionBiz;
import acac.coollang.com.acac.comment.biz.CommentBiz;
import acac.coollang.com.acac.comment.view.ArcheryProcessActivity;
import acac.coollang.com.acac.index.view.BeginShootActivity;
import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.coollang.com.acac.login.dbtable.LoginInfo;
import acac.coollang.com.acac.login.dbtable.PersonalInfo;
import acac.coollang.com.acac.login.view.LoginActivity;
import acac.coollang.com.acac.login.view.SplashActivity;
import acac.coollang.com.acac.utils.Utils;
import acac.coollang.com.acac.webActivity.DataWebActivity;
import acac.server.ApiServer;
import acac.server.HomeApi;
import acac.server.TrainingApi;
import acac.testsupport.AppTestRunner;
import acac.testsupport.ScreenTestCase;
import acac.zalriro.com.acac.app.MyApplication;
import acac.zalriro.com.acac.targetpage.TargetPageActivity;
import acac.zalriro.com.acac.updatedevice.UpdateDeviceActivity;

@RunWith(AppTestRunner.class)
public class MainScreensTest extends ScreenTestCase {

    /**
     * Without this, createFragment could hand back fragments attached to an earlier test's
     * activity, and shows would wait on views that are no longer on screen.
     */
    @Before
    public void newTabs() {
        // The factory keeps its tabs in a static map; each test's main screen gets new ones.
        FragmentFactory.mFragmentMap.clear();
    }

    /** The phone's start with the user's stored login: the start screen opens the main screen. */
    private MainActivity startMain(ApiServer.User user) {
        // The login must be stored before the splash is built, because setup() drives it through
        // create, start and resume straight away.
        storedLogin(user.phone);
        // next turns what the splash starts into a running MainActivity, which is the screen the
        // tests then drive.
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
    }

    /** Opens the drawer (without animation) and taps one of its rows. */
    private static void drawer(MainActivity main, int row) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT, false);
        // Opening with animate false puts the drawer fully open at once, so its row can be clicked
        // without first letting an animation run.
        click(main, row);
    }

    private static void shows(final int tab) {
        // Relies on createFragment returning the instance kept in mFragmentMap, the same one the
        // screen added; a tab only counts once it is visible, not merely added.
        waitFor(() -> FragmentFactory.createFragment(tab).isVisible());
    }

    private static String text(android.app.Activity activity, int id) {
        // Searching from the content root reaches views in the drawer header as well as those in
        // the current tab.
        return text(activity.findViewById(android.R.id.content), id);
    }

    private static String text(View root, int id) {
        // String.valueOf turns the CharSequence into a String, so assertEquals compares contents
        // rather than the text's object type.
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /**
     * Runs one request of the app's biz layer as the user as and asserts it succeeded. Utils' user
     * id is set first so the request is made as that user; the reply goes into a one-slot array
     * because the anonymous listener can only write to an effectively final holder.
     */
    private void call(ApiServer.User as, java.util.function.Consumer<OnRequestListener> biz) {
        Utils.setUser_id(String.valueOf(as.id));
        final String[] reply = new String[1];
        biz.accept(new OnRequestListener() {
            public void requestSuccess(String result) {
                reply[0] = result;
            }

            public void requestFailed() {
                // A failure is recorded as a non-null marker, so the wait below ends and the
                // assertion reports it instead of waiting on.
                reply[0] = "failed";
            }
        });
        waitFor(() -> reply[0] != null);
        // Success is code "0" in the server's JSON; the whole reply is the failure message, for
        // example "failed" when requestFailed was called.
        assertTrue(reply[0], reply[0].contains("\"code\":\"0\""));
    }

    /** from asks to follow to, through the app's own biz class. */
    private void ask(ApiServer.User from, ApiServer.User to) {
        // Storing from's login first switches the app's session to that user before the request
        // goes out; agree does the same for to.
        storedLogin(from.phone);
        call(from, l -> new AddFriendsBiz().addFriendsModel(String.valueOf(to.id), l));
    }

    /** to agrees to from's request. */
    private void agree(ApiServer.User to, ApiServer.User from) {
        storedLogin(to.phone);
        call(to, l -> new AttentionBiz().followAgree(String.valueOf(from.id), l));
    }

    /**
     * Builds one group in the shape TrainingApi keeps for a session: counts and averages as
     * strings, total_duration in seconds and a fixed average shot interval of 20. The
     * insertion-ordered map keeps the fields in the order written here.
     */
    private static Map<String, Object> group(String nums, String rings, String heart, String oxygen, String seconds) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("nums", nums);
        group.put("avg_rings", rings);
        group.put("avg_heat_rate", heart);
        group.put("avg_oxygen", oxygen);
        group.put("avg_shoot_interval", "20");
        group.put("total_duration", seconds);
        return group;
    }

    @Test
    public void drawerShowsTheUserOpensEachTabTheInquiryPageAndExits() throws Exception {
        ApiServer.User user = server.newUser("13900000101", "secret1");
        user.nickname = "Archer";
        user.vip = "1";
        MainActivity main = startMain(user);
        assertEquals("Archer", text(main, R.id.nav_headview_name));
        // A vip value of "1" makes the identity badge next to the name visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.nav_headview_head_identity).getVisibility());
        shows(FragmentFactory.TAB_INDEX);

        drawer(main, R.id.comment);
        shows(FragmentFactory.TAB_COMMENT);
        // Switching tabs hides the old fragment rather than removing it, so the index tab is still
        // in the factory's map and reports itself hidden.
        assertTrue(FragmentFactory.createFragment(FragmentFactory.TAB_INDEX).isHidden());
        drawer(main, R.id.person);
        shows(FragmentFactory.TAB_PROFILE);
        drawer(main, R.id.set_help);
        shows(FragmentFactory.TAB_SETTING);
        drawer(main, R.id.home);
        shows(FragmentFactory.TAB_INDEX);

        drawer(main, R.id.acac);
        // The acac row leaves the tabs and starts the web screen with the user-centre address from
        // Utils as its url extra.
        Intent web = started(main);
        assertEquals(DataWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Utils.getUcenter_url(), web.getStringExtra("url"));
        assertTrue(web.getStringExtra("url").startsWith("http"));

        drawer(main, R.id.exit);
        next(main, LoginActivity.class);
        assertNull(DataSupport.findFirst(LoginInfo.class));
        assertTrue(main.isFinishing());
    }

    /** The tabs' fragments in the screen's manager, each as its tag and whether it is shown. */
    private static String tabs(MainActivity main) {
        // Only fragments tagged with one digit from 0 to 3 count as tabs; sorting makes the result
        // independent of the manager's order, for example "[0, 1 shown]" for the index tab hidden
        // and the comment tab shown.
        List<String> tabs = new ArrayList<>();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // The manager's list can hold null entries and fragments no longer added, hence the
            // null and isAdded checks.
            if (tab != null && tab.isAdded() && tab.getTag().matches("[0-3]")) {
                tabs.add(tab.getTag() + (tab.isHidden() ? "" : " shown"));
            }
        }
        java.util.Collections.sort(tabs);
        return tabs.toString();
    }

    @Test
    public void aRecreatedMainScreenKeepsItsTabsOnceEach() {
        storedLogin("13900000109");
        // The splash's started intent is reused so that MainActivity is built through a controller
        // that can recreate it later.
        Intent intent = started(Robolectric.buildActivity(SplashActivity.class).setup().get());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        drawer(controller.get(), R.id.comment);
        shows(FragmentFactory.TAB_COMMENT);
        // Recreation restores the manager's fragments from saved state while the factory's static
        // map still holds its own; the asserts below check that no tab is added a second time.
        controller.recreate();
        waitFor(() -> true);
        // Only the two tabs visited before recreation exist, and the comment tab is still the one
        // shown.
        assertEquals("[0, 1 shown]", tabs(controller.get()));
        drawer(controller.get(), R.id.person);
        shows(FragmentFactory.TAB_PROFILE);
        drawer(controller.get(), R.id.home);
        shows(FragmentFactory.TAB_INDEX);
        // Visiting profile adds exactly one fragment, and going home shows tab 0 again, so each
        // tab appears once.
        assertEquals("[0 shown, 1, 2]", tabs(controller.get()));
    }

    @Test
    public void friendsTabListsRefreshesAndUnfollowsByLongPress() throws Exception {
        ApiServer.User me = server.newUser("13900000102", "secret1");
        ApiServer.User first = server.newUser("13900000103", "secret1");
        ApiServer.User second = server.newUser("13900000104", "secret1");
        ask(me, first);
        agree(first, me);
        ask(me, second);
        // Only first has agreed when the screen opens, so the list starts with first alone;
        // second's request is still pending.
        MainActivity main = startMain(me);
        drawer(main, R.id.comment);
        shows(FragmentFactory.TAB_COMMENT);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        assertEquals(first.nickname, text(row(list, 1, 0), R.id.name));

        agree(second, me);
        // agree left Utils' user id on second, so it is set back to me before the screen reloads
        // its list.
        Utils.setUser_id(String.valueOf(me.id));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, which is what a finished pull-down calls, without simulating the drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // After the refresh second has agreed too, so there are two rows and second is in the
        // second one.
        assertEquals(second.nickname, text(row(list, 2, 1), R.id.name));

        // A long press on first's row opens the delete dialog; confirming it unfollows first and
        // leaves second as the only row.
        row(list, 2, 0).findViewById(R.id.item).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        assertEquals(second.nickname, text(row(list, 1, 0), R.id.name));

        // The last friend, unfollowed on another phone, leaves no row after a refresh.
        call(me, l -> new CommentBiz().deFollow(String.valueOf(second.id), l));
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void homeTabShowsTheStoredSessionsWeatherAndFirmwareAndOpensTodaysScreens() {
        ApiServer.User user = server.newUser("13900000105", "secret1");
        // Weather is looked up by city; the location shown joins province and district with a
        // middle dot.
        HomeApi.weather.put("深圳", new HomeApi.CityWeather("广东", "南山", "小雨 Light rain", "19℃", "北风3级 N 3", "湿度：85%"));
        String today = LocalDate.now().toString();
        TrainingApi.sessionsOf(user.id).put(today, new ArrayList<>(Arrays.asList(group("6", "9", "80", "0.98", "3600"),
                group("6", "8", "90", "0.96", "1800"))));
        // The day 40 days back is the earlier figure each change is measured against.
        TrainingApi.sessionsOf(user.id).put(LocalDate.now().minusDays(40).toString(),
                Arrays.asList(group("6", "7", "85", "0.97", "3600")));
        MainActivity main = startMain(user);
        // The stats, the firmware notice and the weather arrive separately, so all three are
        // waited for before anything is compared.
        waitFor(() -> "12".equals(text(main, R.id.tv_total_nums)) && main.findViewById(R.id.ll_firmware).isShown()
                && text(main, R.id.tv_weather).length() > 0);
        // Worked numbers: 6+6 = 12 arrows today against 6 gives +6; rings (9+8)/2 = 8.5 against 7
        // gives +1.5; (3600+1800)/3600 = 1.5 hours against 1 gives +0.5; oxygen (0.98+0.96)/2
        // shows as 97 and heart rate (80+90)/2 as 85.
        assertEquals("+6", text(main, R.id.tv_total_nums_change));
        assertEquals("8.5", text(main, R.id.tv_avg_rings));
        assertEquals("+1.5", text(main, R.id.tv_avg_rings_change));
        assertEquals("1.5", text(main, R.id.tv_total_hours));
        assertEquals("+0.5", text(main, R.id.tv_total_hours_change));
        assertEquals("97", text(main, R.id.tv_avg_oxygen));
        assertEquals("85", text(main, R.id.tv_avg_heat_rate));
        LineChart chart = (LineChart) main.findViewById(R.id.chart_30days);
        // The chart's first entry is today's point at x 29 of the 30-day range, with y 85; the day
        // 40 days back lies outside the range.
        assertEquals(29f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getX(), 0f);
        assertEquals(85f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        assertEquals("广东·南山", text(main, R.id.tv_weather_city));
        assertEquals("小雨 Light rain", text(main, R.id.tv_weather));
        assertEquals("19℃", text(main, R.id.tv_temperature));

        // With no device linked the notice only says so; with one it opens the update screen.
        click(main, R.id.ll_firmware);
        assertEquals("未连接设备 No device connected", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // isConnected is a public field of the application, set directly so the notice takes its
        // connected path.
        MyApplication.getApplication().isConnected = true;
        click(main, R.id.ll_firmware);
        Intent update = started(main);
        assertEquals(UpdateDeviceActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("1.0.2", update.getStringExtra("web_version"));
        click(main, R.id.begin_shoot);
        Intent shoot = started(main);
        assertEquals(BeginShootActivity.class.getName(), shoot.getComponent().getClassName());
        // Starting a session passes today's date as DETAIL_DATE, the same key the target page gets
        // below.
        assertEquals(today, shoot.getStringExtra("DETAIL_DATE"));
        // Back from the session, which uploaded one more group: the totals count it.
        TrainingApi.sessionsOf(user.id).get(today).add(group("6", "9", "85", "0.97", "600"));
        // Pausing and resuming through the instrumentation runs onPause and onResume, where the
        // home tab loads its totals again; six more arrows make 18.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitFor(() -> "18".equals(text(main, R.id.tv_total_nums)));
        click(main, R.id.my_calendar);
        Intent calendar = started(main);
        assertEquals(ArcheryProcessActivity.class.getName(), calendar.getComponent().getClassName());
        // The calendar gets the current user's id as a string.
        assertEquals(String.valueOf(user.id), calendar.getStringExtra("user_id"));
        click(main, R.id.target_page);
        Intent target = started(main);
        assertEquals(TargetPageActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(today, target.getStringExtra("DETAIL_DATE"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void homeTabOnACommaLocaleShowsTheHoursAndTheirChange() {
        ApiServer.User user = server.newUser("13900000108", "secret1");
        TrainingApi.sessionsOf(user.id).put(LocalDate.now().toString(),
                new ArrayList<>(Arrays.asList(group("6", "9", "80", "0.98", "5400"))));
        MainActivity main = startMain(user);
        waitFor(() -> "6".equals(text(main, R.id.tv_total_nums)));
        // The German locale writes the hours with a decimal comma, 5400 s giving "1,5", while the
        // change keeps a dot; with no earlier day the change is the whole 1.5.
        assertEquals("1,5 +1.5", text(main, R.id.tv_total_hours) + " " + text(main, R.id.tv_total_hours_change));
    }

    @Test
    public void personalPageSavesAnEditedHeightAndSendsAChosenAvatar() throws Exception {
        ApiServer.User user = server.newUser("13900000106", "secret1");
        user.height = "180";
        MainActivity main = startMain(user);
        drawer(main, R.id.person);
        shows(FragmentFactory.TAB_PROFILE);
        ListView rows = (ListView) main.findViewById(R.id.list_personal);
        // Row 2 of the personal list is the height, shown with cm appended.
        assertEquals("180cm", text(rows.getAdapter().getView(2, null, rows), R.id.content_text));
        rows.performItemClick(null, 2, 2);
        // Confirming the picker unchanged stores 170, so it opens on 170 rather than on the
        // current 180.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new height reaches both the server's user and this user's local PersonalInfo row.
        assertEquals("170", user.height);
        assertEquals(170, DataSupport.where("user_id = ?", String.valueOf(user.id)).findFirst(PersonalInfo.class).getHeight());
        assertEquals("170cm", text(rows.getAdapter().getView(2, null, rows), R.id.content_text));

        main.findViewById(R.id.head_icon).performClick();
        // Choosing the camera goes on through shoot, which answers the camera request with these
        // bytes.
        ShadowDialog.getLatestDialog().findViewById(R.id.camara).performClick();
        shoot(main, "face".getBytes("UTF-8"));
        // Two toasts by now: the height's above and the one that ends the avatar upload.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // The server holds exactly the bytes the camera returned, under the user's avatar name.
        assertArrayEquals("face".getBytes("UTF-8"), server.file(user.avatar));
    }

    @Test
    public void settingsSignOutReturnsToLogin() {
        MainActivity main = startMain(server.newUser("13900000107", "secret1"));
        drawer(main, R.id.set_help);
        shows(FragmentFactory.TAB_SETTING);
        // Signing out from settings ends like the drawer's exit: login opens, LoginInfo is gone
        // and the main screen finishes.
        click(main, R.id.sign_out);
        next(main, LoginActivity.class);
        assertNull(DataSupport.findFirst(LoginInfo.class));
        assertTrue(main.isFinishing());
    }
}
