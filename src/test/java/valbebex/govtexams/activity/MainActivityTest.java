/*
 * Robolectric tests of MainActivity. Each grid tile must show the formatted exam title with the
 * logo at the same index. Tapping a tile must start ChildActivity with that title, and the
 * resulting intent is then opened through ChildActivityTest's helpers to check that chapters load
 * from the local server.
 */
package valbebex.govtexams.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

import valbebex.govtexams.R;
import valbebex.govtexams.StubSite;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void serveSite() throws IOException {
        // The tap test goes on to fetch chapters, so the server must be up before GEUtils reads
        // the site setting.
        StubSite.serve();
    }

    @Test
    public void showsEachExamWithItsLogo() {
        GridView grid = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.grid);
        String[] titles = {"UPSC", "IBPS PO", "SBI PO", "CDS", "NDA", "Bihar PSC"};
        int[] logos = {R.drawable.upsc, R.drawable.ibps_po, R.drawable.sbi_po, R.drawable.cds, R.drawable.nda,
                R.drawable.bihar_psc};
        // The grid should have exactly one tile per expected title.
        assertEquals(titles.length, grid.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            // Asking the adapter for each tile directly keeps the check independent of which tiles
            // the grid has laid out.
            View item = grid.getAdapter().getView(i, null, grid);
            assertEquals(titles[i], ((TextView) item.findViewById(R.id.topic)).getText().toString());
            // getCreatedFromResId ties the drawable back to its resource. This confirms that LOGOS
            // lines up with the exams array.
            assertEquals(logos[i],
                    shadowOf(((ImageView) item.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tappingAnExamOpensItsSyllabus() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((GridView) activity.findViewById(R.id.grid)).performItemClick(null, 0, 0);
        // Robolectric records the intent passed to startActivity instead of launching anything.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChildActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("UPSC", started.getStringExtra(ChildActivity.EXTRA_TITLE));
        // This class has no @Before that sets inline execution, so it is set here before the
        // chapter fetch runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        assertEquals("1. Preliminary Exam", ChildActivityTest.menu(ChildActivityTest.start(started)).get(0));
    }
}
