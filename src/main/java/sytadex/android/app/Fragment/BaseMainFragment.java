/*
 * Builds the base-module menu screen: a list of entries from BaseMainListAdapter, where each row
 * carries a hidden code string such as "8045_8045" that decides what tapping it opens. The
 * constructor caches the user's business type from MyResManager. onCreateView uses that type to
 * fill a code-to-Intent map, then inflates the list and installs a click listener. The listener
 * sends three codes to in-app fragments through FragmentFactory and looks every other code up in
 * the map to start an Activity. When the adapter yields no rows, a dialog tells the user the
 * base-module permission is missing.
 */
package sytadex.android.app.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import sytadex.android.app.Activity.AliPayConfigActivity;
import sytadex.android.app.Activity.BillOrderActivity;
import sytadex.android.app.Activity.CardCouponsActivity;
import sytadex.android.app.Activity.DishMenuActivity;
import sytadex.android.app.Activity.DishMultiSetActivity;
import sytadex.android.app.Activity.EmployeeListActivity;
import sytadex.android.app.Activity.GiveBackReasonListActivity;
import sytadex.android.app.Activity.GoodsListActivity;
import sytadex.android.app.Activity.GoodsPackageViewActivity;
import sytadex.android.app.Activity.IntegralRule;
import sytadex.android.app.Activity.PaymentListActivity;
import sytadex.android.app.Activity.PrecisionMarketingActivity;
import sytadex.android.app.Activity.QuickPriceChangeActivity;
import sytadex.android.app.Activity.SecondCardListActivity;
import sytadex.android.app.Activity.StoreRuleListActivity;
import sytadex.android.app.Activity.SupplierManagerListActivity;
import sytadex.android.app.Activity.TerminalShortcutsActivity;
import sytadex.android.app.Activity.VipLabActivity;
import sytadex.android.app.Activity.VipList;
import sytadex.android.app.Activity.VipTypeList;
import sytadex.android.app.Activity.WeChatPayConfigActivity;
import sytadex.android.app.Activity.farmDishMenuActivity;
import sytadex.android.app.Activity.onlineGoodsListActivity;
import sytadex.android.app.Adapter.BaseMainListAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.UserInformation;
import sytadex.android.app.R;

/**基础模块主界面
 */
public class BaseMainFragment extends BaseFragment  {
    /**
     * Business type read once at construction; onCreateView compares it with "1", "5" and "2" to
     * choose which entries go into intents.
     */
    private String business;
    private String branchType;

    /**
     * Maps a row's hidden code string to the Intent it launches; keys are compared by exact string
     * equality, so the row text must match the whole key, underscore part included.
     */
    private Map<String, Intent> intents = new HashMap<String, Intent>();

    @Override
    public String initContent() {
        return "这是关注我界面";
    }

