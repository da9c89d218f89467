/*
 * Message object that pairs an event kind from the nested EVENT_TYPE enum with an optional
 * payload. The one-argument constructor leaves the payload null, while the two-argument one sets
 * both fields. A receiver reads getEventType, picks its handling by constant, and casts getArg to
 * the type that event carries, so sender and receiver must agree on that type for each event. Both
 * fields have setters, so an instance can be changed after it is created.
 */
package sytadex.android.app.Entity;

public class EventEntity {
    /**
     * Typed as Object, so a wrong cast in a receiver fails only at run time with
     * ClassCastException.
     */
    private Object arg;
    /**
     * Package-private, so other classes in this package can read or change it directly without
     * going through the accessors.
     */
    EVENT_TYPE eventType;



    public EventEntity(EVENT_TYPE eventType) {
        this.eventType = eventType;
    }

    /**
     * arg may be null here too, and a receiver cannot then tell this apart from the one-argument
     * form.
     */
    public EventEntity(EVENT_TYPE eventType, Object arg) {
        this.eventType = eventType;
        this.arg = arg;

    }

    public EVENT_TYPE getEventType() {
        return eventType;
    }

    public void setEventType(EVENT_TYPE eventType) {
        this.eventType = eventType;
    }

    public Object getArg() {
        return arg;
    }

    public void setArg(Object arg) {
        this.arg = arg;
    }

    /**
     * Constants carry no data beyond their names; compare them by identity or switch on them.
     */
    public enum EVENT_TYPE {
        WEB_LOGIN_RESULT,//登录
        SEND_CHECK_CODE,//发送验证码
        VERIFYAUTHCODE,//验证验证码
        REGISTER_TENANT,//注册账号
        RESET_PASSWPRD,//修改密码
        GET_DETAIL_INFOR,//个人详细信息
        CHANGE_PW,// 修改用户信息
        BOUND_PHONE,//绑定手机
        UN_BOUND_PHONE,//解绑手机
        SHOW_TENANT_INFO,//获取租户信息
        PRODUCT_LIST,//产品列表
        GET_POS_LIST,//门店列表
        GET_QRCODE_CARD,//获取卡券二维码
        GET_QRCODE_GOODS,//获取商品二维码
        RSA,//RSA密码
        FIND_POS_INFO,//pos信息
        AES,//AES密码
        GET_CARD_INFO,//获取卡券信息
        GET_VIP_INFO,//获取会员信息
        UPLOAD_VIP_CASH,//会员充值
        GET_DISH_LIST,//获取餐 饮新增菜品
        DELETE_DISH,
        GET_SPEC_LST,//获取规格列表
        DELETE_SPEC,//删除规格
        ADD_OR_CHANGE_SPEC,//新增或者修改规格
        GET_UNIT_LIST,//获取配料单位
        ADD_OR_CHANGE_UNIT,
        DELETE_UNIT,
        GET_CATEGORY_LIST,//获取菜品分类列表
        ADD_CATEGORY,
        DELETE_CATEGORY,
        CHANGE_CATEGORY,
        ADD_DISH,
        SEARCH_DISH,//删选餐饮商品
        GET_BUSINESS_REPORT_TODAY,
        GET_BUSINESS_REPORT_YESTODAY,
        GET_BUSINESS_REPORT_LAST7,
        GET_BRANCH_LIST,
        GET_BUSINESS_REPORT,
        GET_SINGLE_GOODS_SUM,
        GET_CATE_GOODS_SUM,
        START_COLLECT_SEARCH,
        GET_SALE_TREND,
        GET_SALE_DETAIL_FLOW,
        GET_EMPLOYEE_LIST,
        START_SALE_DETAIL_FLOW_SEARCH,
        GET_SALE_DUIZHANG_LIST,
        START_SALE_DUIZHANG_SEARCH,
        GET_POS_MANAGE_LIST,
        CANCEL_POS,
        DELETE_POS,
        CHANGE_POS_STATUS,
        GET_SALE_DETAIL,
        GET_PAYMENT_DETAIL,
        START_SEARCH_REPORT_TREND,
        GET_DISH_MENU,
        ADD_DISH_MENU,
        START_ADD_DISH_MENU,
        GET_DISH_MENU_DETAIL,
        DELETE_DISH_MENU,
        ADD_POS,
        ADD_POS_WITH_BARCODE,
        START_SEARCH_DISH_MENU,
        GET_BRANCH_DETAIL_BY_ID,
        DELETE_BRANCH_BY_ID,
        GET_AREA_LIST,
        GET_PACKAGE_LIST,
        CHANGE_BRANCH,
        START_SEARCH_BRANCH,
        DELETE_PACKAGE,
        BACK_TO_PACKAGEADDMAIN,
        ADD_PACKAGE,
        GET_PACKAGE_DETAIL,
        SEARCH_PACKAGE,
        ORDER_LIST,
        PRODUCT_GOODS_INFO,
        CREATEORDER,
        ACTIVITYCODEPAY,
        APPLY_SUCCESS,
        APPLY_GIVE_UP,
        ALI_PAY_CALLL,
        WX_PAY_CALL,
        WX_PAY,
        TABLE_AREA_LIST,
        TABLE_LIST,
        CASH_SPEC,
        QUERY_VIP,
        BAR_VIP_CODE,
        QUERY_LIST_ORDER,
        SAVE_ORDER,
        GET_BRANCH_BY_ID,
        SHOW_ORDER_INFO_DETIAL,
        ADD_ORDER_DETAIL,
        KeyboardHandle,
        FIND_PARTITION_INFO,
        BAR_POS,
        BAR_POS_EXIST,
        SAVE_REDIS,
        SCAN_BARCODE_FOR_REST,
        GET_BUSINESS_SUMREPORT,
        FIND_EMPLOYEE_INFO,
        FIND_TENANT_LIMIT_DATE,
        QUERY_VIP_TYPE_BYID,
        CHECK_ISNEED_UPDATE,
        CHECK_ISNEED_UPDATE_CHECK,
        REFRESH_BUSINESS,
        FIND_PRIVILEGES,
        /**
         * Appending new constants after the last one keeps the ordinal of every existing constant,
         * while inserting one in the middle shifts the ordinals of all constants after it.
         */
        IS_POWER
    }
}
