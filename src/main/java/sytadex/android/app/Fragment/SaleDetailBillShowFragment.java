/*
 * Shows one sale as a plain-text bill. onCreateView registers for events and, if a sale has been
 * set, shows a blocking progress dialog and requests the item rows. The handler stores those rows
 * and then requests the payment rows. When the payments arrive, jiezhangdan80 renders both lists
 * and the sale totals into tv_content. setSaleDetailFlow must be called before the view is
 * created, because the requests and the bill both read the sale. The payment request is sent only
 * from inside the item-rows handler, so the two requests run one after the other.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.PrintData;
import sytadex.android.app.Entity.SaleDetailFlow;
import sytadex.android.app.Entity.SaleDetailRow;
import sytadex.android.app.Entity.SalePaymentRow;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.Util.StringUtil;
import sytadex.android.app.WebService.WebOper;

/**
 * The fragment is added on top of the report list rather than replacing it, so onTouch consumes
 * touches on this view and keeps them from reaching the list below.
 */
public class SaleDetailBillShowFragment extends Fragment implements View.OnTouchListener {
    /**
     * Item rows are appended by the GET_SALE_DETAIL handler and never cleared in this class, so a
     * second event of that type would duplicate them in the bill.
     */
    private List<SaleDetailRow> saleDetailRows = new ArrayList<>();
    /**
     * Payment rows are appended by the GET_PAYMENT_DETAIL handler; like the item rows, they are
     * never cleared.
     */
    private List<SalePaymentRow> salePaymentRows = new ArrayList<>();
    /**
     * The sale being shown. While it is null, no request is sent, no progress dialog appears and
     * the bill text is never built.
     */
    private SaleDetailFlow saleDetailFlow;
    public SaleDetailFlow getSaleDetailFlow() {
        return saleDetailFlow;
    }

    public void setSaleDetailFlow(SaleDetailFlow saleDetailFlow) {
        this.saleDetailFlow = saleDetailFlow;
    }

