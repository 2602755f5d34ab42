package valbebex.govtexams.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import valbebex.govtexams.R;
import valbebex.govtexams.activity.ChildActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Scanner;

/**
 * Utility class for all the network operations.
 */

public class GEHttpUtils {

    /**
     * The chapter list is cut from the first CATEGORY_START to the first CATEGORY_END after it, so
     * links elsewhere on the page are never taken as chapters.
     */
    private static final String CATEGORY_START = "toc chapters";
    private static final String CATEGORY_END = "toc reading";
    private static final String CAT_URL_START_PREFIX = "<a href=\"";
    private static final String CAT_URL_END = "\">";
    private static final String CAT_TITLE_START =">";
    private static final String CAT_TITLE_END = "</a>";
    /**
     * Content starts at the clearer div, or at the first h1 when that div is absent. It ends at
     * the pdf notice, or at the pre-btn div when the notice is absent.
     */
    private static final String CONTENT_START = "<div class=\"clearer\"></div>";
    private static final String CONTENT_START_HEADING = "<h1>";
    private static final String CONTENT_END = "<div class=\"pre-btn\">";
    private static final String CONTENT_END_PDF_NOTICE = "To download pdf";
    private static final String HTML_AND = "&amp;";
    private static final String TEXT_AND = "AND";
    private static final String INDEX_SEPARATOR = ". ";
    /**
     * Titles are checked after &amp; is replaced. Skipped titles take no number.
     */
    private static final List<String> TOPICS_TO_IGNORE = Arrays.asList( "Test", "Online Test");
    private static final String CONTENT_PREFIX = "<head><style  type=\"text/css\">table {border:1px solid black;}td {white-space:nowrap; border:1px solid black}</style></head>";
    private static final String DARK_MODE_CONTENT_PREFIX = "<head><style  type=\"text/css\">body,h1{color: #ddd;background-color: #333;}table {border:1px solid black;}td {white-space:nowrap; border:1px solid black}</style></head>";
    /**
     * These are static, so each new fetch overwrites what the last one left.
     */
    private static LinkedHashMap<String, String> mCategoriesToUrl;
    private static String content;
    private static String mBaseUrl;
    private static String mExamName;

    private ChildActivity mActivity;
    private static GEHttpUtils instance;

    /**
     * Get instance of GEHttpUtils. We are using singleton pattern.
     * @return
     */
    public static GEHttpUtils getInstance() {
        // Created on the first call. mActivity is always the activity from the latest populate
        // call.
        if (instance == null) {
            instance = new GEHttpUtils();
        }
        return instance;
    }

    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    /**
     * Main function to retrieve all the categories for the given exam and populate
     * the map.
     * @param activity
     */
    public void populateChapters(final ChildActivity activity, String examName) {
        this.mActivity = activity;
        if (!isOnline())  {
            mActivity.showToast(mActivity.getString(R.string.no_network_content));
            mActivity.finish();
            return;
        }
        // Both are set before the task starts, because the background parse reads them.
        mBaseUrl = GEUtils.getUrlFromTitle(examName);
        mExamName = examName;
        new RetrieveChaptersTask().execute(mBaseUrl);
    }

    /**
     * Retrieve content from the provided URL.
     * @param activity
     * @param url
     */
    public void populateContent (final ChildActivity activity, String url) {
        this.mActivity = activity;
        new RetrieveContentTask().execute(url);
    }

