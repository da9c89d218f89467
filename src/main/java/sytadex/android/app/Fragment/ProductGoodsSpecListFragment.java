/*
 * Lists the specs of productGoods, reports the tapped one by position, then removes itself through
 * the activity's fragment manager. setproductGoods and setCallBack must both be called first: the
 * goods are read when the view is created, and the callback on the first tap.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import sytadex.android.app.Adapter.ProductGoodsSpecListAdapter;
import sytadex.android.app.Entity.ProductGoods;
import sytadex.android.app.R;

/**
 * Lets the user pick one spec of productGoods; the chosen position goes to callBack and the
 * fragment removes itself.
 */
public class ProductGoodsSpecListFragment extends Fragment {
    ProductGoods productGoods;
    private ProductGoodsSpecListFragmentListener callBack;

    public void setproductGoods(ProductGoods productGoods) {
        this.productGoods = productGoods;
    }

    public void setCallBack(ProductGoodsSpecListFragmentListener obj) {
        callBack = obj;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_goodsspec_list, container, false);
        ListView list = (ListView) view.findViewById(R.id.listView);
        // List positions match indexes into getGoodsSpecs(), so the callback can index the same
        // spec list.
        list.setAdapter(new ProductGoodsSpecListAdapter(getActivity(), productGoods.getGoodsSpecs(), 0));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback runs before the removal is committed.
                callBack.onProductGoodsSpecListFragmentSelect(position);
                getActivity().getFragmentManager().beginTransaction().remove(ProductGoodsSpecListFragment.this).commit();
            }
        });
        return view;
    }

    public interface ProductGoodsSpecListFragmentListener {
        void onProductGoodsSpecListFragmentSelect(int index);
    }
}
