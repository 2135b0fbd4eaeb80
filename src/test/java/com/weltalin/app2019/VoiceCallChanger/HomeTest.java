/*
 * Robolectric tests that drive the home screen, its fetched app lists, the recorder, the effects
 * and the studio against a local HTTP server started for each test. Each test sets reply, builds
 * activities and calls settle, so the fetch thread finishes and its main-looper callback runs
 * before asserting; shared statics in Globals and the ad loader are reset before every test.
 */
package com.weltalin.app2019.VoiceCallChanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.sun.net.httpserver.HttpServer;
import com.weltalin.app2019.VoiceCallChanger.splashexit.activity.ExitActivity;
import com.weltalin.app2019.VoiceCallChanger.splashexit.activity.ThirdSplashActivity;
import com.weltalin.app2019.VoiceCallChanger.splashexit.adpager.AdMyPagerAdapter;
import com.weltalin.app2019.VoiceCallChanger.splashexit.global.Globals;
import com.weltalin.app2019.VoiceCallChanger.voicechangersoundeffect.activity.EffectActivity;
import com.weltalin.app2019.VoiceCallChanger.voicechangersoundeffect.activity.MyStudioActivity;
import com.weltalin.app2019.VoiceCallChanger.voicechangersoundeffect.androidaudiorecorder.AudioRecorderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** launcherOpensHomeScreen is also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Read when the class is initialised, before resetStaticsAndServeList repoints splashstr, so
     * it keeps the default list address.
     */
    private static final String LIST_ADDRESS = Globals.splashstr;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The recordings folder on Robolectric's external storage, the same one MyStudioActivity
     * lists.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "CallVoiceChanger");
    private HttpServer server;
    /**
     * Body served for every request; tests set it before the home screen fetches.
     */
    private String reply = "";

    @Before
    public void resetStaticsAndServeList() throws Exception {
        Globals.splashAppList = new ArrayList<>();
        AdLoader.servedAd = null;
        // Port 0 lets the system pick a free port, read back below, so tests never depend on a
        // fixed one.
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

    /**
     * Forty rounds of a 20 ms sleep and a main-looper idle, about 800 ms in all, give the fetch
     * thread time to finish and then run the callback it posted.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static ThirdSplashActivity home() throws InterruptedException {
        ThirdSplashActivity home = Robolectric.setupActivity(ThirdSplashActivity.class);
        settle();
        return home;
    }

    @Test
    public void launcherOpensHomeScreen() throws Exception {
        Globals.splashstr = LIST_ADDRESS; // the README's list server, when one runs
        // The launcher intent is resolved from the manifest, so this checks which activity the app
        // declares as its entry point.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        settle();
        StringBuilder shown = new StringBuilder();
        collectTexts(home.getWindow().getDecorView(), shown);
        System.out.println("Home screen shows: " + shown);

        assertEquals(ThirdSplashActivity.class, home.getClass());
        assertTrue(shown.toString().endsWith("Start|My creations|More apps|"));
        assertTrue(dir.isDirectory());
        // Expects Audio- followed by eight digits, an underscore and six digits with an .mp3
        // suffix inside the recordings folder.
        assertTrue(ThirdSplashActivity.AUDIO_FILE_PATH.matches(dir + "/Audio-\\d{8}_\\d{6}\\.mp3"));
    }

    /**
     * Depth-first over the view tree; an invisible or gone view is skipped with its whole subtree,
     * and Buttons count since they are TextViews, so labels appear in screen order with a bar
     * after each.
     */
    private static void collectTexts(View view, StringBuilder shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            shown.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), shown);
        }
    }

    /** A list of apps App0, App1, … whose store URLs end in their index. */
    static String list(int count) {
        // Example: list(2) holds App0 and App1, whose URLs end in 0 and 1, with empty images,
        // status true and ac_link set.
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < count; i++) {
            data.append(i == 0 ? "" : ",").append("{\"app_name\":\"App").append(i)
                    .append("\",\"app_image\":\"\",\"app_url\":\"market://details?id=").append(i).append("\"}");
        }
        return "{\"status\":true,\"ac_link\":\"market://dev\",\"data\":[" + data + "]}";
    }

    /**
     * Collected into a set, so four distinct apps give size 4 and four blank tiles give the single
     * empty string, which prints as [].
     */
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
        // Ten apps: four fill the tiles and the other six go to the pager and grid, giving two
        // pager pages of four and two.
        reply = list(10);
        ThirdSplashActivity home = home();
        assertEquals(4, tileNames(home).size());
        ViewPager pager = home.findViewById(R.id.mViewpager_ID);
        assertEquals(2, pager.getAdapter().getCount());
        // Moving to page 2 and settling makes the pager create that fragment's view, which getView
        // then returns.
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
        // A null active network makes Globals.CheckNet report offline, so the stored list is used
        // instead of a fetch.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Globals.setPrefString(app, "splash_json", "not JSON");
        // Unparsable stored JSON leaves all four tile names blank.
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
        // Names are AppN, so substring(3) is N, the index the URL ends with.
        assertEquals("market://details?id=" + name.substring(3), opened.getDataString());

        RecyclerView grid = home.findViewById(R.id.rvApplist);
        // The holder is created and bound by hand, then clicked, to reach the grid adapter's tap
        // handler directly.
        RecyclerView.ViewHolder item = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(item, 0);
        item.itemView.performClick();
        assertEquals(Globals.thirdsubarray.get(0).getAppUrl(), shadowOf(home).getNextStartedActivity().getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents
        // nothing resolves, which takes the toast path.
        shadowOf(app).checkActivities(true);
        home.findViewById(R.id.app2).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectivityChangeReloadsList() throws Exception {
        reply = list(10);
        ThirdSplashActivity home = home();
        // The broadcast reaches NetworkChangeReceiver, which reloads; with three apps the fourth
        // tile hides and no apps remain for the recommended grid.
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

        // With the server stopped, the fetch fails outright and the sections are hidden as for a
        // status false reply.
        server.stop(0);
        assertEquals(View.GONE, visibility(home(), R.id.new_update_apps));
        // A null exit list is ignored and leaves Globals.exitAppList empty.
        home.OnAppListReceived(null, true);
        assertEquals(0, Globals.exitAppList.size());
    }

    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void deniedRecordPermissionIsAskedFor() throws Exception {
        ThirdSplashActivity home = home();
        home.findViewById(R.id.ad_start).performClick();
        // RECORD_AUDIO is not granted here, so Start asks for it instead of opening the recorder.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        shadowOf(home).getNextStartedActivity(); // the permission dialog
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void recordsWavThenOpensEffect() throws Exception {
        // The fake source returns these eight bytes on the first read and 0 on every later one, so
        // the file holds exactly them.
        final byte[] samples = {1, 2, 3, 4, 5, 6, 7, 8};
        final boolean[] fed = {false};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public synchronized int readInByteArray(byte[] audioData, int offset, int size, boolean isBlocking) {
                if (fed[0]) {
                    return 0;
                }
                fed[0] = true;
                System.arraycopy(samples, 0, audioData, offset, samples.length);
                return samples.length;
            }
        });
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ThirdSplashActivity home = home();
        home.findViewById(R.id.ad_start).performClick();
        Intent recorderIntent = shadowOf(home).getNextStartedActivity();
        AudioRecorderActivity recorder = Robolectric.buildActivity(AudioRecorderActivity.class, recorderIntent).setup().get();
        recorder.findViewById(R.id.btnRecord).performClick();
        // Waits up to five seconds for the capture thread's first read before the second Record
        // click stops it.
        for (int i = 0; i < 500 && !fed[0]; i++) {
            Thread.sleep(10);
        }
        recorder.findViewById(R.id.btnRecord).performClick();
        recorder.findViewById(R.id.btnDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());

        byte[] wav = Files.readAllBytes(Paths.get(ThirdSplashActivity.AUDIO_FILE_PATH));
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        // Header fields at offsets 22, 24, 34 and 40 show stereo, 48000 Hz, 16 bits and an 8-byte
        // data chunk, so the home screen records with those settings.
        assertEquals(2, header.getShort(22));
        assertEquals(48000, header.getInt(24));
        assertEquals(16, header.getShort(34));
        assertEquals(samples.length, header.getInt(40));
        assertArrayEquals(samples, Arrays.copyOfRange(wav, 44, wav.length));

        // A cancelled result must start nothing; only RESULT_OK opens EffectActivity with the
        // recorded path.
        shadowOf(home).receiveResult(recorderIntent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(home).receiveResult(recorderIntent, Activity.RESULT_OK, null);
        Intent effect = shadowOf(home).peekNextStartedActivity();
        assertEquals(ThirdSplashActivity.AUDIO_FILE_PATH, effect.getStringExtra("KEY_PATH_AUDIO"));
        assertEquals(EffectActivity.class.getName(), nextStarted(home));
    }

    private static ExitActivity exitAnswered(Intent exit, int button) throws Exception {
        // The dialog appears in onCreate, so it is the latest dialog once setup returns.
        ExitActivity exitActivity = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        settle();
        assertTrue(exitActivity.isFinishing());
        return exitActivity;
    }

    @Test
    public void backOpensExitWhichClosesOrReturnsHome() throws Exception {
        ThirdSplashActivity home = home();
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Intent exit = shadowOf(home).peekNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), nextStarted(home));

        // The same exit intent builds two instances: Yes starts nothing, No starts the home screen
        // again.
        assertNull(shadowOf(exitAnswered(exit, DialogInterface.BUTTON_POSITIVE)).getNextStartedActivity());
        assertEquals(ThirdSplashActivity.class.getName(), nextStarted(exitAnswered(exit, DialogInterface.BUTTON_NEGATIVE)));
    }

    @Test
    public void moreOpensAccountLinkOrShowsToast() throws Exception {
        ThirdSplashActivity home = home();
        home.findViewById(R.id.ad_more).performClick();
        assertEquals(Globals.accountLink, shadowOf(home).getNextStartedActivity().getDataString());

        // The same missing-handler check as for tiles: the second click finds no activity and
        // shows the toast.
        shadowOf(app).checkActivities(true);
        home.findViewById(R.id.ad_more).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nativeAdCardShowsOnlyServedAd() throws Exception {
        // Without a served ad the card stays hidden; the second home screen below gets an ad that
        // offers only a headline and one image.
        assertEquals(View.GONE, home().findViewById(R.id.cv_native_ad).getVisibility());

        AdLoader.servedAd = new UnifiedNativeAd() {
            @Override
            public List<NativeAd.Image> getImages() {
                return Collections.<NativeAd.Image>singletonList(new NativeAd.Image() {
                    @Override
                    public Drawable getDrawable() {
                        return new ColorDrawable();
                    }
                });
            }

            @Override
            public String getHeadline() {
                return "Headline";
            }
        };
        View card = home().findViewById(R.id.cv_native_ad);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Headline", ((TextView) card.findViewById(R.id.ad_headline)).getText().toString());
        // Price is expected invisible, keeping its space, while the stars, advertiser and media
        // are gone.
        assertEquals(View.INVISIBLE, card.findViewById(R.id.ad_price).getVisibility());
        for (int id : new int[]{R.id.ad_stars, R.id.ad_advertiser, R.id.ad_media}) {
            assertEquals(View.GONE, card.findViewById(id).getVisibility());
        }
    }

    @Test
    public void creationOpensStudioAndNothingElse() throws Exception {
        ThirdSplashActivity home = home();
        home.findViewById(R.id.ad_creation).performClick();
        assertEquals(MyStudioActivity.class.getName(), nextStarted(home));
        // A second getNextStartedActivity returning null shows the studio is the only activity
        // started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private File recording(String name, long modified) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        // A 48-byte fake WAV: 48000 Hz at offset 24, byte rate 192000 at 28 and the marker 1234 as
        // the first data word at 44; the other bytes stay zero.
        ByteBuffer wav = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN).putInt(24, 48000).putInt(28, 192000).putInt(44, 1234);
        Files.write(file.toPath(), wav.array());
        file.setLastModified(modified);
        return playable(file);
    }

    private static File playable(File file) {
        // Registers the path with ShadowMediaPlayer, 1000 ms long with no preparation delay, so
        // prepare and start succeed on it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return file;
    }

    private static void assertPlaying(File file) {
        // Checks that the static player EffectActivity shares is set to this file and playing.
        assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(EffectActivity.mediaPlayer).getDataSource());
        assertTrue(EffectActivity.mediaPlayer.isPlaying());
    }

    private static EffectActivity effect(String path) {
        return Robolectric.buildActivity(EffectActivity.class, new Intent().putExtra("KEY_PATH_AUDIO", path)).setup().get();
    }

    @Test
    public void effectsWriteRescaledWavAndPlayIt() throws Exception {
        File source = recording("Audio-1.mp3", 1000);
        EffectActivity effect = effect(source.getPath());
        // 48000 × 1.5 = 72000 and 48000 × 0.7 = 33600; the byte rate, four times the rate in this
        // file, scales the same way and the data word is untouched.
        int[] rates = {72000, 33600};
        int[] buttons = {R.id.btnHigh, R.id.btnDeep};
        String[] names = {"Audio-1_high.wav", "Audio-1_deep.wav"};
        for (int i = 0; i < 2; i++) {
            // Targets are registered before the click because playback starts right after the copy
            // is written.
            File target = playable(new File(dir, names[i]));
            effect.findViewById(buttons[i]).performClick();
            ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(target.toPath())).order(ByteOrder.LITTLE_ENDIAN);
            assertEquals(rates[i], wav.getInt(24));
            assertEquals(rates[i] * 4, wav.getInt(28));
            assertEquals(1234, wav.getInt(44));
            assertPlaying(target);
        }
    }

    @Test
    public void unreadableRecordingWritesNothing() {
        effect(new File(dir, "missing.mp3").getPath()).findViewById(R.id.btnHigh).performClick();
        assertEquals("Can't read the recording missing.mp3", ShadowToast.getTextOfLatestToast());
        // No target file appears because reading fails before the copy is opened.
        assertFalse(new File(dir, "missing_high.wav").exists());
    }

    @Test
    public void studioListsRecordingsNewestFirstAndPlaysOne() throws Exception {
        MyStudioActivity studio = Robolectric.setupActivity(MyStudioActivity.class);
        assertEquals(View.VISIBLE, studio.findViewById(R.id.txtEmpty).getVisibility());

        recording("old.wav", 1000);
        File newest = recording("new.wav", 2000);
        // The studio reads the folder only in onCreate, so a fresh activity is built after adding
        // files.
        studio = Robolectric.setupActivity(MyStudioActivity.class);
        ListView list = studio.findViewById(R.id.lvCreation);
        // Modification times 2000 and 1000 put new.wav first.
        assertEquals(Arrays.asList("new.wav", "old.wav"), Arrays.asList(list.getItemAtPosition(0), list.getItemAtPosition(1)));
        shadowOf(list).performItemClick(0);
        assertPlaying(newest);
    }
}
