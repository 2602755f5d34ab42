package valbebex.govtexams.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import valbebex.govtexams.R;
import valbebex.govtexams.util.GEHttpUtils;

/**
 * Syllabus screen of one exam: its chapters in the left menu, the tapped chapter's page beside it.
 */
public class ChildActivity extends Activity {

    public static final String EXTRA_TITLE = "title";

    private LinkedHashMap<String, String> mCategoriesToUrl;
    private ListView mMenu;
    private WebView mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child);
        mMenu = findViewById(R.id.menu);
        mContent = findViewById(R.id.content);
        mMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String chapter = (String) parent.getItemAtPosition(position);
                GEHttpUtils.getInstance().populateContent(ChildActivity.this, mCategoriesToUrl.get(chapter));
            }
        });
        GEHttpUtils.getInstance().populateChapters(this, getIntent().getStringExtra(EXTRA_TITLE));
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Fills the left menu with the chapter titles, in the map's order. A null map (the fetch or the
     * parse failed) leaves the menu empty and says so.
     */
    public void setCategoriesToUrlMap(LinkedHashMap<String, String> categoriesToUrl) {
        if (categoriesToUrl == null) {
            showToast(getString(R.string.content_fetch_Error));
            return;
        }
        mCategoriesToUrl = categoriesToUrl;
        mMenu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                new ArrayList<String>(categoriesToUrl.keySet())));
    }

    public void loadContentIntoView(String content) {
        mContent.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }
}
