/*
 * Builds the stock-management menu and opens the activity for each tapped item. The user
 * information is captured when the fragment is created, and its business code decides which item
 * codes are mapped to activity Intents. Codes "1" and "5" map all sixteen codes from 8002 to 8017,
 * "2" maps nine, and any other code maps none. The adapter builds the visible rows on its own.
 * When it has none, a dialog is shown whose text depends on the branch type. Unlike the sales
 * menu, every tap goes straight to a map lookup by the text of the row's
 * resource_id_and_operate_id view.
 */
package sytadex.android.app.Fragment;

import android.app.Activity;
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

import sytadex.android.app.Activity.LyInOrderActivity;
import sytadex.android.app.Activity.LyOutOrderActivity;
import sytadex.android.app.Activity.PdOrderActivity;
import sytadex.android.app.Activity.ProduceOrderActivity;
import sytadex.android.app.Activity.PsInOrderListActivity;
import sytadex.android.app.Activity.PsOutOrderListActivity;
import sytadex.android.app.Activity.PurchasePageActivity;
import sytadex.android.app.Activity.RequireGoodsOrderActivity;
import sytadex.android.app.Activity.RequireGoodsOrderQueryActivity;
import sytadex.android.app.Activity.ReturnGoodsActivity;
import sytadex.android.app.Activity.StoreOrderQueryActivity;
import sytadex.android.app.Activity.StoreQueryPage;
import sytadex.android.app.Activity.StoreWarningReport;
import sytadex.android.app.Activity.StoreWaterActivity;
import sytadex.android.app.Activity.SyEditOrderActivity;
import sytadex.android.app.Activity.YHGoodsSummerActivity;
import sytadex.android.app.Adapter.StockMainListAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.UserInformation;
import sytadex.android.app.R;

/** 
 * 库存管理主界面
 */
public class StockMainFragment extends BaseFragment {

    /**
     * Captured at construction; business and branchType below are read from it at that same moment
     * and never refreshed.
     */
    final UserInformation userInformation = MyResManager.getInstance().userInformation;
    String business = userInformation.getBusiness();

    /**
     * Used only to choose the wording of the empty-menu dialog.
     */
    String branchType = userInformation.getBranchType();


    /**
     * Filled in onCreateView, keyed by the item codes that rows display; a repeated view creation
     * overwrites the same keys.
     */
    private Map<String, Intent> intents = new HashMap<String, Intent>();

    @Override
    public String initContent() {
        return "这是关注我界面";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final Activity activity = getActivity();
        if ("1".equals(business)) {
            intents.put("8002_8002", new Intent(activity, PurchasePageActivity.class));
            intents.put("8003_8003", new Intent(activity, ReturnGoodsActivity.class));
            intents.put("8004_8004", new Intent(activity, PdOrderActivity.class));
            intents.put("8005_8005", new Intent(activity, LyInOrderActivity.class));
            intents.put("8006_8006", new Intent(activity, LyOutOrderActivity.class));
            intents.put("8007_8007", new Intent(activity, StoreQueryPage.class));
            intents.put("8008_8008", new Intent(activity, RequireGoodsOrderActivity.class));
            intents.put("8009_8009", new Intent(activity, RequireGoodsOrderQueryActivity.class));
            intents.put("8010_8010", new Intent(activity, PsOutOrderListActivity.class));
            intents.put("8011_8011", new Intent(activity, PsInOrderListActivity.class));
            intents.put("8012_8012", new Intent(activity, StoreWaterActivity.class));
            intents.put("8013_8013", new Intent(activity, YHGoodsSummerActivity.class));
            intents.put("8014_8014", new Intent(activity, StoreWarningReport.class));
            intents.put("8015_8015", new Intent(activity, StoreOrderQueryActivity.class));
            intents.put("8016_8016", new Intent(activity, SyEditOrderActivity.class));
            intents.put("8017_8017", new Intent(activity, ProduceOrderActivity.class));

        }
        else if ("5".equals(business)) {
            intents.put("8002_8002", new Intent(activity, PurchasePageActivity.class));
            intents.put("8003_8003", new Intent(activity, ReturnGoodsActivity.class));
            intents.put("8004_8004", new Intent(activity, PdOrderActivity.class));
            intents.put("8005_8005", new Intent(activity, LyInOrderActivity.class));
            intents.put("8006_8006", new Intent(activity, LyOutOrderActivity.class));
            intents.put("8007_8007", new Intent(activity, StoreQueryPage.class));
            intents.put("8008_8008", new Intent(activity, RequireGoodsOrderActivity.class));
            intents.put("8009_8009", new Intent(activity, RequireGoodsOrderQueryActivity.class));
            intents.put("8010_8010", new Intent(activity, PsOutOrderListActivity.class));
            intents.put("8011_8011", new Intent(activity, PsInOrderListActivity.class));
            intents.put("8012_8012", new Intent(activity, StoreWaterActivity.class));
            intents.put("8013_8013", new Intent(activity, YHGoodsSummerActivity.class));
            intents.put("8014_8014", new Intent(activity, StoreWarningReport.class));
            intents.put("8015_8015", new Intent(activity, StoreOrderQueryActivity.class));
            intents.put("8016_8016", new Intent(activity, SyEditOrderActivity.class));
            intents.put("8017_8017", new Intent(activity, ProduceOrderActivity.class));
        } else if("2".equals(business)) {
            intents.put("8002_8002", new Intent(activity, PurchasePageActivity.class));
            intents.put("8003_8003", new Intent(activity, ReturnGoodsActivity.class));
            intents.put("8004_8004", new Intent(activity, PdOrderActivity.class));

            intents.put("8007_8007", new Intent(activity, StoreQueryPage.class));
            intents.put("8012_8012", new Intent(activity, StoreWaterActivity.class));
            intents.put("8014_8014", new Intent(activity, StoreWarningReport.class));
            intents.put("8015_8015", new Intent(activity, StoreOrderQueryActivity.class));
            intents.put("8016_8016", new Intent(activity, SyEditOrderActivity.class));
            intents.put("8017_8017", new Intent(activity, ProduceOrderActivity.class));

        }

        View view = inflater.inflate(R.layout.fragment_stock_main_information, null);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        StockMainListAdapter adapter = new StockMainListAdapter(activity);
        listView.setAdapter(adapter);
        // The dialog depends only on the adapter's row count, not on how many Intents were mapped.
        if (adapter.getCount() == 0) {
            CommonDialog dialog = CommonDialog.newInstance(0, true);
            String content = "您没有库存模块权限,请前往后台设置";
            // Branch types "5" and "6" get a "not yet open" message instead of the no-permission
            // text; any other branch type keeps the default.
            if ("5".equals(branchType) || "6".equals(branchType))
                content = "库存模块,暂未开放";
            dialog.setContent(content, "好的", "");
            dialog.show(getFragmentManager(), ""); 
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The activity is fetched again at tap time, shadowing the one captured in
                // onCreateView.
                Activity activity = getActivity();
                TextView textView = (TextView) view.findViewById(R.id.resource_id_and_operate_id);

                // The lookup key is the row's displayed text, so a row code with no entry in the
                // map yields a null Intent for startActivity.
                Intent intent = intents.get(textView.getText());
                activity.startActivity(intent);
            }
        });

        return view;
    }
}