    /**
     * Parse the html content to extract all the categories and their URL.
     *
     * @param source
     */
    private static void parseSourceForCategories(String source) {
        // A fresh map per parse, so no chapters carry over. Insertion order keeps the page order.
        mCategoriesToUrl = new LinkedHashMap<String, String>();
        String startPrefix = CAT_URL_START_PREFIX + GEUtils.getUrlPartFromTitle(mExamName);
        int startIndex;
        int index = 0;

        // Loop through all the category in source.
        while ((startIndex = source.indexOf(startPrefix)) != -1) {
            startIndex = startIndex + startPrefix.length();
            int endUrlIndex = source.indexOf(CAT_URL_END, startIndex);
            String url = source.substring(startIndex, endUrlIndex);

            // For the base ".../upsc_syllabus/index.htm" and the link rest "history.htm", this
            // gives ".../upsc_syllabus/history.htm".
            url = GEUtils.prepareCategoriesURL(mBaseUrl, url);

            // The found ">" is the one closing the href, so the title begins right after it.
            startIndex = source.indexOf(CAT_TITLE_START, endUrlIndex) + 1;
            int endTitleIndex = source.indexOf(CAT_TITLE_END, startIndex);

            String title = source.substring(startIndex, endTitleIndex);
            title = title.replace(HTML_AND, TEXT_AND);

            source = source.substring(endTitleIndex);

            if (!TOPICS_TO_IGNORE.contains(title)) {
                index++;
                // The third kept chapter "Indian History" becomes the key "3. Indian History". The
                // number also keeps repeated titles as separate keys.
                title = index + INDEX_SEPARATOR + title;
                mCategoriesToUrl.put(title, url);
            }
        }
    }

/******************Individual AsyncTasks for category and content*****************/
    class RetrieveChaptersTask extends AsyncTask<String, Void, String> {

        /**
         * Run the task in background (Worker thread) to get all the chapter names from web.
         * @param params
         * @return
         */
        @Override
        protected String doInBackground(String... params) {

            URL url;
            try {
                url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in = urlConnection.getInputStream();

                // The "\\A" delimiter makes next() return the whole stream as one token. An empty
                // stream gives "".
                Scanner s = new Scanner(in).useDelimiter("\\A");
                String urlContent = s.hasNext() ? s.next() : "";
                s.close();
                urlConnection.disconnect();
                int start = urlContent.indexOf(CATEGORY_START);
                int end = urlContent.indexOf(CATEGORY_END, start);
                urlContent = urlContent.substring(start, end);
                parseSourceForCategories(urlContent);
            } catch (IOException | StringIndexOutOfBoundsException e) {
                // A failed fetch, or a page without the chapter markers, gives no map.
                e.printStackTrace();
                mCategoriesToUrl = null;
            }


            // The result is unused; onPostExecute reads the static map instead.
            return null;
        }

        /**
         * Runs on the UI thread. If the fetch or the parse failed, the map is null.
         */
        @Override
        protected void onPostExecute(String result) {
            // Populate the chapter list into the left main menu.
            mActivity.setCategoriesToUrlMap(mCategoriesToUrl);
        }
    }

    class RetrieveContentTask extends AsyncTask<String, Void, String> {

        @Override
        /**
         * Run the task in background (Worker thread) to get the HTML content for a chapter
         * from web.
         */
        protected String doInBackground(String... params) {
            URL url;
            try {
                url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in = urlConnection.getInputStream();
                Scanner s = new Scanner(in).useDelimiter("\\A");

                String urlContent = s.hasNext() ? s.next() : "";
                s.close();
                urlConnection.disconnect();
                // Uses the clearer-div marker when present, otherwise the h1.
                int start = urlContent.indexOf(CONTENT_START) == -1
                        ? urlContent.indexOf(CONTENT_START_HEADING) : urlContent.indexOf(CONTENT_START);
                // The end is searched only from start onward, so an earlier end marker is ignored.
                int end = urlContent.indexOf(CONTENT_END_PDF_NOTICE, start) == -1
                        ? urlContent.indexOf(CONTENT_END, start) : urlContent.indexOf(CONTENT_END_PDF_NOTICE, start);

                // Both prefixes give tables a border. The dark one also recolours body and h1 in
                // the evening.
                urlContent = GEUtils.isNightMode() ?  DARK_MODE_CONTENT_PREFIX + urlContent.substring(start, end)  : CONTENT_PREFIX + urlContent.substring(start, end);



                // Replace the commission name in the text.
                urlContent= urlContent.replace("Madhya Pradesh Public Service Commission (UPPSC)", "Bihar Public Service Commission (BPSC)");
                // Static so onPostExecute can read it.
                content = urlContent;

            } catch (IOException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
                content = CONTENT_PREFIX + mActivity.getString(R.string.content_fetch_Error);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Populate the content into the view.
            mActivity.loadContentIntoView(content);
        }
    }
}
