/*
 * Builds the report menu: a list whose rows come from ReportMainListAdapter, and a map from each
 * row's key to the screen it opens. The business type read from the user's information decides
 * which Intents go into the map, and onCreateView fills the map before wiring the click listener
 * that reads it. For three keys, a click opens a report fragment inside the app's content area.
 * For every other key it starts the mapped Activity. An empty list produces a dialog telling the
 * user that report permissions are missing.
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

import sytadex.android.app.Activity.BusinessDailyActivity;
import sytadex.android.app.Activity.GrossProfitReportActivity;
import sytadex.android.app.Activity.ModeOfPaymentActivity;
import sytadex.android.app.Activity.OrganizationReportActivity;
import sytadex.android.app.Activity.PackageReportActivity;
import sytadex.android.app.Activity.PaymentMethodQueryActivity;
import sytadex.android.app.Activity.SalesSummaryActivity;
import sytadex.android.app.Activity.SalesTrendsActivity;
import sytadex.android.app.Activity.StandardReportActivity;
import sytadex.android.app.Activity.VipCardRecordActivity;
import sytadex.android.app.Activity.VipCardStatisticsActivity;
import sytadex.android.app.Activity.VipScoreRecordActivity;
import sytadex.android.app.Activity.VipStoreRecordActivity;
import sytadex.android.app.Activity.VipTradeReport;
import sytadex.android.app.Adapter.ReportMainListAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.R;

public class ReportMainFragment extends BaseFragment {
	/**
	 * Read once when this fragment object is created, from the shared MyResManager instance; a
	 * later change to the user information is not seen by this instance.
	 */
	private String business= MyResManager.getInstance().userInformation.getBusiness();
	/**
	 * Keys take the form of the resource_id_and_operate_id text in each list row; values are
	 * Intents built against the current Activity.
	 */
	private Map<String,Intent> intents=new HashMap<String,Intent>();
	@Override
	public String initContent() {
		// Returns a fixed text for the base class.
		return "这是关注我界面";
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Activity activity=getActivity();
		// Business types 1 and 5 get the same fourteen report screens, type 2 gets five, and any
		// other value leaves the map empty; put overwrites by key, so recreating the view rebuilds
		// the same entries without duplicates.
		if("1".equals(business)){
			intents.put("8028_8028",new Intent(activity, BusinessDailyActivity.class));
			intents.put("8029_8029",new Intent(activity, SalesSummaryActivity.class));
			intents.put("8030_8030",new Intent(activity, SalesTrendsActivity.class));
			intents.put("8031_8031",new Intent(activity, GrossProfitReportActivity.class));
			intents.put("8032_8032",new Intent(activity, OrganizationReportActivity.class));
			intents.put("8034_8034",new Intent(activity, VipTradeReport.class));
			intents.put("8035_8035",new Intent(activity, PackageReportActivity.class));
			intents.put("8036_8036",new Intent(activity, VipScoreRecordActivity.class));
			intents.put("8037_8037",new Intent(activity, VipStoreRecordActivity.class));
			intents.put("8057_8057",new Intent(activity, StandardReportActivity.class));
			intents.put("8061_8061",new Intent(activity, ModeOfPaymentActivity.class));
			intents.put("8068_8068",new Intent(activity, PaymentMethodQueryActivity.class));
			intents.put("8063_8063",new Intent(activity, VipCardRecordActivity.class));
			intents.put("8064_8064",new Intent(activity, VipCardStatisticsActivity.class));
		}else if("5".equals(business)){
			intents.put("8028_8028",new Intent(activity, BusinessDailyActivity.class));
			intents.put("8029_8029",new Intent(activity, SalesSummaryActivity.class));
			intents.put("8030_8030",new Intent(activity, SalesTrendsActivity.class));
			intents.put("8031_8031",new Intent(activity, GrossProfitReportActivity.class));
			intents.put("8032_8032",new Intent(activity, OrganizationReportActivity.class));
			intents.put("8034_8034",new Intent(activity, VipTradeReport.class));
			intents.put("8035_8035",new Intent(activity, PackageReportActivity.class));
			intents.put("8036_8036",new Intent(activity, VipScoreRecordActivity.class));
			intents.put("8037_8037",new Intent(activity, VipStoreRecordActivity.class));
			intents.put("8057_8057",new Intent(activity, StandardReportActivity.class));
			intents.put("8061_8061",new Intent(activity, ModeOfPaymentActivity.class));
			intents.put("8068_8068",new Intent(activity, PaymentMethodQueryActivity.class));
			intents.put("8063_8063",new Intent(activity, VipCardRecordActivity.class));
			intents.put("8064_8064",new Intent(activity, VipCardStatisticsActivity.class));
		}else if("2".equals(business)){
			intents.put("8028_8028",new Intent(activity, BusinessDailyActivity.class));
			intents.put("8029_8029",new Intent(activity, SalesSummaryActivity.class));
			intents.put("8030_8030",new Intent(activity, SalesTrendsActivity.class));
			intents.put("8034_8034",new Intent(activity, VipTradeReport.class));
			intents.put("8057_8057",new Intent(activity, StandardReportActivity.class));
		}


		// Inflated with no parent, so layout parameters on the layout's root element are not
		// applied.
		View view1 = inflater.inflate(R.layout.fragment_report_main,null);
		ListView listView=(ListView) view1.findViewById(R.id.listView);
		ReportMainListAdapter adapter=new ReportMainListAdapter(getActivity());
		listView.setAdapter(adapter);

		// The adapter builds its rows itself from the Activity, so zero rows is taken to mean the
		// user has no report permissions; the dialog asks them to set these in the back office.
		if(adapter.getCount()==0){
			CommonDialog commonDialog= CommonDialog.newInstance(0, true);
			commonDialog.setContent("您没有报表模块权限,请前往后台设置", "好的", "");
			commonDialog.show(getFragmentManager(), "");
		}


		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Activity activity = getActivity();
				TextView resource_id_and_operate_id = (TextView) view.findViewById(R.id.resource_id_and_operate_id);
				// The key comes from a text field inside the tapped row, not from the position, so
				// it matches the row whatever order the adapter produces.
				String key = resource_id_and_operate_id.getText().toString();
				// Keys 8028_8028, 8029_8029 and 8030_8030 open in-app fragments titled with the
				// row's tv_title text; returning right after keeps the Activity lookup below from
				// running for them.
				Fragment fragment = "8028_8028".equals(key) ? new ReportBusinessProfileMainFragment()
						: "8029_8029".equals(key) ? new ReportCollectMainFragment()
						: "8030_8030".equals(key) ? new ReportTrendMainFragment() : null;
				if (fragment != null) {
					FragmentFactory.addContentFragment(activity, fragment, ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
					return;
				}
				// Every other key starts the Activity mapped to it for the current business type.
				Intent intent = intents.get(resource_id_and_operate_id.getText());
				activity.startActivity(intent);
			}
		});

		return view1;
    }
}
