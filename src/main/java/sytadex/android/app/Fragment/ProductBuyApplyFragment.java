/*
 * Shows an order's number, product, spec, branch, term and amount, and offers two ways to pay. The
 * activation-code button stacks AppleyJHMFragment on top, with the order number and total in its
 * arguments. The WeChat button sends wxPay; the WX_PAY reply is turned into a PayReq and sent
 * through the shared msgApi. When this page resumes after that, it calls wxPayCallBack, and the
 * WX_PAY_CALL reply either stacks ApplySuccessFragment or reports the order unpaid. All replies
 * arrive as bus events, so the fragment stays registered from onCreateView to onDestroyView.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONObject;

import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Dialog.GiveUpApplyDialog;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.OrderInfo;
import sytadex.android.app.Entity.ProductBuyGoodsInfo;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

/**结账付款
 * Pays an order by activation code (AppleyJHMFragment) or by WeChat; the title back button posts
 * APPLY_GIVE_UP, which asks whether to give up.
 */
public class ProductBuyApplyFragment extends Fragment implements View.OnClickListener {
    /**
     * Must be set before the view is created, because onCreateView, onClick and onResume all read
     * its order info.
     */
    ProductBuyGoodsInfo productBuyGoodsInfo;
    /** True while WeChat may be paying; the order is checked when this page comes back. */
    boolean wxPaying = false;

    public void setProductBuyGoodsInfo(ProductBuyGoodsInfo productBuyGoodsInfo) {
        this.productBuyGoodsInfo = productBuyGoodsInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_buy_apply, container, false);
        EventBusUtil.registerEventBus(this);
        OrderInfo orderInfo = productBuyGoodsInfo.getOrderInfo();
        ((TextView) view.findViewById(R.id.tv_apply_order_no)).setText("订单编号：" + orderInfo.getOrderNo());
        ((TextView) view.findViewById(R.id.tv_apply_goods)).setText("购买产品：" + productBuyGoodsInfo.getGoodsName());
        ((TextView) view.findViewById(R.id.tv_apply_spec)).setText("购买规格：" + productBuyGoodsInfo.getProductGoodsSpecs().getName());
        ((TextView) view.findViewById(R.id.tv_apply_branch)).setText("续费门店：" + productBuyGoodsInfo.getBranchInfo().getName());
        ((TextView) view.findViewById(R.id.tv_apply_limit)).setText(productBuyGoodsInfo.getLimitData());
        ((TextView) view.findViewById(R.id.tv_apply_total)).setText("应付金额：¥" + orderInfo.getTotal());
        view.findViewById(R.id.btn_apply_jhm).setOnClickListener(this);
        view.findViewById(R.id.btn_apply_wx).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        OrderInfo orderInfo = productBuyGoodsInfo.getOrderInfo();
        if (v.getId() == R.id.btn_apply_jhm) {
            AppleyJHMFragment fragment = new AppleyJHMFragment();
            Bundle args = new Bundle();
            args.putString("order_no", orderInfo.getOrderNo());
            // Passed as fragment arguments under order_no and total_price, with the total as a
            // double.
            args.putDouble("total_price", orderInfo.getTotal());
            fragment.setArguments(args);
            // Uses add rather than replace, so this page stays beneath the activation-code page in
            // id_fragment_main.
            getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, fragment).commit();
            MyResManager.getInstance().mainTitleFragment.setTitleAndLeftButton("激活码支付", 1);
        } else {
            try {
                // The body is a JSON string holding the tenant id from the stored user information
                // and the order number. If building it throws, the error is printed and nothing is
                // sent.
                JSONObject payData = new JSONObject();
                payData.put("tenantId", MyResManager.getInstance().userInformation.getTenant_id());
                payData.put("orderNo", orderInfo.getOrderNo());
                new WebOper().wxPay(payData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onEventMainThread(EventEntity event) {
        if (event == null) {
            return;
        }
        if (event.getEventType() == EventEntity.EVENT_TYPE.APPLY_GIVE_UP) {
            // Each APPLY_GIVE_UP event opens a new give-up dialog.
            GiveUpApplyDialog.newInstance(0, R.layout.dialog_give_up_apply).show(getFragmentManager(), "");
        } else if (event.getEventType() == EventEntity.EVENT_TYPE.WX_PAY) {
            // On success the arg is the whole reply; its data holds the WeChat pay request.
            JSONObject data = event.getArg() instanceof JSONObject ? ((JSONObject) event.getArg()).optJSONObject("data") : null;
            // A non-JSONObject arg and a reply without a data object both land here, so both get
            // the same toast.
            if (data == null) {
                Toast.makeText(getActivity(), "微信支付下单失败", Toast.LENGTH_LONG).show();
                return;
            }
            // Each field is copied with optString, so a missing key gives an empty value instead
            // of throwing. The reply's package key maps to packageValue.
            PayReq payReq = new PayReq();
            payReq.appId = data.optString("appId");
            payReq.partnerId = data.optString("partnerId");
            payReq.prepayId = data.optString("prepayId");
            payReq.nonceStr = data.optString("nonceStr");
            payReq.timeStamp = data.optString("timeStamp");
            payReq.sign = data.optString("sign");
            payReq.packageValue = data.optString("package");
            // The result of sendReq is kept. True arms the order check in onResume; false shows
            // the toast and nothing is checked.
            wxPaying = MyResManager.getInstance().msgApi.sendReq(payReq);
            if (!wxPaying) {
                Toast.makeText(getActivity(), "微信支付未完成", Toast.LENGTH_LONG).show();
            }
        } else if (event.getEventType() == EventEntity.EVENT_TYPE.WX_PAY_CALL) {
            // Only the exact string SUCCESS counts as paid. Any other arg, null included, shows
            // the unpaid toast.
            if ("SUCCESS".equals(event.getArg())) {
                getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, new ApplySuccessFragment()).commit();
                MyResManager.getInstance().mainTitleFragment.setTitleAndLeftButton("支付成功", 1);
            } else {
                Toast.makeText(getActivity(), "订单未支付", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wxPaying) {
            // Cleared before the request, so the check runs once per payment attempt even if the
            // page resumes again before the reply comes back.
            wxPaying = false;
            new WebOper().wxPayCallBack(productBuyGoodsInfo.getOrderInfo().getOrderNo());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unRegisterEventBus(this);
    }
}
