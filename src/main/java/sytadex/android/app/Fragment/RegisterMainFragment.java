/*
 * Last registration step: it collects tenant details from fields owned by a RegisterListAdapter
 * and sends the registration. The adapter's confirm callback runs registerTenant, which validates
 * the fields and calls WebOper.RegisterTenant with the phone handed over by setPhone. The
 * REGISTER_TENANT reply arrives through EventBus. On success it shows the new login name, stores
 * the account when the reply has one and finishes the activity.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONObject;

import sytadex.android.app.Adapter.RegisterListAdapter;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.DBController.DBOper;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

public class RegisterMainFragment extends Fragment implements View.OnClickListener, RegisterListAdapter.OnClickRegisterDialog {
    private ListView listView;
    private RegisterListAdapter adapter;
    private ProgressBarDialog pd;
    /**
     * Set by the previous step through setPhone. It must arrive before onCreateView, which hands
     * it to the adapter, and it is sent with the registration.
     */
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_main,container,false);
        // Paired with the unregister in onDestroy.
        EventBusUtil.registerEventBus(this);
        adapter = new RegisterListAdapter(getActivity());
        adapter.setPhone(phone);
        adapter.setCallback(this);
        listView = (ListView)view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        return view;
    }
    @Override
    public void onClick(View view) {
    }
    void registerTenant(){
        // The adapter keeps the newest field of each row, so scrolled-off rows are read too.
        EditText shopName = adapter.shopName;
        EditText userName = adapter.userName;
        EditText password = adapter.password;
        EditText passwordconfirm = adapter.passwordConfirm;
        EditText address = adapter.code;
        // Checks run in order and stop at the first failure, so an empty shop name marks only that
        // field, while a password mismatch marks both password fields.
        if(shopName.getText().toString().equals("")){
            shopName.setError("店名不能为空");
        }else if(userName.getText().toString().equals("")){
            userName.setError("姓名不能为空");
        }else if(password.getText().toString().equals("")){
            password.setError("密码不能为空");
        }else if(!password.getText().toString().equals(passwordconfirm.getText().toString())){
            password.setError("两次密码填写不一致");
            passwordconfirm.setError("两次密码填写不一致");
        }else{
            WebOper ope = new WebOper();
            // Type 0 (餐饮) maps to "1" and the other type to "2". The same value is passed for
            // both type parameters.
            ope.RegisterTenant(password.getText().toString(),shopName.getText().toString(),userName.getText().toString(),
                    phone,(adapter.workType==0?"1":"2"),(adapter.workType==0?"1":"2"),"123456");

        }
    }

    /**
     * Handles only REGISTER_TENANT replies. The argument may be a string or a JSONObject, so it is
     * tested through String.valueOf.
     */
    public void onEventMainThread(EventEntity eventEntity){
        if(eventEntity.getEventType()== EventEntity.EVENT_TYPE.REGISTER_TENANT){
            if(String.valueOf(eventEntity.getArg()).contains("SUCCESS")){
                JSONObject resultJson = toJson(eventEntity.getArg());
                // optString falls back to 未知 when the reply lacks the key.
                Toast.makeText(getActivity().getApplicationContext(),"注册成功,您的商户号是:"+resultJson.optString("loginName","未知"),Toast.LENGTH_LONG).show();
                // The plain reply "SUCCESS" carries no account, so nothing is stored for it.
                if (resultJson.has("loginName")) DBOper.addUserInformation(resultJson.optString("name","未知"),
                        resultJson.optString("name","未知"),
                        resultJson.optString("loginName","未知"),
                        resultJson.optString("tenantId","未知"),
                        resultJson.optString("bindMobile","未知"),getActivity());
                // Registration ends by closing the hosting activity.
                getActivity().finish();
            }
            else{
                Toast.makeText(getActivity(),"发生了一个错误:"+eventEntity.getArg(),Toast.LENGTH_LONG).show();
            }
            if(pd!=null){
                pd.dismiss();
            }
        }
    }

    /**
     * Turns the reply into JSON: a JSONObject is returned as is, and other values are parsed from
     * their string form. Text that is not JSON, such as a bare SUCCESS, gives an empty object, so
     * later lookups use their defaults and has("loginName") is false.
     */
    private JSONObject toJson(Object arg) {
        if (arg instanceof JSONObject) {
            return (JSONObject) arg;
        }
        try {
            return new JSONObject(String.valueOf(arg));
        } catch (org.json.JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public void OnClickRegisterSure() {
        pd = ProgressBarDialog.newInstance();
        registerTenant();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unRegisterEventBus(this);
    }
}
