/*
 * Shows the detail screen for one channel. The intent supplies a title, a media URL and a channel
 * id. The media URL decides whether a user agent is fixed locally or fetched from the API while a
 * non-cancelable progress dialog blocks the screen. The floating button hands the media URL, title
 * and user agent to an external player app. In parallel, startLoading fetches the channel record
 * by id and fills the name, category, thumbnail and HTML description. The nullable channel field
 * and the two Call fields are shared: menu and toolbar code read channel, and onDestroy cancels
 * the calls.
 */
package com.briritia.tv.lk.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.briritia.tv.lk.R;
import com.briritia.tv.lk.callbacks.CallBackUserAgent;
import com.briritia.tv.lk.callbacks.CallbackChannelDetail;
import com.briritia.tv.lk.databases.DatabaseHandlerFavorite;
import com.briritia.tv.lk.models.Channel;
import com.briritia.tv.lk.utils.NetworkCheck;

import app.network.ApiClient;

import app.strings.StringTable;

import dialog.AppDialog;

import images.ImageLoader;
import images.ImageRequest;

import toasts.CustomToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityOneSignalDetail extends AppCompatActivity {

    public AppBarLayout appBar;
    public CollapsingToolbarLayout collapsingToolbar;
    /**
     * Built non-cancelable in initProgressDialog. Every path that keeps this screen open dismisses
     * it only after userAgent has been assigned, so the player button cannot be pressed before
     * that.
     */
    public AppDialog progressDialog;
    public View rootView;

    /**
     * Title and mediaURL come from intent extras. userAgent is either a fixed decoded value or the
     * API answer, and becomes the second entry of the header array sent to the external player.
     */
    public String Title,mediaURL,userAgent;
    public FloatingActionButton mxPlayerButton;

    public View parentLayout;
    public CoordinatorLayout contentLayout;
    public ImageView channelImage;
    public TextView channelNameView, channelCategoryView;
    public WebView descriptionView;
    public View progressLayout;

    /**
     * Passed to getPostDetail; it must be read from the intent before startLoading runs.
     */
    public String channelId;
    /**
     * Replaced on every startLoading, including retries, so onDestroy cancels only the latest
     * request.
     */
    public Call<CallbackChannelDetail> channelDetailCall = null;
    /**
     * Stays null until a detail response with the expected status arrives. The share action, the
     * toolbar title listener and bindChannelDetails all read it.
     */
    public Channel channel;
    public AdView adView;
    /**
     * Not reassigned anywhere in this class; it is forwarded only to ActivityTvScreen.
     */
    public boolean autoPlay = true;


    public Call<CallBackUserAgent> userAgentCall = null;


    @Override
    public void onBackPressed() {
       // Back opens MainActivity instead of returning to the previous screen. finish() then
       // removes this screen from the task so it is not reached again by back.
       startActivity(new Intent(getApplicationContext(), MainActivity.class));
    finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notif_detail);

        // get root view
        rootView = findViewById(android.R.id.content);
        // Must run before the mediaURL branch below, because both branches dismiss progressDialog
        // and would otherwise touch a null field.
        initProgressDialog();

        initAds();
        initReserved();


        Intent intent = getIntent();
        if(intent!=null){

            intent.getStringExtra(StringTable.decode(804721423041018984L));
            intent.getStringExtra(StringTable.decode(804721332846705768L));
            Title    = intent.getStringExtra(StringTable.decode(804721268422196328L));
            intent.getStringExtra(StringTable.decode(804721195407752296L));
            mediaURL        = intent.getStringExtra(StringTable.decode(804721118098340968L));
            intent.getStringExtra(StringTable.decode(804721049378864232L));
            intent.getStringExtra(StringTable.decode(804720946299649128L));
            intent.getStringExtra(StringTable.decode(804720873285205096L));

        }

        // Only URLs containing the decoded marker need a server-supplied user agent. Any other URL
        // gets a fixed value, and the dialog closes at once.
        if(mediaURL.contains(StringTable.decode(804720817450630248L))){
            fetchUserAgent();
        }else{
            userAgent=StringTable.decode(804720774500957288L);
            progressDialog.dismiss();
        }

        setupToolbar();


        new DatabaseHandlerFavorite(getApplicationContext());



        mxPlayerButton = findViewById(R.id.mxplayer);
        // Builds an explicit launch intent for the external player: the media URL with a fixed
        // MIME type, a title extra, and a header array. When the package has no launch intent,
        // getLaunchIntentForPackage returns null and the next call throws. Control then reaches
        // the catch block, which checks the package and may show the install prompt.
        mxPlayerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PackageManager pm = getPackageManager();
                try {
                    Intent in =  pm.getLaunchIntentForPackage(StringTable.decode(804722702941273192L));
                    in.setDataAndType(Uri.parse(mediaURL),StringTable.decode(804722591272123496L));
                    // Two-element array: a fixed decoded entry followed by userAgent.
                    String [] list=new String[]{StringTable.decode(804722496782842984L),userAgent};
                    in.putExtra(StringTable.decode(804722449538202728L), Title+StringTable.decode(804722423768398952L));
                    in.putExtra(StringTable.decode(804722346458987624L), list);
                    in.setClassName(StringTable.decode(804722312099249256L), StringTable.decode(804722200430099560L));
                    if ((in != null)) {
                        startActivity(in);
                    }
                }catch (Exception e){
                    isPackageInstalled(StringTable.decode(804722024336440424L));
                }
            }
        });





        channelId = intent.getStringExtra(StringTable.decode(804720710076447848L));
        parentLayout = findViewById(R.id.lyt_parent);
        contentLayout = findViewById(R.id.lyt_content);
        progressLayout = findViewById(R.id.lyt_progress);
        channelImage = findViewById(R.id.channel_image);
        channelNameView = findViewById(R.id.channel_name);
        channelCategoryView = findViewById(R.id.channel_category);
        descriptionView = findViewById(R.id.channel_description);

        // Runs only after the layout views are looked up, because showErrorState changes
        // contentLayout and progressLayout.
        startLoading();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.share:
                String channel_name, text_plain;
                // channel is set only after a successful detail response, so nothing is shared
                // before that response has arrived.
                if (channel == null) return true;
                // Html.fromHtml turns the share title plus channel name into plain text. The share
                // text then joins it with the share content and this app's package name.
                channel_name = Html.fromHtml(getResources().getString(R.string.share_title) + StringTable.decode(804718425153846376L) + ""+channel.channel_name+"").toString();
                text_plain         = Html.fromHtml(getResources().getString(R.string.share_content)).toString();
                Intent intent = new Intent();
                intent.setAction(StringTable.decode(804718416563911784L));
                intent.putExtra(StringTable.decode(804718300599794792L), channel_name+StringTable.decode(804718188930645096L)+text_plain+StringTable.decode(804718176045743208L)+getPackageName());
                intent.setType(StringTable.decode(804717965592345704L));
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        // Calls still on their way are dropped, so their answers touch no destroyed screen.
        if (userAgentCall != null) userAgentCall.cancel();
        if (channelDetailCall != null) channelDetailCall.cancel();
        super.onDestroy();
    }

    public final void initReserved() {

    }

    public final void initProgressDialog() {
        // builder.show() both displays the dialog and returns the instance kept in progressDialog
        // for later dismissal.
        AppDialog.Builder builder = new AppDialog.Builder(this);
        builder.setTitle(StringTable.decode(804718554002865256L));
        builder.setMessage(StringTable.decode(804718506758225000L));
        builder.setCancelable(false);
        progressDialog = builder.show();
    }

    /**
     * Called only from a successful detail response, so channel is non-null here.
     */
    public void bindChannelDetails(){
        channelNameView.setText(channel.channel_name);
        channelCategoryView.setText(channel.category_name);

        // The thumbnail source depends on channel_type. For the matching type, the URL wraps
        // video_id between two fixed pieces. Otherwise a fixed prefix is joined to channel_image.
        // Either way, ic_thumbnail shows until the image loads.
        if(channel.channel_type!=null && channel.channel_type.equals(StringTable.decode(804720684306644072L))){
            ImageRequest imgReq = ImageLoader.with(ActivityOneSignalDetail.this).load(StringTable.decode(804720649946905704L)+channel.video_id+StringTable.decode(804720529687821416L));
            imgReq.placeholder(R.drawable.ic_thumbnail);
            imgReq.into(channelImage);
        }else{
            ImageRequest imgReq = ImageLoader.with(ActivityOneSignalDetail.this).load(StringTable.decode(804720465263311976L) + channel.channel_image);
            imgReq.placeholder(R.drawable.ic_thumbnail);
            imgReq.into(channelImage);
        }

        // Picks a player per click, and only with a network connection; otherwise a toast is
        // shown. A matching channel_type goes to ActivityYoutubePlayer with video_id. A
        // channel_url with the decoded prefix goes to ActivityRtmpPlayer. Everything else goes to
        // ActivityTvScreen with the URL and autoPlay.
        channelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkCheck.isNetworkAvailable(ActivityOneSignalDetail.this)) {
                    Intent intent = null;
                    if(channel.channel_type!=null && channel.channel_type.equals(StringTable.decode(804721779523304552L))){
                        intent = new Intent(ActivityOneSignalDetail.this, ActivityYoutubePlayer.class);
                        intent.putExtra(StringTable.decode(804721745163566184L), channel.video_id);
                    }else if(channel.channel_url!=null && channel.channel_url.startsWith(StringTable.decode(804721732278664296L))){
                        intent = new Intent(ActivityOneSignalDetail.this, ActivityRtmpPlayer.class);
                        intent.putExtra(StringTable.decode(804721697918925928L), channel.channel_url);
                    }else{
                        intent = new Intent(ActivityOneSignalDetail.this, ActivityTvScreen.class);
                        intent.putExtra(StringTable.decode(804721680739056744L), channel.channel_url);
                        intent.putExtra(StringTable.decode(804721663559187560L), autoPlay);
                    }
                    startActivity(intent);
                    onPlayerLaunched();
                }else{
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.network_required),Toast.LENGTH_SHORT).show();
                }
            }
        });

        descriptionView.setBackgroundColor(Color.parseColor(StringTable.decode(804720233335077992L)));
        // Neither focusable flag is set, so the description WebView cannot take focus, including
        // in touch mode.
        descriptionView.setFocusableInTouchMode(false);
        descriptionView.setFocusable(false);
        WebSettings webSettings = descriptionView.getSettings();
        webSettings.setDefaultTextEncodingName(StringTable.decode(804720198975339624L));
        webSettings.setDefaultFontSize(getResources().getInteger(R.integer.font_size));
        String mimeType = StringTable.decode(804720173205535848L);
        String encoding = StringTable.decode(804720065831353448L);
        String htmlText = channel.channel_description;
        // The description is wrapped between a fixed prefix and suffix before loading. A null
        // channel_description is concatenated as the text "null".
        String text = StringTable.decode(804720040061549672L) + htmlText + StringTable.decode(804719705054100584L);
        // A null base URL and a null history URL load the wrapped markup as a standalone page.
        descriptionView.loadDataWithBaseURL(null, text, mimeType, encoding, null);
    }

    /**
     * Non-cancelable, so the user must choose. The positive button opens the URI from
     * R.string.mxplayer with a decoded action; the negative button finishes this screen.
     */
    public void showInstallPrompt(){
        AppDialog.Builder builder = new AppDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_delete);
        builder.setTitle(getResources().getString(R.string.msg_notinstalled));
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.please_install));
        builder.setPositiveButton(getResources().getString(R.string.intall),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(StringTable.decode(804721912667290728L),Uri.parse(getString(R.string.mxplayer)));
                startActivity(i);
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }
    /**
     * Requests a banner ad. A load failure hides the view, and the d callback makes it visible
     * again.
     */
    public void initAds() {

        adView = this.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void a() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
               adView.setVisibility(View.GONE);
            }

            @Override
            public void c() {

            }

            @Override
            public void d() {
               adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void e() {

            }
        });
    }

    /**
     * isConnect picks the message. When connected, the failure is reported with failed_text;
     * without a connection, no_internet_text is shown.
     */
    public final void showConnectionError() {
        showErrorState(true, getString(NetworkCheck.isConnect(this) ? R.string.failed_text : R.string.no_internet_text));
    }

    /**
     * Also the retry target. It resets the screen to the content state before issuing a new detail
     * request.
     */
    public final void startLoading() {
        showErrorState(false, StringTable.decode(804720688601611368L));
        fetchChannelDetail();
    }

    /**
     * The error state hides the content and progress and shows the failed layout right away. The
     * loading state shows the content and hides the progress layout 1500 ms later through a
     * Handler on this thread. Each call sets a new retry listener, replacing the previous one.
     */
    public final void showErrorState(boolean showError, String message) {
        View failedLayout = findViewById(R.id.lyt_failed_home);
        TextView failedText = findViewById(R.id.failed_message);
        failedText.setText(message);
        if (showError) {
            contentLayout.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            failedLayout.setVisibility(View.GONE);
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    progressLayout.setVisibility(View.GONE);
                }
            };
            handler.postDelayed(runnable, 1500);
        }
        (findViewById(R.id.failed_retry)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoading();
            }
        });
    }

    /**
     * Success needs a non-null body whose status equals the decoded value. Any other response,
     * including an error code with no body, shows the connection error.
     */
    public final void fetchChannelDetail(){
        channelDetailCall = ApiClient.createService().getPostDetail(channelId);
        channelDetailCall.enqueue(new Callback<CallbackChannelDetail>() {
            @Override
            public void onResponse(Call<CallbackChannelDetail> call, Response<CallbackChannelDetail> response) {
                CallbackChannelDetail callbackChannelDetail = response.body();
                if (callbackChannelDetail != null && callbackChannelDetail.status.equals(StringTable.decode(804688845714078824L))) {
                    channel = callbackChannelDetail.post;
                    bindChannelDetails();
                } else {
                    showConnectionError();
                }
            }

            @Override
            public void onFailure(Call<CallbackChannelDetail> call, Throwable t) {
                // A call cancelled in onDestroy also reports onFailure; skipping it keeps the
                // error layout from being changed on a destroyed screen.
                if (!call.isCanceled()) {
                    showConnectionError();
                }
            }
        });
    }

    /**
     * Has a side effect: when the package lookup throws NameNotFoundException, it shows the
     * install prompt before returning false.
     */
    public final boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
            showInstallPrompt();
        }
        return installed;
    }

    public final void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The support action bar title and the collapsing toolbar title start as fixed decoded
            // strings. The offset listener later swaps in the category name.
            getSupportActionBar().setTitle(StringTable.decode(804720697191545960L));
        }

        appBar = findViewById(R.id.appbar);
        appBar.setExpanded(true);

        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(StringTable.decode(804720692896578664L));

        // hiding & showing the title when toolbar expanded & collapsed
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Starts at -1 and is filled on the first offset event, once layout has settled. For
            // example, with a range of 300, an offset of -300 gives 0: the bar is fully collapsed
            // and the category shows. isVisible ensures the reset title is set only once after
            // expanding.
            int scrollRange = -1;
            boolean isVisible = false;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    // Until the detail has arrived there is no category to show.
                    if (channel != null) collapsingToolbar.setTitle(channel.category_name);
                    isVisible = true;
                } else if (isVisible) {
                    collapsingToolbar.setTitle(StringTable.decode(804721796703173736L));
                    isVisible = false;
                }
            }
        });
    }
    public final void onPlayerLaunched() {

    }

    /**
     * The screen cannot continue without a user agent. A non-2xx response or a failure closes the
     * progress dialog, shows a toast and finishes the activity; a call cancelled by onDestroy does
     * nothing.
     */
    public void fetchUserAgent(){

        // Each call creates a new request stored in userAgentCall, so onDestroy can cancel it. On
        // success, the body's useragent is stored and logged before the dialog closes.
        userAgentCall = ApiClient.createService().getUserAgent();
        userAgentCall.enqueue(new Callback<CallBackUserAgent>() {
            @Override
            public void onResponse(Call<CallBackUserAgent> call, Response<CallBackUserAgent> response) {
                if(response.isSuccessful()) {
                    userAgent=response.body().useragent;
                    Log.d(StringTable.decode(804721513235332200L),response.body().useragent);
                    progressDialog.dismiss();

                } else {
                    progressDialog.dismiss();
                    CustomToast.makeText(ActivityOneSignalDetail.this, StringTable.decode(804721491760495720L),
                            Toast.LENGTH_LONG).show();
                    finish();

                }
            }

            @Override
            public void onFailure(Call<CallBackUserAgent> call, Throwable t) {
                // Cancellation comes only from onDestroy. Returning here avoids dismissing a
                // dialog and showing a toast for a screen that is already gone.
                if (call.isCanceled()) return;
                progressDialog.dismiss();
                CustomToast.makeText(ActivityOneSignalDetail.this, StringTable.decode(804721465990691944L),
                        Toast.LENGTH_LONG).show();
                finish();

            }
        });
    }


}
