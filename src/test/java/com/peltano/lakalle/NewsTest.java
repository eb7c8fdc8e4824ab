/*
 * Serves the news feed from a MockWebServer whose URL becomes the app's news base URL, then opens
 * the audio screen and checks each pager page's two articles, text sizes, image fetches and
 * failure handling. The dispatcher records each requested path and answers with the current count
 * and status, after waiting on a latch so a test can hold responses back. Because responses arrive
 * on other threads, waitFor polls while idling the main looper until the page reflects them.
 */
package com.peltano.lakalle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.peltano.lakalle.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * A concurrent set because server threads add paths while the test thread reads them.
     */
    private final Set<String> requested = ConcurrentHashMap.newKeySet();
    /**
     * Volatile since the dispatcher reads these on server threads after the test changes them.
     */
    private volatile int count = 6;
    private volatile int status = 200;
    /**
     * A zero-count latch lets await return at once; a test swaps in a count of one to hold answers
     * back.
     */
    private volatile CountDownLatch answer = new CountDownLatch(0);

    @Before
    public void serveSixArticles() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                requested.add(request.getPath());
                answer.await();
                return new MockResponse().setResponseCode(status).setBody(
                        request.getPath().equals("/app-feature_articles") ? articles(count) : "");
            }
        });
        System.setProperty("lakalle.news.url", server.url("/").toString());
    }

    /**
     * Builds a JSON array of count articles; for example count 2 gives Noticia 0 and Noticia 1
     * with pages articulo0 and articulo1 and images served from /imagen0 and /imagen1.
     */
    private String articles(int count) {
        StringBuilder articles = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            articles.append(i == 0 ? "" : ",").append("{\"title\": \"Noticia ").append(i)
                    .append("\", \"urlPage\": \"http://localhost/articulo").append(i)
                    .append("\", \"images\": \"").append(server.url("/imagen" + i)).append("\"}");
        }
        return articles.append("]").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds, before the final assert fails.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            App.idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static AudioActivity openAudioScreen() {
        return App.<AudioActivity>start(new Intent(App.context(), AudioActivity.class)).get();
    }

    /** The pager's page, shown, once its news have arrived. */
    private static View page(AudioActivity audio, int index) throws InterruptedException {
        audio.viewPagerNoticias.setCurrentItem(index);
        App.idle();
        Fragment page = audio.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPagerNoticias + ":" + index);
        final TextView title = page.getView().findViewById(R.id.textViewPag1Not1);
        // A non-empty first title marks the page as filled.
        waitFor(() -> title.length() > 0);
        return page.getView();
    }

    private static TextView text(View page, int id) {
        return page.findViewById(id);
    }

    @Test
    public void pagesShowTheirArticlesAndAnImageOpensItsPage() throws Exception {
        AudioActivity audio = openAudioScreen();
        assertEquals(3, audio.tabLayoutNoticias.getTabCount());

        View page = null;
        for (int index = 0; index < 3; index++) {
            page = page(audio, index);
            // Page index n shows articles 2n and 2n+1, so page 2 shows Noticia 4 and Noticia 5.
            assertEquals("Noticia " + 2 * index, text(page, R.id.textViewPag1Not1).getText().toString());
            assertEquals("Noticia " + (2 * index + 1), text(page, R.id.textViewPag1Not2).getText().toString());
            assertEquals(View.GONE, page.findViewById(R.id.progressBarPag1).getVisibility());
        }
        for (int i = 0; i < 6; i++) {
            String image = "/imagen" + i;
            waitFor(() -> requested.contains(image));
        }

        // The last page's second image belongs to article 5.
        App.click(page.findViewById(R.id.imageViewPag1Not2));
        WebViewActivity article = App.next(audio);
        assertEquals("http://localhost/articulo5", article.getIntent().getStringExtra("url"));
        assertEquals("http://localhost/articulo5",
                shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void textSizeFollowsStoredScreenSize() throws Exception {
        // Pairs of stored screen size and expected title size in sp; for 5 inches, titles measure
        // 15 times scaledDensity in pixels.
        float[][] sizes = {{4.5f, 13f}, {5f, 15f}, {5.7f, 18f}};
        for (float[] size : sizes) {
            App.utils().setPhoneSizeToSharedPreferences(size[0]);
            AudioActivity audio = openAudioScreen();
            View page = page(audio, 0);

            float density = audio.getResources().getDisplayMetrics().scaledDensity;
            assertEquals(size[1] * density, text(page, R.id.textViewPag1Not1).getTextSize(), 0.01f);
            assertEquals(size[1] * density, text(page, R.id.textViewPag1Not2).getTextSize(), 0.01f);
            int tabMargin = ((ViewGroup.MarginLayoutParams) audio.tabLayoutNoticias.getLayoutParams()).bottomMargin;
            // Only the smallest bucket adds a 30 pixel bottom margin under the tabs.
            assertEquals(size[0] == 4.5f ? 30 : 0, tabMargin);
        }
    }

    /** The first page once its answer has come, whatever it was. */
    private static View firstPageAnswered(AudioActivity audio) throws InterruptedException {
        final View page = audio.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> page.findViewById(R.id.progressBarPag1).getVisibility() == View.GONE);
        return page;
    }

    @Test
    public void failuresErrorsAndShortListsEndTheSpinner() throws Exception {
        // With three articles, page 1 gets article 2 and an empty second slot.
        count = 3;
        View page = page(openAudioScreen(), 1);
        assertEquals("Noticia 2", text(page, R.id.textViewPag1Not1).getText().toString());
        assertEquals(0, text(page, R.id.textViewPag1Not2).length());

        status = 500;
        // A 500 answer leaves the title empty but still hides the spinner.
        assertEquals(0, text(firstPageAnswered(openAudioScreen()), R.id.textViewPag1Not1).length());

        // A stopped server makes the request fail, which is expected to log under the onFailuRe
        // tag.
        server.shutdown();
        assertEquals(0, text(firstPageAnswered(openAudioScreen()), R.id.textViewPag1Not1).length());
        assertTrue(ShadowLog.getLogsForTag("onFailuRe").size() > 0);
    }

    @Test
    public void leavingBeforeTheAnswerCancelsTheRequest() throws Exception {
        answer = new CountDownLatch(1);
        ActivityController<AudioActivity> audio = App.start(new Intent(App.context(), AudioActivity.class));
        // Counted before destroy; each of these pages' held request is expected to end in one
        // onFailuRe log once cancelled.
        int pages = audio.get().getSupportFragmentManager().getFragments().size();
        audio.pause().stop().destroy();
        // Released only after the screen is gone so no answer can arrive first.
        answer.countDown();

        waitFor(() -> ShadowLog.getLogsForTag("onFailuRe").size() == pages);
    }
}
