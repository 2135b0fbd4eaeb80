package com.weltalin.app2019.VoiceCallChanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;
import com.weltalin.app2019.VoiceCallChanger.splashexit.activity.ThirdSplashActivity;
import com.weltalin.app2019.VoiceCallChanger.splashexit.adpager.AdMyPagerAdapter;
import com.weltalin.app2019.VoiceCallChanger.splashexit.global.Globals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;

public class AppListTest extends AppTest {
    private HttpServer server;
    private String reply;

    @Before
    public void serveList() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Globals.splashstr = "http://127.0.0.1:" + server.getAddress().getPort() + "/splash.json";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** A list of apps App0, App1, … whose store URLs end in their index. */
    static String list(int count) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < count; i++) {
            data.append(i == 0 ? "" : ",").append("{\"app_name\":\"App").append(i)
                    .append("\",\"app_image\":\"\",\"app_url\":\"market://details?id=").append(i).append("\"}");
        }
        return "{\"status\":true,\"ac_link\":\"market://dev\",\"privacy_link\":\"\",\"data\":[" + data + "]}";
    }

    private static Set<String> tileNames(ThirdSplashActivity home) {
        Set<String> names = new HashSet<>();
        for (int id : new int[]{R.id.txtName1, R.id.txtName2, R.id.txtName3, R.id.txtName4}) {
            names.add(((TextView) home.findViewById(id)).getText().toString());
        }
        return names;
    }

    private static int visibility(ThirdSplashActivity home, int id) {
        return home.findViewById(id).getVisibility();
    }

    @Test
    public void onlineListFillsTilesPagerAndGrid() throws Exception {
        reply = list(10);
        ThirdSplashActivity home = home();

        Set<String> names = tileNames(home);
        assertEquals(4, names.size());
        assertTrue(list(10).contains(names.iterator().next()));
        ViewPager pager = home.findViewById(R.id.mViewpager_ID);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        settle();
        RecyclerView page2 = (RecyclerView) ((AdMyPagerAdapter) pager.getAdapter()).getItem(1).getView();
        assertEquals(2, page2.getAdapter().getItemCount());
        assertEquals(6, ((RecyclerView) home.findViewById(R.id.rvApplist)).getAdapter().getItemCount());
        assertEquals(reply, Globals.getPrefString(app, "splash_json"));
        assertEquals("market://dev", Globals.accountLink);
    }

    @Test
    public void offlineTilesComeFromStoredList() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Globals.setPrefString(app, "splash_json", "not JSON");
        assertEquals("[]", tileNames(home()).toString());

        Globals.setPrefString(app, "splash_json", list(4));
        assertEquals(4, tileNames(home()).size());
    }

    @Test
    public void tapOpensAppOrShowsToast() throws Exception {
        reply = list(10);
        ThirdSplashActivity home = home();
        String name = ((TextView) home.findViewById(R.id.txtName1)).getText().toString();
        home.findViewById(R.id.app1).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=" + name.substring(3), opened.getDataString());

        RecyclerView grid = home.findViewById(R.id.rvApplist);
        RecyclerView.ViewHolder item = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(item, 0);
        item.itemView.performClick();
        assertEquals(Globals.thirdsubarray.get(0).getAppUrl(), shadowOf(home).getNextStartedActivity().getDataString());

        shadowOf(app).checkActivities(true);
        home.findViewById(R.id.app2).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectivityChangeReloadsList() throws Exception {
        reply = list(10);
        ThirdSplashActivity home = home();
        reply = list(3);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals(View.GONE, visibility(home, R.id.txtName4));
        assertEquals(View.GONE, visibility(home, R.id.recemmeded_layout));
        assertEquals(View.VISIBLE, visibility(home, R.id.new_update_apps));
    }

    @Test
    public void failedFetchHidesSections() throws Exception {
        reply = "{\"status\":false,\"data\":[]}";
        ThirdSplashActivity home = home();
        assertEquals(View.GONE, visibility(home, R.id.new_update_apps));
        assertEquals(View.GONE, visibility(home, R.id.recemmeded_layout));
        assertEquals("", Globals.getPrefString(app, "splash_json"));

        server.stop(0);
        assertEquals(View.GONE, visibility(home(), R.id.new_update_apps));
        home.OnAppListReceived(null, true);
        assertEquals(0, Globals.exitAppList.size());
    }
}
