/*
 * Tests the video screen under Robolectric through the JSON file that DatabaseReference reads for
 * the Realtime Database. Each online test uses open to write a small videoStreaming tree to a
 * fresh temporary file, point the "firebase.database.file" property at it and start the activity.
 * It then inspects the WebView's shadow, the spinner and the navigation controls. The offline test
 * calls App.offline before starting the activity, so no page loads and a snackbar appears instead.
 */
package com.peltano.lakalle.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.peltano.lakalle.App;
import com.peltano.lakalle.AudioActivity;
import com.peltano.lakalle.MainActivity;
import com.peltano.lakalle.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoScreenTest {

    /**
     * Written into the database as videoStreaming/iframe, and also the expected start of the
     * loaded HTML.
     */
    private static final String IFRAME = "<iframe src=\"http://localhost/live\"></iframe>";
    /**
     * Expected right after the iframe, so the loaded page is IFRAME followed by this body tag.
     */
    private static final String BODY_STYLE = "<body style=\"margin: 0; padding: 0\">";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns the started activity after App.idle, since the database listener's callback is
     * posted to the main thread rather than run at once.
     */
    private VideoWebviewActivity open(boolean isPlaylist) throws Exception {
        File database = folder.newFile();
        Files.write(database.toPath(), ("{\"videoStreaming\": {\"isPlaylist\": " + isPlaylist
                + ", \"iframe\": \"" + IFRAME.replace("\"", "\\\"") + "\"}}").getBytes(StandardCharsets.UTF_8));
        // DatabaseReference reads this property each time a listener is added, so it must be set
        // before the activity starts.
        System.setProperty("firebase.database.file", database.getPath());
        VideoWebviewActivity video = App.<VideoWebviewActivity>start(
                new Intent(App.context(), VideoWebviewActivity.class)).get();
        App.idle();
        return video;
    }

    private static ShadowWebView webView(VideoWebviewActivity video) {
        return shadowOf((WebView) video.findViewById(R.id.video_view));
    }

    @Test
    public void onlineLoadsTheDatabaseIframeWithTheBodyStyle() throws Exception {
        // Both playlist settings must load the same page.
        for (boolean isPlaylist : new boolean[] {false, true}) {
            VideoWebviewActivity video = open(isPlaylist);

            ShadowWebView.LoadData loaded = webView(video).getLastLoadData();
            assertEquals(IFRAME + BODY_STYLE, loaded.data);
            assertEquals("text/html", loaded.mimeType);
            assertNotNull(video.firebaseAnalytics);
        }
    }

    @Test
    public void spinnerShowsBelowNinetyPercent() throws Exception {
        VideoWebviewActivity video = open(false);
        WebView view = video.findViewById(R.id.video_view);
        View spinner = video.findViewById(R.id.progressBar);

        // 89 and 90 sit on either side of the cutoff, so this pins the threshold at exactly 90.
        webView(video).getWebChromeClient().onProgressChanged(view, 89);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        webView(video).getWebChromeClient().onProgressChanged(view, 90);
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void offlineShowsSnackbarWhoseActionOpensSettings() {
        App.offline();
        VideoWebviewActivity video = App.<VideoWebviewActivity>start(
                new Intent(App.context(), VideoWebviewActivity.class)).get();
        App.idle();

        // With no connection, nothing is loaded and analytics is never created.
        assertNull(webView(video).getLastLoadData());
        assertNull(video.firebaseAnalytics);
        TextView message = video.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("No hay conexión a internet", message.getText().toString());
        TextView action = video.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("Configuración", action.getText().toString());
        App.click(action);
        // The snackbar action opens the system settings through startActivityForResult.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(video).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void controlsOpenHomeAndAudioScreens() throws Exception {
        VideoWebviewActivity video = open(false);

        App.click(video.findViewById(R.id.imgButtonVideoToMain));
        assertEquals(MainActivity.class.getName(), App.nextStarted(video));
        App.click(video.findViewById(R.id.imgButtonVideoToAudio));
        assertEquals(AudioActivity.class.getName(), App.nextStarted(video));
        App.click(video.findViewById(R.id.txtViewVideoToAudio));
        assertEquals(AudioActivity.class.getName(), App.nextStarted(video));
    }
}
