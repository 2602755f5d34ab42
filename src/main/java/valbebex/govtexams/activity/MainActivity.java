/*
 * Reads the exam names from resources and formats each with GEUtils.toCamelCase, then shows them
 * with their logos in a grid. Tapping a tile starts ChildActivity with that tile's formatted title
 * as its EXTRA_TITLE extra.
 */
package valbebex.govtexams.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import valbebex.govtexams.R;
import valbebex.govtexams.adapter.GEGridAdapter;
import valbebex.govtexams.util.GEUtils;

/**
 * Dashboard: a grid of the exams. Tapping one opens its syllabus screen.
 */
public class MainActivity extends Activity {

    // In the order of the exams array.
    private static final int[] LOGOS = {R.drawable.upsc, R.drawable.ibps_po, R.drawable.sbi_po,
            R.drawable.cds, R.drawable.nda, R.drawable.bihar_psc};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String[] exams = getResources().getStringArray(R.array.exams);
        // titles is final because the click listener below captures it. It maps a tapped grid
        // position back to the same formatted title that the tile shows.
        final String[] titles = new String[exams.length];
        for (int i = 0; i < exams.length; i++) {
            titles[i] = GEUtils.toCamelCase(exams[i]);
        }
        GridView grid = findViewById(R.id.grid);
        // LOGOS and titles are paired by index, so the exams array and LOGOS must keep the same
        // order.
        grid.setAdapter(new GEGridAdapter(this, LOGOS, titles));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The extra carries the formatted title, not the raw resource string, and
                // ChildActivity passes it to populateChapters.
                startActivity(new Intent(MainActivity.this, ChildActivity.class)
                        .putExtra(ChildActivity.EXTRA_TITLE, titles[position]));
            }
        });
    }
}
