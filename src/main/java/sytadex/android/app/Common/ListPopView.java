/*
 * Wraps a caller-supplied content view in a PopupWindow that lists titles. The constructor finds
 * the ListView inside contentView, setListViewOnItemListener attaches the click handler and
 * returns this for chaining, show builds the adapter and window and places it, and hiddle
 * dismisses the last window shown.
 */
package sytadex.android.app.Common;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import sytadex.android.app.Adapter.TitlePopViewListAdapter;
import sytadex.android.app.R;

public class ListPopView {


    private View contentView;
    private PopupWindow menuWindow;

    private int x;
    private int y;

    private Activity context;
    private List<String> titles;
    private ListView listView;

    /**
     * context must be an Activity whose layout has a view with id id_main, because show anchors
     * the popup to it.
     */
    public ListPopView(View contentView,Activity context,int x,int y,List<String> titles){
        this.contentView = contentView;
        this.context = context;
        this.x = x;
        this.y = y;
        this.titles = titles;
        listView = (ListView)contentView.findViewById(R.id.listView);
    }

    public ListPopView setListViewOnItemListener(AdapterView.OnItemClickListener onItemListener){
        listView.setOnItemClickListener(onItemListener);
        return this;
    }


    /**
     * Each call creates a new wrap-content PopupWindow and overwrites menuWindow, so hiddle only
     * dismisses the latest one. It is shown with Gravity TOP|RIGHT at offsets x and y in the
     * window holding id_main.
     */
    public void show(){

            //实例化标题列表适配器
            TitlePopViewListAdapter adapter = new TitlePopViewListAdapter((Activity) this.context, this.titles);
            //给标题列表设置适配器
            listView.setAdapter(adapter);
            //计算显示区域
            int i = (this.titles.size() + 1) * 45 + 90;
            //创建了一个PopupWindow对象
            menuWindow = new PopupWindow(contentView,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            //设置动画效果
            try {
                // A failure to apply the animation style is printed, and the popup is still shown
                // without it.
                menuWindow.setAnimationStyle(R.style.Animation_AppCompat_DropDownUp);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //设置可获取焦点
            menuWindow.setFocusable(true);
            //设置外部不可触摸
            menuWindow.setOutsideTouchable(false);
            //刷新状态
            menuWindow.update();
            menuWindow.setBackgroundDrawable(new BitmapDrawable());


            //显示窗口

            menuWindow.showAtLocation((View) ((Activity) this.context).findViewById(R.id.id_main),
                    Gravity.TOP|Gravity.RIGHT, x, y);
    }

    public void hiddle(){
        if (menuWindow != null) {
            menuWindow.dismiss();
        }
    }

}
