/*
 * Flattens sections and their goods into one list, where each section contributes a header row
 * followed by its goods rows; locate converts list positions to section and index. The
 * pinned-header list asks it for section numbers and header views, and getView draws both row
 * kinds. Taps on a goods row's spec, plus and minus buttons reach onClick through the GoodsSale
 * tagged on each button, which updates that count and reports to the callback.
 */
package sytadex.android.app.ThirdOper.LinkList.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.GoodsSale;
import sytadex.android.app.R;
import sytadex.android.app.ThirdOper.LinkList.View.PinnedHeaderListView;

/**
 * Goods grouped by category for the pinned list: each section is one header row followed by its
 * goods rows with +/- and a taste button.
 */
public class MainSectionedAdapter extends BaseAdapter implements PinnedHeaderListView
        .PinnedSectionedHeaderAdapter, View.OnClickListener {

    public interface MainSectionedAdapterListener {
        // type = 0 为加, 1 为减
        void onMainSectionedAdapterUpdateNum(Goods goods, float num, int type);

        void onMainSectionedAdapterSpec(GoodsSale goodsSale);
    }

    private MainSectionedAdapterListener callBack;

    public void setCallBack(MainSectionedAdapterListener obj) {
        callBack = obj;
    }

    Context context;
    String[] sections;
    /**
     * items[s] holds the goods of sections[s], so the two arrays must be the same length.
     */
    GoodsSale[][] items;

    public MainSectionedAdapter(Context context, String[] sections, GoodsSale[][] items) {
        this.context = context;
        this.sections = sections;
        this.items = items;
    }

    /**
     * The number of goods in one section, not counting its header row.
     */
    public int getCountForSection(int section) {
        return items[section].length;
    }

    /**
     * {section, index in section}; the index is -1 for the section's header row.
     */
    private int[] locate(int position) {
        int s = 0;
        // Skips whole sections while position lies past section s's last row, since each section
        // takes length + 1 rows. With section sizes {2, 3}, position 4 is above 2, so it becomes 1
        // in section 1 and returns {1, 0}. Position 3 becomes 0 there and returns {1, -1}, the
        // header. Positions must be below getCount().
        while (s < items.length - 1 && position > items[s].length) {
            position -= items[s].length + 1;
            s++;
        }
        return new int[]{s, position - 1};
    }

    @Override
    public int getSectionForPosition(int position) {
        return locate(position)[0];
    }

    @Override
    public boolean isSectionHeader(int position) {
        return locate(position)[1] < 0;
    }

    @Override
    public int getCount() {
        // Counts one header row per section plus its goods, matching the length + 1 step in
        // locate; sizes {2, 3} give 7.
        int count = 0;
        for (GoodsSale[] section : items) {
            count += section.length + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? sections[at[0]] : items[at[0]][at[1]];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Header rows (type 0) and goods rows (type 1) use different layouts, so ListView only
        // recycles a row into a position of the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? 0 : 1;
    }

    @Override
    public View getSectionHeaderView(int section, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_category_item, null);
            // The grey background is set only when the row is inflated; recycled headers keep it.
            view.setBackgroundColor(Color.LTGRAY);
        }
        ((TextView) view).setText(sections[section]);
        return view;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int[] at = locate(position);
        if (at[1] < 0) {
            return getSectionHeaderView(at[0], view, parent);
        }
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_search_goods_item, null);
        }
        GoodsSale goodsSale = items[at[0]][at[1]];
        ((TextView) view.findViewById(R.id.textItem)).setText(goodsSale.getGoods().getGoodsName());
        ((TextView) view.findViewById(R.id.textView45)).setText("¥ " + goodsSale.getGoods().getSalePrice());
        TextView text_num = (TextView) view.findViewById(R.id.textView46);
        text_num.setText(goodsSale.getCount() + "");
        // While the count is zero, both the number and the minus button are hidden.
        int numShown = goodsSale.getCount() == 0 ? View.GONE : View.VISIBLE;
        text_num.setVisibility(numShown);
        view.findViewById(R.id.imageButton10).setVisibility(numShown);
        TextView text_spec = (TextView) view.findViewById(R.id.textView73);
        boolean hasSpec = goodsSale.getSpecStr() != null && goodsSale.getSpecStr().length() > 0;
        text_spec.setText(hasSpec ? goodsSale.getSpecStr() : "");
        text_spec.setVisibility(hasSpec ? View.VISIBLE : View.GONE);
        // The row's GoodsSale is tagged on every button because rows are recycled; onClick reads
        // the tag rather than a position.
        for (int id : new int[]{R.id.button3, R.id.imageButton10, R.id.imageButton11}) {
            view.findViewById(id).setTag(goodsSale);
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        GoodsSale goodsSale = (GoodsSale) view.getTag();
        if (view.getId() == R.id.button3) {
            callBack.onMainSectionedAdapterSpec(goodsSale);
            return;
        }
        // imageButton11 adds one (type 0), and imageButton10 subtracts one (type 1).
        int type = view.getId() == R.id.imageButton11 ? 0 : 1;
        float count = goodsSale.getCount() + (type == 0 ? 1 : -1);
        // A minus tap at count 0 would give -1 and is ignored. Otherwise the count is stored
        // before the callback: for example, 2 becomes 3 on plus, and the callback gets 3 with type
        // 0.
        if (count >= 0) {
            goodsSale.setCount(count);
            callBack.onMainSectionedAdapterUpdateNum(goodsSale.getGoods(), count, type);
        }
    }
}
