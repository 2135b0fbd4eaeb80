/*
 * Shows a full-screen home screen that starts audio recording, opens saved recordings, promotes
 * other apps and displays interstitial and native ads. onCreate prepares the ads and builds a new
 * output path under external storage. It then calls bindview, which either requests the app list
 * over the network through AppListJSONParser or parses the JSON cached in preferences; both routes
 * end in setRecyclerView. The first four apps fill fixed tiles, and the rest go into the shared
 * Globals.thirdsubarray, which feeds both a ViewPager of AdFragment pages and a horizontal grid. A
 * finished recording comes back through onActivityResult and is handed to EffectActivity.
 */
package com.weltalin.app2019.VoiceCallChanger.splashexit.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.weltalin.app2019.VoiceCallChanger.R;
import com.weltalin.app2019.VoiceCallChanger.splashexit.adapter.AppListAdapterThirdSplash;
import com.weltalin.app2019.VoiceCallChanger.splashexit.adpager.AdFragment;
import com.weltalin.app2019.VoiceCallChanger.splashexit.adpager.AdMyPagerAdapter;
import com.weltalin.app2019.VoiceCallChanger.splashexit.global.Globals;
import com.weltalin.app2019.VoiceCallChanger.splashexit.model.AppList;
import com.weltalin.app2019.VoiceCallChanger.splashexit.parser.AppListJSONParser;
import com.weltalin.app2019.VoiceCallChanger.splashexit.reciever.NetworkChangeReceiver;
import com.weltalin.app2019.VoiceCallChanger.voicechangersoundeffect.activity.EffectActivity;
import com.weltalin.app2019.VoiceCallChanger.voicechangersoundeffect.activity.MyStudioActivity;
import com.weltalin.app2019.VoiceCallChanger.voicechangersoundeffect.androidaudiorecorder.AndroidAudioRecorder;
import com.weltalin.app2019.VoiceCallChanger.voicechangersoundeffect.androidaudiorecorder.model.AudioChannel;
import com.weltalin.app2019.VoiceCallChanger.voicechangersoundeffect.androidaudiorecorder.model.AudioSampleRate;
import com.weltalin.app2019.VoiceCallChanger.voicechangersoundeffect.androidaudiorecorder.model.AudioSource;
import com.weltalin.app2019.VoiceCallChanger.voicechangersoundeffect.utils.StringUtils;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdSplashActivity extends AppCompatActivity implements View.OnClickListener, AppListJSONParser.AppListListener{
    /**
     * Request code given to the recorder in recordAudio and matched in onActivityResult. Only a
     * result with this code and RESULT_OK moves on to EffectActivity.
     */
    private static final int REQUEST_RECORD_AUDIO = 0;
    /**
     * Set in each onCreate to a file name stamped to the second, so each new instance of this
     * screen records to its own file. recordAudio writes there and onActivityResult forwards the
     * same path.
     */
    public static String AUDIO_FILE_PATH;
    /**
     * Reset to false before each recording started from the start button.
     */
    public static Boolean isMy = false;
    /**
     * Page count last given to the ViewPager by addPages. It is public static, so it can be read
     * outside the activity.
     */
    public static int pagerSize;

    /**
     * Passed to the recorder as its color by recordAudio.
     */
    int color;

    /**
     * Card around the four fixed app tiles; setRecyclerView shows it when the list has at least
     * one app.
     */
    private CardView new_update_apps;
    ViewPager vp;
    /**
     * Card around the pager and grid; visible only when the list has more than four apps.
     */
    private CardView recemmeded_layout;

    private RecyclerView rvApplist;
    private NetworkChangeReceiver mNetworkBroadcastReceiver;
    private AppListJSONParser objAppListJSONParser;
    private AppListAdapterThirdSplash objAppListAdapter1;

    private RelativeLayout ll_Ad_Progress;
    private Dialog dialog;
    /**
     * Appnext interstitial created and loaded in AppnextInt. It is public static, so other screens
     * can reach the same instance.
     */
    public static Interstitial interstitial_Ad;

    /**
     * Sets up a full-screen window, starts ad loading, picks the recording path, then binds the
     * views and builds the loading dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, or Android throws, so this
        // stays above the layout call.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_third_splash);

        // The Appnext SDK is initialised before AppnextInt creates its interstitial.
        Appnext.init(this);
        AppnextInt();
        initAdmobInterstitial();
        loadAdmobInterstitial();

        String path = Environment.getExternalStorageDirectory().toString();
        File dir = new File(path + "/CallVoiceChanger");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The pattern gives 15 characters: eight date digits, an underscore and six time digits.
        // The path therefore ends in "/CallVoiceChanger/Audio-", those 15 characters and ".mp3".
        // Two instances created within the same second would share a file.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss");
        String currentDateandTime = sdf.format(new Date());

        AUDIO_FILE_PATH = dir + "/Audio-" + currentDateandTime + ".mp3";

        // Creates a new AdMob interstitial, replacing the instance made a few steps earlier, and
        // requests an ad for it.
        initAdmobInterstitial();
        loadAdmobInterstitial();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // The parser must exist before bindview runs, because bindview reaches requestAppList or
        // showMoreApps, and both use it.
        objAppListJSONParser = new AppListJSONParser();
        bindview();
        adsDialog();
    }

    /**
     * Creates the Appnext interstitial with the ad unit from resources and starts loading it at
     * once. The load, open, click and close callbacks do nothing, and errors are only logged.
     */
    private void AppnextInt () {
        interstitial_Ad = new Interstitial(this, getString(R.string.appnext_int));
        interstitial_Ad.loadAd();
        interstitial_Ad.setOnAdLoadedCallback (new OnAdLoaded() {
            @Override
            public void adLoaded (String bannerID, AppnextAdCreativeType appnextAdCreativeType) {

            }
        });
        interstitial_Ad.setOnAdOpenedCallback (new OnAdOpened() {
            @Override
            public void adOpened () {

            }
        });
        interstitial_Ad.setOnAdClickedCallback (new OnAdClicked() {
            @Override
            public void adClicked () {

            }
        });
        interstitial_Ad.setOnAdClosedCallback (new OnAdClosed() {
            @Override
            public void onAdClosed () {

            }
        });
        interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError (String error) {
                String message;
                // Maps the SDK's error text to a short log message: "No Ads" gives "no ads",
                // "Connection Error" gives "connection problem", and any other text gives "other
                // error".
                switch (error) {
                    case "No Ads":
                        message = "no ads";
                        break;
                    case "Connection Error":
                        message = "connection problem";
                        break;
                    default:
                        message = "other error";
                        break;
                }
                Log.e("aks", message);
            }
        });
    }
    /**
     * Returns true only when RECORD_AUDIO is already granted or the device is below API 23.
     * Otherwise it starts the runtime request with code 3 and returns false. The start button then
     * does nothing for that tap, so recording begins on a later tap once the user has granted the
     * permission.
     */
    public boolean isRecordAudioPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted2");
                return true;
            } else {

                Log.v("TAG", "Permission is revoked2");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 3);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG", "Permission is granted2");
            return true;
        }
    }

    /**
     * Builds a full-screen translucent dialog with the loading layout and keeps it in the dialog
     * field. Its key listener swallows every key except the release of back.
     */
    private void adsDialog() {
        dialog = new Dialog(ThirdSplashActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.ad_loding_dailog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // consume every key event except the release of the back key
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    return false;
                } else {
                    return true;
                }
            }
        });
    }

    /**
     * Looks up every view field and makes this activity the click listener for the three action
     * buttons. It then runs setNetworkdetail and setRecyclerviewLayout. onCreate and onResume both
     * call it, so the first start binds twice, and each run can request a native ad and the app
     * list again.
     */
    private void bindview() {
        nativeAdContainer = findViewById(R.id.native_ad_container);
        star_one = findViewById(R.id.star_one);
        star_two = findViewById(R.id.star_two);
        star_three = findViewById(R.id.star_three);
        star_four = findViewById(R.id.star_four);

        new_update_apps = findViewById(R.id.new_update_apps);
        recemmeded_layout = findViewById(R.id.recemmeded_layout);

        vp = findViewById(R.id.mViewpager_ID);


        imgLogo1 = findViewById(R.id.imgLogo1);
        imgLogo2 = findViewById(R.id.imgLogo2);
        imgLogo3 = findViewById(R.id.imgLogo3);
        imgLogo4 = findViewById(R.id.imgLogo4);

        ad_one = findViewById(R.id.ad_one);
        ad_two = findViewById(R.id.ad_two);
        ad_three = findViewById(R.id.ad_three);
        ad_four = findViewById(R.id.ad_four);

        txtName1 = findViewById(R.id.txtName1);
        txtName2 = findViewById(R.id.txtName2);
        txtName3 = findViewById(R.id.txtName3);
        txtName4 = findViewById(R.id.txtName4);

        app1 = findViewById(R.id.app1);
        app2 = findViewById(R.id.app2);
        app3 = findViewById(R.id.app3);
        app4 = findViewById(R.id.app4);

        ad_start = findViewById(R.id.ad_start);
        ad_start.setOnClickListener(this);

        ad_creation = findViewById(R.id.ad_creation);
        ad_creation.setOnClickListener(this);

        ad_more = findViewById(R.id.ad_more);
        ad_more.setOnClickListener(this);

        rvApplist = findViewById(R.id.rvApplist);
        setNetworkdetail();
        setRecyclerviewLayout();
    }

    /**
     * When online, it loads a native ad and at once renders the list already held in
     * Globals.splashAppList. It then requests a fresh list, whose callback renders again. When
     * offline, it falls back to the JSON cached in preferences.
     */
    public void setNetworkdetail() {

        if (Globals.CheckNet(ThirdSplashActivity.this)) {
            showGOOGLEAdvanceMiddum(nativeAdContainer);
            if (Globals.splashAppList.size() > 0) {
                // The list is copied before shuffling, so the order of the shared global list is
                // left alone.
                ArrayList<AppList> newList = new ArrayList<>();

                newList.addAll(Globals.splashAppList);

                Collections.shuffle(newList);
                setRecyclerView(newList);
            }
            requestAppList();
        } else {
            showMoreApps();
        }
    }

    /**
     * Splits Globals.thirdsubarray into pages of four. Example: 9 apps give ceil(9 / 4.0) = 3
     * pages, and AdFragment receives 1, 2 and 3. The cast to double matters, because integer
     * division would give 2 and drop the last app.
     */
    private void addPages() {
        AdMyPagerAdapter pagerAdapter = new AdMyPagerAdapter(getSupportFragmentManager());
        pagerSize = (int) Math.ceil((double) Globals.thirdsubarray.size() / 4);
        for (int i = 1; i <= pagerSize; i++) {
            pagerAdapter.addFragment(new AdFragment(i));
        }
        vp.setAdapter(pagerAdapter);

        // The indicator is bound after the adapter is set, so it reads the final page count.
        InkPageIndicator inkPageIndicator = findViewById(R.id.indicator);
        inkPageIndicator.setViewPager(vp);

    }

    /**
     * Passing false marks the request as the splash list, so OnAppListReceived stores it in
     * splashAppList and renders it.
     */
    private void requestAppList() {
        objAppListJSONParser.SelectAllApps(this, Globals.splashstr, false);
    }

    /**
     * With spanCount 2 and HORIZONTAL orientation, the grid lays items out in two rows and scrolls
     * sideways.
     */
    private void setRecyclerviewLayout() {
        rvApplist = findViewById(R.id.rvApplist);
        rvApplist.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL,false);
        rvApplist.setLayoutManager(mLayoutManager);

    }

    /**
     * Parses the response cached under "splash_json". Nothing is rendered unless "status" is true
     * and "data" is a non-empty array. A missing "status" or "data" key throws JSONException,
     * which is only printed.
     */
    private void showMoreApps() {
        String responseText = Globals.getPrefString(ThirdSplashActivity.this, "splash_json");
        if (!TextUtils.isEmpty(responseText)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(responseText);
                boolean isStatus = jsonObject.getBoolean("status");
                if (isStatus) {
                    // optString returns an empty string for a missing key, so the isEmpty test is
                    // what keeps an earlier Globals link when the cache has none.
                    if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                        Globals.accountLink = jsonObject.optString("ac_link");
                    }
                    if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                        Globals.privacyPolicy = jsonObject.optString("privacy_link");
                    }

                    JSONArray jArrayMain = jsonObject.getJSONArray("data");
                    if (jArrayMain.length() != 0) {
                        ArrayList<AppList> newArrayAppList = objAppListJSONParser.SetAppListPropertiesFromJSONArray(jArrayMain);
                        ArrayList<AppList> newList = new ArrayList<>();
                        newList.addAll(newArrayAppList);
                        Collections.shuffle(newList);
                        setRecyclerView(newList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The four tile groups use suffixes one to four for list positions 0 to 3 in setRecyclerView.
     */
    private ImageView ad_one, ad_two, ad_three, ad_four;
    private LinearLayout star_one, star_two, star_three, star_four;
    private TextView txtName1, txtName2, txtName3, txtName4;
    private ImageView imgLogo1, imgLogo2, imgLogo3, imgLogo4;
    private RelativeLayout app1, app2, app3, app4;
    private ImageView ad_start, ad_creation, ad_more;
    private LinearLayout nativeAdContainer;
    /**
     * The native ad shown now, kept so it can be destroyed when a newer one arrives.
     */
    private UnifiedNativeAd nativeAd;

    /**
     * Fills up to four tiles from positions 0 to 3 and sends every later app to
     * Globals.thirdsubarray for the pager and grid. Example: with 6 apps all four tiles are shown,
     * indices 4 and 5 are copied, addPages makes ceil(2 / 4.0) = 1 page, and the grid shows 2
     * items. With 3 apps, tile four and the recommended card are hidden.
     */
    private void setRecyclerView(final ArrayList<AppList> appList) {
        if (appList.size() == 0) {
            new_update_apps.setVisibility(View.GONE);
            recemmeded_layout.setVisibility(View.GONE);
        } else {
            new_update_apps.setVisibility(View.VISIBLE);
            recemmeded_layout.setVisibility(View.VISIBLE);
            new_update_apps.setVisibility(View.VISIBLE);
        }
        // If anything in the tile setup throws, both cards are hidden. The split below still runs
        // afterwards and can show the recommended card again.
        try {
            if (appList.size() >= 1) {
                ad_one.setVisibility(View.VISIBLE);
                star_one.setVisibility(View.VISIBLE);
                txtName1.setVisibility(View.VISIBLE);
                imgLogo1.setVisibility(View.VISIBLE);
                txtName1.setText(appList.get(0).getAppName());
                Glide.with(this).asBitmap().load(appList.get(0).getAppImage()).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher)).into(imgLogo1);

                // The click handler uses the final appList passed to this call. Without a handler
                // for the link, ActivityNotFoundException is caught and a toast is shown.
                app1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(0).getAppUrl())));

                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(ThirdSplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                ad_one.setVisibility(View.GONE);
                star_one.setVisibility(View.GONE);
                txtName1.setVisibility(View.GONE);
                imgLogo1.setVisibility(View.GONE);
            }


            if (appList.size() >= 2) {
                ad_two.setVisibility(View.VISIBLE);
                star_two.setVisibility(View.VISIBLE);
                txtName2.setVisibility(View.VISIBLE);
                imgLogo2.setVisibility(View.VISIBLE);

                txtName2.setText(appList.get(1).getAppName());
                Glide.with(this).asBitmap().load(appList.get(1).getAppImage()).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher)).into(imgLogo2);
                app2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(1).getAppUrl())));

                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(ThirdSplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                ad_two.setVisibility(View.GONE);
                star_two.setVisibility(View.GONE);
                txtName2.setVisibility(View.GONE);
                imgLogo2.setVisibility(View.GONE);
            }

            if (appList.size() >= 3) {
                ad_three.setVisibility(View.VISIBLE);
                star_three.setVisibility(View.VISIBLE);
                txtName3.setVisibility(View.VISIBLE);
                imgLogo3.setVisibility(View.VISIBLE);
                txtName3.setText(appList.get(2).getAppName());
                Glide.with(this).asBitmap().load(appList.get(2).getAppImage()).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher)).into(imgLogo3);
                app3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(2).getAppUrl())));

                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(ThirdSplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                ad_three.setVisibility(View.GONE);
                star_three.setVisibility(View.GONE);
                txtName3.setVisibility(View.GONE);
                imgLogo3.setVisibility(View.GONE);
            }

            if (appList.size() >= 4) {
                ad_four.setVisibility(View.VISIBLE);
                star_four.setVisibility(View.VISIBLE);
                txtName4.setVisibility(View.VISIBLE);
                imgLogo4.setVisibility(View.VISIBLE);
                txtName4.setText(appList.get(3).getAppName());
                Glide.with(this).asBitmap().load(appList.get(3).getAppImage()).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher)).into(imgLogo4);
                app4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(3).getAppUrl())));

                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(ThirdSplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                ad_four.setVisibility(View.GONE);
                star_four.setVisibility(View.GONE);
                txtName4.setVisibility(View.GONE);
                imgLogo4.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            new_update_apps.setVisibility(View.GONE);
            recemmeded_layout.setVisibility(View.GONE);
        }

        // The shared list is cleared first, because this method runs several times per visit:
        // twice from bindview and again from the network callback. Without the clear, apps would
        // pile up.
        Globals.thirdsubarray.clear();

        if (appList.size() > 4) {
            recemmeded_layout.setVisibility(View.VISIBLE);
            int cnt = 4;
            while (cnt < appList.size()) {
                Globals.thirdsubarray.add(appList.get(cnt));
                cnt++;
            }
            addPages();
            // The grid and the pager both read the same Globals.thirdsubarray filled just above.
            objAppListAdapter1 = new AppListAdapterThirdSplash(ThirdSplashActivity.this, Globals.thirdsubarray);
            rvApplist.setAdapter(objAppListAdapter1);

        } else {
            recemmeded_layout.setVisibility(View.GONE);
        }
    }

    private InterstitialAd interstitialAd;
   
    private Uri urishare;
    /**
     * AdMob interstitial used by showAdmobIntrestitial. It is replaced each time
     * initAdmobInterstitial runs.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialAd1;

    /**
     * Builds a new AdMob interstitial with the unit ID from resources. On close it requests the
     * next ad, so a later show can find one ready. The other callbacks only call super.
     */
    public void initAdmobInterstitial() {
        interstitialAd1 = new com.google.android.gms.ads.InterstitialAd(ThirdSplashActivity.this);
        interstitialAd1.setAdUnitId(getResources().getString(R.string.admob_inter));
        interstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }
        });
    }

    /**
     * Shows the interstitial only if an ad has finished loading; otherwise the call does nothing.
     * Callers start the next screen first and then call this, so the ad opens on top of that
     * screen.
     */
    public void showAdmobIntrestitial() {
        if (interstitialAd1 != null && interstitialAd1.isLoaded()) {
            interstitialAd1.show();
        }
    }

    /**
     * Requests a fresh interstitial ad. The null guard makes this a no-op if initAdmobInterstitial
     * has not run yet.
     */
    public void loadAdmobInterstitial() {
        if (interstitialAd1 != null) {
            interstitialAd1.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Reacts only to a successful recorder result, and only when a path is set. EffectActivity is
     * started with request code 1000, and results with that code also reach this method but match
     * no branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_RECORD_AUDIO && resultCode == RESULT_OK) {
            if (!StringUtils.isEmptyString(AUDIO_FILE_PATH)) {
                Intent intent = new Intent(ThirdSplashActivity.this, EffectActivity.class);
                intent.putExtra("KEY_PATH_AUDIO", AUDIO_FILE_PATH);
                // The interstitial is requested right after the effect screen starts, so it
                // appears over that screen.
                startActivityForResult(intent, 1000);
                showAdmobIntrestitial();
            } else {
                // Concatenating with an empty string logs a null path as the text "null" instead
                // of throwing.
                Log.e("pth", AUDIO_FILE_PATH + "");
            }
        }

    }

    /**
     * Requests one native ad with default video options. When an ad loads, it is put into the
     * given container. The listener shows the cv_native_ad card on load and hides it on failure,
     * and that card is looked up separately from the container argument.
     */
    public void showGOOGLEAdvanceMiddum(final LinearLayout container) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_advance));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // A new ad view is inflated for each loaded ad. The container is emptied and the
                // old ad destroyed first, so it holds at most one native ad.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                // A new ad view is inflated for each loaded ad rather than reusing the previous
                // view.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unit_admob_med, null);
                populateUnifiedNativeAdView(unifiedNativeAd, adView);
                container.removeAllViews();
                container.addView(adView);
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                CardView cardView = findViewById(R.id.cv_native_ad);
                cardView.setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                CardView cardView = findViewById(R.id.cv_native_ad);
                cardView.setVisibility(View.VISIBLE);
            }

        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fills the inflated native ad view and registers each asset view with it. setNativeAd is
     * called last, after all asset views are registered, so the SDK sees the complete set.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // Video content goes to the MediaView with the still image hidden. Otherwise the first
        // image from getImages is shown and the MediaView is hidden.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAd.getImages();
            mainImageView.setImageDrawable(images.get(0).getDrawable());
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // An icon or star rating that is absent makes its view GONE, removing its space. Price and
        // store use INVISIBLE instead, so the layout keeps their room.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // The advertiser text is filled when present, but the view is hidden in every case by the
        // next line.
        if (nativeAd.getAdvertiser() != null) {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }
        adView.getAdvertiserView().setVisibility(View.GONE);

        adView.setNativeAd(nativeAd);
    }

    /**
     * Routes taps from the three action buttons. Start records only when the permission check
     * returns true. Creation opens MyStudioActivity and then tries an interstitial. More opens
     * Globals.accountLink and catches any exception, not only ActivityNotFoundException.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_start:
                if(isRecordAudioPermissionGranted()){
                    isMy = false;
                    recordAudio();
                }

                break;

            case R.id.ad_creation:
                Intent intent = new Intent(ThirdSplashActivity.this, MyStudioActivity.class);
                startActivity(intent);
                showAdmobIntrestitial();
                break;

            case R.id.ad_more:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.accountLink)));
                } catch (Exception e) {
                    Toast.makeText(ThirdSplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Starts ExitActivity with NEW_TASK and CLEAR_TASK, so the task is cleared and back cannot
     * return to earlier screens. It then finishes this activity.
     */
    @Override
    public void onBackPressed() {
        Intent ai = new Intent(this, ExitActivity.class);
        ai.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(ai);
        finish();
    }

    /**
     * Opens the recorder for AUDIO_FILE_PATH using the microphone, stereo and 48 kHz. Recording
     * waits for the user to start it, and the screen stays on. The outcome returns to
     * onActivityResult under REQUEST_RECORD_AUDIO.
     */
    public void recordAudio() {
        AndroidAudioRecorder.with(this)
                .setFilePath(AUDIO_FILE_PATH)
                .setColor(color)
                .setRequestCode(REQUEST_RECORD_AUDIO)
                .setSource(AudioSource.MIC)
                .setChannel(AudioChannel.STEREO)
                .setSampleRate(AudioSampleRate.HZ_48000)
                .setAutoStart(false)
                .setKeepDisplayOn(true)

                .record();
    }

    /**
     * Unregisters the receiver that onResume registered. The two calls must stay paired, because
     * each resume creates and registers a new receiver.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    /**
     * Rebinds the views, which reloads the native ad and the app list on every return to this
     * screen. It then listens for connectivity changes until onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bindview();
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(ThirdSplashActivity.this);
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkBroadcastReceiver, intentFilter);
    }

    /**
     * A null or empty list becomes a new empty list before it is stored. Exit apps are only
     * stored. Splash apps are stored and a shuffled copy is rendered, so an empty result reaches
     * setRecyclerView and hides both cards.
     */
    @Override
    public void OnAppListReceived(ArrayList<AppList> appList, boolean isExitApps) {
        if (isExitApps) {
            Globals.exitAppList = appList == null ? new ArrayList<AppList>() : appList.size() > 0 ? appList : new ArrayList<AppList>();
        } else {
            Globals.splashAppList = appList == null ? new ArrayList<AppList>() : appList.size() > 0 ? appList : new ArrayList<AppList>();
            ArrayList<AppList> newList = new ArrayList<>();
            newList.addAll(Globals.splashAppList);
            Collections.shuffle(newList);
            setRecyclerView(newList);
        }
    }

}
