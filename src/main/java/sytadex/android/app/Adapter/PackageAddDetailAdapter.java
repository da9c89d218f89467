/*
 * Drives a list screen for editing a package: the main group's goods come first as rows that can
 * be checked and counted, then each optional group gets a header row and a row holding its own
 * goods list and a selected count. The constructor splits the main group and its goods out of the
 * lists it is given, and getView maps each position onto one of these row kinds. The add-dish
 * button records the group id in nowSelectPID before opening a dish picker, and onClickTheSure
 * later reads that id to file the picked goods under that group. onClickTheSure also sets up the
 * title bar's delete and add buttons, which filter the shared lists or append a new group, then
 * refresh the list.
 */
package sytadex.android.app.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sytadex.android.app.Common.ListPopView;
import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.PackageGoods;
import sytadex.android.app.Entity.PackageGroup;
import sytadex.android.app.Fragment.DishSelectionFragment;
import sytadex.android.app.Fragment.FragmentFactory;
import sytadex.android.app.Fragment.PackageAddDetailFragment;
import sytadex.android.app.R;
import sytadex.android.app.Util.StringUtil;
import sytadex.android.app.Util.ViewUtil;

public class PackageAddDetailAdapter extends BaseAdapter implements
		DishSelectionFragment.OnClickButtonListener {
	/**
	 * Optional groups only, since the constructor removes the main group from the list it
	 * receives.
	 */
	private List<PackageGroup> packageGroups;
	/**
	 * Goods of every group, main included; a goods item belongs to a group when its group id
	 * equals that group's id.
	 */
	private List<PackageGoods> allPackageGoodses;
	private Context context;
	private PackageGroup mainPackageGroup = null;
	/**
	 * Holds the same goods objects as allPackageGoodses, so checking a main row also marks that
	 * item in the full list.
	 */
	private List<PackageGoods> mainPackageGoodses = null;
	/**
	 * Group id chosen by the last add-dish click, read by onClickTheSure.
	 */
	private long nowSelectPID = 0;
	private boolean isHeaderReady = false;
	private List<PackageGroup> isLoadPackageGroups = new ArrayList<PackageGroup>();

	public List<PackageGroup> getPackageGroups() {
		return packageGroups;
	}

	public void setPackageGroups(List<PackageGroup> packageGroups) {
		this.packageGroups = packageGroups;
	}

	public List<PackageGoods> getAllPackageGoodses() {
		return allPackageGoodses;
	}

	public void setAllPackageGoodses(List<PackageGoods> allPackageGoodses) {
		this.allPackageGoodses = allPackageGoodses;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public PackageGroup getMainPackageGroup() {
		return mainPackageGroup;
	}

	public void setMainPackageGroup(PackageGroup mainPackageGroup) {
		this.mainPackageGroup = mainPackageGroup;
	}

	public List<PackageGoods> getMainPackageGoodses() {
		return mainPackageGoodses;
	}

	public void setMainPackageGoodses(List<PackageGoods> mainPackageGoodses) {
		this.mainPackageGoodses = mainPackageGoodses;
	}

	/**
	 * packageGroups must not be null; allPackageGoodses may be null, in which case no main goods
	 * are collected.
	 */
	public PackageAddDetailAdapter(List<PackageGroup> packageGroups,
			List<PackageGoods> allPackageGoodses, Context context) {
		this.packageGroups = packageGroups;
		this.allPackageGoodses = allPackageGoodses;
		this.context = context;

		if (mainPackageGoodses == null) {
			mainPackageGoodses = new ArrayList<PackageGoods>();
		}
		// Take the main group out of the list of optional groups
		if (mainPackageGroup == null) {
			// Only the first group with isMain 1 is taken; any later ones stay optional, and with
			// none the main section has no rows.
			for (int j = 0; j < this.packageGroups.size(); j++) {
				if (this.packageGroups.get(j).getIsMain() == 1) {
					mainPackageGroup = this.packageGroups.get(j);
					// Removes from the caller's own list, because the field refers to the list
					// object passed in.
					this.packageGroups.remove(j);
					break;
				}
			}
		}
		// The list is still empty here, so this fills it once, with each goods item whose group id
		// matches the main group.
		if (mainPackageGroup != null && allPackageGoodses != null
				&& mainPackageGoodses.isEmpty()) {
			for (int i = 0; i < allPackageGoodses.size(); i++) {
				if (allPackageGoodses.get(i).getGroupId() == mainPackageGroup
						.getId()) {
					mainPackageGoodses.add(allPackageGoodses.get(i));
				}
			}
		}

	}

	// Main goods rows first, then a header row and a content row per optional group
	@Override
	public int getCount() {
		// Example: 2 main goods and 3 groups give 2 + 3 * 2 = 8 rows.
		return mainPackageGoodses.size() + packageGroups.size() * 2;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {

		View itemView = null;
		// Rows are inflated fresh on each call, and listeners capture the position i, so the index
		// stays correct after notifyDataSetChanged.
		if (i < mainPackageGoodses.size()) {
			itemView = View.inflate(context,
					R.layout.adapter_base_dish_in_package_selection_listitem,
					null);

			TextView tv_title = (TextView) itemView.findViewById(R.id.tv_name);
			TextView tv_code = (TextView) itemView.findViewById(R.id.tv_code);
			TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
			final TextView tv_selected = (TextView) itemView
					.findViewById(R.id.tv_selected);

			tv_title.setText(mainPackageGoodses.get(i).getName());
			tv_code.setText(mainPackageGoodses.get(i).getCode());
			tv_price.setText(mainPackageGoodses.get(i).getPrice() + "");
			tv_selected.setText(mainPackageGoodses.get(i).getSelected() + "");

			Button btn_check = (Button) itemView.findViewById(R.id.btn_check);
			ViewUtil.checkButton(mainPackageGoodses.get(i).getIsChecked(),
					btn_check);
			btn_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Toggles between 0 and 1; goods left at 1 are the ones the delete button
					// drops.
					mainPackageGoodses
							.get(i)
							.setIsChecked(
									mainPackageGoodses.get(i).getIsChecked() == 0 ? 1
											: 0);
					ViewUtil.checkButton(mainPackageGoodses.get(i)
							.getIsChecked(), (Button) view);
				}
			});
			Button btn_plus = (Button) itemView.findViewById(R.id.btn_plus);
			btn_plus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mainPackageGoodses.get(i).setSelected(
							mainPackageGoodses.get(i).getSelected() + 1);
					tv_selected.setText(mainPackageGoodses.get(i).getSelected()
							+ "");
				}
			});
			Button btn_sub = (Button) itemView.findViewById(R.id.btn_sub);
			btn_sub.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The count never goes below 0; there is no upper cap.
					if (mainPackageGoodses.get(i).getSelected() > 0) {
						mainPackageGoodses.get(i).setSelected(
								mainPackageGoodses.get(i).getSelected() - 1);
						tv_selected.setText(mainPackageGoodses.get(i).getSelected()
								+ "");
					}
				}
			});

		} else if ((i - mainPackageGoodses.size()) % 2 == 0) {
			itemView = View.inflate(context, R.layout.list_header, null);
		} else {
			// Example with 2 main goods: position 3 gives (3 - 2) / 2 = 0, position 7 gives 5 / 2
			// = 2, so each header and the content row after it share a group.
			final int optionalIndex = (i - mainPackageGoodses.size()) / 2;
			itemView = View
					.inflate(context,
							R.layout.adapter_base_dish_in_package_no_button_selection_listitem,
							null);

			// Rebuilt from the full list on each call, so goods added through onClickTheSure
			// appear after a refresh.
			List<PackageGoods> thePackageGoodses = new ArrayList<PackageGoods>();
			for (int j = 0; j < allPackageGoodses.size(); j++) {
				if (allPackageGoodses.get(j).getGroupId() == packageGroups.get(
						optionalIndex).getId()) {
					thePackageGoodses.add(allPackageGoodses.get(j));
				}
			}

			PackageAddOptionalAdapter addOptionalAdapter = new PackageAddOptionalAdapter(
					context, thePackageGoodses);
			ListView optionalListView = (ListView) itemView
					.findViewById(R.id.item_listview);
			optionalListView.setAdapter(addOptionalAdapter);
			// Called after the adapter is set, so it works from this group's rows.
			ViewUtil.setListViewHeightBasedOnChildren(optionalListView);

			Button btn_sub = (Button) itemView.findViewById(R.id.btn_sub);
			Button btn_plus = (Button) itemView.findViewById(R.id.btn_plus);
			final TextView tv_selected = (TextView) itemView
					.findViewById(R.id.tv_selected);
			tv_selected.setText(packageGroups.get(optionalIndex).getSelected()
					+ "");
			TextView tv_total = (TextView) itemView
					.findViewById(R.id.tv_dishtotal);
			// Shows how many goods the group has, not how many are selected.
			tv_total.setText(thePackageGoodses.size() + "");

			btn_plus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Edits the group's selected count, separate from the per-goods counts of the
					// main rows.
					packageGroups.get(optionalIndex).setSelected(
							packageGroups.get(optionalIndex).getSelected() + 1);
					tv_selected.setText(packageGroups.get(optionalIndex)
							.getSelected() + "");
				}
			});
			btn_sub.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (packageGroups.get(optionalIndex).getSelected() > 0) {
						packageGroups.get(optionalIndex).setSelected(
								packageGroups.get(optionalIndex).getSelected() - 1);
						tv_selected.setText(packageGroups.get(optionalIndex)
								.getSelected() + "");
					}
				}
			});

			Button btn_adddish = (Button) itemView
					.findViewById(R.id.btn_adddish);
			btn_adddish.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Must be set before the picker opens, since its callback carries only the
					// goods and not the group.
					nowSelectPID = (packageGroups.get(optionalIndex).getId());
					DishSelectionFragment fragment = new DishSelectionFragment();
					fragment.setBackType(1);
					// This adapter receives the picked goods through onClickTheSure.
					fragment.setCallback(PackageAddDetailAdapter.this);
					((Activity) context).getFragmentManager()
							.beginTransaction()
							.add(R.id.id_fragment_main, fragment).commit();
				}
			});
		}
		return itemView;
	}

	@Override
	public void onClickTheSure(List<Goods> goodses) {
		// Each picked Goods becomes a new unchecked PackageGoods with a selected count of 0 in
		// group nowSelectPID; a sale price that is not a number makes parseFloat throw.
		for (int i = 0; i < goodses.size(); i++) {
			PackageGoods packageGoods = new PackageGoods();
			packageGoods.setSelected(0);
			packageGoods.setGoodsId(goodses.get(i).getId());
			packageGoods.setCode(goodses.get(i).getGoodsCode());
			packageGoods.setPrice(Float.parseFloat(goodses.get(i)
					.getSalePrice()));
			packageGoods.setName(goodses.get(i).getGoodsName());
			packageGoods.setGroupId(nowSelectPID);
			packageGoods.setIsChecked(0);
			allPackageGoodses.add(packageGoods);
		}
		notifyDataSetChanged();
		// The first listener is the delete action and the second the add action, paired with the
		// delete and add icons.
		FragmentFactory.getMainTitleFragment((Activity) context)
				.setRightButton(true, true, new View.OnClickListener() {
					// Removes checked goods and groups left without goods
					@Override
					public void onClick(View view) {
						List<PackageGoods> allgoods = new ArrayList<PackageGoods>();
						int k = 0;
						for (k = 0; k < getAllPackageGoodses().size(); k++) {
							if (getAllPackageGoodses().get(k).getIsChecked() == 0) {
								allgoods.add(getAllPackageGoodses().get(k));
							}
						}
						// Checked main goods are also dropped here, since they are the same
						// objects held in the full list.
						setAllPackageGoodses(allgoods);

						List<PackageGoods> mainGoods = new ArrayList<PackageGoods>();
						for (k = 0; k < getMainPackageGoodses().size(); k++) {
							if (getMainPackageGoodses().get(k).getIsChecked() == 0) {
								mainGoods.add(getMainPackageGoodses().get(k));
							}
						}

						setMainPackageGoodses(mainGoods);

						List<PackageGroup> allgroup = new ArrayList<PackageGroup>();
						// Keeps a group only if some remaining goods item points to it, so a newly
						// added group with no goods yet is also removed; the main group is not in
						// this list, so it is never dropped.
						for (k = 0; k < getPackageGroups().size(); k++) {
							for (int q = 0; q < getAllPackageGoodses().size(); q++) {
								if (getAllPackageGoodses().get(q).getGroupId() == getPackageGroups()
										.get(k).getId()) {
									allgroup.add(getPackageGroups().get(k));
									break;
								}
							}
						}
						setPackageGroups(allgroup);

						notifyDataSetChanged();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						List<String> titles = new ArrayList<String>();
						titles.add("必选菜品");
						titles.add("可选组");

						new ListPopView(View.inflate((Activity) context,
								R.layout.title_pop_view, null),
								(Activity) context, 0, 0, titles)
								.setListViewOnItemListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> adapterView,
											View view, int i, long id) {
										// The first popup entry opens the picker for main goods,
										// with the content fragment as callback instead of this
										// adapter; that fragment must be a
										// PackageAddDetailFragment or the cast fails.
										if (i == 0) {
											DishSelectionFragment fragment1 = new DishSelectionFragment();
											fragment1.setBackType(1);
											fragment1
													.setCallback((PackageAddDetailFragment) FragmentFactory
															.getContentFragment((Activity) context));
											((PackageAddDetailFragment) FragmentFactory
													.getContentFragment((Activity) context))
													.getFragmentManager()
													.beginTransaction()
													.add(R.id.id_fragment_main,
															fragment1)
													.commit();
										} else if (i == 1) {
											// The second popup entry appends an empty optional
											// group, which shows as a header and content row with
											// a total of 0.
											PackageGroup packageGroup = new PackageGroup();
											packageGroup.setCode("000000");
											packageGroup.setSelected(0);
											packageGroup.setIsMain(0);
											packageGroup.setTotal(0);
											// Draws again until the id clashes with nothing
											// isGroupIdUsed checks.
											do {
												packageGroup.setId(StringUtil.randomInt(10000));
											} while (isGroupIdUsed(packageGroup.getId()));
											getPackageGroups()
													.add(packageGroup);
											notifyDataSetChanged();
										}
									}
								}).show();
					}
				}, R.drawable.icon_del, R.drawable.ic_menu_add);
	}

	/**
	 * Checks the main group, every optional group, and the group id of every goods item, which
	 * also catches ids held by goods whose group is no longer in the list.
	 */
	public boolean isGroupIdUsed(long id) {
		if (mainPackageGroup != null && mainPackageGroup.getId() == id) {
			return true;
		}
		for (int g = 0; g < getPackageGroups().size(); g++) {
			if (getPackageGroups().get(g).getId() == id) {
				return true;
			}
		}
		for (int g = 0; g < getAllPackageGoodses().size(); g++) {
			if (getAllPackageGoodses().get(g).getGroupId() == id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Nothing is done when the picker goes back without a selection.
	 */
	@Override
	public void onClickBack() {
	}
}
