/*
 * Builds grid cells that each pair an icon resource with a title, one cell per entry of the logos
 * array. getView fills each cell's icon and topic views from the two parallel arrays at the same
 * index.
 */
package valbebex.govtexams.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import valbebex.govtexams.R;

public class GEGridAdapter extends BaseAdapter {

    Context context;
    int[] logos;
    String[] titles;
    LayoutInflater inflater;

    public GEGridAdapter(Context context, int[] logos, String[] titles) {
        this.context = context;
        this.logos = logos;
        this.titles = titles;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Only logos sets the count, so titles must be at least as long, or getView throws
        // ArrayIndexOutOfBoundsException.
        return logos.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused: every call inflates a fresh layout, with no parent attached.
        convertView = inflater.inflate(R.layout.dashboard_gridview, null);
        ImageView icon = convertView.findViewById(R.id.icon);
        TextView topic = convertView.findViewById(R.id.topic);
        icon.setImageResource(logos[position]);
        topic.setText(titles[position]);
        return convertView;
    }
}
