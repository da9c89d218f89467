/*
 * Shows a sales summary list in one of two modes chosen by type: per-goods rows from
 * singleGoodsSummaries or per-category rows from categoryGoodsSummaries. Each row fills four text
 * cells with a name, a sale count, an amount and a percentage. Views are reused through a
 * ViewHolder stored as the view's tag.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sytadex.android.app.Entity.CategoryGoodsSummary;
import sytadex.android.app.Entity.SingleGoodsSummary;
import sytadex.android.app.R;

public class ReportCollectListAdapter extends BaseAdapter{


    /**
     *  0 单品简况 ； 1 品类汇总
     */
    private int type;

    private Context context;
    private List<SingleGoodsSummary> singleGoodsSummaries;
    private List<CategoryGoodsSummary> categoryGoodsSummaries;

    /**
     * Only the single-goods list is set here; the category list stays null until
     * setCategoryGoodsSummaries is called.
     */
    public ReportCollectListAdapter(Context context, List<SingleGoodsSummary> singleGoodsSummaries) {
        this.context = context;
        this.singleGoodsSummaries = singleGoodsSummaries;
    }


    public List<SingleGoodsSummary> getSingleGoodsSummaries() {
        return singleGoodsSummaries;
    }

    public void setSingleGoodsSummaries(List<SingleGoodsSummary> singleGoodsSummaries) {
        this.singleGoodsSummaries = singleGoodsSummaries;
    }

    public List<CategoryGoodsSummary> getCategoryGoodsSummaries() {
        return categoryGoodsSummaries;
    }

    public void setCategoryGoodsSummaries(List<CategoryGoodsSummary> categoryGoodsSummaries) {
        this.categoryGoodsSummaries = categoryGoodsSummaries;
    }

    public int getType() {
        return type;
    }

    /**
     * Any value other than 0 selects category mode. Set the matching list first and call
     * notifyDataSetChanged afterwards, since none of these setters does so.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        // Counts whichever list type selects, so that list must not be null.
        return this.type == 0? singleGoodsSummaries.size() : categoryGoodsSummaries.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its four cells are looked up once; a recycled row brings its
        // holder back through getTag.
        if(null == convertView){
            convertView = View.inflate(context, R.layout.adapter_common_item3, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_one);
            viewHolder.tv_amount = (TextView) convertView.findViewById(R.id.tv_two);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_three);
            viewHolder.tv_per = (TextView) convertView.findViewById(R.id.tv_four);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(this.type == 0){
            viewHolder.tv_name.setText(singleGoodsSummaries.get(position).getGoodsName());
            // Prefixing an empty string turns each value into text for setText.
            viewHolder.tv_amount.setText("" + singleGoodsSummaries.get(position).getSaleCount());
            viewHolder.tv_price.setText("" + singleGoodsSummaries.get(position).getTotalAmount());
            viewHolder.tv_per.setText("" + singleGoodsSummaries.get(position).getPercentage());
        } else {
            viewHolder.tv_name.setText(categoryGoodsSummaries.get(position).getCategoryName());
            viewHolder.tv_amount.setText("" + categoryGoodsSummaries.get(position).getSaleCount());
            // In category mode the third cell shows getSaleAmount, where single-goods mode shows
            // getTotalAmount.
            viewHolder.tv_price.setText("" + categoryGoodsSummaries.get(position).getSaleAmount());
            viewHolder.tv_per.setText("" + categoryGoodsSummaries.get(position).getPercentage());
        }
        return convertView;
    }

    /**
     * Caches the four cell views of one row, so findViewById runs only when a row is first
     * inflated.
     */
    class ViewHolder{
        TextView tv_name;
        TextView tv_amount;
        TextView tv_price;
        TextView tv_per;
    }
}
