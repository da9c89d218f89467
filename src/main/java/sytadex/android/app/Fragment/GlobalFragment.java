/*
 * Builds the home screen: a three-page banner of sales figures above a grid of menu tiles read
 * from the local database. onCreateView registers for bus events, then calls banner() and
 * gridView(). banner() sets up the image loader and the pager. When privilege code 8059 is
 * present, it also requests the sales reports and starts a three-second auto-scroll. gridView()
 * loads the tiles and wires drag reordering and clicks. Report replies reach onEventMainThread,
 * which writes figures into adList; the pager's page-change listener reads the same list to fill
 * the text views, and a drag rewrites changed tile positions in the standard_edition_menu table.
 */
package sytadex.android.app.Fragment;

import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Activity.CustomMenuActivity;
import sytadex.android.app.Adapter.RecycleViewAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.AdDomain;
import sytadex.android.app.Entity.BusinessReport;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.StandardEditionMenu;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.DatabaseUtils;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.Util.GsonUtils;
import sytadex.android.app.Util.StringUtil;
import sytadex.android.app.WebService.WebOper;

/**
 * The banner and grid are rebuilt on each onCreateView. adList survives view recreation because
 * initAdData only builds it when it is null.
 */
public class GlobalFragment extends BaseFragment {

    private ViewPager adViewPager;
    private ImageLoader mImageLoader;
    // 切换页卡
    private List<AdDomain> adList;
    /**
     * Set in banner(). The placeholder image depends on privilege 8059, and addDynamicView passes
     * these options to every image load.
     */
    private DisplayImageOptions options;
    private List<ImageView> imageViews;
    /**
     * The layout provides five indicator dots. addDynamicView reveals one per adList entry, so
     * adList can hold at most five items.
     */
    private View dot0, dot1, dot2, dot3, dot4;
    /**
     * 放圆点的View的list
     */
    private List<View> dotList;
    /**
     * Page index shared by ScrollTask on the executor thread and onPageSelected on the main
     * thread; the handler reads it when it moves the pager.
     */
    private int currentItem = 0;
    private TextView tv_yye, tv_kds, tv_kdj, tv_title_yye, tv_title_kds, tv_title_kdj;
    private List<View> dots;
    /**
     * Created only by startAd, which banner() calls only when privilege 8059 is present, so it
     * stays null otherwise.
     */
    private ScheduledExecutorService scheduledExecutorService;

