/*
 * Opens every React screen declared in the app manifest and reads the text each one renders. In
 * the test shell that text is the component name on its first line and the launch options as
 * key=value lines after it. The test checks the screen count, that one component is shared, a few
 * fixed options, and the menu list handed to the stand-alone main view.
 */
package sytadex.android.app.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.facebook.react.ReactActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Entity.Menu;

@RunWith(RobolectricTestRunner.class)
public class ReactScreensTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyReactScreenShowsItsComponentAndLaunchOptions() throws Exception {
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        Map<String, String> shown = new HashMap<>();
        // Activities are read from the installed manifest, so a screen added there is picked up
        // without changing this test.
        for (ActivityInfo info : main.getPackageManager().getPackageInfo(main.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            Class<?> type = Class.forName(info.name);
            // Only ReactActivity subclasses are built; the other activities are skipped.
            if (ReactActivity.class.isAssignableFrom(type)) {
                Activity screen = Robolectric.buildActivity((Class<? extends Activity>) type).setup().get();
                List<String> texts = new ArrayList<>();
                AppTestSupport.collectTexts(screen.findViewById(android.R.id.content), texts);
                // Only the first text view is kept, and it holds the component name and launch
                // options.
                shown.put(type.getSimpleName(), texts.get(0));
            }
        }
        assertEquals(74, shown.size());
        HashSet<String> components = new HashSet<>();
        shown.values().forEach(text -> components.add(text.split("\n")[0]));
        // With 74 screens and 73 distinct first lines, exactly two screens show the same
        // component.
        assertEquals(73, components.size());
        assertEquals("VipList", shown.get("VipList"));
        assertEquals("DishMultiSet", shown.get("GoodsDishMultiSetActivity"));
        assertEquals("LyInOrder\norderType=1", shown.get("LyInOrderActivity"));
        assertEquals("LyOutOrder\norderType=2", shown.get("LyOutOrderActivity"));

        String[] standAlone = shown.get("StandAloneEditionMainActivity").split("\n");
        assertEquals("StandAloneEditionMainView", standAlone[0]);
        assertTrue(shown.get("StandAloneEditionMainActivity").contains("branchName=好味餐厅总店"));
        // The line order of launch options is not fixed, so the menus line is taken from whichever
        // of the two lines starts with "menus=".
        String menus = standAlone[1].startsWith("menus=") ? standAlone[1] : standAlone[2];
        // substring(6) drops the six characters of "menus=", leaving the JSON array.
        Menu[] ticked = new Gson().fromJson(menus.substring(6), Menu[].class);
        assertEquals(7, ticked.length);
        assertEquals("BusinessDailyComponent", ticked[0].getComponentName());
        assertTrue(ticked[6].isChecked());
    }
}
