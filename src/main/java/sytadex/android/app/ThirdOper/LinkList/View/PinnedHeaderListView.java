/*
 * Draws a pinned copy of the current section's header on top of the list after the rows are drawn.
 * The list does this only when the adapter implements the nested interface and at least one row is
 * visible; otherwise it draws as a plain ListView. On every draw the header is fetched for the
 * section of the first visible row. It is then measured and laid out by hand, because it is never
 * added as a child.
 */
package sytadex.android.app.ThirdOper.LinkList.View;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView that keeps the header of the section at its top drawn over the rows; the next header
 * pushes it up as it arrives.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedSectionedHeaderAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);
    }

    /**
     * Kept between draws only so it can be handed back to the adapter as convertView; it is not a
     * child of the list.
     */
    View header;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!(getAdapter() instanceof PinnedSectionedHeaderAdapter) || getChildCount() == 0) {
            return;
        }
        PinnedSectionedHeaderAdapter adapter = (PinnedSectionedHeaderAdapter) getAdapter();
        int first = getFirstVisiblePosition();
        header = adapter.getSectionHeaderView(adapter.getSectionForPosition(first), header, this);
        header.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        int offset = 0;
        // Starts at 1 because child 0 is the first visible row, whose section is already pinned;
        // the first later header found sets how far the pinned one is pushed up.
        for (int i = 1; i < getChildCount(); i++) {
            if (adapter.isSectionHeader(first + i)) {
                // Example: with a 40 px header and the next header's top 25 px below the padding,
                // 25 - 40 gives -15, so the pinned header slides 15 px up; a header more than 40
                // px away gives a positive value that min clamps to 0.
                offset = Math.min(0, getChildAt(i).getTop() - getPaddingTop() - header.getMeasuredHeight());
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        header.draw(canvas);
        canvas.restore();
    }
}
