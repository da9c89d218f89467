/*
 * Shows a tenant's products and orders in two lists switched by two tab buttons, and opens
 * purchase screens from their rows. init shows a blocking progress dialog and requests the product
 * list. The EventBus reply to onEventMainThread fills the product list and only then requests the
 * order list, whose reply closes the dialog. The row callbacks index the lists stored from those
 * replies and add the next fragment over the main container on the back stack. The fragment
 * registers with EventBus when its view is created and unregisters in onDetach.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import sytadex.android.app.Adapter.OrderListAdapter;
import sytadex.android.app.Adapter.ProductGoodsListAdapter;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.ProductBuyGoodsInfo;
import sytadex.android.app.Entity.ProductGoods;
import sytadex.android.app.R;
import sytadex.android.app.WebService.WebOper;

public class ProductMenuFragment extends Fragment implements View.OnClickListener, ProductGoodsListAdapter.ProductGoodsListAdapterListener, OrderListAdapter.OrderListAdapterListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Root view inflated in onCreateView; init finds its buttons and lists through it, so it must
     * be set before init runs.
     */
    View view;
    Button btn_product,btn_order;
    ListView listView,listView_order;
    ProductGoodsListAdapter productGoodsListAdapter;
    OrderListAdapter orderListAdapter;
    /**
     * Products from the last successful PRODUCT_LIST reply. onProductGoodsListAdapterBuy indexes
     * it with the row position, and it is stored before the adapter that raises that callback is
     * created.
     */
    ArrayList<ProductGoods> pgList;
    /**
     * Orders from the last successful ORDER_LIST reply, indexed the same way by
     * onOrderListAdapterBuy.
     */
    ArrayList<ProductBuyGoodsInfo> pbgList;
    private OnFragmentInteractionListener mListener;

    /**
     * Shown in init and dismissed either when the product request fails or when any order-list
     * reply arrives.
     */
    private ProgressBarDialog pd;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ProductMenuFragment.
     */
    public static ProductMenuFragment newInstance(String param1, String param2) {
        ProductMenuFragment fragment = new ProductMenuFragment();
        // Arguments travel in the Bundle so onCreate can read them back; a fragment made with the
        // bare constructor has none and leaves both fields null.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public ProductMenuFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_product_menu, container, false);
        // onCreateView can run again for the same instance while unregistration waits for
        // onDetach, so the check keeps a single registration.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        return view;
    }

    private void init(){
        pd = ProgressBarDialog.newInstance();
        // Not cancelable, so the user cannot leave the dialog until a reply dismisses it.
        pd.setCancelable(false);
        pd.show(getFragmentManager(), "");
        btn_product = (Button)view.findViewById(R.id.button5);
        btn_order = (Button)view.findViewById(R.id.button6);
        btn_product.setOnClickListener(this);
        btn_order.setOnClickListener(this);
        listView = (ListView)view.findViewById(R.id.listView2);
        listView_order = (ListView)view.findViewById(R.id.listView33);
        WebOper webOper = new WebOper();
        // The reply comes back asynchronously as a PRODUCT_LIST EventEntity handled in
        // onEventMainThread.
        webOper.getProductList(MyResManager.getInstance().userInformation.getTenant_id());

    }

    @Override
    public void onClick(View view) {
        // Each tab shows its own list, gives its button the pressed image and sets the other list
        // to GONE, so the hidden list takes no space.
        if(view.getId() == R.id.button5){
            btn_product.setBackgroundResource(R.drawable.img_product_list_pressed);
            btn_order.setBackgroundResource(R.drawable.img_myorder);
            listView.setVisibility(View.VISIBLE);
            listView_order.setVisibility(View.GONE);
        }else if(view.getId() == R.id.button6){
            btn_product.setBackgroundResource(R.drawable.img_product_list);
            btn_order.setBackgroundResource(R.drawable.img_myorder_pressed);
            listView.setVisibility(View.GONE);
            listView_order.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Handles the two replies in sequence: a PRODUCT_LIST whose argument is the list binds the
     * product adapter and requests the orders, and an ORDER_LIST binds the order adapter. The
     * argument is either that list or the string FAIL_; a list never equals that string, so it
     * takes the success branch.
     */
    public void onEventMainThread(EventEntity eventEntity){
        if(eventEntity!=null&&eventEntity.getEventType()== EventEntity.EVENT_TYPE.PRODUCT_LIST){
            if(!eventEntity.getArg().equals("FAIL_")){
                pgList = (ArrayList<ProductGoods>)eventEntity.getArg();
                productGoodsListAdapter = new ProductGoodsListAdapter(getActivity(),pgList,0);
                productGoodsListAdapter.setCallBack(this);
                listView.setAdapter(productGoodsListAdapter);
                // Requested only after the products arrive, so the progress dialog covers both
                // loads.
                WebOper webOper = new WebOper();
                webOper.getOrderList(MyResManager.getInstance().userInformation.getTenant_id());
            }else{
                // The products failed and no order request follows, so the dialog is closed here.
                if(pd!=null)
                    pd.dismiss();
                Toast.makeText(getActivity(),"产品列表获取失败",Toast.LENGTH_LONG).show();
            }
        }else if(eventEntity!=null&&eventEntity.getEventType()== EventEntity.EVENT_TYPE.ORDER_LIST){
            // Last step of the chain, so the dialog closes whatever the outcome.
            if(pd!=null)
                pd.dismiss();
            if(!eventEntity.getArg().equals("FAIL_")){
                pbgList = (ArrayList<ProductBuyGoodsInfo>)eventEntity.getArg();
                orderListAdapter = new OrderListAdapter(getActivity(),pbgList,0);
                orderListAdapter.setCallBack(this);
                listView_order.setAdapter(orderListAdapter);
            }else{
                Toast.makeText(getActivity(),"产品列表获取失败",Toast.LENGTH_LONG).show();
            }
        }
    }
    @Override
    public void onProductGoodsListAdapterBuy(int position) {
        // Opens the buy screen for the product at the tapped row; the position comes from the
        // adapter bound to pgList.
        ProductBuyFragment productBuyFragment = new ProductBuyFragment();
        productBuyFragment.setProductGoods(pgList.get(position));
        FragmentTransaction fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
        // add rather than replace keeps this fragment under the new one, and addToBackStack lets
        // Back pop the buy screen and return here.
        fragmentTransaction.add(R.id.id_fragment_main, productBuyFragment);
        MainTitleFragment mainTitleFragment= MyResManager.getInstance().mainTitleFragment;
        // The shared title fragment held by MyResManager is handed the new screen before the
        // transaction commits.
        mainTitleFragment.pushProductFragment(productBuyFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onOrderListAdapterBuy(int position) {
        ProductBuyApplyFragment productBuyApplyFragment = new ProductBuyApplyFragment();
        // Hands the order at the tapped row to the apply screen before it is added.
        productBuyApplyFragment.setProductBuyGoodsInfo(pbgList.get(position));
        FragmentTransaction fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.id_fragment_main, productBuyApplyFragment);
        MainTitleFragment mainTitleFragment= MyResManager.getInstance().mainTitleFragment;
        mainTitleFragment.pushProductFragment(productBuyApplyFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        // Sets the title bar text to 结账付款 for the apply screen; it reads the fragment already in
        // the title container, not the one just added.
        Fragment temp = getActivity().getFragmentManager().findFragmentById(R.id.id_fragment_title);
        ((TextView)temp.getView().findViewById(R.id.maintitle)).setText("结账付款");
    }

    @Override
    public void onOrderListAdapterDel(int position) {

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onCreateView, so replies stop reaching a detached
        // fragment.
        EventBus.getDefault().unregister(this);
        mListener = null;
    }

    /**
     * Callback for passing interactions in this fragment on to its host.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
