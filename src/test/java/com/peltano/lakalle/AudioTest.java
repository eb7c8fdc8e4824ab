/*
 * Drives the audio path end to end under Robolectric: the home screen opens the audio screen, taps
 * on its control start StreamingService with the sent intent, and transport controls reach the
 * service's media session by hand. The shadow media player is given a one-second prepare time for
 * the test stream URL, so idling the main looper by one second moves it from PREPARING to STARTED.
 * Assertions then read the player state, the shared-preferences flag, the foreground notification,
 * toasts and both screens' views.
 */
package com.peltano.lakalle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.MediaSession;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.TimeUnit;

import Utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    private static final String URL = "http://localhost:8000/stream";

    /**
     * Reads the same preferences file the app writes, so flag checks see what the service stored.
     */
    private final Utils utils = App.utils();
    private MainActivity home;
    private AudioActivity audio;
    /**
     * Built on the first tap and reused, so every later intent reaches one service instance.
     */
    private ServiceController<StreamingService> service;

    @Before
    public void openAudioScreenFromHome() {
        // Set before the screen opens so the play intent carries this URL, which is also the one
        // given media info below.
        System.setProperty("lakalle.stream.url", URL);
        // The player prepares in one second.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new MediaInfo(60000, 1000));
        home = App.<MainActivity>launch().get();
        App.click(home.imgButtonMainGoToAudio);
        audio = App.next(home);
    }

    /** Taps the audio screen's control and runs the service with the intent it sent. */
    private Intent tap() {
        App.click(audio.btnAudioPlayStop);
        Intent intent = shadowOf(audio).getNextStartedService();
        // Creating only once mirrors Android, which creates a service once and then delivers each
        // start to it; every tap passes flags 0 and start id 1.
        if (service == null) {
            service = Robolectric.buildService(StreamingService.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, 1);
        return intent;
    }

    /**
     * Robolectric's MediaSession does not hand the transport controls to the session: this does
     * what the system does with them, a call on the session's callback binder.
     */
    private void deliver(String control) {
        // Reaches private fields by name, so renaming mSession in the service or mCbStub in the
        // platform session breaks this helper.
        MediaSession session = ReflectionHelpers.getField(service.get(), "mSession");
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(session, "mCbStub"), control,
                ClassParameter.from(String.class, App.context().getPackageName()),
                ClassParameter.from(int.class, Process.myPid()),
                ClassParameter.from(int.class, Process.myUid()));
        // Idled so any work the callback queued on the main looper runs before the caller asserts.
        App.idle();
    }

    private ShadowMediaPlayer player() {
        return shadowOf(service.get().mMediaPlayer);
    }

    private void play() {
        tap();
        deliver("onPlay");
        // One second matches the prepare time set in setup, leaving the player started.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private String notificationText() {
        return shadowOf(service.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT);
    }

    private String isMusicPlaying() {
        return utils.getValueFromSharedPreferences("isMusicPlaying");
    }

    @Test
    public void playPreparesStreamStartsItAndNotifies() {
        assertEquals("Reproducir", audio.btnAudioPlayStop.getText().toString());
        Intent intent = tap();
        assertEquals("com.peltano.lakalle.PLAY", intent.getAction());
        assertEquals(URL, intent.getStringExtra("audioStreamingUrl"));

        // Play sets the data source and begins preparing; the player reaches STARTED only after
        // the one-second prepare time.
        deliver("onPlay");
        assertEquals(DataSource.toDataSource(URL), player().getDataSource());
        assertEquals(State.PREPARING, player().getState());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(State.STARTED, player().getState());

        assertEquals("true", isMusicPlaying());
        assertEquals("Sonando en vivo", notificationText());
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // The notification's tap target is the audio screen.
        assertEquals(AudioActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Both screens react: the home on-air message shows and the control now offers stop.
        assertEquals(View.VISIBLE, home.txtViewOnAirMessage.getVisibility());
        assertEquals("Detener", audio.btnAudioPlayStop.getText().toString());
    }

    @Test
    public void stopStopsTheStreamEvenWhilePreparing() {
        // Stop is tapped while the player is still preparing; after the prepare time passes it
        // must stay IDLE instead of starting.
        tap();
        deliver("onPlay");
        tap();
        deliver("onPause");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(State.IDLE, player().getState());

        play();
        // With the stream playing, the tap sends STOP because the stored flag reads true.
        assertEquals("com.peltano.lakalle.STOP", tap().getAction());
        deliver("onPause");

        assertEquals(State.IDLE, player().getState());
        assertEquals("false", isMusicPlaying());
        assertEquals("Detenido", notificationText());
        assertEquals(View.GONE, home.txtViewOnAirMessage.getVisibility());
        assertEquals("Reproducir", audio.btnAudioPlayStop.getText().toString());
    }

    @Test
    public void resumePlaysTheKeptUrlAgain() {
        play();
        MediaSession session = ReflectionHelpers.getField(service.get(), "mSession");
        WifiManager.WifiLock firstLock = service.get().wifiLock;
        // RESUME is sent directly rather than by a tap, as start id 2 to the same service.
        service.withIntent(new Intent(App.context(), StreamingService.class)
                .setAction("com.peltano.lakalle.RESUME")).startCommand(0, 2);

        assertEquals(DataSource.toDataSource(URL), player().getDataSource());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(State.STARTED, player().getState());
        // The service keeps its one session, and the first play's wifi lock is let go.
        assertSame(session, ReflectionHelpers.getField(service.get(), "mSession"));
        // The first lock released while the current one is held shows resume takes a new lock
        // instead of keeping the old one.
        assertFalse(firstLock.isHeld());
        assertTrue(service.get().wifiLock.isHeld());
    }

    @Test
    public void offlinePlayShowsNotConnected() {
        // With no active network, play is expected only to toast and leave the player IDLE.
        App.offline();
        tap();
        deliver("onPlay");

        assertEquals("No hay conexión a internet", ShadowToast.getTextOfLatestToast());
        assertEquals(State.IDLE, player().getState());
    }

    @Test
    public void playerErrorsToastAndClearTheFlag() {
        play();
        // Errors are injected through the shadow's error listener with an extra of 0.
        player().invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        assertEquals("El servidor de audio se detuvo", ShadowToast.getTextOfLatestToast());
        assertEquals("false", isMusicPlaying());

        // An unknown error also ends the buffering state and offers to play again.
        player().invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals("Error al reproducir la señal", ShadowToast.getTextOfLatestToast());
        // Picks the last broadcast with the service's BROADCAST_IDENTIFIER action; its buffering
        // extra is expected to be the string "1".
        Intent buffering = shadowOf(App.context()).getBroadcastIntents().stream()
                .filter(i -> StreamingService.BROADCAST_IDENTIFIER.equals(i.getAction()))
                .reduce((first, last) -> last).get();
        assertEquals("1", buffering.getStringExtra("buffering"));
        assertEquals("Detenido", notificationText());
    }

    @Test
    public void audioFocusChangesDuckPauseStopAndRegain() {
        // Focus denied while the service starts, as during a call, is asked for again on play.
        AudioManager audioManager = (AudioManager) App.context().getSystemService(Context.AUDIO_SERVICE);
        // The first focus request is refused and the next granted, so the test passes only if play
        // asks for focus again.
        shadowOf(audioManager).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        tap();
        shadowOf(audioManager).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        deliver("onPlay");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(State.STARTED, player().getState());

        // The listener of the last focus request is then driven directly with each change.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audioManager).getLastAudioFocusRequest().listener;

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // Ducking lowers the left volume to exactly 0.1, and regaining focus restores 1 and
        // restarts playback.
        assertEquals(0.1f, player().getLeftVolume(), 0f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(State.PAUSED, player().getState());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(State.STARTED, player().getState());
        assertEquals(1f, player().getLeftVolume(), 0f);
        assertEquals("true", isMusicPlaying());

        // Permanent loss stops rather than pauses, and clears the flag and the notification text.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(State.STOPPED, player().getState());
        assertEquals("false", isMusicPlaying());
        assertEquals("Detenido", notificationText());
    }

    @Test
    public void destroyClearsFlagImageAndNotification() {
        play();
        NotificationManager notifications =
                (NotificationManager) App.context().getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification with id 1 exists while playing and must be gone after destroy.
        assertNotNull(shadowOf(notifications).getNotification(1));

        service.destroy();
        AudioManager audioManager = (AudioManager) App.context().getSystemService(Context.AUDIO_SERVICE);
        // The service itself is the focus listener that destroy abandons.
        assertSame(service.get(), shadowOf(audioManager).getLastAbandonedAudioFocusListener());
        assertEquals("false", isMusicPlaying());
        // Destroy also resets the stored background id to 0, the getter's value for none stored.
        assertEquals(0, utils.getImageIdFromSharedPreferences());
        assertNull(shadowOf(notifications).getNotification(1));
    }
}
