/*
 * Shows one channel's details, received through intent extras, and starts its playback in one of
 * several player screens. onCreate shows a setup dialog that cannot be cancelled and checks for a
 * set of installed packages. It then reads the extras and either fetches a user agent over the
 * network or takes a default one, and finally fills the toolbar, banner and description. The
 * channel fields and useragent are shared state, read later by the external-player button, the
 * favorites menu and openPlayerActivity. A local broadcast receiver built in onCreate is
 * registered in onResume and unregistered in onPause, and shows incoming messages as dialogs.
 */
package com.briritia.tv.lk.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.briritia.tv.lk.R;
import com.briritia.tv.lk.callbacks.CallBackUserAgent;
import com.briritia.tv.lk.databases.DatabaseHandlerFavorite;
import com.briritia.tv.lk.models.Channel;
import com.briritia.tv.lk.utils.NetworkCheck;

import dialogs.ReadMoreClickListener;

import java.util.List;

import lifecycle.ResumeHandler;

import androidx.appcompat.app.AlertDialog;

import app.network.ApiClient;

import images.ImageLoader;
import images.ImageRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.strings.StringTable;

import toasts.CustomToast;

public class ActivityDetailChannel extends AppCompatActivity {

    /**
     * Filled from intent extras in onCreate; stays null when the launching intent lacks that key.
     */
    public String channel_name;
    public String channel_category;
    public String channel_image;
    public String channel_url;
    public String channel_id;
    public String channel_type;
    public String channel_description;
    public String channel_youtube;
    /**
     * Read when the external-player button is tapped and when openPlayerActivity builds the stream
     * screen intent. It is set either to a decoded default in onCreate or to the fetched value in
     * fetchUserAgent, and is null until one of them runs.
     */
    public String useragent;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public AppBarLayout appBarLayout;
    public ImageView channel_banner;
    public ImageView play_button;
    public TextView channel_name_view;
    public TextView channel_category_view;
    public WebView channel_description_view;
    public Snackbar snackbar;
    public View parent_view;
    /**
     * Built in onCreate and registered only between onResume and onPause, so it receives nothing
     * while the activity is paused.
     */
    public BroadcastReceiver onNotice;

    public DatabaseHandlerFavorite mDatabaseHandlerFavorite;

    public FloatingActionButton fabMXplayer;

    /**
     * Holds the setup dialog from showSetupDialog. It has no buttons, so only the dismiss calls in
     * onCreate and fetchUserAgent close it.
     */
    public AlertDialog alertDialog;
    public AdView mAdView;

    /**
     * Kept so onDestroy can cancel a user-agent request that has not answered yet. It stays null
     * when onCreate takes the default user agent instead.
     */
    public Call<CallBackUserAgent> callbackCall = null;

    public ActivityDetailChannel() {
        // The decoded result is discarded; only the call itself runs at construction.
        StringTable.decodeString(804733058107423848L);
    }

    /**
     * Static bridge used by the banner and play-button listeners in populateDetails.
     */
    public static void openPlayer(ActivityDetailChannel activityDetailChannel) {
        activityDetailChannel.openPlayerActivity();

    }

    /**
     * Opens this screen for a channel, under the keys that onCreate reads.
     */
    public static void open(Context context, Channel channel) {
        // Each extra is written under the same decoded key that onCreate reads back. For example,
        // 804731928531025000L carries category_name here and is read into channel_category there.
        Intent intent = new Intent(context, ActivityDetailChannel.class);
        intent.putExtra(StringTable.decodeString(804731928531025000L), channel.category_name);
        intent.putExtra(StringTable.decodeString(804731838336711784L), channel.channel_id);
        intent.putExtra(StringTable.decodeString(804731773912202344L), channel.channel_name);
        intent.putExtra(StringTable.decodeString(804731700897758312L), channel.channel_image);
        intent.putExtra(StringTable.decodeString(804731623588346984L), channel.channel_url);
        intent.putExtra(StringTable.decodeString(804731554868870248L), channel.channel_description);
        intent.putExtra(StringTable.decodeString(804731451789655144L), channel.channel_type);
        intent.putExtra(StringTable.decodeString(804731378775211112L), channel.video_id);
        context.startActivity(intent);
    }

    /**
     * Static bridge used by the external-player button's failure path. It returns false, after
     * showing the install dialog, when the package is absent.
     */
    public static boolean checkAppInstalled(ActivityDetailChannel activityDetailChannel,
            String string) {
        return activityDetailChannel.isAppInstalled(string);
    }

