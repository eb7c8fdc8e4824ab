/*
 * Runs the home screen: video and audio buttons, a stored or random background, bold typefaces,
 * and an on-air label that follows the isMusicPlaying preference. onCreate binds views through
 * ButterKnife and builds Utils before any helper uses them. onResume refreshes the label and
 * registers two receivers that refresh it again on broadcasts, and onPause unregisters them. On
 * first run the screen diagonal is measured and stored in preferences as a size bucket.
 */
package com.peltano.lakalle;

import Utils.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltano.lakalle.webview.VideoWebviewActivity;
import com.comscore.Analytics;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends AppCompatActivity {
    @BindView(R.id.imgButtonMainGoToVideo) ImageButton imgButtonMainGoToVideo;
    @BindView(R.id.imgButtonMainGoToAudio) ImageButton imgButtonMainGoToAudio;
    @BindView(R.id.txtViewKalleVideo) TextView txtViewKalleVideo;
    @BindView(R.id.txtViewKalleAudio) TextView txtViewKalleAudio;
    @BindView(R.id.txtViewOnAirMessage) TextView txtViewOnAirMessage;
    @BindView(R.id.imgButtonMainToQr) ImageButton imgButtonMainToQr;

    /**
     * Both buttons reuse this one Intent, and setClass overwrites its target component on each
     * click before startActivity.
     */
    Intent intent = new Intent();
    Utils utils;
    /**
     * Keeps register and unregister paired across onResume and onPause, because unregistering a
     * receiver that is not registered throws IllegalArgumentException.
     */
    boolean isBroadcastRegistered;
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Both receivers only re-read the preference and ignore the broadcast's contents, so either
     * action just refreshes the label.
     */
    private BroadcastReceiver broadcastReceiverViewChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setVisibilityOnAirMessage();

        }
    };

    private BroadcastReceiver broadcastReceiverViewChangeToPlay = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setVisibilityOnAirMessage();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before setRobotoFont and any label update, because both dereference
        // the bound views.
        ButterKnife.bind(this);
        utils = new Utils(MainActivity.this);

        setBackgroundDrawable();
        setRobotoFont();
        initAnalytics();

        //compute and store the phone size if it is not stored yet
        if (utils.getPhoneSizeFromSharedPreferences() == 0) {
            getPhoneInches();
        }

    }

    private void setBackgroundDrawable() {
        // A stored image id of 0 counts as none saved, so a random id from Utils is used;
        // otherwise the saved drawable is applied to the root view.
        View rootView = findViewById(R.id.IdMainActivityLayout).getRootView();
        //view background image set
        if (utils.getImageIdFromSharedPreferences() == 0) {
            rootView.setBackgroundResource(utils.returnRandomImageId());
        } else {
            rootView.setBackgroundResource(utils.getImageIdFromSharedPreferences());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.notifyUxActive();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The receivers are unregistered while paused, so this refresh catches any state change
        // made during that time.
        setVisibilityOnAirMessage();


        if (!isBroadcastRegistered) {
            registerReceiver(broadcastReceiverViewChange,
                    new IntentFilter("com.caracol.lakalle.BROADCAST_VIEW_CHANGE"));

            registerReceiver(broadcastReceiverViewChangeToPlay,
                    new IntentFilter("com.caracol.lakalle.BROADCAST_VIEW_CHANGE_TO_PLAYING"));

            isBroadcastRegistered = true;
        }
    }

    private void setVisibilityOnAirMessage() {
        // Only the exact strings "false" and "true" change visibility; any other value, including
        // null, leaves the label as it was.
        if ("false".equals(utils.getValueFromSharedPreferences("isMusicPlaying"))) {
            txtViewOnAirMessage.setVisibility(View.GONE);
        } else if ("true".equals(utils.getValueFromSharedPreferences("isMusicPlaying"))) {
            txtViewOnAirMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isBroadcastRegistered) {
            unregisterReceiver(broadcastReceiverViewChangeToPlay);
            unregisterReceiver(broadcastReceiverViewChange);
            isBroadcastRegistered = false;
        }
    }

    private void initAnalytics() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(MainActivity.this);
    }

    private void setRobotoFont() {
        txtViewKalleVideo.setTypeface(utils.customTypeFace("Bold"));
        txtViewKalleAudio.setTypeface(utils.customTypeFace("Bold"));
        txtViewOnAirMessage.setTypeface(utils.customTypeFace("Bold"));
    }

    /**
     * Both buttons route here and are told apart by view id.
     */
    @OnClick({R.id.imgButtonMainGoToVideo, R.id.imgButtonMainGoToAudio})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgButtonMainGoToVideo:
                intent.setClass(MainActivity.this, VideoWebviewActivity.class);
                startActivity(intent);
                break;
            case R.id.imgButtonMainGoToAudio:
                intent.setClass(MainActivity.this, AudioActivity.class);
                startActivity(intent);
                break;
        }
    }


    /*
    O que é uma polegada?
    Uma unidade de proporção usada em displays e diferentes dispositivos.
    Portanto se seu equipamento possui um tela de 2.20 polegadas significa que a proporção
    de seu tamanho em relação a diagonal da tela é de exatamente 2,2 polegadas. Para obter a
    diagonal em centímetros você pode multiplicar a quantidade de polegadas de sua tela pela
    constante 2,54.
     */
    private void getPhoneInches() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Physical width and height in inches are pixels divided by dots per inch on each axis,
        // and the diagonal follows from Pythagoras. For 1080x1920 at 420 dpi this gives 2.571
        // squared plus 4.571 squared, about 6.61 + 20.90 = 27.51, whose root is about 5.25 inches.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);

        // Each bucket excludes its lower bound, so 5.25 lands in the third branch and stores 5.7.
        // Diagonals at or below 4, exactly 4.5 or 5, or above 5.7 match no branch and store
        // nothing.
        if (screenInches > 4 && screenInches < 4.5) {
            utils.setPhoneSizeToSharedPreferences(4.5F);
        } else if (screenInches > 4.5 && screenInches < 5) {
            utils.setPhoneSizeToSharedPreferences(5);
        } else if (screenInches > 5 && screenInches <= 5.7) {
            utils.setPhoneSizeToSharedPreferences(5.7F);
        }
    }

}
