/*
 * Checks a scanned stored-value card payment with the server and uploads it. Starting from the
 * JSON given to setJson, it runs a chain of WebOper calls: POS lookup by posCode, RSA key fetch
 * for the POS id, AES key exchange, card-to-member lookup, then member lookup. Each reply arrives
 * in onEventMainThread and starts the next request. If the balance covers the amount, a list lets
 * the user confirm; the payment is uploaded and a second member lookup, marked by isChecked,
 * fetches the new balance for CheckSuccessFragment. The fields posId, vipId, publicKey and json
 * carry state between the steps, and one shared progress dialog pd covers them.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Adapter.CardCheckListAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;
import sytadex.android.app.WebService.util.AESUtils;
import sytadex.android.app.WebService.util.RSAUtils;

public class CheckCardQRCodeFragment extends Fragment implements View.OnClickListener, CardCheckListAdapter.onClickPayListener {


    /**
     * Set from the RSA reply and used to decrypt the AES reply, so the RSA step must finish before
     * the AES reply is handled.
     */
    RSAPublicKey publicKey;
    /**
     * Filled from data.id of the POS lookup reply and sent with the RSA, AES and card lookup
     * requests.
     */
    private String posId;//POS机ID
    /**
     * Member id taken from the card lookup reply; it is reused for the payment upload and for both
     * member lookups.
     */
    private String vipId;
    /**
     * Request data given through setJson before the view is created. The code reads posCode,
     * cardCode, branchCode and amount from it, and the first member lookup adds vipName and
     * restMoney.
     */
    private JSONObject json;
    private ListView listView;
    private CardCheckListAdapter adapter;
    private ProgressDialog pd;
    /**
     * Stays false until the payment upload succeeds. It decides whether a GET_VIP_INFO reply is
     * the balance check before payment or the balance display after it.
     */
    private boolean isChecked = false;
    /**
     * True while the fragment is stopped and unregistered from the event bus.
     */
    private boolean unregisteredOnStop = false;


    /**
     * Must be called before onCreateView, because rsa() reads posCode from this object straight
     * away.
     */
    public void setJson(JSONObject json) {
        this.json = json;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tenant_information, container, false);
        EventBusUtil.registerEventBus(this);
        // One dialog serves every step; the failure branches dismiss it, and so does the AES
        // success once the card lookup has been sent.
        pd = ProgressDialog.show(getActivity(), "提示", "正在获取数据,请稍等");
        rsa();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters again on destruction, in case the fragment is destroyed while still
        // registered.
        EventBusUtil.unRegisterEventBus(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag starts false, so the first onStart after onCreateView skips this and does not
        // repeat the registration made in onCreateView.
        if (unregisteredOnStop) {
            EventBusUtil.registerEventBus(this);
            unregisteredOnStop = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtil.unRegisterEventBus(this);
        unregisteredOnStop = true;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Starts the chain with the POS lookup; the RSA request goes out only after that reply
     * supplies the POS id.
     */
    void rsa() {
        try {
            WebOper webOper = new WebOper();
            webOper.FindPosByCode(json.getString("posCode"));

        } catch (JSONException e) {
            CommonDialog commonDialog = CommonDialog.newInstance(0, true);
            commonDialog.setContent("FINDPOSINFO发生错误,请稍后再试" + e.getMessage(), "好的", "");
            commonDialog.show(getFragmentManager(), "");
            e.printStackTrace();
            if (pd != null) {
                pd.dismiss();
            }
        }

    }


    /**
     * Picks a branch by event type. Each step reports failure as reply text marked with FAIL;
     * otherwise it sends the next request in the chain.
     */
    public void onEventMainThread(final EventEntity event) {
        if (event != null) {
            if (event.getEventType() == EventEntity.EVENT_TYPE.RSA) {
                // RSA, POS and AES replies count as failed only when the text starts with FAIL;
                // the later steps look for FAIL anywhere in the text.
                if (event.getArg().toString().startsWith("FAIL")) {
                    CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                    commonDialog.setContent("RSA发生错误:" + event.getArg(), "好的", "");
                    commonDialog.show(getFragmentManager(), "");
                    if (pd != null) {
                        pd.dismiss();
                    }
                } else {
                    Gson gson = new Gson();
                    // Gson maps the JSON object to a HashMap whose JSON string values come back as
                    // String, so exponent and modulus can be cast directly.
                    Map m = gson.fromJson(event.getArg().toString(), HashMap.class);
                    if (m.get("Result").equals("SUCCESS")) {
                        String exponent = (String) m.get("exponent");
                        String modulus = (String) m.get("modulus");
                        // The key is built from the modulus and exponent strings and kept in the
                        // field for decrypting the AES reply.
                        RSAPublicKey publicKey = RSAUtils.getPublicKey(modulus, exponent);
                        this.publicKey = publicKey;
                        try {
                            new WebOper().aes(posId, json.getString("posCode"), publicKey);
                        } catch (JSONException e) {
                            CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                            commonDialog.setContent("RSA发生错误1,请稍后再试" + e.getMessage(), "好的", "");
                            commonDialog.show(getFragmentManager(), "");
                            e.printStackTrace();
                            if (pd != null) {
                                pd.dismiss();
                            }
                        }

                    } else {
                        CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                        commonDialog.setContent("RSA发生错误:" + event.getArg(), "好的", "");
                        commonDialog.show(getFragmentManager(), "");
                        if (pd != null) {
                            pd.dismiss();
                        }
                    }
                }
            } else if (event != null && event.getEventType() == EventEntity.EVENT_TYPE.FIND_POS_INFO) {
                if (event.getArg().toString().startsWith("FAIL")) {
                    CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                    commonDialog.setContent("FINDPOSINFO发生错误:" + event.getArg(), "好的", "");
                    commonDialog.show(getFragmentManager(), "");
                    if (pd != null) {
                        pd.dismiss();
                    }
                } else {
                    try {
                        JSONObject json = new JSONObject((String) event.getArg());
                        // The POS id is read from the nested data object; if data or id is
                        // missing, a JSONException ends the chain with a dialog.
                        posId = json.getJSONObject("data").getString("id");
                        new WebOper().rsa(posId);
                    } catch (JSONException e) {
                        CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                        commonDialog.setContent("FINDPOSINFO发生错误1,请稍后再试" + e.getMessage(), "好的", "");
                        commonDialog.show(getActivity().getFragmentManager(), "");
                        e.printStackTrace();
                        if (pd != null) {
                            pd.dismiss();
                        }
                    }
                }
            } else if (event != null && event.getEventType() == EventEntity.EVENT_TYPE.AES) {
                if (event.getArg().toString().startsWith("FAIL")) {
                    CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                    commonDialog.setContent("AES发生错误:" + event.getArg(), "好的", "");
                    commonDialog.show(getFragmentManager(), "");
                    if (pd != null) {
                        pd.dismiss();
                    }
                } else {
                    try {
                        Gson gson = new Gson();
                        Map m = gson.fromJson(event.getArg().toString(), HashMap.class);
                        if (m.get("Result").equals("SUCCESS")) {
                            String data = (String) m.get("Data");
                            // The Data field is decrypted with the stored RSA public key. The
                            // result becomes the shared AES key in MyResManager, which getCardInfo
                            // reads next.
                            String aes = RSAUtils.decrypt(data, publicKey);
                            MyResManager.getInstance().aes = aes;
                            getCardInfo();
                            // The progress dialog closes right after the card lookup is sent, so
                            // the later steps run without it until the payment confirmation opens
                            // a new one.
                            if (pd != null) {
                                pd.dismiss();
                            }
                        } else {
                            CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                            commonDialog.setContent("AES发生错误:" + event.getArg(), "好的", "");
                            commonDialog.show(getFragmentManager(), "");
                            if (pd != null) {
                                pd.dismiss();
                            }
                        }

                    } catch (JSONException e) {
                        CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                        commonDialog.setContent("AES发生错误,请稍后再试" + e.getMessage(), "好的", "");
                        commonDialog.show(getFragmentManager(), "");
                        e.printStackTrace();
                        if (pd != null) {
                            pd.dismiss();
                        }
                    } catch (Exception e) {
                        CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                        commonDialog.setContent("AES发生错误,请稍后再试" + e.getMessage(), "好的", "");
                        commonDialog.show(getFragmentManager(), "");
                        e.printStackTrace();
                        if (pd != null) {
                            pd.dismiss();
                        }
                    }
                }


            } else if (event != null && event.getEventType() == EventEntity.EVENT_TYPE.GET_CARD_INFO) {
                if (((String) event.getArg()).contains("FAIL")) {
                    // A failure whose text contains this mismatch marker gets its own message,
                    // saying the card is not activated or is not this merchant's stored-value
                    // card; other failures show the raw reply.
                    if (((String) event.getArg()).contains("不匹配")) {
                        CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                        commonDialog.setContent("该卡尚未开卡或不是本商户的储值卡", "好的", "");
                        commonDialog.show(getFragmentManager(), "");
                        if (pd != null) {
                            pd.dismiss();
                        }
                    } else {
                        CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                        commonDialog.setContent("发生错误:" + event.getArg(), "好的", "");
                        commonDialog.show(getFragmentManager(), "");
                        if (pd != null) {
                            pd.dismiss();
                        }
                    }
                } else {
                    try {
                        JSONObject json = new JSONObject((String) event.getArg());
                        // The member id comes from the Vip key of the reply and drives the member
                        // lookup that follows.
                        vipId = json.getString("Vip");
                        new WebOper().GetVipByVipId(vipId);
                    } catch (JSONException e) {
                        CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                        commonDialog.setContent("GETCARDINFO发生错误,请稍后再试" + e.getMessage(), "好的", "");
                        commonDialog.show(getFragmentManager(), "");
                        e.printStackTrace();
                        if (pd != null) {
                            pd.dismiss();
                        }
                    }
                }
            } else if (event != null && event.getEventType() == EventEntity.EVENT_TYPE.GET_VIP_INFO) {
                if (!isChecked) {//-------------------------------------没有完成验证
                    if (((String) event.getArg()).contains("FAIL")) {
                        CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                        commonDialog.setContent("发生了一个错误:" + event.getArg(), "好的", "");
                        commonDialog.show(getFragmentManager(), "");
                        if (pd != null) {
                            pd.dismiss();
                        }
                    } else {
                        try {
                            JSONObject j = new JSONObject((String) event.getArg());
                            // vipName and restMoney go into json so the adapter built in showView
                            // can display them; onClickPaySure strips them again before upload.
                            json.put("vipName", j.getJSONObject("data").getString("vipName")); //卡主名字
                            json.put("restMoney", j.getJSONObject("data").getString("vipStore"));//卡内余额
                            // Balance and amount are compared as floats. For example, vipStore
                            // "50.00" and amount "80" give 50.0 < 80.0 and the
                            // insufficient-balance dialog, while equal values pass to showView.
                            float restMoney = Float.parseFloat(j.getJSONObject("data").getString("vipStore"));
                            float payAmount = Float.parseFloat(json.getString("amount"));
                            if (restMoney < payAmount) {
                                CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                                commonDialog.setContent("会员余额不足", "好的", "");
                                commonDialog.show(getFragmentManager(), "");
                                if (pd != null) {
                                    pd.dismiss();
                                }

                            } else {
                                showView();
                            }

                        } catch (JSONException e) {
                            CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                            commonDialog.setContent("GETVIPINFO发生错误,请稍后再试" + e.getMessage(), "好的", "");
                            commonDialog.show(getFragmentManager(), "");
                            e.printStackTrace();
                            if (pd != null) {
                                pd.dismiss();
                            }

                        }

                    }
                } else {//-------------------------------------完成验证，从网络获取余额
                    // 显示余额
                    String vipStore = "";
                    // After a successful payment, a failed balance lookup does not stop the flow;
                    // a message asking the user to scan again is shown in place of the balance.
                    if (((String) event.getArg()).contains("FAIL")) {
                        vipStore = "由于网络异常,余额暂时无法获取,请再次使用APP扫付款二维码确认余额";
                    } else {
                        try {
                            JSONObject j = new JSONObject((String) event.getArg());
                            vipStore = j.getJSONObject("data").getString("vipStore");
                        } catch (JSONException e) {
                            vipStore = "由于网络异常,余额暂时无法获取,请再次使用APP扫付款二维码确认余额";
                            e.printStackTrace();
                        }
                    }
                    CheckSuccessFragment successFragment = new CheckSuccessFragment();
                    successFragment.setVipStore(vipStore);
                    // setVipStore is called before this swap because CheckSuccessFragment reads
                    // the value only when it builds its view.
                    getActivity().getFragmentManager().beginTransaction().replace(R.id.id_fragment_main, successFragment).commit();
                    {
                        MainTitleFragment mainTitleFragment = FragmentFactory.getMainTitleFragment(getActivity());
                        // The title change and the dialog dismissal both happen only when a title
                        // fragment is found.
                        if (mainTitleFragment != null) {
                            if (pd != null) {
                                pd.dismiss();
                            }
                            mainTitleFragment.setTitleAndLeftButton("验证成功", 1);
                            mainTitleFragment.setRightButton(false, false, null, null, 0, 0);
                        }
                    }
                }
            } else if (event != null && event.getEventType() == EventEntity.EVENT_TYPE.UPLOAD_VIP_CASH) {
                // Closes the dialog opened by onClickPaySure before the result is checked.
                if (pd != null) {
                    pd.dismiss();
                }
                if (((String) event.getArg()).contains("FAIL")) {
                    CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                    commonDialog.setContent("发生了一个错误" + event.getArg(), "好的", "");
                    commonDialog.show(getFragmentManager(), "");
                    if (pd != null) {
                        pd.dismiss();
                    }
                } else {
                    // The flag is set before the lookup so that its reply takes the post-payment
                    // branch of GET_VIP_INFO.
                    isChecked = true;
                    new WebOper().GetVipByVipId(vipId);
                }

            }
        }
    }


    /**
     * Builds a SecretKey from the AES key stored by the AES step, then sends the card code with
     * the POS and branch details. Each listed exception shows the same error dialog and closes the
     * progress dialog.
     */
    void getCardInfo() {
        try {
            SecretKey key = AESUtils.getKey(MyResManager.getInstance().aes);
            new WebOper().GetVipIdByCardCode(json.getString("cardCode"), posId, json.getString("branchCode"), json.getString("posCode"), key);
        } catch (NoSuchAlgorithmException e) {
            CommonDialog commonDialog = CommonDialog.newInstance(0, true);
            commonDialog.setContent("AES发生错误,请稍后再试" + e.getMessage(), "好的", "");
            commonDialog.show(getFragmentManager(), "");
            if (pd != null) {
                pd.dismiss();
            }
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            CommonDialog commonDialog = CommonDialog.newInstance(0, true);
            commonDialog.setContent("AES发生错误,请稍后再试" + e.getMessage(), "好的", "");
            commonDialog.show(getFragmentManager(), "");
            if (pd != null) {
                pd.dismiss();
            }
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            CommonDialog commonDialog = CommonDialog.newInstance(0, true);
            commonDialog.setContent("AES发生错误,请稍后再试" + e.getMessage(), "好的", "");
            commonDialog.show(getFragmentManager(), "");
            if (pd != null) {
                pd.dismiss();
            }
            e.printStackTrace();
        } catch (JSONException e) {
            CommonDialog commonDialog = CommonDialog.newInstance(0, true);
            commonDialog.setContent("AES发生错误,请稍后再试" + e.getMessage(), "好的", "");
            commonDialog.show(getFragmentManager(), "");
            if (pd != null) {
                pd.dismiss();
            }
            e.printStackTrace();
        }
    }


    /**
     * Must run after the view exists, since it finds the list through getView(). The adapter gets
     * json with the member fields added and calls back onClickPaySure.
     */
    void showView() {

        adapter = new CardCheckListAdapter(getActivity(), json);
        adapter.setCallback(this);
        listView = (ListView) getView().findViewById(R.id.listView);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClickPaySure() {
        // Replaces pd with a new progress dialog, which the UPLOAD_VIP_CASH handler dismisses.
        pd = ProgressDialog.show(getActivity(), "提示", "正在验证...");
        try {
            // Copies json through its string form, so removing keys below leaves the field itself
            // unchanged.
            JSONObject paymentDetailObj = new JSONObject(json.toString());
            // Drops the display and lookup fields; the remaining keys plus vipId form one payment
            // record, sent as a one-element array.
            paymentDetailObj.remove("vipName");
            paymentDetailObj.remove("restMoney");
            paymentDetailObj.remove("posCode");
            paymentDetailObj.remove("branchCode");
            paymentDetailObj.remove("type");
            paymentDetailObj.remove("cardCode");
            paymentDetailObj.put("vipId", vipId);
            JSONArray list = new JSONArray();
            list.put(paymentDetailObj);
            new WebOper().UploadVipCash(list);
        } catch (JSONException e) {
            CommonDialog commonDialog = CommonDialog.newInstance(0, true);
            commonDialog.setContent("PAY发生错误,请稍后再试" + e.getMessage(), "好的", "");
            commonDialog.show(getFragmentManager(), "");
            e.printStackTrace();
            if (pd != null) {
                pd.dismiss();
            }
        }
    }
}
