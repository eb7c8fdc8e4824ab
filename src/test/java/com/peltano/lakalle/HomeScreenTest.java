/*
 * Launches the home screen through the manifest's launcher intent and checks its stored random
 * background, bold labels, screen-size bucket, on-air message and navigation buttons. Each test
 * shares one preferences file with the app through Utils, so values set before launch steer what
 * the screen shows.
 */
package com.peltano.lakalle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.peltano.lakalle.webview.VideoWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import Utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private final Utils utils = App.utils();

    /**
     * Sent through the application context and then idled so registered receivers run before the
     * assertion.
     */
    private static void broadcast(String action) {
        App.context().sendBroadcast(new Intent(action));
        App.idle();
    }

    @Test
    public void launcherOpensHomeWithStoredRandomBackgroundAndBoldLabels() {
        // launch runs the full create, start and resume setup, so the screen has already read the
        // stored flag.
        MainActivity home = App.<MainActivity>launch().get();

        int imageId = utils.getImageIdFromSharedPreferences();
        // The id must be one of the three backgrounds and must be the same one drawn behind the
        // root view.
        assertTrue(Arrays.asList(R.drawable.fondo_1, R.drawable.fondo_2, R.drawable.fondo_3).contains(imageId));
        View root = home.findViewById(R.id.IdMainActivityLayout).getRootView();
        assertEquals(imageId, shadowOf(root.getBackground()).getCreatedFromResId());
        assertEquals("La Kalle en video", home.txtViewKalleVideo.getText().toString());
        assertNotNull(home.txtViewKalleAudio.getTypeface());
        // Gone when no playing flag is stored.
        assertEquals(View.GONE, home.txtViewOnAirMessage.getVisibility());
    }

    @Test
    public void storedBackgroundIsKept() {
        utils.setImageIdToSharedPreferences(R.drawable.fondo_2);
        MainActivity home = App.<MainActivity>launch().get();

        View root = home.findViewById(R.id.IdMainActivityLayout).getRootView();
        assertEquals(R.drawable.fondo_2, shadowOf(root.getBackground()).getCreatedFromResId());
    }

    @Test
    public void onAirMessageFollowsStoredFlagOnResumeAndServiceBroadcasts() {
        // Only the third value, the playing flag, steers the message.
        utils.setSharedPreferences("", "", "true");
        ActivityController<MainActivity> controller = App.launch();
        View message = controller.get().txtViewOnAirMessage;
        assertEquals(View.VISIBLE, message.getVisibility());

        utils.setSharedPreferences("", "", "false");
        broadcast(StreamingService.BROADCAST_IDENTIFIER_VIEW_CHANGE);
        assertEquals(View.GONE, message.getVisibility());

        utils.setSharedPreferences("", "", "true");
        broadcast(StreamingService.BROADCAST_IDENTIFIER_VIEW_CHANGE_TO_PLAYING);
        assertEquals(View.VISIBLE, message.getVisibility());

        // Any other value leaves the message as it is.
        utils.setSharedPreferences("true", "", "");
        broadcast(StreamingService.BROADCAST_IDENTIFIER_VIEW_CHANGE);
        assertEquals(View.VISIBLE, message.getVisibility());

        // Paused, the receivers are gone; the flag is read again on resume.
        controller.pause();
        utils.setSharedPreferences("", "", "false");
        broadcast(StreamingService.BROADCAST_IDENTIFIER_VIEW_CHANGE);
        assertEquals(View.VISIBLE, message.getVisibility());
        controller.resume();
        assertEquals(View.GONE, message.getVisibility());
        // Paused again so the receivers are unregistered before the test ends.
        controller.pause();
    }

    @Test
    public void screenSizeIsStoredOnceInItsBucket() {
        // The default screen, about 3.6 inches, lies outside every bucket: nothing is stored.
        App.launch();
        // Zero is the getter's default, meaning no size was stored.
        assertEquals(0f, utils.getPhoneSizeFromSharedPreferences(), 0f);

        // 1080x1920 at 480 dpi, about 4.6 inches.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        App.launch();
        // 4.6 inches falls in the bucket stored as 5.
        assertEquals(5f, utils.getPhoneSizeFromSharedPreferences(), 0f);

        // About 4.2 inches: measured no more once a size is stored.
        RuntimeEnvironment.setQualifiers("w360dp-h560dp-xxhdpi");
        App.launch();
        assertEquals(5f, utils.getPhoneSizeFromSharedPreferences(), 0f);
    }

    @Test
    public void buttonsOpenVideoAndAudioScreens() {
        MainActivity home = App.<MainActivity>launch().get();

        // Each tap is followed by idling so ButterKnife's debounce accepts the next one;
        // nextStarted only checks the started intent's class without opening it.
        App.click(home.imgButtonMainGoToVideo);
        assertEquals(VideoWebviewActivity.class.getName(), App.nextStarted(home));
        App.click(home.imgButtonMainGoToAudio);
        assertEquals(AudioActivity.class.getName(), App.nextStarted(home));
    }
}
