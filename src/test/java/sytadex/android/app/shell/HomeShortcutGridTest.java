/*
 * Tests the home shortcut grid and offers static helpers that other tests reuse. tiles reads every
 * tile title, tile finds the laid-out view for a title, and drag replays a long press and a touch
 * stream that moves one tile onto another. The tests check a user's default tiles, check that a
 * tap starts the tile's screen, and check that a dragged order survives leaving and reopening the
 * home tab.
 */
package sytadex.android.app.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sytadex.android.app.Activity.GoodsListActivity;
import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class HomeShortcutGridTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /**
     * Binds its own view holder for each position instead of reading on-screen children, so every
     * adapter item is listed even if not laid out; it assumes view type 0 and a tv_title in each
     * tile.
     */
    static List<String> tiles(MainActivity main) {
        RecyclerView rv = main.findViewById(R.id.rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(h, i);
            out.add(((TextView) h.itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    static View tile(MainActivity main, String title) {
        RecyclerView rv = main.findViewById(R.id.rv);
        // Runs pending work so the grid is laid out before its holders are looked up.
        ShadowLooper.idleMainLooper();
        // An unknown title gives index -1, no holder is found, and reading itemView then throws a
        // NullPointerException.
        return rv.findViewHolderForAdapterPosition(tiles(main).indexOf(title)).itemView;
    }

    private static void touch(RecyclerView rv, int action, View at, float shift) {
        long now = SystemClock.uptimeMillis();
        // The event sits at the tile's centre moved only sideways by shift, which is why drag
        // needs both tiles on the same row.
        MotionEvent e = MotionEvent.obtain(now, now, action, at.getLeft() + at.getWidth() / 2f + shift, at.getTop() + at.getHeight() / 2f, 0);
        rv.dispatchTouchEvent(e);
        e.recycle();
        ShadowLooper.idleMainLooper();
    }

    /** Long-presses a tile, drags it onto another tile of the same row and lets go. */
    static void drag(MainActivity main, String from, String to) {
        RecyclerView rv = main.findViewById(R.id.rv);
        View first = tile(main, from), third = tile(main, to);
        // The tile's long press allows dragging; holding the touch then picks the tile up.
        first.performLongClick();
        touch(rv, MotionEvent.ACTION_DOWN, first, 0);
        // Lets a second of looper time pass with the finger down, so the touch counts as held.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Steps of a third of the gap reach 1/3, 2/3, 1 and 4/3 of it; for a 300 px gap that is
        // 100, 200, 300 and 400 px, ending past the target before the release at the target
        // itself.
        for (int step = 1; step <= 4; step++) {
            touch(rv, MotionEvent.ACTION_MOVE, first, (third.getLeft() - first.getLeft()) * step / 3f);
        }
        touch(rv, MotionEvent.ACTION_UP, first, third.getLeft() - first.getLeft());
    }

    @Test
    public void tilesAreTheCheckedPermittedMenusAndTapsStartTheirScreens() {
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        // Checked, permitted menus come first and the add tile is always last.
        assertEquals(Arrays.asList("商品档案", "营业概况", "交易流水", "添 加"), tiles(main));
        tile(main, "商品档案").performClick();
        assertEquals(GoodsListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressDragReordersTilesAndTheOrderIsKept() {
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        drag(main, "商品档案", "交易流水");
        // Moving the first tile onto the third shifts the two between it and the target one place
        // left.
        assertEquals(Arrays.asList("营业概况", "交易流水", "商品档案", "添 加"), tiles(main));

        Shell.tap(main, R.id.tab2);
        Shell.tap(main, R.id.tab1);
        assertEquals(Arrays.asList("营业概况", "交易流水", "商品档案", "添 加"), tiles(main));
    }
}
