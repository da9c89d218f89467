/*
 * Screen for buying a product for one of the tenant's branches. It first shows the product's first
 * spec and price, then asks the server for the branch list. Child picker fragments report a chosen
 * spec or branch index back through the two callbacks, and those indices pick what goes into the
 * order. Server replies come back as EventBus events. A successful CREATEORDER reply opens the
 * payment screen, carrying the spec, branch, limit text and order. setProductGoods must be called
 * before the view is created.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.BranchInfo;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.OrderInfo;
import sytadex.android.app.Entity.ProductBuyGoodsInfo;
import sytadex.android.app.Entity.ProductGoods;
import sytadex.android.app.Entity.ProductGoodsSpecs;
import sytadex.android.app.R;
import sytadex.android.app.WebService.WebOper;

/**
 * Use the {@link ProductBuyFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ProductBuyFragment extends Fragment implements View.OnClickListener, ProductGoodsSpecListFragment.ProductGoodsSpecListFragmentListener, BranchListProFragment.BranchListFragmentListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    View view;
    /**
     * Set by the caller before onCreateView. It must have at least one spec, because init reads
     * the spec at index 0.
     */
    ProductGoods productGoods;
    TextView text_tenant_name;//商户名称
    TextView text_goods_name;//产品名称
    TextView text_spec_name;//规格名称
    TextView text_time;//有效期
    TextView text_store_name;
    TextView text_goods_price_;
    TextView text_goods_price;
    public void setProductGoods(ProductGoods productGoods) {
        this.productGoods = productGoods;

    }

    ProgressBarDialog pd;
    /**
     * Filled only by the PRODUCT_GOODS_INFO reply, which replaces the whole list; it stays empty
     * until then.
     */
    ArrayList<BranchInfo> branchInfos = new ArrayList<>();


    public ProductBuyFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ProductBuyFragment.
     */
    public static ProductBuyFragment newInstance(String param1, String param2) {
        // Stores the two strings in the arguments Bundle; onCreate reads them back.
        ProductBuyFragment fragment = new ProductBuyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_product_buy, container, false);

        // The check keeps a rebuilt view from subscribing a second time while the fragment is
        // still subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        init();
        return view;
    }

    private void init() {
        pd = ProgressBarDialog.newInstance();
        pd.setCancelable(false);
        // The dialog can't be cancelled and is dismissed by the first event that onEventMainThread
        // receives.
        pd.show(getFragmentManager(), "");

        text_tenant_name = (TextView) view.findViewById(R.id.textView9);
        text_goods_name = (TextView) view.findViewById(R.id.textView10);
        text_spec_name = (TextView) view.findViewById(R.id.textView11);
        text_time = (TextView) view.findViewById(R.id.textView12);
        text_store_name = (TextView) view.findViewById(R.id.textView13);

        text_goods_price_ = (TextView) view.findViewById(R.id.textView15);
        text_goods_price = (TextView) view.findViewById(R.id.textView16);


        Button btn_goods_spec = (Button) view.findViewById(R.id.imageView18);
        Button btn_tenant = (Button) view.findViewById(R.id.imageView19);
        Button btn_submit = (Button) view.findViewById(R.id.button8);

        RelativeLayout relative_spec = (RelativeLayout) view.findViewById(R.id.relative_1);
        RelativeLayout relative_branch = (RelativeLayout) view.findViewById(R.id.relative_2);
        relative_spec.setOnClickListener(this);
        relative_branch.setOnClickListener(this);
        btn_goods_spec.setOnClickListener(this);
        btn_tenant.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        WebOper wo = new WebOper();
        // Asks for the product's details for the logged-in tenant and branch. The reply arrives as
        // PRODUCT_GOODS_INFO carrying a branch list.
        wo.getProductGoodsInfo(MyResManager.getInstance().userInformation.getTenant_id(), MyResManager.getInstance().userInformation.getBranch_id(), productGoods.getId() + "");
        text_tenant_name.setText("商户：" + MyResManager.getInstance().remoteTenantInformation.getName() + "(" + MyResManager.getInstance().userInformation.getTenant_code() + ")");
        text_goods_name.setText("购买产品：" + productGoods.getGoods_name());
        // Spec 0 is shown first, matching the default productGoodsSpecIndex of 0.
        text_spec_name.setText("购买规格：" + productGoods.getGoodsSpecs().get(0).getName());
        text_goods_price.setText("¥" + productGoods.getGoodsSpecs().get(0).getTenantPrice());
        text_goods_price_.setText("¥" + productGoods.getGoodsSpecs().get(0).getTenantPrice());
    }

    @Override
    public void onClick(View v) {
        // The whole spec row and its button lead to the same action; so do the branch row and its
        // button.
        if (v.getId() == R.id.relative_1 || v.getId() == R.id.imageView18)//产品规格
        {
            ProductGoodsSpecListFragment productGoodsSpecListFragment = new ProductGoodsSpecListFragment();
            productGoodsSpecListFragment.setproductGoods(productGoods);
            productGoodsSpecListFragment.setCallBack(this);
            // The spec picker is added over the main container and reports the chosen index back
            // through onProductGoodsSpecListFragmentSelect.
            getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, productGoodsSpecListFragment).commit();

        } else if (v.getId() == R.id.relative_2 || v.getId() == R.id.imageView19)//商户门店
        {
            BranchListProFragment branchListFragment = new BranchListProFragment();
            // The picker gets the branch list as it is now, which is still empty if the details
            // reply has not come yet.
            branchListFragment.setBranchInfos(branchInfos);
            branchListFragment.setCallBack(this);
            getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, branchListFragment).commit();

        } else if (v.getId() == R.id.button8)//提交按钮
        {
            WebOper wo = new WebOper();
            // Uses the last picked branch and spec, both defaulting to 0. branchInfos must already
            // hold the loaded branches, or no order is sent.
            if (branchIndex >= branchInfos.size()) {
                Toast.makeText(getActivity(), "产品详情获取失败", Toast.LENGTH_LONG).show();
                return;
            }
            // Sends tenant id, chosen branch id, product id and chosen spec id. The reply arrives
            // as a CREATEORDER event.
            wo.createTenantOrder(MyResManager.getInstance().userInformation.getTenant_id(), branchInfos.get(branchIndex).getId() + "", productGoods.getId() + "", productGoods.getGoodsSpecs().get(productGoodsSpecIndex).getId() + "");

        }
    }

    public void onEventMainThread(EventEntity eventEntity) {
        // Dismissed for every event, before the type is checked, so any event ends the loading
        // dialog.
        if (pd != null) {
            pd.dismiss();
        }
        if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.PRODUCT_GOODS_INFO) {
            // A string ("FAIL_" + message) marks a failed request. Otherwise the argument is the
            // branch list.
            if (!(eventEntity.getArg() instanceof String)) {
                // On success the argument is the branch list, which takes the place of the empty
                // list kept until now.
                branchInfos = (ArrayList<BranchInfo>) eventEntity.getArg();

                // Branch 0 is shown by default, matching branchIndex 0, so the list must hold at
                // least one branch.
                text_store_name.setText("续费门店：" + branchInfos.get(0).getName());

                // A limit date equal to this fixed string is shown as already unlimited, and no
                // new end date is worked out.
                if (branchInfos.get(0).getLimitDate().equals("1900-01-01 00:00:00"))
                    text_time.setText("已为无限期，无需再购买。");
                else {
                    Date dt = new Date();
                    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // Parses the current limit and adds one year. substring(0, 10) then keeps
                        // only the yyyy-MM-dd part of the formatted result.
                        dt = sdf.parse(branchInfos.get(0).getLimitDate());
                        Calendar rightNow = Calendar.getInstance();
                        rightNow.setTime(dt);
                        rightNow.add(Calendar.YEAR, +1);// 日期加1年
                        Date dt1 = rightNow.getTime();
                        String reStr = sdf.format(dt1);
                        text_time.setText("（有限期将增至" + reStr.substring(0, 10) + "）");
                    } catch (Exception ex) {

                        // A date that won't parse leaves the limit text as it was.
                        ex.printStackTrace();
                    }

                }

            } else {
                Toast.makeText(getActivity(), "产品详情获取失败", Toast.LENGTH_LONG).show();
            }
        } else if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.CREATEORDER) {
            if (!(eventEntity.getArg() instanceof String)) {
                // On success the argument is the created order. It is bundled with the chosen
                // spec, the chosen branch and the limit text on screen.
                OrderInfo orderInfo = (OrderInfo) eventEntity.getArg();
                ProductBuyGoodsInfo goodsInfo = new ProductBuyGoodsInfo();
                goodsInfo.setGoodsId(productGoods.getId());
                goodsInfo.setGoodsName(productGoods.getGoods_name());
                goodsInfo.setLimitData(text_time.getText().toString());
                goodsInfo.setProductGoodsSpecs(productGoods.getGoodsSpecs().get(productGoodsSpecIndex));
                goodsInfo.setBranchInfo(branchInfos.get(branchIndex));
                goodsInfo.setOrderInfo(orderInfo);

                ProductBuyApplyFragment productBuyApplyFragment = new ProductBuyApplyFragment();
                productBuyApplyFragment.setProductBuyGoodsInfo(goodsInfo);
                FragmentTransaction tx = getActivity().getFragmentManager().beginTransaction();
                tx.add(R.id.id_fragment_main, productBuyApplyFragment);
                // The payment screen is also pushed onto the title fragment's list and the back
                // stack, so Back returns to this form.
                MyResManager.getInstance().mainTitleFragment.pushProductFragment(productBuyApplyFragment);
                tx.addToBackStack(null);
                tx.commit();
                // Renames the title bar through the view of the title fragment, which must be
                // present in id_fragment_title.
                TextView text_title = (TextView) getActivity().getFragmentManager().findFragmentById(R.id.id_fragment_title).getView().findViewById(R.id.maintitle);
                text_title.setText("结账付款");
            } else {
                Toast.makeText(getActivity(), "提交订单失败", Toast.LENGTH_LONG).show();
            }

        }
    }


    /**
     * Index into productGoods' spec list, set by the spec picker and used when the order is built
     * and sent.
     */
    int productGoodsSpecIndex = 0;


    @Override
    public void onProductGoodsSpecListFragmentSelect(int index) {
        productGoodsSpecIndex = index;
        text_spec_name.setText("购买规格：" + productGoods.getGoodsSpecs().get(index).getName());
        text_goods_price.setText("¥" + productGoods.getGoodsSpecs().get(index).getTenantPrice());
        text_goods_price_.setText("¥" + productGoods.getGoodsSpecs().get(index).getTenantPrice());
    }


    /**
     * Index into branchInfos, set by the branch picker; submit checks it against the list size
     * before use.
     */
    int branchIndex = 0;

    @Override
    public void onBranchListFragmentSelect(int index) {
        // Shows the chosen branch and works out its new end date in the same way as the first
        // reply: parse, add one year, keep yyyy-MM-dd.
        branchIndex = index;
        text_store_name.setText("续费门店：" + branchInfos.get(index).getName());
        Date dt = new Date();
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            dt = sdf.parse(branchInfos.get(index).getLimitDate());
            Calendar rightNow = Calendar.getInstance();
            rightNow.setTime(dt);
            rightNow.add(Calendar.YEAR, +1);// 日期加1年
            Date dt1 = rightNow.getTime();
            String reStr = sdf.format(dt1);
            text_time.setText("（有限期将增至" + reStr.substring(0, 10) + "）");
        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Ends the subscription made in onCreateView, so no events reach this fragment after it is
        // detached.
        EventBus.getDefault().unregister(this);
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
