/*
 * Builds a sales reconciliation summary from SaleDuizhang records. reloadData collects the
 * distinct payment names across all records and totals their amounts. getView then shows a cashier
 * row followed by one row per payment type. reloadData must run after setSaleDuizhangs and before
 * the list is drawn, because getCount and getView read only the lists it fills.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import sytadex.android.app.Entity.SaleDuizhang;
import sytadex.android.app.R;

public class SaleDuizhangListAdapter extends BaseAdapter {

	private List<SaleDuizhang> saleDuizhangs;
	/**
	 * paymentList and moneyList are parallel lists: the entry at index i of moneyList is the total
	 * for the name at index i of paymentList.
	 */
	private List<String> paymentList = new ArrayList<String>();
	private List<BigDecimal> moneyList = new ArrayList<BigDecimal>();
	/**
	 * Text for the cashier row. It stays empty until reloadData runs with a non-null record list.
	 */
	private String cashierName = "";

	Context context;

	public SaleDuizhangListAdapter(Context context) {
		this.context = context;
	}

	public List<SaleDuizhang> getSaleDuizhangs() {
		return saleDuizhangs;
	}

	public void setSaleDuizhangs(List<SaleDuizhang> saleDuizhangs) {
		this.saleDuizhangs = saleDuizhangs;
	}

	/**
	 * Rebuilds both lists from scratch. With a null record list they stay empty and cashierName
	 * keeps its previous value. One record shows its own cashier name, more than one shows an
	 * all-cashiers label, and none shows a no-data label.
	 */
	public void reloadData() {
		if (moneyList != null) {
			moneyList.clear();
		}
		if (paymentList != null) {
			paymentList.clear();
		}
		if (saleDuizhangs != null) {
			if (saleDuizhangs.size() > 1) {
				cashierName = "全部收款员";
			}
			else if(saleDuizhangs.size()==0){
				cashierName = "无数据";
			}
			else {
				cashierName = saleDuizhangs.get(0).getCashierName();
			}
			// The linear search drops duplicates and keeps first-seen order, so records [CSH, CRD]
			// then [CRD, DJQ] give paymentList [CSH, CRD, DJQ].
			for (int i = 0; i < saleDuizhangs.size(); i++) {
				for (int j = 0; j < saleDuizhangs.get(i).getPaymentName().size(); j++) {
					boolean flag = false;
					for (int k = 0; k < paymentList.size(); k++) {
						if (paymentList.get(k).equals(saleDuizhangs.get(i)
								.getPaymentName().get(j))) {
							flag = true;
							break;
						}
					}
					if (flag == false) {
						paymentList.add(saleDuizhangs.get(i).getPaymentName()
								.get(j));
					}

				}
			}
			
			// Sum the amounts of each distinct payment type into moneyList at the same index
			for(int i=0;i<paymentList.size(); i++){
				for(int j=0;j<saleDuizhangs.size();j++){
					for(int k=0;k<saleDuizhangs.get(j).getPaymentName().size();k++){
						if(saleDuizhangs.get(j).getPaymentName().get(k).equals(paymentList.get(i))){
							// Every payment name came from some record and i rises in order, so
							// the first match for i always finds moneyList.size() == i and
							// appends. Example: records [CSH "10", CRD "5"] and [CSH "2.5"] give
							// paymentList [CSH, CRD] and moneyList [12.5, 5]. Amounts pair with
							// names by index, and a non-numeric amount throws
							// NumberFormatException.
							if (i < moneyList.size()) {
								moneyList.set(i, moneyList.get(i).add(new BigDecimal(saleDuizhangs.get(j).getPaymentAmount().get(k).trim())));
							} else {
								moneyList.add(new BigDecimal(saleDuizhangs.get(j).getPaymentAmount().get(k).trim()));
							}
						}
					}
				}
			}

		}

	}

	@Override
	public int getCount() {
		// One extra row holds the cashier header at position 0, so payment row n reads list index
		// n - 1 in getView.
		return paymentList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; convertView is never reused.
		View itemView = View.inflate(context,
				R.layout.adapter_duizhang_listitem, null);
		TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);

		if (position == 0) {
			ImageView iv_devide = (ImageView) itemView
					.findViewById(R.id.iv_devide);
			iv_devide.setVisibility(View.VISIBLE);
			tv_title.setText("收款员");
			tv_content.setText(cashierName);

		} else {
			// contains matches substrings, so a name holding more than one code takes the first
			// label tested in this order. Names that match none of the codes get the other label.
			if (paymentList.get(position - 1).contains("CSH")) {
				tv_title.setText("现金");
			} else if (paymentList.get(position - 1).contains("HYQB")) {
				tv_title.setText("会员储值");
			} else if (paymentList.get(position - 1).contains("CRD")) {
				tv_title.setText("银行卡");
			} else if (paymentList.get(position - 1).contains("DJQ")) {
				tv_title.setText("代金券");
			} else {
				tv_title.setText("其他");
			}
			// At least one decimal, as many as the amounts have, never in exponent notation.
			BigDecimal money = moneyList.get(position - 1);
			tv_content.setText("￥"+money.setScale(Math.max(1, money.stripTrailingZeros().scale())).toPlainString());
		}

		return itemView;
	}

}
