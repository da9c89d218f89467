package sytadex.android.app.WebService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import sytadex.android.app.Entity.DishMenu;
import sytadex.android.app.Entity.PackageGoods;
import sytadex.android.app.Entity.PackageGroup;
import sytadex.android.app.Entity.Pos;
import sytadex.android.app.Entity.RemoteBranch;
import sytadex.android.app.Entity.SubmitGroupAndGoods;
import sytadex.android.app.Entity.SubmitGroupGoods;
import sytadex.android.app.Entity.SubmitPackage;
import sytadex.android.app.Entity.SubmitPackageGoods;
import sytadex.android.app.Entity.SubmitPackageGroup;

/**
 * Description: 通过webservice 进行数据操作
 */
public class WebOper {

    /**
     * 获取销售趋势报表接口
     * @param trendType 趋势类型
     * @param page 当前页
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @param branchId 分店ID
     */
    public void GetSaleTrendReport(String trendType, String page, String startDate, String endDate, String branchId) {
        // registerEventBus runs first in every request method, always before doWebOper is issued.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();

        try {
            // A null argument is not sent as JSON null, because org.json's put removes the key and
            // the request then lacks that argN. With string values put only throws for a null key,
            // and if it did throw, nothing would be sent and the caller would get no error.
            jsonObject.put("arg1", trendType);
            // Keys are positional. arg2 holds the configured row count, so page moves to arg3 here
            // while trendType takes arg1.
            jsonObject.put("arg2", AppConfig.SALE_TREND_ROW);
            jsonObject.put("arg3", page);
            jsonObject.put("arg4", startDate);
            jsonObject.put("arg5", endDate);
            jsonObject.put("arg6", branchId);
            doWebOper(API_TYPE.GETSaleTrendReport, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取销售日流水
     *
     * @param page       当前页
     * @param saleCode   流水号
     * @param posId      POS号
     * @param cashierId  操作员工
     * @param refund     单据状态
     * @param startTime  开始时间
     * @param endTime    结束时间
     */
    public void GetSaleDetailFlow(String page, String saleCode, String posId, String cashierId,
                                  String refund, String startTime, String endTime) {
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", page);
            // The page size comes from config, not from the caller. page stays in arg1 and the row
            // count goes in arg2.
            jsonObject.put("arg2", AppConfig.SALE_DETAIL_FLOW_ROW);
            jsonObject.put("arg3", saleCode);
            jsonObject.put("arg4", posId);
            jsonObject.put("arg5", cashierId);
            jsonObject.put("arg6", refund);
            jsonObject.put("arg7", startTime);
            jsonObject.put("arg8", endTime);

            doWebOper(API_TYPE.GETSaleDetailFlow, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


 /**
     * 获取员工列表
     *
     * @param page          当前页
     * @param employeeInfo  员工信息
     */
    public void GetEmployeeList(String page, String employeeInfo) {
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", page);
            jsonObject.put("arg2", employeeInfo);
            doWebOper(API_TYPE.GETEmployeeList, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取销售对账列表接口
     *
     * @param page      当前页
     * @param cashierId 收银员ID
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @param branchId  分店ID
     */
    public void GetSaleDuiZhangList(String page, String cashierId, String startDate, String endDate, String branchId) {
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", page);
            jsonObject.put("arg2", cashierId);
            jsonObject.put("arg3", startDate);
            jsonObject.put("arg4", endDate);
            jsonObject.put("arg5", branchId);

            doWebOper(API_TYPE.GETSaleDuizhangReport, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * 获取POS机管理列表接口
     * @param page      当前页
     * @param posCode   POS编号
     * @param status    状态
     */
    public void GetPosManageList(String page, String posCode, String status) {
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", page);
            jsonObject.put("arg2", posCode);
            jsonObject.put("arg3", status);

            doWebOper(API_TYPE.GETPosManageList, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

       /**
     * 作废POS机、注销POS机
     *
     * @param id POS机ID
     */
    public void CancelPos(String id) {
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", id);
            doWebOper(API_TYPE.CancelPos, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

      /**
     * 删除POS机
     *
     * @param id POS机ID
     */
    public void DeletePos(String id) {
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", id);
            doWebOper(API_TYPE.DeletePos, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

      /**
     * 修改POS机状态
     * @param pos POS机信息
     */
    public void UpdatePosStatus(Pos pos) {
        registerEventBus();
        // The Pos is handed over as it is, not wrapped under an argN key.
        doWebOper(API_TYPE.ChangePosStatus, pos);
    }

    /**
     * 新增POS机
     * @param pos POS机信息
     */
    public void AddPos(Pos pos) {
        registerEventBus();
        // The entity itself is the request body, with no argN wrapping.
        doWebOper(API_TYPE.ADDPos, pos);
     }
    


    /**
     * 通过条码新增POS机
     * @param pos POS机信息
     */
    public void AddPosWithBarcode(Pos pos) {
        registerEventBus();
        // Same entity form as AddPos, under a different API type.
        doWebOper(API_TYPE.ADDPosWithBarCode, pos);
     }
    
    


    /**
     * 删除套餐
     * @param packageId
     */
     public void DelPackage(int packageId) {
         registerEventBus();

         JSONObject jsonObject = new JSONObject();
         try {
             // The id goes out as a JSON string, so 42 is sent as "42". GetBranchDetail and
             // GetPackageDetail do the same.
             jsonObject.put("arg1", String.valueOf(packageId));

             doWebOper(API_TYPE.DELETEPackage, jsonObject);
         } catch (JSONException e) {
             e.printStackTrace();
         }
     }


  /**
     * 获取销售明细
     *
     * @param page      当前页
     * @param saleCode  小票号
     * @param cateId    分类ID
     * @param is_refund 单据状态
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public void GetSaleDetail(String page, String saleCode, String cateId, String is_refund, String startTime, String endTime) {
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", page);
            jsonObject.put("arg2", saleCode);
            jsonObject.put("arg3", cateId);
            jsonObject.put("arg4", is_refund);
            jsonObject.put("arg5", startTime);
            jsonObject.put("arg6", endTime);

            doWebOper(API_TYPE.GetSaleDetail, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


  /**
     * 获取支付明细
     *
     * @param page      当前页
     * @param saleCode  小票号
     * @param payId     支付方式ID
     * @param is_refund 单据状态
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public void GetPaymentDetail(String page, String saleCode, String payId, String is_refund, String startTime, String endTime) {
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", page);
            jsonObject.put("arg2", saleCode);
            jsonObject.put("arg3", payId);
            jsonObject.put("arg4", is_refund);
            jsonObject.put("arg5", startTime);
            jsonObject.put("arg6", endTime);

            doWebOper(API_TYPE.GETPaymentDetail, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

   /**
     * 获取门店菜单列表接口
     *
     * @param page 当前页
     * @param branchId 门店ID
     * @param status 状态
     * @param menuType 菜单类型
     * @param menuCodeOrName 搜索关键字，菜单名称或者编码
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param isAllData 获取全部数据
     */
   public void GetDishMenuList(String page, String branchId, String status, String menuType, String menuCodeOrName,
                               String startTime, String endTime, String isAllData) {
       registerEventBus();

       JSONObject jsonObject = new JSONObject();

       try {
           jsonObject.put("arg1", page);
           jsonObject.put("arg2", branchId);
           jsonObject.put("arg3", status);
           jsonObject.put("arg4", menuType);
           jsonObject.put("arg5", menuCodeOrName);
           jsonObject.put("arg6", startTime);
           jsonObject.put("arg7", endTime);
            // The all-data flag is passed as the caller's string in the last position, arg8.
            jsonObject.put("arg8", isAllData);
           doWebOper(API_TYPE.GETDishMenu, jsonObject);
       } catch (JSONException e) {
           e.printStackTrace();
       }
   }

    /**
     * 新增或修改 菜单
     *
     * @param dishMenu 菜单信息
     */
    public void AddOrUpdateDishMenu(DishMenu dishMenu) {
        registerEventBus();
        try {
            // Unlike the other calls, this catch covers doWebOper itself, so any exception from it
            // is printed and swallowed here.
            doWebOper(API_TYPE.ADDDishMenu, dishMenu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取指定 菜单详情信息
     *
     * @param id 菜单ID
     */
    public void GetDishMenuDetail(int id) {
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            // The id goes out as a JSON number, unlike DelPackage, which converts its id to a
            // string first.
            jsonObject.put("arg1", id);

            doWebOper(API_TYPE.GETDishMenuDetail, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


   /**
     * 删除 菜单信息
     * @param id
     */
    public void DeleteDishMenu(int id) {
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            // Sent as a JSON number, like GetDishMenuDetail.
            jsonObject.put("arg1", id);
            doWebOper(API_TYPE.DELETEDishMenu, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * 获取分店详情
     * @param branchId
     */
    public void GetBranchDetail(int branchId) {
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", String.valueOf(branchId));
            doWebOper(API_TYPE.GETBranchDetail, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



  /**
     * 作废分店
     * @param branchId
     */
    public void DeleteBranch(int branchId) {
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            // The branch id is sent as a number here, while GetBranchDetail sends the same kind of
            // id as a string.
            jsonObject.put("arg1", branchId);
            doWebOper(API_TYPE.DELETEBranch, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


   /**
     * 根据分店id 获取区域列表
     * @param branchId 分店ID
     */
    public void GetAreaList(int branchId){

        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            // The branch id is sent as a JSON number.
            jsonObject.put("arg1", branchId);
             doWebOper(API_TYPE.GETArea, jsonObject);
         } catch (JSONException e) {
             e.printStackTrace();
          }
    }



    /**
     * 获取套餐列表
     * @param page 当前页
     * @param goodsCodeOrName 商品名称或者编码
     * @param goodsStatus 商品状态
     * @param beginPrice 起始价格
     * @param endPrice 结束价格
     */
     public void GetPackageList(String page, String goodsCodeOrName, String goodsStatus, String beginPrice, String endPrice){
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

         try {
             jsonObject.put("arg1", page);
             jsonObject.put("arg2", goodsCodeOrName);
             jsonObject.put("arg3", goodsStatus);
             jsonObject.put("arg4", beginPrice);
             jsonObject.put("arg5", endPrice);
             doWebOper(API_TYPE.GETPackageList, jsonObject);
         } catch (JSONException e) {
             e.printStackTrace();
         }
     }



     /**
      * The tenant id is the only argument.
      */
     public void getOrderList(String tenantID) {
         registerEventBus();
         JSONObject jsonObject = new JSONObject();

         try {
             jsonObject.put("arg1", tenantID);
             doWebOper(API_TYPE.ORDERLIST, jsonObject);
         } catch (JSONException e) {
             e.printStackTrace();
         }
     }

    /**
     * 添加套餐
     * @param packageGroups
     * @param allPackageGoodses
     * @param packageGoods
     */
     public void AddPackage(List<PackageGroup> packageGroups, List<PackageGoods> allPackageGoodses,
                            SubmitPackageGoods packageGoods){
         registerEventBus();

         List<SubmitGroupAndGoods> submitGroupAndGoodses = new ArrayList<SubmitGroupAndGoods>();
         List<SubmitGroupGoods> mainSubmitGroupGoodses = new ArrayList<SubmitGroupGoods>();


         // Each entry of packageGroups becomes one non-main group. With an empty list the loop
         // never runs and no goods are visited, so the payload holds only the main group, with a
         // total of "0".
         for(int i = 0; i < packageGroups.size(); i++){
             SubmitGroupAndGoods submitGroupAndGoods = new SubmitGroupAndGoods();
             SubmitPackageGroup submitPackageGroup = new SubmitPackageGroup();

             // The isMain flag is a string, "0" here and "1" for the main group, not a boolean.
             submitPackageGroup.setIsMain("0");
             // Every non-main group gets the same total, which is the number of groups. For
             // example, with three groups each total is "3".
             submitPackageGroup.setTotal(String.valueOf(packageGroups.size()));
             List<SubmitGroupGoods> submitGroupGoodses = new ArrayList<SubmitGroupGoods>();

             for(int j = 0; j < allPackageGoodses.size(); j++){
                 // Goods whose group id matches the current group go into that group's list. The
                 // else-if is reached only for goods of another group, and of those only the ones
                 // flagged as main go into the shared main list.
                 if(allPackageGoodses.get(j).getGroupId() == packageGroups.get(i).getId()){
                     SubmitGroupGoods submitGroupGoods = new SubmitGroupGoods();
                     // The added price is always sent as "0", in both the group and the main-group
                     // branch.
                     submitGroupGoods.setAddPrice("0");
                     submitGroupGoods.setId(String.valueOf(allPackageGoodses.get(j).getGoodsId()));
                     submitGroupGoods.setQuantity(String.valueOf(allPackageGoodses.get(j).getQuantity()));
                     submitGroupGoodses.add(submitGroupGoods);

                 }else if(allPackageGoodses.get(j).isMainGroupGoods()){
                     SubmitGroupGoods submitGroupGoods = new SubmitGroupGoods();
                     submitGroupGoods.setAddPrice("0");
                     submitGroupGoods.setId(String.valueOf(allPackageGoodses.get(j).getGoodsId()));
                     submitGroupGoods.setQuantity(String.valueOf(allPackageGoodses.get(j).getQuantity()));
                     mainSubmitGroupGoodses.add(submitGroupGoods);

                 }
             }
             submitGroupAndGoods.setGroupGoodses(submitGroupGoodses);
             submitGroupAndGoods.setGroup(submitPackageGroup);
             submitGroupAndGoodses.add(submitGroupAndGoods);
         }

         // The main group is appended after all non-main groups, so the list always has
         // packageGroups.size() + 1 entries, with main last. For example, two groups give three
         // entries.
         SubmitGroupAndGoods mainSubmitGroupAndGoods = new SubmitGroupAndGoods();
         SubmitPackageGroup submitPackageGroup = new SubmitPackageGroup();

         submitPackageGroup.setIsMain("1");
         // The main group's total is the count of its own goods, not the number of groups used
         // above.
         submitPackageGroup.setTotal(String.valueOf(mainSubmitGroupGoodses.size()));
         mainSubmitGroupAndGoods.setGroup(submitPackageGroup);
         mainSubmitGroupAndGoods.setGroupGoodses(mainSubmitGroupGoodses);
         submitGroupAndGoodses.add(mainSubmitGroupAndGoods);


         SubmitPackage submitPackage = new SubmitPackage(); // 提交给后台的大实体

         // packageGoods is passed through unchanged, next to the grouped goods built above.
         submitPackage.setPackageGoods(packageGoods);
         submitPackage.setSubmitGroupAndGoodses(submitGroupAndGoodses);

         doWebOper(API_TYPE.ADDPackage, submitPackage);
     }

    /**
     * 新增或修改分店
     *
     * @param branch
     */
    public void AddOrChangeBranch(RemoteBranch branch) {
        registerEventBus();
        // The branch entity is passed directly, and one API type serves both adding and changing a
        // branch.
        doWebOper(API_TYPE.AddOrChangeBranch, branch);
    }

     /**
     * 根据套餐ID返回指定套餐的详细
     * @param packageId
     */
     public void GetPackageDetail(int packageId){

         registerEventBus();

         JSONObject jsonObject = new JSONObject();

         try {
             jsonObject.put("arg1", String.valueOf(packageId));

             doWebOper(API_TYPE.GETPackageDetail, jsonObject);
         } catch (JSONException e) {
             e.printStackTrace();
         }
     }



     public void activationCodePay(String tenantID,String orderId, String activationCode){
         registerEventBus();

         JSONObject jsonObject = new JSONObject();
         try {
             jsonObject.put("arg1", tenantID);
             jsonObject.put("arg2", orderId);
             jsonObject.put("arg3", activationCode);

             doWebOper(API_TYPE.ACTIVITYCODEPAY, jsonObject);
         } catch (JSONException e) {
             e.printStackTrace();
         }
     }

    //wx pay.
    public void wxPay(String payData){
        registerEventBus();

        JSONObject jsonObject = new JSONObject();
        try {
            // payData goes under arg1 as one string, and its content is not inspected here.
            jsonObject.put("arg1", payData);

            doWebOper(API_TYPE.WXPAY, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 商品查询接口
     *
     * @param tenantID 租户号
     * @param branchID 门店编号
     * @param goodsID 商品ID
     */
    public void getProductGoodsInfo(String tenantID,String branchID,String goodsID){
        registerEventBus();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", tenantID);
            jsonObject.put("arg2", branchID);

            // goodsID follows tenant and branch, in arg3.
            jsonObject.put("arg3", goodsID);

            doWebOper(API_TYPE.PRODUCTGOODSINFO, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

     //create order
     public void createTenantOrder(String tenantID,String branchID,String goodsID,String goodsSpecId){
         registerEventBus();

         JSONObject jsonObject = new JSONObject();
         try {
             jsonObject.put("arg1", tenantID);
             jsonObject.put("arg2", branchID);
             jsonObject.put("arg3", goodsID);
             // The spec id is the fourth positional argument.
             jsonObject.put("arg4", goodsSpecId);


             doWebOper(API_TYPE.CREATOREDR, jsonObject);
         } catch (JSONException e) {
             e.printStackTrace();
         }
     }


     //查找餐厅的区域列表。
    public void getTableAraeList(){
        registerEventBus();

        JSONObject jsonObject = new JSONObject();
        try {

            // The request has no arguments, so an empty object is sent. No put runs in the try, so
            // it catches Exception rather than JSONException.
            doWebOper(API_TYPE.TABLEAREALIST, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //查找餐厅中的桌子列表。
    public void getTableList(String areaID){
        registerEventBus();

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("arg1", areaID);
            doWebOper(API_TYPE.TABLELIST, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //query vip, according to the vip phone number.
    public void queryVip(String tel) {
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", tel);
            doWebOper(API_TYPE.QUERYVIP, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //query vip type information by id.
    public void queryVipTypeById (int vipId) {
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            // The id is sent as a JSON number, not a string.
            jsonObject.put("arg1", vipId);
            doWebOper(API_TYPE.QUERYVIPTYPE_BYID, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //query order list.
    public void  queryListOrder(Map<String, String> paramMap) {
        this.registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            // The whole map goes under the single key arg1 as one value. Its entries are not
            // spread into separate argN keys.
            jsonObject.put("arg1", paramMap);
            doWebOper(API_TYPE.QUERYLISTORDER, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存订单接口saveOrder
     * @param paramMap  parameters.
     */
    public void  saveOrder(Map<String, String> paramMap) {
        this.registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            // As in queryListOrder, the map travels as the one value of arg1.
            jsonObject.put("arg1", paramMap);
            doWebOper(API_TYPE.SAVEORDER, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * query branch information.
     */
    public void getBranchByID() {
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            // The request has no arguments and sends an empty object, the same as
            // getTableAraeList.
            doWebOper(API_TYPE.GETBRANCHBYID, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 查看订单明细接口showOrderInfoDetial
     * @param paramMap parameters.
     */
    public void showOrderInfoDetial (Map<String, String> paramMap) {
        this.registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            // The map is the single value of arg1.
            jsonObject.put("arg1", paramMap);
            doWebOper(API_TYPE.SHOWORDERINFODETIAL, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加订单明细接口addOrderDetial
     * @param paramMap parameters.
     */
    public void addOrderDetial (Map<String, String> paramMap) {
        this.registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            // The map is the single value of arg1.
            jsonObject.put("arg1", paramMap);
            doWebOper(API_TYPE.ADDORDERDETIAL, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void findParitionInfo (JSONObject paramsJson) {
        this.registerEventBus();
            // The caller builds the parameter object, and it is passed through untouched. A null
            // reaches doWebOper as null.
            doWebOper(API_TYPE.FIND_PARTITION_INFO, paramsJson);
    }

    public void findEmployeeInfo (JSONObject paramsJson) {
        this.registerEventBus();
        // The caller's object is forwarded as it is.
        doWebOper(API_TYPE.FIND_EMPLOYEE_INFO, paramsJson);
    }

    public void saveRedis (JSONObject paramsJson) {
        this.registerEventBus();
        // The caller's object is forwarded as it is.
        doWebOper(API_TYPE.SAVE_REDIS, paramsJson);
    }

    public void scanBarcodeForRest (JSONObject paramsJson) {
        this.registerEventBus();
        // The caller's object is forwarded as it is.
        doWebOper(API_TYPE.ScanBarcodeForRest, paramsJson);
    }

    public void findTenantLimitDate(JSONObject paramsJson) {
        this.registerEventBus();
        // The caller's object is forwarded as it is.
        doWebOper(API_TYPE.FIND_LIMIT_DATE, paramsJson);
    }

    public void checkIsNeededUpdate(String acn) {
        this.registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", acn);
            // checkIsNeededUpdate2 sends the same single argument, but under a different API type.
            doWebOper(API_TYPE.CHECK_ISNEED_UPDATE, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void checkIsNeededUpdate2(String acn) {
        this.registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", acn);
            // This has the same payload as checkIsNeededUpdate and differs only in API type.
            doWebOper(API_TYPE.CHECK_ISNEED_UPDATE_CHECK, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取系统角色权限
    public void findPrivileges (JSONObject paramsJson) {
        this.registerEventBus();
        // The caller's object is forwarded as it is.
        doWebOper(API_TYPE.FIND_PRIVILEGES, paramsJson);
    }
}
