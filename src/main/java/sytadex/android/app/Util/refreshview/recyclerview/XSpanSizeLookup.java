/*
 * Grid span lookup: positions the adapter reports as header or footer span mSpanSize columns, and
 * every other position spans one.
 */
package sytadex.android.app.Util.refreshview.recyclerview;

import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager中Header或Footer的占位方法
 */
public class XSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{
    private BaseRecyclerAdapter adapter;
    //最大的SpanSize
    private int mSpanSize = 1;

    public XSpanSizeLookup(BaseRecyclerAdapter adapter,int spanSize) {
        this.adapter = adapter;
        this.mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        //判断当前是否是Header或者Footer,是则占满列数
        boolean isWidth = adapter.isFooter(position) || adapter.isHeader(position);
        // With spanSize 3, a header fills a whole row of 3 columns, while ordinary items sit three
        // to a row.
        return isWidth ? mSpanSize : 1;
    }
}
