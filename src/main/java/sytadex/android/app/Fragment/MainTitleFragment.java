/*
 * Runs the shared title bar above the main content container: a center title, a left button that
 * either steps back or opens a side drawer, and two right action buttons whose visibility, icon
 * and click handler each page sets again. When the left button is tapped, the code looks at the
 * exact class of the fragment on top of the id_fragment_main container. For each known page it
 * removes that page through FragmentFactory, sets the title for the page underneath and puts back
 * that page's right buttons; any other page toggles the drawer. The drawer's menu buttons go
 * through the same onClick. Shared state lives in the MyResManager singleton: this fragment
 * registers itself there and reads the main activity, user information and bottom bar from it.
 * Views are bound in onCreateView, so the setters expect it to have run.
 */
package sytadex.android.app.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import sytadex.android.app.Activity.CaptureActivity;
import sytadex.android.app.Activity.LoginActivity;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Common.SimpleSideDrawer;
import sytadex.android.app.DBController.DBOper;
import sytadex.android.app.DBController.UserInformationDB;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.EventEntity.EVENT_TYPE;
import sytadex.android.app.Entity.UserInformation;
import sytadex.android.app.R;
import sytadex.android.app.Util.DatabaseUtils;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

/**
 * 描述:为各个子页面所共享的标题页
 * */
public class MainTitleFragment extends Fragment implements OnClickListener {

	// 侧抽屉菜单
	SimpleSideDrawer mNav;
	// 按钮
	Button btn_left;
	/**
	 * Right-side action button; only the three-argument setRightButton and the first half of the
	 * six-argument one touch it.
	 */
	Button btn_right1;
	/**
	 * Second right-side button, shown by the six-argument setRightButton; onCreateView gives it
	 * the scan action.
	 */
	Button btn_right2;
	TextView mainTitle;

	/**
	 * Collects whatever fragments pushProductFragment is given.
	 */
	private List<Fragment> nowProductFragment = new ArrayList<Fragment>();

