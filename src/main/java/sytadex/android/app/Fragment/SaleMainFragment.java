/*
 * Builds the sales-management menu and routes each tapped item. The logged-in user's business code
 * picks which item codes are mapped to activity Intents. The adapter builds the visible rows on
 * its own, and an empty adapter triggers a no-permission dialog. A tap reads the item code from
 * the row's resource_id_and_operate_id text view. "8020_8020" adds PosManagerFragment, "8021_8021"
 * and "8022_8022" open content fragments, and every other code starts the mapped activity.
 */
package sytadex.android.app.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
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

import sytadex.android.app.Activity.ActivityListActivity;
import sytadex.android.app.Activity.CashActivity;
import sytadex.android.app.Activity.CashierReportActivity;
import sytadex.android.app.Activity.CollectionDayReportActivity;
import sytadex.android.app.Activity.CreateActivity;
import sytadex.android.app.Activity.OrderList;
import sytadex.android.app.Activity.ReconciliationValActivity;
import sytadex.android.app.Activity.SaleDetailsActivity;
import sytadex.android.app.Adapter.SaleMainListAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.R;

/**
 * 销售管理主界面
 */
public class SaleMainFragment extends BaseFragment{

	/**
	 * Read once, when the fragment object is created, so a later change to the user's business
	 * code is not seen here.
	 */
	private String business = MyResManager.getInstance().userInformation.getBusiness();
	/**
	 * Keys are the row item codes; filled in onCreateView, so a second view creation puts the same
	 * keys again and overwrites the entries.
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
		// Codes "1" and "5" map the same keys except "8023_8023", which only "1" has; "2" maps
		// four keys; any other code leaves the map empty.
		if ("1".equals(business)) {
			intents.put("8021_8021", new Intent(activity, SaleDetailsActivity.class));
			intents.put("8022_8022", new Intent(activity, CashierReportActivity.class));
			intents.put("8038_8038", new Intent(activity, CollectionDayReportActivity.class));
			intents.put("8023_8023", new Intent(activity, CashActivity.class));
			intents.put("8024_8024", new Intent(activity, OrderList.class));
			intents.put("8025_8025", new Intent(activity, CreateActivity.class));
			intents.put("8026_8026", new Intent(activity, ActivityListActivity.class));
			intents.put("8060_8060", new Intent(activity, ReconciliationValActivity.class));

		} else if ("5".equals(business)) {
			intents.put("8021_8021", new Intent(activity, SaleDetailsActivity.class));
			intents.put("8022_8022", new Intent(activity, CashierReportActivity.class));
			intents.put("8038_8038", new Intent(activity, CollectionDayReportActivity.class));
			intents.put("8024_8024", new Intent(activity, OrderList.class));
			intents.put("8025_8025", new Intent(activity, CreateActivity.class));
			intents.put("8026_8026", new Intent(activity, ActivityListActivity.class));
			intents.put("8060_8060", new Intent(activity, ReconciliationValActivity.class));
		} else if("2".equals(business)) {
			intents.put("8021_8021", new Intent(activity, SaleDetailsActivity.class));
			intents.put("8022_8022", new Intent(activity, CashActivity.class));
			intents.put("8025_8025", new Intent(activity, CreateActivity.class));
			intents.put("8026_8026", new Intent(activity, ActivityListActivity.class));

		}
		View view = inflater.inflate(R.layout.fragment_sale_main_information, null);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		SaleMainListAdapter adapter = new SaleMainListAdapter(activity); 
		listView.setAdapter(adapter);
		// The count comes from the adapter alone, independent of the intents map built above.
		if (adapter.getCount() == 0) {
			CommonDialog dialog = CommonDialog.newInstance(0, true);
			dialog.setContent("您没有销售模块权限,请前往后台设置", "好的", "");
			dialog.show(getFragmentManager(), "");
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each row carries its item code as text in this view, and that text drives all
				// the routing below.
				TextView v = (TextView) view.findViewById(R.id.resource_id_and_operate_id);
				String resourceIdAndOperateId = v.getText().toString();
				if ("8020_8020".equals(resourceIdAndOperateId)) {
					// The POS screen is added over the main container rather than replacing it,
					// then the title is set if the title fragment exists.
					activity.getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).add(R.id.id_fragment_main, new PosManagerFragment()).commit();
					MainTitleFragment mainTitleFragment = (MainTitleFragment) getActivity().getFragmentManager().findFragmentById(R.id.id_fragment_title);
					if (mainTitleFragment != null)
						mainTitleFragment.setTitleAndLeftButton("POS管理", 1);
				} else if ("8021_8021".equals(resourceIdAndOperateId) || "8022_8022".equals(resourceIdAndOperateId)) {
					// Because these two codes are tested before the map lookup, their map entries
					// are never used here; for example, under business "2", tapping "8022_8022"
					// opens SaleDuizhangMainFragment, not CashActivity.
					Fragment fragment = "8021_8021".equals(resourceIdAndOperateId) ? new SaleDetailReportFragment() : new SaleDuizhangMainFragment();
					FragmentFactory.addContentFragment(activity, fragment, ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
				} else { 
					// All remaining codes go through the map; the activity started is whatever
					// Intent was stored for that code in onCreateView.
					Intent intent = intents.get(resourceIdAndOperateId);
					activity.startActivity(intent);
				}
			}
		});

		return view;
	}
}
