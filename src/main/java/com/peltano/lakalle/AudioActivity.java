/*
 * Shows the audio screen: a play/stop button that sends PLAY or STOP intents to StreamingService,
 * and a three-page news pager with numbered tabs. The button label and the action a tap sends both
 * come from the "isMusicPlaying" string in shared preferences, so they agree with whatever the
 * service last stored. A broadcast receiver registered from onResume to onPause refreshes the
 * label whenever the service announces a view change.
 */
package com.peltano.lakalle;

import Utils.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltano.lakalle.framentos_noticias.noticias;

/**
 * Audio screen: plays and stops the stream through StreamingService and holds the news pager.
 * The stream URL is the system property "lakalle.stream.url".
 */
public class AudioActivity extends AppCompatActivity {
    @BindView(R.id.btnAudioPlayStop) Button btnAudioPlayStop;
    @BindView(R.id.viewPagerNoticias) ViewPager viewPagerNoticias;
    @BindView(R.id.tabLayoutNoticias) TabLayout tabLayoutNoticias;

    Utils utils;
    boolean isBroadcastRegistered;

    /**
     * Either service broadcast only triggers a re-read of the stored flag; the intent's contents
     * are ignored, so the label follows shared preferences alone.
     */
    private BroadcastReceiver broadcastReceiverViewChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setPlayStopText();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        ButterKnife.bind(this);
        utils = new Utils(AudioActivity.this);

        // Each pager position gets a fresh noticias fragment told its index through ARG_OBJECT,
        // and tabs are titled from one, so position 0 shows "1".
        viewPagerNoticias.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment page = new noticias();
                Bundle args = new Bundle();
                args.putInt(noticias.ARG_OBJECT, position);
                page.setArguments(args);
                return page;
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return String.valueOf(position + 1);
            }
        });
        tabLayoutNoticias.setupWithViewPager(viewPagerNoticias);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed here as well, since broadcasts sent while the screen was paused were not
        // received.
        setPlayStopText();

        // The flag keeps out a second registration and lets onPause unregister only what was
        // registered, since unregistering a receiver that is not registered throws.
        if (!isBroadcastRegistered) {
            IntentFilter filter = new IntentFilter(StreamingService.BROADCAST_IDENTIFIER_VIEW_CHANGE);
            filter.addAction(StreamingService.BROADCAST_IDENTIFIER_VIEW_CHANGE_TO_PLAYING);
            registerReceiver(broadcastReceiverViewChange, filter);
            isBroadcastRegistered = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isBroadcastRegistered) {
            unregisterReceiver(broadcastReceiverViewChange);
            isBroadcastRegistered = false;
        }
    }

    private boolean isMusicPlaying() {
        // Compared as "true".equals so a missing key (null) or any other value counts as not
        // playing.
        return "true".equals(utils.getValueFromSharedPreferences("isMusicPlaying"));
    }

    /** The control names what a tap will do: stop while the stream plays, else play. */
    private void setPlayStopText() {
        btnAudioPlayStop.setText(isMusicPlaying() ? R.string.stop : R.string.play);
    }

    @OnClick(R.id.btnAudioPlayStop)
    public void onClick(View view) {
        Intent intent = new Intent(AudioActivity.this, StreamingService.class);
        // Only the play intent carries the stream URL, which falls back to a localhost default
        // when the system property is unset.
        if (isMusicPlaying()) {
            intent.setAction(StreamingService.ACTION_STOP);
        } else {
            intent.setAction(StreamingService.ACTION_PLAY);
            intent.putExtra("audioStreamingUrl",
                    System.getProperty("lakalle.stream.url", "http://localhost:8000/stream"));
        }
        startService(intent);
    }
}
