/*
 * Pays an order with an activation code. The order number and amount come from the fragment
 * arguments, the amount is shown, and tapping the button sends the tenant id, order number and
 * trimmed code through WebOper.activationCodePay while a progress dialog runs. The reply comes
 * back as an ACTIVITYCODEPAY event to onEventMainThread. An argument equal to "SUCCESS" adds
 * ApplySuccessFragment on top and changes the main title; anything else shows a toast. The bus
 * registration runs from onCreateView until onDetach.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.R;
import sytadex.android.app.WebService.WebOper;

public class AppleyJHMFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    View view;
    String orderNo;
    float totalPrice;
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    ProgressDialog pd;
    EditText text_jhm;
    public AppleyJHMFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AppleyJHMFragment.
     */
    public static AppleyJHMFragment newInstance(String param1, String param2) {
        AppleyJHMFragment fragment = new AppleyJHMFragment();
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
        view =  inflater.inflate(R.layout.fragment_appley_jhm, container, false);

        // onCreateView can run again on the same instance, and registering an object twice with
        // EventBus throws, so the registration is checked first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // The caller must put "order_no" as a string and "total_price" as a double into the
        // arguments.
        orderNo = getArguments().getString("order_no");
        totalPrice = (float)getArguments().getDouble("total_price");

        final TextView text_price = (TextView) view.findViewById(R.id.textView22);
        text_jhm = (EditText) view.findViewById(R.id.textView21);
        ImageButton btn_apply = (ImageButton) view.findViewById(R.id.imageButton4);
        // The float is joined as Java prints it, so 12.5 shows as "订单金额：¥12.5" and 10 shows as
        // "¥10.0".
        text_price.setText("订单金额：¥" + totalPrice);
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A field that is empty or holds only whitespace is turned down with a toast, and
                // no request is sent.
                if(text_jhm.getText().toString().trim().length() < 1 )
                    Toast.makeText(getActivity(),"请输入正确的激活码",0).show();
                else {
                    WebOper op = new WebOper();
                    // The trimmed code is what gets sent.
                    op.activationCodePay(MyResManager.getInstance().userInformation.getTenant_id(),orderNo,text_jhm.getText().toString().trim());
                    // The dialog opens after the request starts and is closed in onEventMainThread
                    // when the payment event arrives.
                    pd = ProgressDialog.show(getActivity(), "提示", "正在支付...");
                }
            }
        });
        return  view;
    }


    public void onEventMainThread(EventEntity event){
        // Only a payment event closes the dialog, so other bus traffic leaves it open.
        if (pd != null && event != null && event.getEventType() == EventEntity.EVENT_TYPE.ACTIVITYCODEPAY){
            pd.dismiss();
        }
        if (event!=null && event.getEventType() == EventEntity.EVENT_TYPE.ACTIVITYCODEPAY){
            // The argument is compared as the literal "SUCCESS", so it has to be non-null.
            if(event.getArg().equals("SUCCESS")){
                ApplySuccessFragment fragment = new ApplySuccessFragment();
                // The success page is added on top and put on the back stack, so Back returns
                // here. It is also passed to the title fragment's pushProductFragment.
                FragmentTransaction tx = getActivity().getFragmentManager().beginTransaction();
                tx.add(R.id.id_fragment_main, fragment);
                MyResManager.getInstance().mainTitleFragment.pushProductFragment(fragment);
                tx.addToBackStack(null);
                tx.commit();
                // The title fragment is found by its container id, and its maintitle text view is
                // written directly.
                Fragment title = getActivity().getFragmentManager().findFragmentById(R.id.id_fragment_title);
                TextView mainTitle = ((TextView)title.getView().findViewById(R.id.maintitle));
                mainTitle.setText("支付成功");
            }else {
                Toast.makeText(getActivity(),"产品支付失败",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Passes the uri on to the listener, if one is set, and does nothing otherwise.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Ends the bus registration started in onCreateView.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        mListener = null;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
