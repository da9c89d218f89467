/*
 * Builds and migrates the app's local SQLite database: the file named by DATABASE_NAME, at schema
 * version 22. It holds a user_information table, a seeded menu table, a standard_edition_menu
 * table of home-screen entries and two empty system tables. SQLiteOpenHelper calls onCreate for a
 * new file and onUpgrade for an older one. onUpgrade walks one version at a time through
 * handleOnUpgrade, with a shorter path for databases at version 7 or below.
 * updateStandardEditionMenu is shared by onCreate and the 7→8 step; it drops and rebuilds the menu
 * table, and later steps only add or rename rows in it.
 */
package sytadex.android.app.DBController;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * SQLiteOpenHelper opens the file on the first getReadableDatabase or getWritableDatabase call. It
 * compares the stored version with 22 to choose between onCreate and onUpgrade. Both callbacks run
 * inside a transaction the helper opens. An exception thrown from either rolls back every
 * statement and leaves the stored version unchanged, so a failed upgrade is tried again from the
 * same old version on the next open.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The superclass constructor and deleteDatabase both use this file name. The two must agree,
     * or deleteDatabase would remove a different file from the one the helper opens and upgrades.
     */
    private static final String DATABASE_NAME = "database";  // 数据库名
    /**
     * Kept from the constructor only so deleteDatabase has a Context through which to remove the
     * file by name.
     */
    private Context context;

    /**
     * Only records the arguments. No file is opened, created or upgraded until the first database
     * request through the helper, so onCreate and onUpgrade run at that request, not here.
     */
    public DatabaseHelper (Context context){
        // 22 is the schema version. When the file is opened, a stored version below 22 makes the
        // helper call onUpgrade(db, stored, 22), and a brand-new file gets onCreate and then
        // version 22. Raising this number needs a matching step in handleOnUpgrade. If that step
        // alters user_information, it also needs a branch in upgradeUserInformationOnly, and the
        // create methods need the same change. A null factory selects the default cursor factory.
        super(context,DATABASE_NAME, null, 22);  // version 升级数据库
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only for a new file, so each CREATE TABLE here can assume its table is absent.
        // createUserInformation logs and swallows its own failure, but a failure in any later call
        // aborts onCreate and rolls it back. The last two calls create the system tables before
        // the menu rebuild, the same order step 7→8 uses.
        createUserInformation(db);
        createMenu(db);
        createStandardEditionMenu(db);
        createSystemResourceTable(db);
        createSystemOperateTable(db);
        // Must stay last. It drops the standard_edition_menu built two calls earlier, which has no
        // operate_id, and rebuilds it. After onCreate, the menu therefore holds only the rows
        // written by updateStandardEditionMenu. Moving this call before createStandardEditionMenu
        // would make that method's CREATE TABLE hit an existing table and throw, which aborts
        // onCreate.
        updateStandardEditionMenu(db);
    }

    /**
     * Removes the file named by DATABASE_NAME through Context.deleteDatabase and returns its
     * result. true means the file was deleted, and false means nothing was removed, for example
     * when the file did not exist. A file created again afterwards starts from onCreate with every
     * default row and no stored checked or position changes.
     */
    public boolean deleteDatabase(){
        // 删除数据库
        return context.deleteDatabase(DATABASE_NAME);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs one step per version in ascending order. From version 8 or above, a jump of several
        // versions replays every step in between. Going from 16 to 22 calls handleOnUpgrade six
        // times: 16→17, 17→18, and so on through 21→22. From version 7 or below, step 7→8 already
        // writes the current menu, so the later steps apply only their user_information changes.
        for (int i = oldVersion; i < newVersion; i++) {
            // Example, 5 to 22. For i = 5, 6 and 7 the test fails because i is below 8, so steps
            // 5→6, 6→7 and 7→8 run in full. For i = 8 through 21 it holds, and only i = 11, 15 and
            // 17 change anything: they add isUseHqGoods, then business1, then parentId and
            // `version`. From 9 to 22 the test fails for every i because oldVersion is above 7, so
            // all thirteen steps from 9→10 to 21→22 go through handleOnUpgrade.
            if (oldVersion <= 7 && i >= 8) {
                upgradeUserInformationOnly(db, i);
                // Skips handleOnUpgrade for this i. The menu rows that step would add are already
                // in the table that step 7→8 rebuilt earlier in this same call, and inserting them
                // again would leave duplicate rows.
                continue;
            }
            // Passes two adjacent versions, so at most one of the version checks in
            // handleOnUpgrade matches per call. An i with no matching block changes nothing and
            // the loop moves on to i + 1.
            handleOnUpgrade(db, i , i + 1);
        }

    }

    /**
     * Applies only the user_information changes of the step starting at oldVersion.
     */
    private void upgradeUserInformationOnly(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        // Runs the same ALTER as handleOnUpgrade step 11→12. On the path from version 7 or below,
        // user_information is never rebuilt, unlike standard_edition_menu, so it still lacks every
        // column added after version 8. Any later step that adds a user_information column needs a
        // branch here too. Without it, a database upgraded from version 7 or below would lack that
        // column.
        if (oldVersion == 11) {
            sqLiteDatabase.execSQL("ALTER TABLE user_information ADD COLUMN isUseHqGoods TEXT;");
        }
        // oldVersion is the lower end of a step, so 15 here stands for step 15→16 and adds the
        // same business1 column that step adds.
        if (oldVersion == 15) {
            sqLiteDatabase.execSQL("ALTER TABLE user_information ADD COLUMN business1 TEXT;");
        }
        // Repeats only the two user_information statements of step 17→18. That step's branchType
        // column and its new menu rows are left out. The table rebuilt at 7→8 already has
        // branchType, so adding it again would throw, and it already holds the rows for branch
        // types '5' and '6'.
        if (oldVersion == 17) {
            sqLiteDatabase.execSQL("ALTER TABLE user_information ADD COLUMN parentId TEXT;");
            sqLiteDatabase.execSQL("ALTER TABLE user_information ADD COLUMN `version` TEXT");
        }
    }

    /**
     * Applies the change for the single step oldVersion→newVersion, chosen by an exact pair match;
     * onUpgrade always calls it with consecutive numbers. Steps up to 7→8 mostly add
     * user_information columns or create tables. Steps after that edit standard_edition_menu rows
     * in place, found by operate_id, menu_name or activity_class_name. A statement that throws is
     * not caught here, so it escapes to onUpgrade and rolls back the whole upgrade.
     */
    private void handleOnUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // user_information as first created lacks these four columns. ADD COLUMN with no DEFAULT
        // appends a nullable TEXT column, so every existing row reads NULL in it until something
        // writes a value.
        if ( oldVersion == 1 && newVersion == 2) {
            sqLiteDatabase.execSQL("ALTER TABLE user_information ADD COLUMN user_type TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE user_information ADD COLUMN business TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE user_information ADD COLUMN partition_code TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE user_information ADD COLUMN app_version TEXT");
        }
        if ( oldVersion == 2 && newVersion == 3) {
            sqLiteDatabase.execSQL("ALTER TABLE user_information ADD COLUMN branch_type TEXT");
        }
        if ( oldVersion == 3 && newVersion == 4) {
            sqLiteDatabase.execSQL("ALTER TABLE user_information ADD COLUMN employee_id TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE user_information ADD COLUMN employee_code TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE user_information ADD COLUMN employee_name TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE user_information ADD COLUMN tenant_type TEXT");
            // createMenu both creates the menu table and seeds its seven rows. Its CREATE TABLE
            // has no IF NOT EXISTS, so this step needs the table to be absent at version 3, or it
            // throws and the upgrade rolls back.
            createMenu(sqLiteDatabase);
        }
        if ( oldVersion == 4 && newVersion == 5) {
            sqLiteDatabase.execSQL("ALTER TABLE user_information ADD COLUMN branch_code TEXT");
        }
        if (oldVersion == 5 && newVersion == 6) {
            sqLiteDatabase.execSQL("ALTER TABLE user_information ADD COLUMN isManageGoods TEXT");
        }
        if (oldVersion == 6 && newVersion == 7) {
            // Creates standard_edition_menu in its first form, without operate_id. That form lasts
            // only until step 7→8 drops and replaces it, which on a jump from 6 happens within the
            // same onUpgrade call.
            createStandardEditionMenu(sqLiteDatabase);
        }
        // Creates the two empty system tables first, then rebuilds the menu. The rebuild discards
        // every row of standard_edition_menu, together with any checked or position values saved
        // in it, and writes the defaults from updateStandardEditionMenu. Those defaults already
        // include the entries later steps add, which is why onUpgrade skips later menu steps after
        // this one.
        if (oldVersion == 7 && newVersion == 8) {
            createSystemResourceTable(sqLiteDatabase);
            createSystemOperateTable(sqLiteDatabase);
            updateStandardEditionMenu(sqLiteDatabase);
        }
        // These two inserts list no operate_id, so that column takes its default in the new rows.
        // One row is written for business 1 and one for business 2, with identical other values.
        if (oldVersion == 8 && newVersion == 9) {
            // 增加会员标签
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business) VALUES ('会员标签', 'sytadex.android.app.Activity.VipLabActivity', 0, 'basics',2130837664, 100, 1) ");
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business) VALUES ('会员标签', 'sytadex.android.app.Activity.VipLabActivity', 0, 'basics',2130837664, 100, 2) ");
            // business has INTEGER affinity and '5' is a string literal. SQLite applies the
            // column's integer affinity to the literal before comparing, so rows stored with
            // business 5 match. Only the business 5 copy of operate_id 8041 is renamed, and the
            // business 1 copy keeps its name.
            sqLiteDatabase.execSQL("UPDATE standard_edition_menu SET menu_name = '组合商品' WHERE operate_id = 8041 AND business = '5'");
            // Matches on activity_class_name rather than operate_id. Every row for the
            // IntegralRule class is renamed, whatever its business or operate_id.
            sqLiteDatabase.execSQL("UPDATE standard_edition_menu SET menu_name = '会员制度' WHERE activity_class_name = 'sytadex.android.app.Activity.IntegralRule';");
            // business != 1 leaves the business 1 row's name alone and renames every other copy of
            // the PackageReportActivity entry, whichever business value it carries.
            sqLiteDatabase.execSQL("UPDATE standard_edition_menu SET menu_name = '组合商品销售汇总' WHERE activity_class_name = 'sytadex.android.app.Activity.PackageReportActivity' AND business != 1;");
        }
        if (oldVersion == 9 && newVersion == 10) {
            // 版本10 增加储值对账
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business) VALUES ('储值对账', 'sytadex.android.app.Activity.ReconciliationValActivity', 0, 'sale',2130837645, 100, 1) ");
            // Same pattern as step 8→9: one row for business 1 and one for business 2, with no
            // operate_id listed, both unchecked at position 100.
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business) VALUES ('储值对账', 'sytadex.android.app.Activity.ReconciliationValActivity', 0, 'sale',2130837645, 100, 2) ");
        }
        if ( oldVersion == 10 && newVersion == 11) {
            // Filters on operate_id alone, so every row carrying 8031 is renamed, across all
            // business and branchType values.
            sqLiteDatabase.execSQL("UPDATE standard_edition_menu SET menu_name = '机构经营汇总' WHERE operate_id = 8031");
        }
        if (oldVersion == 11 && newVersion == 12) {
            // The same statement as the oldVersion == 11 branch of upgradeUserInformationOnly,
            // which covers databases coming from version 7 or below. Keep the two in step.
            sqLiteDatabase.execSQL("ALTER TABLE user_information ADD COLUMN isUseHqGoods TEXT;");
        }
        if (oldVersion == 12 && newVersion == 13) {
            // 版本13 修改销售报表中的部分名称
            sqLiteDatabase.execSQL("UPDATE standard_edition_menu SET type = 'sale' WHERE operate_id = 8038;");
            // 移除原有的会员储值查询菜单
            sqLiteDatabase.execSQL("DELETE FROM standard_edition_menu WHERE menu_name='会员储值查询'");
            // The three renames target operate_ids 8037, 8034 and 8036 across every business. The
            // DELETE just above works on an exact menu_name match instead, so it removes only rows
            // whose name still equals that text.
            sqLiteDatabase.execSQL("UPDATE standard_edition_menu SET menu_name = '会员储值台账' WHERE operate_id = 8037");
            sqLiteDatabase.execSQL("UPDATE standard_edition_menu SET menu_name = '会员消费台账' WHERE operate_id = 8034");
            sqLiteDatabase.execSQL("UPDATE standard_edition_menu SET menu_name = '会员积分台账' WHERE operate_id = 8036");
        }
        if ( oldVersion == 13 && newVersion == 14) {
            // 版本14 增加机构支付方式汇总报表
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business) VALUES ('机构支付方式汇总', 'sytadex.android.app.Activity.ModeOfPaymentActivity', 0, 'report',2130837684, 100, 1) ");
            // Adds the ModeOfPaymentActivity entry with type 'report' for business 2, after the
            // identical business 1 row above. Like the other inserts of this period, it names no
            // operate_id.
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business) VALUES ('机构支付方式汇总', 'sytadex.android.app.Activity.ModeOfPaymentActivity', 0, 'report',2130837684, 100, 2) ");
        }
        if ( oldVersion == 14 && newVersion == 15) {
            // 版本15 增加快速改价
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business) VALUES ('快速改价', 'sytadex.android.app.Activity.QuickPriceChangeActivity', 0, 'basics',2130837652, 100, 1) ");
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business) VALUES ('快速改价', 'sytadex.android.app.Activity.QuickPriceChangeActivity', 0, 'basics',2130837652, 100, 2) ");
        }
        // Same column as the oldVersion == 15 branch of upgradeUserInformationOnly. A change to
        // one needs the same change in the other.
        if ( oldVersion == 15 && newVersion == 16) {
            // 版本16 在用户信息表中新增business1字段
            sqLiteDatabase.execSQL("ALTER TABLE user_information ADD COLUMN business1 TEXT;");
        }
        // Four inserts: two report entries, each once for business 1 and once for business 2. No
        // operate_id is given here, whereas updateStandardEditionMenu writes these classes with
        // operate_ids 8063 and 8064.
        if ( oldVersion == 16 && newVersion == 17) {
            // 版本17 增加会员次卡台账、会员次卡统计
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business) VALUES ('会员次卡台账', 'sytadex.android.app.Activity.VipCardRecordActivity', 0, 'report',2130837675, 100, 1) ");
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business) VALUES ('会员次卡台账', 'sytadex.android.app.Activity.VipCardRecordActivity', 0, 'report',2130837675, 100, 2) ");
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business) VALUES ('会员次卡统计', 'sytadex.android.app.Activity.VipCardStatisticsActivity', 0, 'report',2130837638, 100, 1) ");
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business) VALUES ('会员次卡统计', 'sytadex.android.app.Activity.VipCardStatisticsActivity', 0, 'report',2130837638, 100, 2) ");
        }
        // The only step that changes both tables. Its user_information part also appears in
        // upgradeUserInformationOnly. Its standard_edition_menu part does not, because that path's
        // rebuilt table already carries branchType and these rows.
        if ( oldVersion == 17 && newVersion == 18) {
            // 新增user_information表字段
            sqLiteDatabase.execSQL("ALTER TABLE user_information ADD COLUMN parentId TEXT;");
            // `version` is quoted with backticks, which SQLite accepts as identifier quotes.
            // createUserInformation and upgradeUserInformationOnly quote it the same way.
            sqLiteDatabase.execSQL("ALTER TABLE user_information ADD COLUMN `version` TEXT");

            // DEFAULT '' puts an empty string in branchType for every existing row. Rows from
            // before this step therefore match branchType = '' just like rows inserted with ''
            // explicitly. The inserts below then add business 5 copies with branchType '5' and
            // '6', each listing its operate_id.
            sqLiteDatabase.execSQL("ALTER TABLE standard_edition_menu ADD COLUMN branchType TEXT DEFAULT ''");
            // branchType=5 的基础配置菜单
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                    "VALUES ('商品档案', 'sytadex.android.app.Activity.GoodsListActivity', 1, 'basics',2130837652, 0, 5, 8040,'5')," +
                    "('支付方式', 'sytadex.android.app.Activity.PaymentListActivity', 0, 'basics',2130837660, 100, 5, 8045,'5'), " +
                    "('商品批量设置', 'sytadex.android.app.Activity.DishMultiSetActivity', 0, 'basics',2130837653, 100, 5, 8046,'5'), " +
                    "('员工档案', 'sytadex.android.app.Activity.EmployeeListActivity', 0, 'basics',2130837649, 100, 5, 8047,'5'), " +
                    "('赠退原因', 'sytadex.android.app.Activity.GiveBackReasonListActivity', 0, 'basics',2130837650, 100, 5, 8048,'5'), " +
                    "('储值规则', 'sytadex.android.app.Activity.StoreRuleListActivity', 0, 'basics',2130837688, 100, 5, 8049,'5'), " +
                    "('会员制度', 'sytadex.android.app.Activity.IntegralRule', 0, 'basics',2130837654, 100, 5, 8050,'5'), " +
                    "('会员档案', 'sytadex.android.app.Activity.VipList', 0, 'basics',2130837693, 100, 5, 8051,'5'), " +
                    "('会员类型', 'sytadex.android.app.Activity.VipTypeList', 0, 'basics',2130837697, 100, 5, 8052,'5'), " +
                    "('供应商档案', 'sytadex.android.app.Activity.SupplierManagerListActivity', 0, 'basics',2130837691, 100, 5, 8053,'5'), " +
                    "('快速改价', 'sytadex.android.app.Activity.QuickPriceChangeActivity', 0, 'basics',2130837652, 100, 5,8062,'5'); ");
            // branchType=6 的基础配置菜单
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                    "VALUES ('商品档案', 'sytadex.android.app.Activity.GoodsListActivity', 1, 'basics',2130837652, 0, 5, 8040,'6'), " +
                    "('快速改价', 'sytadex.android.app.Activity.QuickPriceChangeActivity', 0, 'basics',2130837652, 100, 5,8062,'6'); ");

            // 报表模块
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                    "VALUES ('销售汇总', 'sytadex.android.app.Activity.SalesSummaryActivity', 0, 'report',2130837674, 100, 5, 8029,'5')," +
                    "('销售趋势', 'sytadex.android.app.Activity.SalesTrendsActivity', 0, 'report',2130837675, 100, 5, 8030,'5')," +
                    "('商品毛利分析', 'sytadex.android.app.Activity.GrossProfitReportActivity', 0, 'report',2130837651, 100, 5, 8031,'5')," +
                    "('档口经营汇总', 'sytadex.android.app.Activity.OrganizationReportActivity', 0, 'report',2130837636, 100, 5, 8032,'5')," +
                    "('会员消费台账', 'sytadex.android.app.Activity.VipTradeReport', 0, 'report',2130837694, 100, 5, 8034,'5')," +
                    "('组合商品销售汇总', 'sytadex.android.app.Activity.PackageReportActivity', 0, 'report',2130837659, 100, 5, 8035,'5')," +
                    "('会员积分台账', 'sytadex.android.app.Activity.VipScoreRecordActivity', 0, 'report',2130837695, 100, 5, 8036,'5')," +
                    "('会员储值台账', 'sytadex.android.app.Activity.VipStoreRecordActivity', 0, 'report',2130837910, 100, 5, 8037,'5')," +
                    "('规格销售汇总', 'sytadex.android.app.Activity.StandardReportActivity', 0, 'report',2130837638, 100, 5, 8057,'5')," +
                    "('档口支付方式汇总', 'sytadex.android.app.Activity.ModeOfPaymentActivity', 0, 'report',2130837684, 100, 5, 8061,'5');");
            // The same ten report rows as the statement above, with branchType '6' instead of '5'.
            // Each pair shares an operate_id, so a later UPDATE filtered only on operate_id
            // reaches both copies.
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                    "VALUES ('销售汇总', 'sytadex.android.app.Activity.SalesSummaryActivity', 0, 'report',2130837674, 100, 5, 8029,'6')," +
                    "('销售趋势', 'sytadex.android.app.Activity.SalesTrendsActivity', 0, 'report',2130837675, 100, 5, 8030,'6')," +
                    "('商品毛利分析', 'sytadex.android.app.Activity.GrossProfitReportActivity', 0, 'report',2130837651, 100, 5, 8031,'6')," +
                    "('档口经营汇总', 'sytadex.android.app.Activity.OrganizationReportActivity', 0, 'report',2130837636, 100, 5, 8032,'6')," +
                    "('会员消费台账', 'sytadex.android.app.Activity.VipTradeReport', 0, 'report',2130837694, 100, 5, 8034,'6')," +
                    "('组合商品销售汇总', 'sytadex.android.app.Activity.PackageReportActivity', 0, 'report',2130837659, 100, 5, 8035,'6')," +
                    "('会员积分台账', 'sytadex.android.app.Activity.VipScoreRecordActivity', 0, 'report',2130837695, 100, 5, 8036,'6')," +
                    "('会员储值台账', 'sytadex.android.app.Activity.VipStoreRecordActivity', 0, 'report',2130837910, 100, 5, 8037,'6')," +
                    "('规格销售汇总', 'sytadex.android.app.Activity.StandardReportActivity', 0, 'report',2130837638, 100, 5, 8057,'6')," +
                    "('档口支付方式汇总', 'sytadex.android.app.Activity.ModeOfPaymentActivity', 0, 'report',2130837684, 100, 5, 8061,'6');");

            // 收银模块
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                    "VALUES ('POS管理', '', 0, 'sale',2130837663, 100, 5, 8020,'5')," +
                    "('交易流水', 'sytadex.android.app.Activity.SaleDetailsActivity', 1, 'sale',2130837685, 2, 5, 8021,'5')," +
                    "('收款员对账', 'sytadex.android.app.Activity.CashierReportActivity', 0, 'sale',2130837669, 100, 5, 8022,'5')," +
                    "('收款日对账', 'sytadex.android.app.Activity.CollectionDayReportActivity', 0, 'sale',2130837644, 100, 5, 8038,'5')," +
                    "('储值对账', 'sytadex.android.app.Activity.ReconciliationValActivity', 0, 'sale',2130837645, 100, 5,8060,'5');");
            // The branchType '6' sale set has four rows. Unlike the '5' set above, it leaves out
            // the row with operate_id 8020, whose activity_class_name is empty.
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                    "VALUES ('交易流水', 'sytadex.android.app.Activity.SaleDetailsActivity', 1, 'sale',2130837685, 2, 5, 8021,'6')," +
                    "('收款员对账', 'sytadex.android.app.Activity.CashierReportActivity', 0, 'sale',2130837669, 100, 5, 8022,'6')," +
                    "('收款日对账', 'sytadex.android.app.Activity.CollectionDayReportActivity', 0, 'sale',2130837644, 100, 5, 8038,'6')," +
                    "('储值对账', 'sytadex.android.app.Activity.ReconciliationValActivity', 0, 'sale',2130837645, 100, 5,8060,'6');");
        }
        // Each entry goes to one branch type only: 8066 to '5' and 8065 to '6'.
        // updateStandardEditionMenu writes these two operate_ids the same way.
        if ( oldVersion == 18 && newVersion == 19) {
            // 增加档口经营范围、费用单
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                    "VALUES ('档口经营范围', 'sytadex.android.app.Activity.farmDishMenuActivity', 0, 'basics',2130837648, 100, 5, 8066,'5')," +
                    "('费用单', 'sytadex.android.app.Activity.BillOrderActivity', 0, 'basics',2130837691, 100, 5, 8065,'6');");
        }
        // Adds 8067 only for branchType '6', matching where updateStandardEditionMenu places it.
        if (oldVersion == 19 && newVersion == 20) {
            // 增加线上商品 8067
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                    "VALUES ('线上商品', 'sytadex.android.app.Activity.onlineGoodsListActivity', 0, 'basics',2130837648, 100, 5, 8067,'6');");
        }
        // Four rows for PaymentMethodQueryActivity. The first two, for business 1 and business 5,
        // list neither operate_id nor branchType. The last two carry operate_id 8068 for
        // branchType '6' and '5'.
        if (oldVersion == 20 && newVersion == 21) {
            // 报表新增支付方式汇总
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business) VALUES ('支付方式汇总', 'sytadex.android.app.Activity.PaymentMethodQueryActivity', 0, 'report',2130837684, 100, 1) ");
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business) VALUES ('支付方式汇总', 'sytadex.android.app.Activity.PaymentMethodQueryActivity', 0, 'report',2130837684, 100, 5) ");
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                    "VALUES ('支付方式汇总', 'sytadex.android.app.Activity.PaymentMethodQueryActivity', 0, 'report',2130837684, 100, 5, 8068,'6');");
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                    "VALUES ('支付方式汇总', 'sytadex.android.app.Activity.PaymentMethodQueryActivity', 0, 'report',2130837684, 100, 5, 8068,'5');");
        }
        // Same shape as step 20→21: business 1 and business 5 rows without operate_id, then one
        // row with operate_id 8069 for branchType '6'. No branchType '5' row is added, and
        // updateStandardEditionMenu writes none either.
        if (oldVersion == 21 && newVersion == 22) {
            // 增加终端快捷键
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business) VALUES ('终端快捷键', 'sytadex.android.app.Activity.TerminalShortcutsActivity', 0, 'basics',2130837638, 100, 1) ");
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business) VALUES ('终端快捷键', 'sytadex.android.app.Activity.TerminalShortcutsActivity', 0, 'basics',2130837638, 100, 5) ");
            sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                    "VALUES ('终端快捷键', 'sytadex.android.app.Activity.TerminalShortcutsActivity', 0, 'basics',2130837638, 100, 5, 8069,'6');");
        }
    }

    /**
     * Public and guarded, unlike the other create methods, which are private and let exceptions
     * escape. Here any exception, such as the table already existing, is logged and swallowed. The
     * column list holds all fifteen columns the upgrade steps add with ALTER TABLE, so new and
     * upgraded databases end with the same set. parentId and `version` sit in swapped positions
     * between the two paths.
     */
    public void createUserInformation(SQLiteDatabase db) {
        // 创建用户信息表
        try {
            // Every column is TEXT, with no primary key or constraint. Nothing in the schema stops
            // duplicate rows or rows whose columns are all NULL.
            db.execSQL("CREATE TABLE user_information (user_name TEXT," +
                    "user_password TEXT," +
                    "tenant_code TEXT," +
                    "tenant_id TEXT," +
                    "bindMobile TEXT," +
                    "last_login_at TEXT," +
                    "branch_name TEXT," +
                    "branch_id TEXT," +
                    "role_name TEXT," +
                    "user_code TEXT," +
                    "now_login_name TEXT," +
                    "user_id TEXT," +
                    "user_type TEXT," +
                    "business TEXT, " +
                    "partition_code TEXT," +
                    "app_version TEXT," +
                    "branch_type TEXT," +
                    "employee_id TEXT," +
                    "employee_code TEXT," +
                    "employee_name TEXT," +
                    "tenant_type TEXT," +
                    "branch_code TEXT," +
                    "isManageGoods TEXT," +
                    "isUseHqGoods TEXT," +
                    "business1 TEXT," +
                    "`version` TEXT," +
                    "parentId TEXT);");
        } catch (Exception e) {
            // Logs under the tag user_informationError and returns normally. The caller gets no
            // sign that the table was not created, and onCreate goes on to createMenu.
            Log.e("user_informationError", e.toString());
        }
    }

    /**
     * Creates the menu table and fills it with one multi-row INSERT. Called from onCreate and from
     * upgrade step 3→4. The CREATE has no IF NOT EXISTS, so a second call on the same database
     * throws before any row is inserted.
     */
    private void createMenu(SQLiteDatabase sqLiteDatabase) {
        // 创建主页菜单表
        sqLiteDatabase.execSQL("CREATE TABLE menu (menu_name TEXT, component_name TEXT, checked TINYINT, type TEXT);");
        // Seeds seven rows, each with checked = 1: three of type 'report', two 'sale' and two
        // 'basics'. component_name holds a bare name rather than a fully qualified class name,
        // unlike activity_class_name in standard_edition_menu.
        sqLiteDatabase.execSQL("INSERT INTO menu(menu_name, component_name, checked, type) VALUES ('营业概况', 'BusinessDailyComponent', 1, 'report'), ('交易流水', 'SaleDetailsComponent', 1, 'report'), ('收款对账', 'CashierReportComponent', 1, 'report'), ('销售趋势', 'SalesTrendsComponent', 1, 'sale'), ('销售汇总', 'SalesSummaryComponent', 1, 'sale'), ('支付宝支付配置', 'AlipayConfigurationComponent', 1, 'basics'), ('微信支付配置', 'WeChatPayConfigurationComponent', 1, 'basics');");
    }

    /**
     * Builds the first form of standard_edition_menu: the same columns as the later form minus
     * operate_id. Rows come grouped by type ('basics', 'report', 'sale', 'store'), each for
     * business 1 and business 2. The first three types also get business 2 statements for
     * branchType '5' and '6'. In onCreate, updateStandardEditionMenu drops this table a few calls
     * later, so only the upgrade path through step 6→7 keeps these rows, until step 7→8.
     */
    private void createStandardEditionMenu(SQLiteDatabase sqLiteDatabase) {
        // 创建标准版-主页菜单
        sqLiteDatabase.execSQL("CREATE TABLE standard_edition_menu (menu_name TEXT, activity_class_name TEXT, checked TINYINT, type TEXT, drawable_id INTEGER, position INTEGER, business INTEGER, branchType TEXT);");
        // Business 1 basics rows: twenty entries. The goods-list row is the only one with checked
        // = 1 and position 0; every other row has checked 0 and position 100.
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business,branchType) VALUES ('商品档案', 'sytadex.android.app.Activity.GoodsListActivity', 1, 'basics',2130837652, 0, 1,''),('套餐管理', 'sytadex.android.app.Activity.GoodsPackageViewActivity', 0, 'basics',2130837658, 100, 1,'') ,('菜牌管理', 'sytadex.android.app.Activity.DishMenuActivity', 0, 'basics',2130837648, 100, 1,'') ,('会员制度', 'sytadex.android.app.Activity.IntegralRule', 0, 'basics',2130837654, 100, 1,'') ,('会员类型', 'sytadex.android.app.Activity.VipTypeList', 0, 'basics',2130837697, 100, 1,'') ,('会员档案', 'sytadex.android.app.Activity.VipList', 0, 'basics',2130837693, 100, 1,'') ,('支付方式', 'sytadex.android.app.Activity.PaymentListActivity', 0, 'basics',2130837660, 100, 1,'') ,('赠退原因', 'sytadex.android.app.Activity.GiveBackReasonListActivity', 0, 'basics',2130837650, 100, 1,'') ,('员工档案', 'sytadex.android.app.Activity.EmployeeListActivity', 0, 'basics',2130837649, 100, 1,'') ,('储值规则', 'sytadex.android.app.Activity.StoreRuleListActivity', 0, 'basics',2130837688, 100, 1,'') ,('支付宝支付配置', 'sytadex.android.app.Activity.AliPayConfigActivity', 0, 'basics',2130837633, 100, 1,'') ,('微信支付配置', 'sytadex.android.app.Activity.WeChatPayConfigActivity', 0, 'basics',2130837698, 100, 1,'') ,('商品批量设置', 'sytadex.android.app.Activity.DishMultiSetActivity', 0, 'basics',2130837653, 100, 1,'') ,('供应商档案', 'sytadex.android.app.Activity.SupplierManagerListActivity', 0, 'basics',2130837691, 100, 1,'') ,('次卡方案', 'sytadex.android.app.Activity.SecondCardListActivity', 0, 'basics',2130837680, 100, 1,'') ,('优惠券', 'sytadex.android.app.Activity.CardCouponsActivity', 0, 'basics',2130837639, 100, 1,'') ,('精准营销', 'sytadex.android.app.Activity.PrecisionMarketingActivity', 0, 'basics',2130837664, 100, 1,'') ,('会员标签', 'sytadex.android.app.Activity.VipLabActivity', 0, 'basics',2130837664, 100, 1,'') ,('快速改价', 'sytadex.android.app.Activity.QuickPriceChangeActivity', 0, 'basics',2130837652, 100, 1,'') ,('终端快捷键', 'sytadex.android.app.Activity.TerminalShortcutsActivity', 0, 'basics',2130837638, 100, 1,'') ");
        // Business 2 gives most basics rows their own positions, 0 through 10 with 1 used twice,
        // where business 1 uses 100 throughout. The last six rows fall back to 100.
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business,branchType) VALUES ('商品档案', 'sytadex.android.app.Activity.GoodsListActivity', 1, 'basics',2130837652, 0, 2,''),('上架商品', 'sytadex.android.app.Activity.GoodsPackageViewActivity', 0, 'basics',2130837682, 1, 2,'') ,('商品批量设置', 'sytadex.android.app.Activity.DishMultiSetActivity', 0, 'basics',2130837653, 1, 2,'') ,('会员制度', 'sytadex.android.app.Activity.IntegralRule', 0, 'basics',2130837654, 2, 2,'') ,('会员类型', 'sytadex.android.app.Activity.VipTypeList', 0, 'basics',2130837697, 3, 2,'') ,('会员档案', 'sytadex.android.app.Activity.VipList', 0, 'basics',2130837693, 4, 2,'') ,('支付方式', 'sytadex.android.app.Activity.PaymentListActivity', 0, 'basics',2130837660, 5, 2,'') ,('员工档案', 'sytadex.android.app.Activity.EmployeeListActivity', 0, 'basics',2130837649, 6, 2,'') ,('储值规则', 'sytadex.android.app.Activity.StoreRuleListActivity', 0, 'basics',2130837688, 7, 2,'') ,('支付宝支付配置', 'sytadex.android.app.Activity.AliPayConfigActivity', 0, 'basics',2130837633, 8, 2,'') ,('微信支付配置', 'sytadex.android.app.Activity.WeChatPayConfigActivity', 0, 'basics',2130837698, 9, 2,'') ,('供应商档案', 'sytadex.android.app.Activity.SupplierManagerListActivity', 0, 'basics',2130837691, 10, 2,'') ,('次卡方案', 'sytadex.android.app.Activity.SecondCardListActivity', 0, 'basics',2130837680, 100, 2,'') ,('优惠券', 'sytadex.android.app.Activity.CardCouponsActivity', 0, 'basics',2130837639, 100, 2,'') ,('精准营销', 'sytadex.android.app.Activity.PrecisionMarketingActivity', 0, 'basics',2130837664, 100, 2,'') ,('会员标签', 'sytadex.android.app.Activity.VipLabActivity', 0, 'basics',2130837664, 100, 2,'') ,('快速改价', 'sytadex.android.app.Activity.QuickPriceChangeActivity', 0, 'basics',2130837652, 100, 2,'') ,('终端快捷键', 'sytadex.android.app.Activity.TerminalShortcutsActivity', 0, 'basics',2130837638, 100, 2,'') ");
        // The branchType '5' basics set for business 2 has eleven rows and replaces the listing
        // entry of the plain set with the farmDishMenuActivity entry.
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business,branchType) VALUES ('商品档案', 'sytadex.android.app.Activity.GoodsListActivity', 1, 'basics',2130837652, 0, 2,'5'),('档口经营范围', 'sytadex.android.app.Activity.farmDishMenuActivity', 0, 'basics',2130837648, 100, 2,'5') ,('商品批量设置', 'sytadex.android.app.Activity.DishMultiSetActivity', 0, 'basics',2130837653, 1, 2,'5') ,('会员制度', 'sytadex.android.app.Activity.IntegralRule', 0, 'basics',2130837654, 2, 2,'5') ,('会员类型', 'sytadex.android.app.Activity.VipTypeList', 0, 'basics',2130837697, 3, 2,'5') ,('会员档案', 'sytadex.android.app.Activity.VipList', 0, 'basics',2130837693, 4, 2,'5') ,('支付方式', 'sytadex.android.app.Activity.PaymentListActivity', 0, 'basics',2130837660, 5, 2,'5') ,('员工档案', 'sytadex.android.app.Activity.EmployeeListActivity', 0, 'basics',2130837649, 6, 2,'5') ,('储值规则', 'sytadex.android.app.Activity.StoreRuleListActivity', 0, 'basics',2130837688, 7, 2,'5') ,('供应商档案', 'sytadex.android.app.Activity.SupplierManagerListActivity', 0, 'basics',2130837691, 10, 2,'5') ,('快速改价', 'sytadex.android.app.Activity.QuickPriceChangeActivity', 0, 'basics',2130837652, 100, 2,'5') ");
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business,branchType) VALUES ('商品档案', 'sytadex.android.app.Activity.GoodsListActivity', 1, 'basics',2130837652, 0, 2,'6'),('线上商品', 'sytadex.android.app.Activity.onlineGoodsListActivity', 0, 'basics',2130837648, 100, 2,'6') ,('费用单', 'sytadex.android.app.Activity.BillOrderActivity', 0, 'basics',2130837691, 11, 2,'6') ,('快速改价', 'sytadex.android.app.Activity.QuickPriceChangeActivity', 0, 'basics',2130837652, 100, 2,'6') ,('终端快捷键', 'sytadex.android.app.Activity.TerminalShortcutsActivity', 0, 'basics',2130837638, 100, 2,'6') ");
        // Business 1 report rows. Only the business-overview row is checked, at position 1; the
        // rest are unchecked at 100.
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business,branchType) VALUES ('营业概况', 'sytadex.android.app.Activity.BusinessDailyActivity', 1, 'report',2130837638, 1, 1,''),('销售趋势', 'sytadex.android.app.Activity.SalesTrendsActivity', 0, 'report',2130837675, 100, 1,'') ,('销售汇总', 'sytadex.android.app.Activity.SalesSummaryActivity', 0, 'report',2130837674, 100, 1,'') ,('商品毛利分析', 'sytadex.android.app.Activity.GrossProfitReportActivity', 0, 'report',2130837651, 100, 1,'') ,('机构经营汇总', 'sytadex.android.app.Activity.OrganizationReportActivity', 0, 'report',2130837636, 100, 1,'') ,('会员消费台账', 'sytadex.android.app.Activity.VipTradeReport', 0, 'report',2130837694, 100, 1,'') ,('套餐销售汇总', 'sytadex.android.app.Activity.PackageReportActivity', 0, 'report',2130837659, 100, 1,'') ,('会员积分台账', 'sytadex.android.app.Activity.VipScoreRecordActivity', 0, 'report',2130837695, 100, 1,'') ,('会员储值台账', 'sytadex.android.app.Activity.VipStoreRecordActivity', 0, 'report',2130837910, 100, 1,'') ,('会员次卡台账', 'sytadex.android.app.Activity.VipCardRecordActivity', 0, 'report',2130837675, 100, 1,''),('会员次卡统计', 'sytadex.android.app.Activity.VipCardStatisticsActivity', 0, 'report',2130837638, 100, 1,''),('规格销售汇总', 'sytadex.android.app.Activity.StandardReportActivity', 0, 'report',2130837684, 100, 1,'') ,('支付方式汇总', 'sytadex.android.app.Activity.PaymentMethodQueryActivity', 0, 'report',2130837684, 100, 1,'') ,('机构支付方式汇总', 'sytadex.android.app.Activity.ModeOfPaymentActivity', 0, 'report',2130837684, 100, 1,'') ");
        // Business 2 report rows check two entries, the overview at position 1 and sales trends at
        // position 2, where business 1 checks only the overview.
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business,branchType) VALUES ('营业概况', 'sytadex.android.app.Activity.BusinessDailyActivity', 1, 'report',2130837638, 1, 2,''),('销售趋势', 'sytadex.android.app.Activity.SalesTrendsActivity', 1, 'report',2130837675, 2, 2,'') ,('销售汇总', 'sytadex.android.app.Activity.SalesSummaryActivity', 0, 'report',2130837674, 100, 2,'') ,('会员消费台账', 'sytadex.android.app.Activity.VipTradeReport', 0, 'report',2130837694, 100, 2,'') ,('会员积分台账', 'sytadex.android.app.Activity.VipScoreRecordActivity', 0, 'report',2130837695, 100, 2,'') ,('会员储值台账', 'sytadex.android.app.Activity.VipStoreRecordActivity', 0, 'report',2130837910, 100, 2,'') ,('会员次卡台账', 'sytadex.android.app.Activity.VipCardRecordActivity', 0, 'report',2130837675, 100, 2,''),('会员次卡统计', 'sytadex.android.app.Activity.VipCardStatisticsActivity', 0, 'report',2130837638, 100, 2,''),('规格销售汇总', 'sytadex.android.app.Activity.StandardReportActivity', 0, 'report',2130837684, 100, 2,'') ,('支付方式汇总', 'sytadex.android.app.Activity.PaymentMethodQueryActivity', 0, 'report',2130837684, 100, 2,'') ,('机构支付方式汇总', 'sytadex.android.app.Activity.ModeOfPaymentActivity', 0, 'report',2130837684, 100, 2,'') ");
        // The branchType '5' and '6' report sets for business 2 have no business-overview row.
        // Sales trends is their single checked row, at position 2.
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business,branchType) VALUES ('销售趋势', 'sytadex.android.app.Activity.SalesTrendsActivity', 1, 'report',2130837675, 2, 2,'5') ,('销售汇总', 'sytadex.android.app.Activity.SalesSummaryActivity', 0, 'report',2130837674, 100, 2,'5') ,('会员消费台账', 'sytadex.android.app.Activity.VipTradeReport', 0, 'report',2130837694, 100, 2,'5') ,('会员积分台账', 'sytadex.android.app.Activity.VipScoreRecordActivity', 0, 'report',2130837695, 100, 2,'5') ,('会员储值台账', 'sytadex.android.app.Activity.VipStoreRecordActivity', 0, 'report',2130837910, 100, 2,'5') ,('规格销售汇总', 'sytadex.android.app.Activity.StandardReportActivity', 0, 'report',2130837684, 100, 2,'5') ,('支付方式汇总', 'sytadex.android.app.Activity.PaymentMethodQueryActivity', 0, 'report',2130837684, 100, 2,'5') ,('机构支付方式汇总', 'sytadex.android.app.Activity.ModeOfPaymentActivity', 0, 'report',2130837684, 100, 2,'5') ");
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business,branchType) VALUES ('销售趋势', 'sytadex.android.app.Activity.SalesTrendsActivity', 1, 'report',2130837675, 2, 2,'6') ,('销售汇总', 'sytadex.android.app.Activity.SalesSummaryActivity', 0, 'report',2130837674, 100, 2,'6') ,('会员消费台账', 'sytadex.android.app.Activity.VipTradeReport', 0, 'report',2130837694, 100, 2,'6') ,('会员积分台账', 'sytadex.android.app.Activity.VipScoreRecordActivity', 0, 'report',2130837695, 100, 2,'6') ,('会员储值台账', 'sytadex.android.app.Activity.VipStoreRecordActivity', 0, 'report',2130837910, 100, 2,'6') ,('规格销售汇总', 'sytadex.android.app.Activity.StandardReportActivity', 0, 'report',2130837684, 100, 2,'6') ,('支付方式汇总', 'sytadex.android.app.Activity.PaymentMethodQueryActivity', 0, 'report',2130837684, 100, 2,'6') ,('机构支付方式汇总', 'sytadex.android.app.Activity.ModeOfPaymentActivity', 0, 'report',2130837684, 100, 2,'6') ");
        // The POS rows in the sale sets of this method have an empty activity_class_name, the only
        // rows written here without a class name.
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business,branchType) VALUES ('活动查询', 'sytadex.android.app.Activity.ActivityListActivity', 0, 'sale',2130837632, 100, 1,''),('POS管理', '', 0, 'sale',2130837663, 100, 1,'') ,('交易流水', 'sytadex.android.app.Activity.SaleDetailsActivity', 1, 'sale',2130837685, 2, 1,'') ,('收款员对账', 'sytadex.android.app.Activity.CashierReportActivity', 0, 'sale',2130837669, 100, 1,'') ,('收款日对账', 'sytadex.android.app.Activity.CollectionDayReportActivity', 0, 'sale',2130837644, 100, 1,'') ,('点餐', 'sytadex.android.app.Activity.CashActivity', 0, 'sale',2130837634, 100, 1,'') ,('订单管理', 'sytadex.android.app.Activity.OrderList', 0, 'sale',2130837657, 100, 1,'') ,('创建活动', 'sytadex.android.app.Activity.CreateActivity', 0, 'sale',2130837645, 100, 1,''),('储值对账', 'sytadex.android.app.Activity.ReconciliationValActivity', 0, 'sale',2130837645, 100, 1,'')");
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business,branchType) VALUES ('活动查询', 'sytadex.android.app.Activity.ActivityListActivity', 0, 'sale',2130837632, 100, 2,''),('POS管理', '', 0, 'sale',2130837663, 100, 2,'') ,('交易流水', 'sytadex.android.app.Activity.SaleDetailsActivity', 0, 'sale',2130837685, 100, 2,'') ,('收款员对账', 'sytadex.android.app.Activity.CashierReportActivity', 0, 'sale',2130837669, 100, 2,'') ,('收款日对账', 'sytadex.android.app.Activity.CollectionDayReportActivity', 0, 'sale',2130837644, 100, 2,'') ,('创建活动', 'sytadex.android.app.Activity.CreateActivity', 0, 'sale',2130837645, 100, 2,'') ,('储值对账', 'sytadex.android.app.Activity.ReconciliationValActivity', 0, 'sale',2130837645, 100, 2,'')");
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business,branchType) VALUES ('POS管理', '', 0, 'sale',2130837663, 100, 2,'5') ,('交易流水', 'sytadex.android.app.Activity.SaleDetailsActivity', 0, 'sale',2130837685, 100, 2,'5') ,('收款员对账', 'sytadex.android.app.Activity.CashierReportActivity', 0, 'sale',2130837669, 100, 2,'5') ,('收款日对账', 'sytadex.android.app.Activity.CollectionDayReportActivity', 0, 'sale',2130837644, 100, 2,'5') ,('储值对账', 'sytadex.android.app.Activity.ReconciliationValActivity', 0, 'sale',2130837645, 100, 2,'5')");
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business,branchType) VALUES ('交易流水', 'sytadex.android.app.Activity.SaleDetailsActivity', 0, 'sale',2130837685, 100, 2,'6') ,('收款员对账', 'sytadex.android.app.Activity.CashierReportActivity', 0, 'sale',2130837669, 100, 2,'6') ,('收款日对账', 'sytadex.android.app.Activity.CollectionDayReportActivity', 0, 'sale',2130837644, 100, 2,'6') ,('储值对账', 'sytadex.android.app.Activity.ReconciliationValActivity', 0, 'sale',2130837645, 100, 2,'6')");
        // The 'store' type is written only for business 1 and business 2, with no branchType
        // variants. Business 2 gets 11 of the 16 business 1 entries.
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business,branchType) VALUES ('采购进货', 'sytadex.android.app.Activity.PurchasePageActivity', 0, 'store',2130837640, 100, 1,''),('采购退货', 'sytadex.android.app.Activity.ReturnGoodsActivity', 0, 'store',2130837641, 100, 1,'') ,('盘点单', 'sytadex.android.app.Activity.PdOrderActivity', 0, 'store',2130837661, 100, 1,'') ,('库存查询', 'sytadex.android.app.Activity.StoreQueryPage', 0, 'store',2130837689, 100, 1,'') ,('要货单', 'sytadex.android.app.Activity.RequireGoodsOrderActivity', 0, 'store',2130837670, 100, 1,'') ,('要货单查询', 'sytadex.android.app.Activity.RequireGoodsOrderQueryActivity', 0, 'store',2130837671, 100, 1,'') ,('库存流水', 'sytadex.android.app.Activity.StoreWaterActivity', 0, 'store',2130837685, 100, 1,'') ,('配送出库单', 'sytadex.android.app.Activity.PsOutOrderListActivity', 0, 'store',2130837667, 100, 1,'') ,('配送入库单', 'sytadex.android.app.Activity.PsInOrderListActivity', 0, 'store',2130837666, 100, 1,'') ,('要货单汇总', 'sytadex.android.app.Activity.YHGoodsSummerActivity', 0, 'store',2130837672, 100, 1,'') ,('库存预警查询', 'sytadex.android.app.Activity.StoreWarningReport', 0, 'store',2130837690, 100, 1,'') ,('单据查询', 'sytadex.android.app.Activity.StoreOrderQueryActivity', 0, 'store',2130837686, 100, 1,'') ,('加工单', 'sytadex.android.app.Activity.ProduceOrderActivity', 0, 'store',2130837665, 100, 1,'') ,('损溢单', 'sytadex.android.app.Activity.SyEditOrderActivity', 0, 'store',2130837692, 100, 1,'') ,('领用入库单', 'sytadex.android.app.Activity.LyInOrderActivity', 0, 'store',2130837655, 100, 1,'') ,('领用出库单', 'sytadex.android.app.Activity.LyOutOrderActivity', 0, 'store',2130837656, 100, 1,'') ");
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business,branchType) VALUES ('采购进货', 'sytadex.android.app.Activity.PurchasePageActivity', 0, 'store',2130837640, 100, 2,''),('采购退货', 'sytadex.android.app.Activity.ReturnGoodsActivity', 0, 'store',2130837641, 100, 2,'') ,('盘点单', 'sytadex.android.app.Activity.PdOrderActivity', 0, 'store',2130837661, 100, 2,'') ,('库存查询', 'sytadex.android.app.Activity.StoreQueryPage', 0, 'store',2130837689, 100, 2,'') ,('库存流水', 'sytadex.android.app.Activity.StoreWaterActivity', 0, 'store',2130837685, 100, 2,'') ,('库存预警查询', 'sytadex.android.app.Activity.StoreWarningReport', 0, 'store',2130837690, 100, 2,'') ,('单据查询', 'sytadex.android.app.Activity.StoreOrderQueryActivity', 0, 'store',2130837686, 100, 2,'') ,('加工单', 'sytadex.android.app.Activity.ProduceOrderActivity', 0, 'store',2130837665, 100, 2,'') ,('损溢单', 'sytadex.android.app.Activity.SyEditOrderActivity', 0, 'store',2130837692, 100, 2,'') ,('领用入库单', 'sytadex.android.app.Activity.LyInOrderActivity', 0, 'store',2130837655, 100, 2,'') ,('领用出库单', 'sytadex.android.app.Activity.LyOutOrderActivity', 0, 'store',2130837656, 100, 2,'') ");
    }

    /**
     * 重建standard_edition_menu表（带operate_id字段）并写入默认菜单数据
     */
    private void updateStandardEditionMenu(SQLiteDatabase sqLiteDatabase) {
        // DROP TABLE IF EXISTS lets one method serve both callers. In onCreate it removes the
        // table createStandardEditionMenu built; in step 7→8 it removes the version 7 table.
        // Either way, every stored row, including saved checked and position values, is discarded
        // before the defaults are written.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS standard_edition_menu");
        // The rebuilt table adds operate_id, the key most later upgrade steps filter on. There is
        // no primary key or unique constraint, so one operate_id can sit in several rows, one per
        // business and branchType copy, and an UPDATE by operate_id changes all of them. The
        // inserts come in four groups ('basics', 'report', 'sale', 'store'), each written for
        // business 1, 5 and 2; the first three also get branchType '5' and '6' variants.
        sqLiteDatabase.execSQL("CREATE TABLE standard_edition_menu (menu_name TEXT, activity_class_name TEXT, checked TINYINT, type TEXT, drawable_id INTEGER, position INTEGER, business INTEGER, operate_id INTEGER,branchType TEXT);");

        // 基础配置
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                "VALUES ('商品档案', 'sytadex.android.app.Activity.GoodsListActivity', 1, 'basics',2130837652, 0, 1, 8040,''),('套餐管理', 'sytadex.android.app.Activity.GoodsPackageViewActivity', 0, 'basics',2130837658, 100, 1, 8041,''),('菜牌管理', 'sytadex.android.app.Activity.DishMenuActivity', 0, 'basics',2130837648, 100, 1, 8042,''),('支付宝支付配置', 'sytadex.android.app.Activity.AliPayConfigActivity', 0, 'basics',2130837633, 100, 1, 8043,''),('微信支付配置', 'sytadex.android.app.Activity.WeChatPayConfigActivity', 0, 'basics',2130837698, 100, 1, 8044,''),('支付方式', 'sytadex.android.app.Activity.PaymentListActivity', 0, 'basics',2130837660, 100, 1, 8045,''),('商品批量设置', 'sytadex.android.app.Activity.DishMultiSetActivity', 0, 'basics',2130837653, 100, 1, 8046,''),('员工档案', 'sytadex.android.app.Activity.EmployeeListActivity', 0, 'basics',2130837649, 100, 1, 8047,''),('赠退原因', 'sytadex.android.app.Activity.GiveBackReasonListActivity', 0, 'basics',2130837650, 100, 1, 8048,''),('储值规则', 'sytadex.android.app.Activity.StoreRuleListActivity', 0, 'basics',2130837688, 100, 1, 8049,''),('会员制度', 'sytadex.android.app.Activity.IntegralRule', 0, 'basics',2130837654, 100, 1, 8050,''),('会员档案', 'sytadex.android.app.Activity.VipList', 0, 'basics',2130837693, 100, 1, 8051,''),('会员类型', 'sytadex.android.app.Activity.VipTypeList', 0, 'basics',2130837697, 100, 1, 8052,''),('供应商档案', 'sytadex.android.app.Activity.SupplierManagerListActivity', 0, 'basics',2130837691, 100, 1, 8053,''),('次卡方案', 'sytadex.android.app.Activity.SecondCardListActivity', 0, 'basics',2130837680, 100, 1, 8054,''),('优惠券', 'sytadex.android.app.Activity.CardCouponsActivity', 0, 'basics',2130837639, 100, 1, 8055,''),('精准营销', 'sytadex.android.app.Activity.PrecisionMarketingActivity', 0, 'basics',2130837664, 100, 1, 8056,''),('会员标签', 'sytadex.android.app.Activity.VipLabActivity', 0, 'basics',2130837664, 100, 1, 8058,''),('快速改价', 'sytadex.android.app.Activity.QuickPriceChangeActivity', 0, 'basics',2130837652, 100, 1, 8062, ''),('终端快捷键', 'sytadex.android.app.Activity.TerminalShortcutsActivity', 0, 'basics',2130837638, 100, 1, 8069, ''); ");
        // The business 5 basics set matches business 1 row for row, twenty rows with the same
        // operate_ids and classes. Only the names for operate_ids 8041 and 8042 differ.
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                "VALUES ('商品档案', 'sytadex.android.app.Activity.GoodsListActivity', 1, 'basics',2130837652, 0, 5, 8040,''),('组合商品', 'sytadex.android.app.Activity.GoodsPackageViewActivity', 0, 'basics',2130837658, 100, 5, 8041,''),('上架商品', 'sytadex.android.app.Activity.DishMenuActivity', 0, 'basics',2130837648, 100, 5, 8042,''),('支付宝支付配置', 'sytadex.android.app.Activity.AliPayConfigActivity', 0, 'basics',2130837633, 100, 5, 8043,''),('微信支付配置', 'sytadex.android.app.Activity.WeChatPayConfigActivity', 0, 'basics',2130837698, 100, 5, 8044,''),('支付方式', 'sytadex.android.app.Activity.PaymentListActivity', 0, 'basics',2130837660, 100, 5, 8045,''),('商品批量设置', 'sytadex.android.app.Activity.DishMultiSetActivity', 0, 'basics',2130837653, 100, 5, 8046,''),('员工档案', 'sytadex.android.app.Activity.EmployeeListActivity', 0, 'basics',2130837649, 100, 5, 8047,''),('赠退原因', 'sytadex.android.app.Activity.GiveBackReasonListActivity', 0, 'basics',2130837650, 100, 5, 8048,''),('储值规则', 'sytadex.android.app.Activity.StoreRuleListActivity', 0, 'basics',2130837688, 100, 5, 8049,''),('会员制度', 'sytadex.android.app.Activity.IntegralRule', 0, 'basics',2130837654, 100, 5, 8050,''),('会员档案', 'sytadex.android.app.Activity.VipList', 0, 'basics',2130837693, 100, 5, 8051,''),('会员类型', 'sytadex.android.app.Activity.VipTypeList', 0, 'basics',2130837697, 100, 5, 8052,''),('供应商档案', 'sytadex.android.app.Activity.SupplierManagerListActivity', 0, 'basics',2130837691, 100, 5, 8053,''),('次卡方案', 'sytadex.android.app.Activity.SecondCardListActivity', 0, 'basics',2130837680, 100, 5, 8054,''),('优惠券', 'sytadex.android.app.Activity.CardCouponsActivity', 0, 'basics',2130837639, 100, 5, 8055,''),('精准营销', 'sytadex.android.app.Activity.PrecisionMarketingActivity', 0, 'basics',2130837664, 100, 5, 8056,''),('会员标签', 'sytadex.android.app.Activity.VipLabActivity', 0, 'basics',2130837664, 100, 5, 8058,''),('快速改价', 'sytadex.android.app.Activity.QuickPriceChangeActivity', 0, 'basics',2130837652, 100, 5,8062,''),('终端快捷键', 'sytadex.android.app.Activity.TerminalShortcutsActivity', 0, 'basics',2130837638, 100, 5,8069,'')");
        // The branchType '5' basics set has twelve rows. It adds 8066, which no other basics set
        // here carries, and omits nine business 5 entries: 8041 to 8044, 8054 to 8056, 8058 and
        // 8069.
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                "VALUES ('商品档案', 'sytadex.android.app.Activity.GoodsListActivity', 1, 'basics',2130837652, 0, 5, 8040,'5'),('档口经营范围', 'sytadex.android.app.Activity.farmDishMenuActivity', 0, 'basics',2130837648, 100, 5, 8066,'5'),('支付方式', 'sytadex.android.app.Activity.PaymentListActivity', 0, 'basics',2130837660, 100, 5, 8045,'5'),('商品批量设置', 'sytadex.android.app.Activity.DishMultiSetActivity', 0, 'basics',2130837653, 100, 5, 8046,'5'),('员工档案', 'sytadex.android.app.Activity.EmployeeListActivity', 0, 'basics',2130837649, 100, 5, 8047,'5'),('赠退原因', 'sytadex.android.app.Activity.GiveBackReasonListActivity', 0, 'basics',2130837650, 100, 5, 8048,'5'),('储值规则', 'sytadex.android.app.Activity.StoreRuleListActivity', 0, 'basics',2130837688, 100, 5, 8049,'5'),('会员制度', 'sytadex.android.app.Activity.IntegralRule', 0, 'basics',2130837654, 100, 5, 8050,'5'),('会员档案', 'sytadex.android.app.Activity.VipList', 0, 'basics',2130837693, 100, 5, 8051,'5'),('会员类型', 'sytadex.android.app.Activity.VipTypeList', 0, 'basics',2130837697, 100, 5, 8052,'5'),('供应商档案', 'sytadex.android.app.Activity.SupplierManagerListActivity', 0, 'basics',2130837691, 100, 5, 8053,'5'),('快速改价', 'sytadex.android.app.Activity.QuickPriceChangeActivity', 0, 'basics',2130837652, 100, 5,8062,'5'); ");
        // The branchType '6' basics set has five rows: goods list 8040, 8067, 8065, quick price
        // change 8062 and terminal shortcut 8069.
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                "VALUES ('商品档案', 'sytadex.android.app.Activity.GoodsListActivity', 1, 'basics',2130837652, 0, 5, 8040,'6'),('线上商品', 'sytadex.android.app.Activity.onlineGoodsListActivity', 0, 'basics',2130837648, 100, 5, 8067,'6'),('费用单', 'sytadex.android.app.Activity.BillOrderActivity', 0, 'basics',2130837691, 100, 5, 8065,'6'),('快速改价', 'sytadex.android.app.Activity.QuickPriceChangeActivity', 0, 'basics',2130837652, 100, 5,8062,'6'),('终端快捷键', 'sytadex.android.app.Activity.TerminalShortcutsActivity', 0, 'basics',2130837638, 100, 5,8069,'6'); ");
        // Business 2 basics use individual positions, as in createStandardEditionMenu, and leave
        // out 8041, 8048, 8058, 8062 and 8069. Operate_id 8042 here names
        // GoodsPackageViewActivity, while the business 1 and 5 rows with 8042 name
        // DishMenuActivity. The same operate_id does not always mean the same class across
        // businesses.
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                "VALUES ('商品档案', 'sytadex.android.app.Activity.GoodsListActivity', 1, 'basics',2130837652, 0, 2, 8040,''), " +
                "('上架商品', 'sytadex.android.app.Activity.GoodsPackageViewActivity', 0, 'basics',2130837682, 1, 2, 8042,''), " +
                "('支付宝支付配置', 'sytadex.android.app.Activity.AliPayConfigActivity', 0, 'basics',2130837633, 8, 2, 8043,''), " +
                "('微信支付配置', 'sytadex.android.app.Activity.WeChatPayConfigActivity', 0, 'basics',2130837698, 9, 2, 8044,''), " +
                "('支付方式', 'sytadex.android.app.Activity.PaymentListActivity', 0, 'basics',2130837660, 5, 2, 8045,''), " +
                "('商品批量设置', 'sytadex.android.app.Activity.DishMultiSetActivity', 0, 'basics',2130837653, 1, 2, 8046,''), " +
                "('员工档案', 'sytadex.android.app.Activity.EmployeeListActivity', 0, 'basics',2130837649, 6, 2, 8047,''), " +
                "('储值规则', 'sytadex.android.app.Activity.StoreRuleListActivity', 0, 'basics',2130837688, 7, 2, 8049,''), " +
                "('会员制度', 'sytadex.android.app.Activity.IntegralRule', 0, 'basics',2130837654, 2, 2, 8050,''), " +
                "('会员档案', 'sytadex.android.app.Activity.VipList', 0, 'basics',2130837693, 4, 2, 8051,''), " +
                "('会员类型', 'sytadex.android.app.Activity.VipTypeList', 0, 'basics',2130837697, 3, 2, 8052,''), " +
                "('供应商档案', 'sytadex.android.app.Activity.SupplierManagerListActivity', 0, 'basics',2130837691, 10, 2, 8053,''), " +
                "('次卡方案', 'sytadex.android.app.Activity.SecondCardListActivity', 0, 'basics',2130837680, 100, 2, 8054,''), " +
                "('优惠券', 'sytadex.android.app.Activity.CardCouponsActivity', 0, 'basics',2130837639, 100, 2, 8055,''), " +
                "('精准营销', 'sytadex.android.app.Activity.PrecisionMarketingActivity', 0, 'basics',2130837664, 100, 2, 8056,'');");

        // 报表
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                "VALUES ('营业概况', 'sytadex.android.app.Activity.BusinessDailyActivity', 1, 'report',2130837638, 1, 1, 8028,''),('销售汇总', 'sytadex.android.app.Activity.SalesSummaryActivity', 0, 'report',2130837674, 100, 1, 8029,''),('销售趋势', 'sytadex.android.app.Activity.SalesTrendsActivity', 0, 'report',2130837675, 100, 1, 8030,''),('商品毛利分析', 'sytadex.android.app.Activity.GrossProfitReportActivity', 0, 'report',2130837651, 100, 1, 8031,''),('机构经营汇总', 'sytadex.android.app.Activity.OrganizationReportActivity', 0, 'report',2130837636, 100, 1, 8032,''),('会员消费台账', 'sytadex.android.app.Activity.VipTradeReport', 0, 'report',2130837694, 100, 1, 8034,''),('套餐销售汇总', 'sytadex.android.app.Activity.PackageReportActivity', 0, 'report',2130837659, 100, 1, 8035,''),('会员积分台账', 'sytadex.android.app.Activity.VipScoreRecordActivity', 0, 'report',2130837695, 100, 1, 8036,''),('会员储值台账', 'sytadex.android.app.Activity.VipStoreRecordActivity', 0, 'report',2130837910, 100, 1, 8037,''),('会员次卡台账', 'sytadex.android.app.Activity.VipCardRecordActivity', 0, 'report',2130837675, 100, 1,8063,''),('会员次卡统计', 'sytadex.android.app.Activity.VipCardStatisticsActivity', 0, 'report',2130837638, 100, 1,8064,''),('规格销售汇总', 'sytadex.android.app.Activity.StandardReportActivity', 0, 'report',2130837684, 100, 1, 8057,''),('支付方式汇总', 'sytadex.android.app.Activity.PaymentMethodQueryActivity', 0, 'report',2130837684, 100, 1,8068,''),('机构支付方式汇总', 'sytadex.android.app.Activity.ModeOfPaymentActivity', 0, 'report',2130837684, 100, 1, 8061,'');");
        // The business 5 report set has the same fourteen operate_ids as business 1 in the same
        // order. The package-sales row 8035 carries a different name than in the business 1
        // statement before it.
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                "VALUES ('营业概况', 'sytadex.android.app.Activity.BusinessDailyActivity', 1, 'report',2130837638, 1, 5, 8028,''),('销售汇总', 'sytadex.android.app.Activity.SalesSummaryActivity', 0, 'report',2130837674, 100, 5, 8029,''),('销售趋势', 'sytadex.android.app.Activity.SalesTrendsActivity', 0, 'report',2130837675, 100, 5, 8030,''),('商品毛利分析', 'sytadex.android.app.Activity.GrossProfitReportActivity', 0, 'report',2130837651, 100, 5, 8031,''),('机构经营汇总', 'sytadex.android.app.Activity.OrganizationReportActivity', 0, 'report',2130837636, 100, 5, 8032,''),('会员消费台账', 'sytadex.android.app.Activity.VipTradeReport', 0, 'report',2130837694, 100, 5, 8034,''),('组合商品销售汇总', 'sytadex.android.app.Activity.PackageReportActivity', 0, 'report',2130837659, 100, 5, 8035,''),('会员积分台账', 'sytadex.android.app.Activity.VipScoreRecordActivity', 0, 'report',2130837695, 100, 5, 8036,''),('会员储值台账', 'sytadex.android.app.Activity.VipStoreRecordActivity', 0, 'report',2130837910, 100, 5, 8037,''),('会员次卡台账', 'sytadex.android.app.Activity.VipCardRecordActivity', 0, 'report',2130837675, 100, 5,8063,''),('会员次卡统计', 'sytadex.android.app.Activity.VipCardStatisticsActivity', 0, 'report',2130837684, 100, 5,8064,''),('规格销售汇总', 'sytadex.android.app.Activity.StandardReportActivity', 0, 'report',2130837638, 100, 5, 8057,''),('支付方式汇总', 'sytadex.android.app.Activity.PaymentMethodQueryActivity', 0, 'report',2130837684, 100, 5,8068,''),('机构支付方式汇总', 'sytadex.android.app.Activity.ModeOfPaymentActivity', 0, 'report',2130837684, 100, 5, 8061,'');");
        // The branchType '5' and '6' report sets have eleven rows each. They drop the overview
        // 8028 and the card entries 8063 and 8064, and name entry 8032 档口经营汇总 instead of 机构经营汇总.
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                "VALUES ('销售汇总', 'sytadex.android.app.Activity.SalesSummaryActivity', 0, 'report',2130837674, 100, 5, 8029,'5'),('销售趋势', 'sytadex.android.app.Activity.SalesTrendsActivity', 0, 'report',2130837675, 100, 5, 8030,'5'),('商品毛利分析', 'sytadex.android.app.Activity.GrossProfitReportActivity', 0, 'report',2130837651, 100, 5, 8031,'5'),('档口经营汇总', 'sytadex.android.app.Activity.OrganizationReportActivity', 0, 'report',2130837636, 100, 5, 8032,'5'),('会员消费台账', 'sytadex.android.app.Activity.VipTradeReport', 0, 'report',2130837694, 100, 5, 8034,'5'),('组合商品销售汇总', 'sytadex.android.app.Activity.PackageReportActivity', 0, 'report',2130837659, 100, 5, 8035,'5'),('会员积分台账', 'sytadex.android.app.Activity.VipScoreRecordActivity', 0, 'report',2130837695, 100, 5, 8036,'5'),('会员储值台账', 'sytadex.android.app.Activity.VipStoreRecordActivity', 0, 'report',2130837910, 100, 5, 8037,'5'),('规格销售汇总', 'sytadex.android.app.Activity.StandardReportActivity', 0, 'report',2130837638, 100, 5, 8057,'5'),('支付方式汇总', 'sytadex.android.app.Activity.PaymentMethodQueryActivity', 0, 'report',2130837684, 100, 5,8068,'5'),('机构支付方式汇总', 'sytadex.android.app.Activity.ModeOfPaymentActivity', 0, 'report',2130837684, 100, 5, 8061,'5');");
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                "VALUES ('销售汇总', 'sytadex.android.app.Activity.SalesSummaryActivity', 0, 'report',2130837674, 100, 5, 8029,'6'),('销售趋势', 'sytadex.android.app.Activity.SalesTrendsActivity', 0, 'report',2130837675, 100, 5, 8030,'6'),('商品毛利分析', 'sytadex.android.app.Activity.GrossProfitReportActivity', 0, 'report',2130837651, 100, 5, 8031,'6'),('档口经营汇总', 'sytadex.android.app.Activity.OrganizationReportActivity', 0, 'report',2130837636, 100, 5, 8032,'6'),('会员消费台账', 'sytadex.android.app.Activity.VipTradeReport', 0, 'report',2130837694, 100, 5, 8034,'6'),('组合商品销售汇总', 'sytadex.android.app.Activity.PackageReportActivity', 0, 'report',2130837659, 100, 5, 8035,'6'),('会员积分台账', 'sytadex.android.app.Activity.VipScoreRecordActivity', 0, 'report',2130837695, 100, 5, 8036,'6'),('会员储值台账', 'sytadex.android.app.Activity.VipStoreRecordActivity', 0, 'report',2130837910, 100, 5, 8037,'6'),('规格销售汇总', 'sytadex.android.app.Activity.StandardReportActivity', 0, 'report',2130837638, 100, 5, 8057,'6'),('支付方式汇总', 'sytadex.android.app.Activity.PaymentMethodQueryActivity', 0, 'report',2130837684, 100, 5,8068,'6'),('机构支付方式汇总', 'sytadex.android.app.Activity.ModeOfPaymentActivity', 0, 'report',2130837684, 100, 5, 8061,'6');");
        // The business 2 report set has five rows. Two of them, the overview and sales trends, are
        // checked, at positions 1 and 2.
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                "VALUES ('营业概况', 'sytadex.android.app.Activity.BusinessDailyActivity', 1, 'report',2130837638, 1, 2, 8028,''),('销售汇总', 'sytadex.android.app.Activity.SalesSummaryActivity', 0, 'report',2130837674, 100, 2, 8028,''),('销售趋势', 'sytadex.android.app.Activity.SalesTrendsActivity', 1, 'report',2130837675, 2, 2, 8030,''),('会员消费台账', 'sytadex.android.app.Activity.VipTradeReport', 0, 'report',2130837694, 100, 2, 8034,''),('规格销售汇总', 'sytadex.android.app.Activity.StandardReportActivity', 0, 'report',2130837684, 100, 2, 8057,'');");

        // 收银功能
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                "VALUES ('POS管理', '', 0, 'sale',2130837663, 100, 1, 8020,''),('交易流水', 'sytadex.android.app.Activity.SaleDetailsActivity', 1, 'sale',2130837685, 2, 1, 8021,''),('收款员对账', 'sytadex.android.app.Activity.CashierReportActivity', 0, 'sale',2130837669, 100, 1, 8022,''),('收款日对账', 'sytadex.android.app.Activity.CollectionDayReportActivity', 0, 'sale',2130837644, 100, 1, 8038,''),('点餐', 'sytadex.android.app.Activity.CashActivity', 0, 'sale',2130837634, 100, 1, 8023,''),('订单管理', 'sytadex.android.app.Activity.OrderList', 0, 'sale',2130837657, 100, 1, 8024,''),('创建活动', 'sytadex.android.app.Activity.CreateActivity', 0, 'sale',2130837645, 100, 1, 8025,''),('活动查询', 'sytadex.android.app.Activity.ActivityListActivity', 0, 'sale',2130837632, 100, 1, 8026,''),('储值对账', 'sytadex.android.app.Activity.ReconciliationValActivity', 0, 'sale',2130837645, 100, 2 ,8060,'');");
        // The business 5 sale set is the business 1 set without 8023, the CashActivity entry. The
        // remaining operate_ids appear in the same order.
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                "VALUES ('POS管理', '', 0, 'sale',2130837663, 100, 5, 8020,''),('交易流水', 'sytadex.android.app.Activity.SaleDetailsActivity', 1, 'sale',2130837685, 2, 5, 8021,''),('收款员对账', 'sytadex.android.app.Activity.CashierReportActivity', 0, 'sale',2130837669, 100, 5, 8022,''),('收款日对账', 'sytadex.android.app.Activity.CollectionDayReportActivity', 0, 'sale',2130837644, 100, 5, 8038,''),('订单管理', 'sytadex.android.app.Activity.OrderList', 0, 'sale',2130837657, 100, 5, 8024,''),('创建活动', 'sytadex.android.app.Activity.CreateActivity', 0, 'sale',2130837645, 100, 5, 8025,''),('活动查询', 'sytadex.android.app.Activity.ActivityListActivity', 0, 'sale',2130837632, 100, 5, 8026,''),('储值对账', 'sytadex.android.app.Activity.ReconciliationValActivity', 0, 'sale',2130837645, 100, 2,8060,'');");
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                "VALUES ('POS管理', '', 0, 'sale',2130837663, 100, 5, 8020,'5'),('交易流水', 'sytadex.android.app.Activity.SaleDetailsActivity', 1, 'sale',2130837685, 2, 5, 8021,'5'),('收款员对账', 'sytadex.android.app.Activity.CashierReportActivity', 0, 'sale',2130837669, 100, 5, 8022,'5'),('收款日对账', 'sytadex.android.app.Activity.CollectionDayReportActivity', 0, 'sale',2130837644, 100, 5, 8038,'5'),('储值对账', 'sytadex.android.app.Activity.ReconciliationValActivity', 0, 'sale',2130837645, 100, 2,8060,'5');");
        // Of the five sale statements in this method, the branchType '6' one alone has no row with
        // operate_id 8020.
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                "VALUES ('交易流水', 'sytadex.android.app.Activity.SaleDetailsActivity', 1, 'sale',2130837685, 2, 5, 8021,'6'),('收款员对账', 'sytadex.android.app.Activity.CashierReportActivity', 0, 'sale',2130837669, 100, 5, 8022,'6')," +
                "('收款日对账', 'sytadex.android.app.Activity.CollectionDayReportActivity', 0, 'sale',2130837644, 100, 5, 8038,'6'),('储值对账', 'sytadex.android.app.Activity.ReconciliationValActivity', 0, 'sale',2130837645, 100, 5,8060,'6');");
        // The business 2 sale set has six rows, none checked. Compared with business 1, it leaves
        // out 8038, 8023 and 8024.
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                "VALUES ('POS管理', '', 0, 'sale',2130837663, 100, 2, 8020,''),('交易流水', 'sytadex.android.app.Activity.SaleDetailsActivity', 0, 'sale',2130837685, 100, 2, 8021,''),('收款员对账', 'sytadex.android.app.Activity.CashierReportActivity', 0, 'sale',2130837669, 100, 2, 8022,''),('创建活动', 'sytadex.android.app.Activity.CreateActivity', 0, 'sale',2130837645, 100, 2, 8025,''),('活动查询', 'sytadex.android.app.Activity.ActivityListActivity', 0, 'sale',2130837632, 100, 2, 8026,''),('储值对账', 'sytadex.android.app.Activity.ReconciliationValActivity', 0, 'sale',2130837645, 100, 2,8060,'');");

        // 库存
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                "VALUES ('采购进货', 'sytadex.android.app.Activity.PurchasePageActivity', 0, 'store',2130837640, 100, 1, 8002,'')," +
                "('采购退货', 'sytadex.android.app.Activity.ReturnGoodsActivity', 0, 'store',2130837641, 100, 1, 8003,'')," +
                "('盘点单', 'sytadex.android.app.Activity.PdOrderActivity', 0, 'store',2130837661, 100, 1, 8004,'')," +
                "('领用入库单', 'sytadex.android.app.Activity.LyInOrderActivity', 0, 'store',2130837655, 100, 1, 8005,'')," +
                "('领用出库单', 'sytadex.android.app.Activity.LyOutOrderActivity', 0, 'store',2130837656, 100, 1, 8006,'')," +
                "('库存查询', 'sytadex.android.app.Activity.StoreQueryPage', 0, 'store',2130837689, 100, 1, 8007,'')," +
                "('要货单', 'sytadex.android.app.Activity.RequireGoodsOrderActivity', 0, 'store',2130837670, 100, 1, 8008,'')," +
                "('要货单查询', 'sytadex.android.app.Activity.RequireGoodsOrderQueryActivity', 0, 'store',2130837671, 100, 1, 8009,'')," +
                "('库存流水', 'sytadex.android.app.Activity.StoreWaterActivity', 0, 'store',2130837685, 100, 1, 8010,'')," +
                "('配送出库单', 'sytadex.android.app.Activity.PsOutOrderListActivity', 0, 'store',2130837667, 100, 1, 8011,'')," +
                "('配送入库单', 'sytadex.android.app.Activity.PsInOrderListActivity', 0, 'store',2130837666, 100, 1, 8012,'')," +
                "('要货单汇总', 'sytadex.android.app.Activity.YHGoodsSummerActivity', 0, 'store',2130837672, 100, 1, 8013,'')," +
                "('库存预警查询', 'sytadex.android.app.Activity.StoreWarningReport', 0, 'store',2130837690, 100, 1, 8014,'')," +
                "('单据查询', 'sytadex.android.app.Activity.StoreOrderQueryActivity', 0, 'store',2130837686, 100, 1, 8015,'')," +
                "('损溢单', 'sytadex.android.app.Activity.SyEditOrderActivity', 0, 'store',2130837692, 100, 1, 8016,'')," +
                "('加工单', 'sytadex.android.app.Activity.ProduceOrderActivity', 0, 'store',2130837665, 100, 1, 8017,'');");
        // The business 5 store set repeats business 1's sixteen rows, operate_ids 8002 to 8017, in
        // the same order and with the same values apart from business.
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                "VALUES ('采购进货', 'sytadex.android.app.Activity.PurchasePageActivity', 0, 'store',2130837640, 100, 5, 8002,'')," +
                "('采购退货', 'sytadex.android.app.Activity.ReturnGoodsActivity', 0, 'store',2130837641, 100, 5, 8003,'')," +
                "('盘点单', 'sytadex.android.app.Activity.PdOrderActivity', 0, 'store',2130837661, 100, 5, 8004,'')," +
                "('领用入库单', 'sytadex.android.app.Activity.LyInOrderActivity', 0, 'store',2130837655, 100, 5, 8005,'')," +
                "('领用出库单', 'sytadex.android.app.Activity.LyOutOrderActivity', 0, 'store',2130837656, 100, 5, 8006,'')," +
                "('库存查询', 'sytadex.android.app.Activity.StoreQueryPage', 0, 'store',2130837689, 100, 5, 8007,'')," +
                "('要货单', 'sytadex.android.app.Activity.RequireGoodsOrderActivity', 0, 'store',2130837670, 100, 5, 8008,'')," +
                "('要货单查询', 'sytadex.android.app.Activity.RequireGoodsOrderQueryActivity', 0, 'store',2130837671, 100, 5, 8009,'')," +
                "('库存流水', 'sytadex.android.app.Activity.StoreWaterActivity', 0, 'store',2130837685, 100, 5, 8010,'')," +
                "('配送出库单', 'sytadex.android.app.Activity.PsOutOrderListActivity', 0, 'store',2130837667, 100, 5, 8011,'')," +
                "('配送入库单', 'sytadex.android.app.Activity.PsInOrderListActivity', 0, 'store',2130837666, 100, 5, 8012,'')," +
                "('要货单汇总', 'sytadex.android.app.Activity.YHGoodsSummerActivity', 0, 'store',2130837672, 100, 5, 8013,'')," +
                "('库存预警查询', 'sytadex.android.app.Activity.StoreWarningReport', 0, 'store',2130837690, 100, 5, 8014,'')," +
                "('单据查询', 'sytadex.android.app.Activity.StoreOrderQueryActivity', 0, 'store',2130837686, 100, 5, 8015,'')," +
                "('损溢单', 'sytadex.android.app.Activity.SyEditOrderActivity', 0, 'store',2130837692, 100, 5, 8016,'')," +
                "('加工单', 'sytadex.android.app.Activity.ProduceOrderActivity', 0, 'store',2130837665, 100, 5, 8017,'');");
        // The business 2 store set has nine rows, each unchecked at position 100.
        sqLiteDatabase.execSQL("INSERT INTO standard_edition_menu (menu_name, activity_class_name, checked, type, drawable_id, position, business, operate_id,branchType) " +
                "VALUES ('采购进货', 'sytadex.android.app.Activity.PurchasePageActivity', 0, 'store',2130837640, 100, 2, 8002,'')," +
                "('采购退货', 'sytadex.android.app.Activity.ReturnGoodsActivity', 0, 'store',2130837641, 100, 2, 8003,'')," +
                "('盘点单', 'sytadex.android.app.Activity.PdOrderActivity', 0, 'store',2130837661, 100, 2, 8004,'')," +
                "('库存查询', 'sytadex.android.app.Activity.StoreQueryPage', 0, 'store',2130837689, 100, 2, 8007,'')," +
                "('库存流水', 'sytadex.android.app.Activity.StoreWaterActivity', 0, 'store',2130837685, 100, 2, 8012,'')," +
                "('库存预警', 'sytadex.android.app.Activity.StoreWarningReport', 0, 'store',2130837690, 100, 2, 8014,'')," +
                "('单据查询', 'sytadex.android.app.Activity.StoreOrderQueryActivity', 0, 'store',2130837686, 100, 2, 8015,'')," +
                "('损溢单', 'sytadex.android.app.Activity.SyEditOrderActivity', 0, 'store',2130837692, 100, 2, 8016,'')," +
                "('加工单', 'sytadex.android.app.Activity.ProduceOrderActivity', 0, 'store',2130837665, 100, 2, 8017,'');");
    }

    /**
     * 创建系统资源表
     */
    private void createSystemResourceTable(SQLiteDatabase sqLiteDatabase) {
        // Created empty; no statement in this class writes to it. id is INTEGER PRIMARY KEY, which
        // SQLite treats as the rowid, so an insert that omits id gets one assigned. The CREATE has
        // no IF NOT EXISTS, so a second call on the same database throws.
        sqLiteDatabase.execSQL("CREATE TABLE system_resource(id INTEGER PRIMARY KEY, resource_name TEXT, parent_id INTEGER);");
    }

    /**
     * 创建系统操作表
     */
    private void createSystemOperateTable(SQLiteDatabase sqLiteDatabase) {
        // Same form as system_resource, with resource_id in place of parent_id and the same
        // rowid-backed id. It is created together with system_resource in onCreate and in step
        // 7→8, before the menu rebuild.
        sqLiteDatabase.execSQL("CREATE TABLE system_operate(id INTEGER PRIMARY KEY, operate_name TEXT, resource_id INTEGER);");
    }

    // 逐条执行assets/schema下的SQL脚本，以分号作为语句结束
    private void executeAssetsSQL(SQLiteDatabase db, String schemaName) {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("schema/" + schemaName)));
            System.out.println("路径:schema/" + schemaName);
            String line;
            String buffer = "";
            while ((line = in.readLine()) != null) {
                buffer += line;
                if (line.trim().endsWith(";")) {
                    db.execSQL(buffer.replace(";", ""));
                    buffer = "";
                }
            }
        } catch (IOException e) {
            Log.e("db-error", e.toString());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("db-error", e.toString());
                }
            }
        }
    }

    private void showUpdateDocumentDialog(String version) {
    }
}
