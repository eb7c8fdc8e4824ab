/*
 * Plays a video stream inside a WebView, whose HTML comes from a Firebase Realtime Database node.
 * onCreate binds the views and sets up the progress spinner and JavaScript. With a mobile
 * connection it reads the isPlaylist and iframe children once and loads the stored value with a
 * body style appended; without one it shows a snackbar that opens the system settings. Firebase
 * Analytics events mark opening and playing, and comScore is told when the screen becomes active
 * and inactive. Buttons lead to MainActivity or AudioActivity.
 */
package com.peltano.lakalle.webview;

import Utils.Utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltano.lakalle.AudioActivity;
import com.peltano.lakalle.MainActivity;
import com.peltano.lakalle.R;
import com.comscore.Analytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class VideoWebviewActivity extends Activity {

    //region variables globales
    // Firebase reference
    DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference().child("videoStreaming");

    //region firebase analytics vriables
    // ---
    public FirebaseAnalytics firebaseAnalytics ;
    //endregion

    private String videoStreamingUrl = null ;
    /**
     * Set from the isPlaylist node when that single read returns.
     */
    private Boolean isPlaylist = false ;

    // Utilities
    Utils utils ;

    //html config playlist
    private static final String htmlVideoStreamingStyle = "<body style=\"margin: 0; padding: 0\">";

    // ButterKnife onClick / to intent
    Intent intent = new Intent();
    //endregion

    //region firebase enventos params
    // ---

    Bundle params = new Bundle() ;

    //endregion

    //region Butter Knife binding elements
    //---
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.video_view) WebView videoView;
    @BindView(R.id.imgButtonVideoToMain)ImageButton imgButtonVideoToMain;
    @BindView(R.id.imgButtonVideoToAudio) ImageButton imgButtonVideoToAudio;
    @BindView(R.id.txtViewVideoToAudio )TextView txtViewVideoToAudio;
    //endregion

    //region onCreate VideoVIewActivity App
    //---

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_video);

        //BUTTER KNIFE BIND views
        ButterKnife.bind(this);

        // progressbar color spinner
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(155, 124, 66), PorterDuff.Mode.SRC_IN); // pintar de mi color el progress bar

        // cargando progreso webview
        videoView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);

                // The spinner shows below 90 percent and hides from 90 up, so it goes away before
                // the page reports 100.
                if (progress < 90) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        //console Android Studio img videoview
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Remote debugging of the WebView content is turned on only for debuggable builds on
            // API 19 (KitKat) and later, where this static method exists.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        //load streamming and apply javascript enabled
        videoView.getSettings().setJavaScriptEnabled(true);

        // webview background color

        videoView.setBackgroundColor(getResources().getColor(R.color.colorTextViewBackground));
        // utilities
        utils = new Utils(getApplicationContext());
        // Applies the bold custom typeface from Utils to the audio link text.
        txtViewVideoToAudio.setTypeface(utils.customTypeFace("Bold"));

        // verify connectivity
        if(utils.isMobileConnected()){
            // The database reads and analytics start only with a mobile connection. Otherwise the
            // WebView stays empty behind the snackbar.
            databaseEventListener();
            // init analytics tagging
            initAnalytics();
        }
        else{
            showSnackBar();
        }
    }

    //show snackbar
    public void showSnackBar(){

        // The indefinite snackbar stays on screen until it is dismissed. Its action opens the
        // system settings screen.
        Snackbar.make(findViewById(android.R.id.content), R.string.isNotConnected, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.Configuration, new View.OnClickListener() {
                    @Override

                    public void onClick(View v) {
                        startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);

                    }
                }).show();
    }



    // onStart : Analytics comScore
    @Override
    protected void onStart() {
        super.onStart();
        // Marks the start of user-visible activity for comScore.
        Analytics.notifyUxActive();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is paired with notifyUxActive in onStart.
        Analytics.notifyUxInactive();
    }
    //endregion

    //region Firebase analytics tagging capture data
    // ---
    private void initAnalytics() {
        // Must be set before the database callbacks log their play event. Those callbacks run
        // later on the main thread, after onCreate has called this method.
        firebaseAnalytics = FirebaseAnalytics.getInstance(VideoWebviewActivity.this);

        //evento enviado
        params.putString("access_lakalle_video", "") ;
        // Logs the open event under lakalle_video with the access_lakalle_video key in params.
        firebaseAnalytics.logEvent("lakalle_video",params);
    }
    //endregion

    //region  Database event listener iframe / isplaylist
    // iframe event : data snapshot load url streaming
    // isPlaylist : data snapshot load iframe streaming

    private void databaseEventListener() {

        //verify data is playlist true or false
        rootRef.child("isPlaylist")   /*nodo hijo*/
                .addListenerForSingleValueEvent(new ValueEventListener() { // ME ESCUCHA DE UNA SOLA VEZ
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // A single-value listener reads the flag once, so later changes in the
                        // database do not reload the video.
                        isPlaylist = dataSnapshot.getValue(Boolean.class);

                        // Either value of isPlaylist leads to the same read of the iframe child
                        // and the same load.
                        if (!isPlaylist) {

                            //cargar videoStreaming con url
                            rootRef.child("iframe").addListenerForSingleValueEvent(new ValueEventListener() { // ME ESCUCHA DE UNA SOLA VEZ
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {

                                    // The stored value gets the margin-free body tag appended and
                                    // is then loaded into the WebView as text/html data.
                                    videoStreamingUrl = dataSnapshot.getValue().toString();

                                    videoStreamingUrl = videoStreamingUrl.concat(htmlVideoStreamingStyle);

                                    videoView.loadData(videoStreamingUrl, "text/html", "UTF-8");

                                    // params still holds the access key added in initAnalytics, so
                                    // the play event carries both keys.
                                    params.putString("play_lakalle_video", "");
                                    firebaseAnalytics.logEvent("lakalle_video", params);
                                }

                                // A cancelled read leaves the WebView empty.
                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                }
                            });
                        } else {

                            // videoStreaming iframe

                            rootRef.child("iframe").addListenerForSingleValueEvent(new ValueEventListener() { // ME ESCUCHA DE UNA SOLA VEZ
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {

                                    videoStreamingUrl = dataSnapshot.getValue().toString();

                                    videoStreamingUrl = videoStreamingUrl.concat(htmlVideoStreamingStyle);

                                    videoView.loadData(videoStreamingUrl, "text/html", "UTF-8");

                                    params.putString("play_lakalle_video", "");
                                    firebaseAnalytics.logEvent("lakalle_video", params);
                                }


                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                }

                            });

                        }
                    }


                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }

                });

    }

    //endregion


    //region ButterKnife Onclick elements views
    // ---
    @OnClick({R.id.imgButtonVideoToMain, R.id.imgButtonVideoToAudio, R.id.txtViewVideoToAudio})
    public void onClick(View view) {
        // All three views reuse one Intent field, so each tap only changes its target class. The
        // two audio views both open AudioActivity.
        switch (view.getId()) {
            case R.id.imgButtonVideoToMain:
                intent.setClass(this, MainActivity.class);
                break;
            case R.id.imgButtonVideoToAudio:
                intent.setClass(this, AudioActivity.class);
                break;
            case R.id.txtViewVideoToAudio:
                intent.setClass(this, AudioActivity.class);
                break;
        }
        startActivity(intent);
    }
    //endregion

}