    /**
     * Created only when a sale is set. Both response types dismiss it, so it closes on the first
     * response to arrive.
     */
    private ProgressBarDialog pd;
    public SaleDetailBillShowFragment(){
        Log.i("","");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_sale_detail_bill_show, null);
      EventBusUtil.registerEventBus(this);
      // Calls setRightButton with both flags false and no listener or icon, so this screen has no
      // action button in the title bar.
      MainTitleFragment mainTitleFragment= (MainTitleFragment) FragmentFactory.getMainTitleFragment(this.getActivity());
        mainTitleFragment.setRightButton(false,false,null,null,0,0);
        // The dialog is non-cancelable, and only a response event dismisses it. Without a sale no
        // request is sent, so showing it then would leave it open for good.
        if (saleDetailFlow != null) {
            pd = ProgressBarDialog.newInstance();
            pd.setCancelable(false);
            pd.show(getFragmentManager(), "");
        }
        view.setOnTouchListener(this);
        // Starts the chain: the item rows come first, and their handler then asks for the
        // payments.
        getPageData(0);
        return view;
    }
    //int index=0-获取销售明细；1-获取支付明细
    void getPageData(int index){
        if (index==0){
            if (saleDetailFlow!=null){
                new WebOper().GetSaleDetail("1",saleDetailFlow.getSaleCode(),"","","","");
            }
        }else if (index==1){
            if (saleDetailFlow!=null){
                new WebOper().GetPaymentDetail("1",saleDetailFlow.getSaleCode(),"","","","");
            }
        }
    }
    /**
     * Needs the fragment's view to exist, because getView() is dereferenced. It is called only
     * after the payment rows have been parsed.
     */
    void setPageData(){
        TextView tv_content= (TextView)this.getView().findViewById(R.id.tv_content);
        tv_content.setText(jiezhangdan80());
    }
    /**
     * Builds the bill as a list of PrintData entries, each flagged as printer command or text.
     * Only the text entries are joined into the result, so the ESC/GS entries have no effect on
     * screen. Any exception, such as a null branch name or a non-numeric quantity, is caught and
     * returns an empty string, so nothing partial is shown.
     */
    String jiezhangdan80(){
        String result="";
        try {
            List<PrintData> printDatas=new ArrayList<>();
            //begin
            PrintData printData=new PrintData();
            String valueString="ESC @";
            printData.setPrintData(valueString);
            printData.setCommand(true);
            printDatas.add(printData);

            printData=new PrintData();
            valueString="ESC ! 40";
            printData.setPrintData(valueString);
            printData.setCommand(true);
            printDatas.add(printData);

            printData=new PrintData();
            valueString="GS ! 17";
            printData.setPrintData(valueString);
            printData.setCommand(true);
            printDatas.add(printData);
            //居中
            String name = MyResManager.getInstance().userInformation.getBranch_name();
            printData=new PrintData();
            valueString="";
            // Centers the branch name by padding (48 - length*3)/4 spaces. A 4-character name
            // gives t=12, so (48-12)/4 = 9 spaces. From 17 characters on, integer division gives
            // zero or less and no padding is added. No newline follows, so "(结账单)" continues on
            // the same line.
            int t=name.length()*3;
            for (int i=0;i<(48-t)/4;i++)valueString+=" ";
            valueString+=name;
            printData.setPrintData(valueString);
            printData.setCommand(false);
            printDatas.add(printData);

            printData=new PrintData();
            valueString="ESC E 0";
            printData.setPrintData(valueString);
            printData.setCommand(true);
            printDatas.add(printData);

            printData=new PrintData();
            valueString="GS !  0";
            printData.setPrintData(valueString);
            printData.setCommand(true);
            printDatas.add(printData);

            printData=new PrintData();
            valueString="(结账单)\n";
            printData.setPrintData(valueString);
            printData.setCommand(false);
            printDatas.add(printData);

            printData=new PrintData();
            valueString="\n";
            printData.setPrintData(valueString);
            printData.setCommand(false);
            printDatas.add(printData);

            printData=new PrintData();
            valueString="ESC ! 40";
            printData.setPrintData(valueString);
            printData.setCommand(true);
            printDatas.add(printData);

            printData=new PrintData();
            valueString="GS ! 17";
            printData.setPrintData(valueString);
            printData.setCommand(true);
            printDatas.add(printData);



            printData=new PrintData();
            valueString="ESC E 0";
            printData.setPrintData(valueString);
            printData.setCommand(true);
            printDatas.add(printData);

            printData=new PrintData();
            valueString="GS !  0";
            printData.setPrintData(valueString);
            printData.setCommand(true);
            printDatas.add(printData);



            printData=new PrintData();
            valueString="\n";
            printData.setPrintData(valueString);
            printData.setCommand(false);
            printDatas.add(printData);

            printData=new PrintData();
            valueString="账单号："+saleDetailFlow.getSaleCode()+"\n";
            printData.setPrintData(valueString);
            printData.setCommand(false);
            printDatas.add(printData);

            printData=new PrintData();
            // The time is merged with width 32. The cashier name is then merged onto that result
            // with width 48.
            valueString=StringUtil.mergeString("时间："+saleDetailFlow.getCheckOutAt()+"\n","",32);
            try {
                // This has its own try block, so if the cashier name fails, the line keeps the
                // time part instead of the whole bill being lost.
                valueString=StringUtil.mergeString(valueString,"收银员："+saleDetailFlow.getCashierName(),48);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            printData.setPrintData(valueString);
            printData.setCommand(false);
            printDatas.add(printData);

            printData=new PrintData();
            // Builds the header with the same 28/36/48 arguments as each item row below, so the
            // header and the rows are laid out alike.
            valueString=StringUtil.mergeString(StringUtil.mergeString(StringUtil.mergeString("\n菜品名称","数量",28),"单价",36),"金额\n",48);
            printData.setPrintData(valueString);
            printData.setCommand(false);
            printDatas.add(printData);

            printData=new PrintData();
            valueString="";
            // A separator line of 55 dashes. The same loop is used for every separator in the
            // bill.
            for(int i=0;i<55;i++)valueString+="-";
            valueString+="\n";
            printData.setPrintData(valueString);
            printData.setCommand(false);
            printDatas.add(printData);

            for(int i=0;i<saleDetailRows.size();i++){
                printData=new PrintData();
                valueString=saleDetailRows.get(i).getGoodsName();
                valueString=StringUtil.mergeString(valueString,StringUtil.toTwoFloat(saleDetailRows.get(i).getQuantity())+"",28);
                // The unit price is derived as dealAmount / quantity, for example "30" / "2" →
                // 15.0. A quantity of "0" does not throw: float division gives Infinity, or NaN
                // when the amount is also 0.
                valueString=StringUtil.mergeString(valueString,StringUtil.toTwoFloat((Float.parseFloat(saleDetailRows.get(i).getDealAmount())/Float.parseFloat(saleDetailRows.get(i).getQuantity()))+""),36);
                valueString=StringUtil.mergeString(valueString,StringUtil.toTwoFloat(saleDetailRows.get(i).getDealAmount())+"\n",48);
                printData.setPrintData(valueString);
                printData.setCommand(false);
                printDatas.add(printData);
            }

            printData=new PrintData();
            valueString="\n";
            for(int i=0;i<55;i++)valueString+="-";
            printData.setPrintData(valueString);
            printData.setCommand(false);
            printDatas.add(printData);

            printData=new PrintData();
            // The totals rows use widths 35 and 45 rather than the 48 used by the item rows.
            valueString=StringUtil.mergeString("\n折扣金额:"+StringUtil.toTwoFloat(saleDetailFlow.getDiscountAmount()+""),"应收金额:",35);
            valueString=StringUtil.mergeString(valueString,StringUtil.toTwoFloat(saleDetailFlow.getDealAmount()+"\n"),45);
            printData.setPrintData(valueString);
            printData.setCommand(false);
            printDatas.add(printData);

            printData=new PrintData();
            valueString=StringUtil.mergeString("\n赠送金额:"+StringUtil.toTwoFloat(saleDetailFlow.getGiveAmount()),"实收金额:",35);
            valueString=StringUtil.mergeString(valueString,StringUtil.toTwoFloat(saleDetailFlow.getRealAmount()+""),45);
            printData.setPrintData(valueString);
            printData.setCommand(false);
            printDatas.add(printData);


            printData=new PrintData();
            valueString="\n";
            for(int i=0;i<55;i++)valueString+="-";
            valueString+="\n";
            printData.setPrintData(valueString);
            printData.setCommand(false);
            printDatas.add(printData);

            // Adds one line per payment: the pay type, then the total merged with width 48.
            for(int i=0;i<salePaymentRows.size();i++){
                printData=new PrintData();
                valueString=StringUtil.mergeString(salePaymentRows.get(i).getPayType(),StringUtil.toTwoFloat(salePaymentRows.get(i).getPayTotal())+"\n",48);
                printData.setPrintData(valueString);
                printData.setCommand(false);
                printDatas.add(printData);
            }


            printData=new PrintData();
            valueString="";
            for(int i=0;i<55;i++)valueString+="-";
            valueString+="\n";
            printData.setPrintData(valueString);
            printData.setCommand(false);
            printDatas.add(printData);



            printData=new PrintData();
            valueString="本系统由示例软件提供技术支持";
            printData.setPrintData(valueString);
            printData.setCommand(false);
            printDatas.add(printData);

            printData=new PrintData();
            valueString="ESC J 10";
            printData.setPrintData(valueString);
            printData.setCommand(true);
            printDatas.add(printData);

            // Joins only the entries whose command flag is false, in list order.
            for(int i=0;i<printDatas.size();i++){
                if(!printDatas.get(i).isCommand()){
                    result+=printDatas.get(i).getPrintData();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
            // Clears any text built before the failure, so the view shows all of the bill or none
            // of it.
            result="";
        }
        return result;
    }
    /**
     * Handles the two responses in order. Each one dismisses the progress dialog and parses
     * data.rows into entity objects with Gson. A parse error or a failed request shows a dialog
     * carrying the message. Any other event type is ignored.
     */
    public void onEventMainThread(EventEntity event) {
        if (event != null && event.getEventType() == EventEntity.EVENT_TYPE.GET_SALE_DETAIL) {
            if (pd != null) {
                pd.dismiss();
            }
            // Assumes the event argument for these types is always a WebRequestResult. Any other
            // type would throw ClassCastException here.
            WebRequestResult requestResult = (WebRequestResult) event.getArg();
            if (requestResult.isSuccess()) {
                try {
                    JSONObject root = new JSONObject(requestResult.getContent());
                    JSONArray arr = root.getJSONObject("data").getJSONArray("rows");
                    if (arr != null) {
                        if (arr.length() > 0) {
                            for(int j=0;j<arr.length();j++){
                                SaleDetailRow saleDetailRow = new Gson().fromJson(arr.get(j).toString(), SaleDetailRow.class);
                                saleDetailRows.add(saleDetailRow);
                            }

                        }
                    }

                }catch(JSONException e){
                    e.printStackTrace();
                    CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                    commonDialog.setContent("操作失败,原因:" + e.getMessage(), "好的", "");
                    commonDialog.show(getFragmentManager(), "");
                }

                Log.i("isSuccess1",""+requestResult.getContent());
            } else {
                CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                commonDialog.setContent("操作失败,原因:" + requestResult.getMessage(), "好的", "");
                commonDialog.show(getFragmentManager(), "");
            }
            // Runs after success or failure alike, so the payment request is still sent when the
            // item rows failed. The bill is then rendered without items.
            getPageData(1);
        }else  if (event != null && event.getEventType() == EventEntity.EVENT_TYPE.GET_PAYMENT_DETAIL) {
            if (pd != null) {
                pd.dismiss();
            }
            WebRequestResult requestResult = (WebRequestResult) event.getArg();
            if (requestResult.isSuccess()) {
                try {
                    JSONObject root = new JSONObject(requestResult.getContent());
                    JSONArray arr = root.getJSONObject("data").getJSONArray("rows");
                    if (arr != null) {
                        if (arr.length() > 0) {
                            for(int j=0;j<arr.length();j++){
                                SalePaymentRow salePaymentRow = new Gson().fromJson(arr.get(j).toString(), SalePaymentRow.class);
                                salePaymentRows.add(salePaymentRow);
                            }

                        }
                    }
                    // Inside the try, so the bill is rendered only when the payment JSON parsed. A
                    // failed request leaves tv_content as it was.
                    setPageData();
                }catch(JSONException e){
                    e.printStackTrace();
                    CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                    commonDialog.setContent("操作失败,原因:" + e.getMessage(), "好的", "");
                    commonDialog.show(getFragmentManager(), "");
                }

                Log.i("isSuccess1",""+requestResult.getContent());
            } else {
                CommonDialog commonDialog = CommonDialog.newInstance(0, true);
                commonDialog.setContent("操作失败,原因:" + requestResult.getMessage(), "好的", "");
                commonDialog.show(getFragmentManager(), "");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView, so the fragment stops receiving events once it
        // is destroyed.
        EventBusUtil.unRegisterEventBus(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning true marks every touch as handled.
        return true;
    }
}
