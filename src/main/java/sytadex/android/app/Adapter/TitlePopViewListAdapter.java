/*
 * Adapter over a string list that builds plain TextView rows in code, without a layout resource.
 */
package sytadex.android.app.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One text row per title of the pop-up title list.
 */
public class TitlePopViewListAdapter extends BaseAdapter {
    private Activity activity;
    private List<String> titles;

    public TitlePopViewListAdapter(Activity activity, List<String> titles) {
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the title string, and getItemId gives its position.
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a TextView, which every row this adapter makes is.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        // Converts 12 dp to pixels, and the cast drops any fraction: density 2.0 gives 24 px,
        // density 1.75 gives 21 px, on every side.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(titles.get(position));
        return textView;
    }
}