    /**
     * Starts from true and turns false only when the package manager throws NameNotFoundException.
     * In that case it also shows showNotInstalledDialog as a side effect, so a caller that only
     * wants the boolean still gets the dialog.
     */
    public final boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean isInstalled = true;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
            showNotInstalledDialog();
        }
        return isInstalled;
    }

    /**
     * Silent check with no dialog. Any package known to the package manager returns true, and
     * NameNotFoundException returns false.
     */
    public final boolean isPackageAvailable(String packageName,
            PackageManager packageManager) {
        try {
            packageManager.getPackageGids(packageName);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        parent_view = findViewById(android.R.id.content);
        // The int extra is read and the result discarded.
        getIntent().getIntExtra(StringTable.decodeString(804732959323176040L), 0);

        // Must run before the user-agent branch below, because both the default branch and
        // fetchUserAgent dismiss alertDialog, which is assigned only here.
        showSetupDialog();
        // each installed package from this list blocks the screen with a closing dialog
        boolean app_installed = isPackageAvailable(StringTable.decodeString(804732942143306856L), getPackageManager());
        boolean app_installed2 = isPackageAvailable(StringTable.decodeString(804732830474157160L), getPackageManager());
        boolean app_installed3 = isPackageAvailable(StringTable.decodeString(804732735984876648L), getPackageManager());
        boolean app_installed4 = isPackageAvailable(StringTable.decodeString(804732624315726952L), getPackageManager());
        boolean app_installed5 = isPackageAvailable(StringTable.decodeString(804732499761675368L), getPackageManager());
        boolean app_installed6 = isPackageAvailable(StringTable.decodeString(804732370912656488L), getPackageManager());
        boolean app_installed7 = isPackageAvailable(StringTable.decodeString(804732211998866536L), getPackageManager());
        boolean app_installed9 = isPackageAvailable(StringTable.decodeString(804732117509586024L), getPackageManager());
        boolean app_installed1 = isPackageAvailable(StringTable.decodeString(804732031610240104L), getPackageManager());

        // Each of the nine blocks below differs only in the flag it tests and the message resource
        // it shows. The dialog cannot be cancelled with back, and its only button finishes the
        // activity and ends the process. The order of the blocks matches the variables, not their
        // names: app_installed1, then 9, 7, 6, 5, 4, 3, 2, and finally app_installed. show does
        // not wait, so onCreate keeps building the screen beneath any dialog shown here.
        if (app_installed1 == true) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.notallowed);
            builder.setTitle(getResources().getString(R.string.msg_oops));
            builder.setCancelable(false);
            builder.setMessage(getResources().getString(R.string.MosVidh7));
            builder.setNegativeButton(getResources().getString(R.string.option_mbyll), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                    System.exit(0);
                }
            });
            builder.show();
        }

        if (app_installed9 == true) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.notallowed);
            builder.setTitle(getResources().getString(R.string.msg_oops));
            builder.setCancelable(false);
            builder.setMessage(getResources().getString(R.string.MosVidh9));
            builder.setNegativeButton(getResources().getString(R.string.option_mbyll), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                    System.exit(0);
                }
            });
            builder.show();
        }

        if (app_installed7 == true) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.notallowed);
            builder.setTitle(getResources().getString(R.string.msg_oops));
            builder.setCancelable(false);
            builder.setMessage(getResources().getString(R.string.MosVidh8));
            builder.setNegativeButton(getResources().getString(R.string.option_mbyll), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                    System.exit(0);
                }
            });
            builder.show();
        }

        if (app_installed6 == true) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.notallowed);
            builder.setTitle(getResources().getString(R.string.msg_oops));
            builder.setCancelable(false);
            builder.setMessage(getResources().getString(R.string.MosVidh3));
            builder.setNegativeButton(getResources().getString(R.string.option_mbyll), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                    System.exit(0);
                }
            });
            builder.show();
        }

        if (app_installed5 == true) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.notallowed);
            builder.setTitle(getResources().getString(R.string.msg_oops));
            builder.setCancelable(false);
            builder.setMessage(getResources().getString(R.string.MosVidh4));
            builder.setNegativeButton(getResources().getString(R.string.option_mbyll), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                    System.exit(0);
                }
            });
            builder.show();
        }

        if (app_installed4 == true) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.notallowed);
            builder.setTitle(getResources().getString(R.string.msg_oops));
            builder.setCancelable(false);
            builder.setMessage(getResources().getString(R.string.MosVidh5));
            builder.setNegativeButton(getResources().getString(R.string.option_mbyll), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                    System.exit(0);
                }
            });
            builder.show();
        }

        if (app_installed3 == true) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.notallowed);
            builder.setTitle(getResources().getString(R.string.msg_oops));
            builder.setCancelable(false);
            builder.setMessage(getResources().getString(R.string.MosVidh6));
            builder.setNegativeButton(getResources().getString(R.string.option_mbyll), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                    System.exit(0);
                }
            });
            builder.show();
        }

        if (app_installed2 == true) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.notallowed);
            builder.setTitle(getResources().getString(R.string.msg_oops));
            builder.setCancelable(false);
            builder.setMessage(getResources().getString(R.string.MosVidhH));
            builder.setNegativeButton(getResources().getString(R.string.option_mbyll), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                    System.exit(0);
                }
            });
            builder.show();
        }

        if (app_installed == true) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.notallowed);
            builder.setTitle(getResources().getString(R.string.msg_oops));
            builder.setCancelable(false);
            builder.setMessage(getResources().getString(R.string.MosVidh));
            builder.setNegativeButton(getResources().getString(R.string.option_mbyll), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                    System.exit(0);
                }
            });
            builder.show();
        }

        // Ad setup and the favorites database come before the extras are read; neither depends on
        // the channel fields.
        initAds();

        setupEmpty();
        mDatabaseHandlerFavorite = new DatabaseHandlerFavorite(getApplicationContext());

        // The button's handler reads channel_url, channel_name and useragent at tap time, so it
        // sees whatever values onCreate and fetchUserAgent have set by then.
        fabMXplayer = (FloatingActionButton) findViewById(R.id.mxplayer);
        fabMXplayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PackageManager packageManager = getPackageManager();

                try {
                    // getLaunchIntentForPackage returns null when the package is not installed.
                    // setDataAndType on the next line then throws, and the catch below turns that
                    // into the not-installed dialog.
                    Intent intent = packageManager.getLaunchIntentForPackage(StringTable.decodeString(804735149756497000L));
                    intent.setDataAndType(Uri.parse(channel_url), StringTable.decodeString(804735038087347304L));

                    // Two-element array that pairs a decoded string with the current useragent,
                    // passed to the launched app as one extra.
                    String[] tvApp = {StringTable.decodeString(804734909238328424L), useragent};
                    intent.putExtra(StringTable.decodeString(804734861993688168L), true);
                    intent.putExtra(StringTable.decodeString(804734814749047912L), channel_name
                            + StringTable.decodeString(804734788979244136L));
                    intent.putExtra(StringTable.decodeString(804734728849701992L), tvApp);
                    // setClassName replaces the component of the launch intent, so the data, type
                    // and extras above go to that specific class of the package.
                    intent.setClassName(StringTable.decodeString(804734694489963624L),
                            StringTable.decodeString(804734582820813928L));
                    if (intent != null) {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // Any exception in the block lands here, not only a missing package.
                    // checkAppInstalled shows the install dialog only if the package lookup itself
                    // fails.
                    checkAppInstalled(ActivityDetailChannel.this,
                            StringTable.decodeString(804734406727154792L));
                }
            }
        });

        // Reads back the eight extras written by open, one field per key. A key that is absent
        // leaves its field null.
        final Intent intent = getIntent();
        if (intent != null) {
            channel_category = intent.getStringExtra(StringTable.decodeString(804731928531025000L));
            channel_id = intent.getStringExtra(StringTable.decodeString(804731838336711784L));
            channel_name = intent.getStringExtra(StringTable.decodeString(804731773912202344L));
            channel_image = intent.getStringExtra(StringTable.decodeString(804731700897758312L));
            channel_url = intent.getStringExtra(StringTable.decodeString(804731623588346984L));
            channel_description = intent.getStringExtra(StringTable.decodeString(804731554868870248L));
            channel_type = intent.getStringExtra(StringTable.decodeString(804731451789655144L));
            channel_youtube = intent.getStringExtra(StringTable.decodeString(804731378775211112L));
        }

        // When the URL contains the decoded marker, the setup dialog stays up until fetchUserAgent
        // answers. Otherwise a decoded default user agent is used and the dialog is closed at
        // once.
        if (channel_url.contains(StringTable.decodeString(804731322940636264L))) {
            fetchUserAgent();
        } else {
            useragent = StringTable.decodeString(804731279990963304L);
            alertDialog.dismiss();
        }

        // The toolbar and the view lookups below must come before populateDetails, which writes
        // into channel_banner, play_button and the text and web views.
        setupToolbar();

        channel_banner = (ImageView) findViewById(R.id.channel_image);
        play_button = (ImageView) findViewById(R.id.ply);
        channel_name_view = (TextView) findViewById(R.id.channel_name);
        channel_category_view = (TextView) findViewById(R.id.channel_category);
        channel_description_view = (WebView) findViewById(R.id.channel_description);

        populateDetails();

        // Only intents whose action equals the decoded value are handled; any other action
        // registered in onResume reaches this method and is ignored.
        onNotice = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (action.equals(StringTable.decodeString(804734282173103208L))) {

                    String msg_type = intent.getStringExtra(StringTable.decodeString(804734209158659176L));
                    String msg_title = intent.getStringExtra(StringTable.decodeString(804734196273757288L));
                    String msg_content = intent.getStringExtra(StringTable.decodeString(804734170503953512L));
                    String msg_link = intent.getStringExtra(StringTable.decodeString(804734136144215144L));
                    boolean not_is_video;

                    LayoutInflater mLayoutInflater;
                    View mView;
                    mLayoutInflater = LayoutInflater.from(ActivityDetailChannel.this);
                    mView = mLayoutInflater.inflate(R.layout.custom_dialog, null);

                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityDetailChannel.this);
                    builder.setView(mView);

                    TextView content_sub = (TextView) mView.findViewById(R.id.title);
                    TextView content_detail = (TextView) mView.findViewById(R.id.message);
                    ImageView imgView = (ImageView) mView.findViewById(R.id.big_image);

                    // A message without a type extra shows nothing. Otherwise the title is set,
                    // and the type decides which buttons the dialog gets.
                    if (msg_type != null) {
                        // True when the type equals one decoded value. That case gets only an OK
                        // button; every other type gets a read-more and a dismiss button.
                        not_is_video = msg_type.equals(StringTable.decodeString(804734093194542184L));

                        content_sub.setText(msg_title);

                        if (not_is_video) {
                            String desc = msg_content;
                            content_detail.setText(Html.fromHtml(desc));
                            // load image thumbnail
                            String url_thumb = msg_link;
                            // The link is turned into a thumbnail address by replacing one decoded
                            // substring with another before it is loaded into the dialog image.
                            url_thumb = url_thumb.replace(StringTable.decodeString(804734084604607592L),
                                    StringTable.decodeString(804734076014673000L));

                            ImageRequest request = ImageLoader.with(ActivityDetailChannel.this).load(url_thumb);
                            request.placeholder(R.drawable.ic_thumbnail);
                            request.into(imgView);
                            // only the close button
                            builder.setPositiveButton(getResources().getString(R.string.option_ok), null);
                        } else {
                            String desc = msg_content;
                            content_detail.setText(Html.fromHtml(desc));
                            // load image thumbnail
                            String url_thumb = msg_link;
                            url_thumb = url_thumb.replace(StringTable.decodeString(804734058834803816L),
                                    StringTable.decodeString(804734050244869224L));
                            ImageRequest request = ImageLoader.with(ActivityDetailChannel.this).load(url_thumb);
                            request.placeholder(R.drawable.ic_thumbnail);
                            request.into(imgView);
                            // ReadMoreClickListener receives the message type and handles the
                            // positive button; the negative button only closes the dialog.
                            builder.setPositiveButton(getResources().getString(R.string.option_read_more),
                                    new ReadMoreClickListener(this, msg_type));
                            builder.setNegativeButton(getResources().getString(R.string.option_dismis), null);
                        }

                        // Not cancellable, so the message can be closed only through its buttons.
                        builder.setCancelable(false);
                        builder.show();

                    }

                }
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        switch (id) {
            case R.id.fav:

                // Toggles the favorite. With no stored row for channel_id, a Channel built from
                // all eight current fields is added. With a row whose id matches, it is removed.
                // For example, for channel "42" the first tap finds an empty list and adds it, and
                // the second tap finds the row with id "42" and removes it.
                List<Channel> Favorite = mDatabaseHandlerFavorite.getFavRow(channel_id);

                if (Favorite.size() == 0) {
                    // The constructor takes the fields in the same order as the Channel fields
                    // copied in open: category, id, name, image, url, description, type, video id.
                    Channel acontact = new Channel(channel_category, channel_id, channel_name, channel_image, channel_url, channel_description, channel_type, channel_youtube);
                    mDatabaseHandlerFavorite.AddtoFavorite(acontact);
                    // parent_view is android.R.id.content, set in onCreate, so the snackbar
                    // anchors to the whole screen.
                    snackbar = Snackbar.make(parent_view, getResources().getString(R.string.favorite_added), Snackbar.LENGTH_SHORT);
                    snackbar.show();
                } else {
                    if (Favorite.get(0).getChannel_id().equals(channel_id)) {
                        mDatabaseHandlerFavorite.RemoveFav(new Channel(channel_id));
                        snackbar = Snackbar.make(parent_view, getResources().getString(R.string.favorite_removed), Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    }
                }

                return true;
            case R.id.share:
                // untuk kompitabilitas html gunakan Html.fromHtml(); dari sumber string.xml
                String share_title = Html.fromHtml(getResources().getString(R.string.share_title)).toString();
                String shared_content = Html.fromHtml(getResources().getString(R.string.share_content)).toString();
                Intent intent = new Intent();
                intent.setAction(StringTable.decodeString(804728183319542888L));
                // The shared text is title, a decoded separator, content, another decoded
                // separator, and this app's package name.
                intent.putExtra(StringTable.decodeString(804728067355425896L), share_title +
                        StringTable.decodeString(804727955686276200L) +
                        shared_content +
                        StringTable.decodeString(804727942801374312L) +
                        getPackageName());
                intent.setType(StringTable.decodeString(804727732347976808L));
                startActivity(intent);
                return true;
            case android.R.id.home:
                // The toolbar's up arrow, enabled in setupToolbar, behaves like the back button.
                onBackPressed();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(menuItem);

    }

    @Override
    public void onPause() {
        // LocalBroadcastManager removes every filter registered for onNotice in one call, which
        // covers both registrations made in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onNotice);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // onNotice is registered under two action filters. Because onPause removed both, each
        // resume registers them fresh without duplicates.
        LocalBroadcastManager.getInstance(this).registerReceiver(onNotice,
                new IntentFilter(StringTable.decodeString(804727685103336552L))
        );
        LocalBroadcastManager.getInstance(this).registerReceiver(onNotice,
                new IntentFilter(StringTable.decodeString(804727594909023336L))
        );
        // Called on every resume, after the receiver is in place.
        ResumeHandler.onAppResumed(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        // A user agent still on its way is dropped, so its answer touches no destroyed screen.
        if (callbackCall != null) callbackCall.cancel();
        super.onDestroy();
    }

    /**
     * The dialog has no buttons and cannot be cancelled, so the screen stays covered until code
     * dismisses alertDialog.
     */
    public final void showSetupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(StringTable.decodeString(804731215566453864L));
        builder.setMessage(StringTable.decodeString(804731168321813608L));
        builder.setCancelable(false);
        alertDialog = builder.show();
    }

    /**
     * Shown when an external player package cannot be found. Install opens a view of the resource
     * URI, and No finishes this activity. The dialog cannot be cancelled, so one of the two must
     * be chosen.
     */
    public void showNotInstalledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_delete);
        builder.setTitle(getResources().getString(R.string.msg_notinstalled));
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.please_install));
        builder.setPositiveButton(getResources().getString(R.string.intall), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                // Opens the decoded action on the URI taken from R.string.mxplayer; the activity
                // stays open behind it.
                Intent intent = new Intent(StringTable.decodeString(804734033065000040L),
                        Uri.parse(getString(R.string.mxplayer)));
                startActivity(intent);

            }
        });
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
            }
        });

        builder.show();
    }

    public void initAds() {
        // The ad view's visibility follows the listener: d makes it visible, and a failed load
        // hides it so it takes no space.
        mAdView = (AdView) findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void d() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void a() {
            }

            @Override
            public void c() {
            }

            @Override
            public void e() {
            }
        });
    }

    /**
     * Has an empty body, so the call in onCreate has no effect.
     */
    public final void setupEmpty() {

    }

    public void populateDetails() {

        //memasukan judul channel
        channel_name_view.setText(channel_name);
        //Memasukan kategori channel
        channel_category_view.setText(channel_category);
        //cek jenis streaming
        ImageRequest request;
        // For the decoded channel type, the banner URL is a decoded prefix, channel_youtube and a
        // decoded suffix. Every other type, including a null one, uses a different decoded prefix
        // followed by channel_image.
        if (channel_type != null && channel_type.equals(StringTable.decodeString(804731078127500392L))) {
            request = ImageLoader.with(this)
                    .load(StringTable.decodeString(804731043767762024L)
                            + channel_youtube + StringTable.decodeString(804730923508677736L));
        } else {
            request = ImageLoader.with(this)
                    .load(StringTable.decodeString(804730859084168296L)
                            + channel_image);
        }
        // The placeholder is set on the request before into, which attaches it to the banner view.
        request.placeholder(R.drawable.ic_thumbnail);
        request.into(channel_banner);
        // The play button and the banner both start playback through openPlayer, so either tap
        // leads to openPlayerActivity.
        play_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayer(ActivityDetailChannel.this);

            }
        });

        channel_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayer(ActivityDetailChannel.this);

            }
        });
        //deskripsi form
        channel_description_view.setBackgroundColor(Color.parseColor(
                StringTable.decodeString(804730627155934312L)));
        // The description view is made non-focusable, so it does not take focus from the other
        // controls.
        channel_description_view.setFocusableInTouchMode(false);
        channel_description_view.setFocusable(false);
        channel_description_view.getSettings().setDefaultTextEncodingName(StringTable.decodeString(804730592796195944L));
        channel_description_view.getSettings().setDefaultFontSize(getResources().getInteger(R.integer.font_size));
        String mimeType = StringTable.decodeString(804730567026392168L);
        String encoding = StringTable.decodeString(804730459652209768L);
        String htmlText = channel_description;
        // The stored description is wrapped between a decoded prefix and suffix to form one HTML
        // document. It is loaded with a null base URL, so the text has no page origin of its own.
        String text = StringTable.decodeString(804730433882405992L) + htmlText
                + StringTable.decodeString(804730098874956904L);
        channel_description_view.loadDataWithBaseURL(null, text, mimeType, encoding, null);
    }

    public final void openPlayerActivity() {

        Intent intent;

        PackageManager packageManager = this.getPackageManager();

        // Both branches make the same choice and differ only in the screen used for plain streams:
        // ActivityPhoneScreen when the decoded system feature is present, ActivityTvScreen
        // otherwise.
        if (packageManager.hasSystemFeature(StringTable.decodeString(804730034450447464L))) {

            Log.d(StringTable.decodeString(804729909896395880L), StringTable.decodeString(804729823997049960L));
            //make sure internet is on
            if (NetworkCheck.isNetworkAvailable(this)) {
                //open player here
                if (channel_type != null && channel_type.equals(StringTable.decodeString(804729708032932968L))) {
                    intent = new Intent(this, ActivityYoutubePlayer.class);
                    intent.putExtra(StringTable.decodeString(804729673673194600L),
                            channel_youtube);
                } else if (channel_url != null && channel_url.startsWith(StringTable.decodeString(804729660788292712L))) {
                    intent = new Intent(this, ActivityRtmpPlayer.class);
                    intent.putExtra(StringTable.decodeString(804729626428554344L),
                            channel_url);
                } else {
                    // Plain streams get the URL, the current useragent, a true flag, the image and
                    // the name. If the fetch has not answered yet, useragent is still null here.
                    intent = new Intent(this, ActivityPhoneScreen.class);
                    intent.putExtra(StringTable.decodeString(804729609248685160L),
                            channel_url);
                    intent.putExtra(StringTable.decodeString(804729592068815976L),
                            useragent);
                    intent.putExtra(StringTable.decodeString(804729544824175720L),
                            true);
                    intent.putExtra(StringTable.decodeString(804729527644306536L),
                            channel_image);
                    intent.putExtra(StringTable.decodeString(804729510464437352L),
                            channel_name);
                }

                startActivity(intent);

                // Runs after startActivity on each successful launch; its body is empty.
                onPlayerLaunched();

            } else {//no internet
                // Without a network, no player is started and only the toast is shown.
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.network_required), Toast.LENGTH_SHORT).show();
            }
        } else {
            //make sure internet is on
            if (NetworkCheck.isNetworkAvailable(this)) {

                // Same three-way choice as above: the YouTube player for the decoded type, the
                // RTMP player for the decoded URL prefix, and otherwise a screen that receives
                // URL, user agent, flag, image and name.
                if (channel_type != null && channel_type.equals(StringTable.decodeString(804729488989600872L))) {
                    intent = new Intent(this, ActivityYoutubePlayer.class);
                    intent.putExtra(StringTable.decodeString(804729454629862504L),
                            channel_youtube);
                } else if (channel_url != null && channel_url.startsWith(StringTable.decodeString(804729441744960616L))) {
                    intent = new Intent(this, ActivityRtmpPlayer.class);
                    intent.putExtra(StringTable.decodeString(804729407385222248L),
                            channel_url);
                } else {
                    intent = new Intent(this, ActivityTvScreen.class);
                    intent.putExtra(StringTable.decodeString(804729390205353064L),
                            channel_url);
                    intent.putExtra(StringTable.decodeString(804729373025483880L),
                            useragent);
                    intent.putExtra(StringTable.decodeString(804729325780843624L),
                            true);
                    intent.putExtra(StringTable.decodeString(804729308600974440L),
                            channel_image);
                    intent.putExtra(StringTable.decodeString(804729291421105256L),
                            channel_name);
                }

                startActivity(intent);
                onPlayerLaunched();

            } else {//no internet
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.network_required), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void setupToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The action bar exists only after setSupportActionBar; the null check covers a theme that
        // provides none.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(StringTable.decodeString(804731086717434984L));
        }

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // Starts with a decoded title while expanded; the listener below switches it when the bar
        // fully collapses.
        collapsingToolbarLayout.setTitle(StringTable.decodeString(804731082422467688L));

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public boolean mIsShow = false;
            // -1 means the scroll range is not known yet. It is read once from the layout on the
            // first offset change and then reused.
            public int mScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (mScrollRange == -1) {
                    mScrollRange = appBarLayout.getTotalScrollRange();
                }

                // A sum of zero means fully collapsed. With a range of 300, an offset of -300
                // gives 0, so the category becomes the title and mIsShow is set. Then -120 gives
                // 180 with mIsShow true, so the decoded title returns and mIsShow clears. Further
                // offsets skip setTitle until the bar collapses again.
                if (mScrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle(channel_category);
                    mIsShow = true;
                } else if (mIsShow) {
                    collapsingToolbarLayout.setTitle(StringTable.decodeString(804733917100883048L));
                    mIsShow = false;
                }
            }
        });
    }

    /**
     * Has an empty body; openPlayerActivity calls it after each player launch.
     */
    public final void onPlayerLaunched() {
    }

    /**
     * Requests the user agent asynchronously while the setup dialog is showing. Only a successful
     * response stores useragent and dismisses the dialog. A non-success response or a transport
     * failure dismisses it too, shows a message and finishes the activity; a call cancelled by
     * onDestroy does nothing.
     */
    public void fetchUserAgent() {
        callbackCall = ApiClient.createService().getUserAgent();
        callbackCall.enqueue(new Callback<CallBackUserAgent>() {
            @Override
            public void onResponse(Call<CallBackUserAgent> call, Response<CallBackUserAgent> response) {
                // The body is read before the success check but used only in the success branch.
                CallBackUserAgent resp = response.body();
                if (response.isSuccessful()) {
                    useragent = resp.useragent;
                    Log.d(StringTable.decodeString(804733912805915752L), resp.useragent);
                    // The user agent is stored before the dialog closes, so a tap on the freshly
                    // uncovered buttons already sees the fetched value.
                    alertDialog.dismiss();
                } else {
                    // A response with an error status is handled like a failure: the dialog
                    // closes, a message shows, and the screen finishes.
                    alertDialog.dismiss();
                    CustomToast.makeText(ActivityDetailChannel.this,
                            StringTable.decodeString(804733891331079272L),
                            1).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CallBackUserAgent> call, Throwable t) {
                // Cancellation from onDestroy arrives here. Returning early avoids touching the
                // dialog or finishing an activity that is already being destroyed.
                if (call.isCanceled()) return;
                alertDialog.dismiss();
                CustomToast.makeText(ActivityDetailChannel.this,
                        StringTable.decodeString(804733865561275496L), 1).show();
                // Any other transport failure closes the dialog, shows a decoded message and ends
                // the screen, because playback depends on the user agent.
                finish();
            }
        });
    }


}
