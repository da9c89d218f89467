/*
 * Reads the three banner pages of the home screen for a branch account and checks their titles and
 * figures against the backend's seeded bills.
 */
package sytadex.android.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.R;

@RunWith(RobolectricTestRunner.class)
public class HomeBannerTest {
    /**
     * Title and value views in pairs for turnover, bill count and average bill; the expected lists
     * below follow this order.
     */
    private static final int[] FIGURES = {R.id.tv_title_yye, R.id.tv_yye, R.id.tv_title_kds, R.id.tv_kds, R.id.tv_title_kdj, R.id.tv_kdj};

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /** Shows page i (a page is filled in when it is selected) and reads its titles and figures. */
    private static List<String> page(MainActivity main, int i) {
        ViewPager vp = main.findViewById(R.id.vp);
        // Selecting the page already shown does not select it again, so the pager first moves to
        // another page; (i + 1) % 3 assumes three pages, so i = 2 moves to 0 first.
        if (vp.getCurrentItem() == i) {
            vp.setCurrentItem((i + 1) % 3);
        }
        vp.setCurrentItem(i);
        String[] out = new String[FIGURES.length];
        for (int k = 0; k < FIGURES.length; k++) {
            out[k] = ((TextView) main.findViewById(FIGURES[k])).getText().toString();
        }
        return Arrays.asList(out);
    }

    @Test
    public void pagesShowTodaySevenAndThirtyDayFiguresOfTheBranch() {
        MainActivity main = AppTestSupport.loginAs("tianyuan", "tian123");
        // The figures arrive in the background; the first value turning non-empty shows they have
        // loaded.
        assertTrue(AppTestSupport.waitFor(() -> !page(main, 0).get(1).isEmpty(), 10));
        // The average is turnover over bills: 50.50 / 2 = 25.25, and below 100.50 / 3 = 33.50 and
        // 200.00 / 4 = 50.00.
        assertEquals(Arrays.asList("今日营业额", "50.50", "今日客单数", "2.00", "今日客单价", "25.25"), page(main, 0));
        assertEquals(Arrays.asList("七日营业额", "100.50", "七日客单数", "3.00", "七日客单价", "33.50"), page(main, 1));
        assertEquals(Arrays.asList("30天的营业额", "200.00", "30天的客单数", "4.00", "30天的客单价", "50.00"), page(main, 2));
    }
}