    private RecyclerView rv = null;
    /**
     * Tiles in display order, with the add tile last. The adapter is built with this object, and
     * initData clears and refills it rather than replacing it.
     */
    private List<StandardEditionMenu> list = null;
    private RecycleViewAdapter adapter;
    /**
     * Set by onItemLongClick and returned by isLongPressDragEnabled, so a long press on the add
     * tile does not start a drag.
     */
    private boolean isCanMove;
    /**
     * Business key of the current user, filled by initData and used both in the menu query and in
     * every position update.
     */
    private String business = "";
    /**
     * Bound to the looper of the thread that constructs the fragment. ScrollTask posts an empty
     * message here because the pager must be changed on the UI thread, not the executor thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            adViewPager.setCurrentItem(currentItem);
        }
    };
    /**
     * Privilege codes of the current user. Code 8059 switches the banner to report figures with
     * auto-scroll and decides what onStop and onDestroyView release.
     */
    List<Integer> tabSystemPrivileges;
    private View mainView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration comes before banner() so that the report replies requested there reach
        // onEventMainThread.
        EventBusUtil.registerEventBus(this);
        // An empty list is used when none are loaded, so each later contains(8059) check returns
        // false instead of failing on null.
        tabSystemPrivileges = MyResManager.getInstance().tabSystemPrivileges != null ? MyResManager.getInstance().tabSystemPrivileges : new ArrayList<Integer>();
        mainView = inflater.inflate(R.layout.fragment_main, container, false);
        banner(mainView);
        gridView(mainView);
        return mainView;
    }

    /**
     * Binds the RecyclerView to a three-column grid over list; initData must have run first so the
     * adapter holds the loaded tiles.
     */
    RecyclerView initRv(View view) {
        rv = null;
        adapter = null;
        rv = (RecyclerView) view.findViewById(R.id.rv);
        rv.addItemDecoration(new SpaceItemDecoration(1));
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new RecycleViewAdapter(list);
        rv.setAdapter(adapter);
        return rv;
    }

    /**
     * Loads the tiles, builds the grid, then adds an ItemTouchHelper for drag reordering and sets
     * the click handlers. The helper is attached last, after the adapter exists.
     */
    void gridView(final View view) {
        initData();
        initRv(view);

        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            //允许上下左右滑动
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Swipe flags are zero, so ItemTouchHelper offers dragging only and no swipe
                // gesture.
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                // Read before the swap: oriPosition is the dragged tile's index and position the
                // index of the tile it is dropped over.
                final int oriPosition = rv.getChildAdapterPosition(viewHolder.itemView);
                final int position = rv.getChildAdapterPosition(target.itemView);
                //最后一个不参与拖动
                if (position == list.size() - 1) {
                    // Refusing a drop onto the last index keeps the add tile at the end of the
                    // list.
                    return false;
                }

                // The list and the adapter change together, so the grid shows the swap at once.
                Collections.swap(list, viewHolder.getAdapterPosition(), target.getAdapterPosition());
                adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());

                //保存最新位置
                List<ContentValues> changeArray = new ArrayList();

                // Renumbers stored positions to match the move, assuming each tile's stored
                // position equals its grid index. Dragging from 2 to 4 sets the dragged tile to 4
                // and shifts the tiles at 3 and 4 down to 2 and 3. Dragging from 4 to 1 sets it to
                // 1 and shifts the tiles at 1, 2 and 3 up to 2, 3 and 4. Tiles outside the range
                // are neither changed nor written.
                for (StandardEditionMenu standardEditionMenu : list) {

                    if (standardEditionMenu.getPosition() == oriPosition) {
                        standardEditionMenu.setPosition(position);

                        ContentValues contentValue = new ContentValues();
                        contentValue.put("menu_name", standardEditionMenu.getMenuName());
                        contentValue.put("position", standardEditionMenu.getPosition());
                        changeArray.add(contentValue);
                    } else {

                        if (oriPosition < position) {
                            if (standardEditionMenu.getPosition() <= position && standardEditionMenu.getPosition() > oriPosition) {
                                standardEditionMenu.setPosition(standardEditionMenu.getPosition() - 1);

                                ContentValues contentValue = new ContentValues();
                                contentValue.put("menu_name", standardEditionMenu.getMenuName());
                                contentValue.put("position", standardEditionMenu.getPosition());
                                changeArray.add(contentValue);
                            }
                        } else {
                            if (standardEditionMenu.getPosition() >= position && standardEditionMenu.getPosition() < oriPosition) {
                                standardEditionMenu.setPosition(standardEditionMenu.getPosition() + 1);

                                ContentValues contentValue = new ContentValues();
                                contentValue.put("menu_name", standardEditionMenu.getMenuName());
                                contentValue.put("position", standardEditionMenu.getPosition());
                                changeArray.add(contentValue);
                            }
                        }
                    }
                }

                // Each changed row is written back, keyed by menu name and business, so the new
                // order is there when initData next reads it. Reflection errors from DatabaseUtils
                // are printed and the loop moves on to the next row.
                for (ContentValues contentValue : changeArray) {
                    String menu_name = (String) contentValue.get("menu_name");
                    try {
                        DatabaseUtils.update(getActivity(), "standard_edition_menu", contentValue, "menu_name = ? and business = ?",
                                new String[]{menu_name, business});
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    }
                }

                // The list and adapter are already updated above, so returning false only keeps
                // ItemTouchHelper from calling onMoved.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                list.remove(viewHolder.getAdapterPosition());
                adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Returns the flag last set by onItemLongClick, which is false for the add tile.
                return isCanMove;
            }
        });
        adapter.setOnItemClickListener(new RecycleViewAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view) {

                // Maps the clicked view back to its index in list; the last index always holds the
                // add tile.
                int position = rv.getChildAdapterPosition(view);
                StandardEditionMenu standardEditionMenu = list.get(position);
                if (position == list.size() - 1) {
                    // Request code 10086 is matched in onActivityResult, which reloads the tiles
                    // when the custom menu screen returns.
                    Intent intent = new Intent(getActivity(), CustomMenuActivity.class);
                    startActivityForResult(intent, 10086);
                } else if (standardEditionMenu.getMenuName().equals("POS管理")) {
                    // The POS tile stays inside this activity. PosManagerFragment is added over
                    // the main container, the title fragment shows its name with a left button,
                    // and the shared bottom bar is hidden.
                    getActivity().getFragmentManager().beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .add(R.id.id_fragment_main, new PosManagerFragment())
                            .commit();
                    MainTitleFragment mainTitleFragment = (MainTitleFragment) getActivity().getFragmentManager().findFragmentById(R.id.id_fragment_title);
                    if (mainTitleFragment != null) {
                        mainTitleFragment.setTitleAndLeftButton("POS管理", 1);
                    }
                    MyResManager.getInstance().bottomLL.setVisibility(View.INVISIBLE);
                } else {
                    Intent intent = new Intent();
                    // Any other tile launches the activity class name stored in its database row.
                    intent.setClassName(getActivity(), standardEditionMenu.getActivityClassName());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view) {
                // Only records whether the pressed tile may be dragged; the drag itself is started
                // by ItemTouchHelper.
                int position = rv.getChildAdapterPosition(view);
                if (position == list.size() - 1) {
                    isCanMove = false;
                } else {
                    isCanMove = true;
                }
            }
        });

        helper.attachToRecyclerView(rv);


    }

    /**
     * Reads the business and branch type of the current user and queries the checked menu rows for
     * them. It then appends the add tile and sorts everything by position into list. If the query
     * throws, only the add tile remains.
     */
    private void initData() {

        business = MyResManager.getInstance().userInformation.getBusiness();

        String branchType = MyResManager.getInstance().userInformation.getBranchType();

        if (this.list == null) this.list = new ArrayList();

        this.list.clear();

        List<StandardEditionMenu> sem = new ArrayList<StandardEditionMenu>();
        try {
            String sql = null;
            // Branch types 5 and 6 select rows with that branchType; any other value selects rows
            // with an empty branchType. The inner join keeps only rows whose operate_id has a
            // matching system_operate entry.
            if ("5".equals(branchType)) {
                sql = "SELECT standard_edition_menu.* FROM standard_edition_menu INNER JOIN system_operate ON standard_edition_menu.operate_id = system_operate.id " +
                        "WHERE standard_edition_menu.branchType=5 AND standard_edition_menu.business = ? AND standard_edition_menu.checked = ?";
            } else if ("6".equals(branchType)) {
                sql = "SELECT standard_edition_menu.* FROM standard_edition_menu INNER JOIN system_operate ON standard_edition_menu.operate_id = system_operate.id " +
                        "WHERE standard_edition_menu.branchType=6 AND standard_edition_menu.business = ? AND standard_edition_menu.checked = ?";
            } else {
                sql = "SELECT standard_edition_menu.* FROM standard_edition_menu INNER JOIN system_operate ON standard_edition_menu.operate_id = system_operate.id " +
                        "WHERE standard_edition_menu.branchType='' AND standard_edition_menu.business = ? AND standard_edition_menu.checked = ?";
            }

            // The parameters bind business and checked = '1', so unchecked tiles are left out of
            // the grid.
            sem = DatabaseUtils.executeQuery(getActivity(), StandardEditionMenu.class, sql,
                    new String[]{business, "1"});

        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        //最后添加自定义
        sem.add(new StandardEditionMenu("添 加", "", true, "", R.drawable.img_add, 100));
        // The add tile is appended with position 100 before sorting. Because the sort is stable,
        // it ends last as long as every stored position is at most 100; with stored positions 0 to
        // 7 it lands at index 8.
        Collections.sort(sem, new order());

        this.list.addAll(sem);

    }

    /**
     * Without privilege 8059, the banner uses the no_right_image2 placeholder, sends no requests
     * and does not auto-scroll. With it, a report request is sent by appVersion ('1' starts with
     * today's report, '2' asks for the summary), the top_banner_android placeholder is used, and
     * auto-scroll starts.
     */
    void banner(final View view) {
        //监听权限
        if (!(tabSystemPrivileges.contains(8059))) {
            // 使用开源框架 去处理图片
            initImageLoader();
            // 初始化数据
            mImageLoader = ImageLoader.getInstance();
            // RGB_565 stores two bytes per pixel instead of four, and EXACTLY scales each image
            // down to the target view size.
            options = new DisplayImageOptions.Builder().showStubImage(R.drawable.no_right_image2)
                    .showImageForEmptyUri(R.drawable.no_right_image2)
                    .showImageOnFail(R.drawable.no_right_image2).cacheInMemory(true).cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
            initAdData(view);
        } else {
            String appVersion = MyResManager.getInstance().userInformation.getAppVersion();
            if ("1".equals(appVersion)) {
                // The reply arrives as a GET_BUSINESS_REPORT_TODAY event, whose handler then
                // chains the yesterday and last-seven-days requests.
                new WebOper().GetBusiinessReportToday(); //今天的营业额

            } else if ("2".equals(appVersion)) {
                // The reply arrives as a GET_BUSINESS_SUMREPORT event carrying all three periods
                // at once.
                new WebOper().getBusinessSumReport();
            }
            // 使用开源框架 去处理图片
            initImageLoader();
            // 初始化数据
            mImageLoader = ImageLoader.getInstance();
            options = new DisplayImageOptions.Builder().showStubImage(R.drawable.top_banner_android)
                    .showImageForEmptyUri(R.drawable.top_banner_android)
                    .showImageOnFail(R.drawable.top_banner_android).cacheInMemory(true).cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();

            initAdData(view);
            // Auto-scroll starts only in this branch, so only users with privilege 8059 get an
            // executor.
            startAd();
        }
    }


    /**
     * Configures the shared ImageLoader singleton. It uses a 12 MB LRU memory cache (12 * 1024 *
     * 1024 = 12,582,912 bytes) and a disc cache in the app's own cache directory. Worker threads
     * run at NORM_PRIORITY - 2 = 3, and LIFO order makes the newest requests load first.
     */
    private void initImageLoader() { // 加载网络图片实例化
        File cacheDir = StorageUtils.getOwnCacheDirectory(
                getActivity().getApplicationContext(), "");// 获取到缓存的目录地址

        @SuppressWarnings("deprecation")
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getActivity())
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(
                        new LruMemoryCache(12 * 1024 * 1024))
                .memoryCacheSize(12 * 1024 * 1024)
                .discCacheSize(32 * 1024 * 1024).discCacheFileCount(100)// 缓存一百张图片
                .discCache(new UnlimitedDiscCache(cacheDir))
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * adList is built only when null, so figures that onEventMainThread wrote earlier are kept.
     * The image views and dot lists are rebuilt for the new view each time.
     */
    private void initAdData(final View view) {
        if (adList == null) {
            adList = getBannerAd();
        }
        imageViews = new ArrayList<>();
        // 实例化小圆点的View
        dots = new ArrayList<>();
        dotList = new ArrayList<>();

        dot0 = view.findViewById(R.id.v_dot0);
        dot1 = view.findViewById(R.id.v_dot1);
        dot2 = view.findViewById(R.id.v_dot2);
        dot3 = view.findViewById(R.id.v_dot3);
        dot4 = view.findViewById(R.id.v_dot4);
        // 将小圆点放入到数组中
        dots.add(dot0);
        dots.add(dot1);
        dots.add(dot2);
        dots.add(dot3);
        dots.add(dot4);

        tv_yye = (TextView) view.findViewById(R.id.tv_yye);
        tv_kds = (TextView) view.findViewById(R.id.tv_kds);
        tv_kdj = (TextView) view.findViewById(R.id.tv_kdj);
        tv_title_yye = (TextView) view.findViewById(R.id.tv_title_yye);
        tv_title_kds = (TextView) view.findViewById(R.id.tv_title_kds);
        tv_title_kdj = (TextView) view.findViewById(R.id.tv_title_kdj);
        adViewPager = (ViewPager) view.findViewById(R.id.vp);
        // MyAdapter reads adList and imageViews; imageViews is filled by addDynamicView at the end
        // of this method.
        adViewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
        // 设置一个监听器，当ViewPager中的页面改变时调用
        adViewPager.setOnPageChangeListener(new MyPageChangeListener());
        adViewPager.setEnabled(false);
        addDynamicView();
    }


    // 添加动态视图
    private void addDynamicView() {
        // 动态添加图片和下面指示的圆点

        for (int i = 0; i < adList.size(); i++) {
            // One ImageView per adList entry, in the same order, so page i shows imageViews.get(i)
            // and lights dots.get(i). The placeholder resource is set first, and ImageLoader may
            // replace it later.
            ImageView imageView = new ImageView(getActivity());

            // Users without the privilege get CENTER_INSIDE, which shows the whole image. Users
            // with it get CENTER_CROP, which fills the banner.
            if (!tabSystemPrivileges.contains(8059)) {
                imageView.setImageResource(R.drawable.no_right_image2);
                mImageLoader.displayImage(adList.get(i).getImgUrl(), imageView, options);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                imageView.setImageResource(R.drawable.top_banner_android);
                mImageLoader.displayImage(adList.get(i).getImgUrl(), imageView, options);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            imageViews.add(imageView);
            // Reveals the matching indicator dot; a sixth entry would fail here because only five
            // dots exist.
            dots.get(i).setVisibility(View.VISIBLE);
            dotList.add(dots.get(i));
        }

    }

    /**
     * Schedules ScrollTask on a new single thread: first run after 1 second, then every 3 seconds.
     * Each call makes a new executor, which onStart relies on after onStop has shut the old one
     * down.
     */
    private void startAd() {
        scheduledExecutorService = Executors
                .newSingleThreadScheduledExecutor();
        // 当Activity显示出来后，每三秒钟切换一次图片显示
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 3,
                TimeUnit.SECONDS);
    }

    /**
     * Advances the page on the executor thread and leaves the pager change itself to the handler.
     */
    private class ScrollTask implements Runnable {

        public void run() {
            synchronized (adViewPager) {
                // Wraps around the pages: with three images the index goes 0, 1, 2, 0.
                // onPageSelected also writes currentItem, so a manual swipe changes where the next
                // step starts.
                currentItem = (currentItem + 1) % imageViews.size();
                handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
            }
        }
    }

    /**
     * On the first start this check fails: the executor is null without privilege 8059 and still
     * running with it.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Back from another screen: onStop shut the banner down, so it starts again.
        if (scheduledExecutorService != null && scheduledExecutorService.isShutdown()) {
            EventBusUtil.registerEventBus(this);
            startAd();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only the privileged set-up has an executor to stop. Without the privilege, the bus
        // registration is kept until onDestroyView.
        if (tabSystemPrivileges.contains(8059)) {
            EventBusUtil.unRegisterEventBus(this);
            scheduledExecutorService.shutdown();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Users with privilege 8059 were already unregistered in onStop, so only the other case is
        // handled here.
        if (!tabSystemPrivileges.contains(8059)) {
            EventBusUtil.unRegisterEventBus(this);
        }
    }

    /**
     * 适配器 在这个适配器中 处理对Item页面的缓存 回收内存
     */
    private class MyAdapter extends PagerAdapter {

        // 获取要滑动的控件的数量，在这里我们以滑动的广告栏为例，那么这里就应该是展示的广告图片的ImageView数量
        @Override
        public int getCount() {
            // The page count follows adList, which matches imageViews in size once addDynamicView
            // has run.
            return adList.size();
        }

        /**
         * 来判断显示的是否是同一张图片，这里我们将两个参数相比较返回即可
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return arg0 == arg1;
        }

        /**
         * 当要显示的图片可以进行缓存的时候，会调用这个方法进行显示图片的初始化，我们将要显示的ImageView加入到ViewGroup中，
         * 然后作为返回值返回即可
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Pages reuse the prebuilt ImageView for each index instead of creating one.
            // destroyItem detaches it when the page leaves, so it can be added again when the page
            // returns.
            ImageView iv = imageViews.get(position);
            container.addView(iv);
            final AdDomain ad = adList.get(position);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return iv;
        }

        /**
         * 移除不再显示的页面
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView((View) arg2);
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so restoreState has nothing to read back.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

    }

    // 监听ViewPager滚动状态的监听器
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Index of the dot now highlighted; it starts at 0 to match the first page.
         */
        private int oldPosition = 0;

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Runs on every page change, whether from ScrollTask through the handler or from a swipe.
         * It is the only place figures reach the text views, so values written by
         * onEventMainThread appear when their page is next selected.
         */
        public void onPageSelected(int position) {
            currentItem = position;
            AdDomain adDomain = adList.get(position);
            tv_title_kds.setText(adDomain.getTitle_kds());
            tv_title_yye.setText(adDomain.getTitle_yye());
            tv_title_kdj.setText(adDomain.getTitle_kdj());
            // Figures are kept as strings in AdDomain and pass through StringUtil.toTwoFloat
            // before display.
            tv_kds.setText(StringUtil.toTwoFloat(adDomain.getKds()));
            tv_yye.setText(StringUtil.toTwoFloat(adDomain.getYye()));
            tv_kdj.setText(StringUtil.toTwoFloat(adDomain.getKdj()));
            // Clears the old dot before lighting the new one; when both indexes are equal, the
            // focused state wins.
            dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
            dots.get(position).setBackgroundResource(R.drawable.dot_focused);
            oldPosition = position;
        }
    }

    /**
     * 轮播栏的默认数据
     */
    public static List<AdDomain> getBannerAd() {
        // Three default pages with empty figures and image URLs: index 0 is today, 1 the seven-day
        // period and 2 the 30-day period. onEventMainThread writes by these indexes, so their
        // order must hold.
        List<AdDomain> adl = new ArrayList<>();

        AdDomain a1 = new AdDomain();
        a1.setId("108078");
        a1.setYye("");
        a1.setKds("");
        a1.setKdj("");
        a1.setTitle_yye("今日营业额");
        a1.setTitle_kdj("今日客单价");
        a1.setTitle_kds("今日客单数");
        a1.setImgUrl("");
        a1.setAd(false);
        adl.add(a1);

        AdDomain a2 = new AdDomain();
        a2.setId("108078");
        a2.setYye("");
        a2.setKds("");
        a2.setKdj("");
        a2.setTitle_yye("七日营业额");
        a2.setTitle_kdj("七日客单价");
        a2.setTitle_kds("七日客单数");
        a2.setImgUrl("");
        a2.setAd(false);
        adl.add(a2);

        AdDomain a3 = new AdDomain();
        a3.setId("108078");
        a3.setYye("");
        a3.setKds("");
        a3.setKdj("");
        a3.setTitle_yye("30天的营业额");
        a3.setTitle_kdj("30天的客单价");
        a3.setTitle_kds("30天的客单数");
        a3.setImgUrl("");
        a3.setAd(false);
        adl.add(a3);

        return adl;
    }

    @Override
    public String initContent() {
        return "这是全站界面";
    }

    /**
     * Handles report replies on the main thread. For appVersion '1' the replies chain: today
     * triggers the yesterday request, and yesterday triggers the last-seven-days request. For
     * appVersion '2' one summary reply fills all three pages. Other event types fall through
     * untouched.
     */
    public void onEventMainThread(EventEntity eventEntity) {

        if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.GET_BUSINESS_REPORT_TODAY) {

            // For these three events the argument is a WebRequestResult whose content holds a JSON
            // object under the key data.
            WebRequestResult webRequestResult = (WebRequestResult) eventEntity.getArg();

            if (webRequestResult.isSuccess()) {
                try {
                    JSONObject dataJon = null;
                    String appVersion = MyResManager.getInstance().userInformation.getAppVersion();
                    if ("1".equals(appVersion)) {
                        dataJon = new JSONObject(webRequestResult.getContent()).getJSONObject("data");
                    } else if ("2".equals(appVersion)) {
                        dataJon = new JSONObject(webRequestResult.getContent()).getJSONObject("data");
                    }

                    Gson gson = new Gson();
                    BusinessReport businessReport = gson.fromJson(dataJon.toString(), BusinessReport.class);

                    // Today's report is also stored in MyResManager, outside this fragment.
                    MyResManager.getInstance().todayBusinessReport = businessReport;

                    // If adList is still null, the defaults are built here, and initAdData will
                    // keep them because it only builds the list when it is null.
                    if (adList == null) {
                        adList = getBannerAd();
                    }

                    if (adList != null && businessReport != null) {
                        // Page 0 keeps its default titles for today; only the three figures are
                        // replaced.
                        adList.get(0).setYye(String.valueOf(businessReport.getPosSaleAmount())); //今天的营业额
                        adList.get(0).setKdj(String.valueOf(businessReport.getAveragePrice())); //今天的客单价
                        adList.get(0).setKds(String.valueOf(businessReport.getPosSaleCount())); //今天的客单数
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("今日营业概况获取失败,原因:" + e.getMessage(), "好的", "");
                    dialog.show(getFragmentManager(), "");
                }


            } else {
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("今日营业概况获取失败,原因:" + webRequestResult.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }
            // Sent after both success and failure, so one failed report does not stop the next
            // request.
            new WebOper().GetBusiinessReportYestoday(); //昨天的营业额
        } else if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.GET_BUSINESS_REPORT_YESTODAY) {

            WebRequestResult webRequestResult = (WebRequestResult) eventEntity.getArg();
            if (webRequestResult.isSuccess()) {
                try {
                    JSONObject dataJon = null;
                    String appVersion = MyResManager.getInstance().userInformation.getAppVersion();
                    if ("1".equals(appVersion)) {
                        dataJon = new JSONObject(webRequestResult.getContent()).getJSONObject("data");
                    } else if ("2".equals(appVersion)) {
                        dataJon = new JSONObject(webRequestResult.getContent()).getJSONObject("data");
                    }

                    Gson gson = new Gson();
                    BusinessReport businessReport = gson.fromJson(dataJon.toString(), BusinessReport.class);

                    if (adList == null) {
                        adList = getBannerAd();
                    }

                    if (adList != null && businessReport != null) {
                        // Page 1 is relabelled from the seven-day default titles to yesterday's
                        // before its figures are set.
                        adList.get(1).setTitle_yye("昨日营业额");
                        adList.get(1).setTitle_kdj("昨日客单价");
                        adList.get(1).setTitle_kds("昨日客单数");
                        adList.get(1).setYye(String.valueOf(businessReport.getPosSaleAmount())); //昨天的营业额
                        adList.get(1).setKdj(String.valueOf(businessReport.getAveragePrice())); //昨天的客单价
                        adList.get(1).setKds(String.valueOf(businessReport.getPosSaleCount())); //昨天的客单数
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("昨日营业概况获取失败,原因:" + e.getMessage(), "好的", "");
                    dialog.show(getFragmentManager(), "");
                }
            } else {
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("昨日营业概况获取失败,原因:" + webRequestResult.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }
            new WebOper().GetBusiinessReportLast7();
        } else if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.GET_BUSINESS_REPORT_LAST7) {

            WebRequestResult webRequestResult = (WebRequestResult) eventEntity.getArg();
            if (webRequestResult.isSuccess()) {
                try {
                    JSONObject dataJon = null;
                    String appVersion = MyResManager.getInstance().userInformation.getAppVersion();
                    if ("1".equals(appVersion)) {
                        dataJon = new JSONObject(webRequestResult.getContent()).getJSONObject("data");
                    } else if ("2".equals(appVersion)) {
                        dataJon = new JSONObject(webRequestResult.getContent()).getJSONObject("data");
                    }
                    Gson gson = new Gson();
                    BusinessReport businessReport = gson.fromJson(dataJon.toString(), BusinessReport.class);

                    if (adList == null) {
                        adList = getBannerAd();
                    }

                    if (adList != null && businessReport != null) {
                        // Page 2 is relabelled from the 30-day default titles to the last seven
                        // days; this is the last step of the chain.
                        adList.get(2).setTitle_yye("近七天营业额");
                        adList.get(2).setTitle_kdj("近七天客单价");
                        adList.get(2).setTitle_kds("近七天客单数");
                        adList.get(2).setYye(String.valueOf(businessReport.getPosSaleAmount())); //近七天的营业额
                        adList.get(2).setKdj(String.valueOf(businessReport.getAveragePrice())); //近七天的客单价
                        adList.get(2).setKds(String.valueOf(businessReport.getPosSaleCount())); //近七天的客单数
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("近七天营业情况获取失败,原因:" + e.getMessage(), "好的", "");
                    dialog.show(getFragmentManager(), "");
                }

            } else {
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("近七天营业情况获取失败,原因:" + webRequestResult.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }
        } else if (eventEntity != null && eventEntity.getEventType() == EventEntity.EVENT_TYPE.GET_BUSINESS_SUMREPORT) {
            try {
                // The argument is either the string FAILURE or the summary JSONObject. A missing
                // period key or a wrong type lands in the catch below and shows the same network
                // dialog.
                if ("FAILURE".equals(eventEntity.getArg())) {
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("请检查网络设置", "好的", "");
                    dialog.show(getFragmentManager(), "");
                } else {
                    JSONObject businessSumReportData = (JSONObject) eventEntity.getArg();
                    if (adList == null) {
                        adList = getBannerAd();
                    }
                    //今天的营业额报表数据
                    BusinessReport todayBusinessReport = GsonUtils.jsonToObject(businessSumReportData.getJSONObject("today").toString(), BusinessReport.class);
                    MyResManager.getInstance().todayBusinessReport = todayBusinessReport;
                    AdDomain todayAdDomain = adList.get(0);
                    todayAdDomain.setYye(todayBusinessReport.getTotalAmount());
                    todayAdDomain.setKdj(todayBusinessReport.getAveragePrice());
                    todayAdDomain.setKds(todayBusinessReport.getTotalCount());

                    //七天前的营业额报表数据
                    BusinessReport sevenDaysAgoBusinessReport = GsonUtils.jsonToObject(businessSumReportData.getJSONObject("sevenDaysAgo").toString(), BusinessReport.class);
                    AdDomain sevenDaysAgoAdDomain = adList.get(1);
                    sevenDaysAgoAdDomain.setYye(sevenDaysAgoBusinessReport.getTotalAmount());
                    sevenDaysAgoAdDomain.setKdj(sevenDaysAgoBusinessReport.getAveragePrice());
                    sevenDaysAgoAdDomain.setKds(sevenDaysAgoBusinessReport.getTotalCount());

                    //三十天前的营业额报表数据
                    BusinessReport thirtyDaysAgoBusinessReport = GsonUtils.jsonToObject(businessSumReportData.getJSONObject("thirtyDaysAgo").toString(), BusinessReport.class);
                    AdDomain thirtyDaysAgoAdDomain = adList.get(2);
                    thirtyDaysAgoAdDomain.setYye(thirtyDaysAgoBusinessReport.getTotalAmount());
                    thirtyDaysAgoAdDomain.setKdj(thirtyDaysAgoBusinessReport.getAveragePrice());
                    thirtyDaysAgoAdDomain.setKds(thirtyDaysAgoBusinessReport.getTotalCount());
                }
            } catch (Exception e) {
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("请检查网络设置", "好的", "");
                dialog.show(getFragmentManager(), "");
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code triggers the reload. initData refills the adapter's list in place, so
        // notifyDataSetChanged is enough to redraw the grid.
        if (requestCode == 10086) { //重新加载菜单
            initData();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    class order implements Comparator<StandardEditionMenu> {

        @Override
        public int compare(StandardEditionMenu lhs, StandardEditionMenu rhs) {
            // Sorts ascending by position: comparing 3 with 100 gives -97, so the add tile follows
            // the stored tiles.
            return lhs.getPosition() - rhs.getPosition();
        }
    }
}
