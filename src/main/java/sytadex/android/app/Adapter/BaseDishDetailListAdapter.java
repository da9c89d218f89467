/*
 * Builds a fixed five-row detail display for one Goods record: a top info row, a header row, a row
 * with spec and flags, a second header row and an image row. getView chooses the layout from the
 * position alone and inflates a new view on every call. Rows 0 and 2 fill their text fields from
 * the goods given to the constructor. getItem and getItemId return placeholder values, so a row is
 * identified only by its position.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import sytadex.android.app.Entity.Goods;
import sytadex.android.app.R;

public class BaseDishDetailListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Source of every value shown in rows 0 and 2; only the two-argument constructor sets it.
     */
    private Goods goods;

    public BaseDishDetailListAdapter(Context context,Goods goods) {
        this.context = context;
        this.goods = goods;
    }

    /**
     * Leaves goods unset, so only the two-argument constructor supplies the record that rows 0 and
     * 2 read.
     */
    public BaseDishDetailListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        // Fixed at five to match the five position cases in getView; changing one means changing
        // the other.
        return 5;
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
        View view = null;
        switch (position) {
            case 0:
                view = View.inflate(context, R.layout.adapter_dish_detail_top_listitem, null);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                // Name and code are joined as name(code), e.g. a name Tea with code 01 shows
                // Tea(01).
                tv_name.setText(goods.getGoodsName() + "(" + goods.getGoodsCode() + ")");
                TextView titleText = (TextView) view.findViewById(R.id.titleText);
                // Status 1 selects the stop-sale label; any other value, including 0, shows the
                // normal label.
                titleText.setText(goods.getGoodsStatus() == 1 ? "停售" : "正常");
                TextView tv_income = (TextView) view.findViewById(R.id.tv_income);
                tv_income.setText(goods.getPurchasingPrice());
                TextView tv_saleprice = (TextView) view.findViewById(R.id.tv_saleprice);
                tv_saleprice.setText(goods.getSalePrice());
                TextView tv_category = (TextView) view.findViewById(R.id.tv_category);
                tv_category.setText(goods.getCategoryName());
                TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
                tv_unit.setText(goods.getGoodsUnitName());
                TextView tv_vipprice = (TextView) view.findViewById(R.id.tv_vipprice);
                tv_vipprice.setText(goods.getVipPrice());
                break;
            case 1:
                view = View.inflate(context, R.layout.list_header, null);
                break;
            case 2:
                view = View.inflate(context, R.layout.adapter_dish_detail_bottom_listitem, null);
                TextView tv_specs = (TextView) view.findViewById(R.id.tv_specs);
                tv_specs.setText(goods.getGoodsSpec());
                TextView tv_new = (TextView) view.findViewById(R.id.tv_new);
                // New goods show the new label; otherwise the text is a space followed by the
                // promotion label when recommended, so a plain item shows a single space rather
                // than empty text.
                tv_new.setText(goods.isNewgood() ? "新品" : " "+(goods.isRecommended()?"促销":""));
                TextView tv_para = (TextView) view.findViewById(R.id.tv_para);
                // The price-change label takes precedence: when both changeprice and dsc are true
                // only it appears, and with neither set the text is empty.
                tv_para.setText(goods.isChangeprice()?"允许改价":(""+(goods.isDsc()?"允许打折":"")));

                break;
            case 3:
                view = View.inflate(context, R.layout.list_header, null);
                break;
            case 4:
                // The image row is inflated but no goods data is bound to it here.
                view = View.inflate(context, R.layout.adapter_dish_detail_image_listitem, null);
                break;
        }
        return view;
    }

}
