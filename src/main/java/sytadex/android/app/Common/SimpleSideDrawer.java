/*
 * Built once per activity with a fixed side, given its panel layout by one of the set methods,
 * then opened and closed through toggle and close. Each left and right method pair does the same
 * thing; only the side chosen in the constructor decides the edge. Opening brings the drawer to
 * the front and slides the panel in; closing hides the whole drawer at once.
 */
package sytadex.android.app.Common;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Side drawer laid over the activity's content: a dimmed backdrop (a tap on it closes the drawer)
 * and a panel that slides in from the left (side 0) or the right (side 1) edge.
 */
public class SimpleSideDrawer extends FrameLayout {
    /**
     * 0 means the left edge; any other value is treated as the right edge.
     */
    private final int side;
    private View behindView;

    public SimpleSideDrawer(Activity activity, int side) {
        super(activity);
        this.side = side;
        // Half-transparent black backdrop (alpha 0x80) over the whole content area.
        setBackgroundColor(0x80000000);
        setVisibility(GONE);
        // A tap outside the panel lands on the backdrop and closes the drawer.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLeftBehindContentView(int layoutId) {
        setBehindContentView(layoutId);
    }

    public void setRightBehindContentView(int layoutId) {
        setBehindContentView(layoutId);
    }

    private void setBehindContentView(int layoutId) {
        // attachToRoot is false, so the panel is added below with the drawer's own width and
        // gravity.
        behindView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        // Taps on the panel itself must not reach the backdrop.
        behindView.setClickable(true);
        behindView.setBackgroundColor(0xffffffff);
        // The panel is 4/5 of the screen width, full height, pinned to the chosen edge: 864 px on
        // a 1080 px wide screen.
        addView(behindView, new LayoutParams(getResources().getDisplayMetrics().widthPixels * 4 / 5,
                LayoutParams.MATCH_PARENT, side == 0 ? Gravity.LEFT : Gravity.RIGHT));
    }

    public void toggleLeftDrawer() {
        toggle();
    }

    public void toggleRightDrawer() {
        toggle();
    }

    public void closeLeftSide() {
        close();
    }

    public void closeRightSide() {
        close();
    }

    private void toggle() {
        if (getVisibility() == VISIBLE) {
            close();
        } else {
            open();
        }
    }

    private void open() {
        // Raises the drawer above content children that were added after it.
        bringToFront();
        setVisibility(VISIBLE);
        // open needs a panel set first, since behindView is null until then.
        int width = behindView.getLayoutParams().width;
        // Starts the panel one full width off its edge, -864 on the left or +864 on the right for
        // an 864 px panel, then animates it to 0 over 200 ms.
        behindView.setTranslationX(side == 0 ? -width : width);
        behindView.animate().translationX(0).setDuration(200).start();
    }

    private void close() {
        // There is no slide-out. The next open starts the panel off-screen again.
        setVisibility(GONE);
    }
}