    /**
     * Reads the user record from MyResManager when the fragment object is created, so
     * userInformation must already be loaded by then; a later change to the user's business is not
     * seen by this instance.
     */
    public BaseMainFragment() {
        business = MyResManager.getInstance().userInformation.getBusiness();
        branchType = MyResManager.getInstance().userInformation.getBranchType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final Activity activity = getActivity();

        // Business "1" registers the common set of screens. For any business value other than "1",
        // "5" or "2", null included since the literal's equals() is called, the map stays empty.
        if ("1".equals(business)) {
            // If the view is created again, put replaces the existing entry for the same key, so
            // the map never holds duplicates and the stored Intent is rebuilt with the current
            // activity.
            intents.put("8040_8040", new Intent(activity, GoodsListActivity.class));
            intents.put("8041_8041", new Intent(activity, GoodsPackageViewActivity.class));

            intents.put("8042_8042", new Intent(activity, DishMenuActivity.class));

            intents.put("8043_8043", new Intent(activity, AliPayConfigActivity.class));
            intents.put("8044_8044", new Intent(activity, WeChatPayConfigActivity.class));
            intents.put("8045_8045", new Intent(activity, PaymentListActivity.class));


            intents.put("8046_8046", new Intent(activity, DishMultiSetActivity.class));
            intents.put("8047_8047", new Intent(activity, EmployeeListActivity.class));

            intents.put("8048_8048", new Intent(activity, GiveBackReasonListActivity.class));
            intents.put("8049_8049", new Intent(activity, StoreRuleListActivity.class));
            intents.put("8050_8050", new Intent(activity, IntegralRule.class));

            intents.put("8051_8051", new Intent(activity, VipList.class));
            intents.put("8052_8052", new Intent(activity, VipTypeList.class));
            intents.put("8053_8053", new Intent(activity, SupplierManagerListActivity.class));
            intents.put("8054_8054", new Intent(activity, SecondCardListActivity.class));
            intents.put("8055_8055", new Intent(activity, CardCouponsActivity.class));
            intents.put("8056_8056", new Intent(activity, PrecisionMarketingActivity.class));
            intents.put("8058_8058", new Intent(activity, VipLabActivity.class));

            intents.put("8062_8062", new Intent(activity, QuickPriceChangeActivity.class));
            intents.put("8069_8069", new Intent(activity, TerminalShortcutsActivity.class));

        } else if ("5".equals(business)) {
            intents.put("8040_8040", new Intent(activity, GoodsListActivity.class));
            intents.put("8041_8041", new Intent(activity, GoodsPackageViewActivity.class));

            intents.put("8066_8066", new Intent(activity, farmDishMenuActivity.class));
            intents.put("8067_8067", new Intent(activity, onlineGoodsListActivity.class));

            intents.put("8042_8042", new Intent(activity, DishMenuActivity.class));

            intents.put("8065_8065", new Intent(activity, BillOrderActivity.class));
            intents.put("8043_8043", new Intent(activity, AliPayConfigActivity.class));
            intents.put("8044_8044", new Intent(activity, WeChatPayConfigActivity.class));
            intents.put("8045_8045", new Intent(activity, PaymentListActivity.class));


            intents.put("8046_8046", new Intent(activity, DishMultiSetActivity.class));
            intents.put("8047_8047", new Intent(activity, EmployeeListActivity.class));

            intents.put("8048_8048", new Intent(activity, GiveBackReasonListActivity.class));
            intents.put("8049_8049", new Intent(activity, StoreRuleListActivity.class));
            intents.put("8050_8050", new Intent(activity, IntegralRule.class));

            intents.put("8051_8051", new Intent(activity, VipList.class));
            intents.put("8052_8052", new Intent(activity, VipTypeList.class));
            intents.put("8053_8053", new Intent(activity, SupplierManagerListActivity.class));
            intents.put("8054_8054", new Intent(activity, SecondCardListActivity.class));
            intents.put("8055_8055", new Intent(activity, CardCouponsActivity.class));
            intents.put("8056_8056", new Intent(activity, PrecisionMarketingActivity.class));
            intents.put("8058_8058", new Intent(activity, VipLabActivity.class));

            intents.put("8062_8062", new Intent(activity, QuickPriceChangeActivity.class));
            intents.put("8069_8069", new Intent(activity, TerminalShortcutsActivity.class));
        } else if ("2".equals(business)) {
            intents.put("8040_8040", new Intent(activity, GoodsListActivity.class));

            intents.put("8043_8043", new Intent(activity, AliPayConfigActivity.class));
            intents.put("8044_8044", new Intent(activity, WeChatPayConfigActivity.class));
            intents.put("8045_8045", new Intent(activity, PaymentListActivity.class));


            intents.put("8046_8046", new Intent(activity, DishMultiSetActivity.class));
            intents.put("8047_8047", new Intent(activity, EmployeeListActivity.class));


            intents.put("8049_8049", new Intent(activity, StoreRuleListActivity.class));
            intents.put("8050_8050", new Intent(activity, IntegralRule.class));

            intents.put("8051_8051", new Intent(activity, VipList.class));
            intents.put("8052_8052", new Intent(activity, VipTypeList.class));
            intents.put("8053_8053", new Intent(activity, SupplierManagerListActivity.class));
            intents.put("8056_8056", new Intent(activity, PrecisionMarketingActivity.class));
            intents.put("8058_8058", new Intent(activity, VipLabActivity.class));

            intents.put("8062_8062", new Intent(activity, QuickPriceChangeActivity.class));
            intents.put("8069_8069", new Intent(activity, TerminalShortcutsActivity.class));
        }

        // Inflated with a null root, so the layout's root layout parameters are not resolved
        // against container.
        View view = inflater.inflate(R.layout.fragment_base_main_information, null);

        ListView listView = (ListView) view.findViewById(R.id.listView);
        // The adapter decides which rows appear; the intents map only matters for the codes the
        // adapter actually shows.
        BaseMainListAdapter adapter = new BaseMainListAdapter(getActivity());
        listView.setAdapter(adapter);
        // An empty adapter means no base-module entry is available to this user, so a notice
        // dialog is shown while the empty list is still returned.
        if (adapter.getCount() == 0) {
            CommonDialog cd = CommonDialog.newInstance(0, true);
            cd.setContent("您没有基础模块权限,请前往后台设置", "好的", "");
            cd.show(getFragmentManager(), "");
        }

        UserInformation socialUserInformtion = MyResManager.getInstance().userInformation;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row keeps its code in this TextView; reading it back from the clicked row
                // is how the listener learns which entry was tapped.
                TextView resourceIdAndOperate = (TextView) view.findViewById(R.id.resource_id_and_operate_id);
                String resourceStr = resourceIdAndOperate.getText().toString();
                // Codes 8040, 8041 and 8042 are checked first and open as fragments inside the
                // content area, so they never reach the map lookup even though the map has entries
                // for them. Example: the text "8041_8041" yields a new PackageListMainFragment.
                Fragment fragment = "8040_8040".equals(resourceStr) ? new BaseDishListFragment()
                        : "8041_8041".equals(resourceStr) ? new PackageListMainFragment()
                        : "8042_8042".equals(resourceStr) ? new DishMenuListFragment() : null;
                if (fragment != null) {
                    // The row's visible title becomes the title of the new content fragment; the
                    // return skips the Activity path below.
                    FragmentFactory.addContentFragment(activity, fragment, ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
                    return;
                }

                // Any other code starts the mapped Activity. Example: under business "1", a row
                // reading "8045_8045" resolves to the PaymentListActivity intent.
                Intent intent = intents.get(resourceStr);
                activity.startActivity(intent);
            }
        });

        return view;
    }
}
