package sytadex.android.app.WebService;

import de.greenrobot.event.EventBus;
import org.json.JSONObject;
import sytadex.android.app.Entity.DishMenu;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.Pos;
import sytadex.android.app.Entity.RemoteBranch;
import sytadex.android.app.Entity.SubmitPackage;
import sytadex.android.app.Entity.WebRequestResult;

/**
 * Runs the web API calls on a background thread, posts their results on the
 * event bus, manages event bus registration, and defines the API type enum.
 */
public class WebOper {

    /**
     * Starts a new thread on every call, so two calls can finish in either order and every result
     * is posted from that background thread. The object must be the type each case casts to: a Pos
     * for the Pos cases, Goods for ADDDISH, DishMenu for ADDDishMenu, RemoteBranch for
     * AddOrChangeBranch, SubmitPackage for ADDPackage. A wrong type throws a ClassCastException,
     * which that case catches and posts as a failure. An API_TYPE with no case here sends no
     * request and posts no event.
     */
    private void doWebOper(final API_TYPE api_type, final Object object) {
        new Thread() {
            public void run() {
                switch (api_type) {
                    case ChangePosStatus:
                        try {
                            String res = AppApi.addOrUpdatePos((Pos) object);
                            JSONObject jsonObject = new JSONObject(res);
                            // optBoolean with a false default treats a missing or non-boolean
                            // "isSuccess" as a failure.
                            boolean isSuccess = jsonObject.optBoolean("isSuccess", false);

                            if (isSuccess) {
                                // On success the message is empty and the data is the raw response
                                // string, so subscribers parse it themselves.
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", res);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHANGE_POS_STATUS, webRequestResult));
                            } else {
                                // getString throws when the response has no "error" key. The catch
                                // below then posts a failure carrying the exception message
                                // instead of a server message.
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsonObject.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHANGE_POS_STATUS, webRequestResult));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, ex.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHANGE_POS_STATUS, webRequestResult));
                        }
                        break;
                    case ADDDISH:
                        try {
                            String res = AppApi.addDish((Goods) object);
                            JSONObject jsonObject = new JSONObject(res);
                            boolean isSuccess = jsonObject.optBoolean("isSuccess", false);

                            if (isSuccess) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", res);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_DISH, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsonObject.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_DISH, webRequestResult));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, ex.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_DISH, webRequestResult));
                        }
                        break;
                    case ADDDishMenu:
                        try {
                            String res = AppApi.AddOrUpdateDishMenu((DishMenu) object);
                            JSONObject jsonObject = new JSONObject(res);
                            boolean isSuccess = jsonObject.optBoolean("isSuccess", false);

                            if (isSuccess) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", res);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_DISH_MENU, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsonObject.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_DISH_MENU, webRequestResult));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, ex.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_DISH_MENU, webRequestResult));
                        }
                        break;
                    case ADDPos:
                        try {
                            // Same call as ChangePosStatus and ADDPosWithBarCode. The three cases
                            // differ only in the event type posted and the added device code.
                            String res = AppApi.addOrUpdatePos((Pos) object);
                            JSONObject jsonObject = new JSONObject(res);
                            boolean isSuccess = jsonObject.optBoolean("isSuccess", false);

                            if (isSuccess) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", res);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_POS, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsonObject.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_POS, webRequestResult));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, ex.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_POS, webRequestResult));
                        }
                        break;
                    case ADDPosWithBarCode:
                        try {
                            String res = AppApi.addOrUpdatePos((Pos) object);
                            JSONObject jsonObject = new JSONObject(res);
                            boolean isSuccess = jsonObject.optBoolean("isSuccess", false);

                            if (isSuccess) {
                                // Adds the device code of the submitted Pos to the response before
                                // posting. It overwrites any "deviceCode" the server returned, and
                                // the data posted is the re-serialized object, not the raw
                                // response.
                                jsonObject.put("deviceCode", ((Pos) object).getDeviceCode());
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", jsonObject.toString());
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_POS_WITH_BARCODE, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsonObject.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_POS_WITH_BARCODE, webRequestResult));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, ex.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_POS_WITH_BARCODE, webRequestResult));
                        }
                        break;
                    case AddOrChangeBranch:
                        try {
                            String res = AppApi.addOrChangeBranch((RemoteBranch) object);
                            JSONObject jsonObject = new JSONObject(res);
                            boolean isSuccess = jsonObject.optBoolean("isSuccess", false);

                            if (isSuccess) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", res);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHANGE_BRANCH, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsonObject.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHANGE_BRANCH, webRequestResult));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, ex.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHANGE_BRANCH, webRequestResult));
                        }
                        break;
                    case ADDPackage:
                        try {
                            String res = AppApi.addPackage((SubmitPackage) object);
                            JSONObject jsonObject = new JSONObject(res);
                            boolean isSuccess = jsonObject.optBoolean("isSuccess", false);

                            if (isSuccess) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", res);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_PACKAGE, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsonObject.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_PACKAGE, webRequestResult));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, ex.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_PACKAGE, webRequestResult));
                        }
                        break;
                }

                // Runs once the switch ends, for every type including ones with no case, so this
                // instance stops receiving events after its single request.
                unRegisterEventBus();
            }
        }.start();
    }


    /**
     * Left empty. In this EventBus version, register() throws when the class has no onEvent
     * method, and this method keeps registration valid.
     */
    public void onEventMainThread(EventEntity event) {
    }

    /**
     * The isRegistered check keeps a second call from throwing, because EventBus rejects
     * registering the same subscriber twice.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Guarded so it does nothing when this instance is not registered, such as after a second
     * unregister.
     */
    private void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Selects the request that doWebOper runs. Only ChangePosStatus, ADDDISH, ADDDishMenu, ADDPos,
     * ADDPosWithBarCode, AddOrChangeBranch and ADDPackage have a case there.
     */
    public enum API_TYPE {
        LOGIN, CHECKCODE, VERIFYAUTHCODE, REGISTER, RESETPW, GETDETAILINFOR,
        CHANGEUSERPW, BOUNDPHONE, UNBOUNDPHONE, GETPOSLIST, TENANTINFO,
        PRODUCTLIST, RSA, AES, FINDPOSINFO, GETCARDINFO, GETVIPINFO,
        UPLOADVIPCASH, GETDISHLIST, DELETEDISH, GETSPECLIST, DELETESPEC,
        ADDORCHANGESPEC, GETUNITLIST, ADDORCHANGEUNIT, DELETEUNIT,
        GETCATEGORYLIST, ADDCATEGORY, DELETECATEGORY, CHANGECATEGORY,
        ADDDISH, SEARCHDISH, GETBUSINESSREPORTTODAY, GETBUSINESSREPORTYESTODAY,
        GETBUSINESSREPORTLAST7, GETBRANCHLIST, GETBUSINESSREPORT,
        GETSingleGoodsSummaries, GETCategorySummaries, GETSaleTrendReport,
        GETSaleDetailFlow, GETEmployeeList, GETSaleDuizhangReport, GETPosManageList,
        CancelPos, DeletePos, ChangePosStatus, GetSaleDetail, GETPaymentDetail, GETDishMenu,
        ADDDishMenu, GETDishMenuDetail, DELETEDishMenu, ADDPos, ADDPosWithBarCode, ScanBarcodeForRest, GETBranchDetail,
        DELETEBranch, GETArea, GETPackageList, AddOrChangeBranch, DELETEPackage, ADDPackage, GETPackageDetail,ORDERLIST,PRODUCTGOODSINFO,CREATOREDR, ACTIVITYCODEPAY, ALIPAYCALL,WXPAYCALL,WXPAY,
        TABLEAREALIST,TABLELIST,QUERYVIP,QUERYLISTORDER, SAVEORDER,GETBRANCHBYID,SHOWORDERINFODETIAL,
        ADDORDERDETIAL, FIND_PARTITION_INFO, FIND_EMPLOYEE_INFO, SAVE_REDIS,GET_BUSINESS_SUMREPORT,FIND_LIMIT_DATE,
        QUERYVIPTYPE_BYID,CHECK_ISNEED_UPDATE,CHECK_ISNEED_UPDATE_CHECK,FIND_PRIVILEGES
    }
}
