/*
 * Robolectric tests of ChildActivity against a local HTTP server started by StubSite. They cover
 * the chapter menu built from an exam's page, the HTML shown for a tapped chapter, the error toast
 * on failed fetches and closing when offline. AsyncTask work runs inline, and each helper idles
 * the main looper so that posted results reach the views before the assertions run.
 */
package valbebex.govtexams.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import valbebex.govtexams.R;
import valbebex.govtexams.StubSite;

@RunWith(RobolectricTestRunner.class)
public class ChildActivityTest {

    @BeforeClass
    public static void serveSite() throws IOException {
        // This runs once before any test in the class, so govtexams.site points at the local
        // server before GEUtils is loaded.
        StubSite.serve();
    }

    @Before
    public void runTasksInPlace() {
        // The fetches run on the calling thread; their results still wait for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * MainActivityTest shares this helper. setup() drives onCreate, which starts the chapter
     * fetch, and idling the main looper lets the posted result reach the menu.
     */
    static ChildActivity start(Intent intent) {
        ChildActivity activity = Robolectric.buildActivity(ChildActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the menu's items in adapter order, or an empty list when no adapter was ever set. An
     * empty list is how a failed chapter fetch shows.
     */
    static List<String> menu(ChildActivity activity) {
        ListView menu = activity.findViewById(R.id.menu);
        List<String> items = new ArrayList<>();
        // The adapter check sits in the loop condition, so a menu that was never filled gives zero
        // iterations instead of a NullPointerException.
        for (int i = 0; menu.getAdapter() != null && i < menu.getAdapter().getCount(); i++) {
            items.add((String) menu.getAdapter().getItem(i));
        }
        return items;
    }

    private static ChildActivity start(String title) {
        return start(new Intent().putExtra(ChildActivity.EXTRA_TITLE, title));
    }

    /** Taps a chapter and returns the HTML that the WebView got, after the style head. */
    private static String tap(ChildActivity activity, int position) {
        ((ListView) activity.findViewById(R.id.menu)).performItemClick(null, position, 0);
        // The click starts the content fetch, and idling lets its result be loaded into the
        // WebView.
        shadowOf(Looper.getMainLooper()).idle();
        String html = shadowOf((WebView) activity.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data;
        // The error text is wrapped in the style head too, so this check holds for failed chapters
        // as well. On failure the whole HTML is the assertion message.
        assertTrue(html, html.startsWith("<head><style"));
        // Keeps only what follows the closing head tag. For example,
        // "<head><style>s</style></head><p>x</p>" gives "<p>x</p>".
        return html.substring(html.indexOf("</head>") + "</head>".length());
    }

    @Test
    public void listsTheExamsChaptersInPageOrder() {
        assertEquals(Arrays.asList("1. Preliminary Exam", "2. History AND Culture", "3. Essay"), menu(start("UPSC")));
    }

    @Test
    public void failedChapterListSaysSoAndShowsNoOtherExamsChapters() {
        // UPSC loads first so the test can show that a later failed fetch does not reuse the
        // earlier exam's chapters.
        start("UPSC");
        ChildActivity cds = start("CDS"); // the site has no such page
        assertEquals(cds.getString(R.string.content_fetch_Error), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), menu(cds));
        // NDA's page exists but lacks the chapter markers, and that also yields an empty menu.
        assertEquals(Collections.emptyList(), menu(start("NDA"))); // a page without the chapter markers
    }

    @Test
    public void tappedChapterShowsItsContentBetweenTheMarkers() {
        ChildActivity upsc = start("UPSC");
        assertEquals("<div class=\"clearer\"></div>\n<p>Two objective papers: General Studies and CSAT.</p>\n",
                tap(upsc, 0));
        assertEquals("<h1>History AND Culture</h1>\n<p>Ancient, medieval and modern India.</p>\n", tap(upsc, 1));
        // The third UPSC chapter yields no content, so the error string is loaded in its place.
        assertEquals(upsc.getString(R.string.content_fetch_Error), tap(upsc, 2));
        ChildActivity bihar = start("Bihar PSC");
        assertEquals("<div class=\"clearer\"></div>\n<p>The Bihar Public Service Commission (BPSC) sets four papers.</p>\n",
                tap(bihar, 0));
        // Both activities read the same string resource, so comparing against upsc's getString is
        // equivalent.
        assertEquals(upsc.getString(R.string.content_fetch_Error), tap(bihar, 1)); // the page is missing
    }

    @Test
    public void offlineSaysSoAndCloses() {
        // With no active network, the activity is expected to show the no-network toast and
        // finish.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        ChildActivity activity = start("UPSC");
        assertEquals(activity.getString(R.string.no_network_content), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