	public void pushProductFragment(Fragment fragment) {
		nowProductFragment.add(fragment);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The drawer and all fields are bound here, so setRightButton, setTitleAndLeftButton and
		// setTenantCodeAndTenantName depend on this having run.
		View view = inflater.inflate(R.layout.fragment_title, container, false);

		mainTitle = (TextView) view.findViewById(R.id.maintitle);
		// 左抽屉菜单
		mNav = new SimpleSideDrawer(getActivity(), 0);
		// The drawer layout must be attached before initLeftMenu(mNav) below, because that method
		// finds the menu buttons inside this view.
		mNav.setLeftBehindContentView(R.layout.leftmenu);
		// 加入view中
		btn_left = (Button) view.findViewById(R.id.btn_left);
		// The left button shares the fragment-wide onClick with the drawer buttons, which tells
		// them apart by view id.
		btn_left.setOnClickListener(this);

		btn_right1 = (Button) view.findViewById(R.id.right_button);
		// Both right buttons start hidden; the call below then shows only the second one, for the
		// home page.
		btn_right1.setVisibility(View.INVISIBLE);
		btn_right2 = (Button) view.findViewById(R.id.btn_plus);
		btn_right2.setVisibility(View.INVISIBLE);

		// Home-page state: the first button is hidden (null listener, icon 0), and the second
		// shows icon_scan and opens POS management.
		setRightButton(false, true, null,//@drawable/icon_scan
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Hides the activity's bottom bar while POS management covers the content;
						// the PosManagerFragment case of the back handler makes it visible again.
						MyResManager.getInstance().bottomLL.setVisibility(View.INVISIBLE);
						PosManagerFragment manager = new PosManagerFragment();
						// Set before the fragment is added, so the new page already has the value
						// when it starts.
						manager.isOpenCam = 1;

						// Uses add rather than replace, so the home page stays underneath and the
						// back handler can remove just this page.
						getActivity()
								.getFragmentManager()
								.beginTransaction()
								.setTransition(
										FragmentTransaction.TRANSIT_FRAGMENT_FADE).add(R.id.id_fragment_main, manager)
								.commit();

						// The title fragment is looked up again by its container id instead of
						// using this instance, and a null lookup result is skipped.
						MainTitleFragment mainTitleFragment = (MainTitleFragment) getActivity().getFragmentManager()
								.findFragmentById(R.id.id_fragment_title);
						if (mainTitleFragment != null) {
							// Return icon (state 1), because POS management sits on top of the
							// home page.
							mainTitleFragment.setTitleAndLeftButton("POS管理", 1);
						}

					}

				}, 0, R.drawable.icon_scan);

		// 对左抽屉进行初始化
		initLeftMenu(mNav);

		// Publishes this instance through the singleton so other pages can change the title bar.
		MyResManager.getInstance().mainTitleFragment = this;

		return view;
	}

	/**
	 * Handles the left button and every drawer-menu button, told apart by view id.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		// The back action depends on the exact class of the top content page; getClass() == does
		// not match subclasses. In most cases the call pairs a title with a left-button state as
		// setTitleAndLeftButton reads them: 0 gives the personal-center icon, 1 the return icon.
		case R.id.btn_left:
			// Hides the first right button before any case runs, so a page that needs it must show
			// it again. The second button is left as it is.
			setRightButton(false, null, 0);
			// 判断当前Content页面，以执行对应的返回操作
			if (getContentFragment().getClass() == ProductMenuFragment.class) {// 在商品页的返回

				// This page takes its branch name from the stored user row 0, while the
				// profile-style cases below read MyResManager's userInformation instead.
				UserInformationDB db = new UserInformationDB(getActivity());
				UserInformation u = (UserInformation) db.selectAData(0);

				FragmentFactory
						.removeContentFragment(getContentFragment(), u.getBranch_name(), 0);

			} else if (getContentFragment().getClass() == ProductGoodsSpecListFragment.class) {// 购买产品选择规格页的返回
				FragmentFactory
						.removeContentFragment(getContentFragment(), "购买产品", 1);

			} else if (getContentFragment().getClass() == BranchListProFragment.class) {// 分店购买产品页的返回
				FragmentFactory
						.removeContentFragment(getContentFragment(), "购买产品", 1);

			} else if (getContentFragment().getClass() == ProductBuyFragment.class) {// 商品购买页的返回
				FragmentFactory
						.removeContentFragment(getContentFragment(), "购买产品", 1);

			} else if (getContentFragment().getClass() == ProductBuyApplyFragment.class) {// 商品购买页申请后的返回(放弃升级）
				// This page is not removed here; instead the back press is posted as an
				// APPLY_GIVE_UP event for its subscribers to handle.
				EventBus.getDefault().post(new EventEntity(EVENT_TYPE.APPLY_GIVE_UP, "SUCCESS"));

			} else if (getContentFragment().getClass() == AppleyJHMFragment.class) {// 驿站申请界面
				FragmentFactory
						.removeContentFragment(getContentFragment(), "结账付款", 1);
			} else if (getContentFragment().getClass() == ApplySuccessFragment.class) {
				// 申请成功页不做处理
			} else if (getContentFragment().getClass() == UserInformationFragment.class) {// 个人中心
				FragmentFactory.removeContentFragment(getContentFragment(),
						MyResManager.getInstance().userInformation.getBranch_name(), 0);

			} else if (getContentFragment().getClass() == TenantInformationFragment.class) {
				FragmentFactory.removeContentFragment(getContentFragment(),
						MyResManager.getInstance().userInformation.getBranch_name(), 0);

			} else if (getContentFragment().getClass() == ChangeUserPasswordFragment.class) {
				FragmentFactory.removeContentFragment(getContentFragment(),
						MyResManager.getInstance().userInformation.getBranch_name(), 0);

			} else if (getContentFragment().getClass() == BoundPhoneFragment.class) {
				FragmentFactory.removeContentFragment(getContentFragment(),
						MyResManager.getInstance().userInformation.getBranch_name(), 0);

			} else if (getContentFragment().getClass() == UnBoundPhoneFragment.class) {
				FragmentFactory.removeContentFragment(getContentFragment(),
						MyResManager.getInstance().userInformation.getBranch_name(), 0);

			} else if (getContentFragment().getClass() == PosManagerFragment.class) {
				
				// Brings back the bottom bar that the POS scan listener in onCreateView hid.
				MyResManager.getInstance().bottomLL.setVisibility(View.VISIBLE);
				
				FragmentFactory.removeContentFragment(getContentFragment(),
						MyResManager.getInstance().userInformation.getBranch_name(), 0);

			} else if (getContentFragment().getClass() == SaleDetailReportFragment.class) {// 销售报表
				// Opened only from the sale tab, whose title it gives back.
				FragmentFactory.removeContentFragment(getContentFragment(), "销售", 0);

			} else if (getContentFragment().getClass() == SaleDetailBillShowFragment.class) {// 销售对账详情
				FragmentFactory
						.removeContentFragment(getContentFragment(), "交易流水", 1);
				// Back on the transaction-list page, the second right button becomes a search
				// button that stacks a new SaleDetailSearchFragment on top.
				setRightButton(false, true, null, new OnClickListener() {

					@Override
					public void onClick(View v) {
						SaleDetailSearchFragment saleDetailSearchFragment = new SaleDetailSearchFragment();
						getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, saleDetailSearchFragment)
								.commit();
					}
				}, 0, R.drawable.img_search);

			} else if (getContentFragment().getClass() == SaleDetailSearchFragment.class) {// 销售详情搜索
				FragmentFactory
						.removeContentFragment(getContentFragment(), "交易流水", 1);
				setRightButton(false, true, null, new OnClickListener() {

					@Override
					public void onClick(View v) {
						SaleDetailSearchFragment saleDetailSearchFragment = new SaleDetailSearchFragment();
						getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, saleDetailSearchFragment)
								.commit();
					}
				}, 0, R.drawable.img_search);

			} else if (getContentFragment().getClass() == BranchEditFragment.class) {// 新建分店
				// This page is opened by a transaction that calls addToBackStack (see the branch
				// listeners further down), so it uses the FragmentManager overload instead of the
				// title one.
				FragmentFactory.removeContentFragment(getFragmentManager());

			} else if (getContentFragment().getClass() == SaleDuizhangSearchFragment.class) {// 对账管理页面回来
				FragmentFactory
						.removeContentFragment(getContentFragment(), "收款员对账", 1);
				setRightButton(false, true, null, new OnClickListener() {

					@Override
					public void onClick(View v) {
						SaleDuizhangSearchFragment fragment = new SaleDuizhangSearchFragment();
						getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, fragment).commit();
					}
				}, 0, R.drawable.img_search);

			} else if (getContentFragment().getClass() == BaseDishListFragment.class) {// 基础资料页面回来
				FragmentFactory
						.removeContentFragment(getContentFragment(), "基础资料", 0);
				// Sets the first button hidden again, on top of the same call at the start of the
				// case.
				setRightButton(false, null, 0);

			} else if (getContentFragment().getClass() == CheckCardQRCodeFragment.class) {// 从二维码页面回来
				FragmentFactory.removeContentFragment(getContentFragment(),
						MyResManager.getInstance().userInformation.getBranch_name(), 0);

			} else if (getContentFragment().getClass() == CheckSuccessFragment.class) {// 支付成功页面的返回
				setTitleAndLeftButton(MyResManager.getInstance().userInformation.getBranch_name(),
						0);

				// replace clears every fragment in the main container and leaves a fresh
				// GlobalFragment, instead of stepping back one page past the payment result.
				getActivity().getFragmentManager().beginTransaction().replace(R.id.id_fragment_main, new GlobalFragment())
						.commit();
				setRightButton(false, true, null, new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), CaptureActivity.class);// 打开摄像头
						// Starts the scanner for a result with request code 1, so the result goes
						// back to this fragment.
						startActivityForResult(intent, 1);
					}

				}, 0, R.drawable.icon_scan);

			} else if (getContentFragment().getClass() == BaseDishDetailFragment.class) {// 菜品回来
				// Restores the dish-archive buttons: add opens BaseDishDetailAddFragment and hides
				// both right buttons, and search is given an empty handler. The buttons are set
				// before the page is removed.
				setRightButton(true, true, new OnClickListener() {
					@Override
					public void onClick(View v) {
						BaseDishDetailAddFragment fragment = new BaseDishDetailAddFragment();
						getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, fragment).commit();
						FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, false, null, null, 0, 0);
					}

				}, new OnClickListener() {

					@Override
					public void onClick(View v) {

					}

				}, R.drawable.ic_menu_add, R.drawable.img_search);

				FragmentFactory.removeContentFragment(getContentFragment(), "菜品档案", 1);

			} else if (getContentFragment().getClass() == BaseDishDetailAddFragment.class) {// 添加菜品回来
				// Same dish-archive button set as the BaseDishDetailFragment case.
				setRightButton(true, true, new OnClickListener() {
					@Override
					public void onClick(View v) {
						BaseDishDetailAddFragment fragment = new BaseDishDetailAddFragment();
						getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, fragment).commit();
						FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, false, null, null, 0, 0);
					}

				}, new OnClickListener() {

					@Override
					public void onClick(View v) {

					}

				}, R.drawable.ic_menu_add, R.drawable.img_search);

				FragmentFactory.removeContentFragment(getContentFragment(), "菜品档案", 1);

			} else if (getContentFragment().getClass() == BaseDishSearchFragment.class) {// 搜索菜品回来
				// Same as the dish cases above, except that search here stacks a new
				// BaseDishSearchFragment and hides both right buttons.
				setRightButton(true, true, new OnClickListener() {

					@Override
					public void onClick(View v) {
						BaseDishDetailAddFragment fragment = new BaseDishDetailAddFragment();
						getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, fragment).commit();
						FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, false, null, null, 0, 0);
					}

				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						BaseDishSearchFragment fragment = new BaseDishSearchFragment();
						getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, fragment).commit();
						FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, false, null, null, 0, 0);
					}

				}, R.drawable.ic_menu_add, R.drawable.img_search);

				FragmentFactory.removeContentFragment(getContentFragment(), "菜品档案", 1);

			} else if (getContentFragment().getClass() == AddSthItemFragment.class) {
				AddSthItemFragment fragment = (AddSthItemFragment) getContentFragment();
				// The page's callback runs before the page is removed, so its caller is told while
				// the page still exists. An empty title is passed, so the title for the page
				// underneath is left to that callback or to the caller.
				fragment.callback.onBack();
				FragmentFactory.removeContentFragment(getContentFragment(), "", 1);

			} else if (getContentFragment().getClass() == AddAItemFragment.class) {
				// Reads the page type before removal into a final local, so the new add listener
				// can open another page of the same type after this one is gone.
				final AddAItemFragment.PAGE_TYPE type = ((AddAItemFragment) getContentFragment()).getPAGE_TYPE();
				setRightButton(false, true, null, new OnClickListener() {

					@Override
					public void onClick(View v) {
						AddAItemFragment addAItemFragment = new AddAItemFragment();
						addAItemFragment.setPAGE_TYPE(type);
						addAItemFragment.setTitle("添加");
						addAItemFragment.setLastTitle("");
						getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, addAItemFragment)
								.commit();
					}
				}, 0, R.drawable.ic_menu_add);
				FragmentFactory.removeContentFragment(getContentFragment(), "菜品档案", 1);

			} else if (getContentFragment().getClass() == DishMenuListFragment.class) {// 菜牌管理列表页回来
				FragmentFactory
						.removeContentFragment(getContentFragment(), "基础资料", 0);

			} else if (getContentFragment().getClass() == BranchListFragment.class) {// 门店管理列表页回来
				FragmentFactory
						.removeContentFragment(getContentFragment(), "基础资料", 0);

			} else if (getContentFragment().getClass() == DishMenuDetailFragment.class) {// 菜牌管理购物车页
				FragmentFactory.removeContentFragment(getContentFragment(), "菜牌管理", 1);
				// Restores the menu-list buttons. Add removes the current page and adds
				// DishMenuAddFragment with a back-stack entry, and search stacks
				// DishMenuSearchFragment without one.
				setRightButton(true, true, new OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().getFragmentManager().beginTransaction()
								.add(R.id.id_fragment_main, new DishMenuAddFragment())
								.remove(getContentFragment()).addToBackStack(null).commit();
					}

				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().getFragmentManager().beginTransaction()
								.add(R.id.id_fragment_main, new DishMenuSearchFragment()).commit();
					}

				}, R.drawable.ic_menu_add, R.drawable.img_search);

			} else if (getContentFragment().getClass() == BranchDetailFragment.class) {// 门店管理详情页
				// Removes the page that FragmentFactory reports as current, then sets the add and
				// search buttons for the branch list on the title fragment returned by
				// getMainTitleFragment.
				FragmentFactory.removeContentFragment(FragmentFactory.getContentFragment(getActivity()), "门店管理",
						1);
				FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(true, true, new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Both branch listeners remove the current page and add the new one in one
						// transaction recorded on the back stack.
						getActivity().getFragmentManager().beginTransaction().remove(getContentFragment())
								.add(R.id.id_fragment_main, new BranchEditFragment()).addToBackStack(null).commit();
					}

				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().getFragmentManager().beginTransaction().remove(getContentFragment())
								.add(R.id.id_fragment_main, new BranchSearchFragment()).addToBackStack(null).commit();
					}

				}, R.drawable.ic_menu_add, R.drawable.img_search);

			} else if (getContentFragment().getClass() == PackageAddDetailFragment.class) {// 套餐管理二级页面

				// Registration wraps the post, so this fragment's onEventMainThread is a
				// subscriber only while BACK_TO_PACKAGEADDMAIN is sent, and it is unregistered
				// straight after.
				EventBusUtil.registerEventBus(this);

				FragmentFactory.removeContentFragment(getContentFragment(), "套餐管理", 1);
				EventBus.getDefault().post(new EventEntity(EVENT_TYPE.BACK_TO_PACKAGEADDMAIN));

				EventBusUtil.unRegisterEventBus(this);
			} else if (getContentFragment().getClass() == PackageSearchFragment.class) {
				EventBusUtil.registerEventBus(this);

				FragmentFactory.removeContentFragment(getContentFragment(), "套餐管理", 1);
				EventBus.getDefault().post(new EventEntity(EVENT_TYPE.BACK_TO_PACKAGEADDMAIN));

				EventBusUtil.unRegisterEventBus(this);
			} else if (getContentFragment().getClass() == BranchSearchFragment.class) {// 门店管理搜索页
				// Finds the current page through the activity kept in MyResManager rather than
				// this fragment's own activity.
				FragmentFactory.removeContentFragment(
						FragmentFactory.getContentFragment(MyResManager.getInstance().mainActivity), "门店管理",
						1);
				FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(true, true, new OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().getFragmentManager().beginTransaction().remove(getContentFragment())
								.add(R.id.id_fragment_main, new BranchEditFragment()).addToBackStack(null).commit();
					}

				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Unlike the add listener, the search listener here stacks a new search
						// page without removing the current one or using the back stack.
						getActivity().getFragmentManager().beginTransaction()
								.add(R.id.id_fragment_main, new BranchSearchFragment()).commit();
					}

				}, R.drawable.ic_menu_add, R.drawable.img_search);
			} else if (getContentFragment().getClass() == DishMenuAddFragment.class) {// 菜牌管理添加页
				// Also opened with addToBackStack, through the dish-menu add listeners, so it uses
				// the FragmentManager overload.
				FragmentFactory.removeContentFragment(getFragmentManager());

				// The first button (icon_del) gets an empty handler, and the second (icon_change)
				// swaps in a fresh DishMenuAddFragment with a back-stack entry.
				setRightButton(true, true, new OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				}, new OnClickListener() {
					@Override
					public void onClick(View v) {

						getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, new DishMenuAddFragment())
								.remove(FragmentFactory.getContentFragment(getActivity())).addToBackStack(null).commit();

					}

				}, R.drawable.icon_del, R.drawable.icon_change);

			} else if (getContentFragment().getClass() == BranchSelectionListFragment.class) {// 菜牌管理选择门店页
				FragmentFactory.removeContentFragment(getContentFragment(), "菜牌管理", 1);

				// Same delete/change button pair as the DishMenuAddFragment case, where change
				// opens a fresh BranchSelectionListFragment.
				setRightButton(true, true, new OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().getFragmentManager().beginTransaction()
								.add(R.id.id_fragment_main, new BranchSelectionListFragment())
								.remove(FragmentFactory.getContentFragment(getActivity())).addToBackStack(null).commit();

					}

				}, R.drawable.icon_del, R.drawable.icon_change);

			} else if (getContentFragment().getClass() == DishSelectionFragment.class) {// 菜牌管理选择菜页
				// The selection page was added without a back stack entry, so it is removed itself
				// and its caller gets its page back through onClickBack below.
				DishSelectionFragment selection = (DishSelectionFragment) getContentFragment();
				FragmentFactory.removeContentFragment(selection, "", 1);

				setRightButton(true, true, new OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().getFragmentManager().beginTransaction()
								.add(R.id.id_fragment_main, new BranchSelectionListFragment())
								.remove(FragmentFactory.getContentFragment(getActivity())).addToBackStack(null).commit();

					}

				}, R.drawable.icon_del, R.drawable.icon_change);
				// The callback is optional; when present it runs only after the page is removed
				// and the buttons are set, so the caller can restore its own title.
				if (selection.getCallback() != null)
					selection.getCallback().onClickBack();

			} else if (getContentFragment().getClass() == DishMenuSearchFragment.class) {// 菜牌管理搜索页
				FragmentFactory.removeContentFragment(getContentFragment(), "菜牌管理", 1);
				setRightButton(true, true, new OnClickListener() {

					@Override
					public void onClick(View v) {
						getActivity().getFragmentManager().beginTransaction()
								.add(R.id.id_fragment_main, new DishMenuAddFragment())
								.remove(getContentFragment()).addToBackStack(null).commit();
					}

				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().getFragmentManager().beginTransaction()
								.add(R.id.id_fragment_main, new DishMenuSearchFragment()).commit();
					}

				}, R.drawable.ic_menu_add, R.drawable.img_search);

			} else if (getContentFragment().getClass() == ReportCollectSearchFragment.class) {// 营业概况汇总页搜索页回退
				FragmentFactory
						.removeContentFragment(getContentFragment(), "销售汇总", 1);
				// Restores the search button. Opening the search page hides both right buttons,
				// and pressing back from it runs this case again.
				FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, true, null,
						new OnClickListener() {// 搜索

							@Override
							public void onClick(View v) {
								getActivity().getFragmentManager().beginTransaction()
										.add(R.id.id_fragment_main, new ReportCollectSearchFragment()).commit();
								FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, false, null, null, 0, 0);
							}
						}, 0, R.drawable.img_search);

			} else if (getContentFragment().getClass() == DishMenuDishListFragment.class) {// 添加菜牌菜品搜索页回退
				FragmentFactory
						.removeContentFragment(getContentFragment(), "添加菜牌", 1);

				FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, true, null, new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The save button does not act directly; it posts START_ADD_DISH_MENU for
						// the add-dish-menu page to handle.
						EventBus.getDefault().post(new EventEntity(EVENT_TYPE.START_ADD_DISH_MENU));
					}
				}, 0, R.drawable.icon_save);
			} else if (getContentFragment().getClass() == ReportBusinessProfileSearchFragment.class) {// 销售概况搜索页回退
				FragmentFactory
						.removeContentFragment(getContentFragment(), "营业概况", 1);
				FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, true, null,
						new OnClickListener() {// 搜索

							@Override
							public void onClick(View v) {
								getActivity().getFragmentManager().beginTransaction()
										.add(R.id.id_fragment_main, new ReportBusinessProfileSearchFragment()).commit();
								FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, false, null, null, 0, 0);
							}
						}, 0, R.drawable.img_search);

			} else if (getContentFragment().getClass() == PosDetailFragment.class) {// posDetail
				FragmentFactory.removeContentFragment(getContentFragment(), "POS管理", 1);
				FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, true, null,
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The POS list is still under the detail; scan for it rather than stack a second one.
								startActivity(new Intent(getActivity(), CaptureActivity.class).putExtra("type", "pos"));
							}
						}, 0, R.drawable.icon_scan);

			} else if (getContentFragment().getClass() == SaleDuizhangMainFragment.class) {// 对账管理详情回退
				FragmentFactory
						.removeContentFragment(getContentFragment(), "銷售", 0);

			} else if (getContentFragment().getClass() == ReportTrendMainFragment.class) {// 销售趋势页回退
				FragmentFactory
						.removeContentFragment(getContentFragment(), "销售报表", 0);

			} else if (getContentFragment().getClass() == ReportTrendSearchFragment.class) {// 销售趋势Search回退
				// The buttons are set before removal here, and this search listener does not hide
				// the right buttons when it opens the page.
				FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, true, null,
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								getActivity().getFragmentManager().beginTransaction()
										.add(R.id.id_fragment_main, new ReportTrendSearchFragment()).commit();

							}
						}, 0, R.drawable.img_search);
				FragmentFactory.removeContentFragment(getContentFragment(), "銷售趨勢", 1);

			} else if (getContentFragment().getClass() == ReportCollectMainFragment.class) {// 营业概况回退
				FragmentFactory
						.removeContentFragment(getContentFragment(), "销售报表", 0);
			} else if (getContentFragment().getClass() == ReportBusinessProfileMainFragment.class) {// 销售概况回退
				FragmentFactory
						.removeContentFragment(getContentFragment(), "销售报表", 0);
			} else if (getContentFragment().getClass() == PackageListMainFragment.class) {// 套餐管理主页面回退
				FragmentFactory
						.removeContentFragment(getContentFragment(), "基础资料", 0);
			} else if (getContentFragment().getClass() == PackageAddMainFragment.class) {// 套餐管理添加页面
				FragmentFactory
						.removeContentFragment(getContentFragment(), "套餐管理", 1);
				// Restores the package page buttons: add stacks a new PackageAddMainFragment using
				// the TRANSIT_EXIT_MASK transition, and search gets an empty handler.
				FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(true, true, new OnClickListener() {// 添加套餐

							@Override
							public void onClick(View v) {
								getActivity().getFragmentManager().beginTransaction()
										.setTransition(FragmentTransaction.TRANSIT_EXIT_MASK)
										.add(R.id.id_fragment_main, new PackageAddMainFragment()).commit();
							}
						}, new OnClickListener() {

							@Override
							public void onClick(View v) {
							}

						}, R.drawable.ic_menu_add, R.drawable.img_search);
			} else {
				// Only pages that match no case reach this; so on the home page the left button
				// opens or closes the drawer.
				mNav.toggleLeftDrawer();
			}

			break;

		case R.id.btn_user:// 点击左侧用户信息
			// Every drawer action that opens a page closes the drawer first, so the new page is
			// not hidden behind it.
			mNav.closeLeftSide();
			FragmentFactory.addContentFragment(getActivity(), new UserInformationFragment(), "个人信息");
			break;

		case R.id.btn_tenant:
			mNav.closeLeftSide();
			FragmentFactory.addContentFragment(getActivity(), new TenantInformationFragment(), "商户信息");
			break;

		case R.id.btn_changepw:
			mNav.closeLeftSide();
			FragmentFactory.addContentFragment(getActivity(), new ChangeUserPasswordFragment(), "修改密码");
			break;

		case R.id.btn_phone:

			mNav.closeLeftSide();
			// The phone is treated as unbound when the value is null, empty, or the literal text
			// "null"; for example "" or "null" opens BoundPhoneFragment, while a real number opens
			// UnBoundPhoneFragment.
			String bindMobile = MyResManager.getInstance().userInformation.getBindMobile();
			if (bindMobile == null || bindMobile.length() == 0 || "null".equals(bindMobile)) {
				FragmentFactory.addContentFragment(getActivity(), new BoundPhoneFragment(), "绑定手机");
			} else {
				FragmentFactory.addContentFragment(getActivity(), new UnBoundPhoneFragment(), "解绑手机");
			}
			break;
		// Selecting tab1 first makes sure the product page is stacked over the home tab whatever
		// tab was active.
		case R.id.btn_product:// 购买产品，在首页之上打开
			mNav.closeLeftSide();
			((RadioGroup) getActivity().findViewById(R.id.rg_tab)).check(R.id.tab1);
			FragmentFactory.addContentFragment(getActivity(), new ProductMenuFragment(), "购买产品");
			break;
		case R.id.btn_branch:// 门店管理，在首页之上打开
			mNav.closeLeftSide();
			((RadioGroup) getActivity().findViewById(R.id.rg_tab)).check(R.id.tab1);
			FragmentFactory.addContentFragment(getActivity(), new BranchListFragment(), "门店管理");
			break;
		case R.id.btn_card:// 储值卡核销扫码
			mNav.closeLeftSide();
			startActivity(new Intent(getActivity(), CaptureActivity.class));
			break;
		case R.id.btn_update:
			// Starts the update check through WebOper; this class does not use any result.
			new WebOper().checkIsNeededUpdate2("aerp");
			break;

		case R.id.btn_logout:
			// Logout runs in order: reset the singleton, start LoginActivity, then clear the
			// session token and cached table, area and goods lists.
			MyResManager.invalidate();
			Activity activity = getActivity();

			Intent intent4 = new Intent(activity, LoginActivity.class);
			startActivity(intent4);

			// Clears values on whatever instance getInstance returns after the reset above.
			MyResManager.getInstance().token = "";
			MyResManager.getInstance().tableAreaList.clear();
			MyResManager.getInstance().tableDataList.clear();
			MyResManager.getInstance().goodsCategoryList.clear();
			MyResManager.getInstance().goodsList.clear();
			getActivity().finish();
			// The activity is unregistered from EventBus so it stops getting events after logout.
			EventBusUtil.unRegisterEventBus(getActivity());

			// 清除表
			DBOper.deleteAllUserInformations(getActivity());

			// 注销推送
			JPushInterface.setAlias(activity.getApplicationContext(), "null@null", null);
			// 清除资源的值
			// 清除权限的值
			DatabaseUtils.delete(activity, "system_resource", null, null);
			// Clears the permission table the same way as the resource table above.
			DatabaseUtils.delete(activity, "system_operate", null, null);

			// The activity was stored in a local before the first finish, so these later calls
			// still have a reference to it.
			activity.finish();
			break;
		}
	}

	/**
	 * Changes only the first right button. Hiding it also removes its listener, so no earlier
	 * page's action stays attached. An icon id of 0 keeps the current background; for example
	 * setRightButton(true, l, 0) shows the last icon the button had.
	 */
	public void setRightButton(boolean visible1, OnClickListener listener, int pic1_id) {
		if (visible1) {
			btn_right1.setVisibility(View.VISIBLE);
			btn_right1.setOnClickListener(listener);
			if (pic1_id != 0) {
				btn_right1.setBackgroundResource(pic1_id);
			}
		} else {
			btn_right1.setVisibility(View.INVISIBLE);
			btn_right1.setOnClickListener(null);
		}
	}

	/**
	 * Sets each right button on its own with the same rules as the three-argument form. Calling it
	 * with (false, false, null, null, 0, 0) hides both and clears both listeners.
	 */
	public void setRightButton(boolean visible1, boolean visible2, OnClickListener listener1, OnClickListener listener2,
			int pic1_id, int pic2_id) {
		if (visible1) {
			btn_right1.setVisibility(View.VISIBLE);
			btn_right1.setOnClickListener(listener1);
			if (pic1_id != 0) {
				btn_right1.setBackgroundResource(pic1_id);
			}
		} else {
			btn_right1.setVisibility(View.INVISIBLE);
			btn_right1.setOnClickListener(null);
		}
		if (visible2) {
			btn_right2.setVisibility(View.VISIBLE);
			btn_right2.setOnClickListener(listener2);
			if (pic2_id != 0) {
				btn_right2.setBackgroundResource(pic2_id);
			}
		} else {
			btn_right2.setVisibility(View.INVISIBLE);
			btn_right2.setOnClickListener(null);
		}

	}

	// 初始化左抽屉页
	public void initLeftMenu(View view) {
		// 个人信息按钮
		Button userInformation = (Button) view.findViewById(R.id.btn_user);
		// Each drawer button routes to the fragment-wide onClick, which tells them apart by view
		// id.
		userInformation.setOnClickListener(this);

		Button btn_tenant = (Button) view.findViewById(R.id.btn_tenant);

		ImageView btn_tenant1 = (ImageView) view.findViewById(R.id.btn_tenant1);
		ImageView btn_tenant2 = (ImageView) view.findViewById(R.id.btn_tenant2);
		// The branch type is compared as a string, so a null value falls through to the else
		// branch and the tenant entry stays enabled.
		String branchType = MyResManager.getInstance().userInformation.getBranchType();

		// 门店类型为5或6时隐藏商户信息入口
		if ("5".equals(branchType) || "6".equals(branchType)) {
			// For branch type "5" or "6" the tenant button and both of its images are removed from
			// the layout and never get a listener.
			btn_tenant.setVisibility(View.GONE);
			btn_tenant1.setVisibility(View.GONE);
			btn_tenant2.setVisibility(View.GONE);
		} else {
			btn_tenant.setOnClickListener(this);
		}

		Button btn_changepw = (Button) view.findViewById(R.id.btn_changepw);
		btn_changepw.setOnClickListener(this);

		Button btn_boundPhone = (Button) view.findViewById(R.id.btn_phone);
		btn_boundPhone.setOnClickListener(this);

		Button btn_logout = (Button) view.findViewById(R.id.btn_logout);
		btn_logout.setOnClickListener(this);

		Button btn_update = (Button) view.findViewById(R.id.btn_update);
		btn_update.setOnClickListener(this);
		view.findViewById(R.id.btn_product).setOnClickListener(this);
		view.findViewById(R.id.btn_branch).setOnClickListener(this);
		view.findViewById(R.id.btn_card).setOnClickListener(this);

		TextView app_version = (TextView) view.findViewById(R.id.app_version_info);
		app_version.setText("v1.33.4");
	}

	public void setTenantCodeAndTenantName() {
		// Reads views from the drawer, so both onCreateView and MyResManager's
		// remoteTenantInformation must be set before this runs.
		TextView tv_tenant_code = (TextView) mNav.findViewById(R.id.tv_tenant_code);
		tv_tenant_code.setText(MyResManager.getInstance().remoteTenantInformation.getCode());
		TextView tv_tenant_name = (TextView) mNav.findViewById(R.id.tv_tenant_name);
		// A branch type of 0 shows the tenant name; any other value shows the branch name instead.
		if (MyResManager.getInstance().remoteTenantInformation.getBranchType() == 0) {
			tv_tenant_name.setText(MyResManager.getInstance().remoteTenantInformation.getName());
		} else {
			tv_tenant_name.setText(MyResManager.getInstance().remoteTenantInformation.getBranchName());
		}
	}

	private Fragment getContentFragment() {
		// Goes through the activity kept in MyResManager. findFragmentById gives the most recently
		// added fragment in the container, which is why pages stacked with add() are found before
		// the ones under them.
		return MyResManager.getInstance().mainActivity.getFragmentManager().findFragmentById(R.id.id_fragment_main);
	}

	// 设置title 以及返回按钮
	public void setTitleAndLeftButton(String title, int buttonState) {
		// The try/catch means a call made before onCreateView has bound the views only logs the
		// exception instead of crashing the caller.
		try {
			// 设置中心Title
			mainTitle.setText(title);
			// 设置左侧按钮，传过来中央标题和左侧按钮的类型
			if (buttonState == 0) {
				btn_left.setBackgroundResource(R.drawable.img_personalcenter);
			} else {
				btn_left.setBackgroundResource(R.drawable.img_return);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onEventMainThread(EventEntity event) {
		if (event != null && event.getEventType() == EVENT_TYPE.BACK_TO_PACKAGEADDMAIN) {
		}
	}

	public void removeAllContentFragment(String newTitle, int newButtonType) {
		// POP_BACK_STACK_INCLUSIVE pops the entry named "main" along with every entry above it,
		// and only then is the title set for the page that is revealed.
		getActivity().getFragmentManager().popBackStack("main", FragmentManager.POP_BACK_STACK_INCLUSIVE);
		setTitleAndLeftButton(newTitle, newButtonType);
	}
}
