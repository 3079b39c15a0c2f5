/*
 * Hosts the app's main screen: a navigation drawer that swaps fragments into one container, a
 * toolbar menu, a banner ad, an optional timed popup ad and an update dialog, the last two driven
 * by flags in the launching intent. onCreate reads those intent extras first, shows the dialogs,
 * wires the drawer and builds a notification receiver that onResume registers and onPause
 * unregisters. On a fresh start it adds the first fragment, acts on a notification item passed in
 * the intent and asks the server for the device's user record through ApiClient. The answer
 * decides between a short registration (stored token and device id) and a full one that adds
 * device, OS, model and brand, both posted through HttpTask.
 */
package com.briritia.tv.lk.activities;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.material.navigation.NavigationView;
import com.briritia.tv.lk.R;
import com.briritia.tv.lk.callbacks.CallbackUser;
import com.briritia.tv.lk.models.User;
import com.briritia.tv.lk.utils.HttpTask;
import com.briritia.tv.lk.utils.NetworkCheck;

import dialogs.ReadMoreClickListener;

import fragments.AboutFragment;
import fragments.FavoriteFragment;

import home.FrontPageFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lifecycle.ResumeHandler;

import androidx.appcompat.app.AlertDialog;

import app.network.ApiClient;
import app.recent.RecentFragment;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import images.ImageLoader;
import images.ImageRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.strings.StringTable;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set once by the static block below and returned by getLogTag, which the popup ad's log calls
     * use.
     */
    public static String logTag;
    public SharedPreferences prefs;
    /**
     * Secure settings value read in onCreate; sent as the device id in both registrations and
     * compared with the server's user_unique_id in requestUserStatus.
     */
    public String androidId;
    /**
     * Holds the most recent status request started by requestUserStatus.
     */
    public Call<CallbackUser> userCall = null;
    public User user;
    public View contentView;
    /**
     * Static, so one value is shared by every instance of this activity; set to 0 on a fresh start
     * and written into the outgoing state by onSaveInstanceState.
     */
    public static int selectedIndex;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;
    /**
     * Both come from the launching intent's string extras in onCreate: updateUrl is opened by the
     * update dialog's button, contactUrl by the contact menu item.
     */
    public String updateUrl, contactUrl;

    static {
        // The first two decoded values are not used
        StringTable.decodeString(804698814333172840L);
        StringTable.decodeString(804698732728794216L);
        logTag = StringTable.decodeString(804698668304284776L);
    }

    public static String getLogTag() {
        return logTag;
    }
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so notification
     * dialogs are built only between those two calls.
     */
    public BroadcastReceiver notificationReceiver;

    public AdView mAdView;
    public NativeExpressAdView mNativeExpressAdView;
    public VideoController mVideoController;
    /**
     * myDialog and timer are created by showPopupAd and closed by onDestroy if the screen goes
     * away first.
     */
    public Dialog myDialog;
    public Timer timer;
    /**
     * Read from the intent before showUpdateDialog runs; the update dialog is shown only when this
     * is true.
     */
    public boolean forceUpdate;
    /**
     * Always overwritten in onCreate by the intent extra, which defaults to false, so the true
     * here never reaches showPopupAd.
     */
    public boolean showPopup = true;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows the toast, since the current time is far past 2000 ms.
     */
    public long lastBackPressTime = 0;
    /**
     * Maps the platform release to one of the table's names. The release string, after a regex
     * replacement between two table strings, is parsed as a double, so it must then be a plain
     * number or parseDouble throws NumberFormatException. Tests run in order: 4.1 up to 4.4 gets
     * the first name, anything else below 5 (releases under 4.1 included) the second, then one
     * name per major version through 8.x, and 9 or higher keeps the starting value. For example
     * 6.0 fails the first three tests and takes the name assigned under release < 7.
     */
    public static String getAndroidVersionName() {
        double release = Double.parseDouble(Build.VERSION.RELEASE.replaceAll(StringTable.decodeString(804699334024215656L),
                StringTable.decodeString(804699265304738920L)));
        String codeName = StringTable.decodeString(804699252419837032L);
        if (release >= 4.1 && release < 4.4) {
            codeName = StringTable.decodeString(804699200880229480L);
        } else if (release < 5) {
            codeName = StringTable.decodeString(804699153635589224L);
        } else if (release < 6) {
            codeName = StringTable.decodeString(804699119275850856L);
        } else if (release < 7) {
            codeName = StringTable.decodeString(804699080621145192L);
        } else if (release < 8) {
            codeName = StringTable.decodeString(804699029081537640L);
        } else if (release < 9) {
            codeName = StringTable.decodeString(804698999016766568L);
        }
        return codeName;
    }

    /**
     * Returns true for each handled drawer item and false for unknown ids, so the view does not
     * mark those as selected. The three fragment items replace the container only when not already
     * checked, so tapping the current item just closes the drawer; share, rate and more start
     * another activity and leave the drawer open.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.drawer_about:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, new AboutFragment(), StringTable.decodeString(804701352658844776L));
                    transaction.commit();
                }
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            case R.id.drawer_share:
                // Html.fromHtml then toString drops any markup from both string resources so the
                // shared text is plain; the package name is appended at the end.
                String textHeading = Html.fromHtml(getResources().getString(R.string.app_name)).toString();
                String textContent = Html.fromHtml(getResources().getString(R.string.share_content)).toString();
                Intent i = new Intent();
                i.setAction(StringTable.decodeString(804701850875051112L));
                i.putExtra(StringTable.decodeString(804701734910934120L), textHeading + StringTable.decodeString(804701623241784424L) + textContent + StringTable.decodeString(804701610356882536L) + getPackageName());
                i.setType(StringTable.decodeString(804701399903485032L));
                startActivity(i);
                return true;

            case R.id.drawer_rate:
                final String appPackageName = getPackageName();
                // If no activity handles the first intent, startActivity throws
                // ActivityNotFoundException and the second intent is tried instead; a failure
                // there is not caught.
                try {
                    startActivity(new Intent(StringTable.decodeString(804703470077721704L), Uri.parse(StringTable.decodeString(804703354113604712L) + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(StringTable.decodeString(804703263919291496L), Uri.parse(StringTable.decodeString(804703147955174504L) + appPackageName)));

                }
                return true;

            case R.id.drawer_more:
                final Intent intent = new Intent(StringTable.decodeString(804702950386678888L));
                final PackageManager pm = getPackageManager();
                final Intent main = new Intent(StringTable.decodeString(804702834422561896L));
                main.setType(StringTable.decodeString(804702718458444904L));
                // Every activity matching the probe intent is scanned; each one whose package name
                // contains the table string overwrites the component and extras, so the last match
                // in the list wins. With no match the intent is started with only the action it
                // was built with.
                List<ResolveInfo> launchables = pm.queryIntentActivities(main, 0);
                for (int i1 = 0; i1 < launchables.size(); i1++) {
                    final ResolveInfo info = launchables.get(i1);
                    if (info.activityInfo.packageName.contains(StringTable.decodeString(804702701278575720L))) {
                        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                        intent.setAction(StringTable.decodeString(804702654033935464L));
                        intent.putExtra(StringTable.decodeString(804702538069818472L), new String[]{StringTable.decodeString(804702422105701480L)});
                        intent.setType(StringTable.decodeString(804702336206355560L));
                        intent.putExtra(StringTable.decodeString(804702271781846120L), StringTable.decodeString(804702160112696424L));
                        intent.putExtra(StringTable.decodeString(804702052738514024L), StringTable.decodeString(804701928184462440L));
                    }
                }
                startActivity(intent);
                return true;
            case R.id.drawer_favorite:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, new FavoriteFragment(), StringTable.decodeString(804703551682100328L));
                    transaction.commit();
                }
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            case R.id.kryefaqa:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, new FrontPageFragment(), StringTable.decodeString(804703633286478952L));
                    transaction.commit();
                }
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            default:
                return false;
        }
    }

    /**
     * Must run after drawerLayout is assigned. syncState follows addDrawerListener so the
     * toolbar's drawer icon matches whether the drawer is open at that moment.
     */
    public void setupDrawerToggle(Toolbar toolbar) {
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    @Override
    public void onBackPressed(){
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // handleBackPress runs only when the drawer is closed; otherwise back closes it.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            handleBackPress();
        }
    }

    /**
     * Missing boolean extras read as false, missing string extras as null.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.O)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Extras are read before the dialogs below because showPopupAd is gated on showPopup and
        // showUpdateDialog reads forceUpdate and updateUrl.
        showPopup = getIntent().getBooleanExtra(StringTable.decodeString(804705084985425000L), false);
        forceUpdate = getIntent().getBooleanExtra(StringTable.decodeString(804705054920653928L), false);
        updateUrl = getIntent().getStringExtra(StringTable.decodeString(804704994791111784L));
        contactUrl = getIntent().getStringExtra(StringTable.decodeString(804704947546471528L));
        if (showPopup) {
            showPopupAd();
        }
        showUpdateDialog();
        contentView = findViewById(android.R.id.content);
        // prefs and androidId must be set before requestUserStatus at the end, whose callback
        // compares the server's answer against both.
        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        androidId = Settings.Secure.getString(getContentResolver(), StringTable.decodeString(804704896006863976L));
        Log.d(StringTable.decodeString(804704848762223720L), StringTable.decodeString(804704831582354536L));
        // Needs the layout set above, since loadBannerAd finds its ad view by id.
        loadBannerAd();
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        // drawerLayout and the toolbar must be in place before setupDrawerToggle, which attaches
        // the toggle to both.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupDrawerToggle(toolbar);
        // Turns a matching local broadcast into a non-cancelable dialog built from its name, HTML
        // message and image extras; no dialog appears when the type extra is missing or the action
        // differs.
        notificationReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(StringTable.decodeString(804706764317637736L))) {
                    final String type = intent.getStringExtra(StringTable.decodeString(804706691303193704L));
                    String name = intent.getStringExtra(StringTable.decodeString(804706678418291816L));
                    String message = intent.getStringExtra(StringTable.decodeString(804706652648488040L));
                    String image = intent.getStringExtra(StringTable.decodeString(804706618288749672L));
                    LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                    View subView = inflater.inflate(R.layout.custom_dialog, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setView(subView);
                    TextView nameView = (TextView) subView.findViewById(R.id.title);
                    TextView messageView = (TextView) subView.findViewById(R.id.message);
                    ImageView imageView = (ImageView) subView.findViewById(R.id.big_image);
                    if (type != null) {
                        // A type equal to the table value gets only an OK button; any other type
                        // gets a read-more button, whose listener receives the type, plus a
                        // dismiss button.
                        if (type.equals(StringTable.decodeString(804706575339076712L))) {
                            nameView.setText(name);
                            messageView.setText(Html.fromHtml(message));
                            // The image URL has one table string replaced by another before
                            // loading, with ic_thumbnail set as the placeholder.
                            ImageRequest requestCreator = ImageLoader.with(MainActivity.this).load(image.replace(StringTable.decodeString(804706566749142120L), StringTable.decodeString(804706558159207528L)));
                            requestCreator.placeholder(R.drawable.ic_thumbnail);
                            requestCreator.into(imageView);

                            builder.setPositiveButton(MainActivity.this.getResources().getString(R.string.option_ok), null);
                        } else {
                            nameView.setText(name);
                            messageView.setText(Html.fromHtml(message));
                            ImageRequest requestCreator = ImageLoader.with(MainActivity.this).load(image.replace(StringTable.decodeString(804706540979338344L), StringTable.decodeString(804706532389403752L)));
                            requestCreator.placeholder(R.drawable.ic_thumbnail);
                            requestCreator.into(imageView);
                            // Inside this anonymous receiver, this refers to the receiver itself,
                            // not to the activity.
                            builder.setPositiveButton(MainActivity.this.getResources().getString(R.string.option_read_more), new ReadMoreClickListener(this, type));
                            builder.setNegativeButton(MainActivity.this.getResources().getString(R.string.option_dismis), null);
                        }
                        builder.setCancelable(false);
                        builder.show();
                    }
                }
            }
        };
        // On recreation the saved index re-checks its menu item and the method returns here.
        // Everything below (initial fragment, notification item, user status request) runs only
        // on a fresh start. getItem throws if the saved index is outside the menu.
        if (savedInstanceState != null) {
            int savedIndex = savedInstanceState.getInt(StringTable.decodeString(804704638308826216L));
            navigationView.getMenu().getItem(savedIndex).setChecked(true);
            return;
        }
        // A fresh start begins at menu position 0 and uses add rather than replace, as the
        // container holds no fragment yet.
        selectedIndex = 0;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, new RecentFragment(), StringTable.decodeString(804704573884316776L));
        transaction.commit();
        // One marker value is only logged; any other value opens ActivityOneSignalDetail with that
        // value.
        String fcm_item = getIntent().getStringExtra(StringTable.decodeString(804704492279938152L));
        if (fcm_item != null) {
            if (fcm_item.equals(StringTable.decodeString(804704479395036264L))) {
                Log.d(StringTable.decodeString(804704470805101672L), fcm_item);
            } else {
                Intent intent = new Intent(this, ActivityOneSignalDetail.class);
                intent.putExtra(StringTable.decodeString(804704432150396008L), fcm_item);
                startActivity(intent);
                Log.d(StringTable.decodeString(804704419265494120L), fcm_item);
            }
        }
        // Runs last and only on a fresh start, after prefs and androidId are set.
        requestUserStatus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search opens ActivitySearch, contact opens contactUrl with a table action, and any other
        // id falls through to the superclass.
        int id = item.getItemId();
        Intent intent;
        switch (id) {
            case R.id.search:
                intent = new Intent(getApplicationContext(), ActivitySearch.class);
                startActivity(intent);
                return true;

            case R.id.contact:
                intent = new Intent(StringTable.decodeString(804703749250595944L), Uri.parse(contactUrl));
                startActivity(intent);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Keep in step with onResume, which registers the same receiver with two filters.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Two filters feed the same receiver, whose onReceive builds a dialog only for the action
        // it compares against; the single unregisterReceiver call in onPause removes both
        // registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver,
                new IntentFilter(StringTable.decodeString(804698977541930088L)));
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver,
                new IntentFilter(StringTable.decodeString(804698887347616872L)));
        // Given the application context, not the activity, on every resume.
        ResumeHandler.onAppResumed(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        // The popup closes with this screen, and its timer ends before it could dismiss it.
        if (timer != null) timer.cancel();
        if (myDialog != null) myDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores selectedIndex in the outgoing state; on recreation onCreate reads an int from the
        // saved state and re-checks that menu position.
        outState.putInt(StringTable.decodeString(804703813675105384L), selectedIndex);
    }

    /**
     * Two presses within 2000 ms finish the screen. Example: first press at 10000 ms with the
     * field at 0 shows the toast and records 10000; a press at 11500 (difference 1500) finishes; a
     * press at 12500 instead (difference 2500) shows the toast again and records 12500. A gap of
     * exactly 2000 also finishes.
     */
    public void handleBackPress(){
       if (System.currentTimeMillis()-lastBackPressTime>2000){
           Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
           lastBackPressTime = System.currentTimeMillis();
       }else{
           finish();
       }
    }

    /**
     * The listener is attached after loadAd is called; d() makes the view visible, a load failure
     * hides it with GONE, and the other three callbacks do nothing.
     */
    public void loadBannerAd() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {

            @Override
            public void d() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void c() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void e() {
            }

            @Override
            public void a() {
            }
        });
    }
    /**
     * Fallback used when the status request gives no usable answer; without a connection it shows
     * a toast and sends nothing.
     */
    public final void checkConnectionAndRegister() {
        if (NetworkCheck.isConnect(MainActivity.this)) {
            sendFullRegistration();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_text), Toast.LENGTH_SHORT).show();
        }
    }

    public final void requestUserStatus() {
        // The device id is sent wrapped in double quotes. A body whose status equals the table
        // value leads to the token and id check below; a missing body or any other status leads to
        // a full registration, as does a network failure unless the call was canceled.
        userCall = ApiClient.createService().getUserToken("\"" + androidId + "\"");
        userCall.enqueue(new Callback<CallbackUser>() {
            @Override
            public void onResponse(Call<CallbackUser> call, Response<CallbackUser> response) {
                CallbackUser resp = response.body();
                if (resp != null && resp.status.equals(StringTable.decodeString(804688845714078824L))) {
                    user = resp.response;
                    String token = user.user_android_token;
                    String id = user.user_unique_id;
                    // When the server's token equals the one stored in preferences and its id
                    // equals this device's id, only a log line is written; any difference sends
                    // the short registration. A null stored token never equals the server's token,
                    // so it always takes the registration branch.
                    if (token.equals(prefs.getString(StringTable.decodeString(804706317641038952L), null)) && id.equals(androidId)) {
                        Log.d(StringTable.decodeString(804706274691365992L), StringTable.decodeString(804706248921562216L));
                    } else {
                        sendRegistration();
                    }
                } else {
                    checkConnectionAndRegister();
                }
            }

            @Override
            public void onFailure(Call<CallbackUser> call, Throwable t) {
                if (!call.isCanceled()) checkConnectionAndRegister();
            }

        });
    }

    /**
     * Nothing is sent while the preference token is null. user_os joins the name from
     * getAndroidVersionName, a table separator and the raw release, so this method shares that
     * method's parsing precondition; the six pairs outgrow the list's initial capacity of 1, which
     * just resizes.
     */
    public final void sendFullRegistration() {
        Log.d(StringTable.decodeString(804701090665839720L), StringTable.decodeString(804701047716166760L));
        String token_id = prefs.getString(StringTable.decodeString(804700948931918952L), null);
        String user_device = StringTable.decodeString(804700905982245992L);
        String user_os = getAndroidVersionName() + StringTable.decodeString(804700858737605736L) + Build.VERSION.RELEASE;
        String user_model = Build.MODEL;
        String user_brand = Build.MANUFACTURER;
        if (token_id != null) {
            List<NameValuePair> nameValuePairs = new ArrayList<>(1);
            nameValuePairs.add(new BasicNameValuePair(StringTable.decodeString(804700850147671144L), token_id));
            nameValuePairs.add(new BasicNameValuePair(StringTable.decodeString(804700768543292520L), androidId));
            nameValuePairs.add(new BasicNameValuePair(StringTable.decodeString(804700704118783080L), user_device));
            nameValuePairs.add(new BasicNameValuePair(StringTable.decodeString(804700631104339048L), user_os));
            nameValuePairs.add(new BasicNameValuePair(StringTable.decodeString(804700562384862312L), user_model));
            nameValuePairs.add(new BasicNameValuePair(StringTable.decodeString(804700485075450984L), user_brand));
            new HttpTask(null, MainActivity.this, StringTable.decodeString(804700377701268584L), nameValuePairs, false).execute();
            Log.d(StringTable.decodeString(804700098528394344L), StringTable.decodeString(804700029808917608L) + androidId);
        }
    }

    /**
     * Builds a dialog around a native ad, shows it with a per-second countdown, and closes it
     * after 40 seconds through the timer or earlier when the ad view's c() callback runs.
     */
    public final void showPopupAd() {
        View subView = LayoutInflater.from(MainActivity.this).inflate(R.layout.activity_pop, null);
        myDialog = new Dialog(this, R.style.CustomAlertDialog);
        myDialog.setContentView(subView);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(myDialog.getWindow().getAttributes());
        myDialog.getWindow().setAttributes(layoutParams);
        final TextView countTime = (TextView) subView.findViewById(R.id.counttime);
        new CountDownTimer(40000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 39999 ms shows 39 and 999 ms shows 0; onFinish
                // then replaces the number with a table string.
                countTime.setText(StringTable.decodeString(804706025583262824L) + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                countTime.setText(StringTable.decodeString(804705913914113128L));
            }
        }.start();

        mNativeExpressAdView = (NativeExpressAdView) subView.findViewById(R.id.adView);
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        mNativeExpressAdView.setVideoOptions(videoOptions);

        mVideoController = mNativeExpressAdView.getVideoController();
        mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                Log.d(getLogTag(), StringTable.decodeString(804705875259407464L));
                super.onVideoEnd();
            }
        });

        mNativeExpressAdView.setAdListener(new AdListener() {
            @Override
            public void d() {
                if (mVideoController.hasVideoContent()) {
                    Log.d(getLogTag(), StringTable.decodeString(804705755000323176L));
                } else {
                    Log.d(getLogTag(), StringTable.decodeString(804705566021762152L));
                }
            }
        });
        myDialog.show();
        // The 40000 ms delay matches the countdown length, so the dialog closes as the count ends;
        // the task cancels the timer after its single run, and onDestroy cancels it earlier if the
        // screen closes first.
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                myDialog.dismiss();
                timer.cancel();
            }
        }, 40000);

        // c() dismisses the dialog, letting it close before the 40 second timer fires.
        mNativeExpressAdView.setAdListener(new AdListener() {
            @Override
            public void c() {
              myDialog.dismiss();
                super.c();
            }
        }); mNativeExpressAdView.loadAd(new AdRequest.Builder().build());
        // Set after show: back presses and outside touches no longer close the dialog, leaving the
        // timer, c() and onDestroy as the ways shown here to close it.
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The dialog is always built but shown only when forceUpdate is true; with one button and no
     * cancel, the only way out is opening updateUrl, after which this activity finishes.
     */
    public final void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(StringTable.decodeString(804704380610788456L));
        builder.setMessage(StringTable.decodeString(804704350546017384L));
        builder.setIcon(R.drawable.ic_system_update_alt_black_24dp);
        builder.setCancelable(false);
        builder.setPositiveButton(StringTable.decodeString(804703843739876456L), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(StringTable.decodeString(804706141547379816L), Uri.parse(updateUrl));
                startActivity(intent);
                finish();
            }
        });
        if (forceUpdate){ builder.show();}
    }
    /**
     * Short registration used when the server's token or id differ from the local ones: it posts
     * only the stored token and androidId, and nothing at all if no token is stored.
     */
    public final void sendRegistration() {
        Log.d(StringTable.decodeString(804700021218983016L), StringTable.decodeString(804699978269310056L));
        String token_id = prefs.getString(StringTable.decodeString(804699870895127656L), null);
        if (token_id != null) {
            List<NameValuePair> nameValuePairs = new ArrayList<>(1);
            nameValuePairs.add(new BasicNameValuePair(StringTable.decodeString(804699827945454696L), token_id));
            nameValuePairs.add(new BasicNameValuePair(StringTable.decodeString(804699746341076072L), androidId));
            new HttpTask(null, MainActivity.this, StringTable.decodeString(804699681916566632L), nameValuePairs, false).execute();
            Log.d(StringTable.decodeString(804699411333626984L), StringTable.decodeString(804699342614150248L) + androidId);
        }
    }

}
