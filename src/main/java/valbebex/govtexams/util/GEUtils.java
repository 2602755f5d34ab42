package valbebex.govtexams.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Utility class
 */

public class GEUtils {

    /**
     * The site root comes from the system property govtexams.site, read when the class loads.
     */
    private static final String baseUrl =
            System.getProperty("govtexams.site", "https://www.tutorialspoint.com") + "/subject/index.htm";
    /**
     * Parts matching this list are fully uppercased. The match is case-sensitive.
     */
    private static final List<String> ucStrings = Arrays.asList("upsc", "psc", "po", "sbi", "ibps", "cds", "nda");

    private static String toProperCase(String s) {
        if (ucStrings.contains(s)) {
            return s.toUpperCase();
        }
        // The part must be non-empty. A leading or doubled underscore gives an empty part, and
        // substring(0, 1) throws.
        return s.substring(0, 1).toUpperCase() +
                s.substring(1).toLowerCase();
    }

    public static boolean isNightMode() {
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat("HH");
        String hhString = df.format(date);
        // Only hours 19–23 count as night in the default time zone. Early morning uses the light
        // style.
        return Integer.parseInt(hhString) > 18;
    }

    /**
     * Convert an underscore separated string into space separated proper case words.
     * @param s
     * @return
     */
    public static String toCamelCase(final String s) {
        // "upsc_general_studies" becomes "UPSC General Studies".
        final String[] parts = s.split("_");
        String camelCaseString = "";
        for (final String part : parts){
            camelCaseString = camelCaseString + toProperCase(part) + " ";
        }

        //remove extra space at the end the string
        return camelCaseString.substring(0, camelCaseString.length()-1);
    }

    /**
     * Prepare URL part from exam title.
     * @param  title
     * @return
     */
    public static String getUrlPartFromTitle(String title) {
        // "UPSC Exam" becomes "/upsc_exam_syllabus/".
        String urlPart = "/" + title.replace(" ", "_").toLowerCase() + "_syllabus/";

        Log.d("GE url part", title + "-" + urlPart);
        return urlPart;
    }

    /**
     * Prepare URL for given exam title string.
     * @param title
     * @return
     */
    public static String getUrlFromTitle(String title) {
        // Replaces "subject" in the base URL, so "UPSC Exam" ends in
        // ".../upsc_exam_syllabus/index.htm".
        String url = baseUrl.replace("subject", title.replace(" ", "_").toLowerCase() + "_syllabus");

        Log.d("GE url", title + "-" + url);
        return url;
    }

    /**
     * Prepare URL for a chapter.
     * @param examUrl
     * @param urlPath
     * @return
     */
    public static String prepareCategoriesURL(String examUrl, String urlPath)
    {
        // Keeps everything through the last slash. With ".../a/index.htm" and "b.htm" the result
        // is ".../a/b.htm".
        return examUrl.substring(0, examUrl.lastIndexOf("/") + 1) + urlPath;
    }

}
