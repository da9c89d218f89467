package sytadex.android.app.sale;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import sytadex.android.app.Activity.CashActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.Fragment.CashFragment;
import sytadex.android.app.Fragment.CashHaveOrderInfoDetailFragment;
import sytadex.android.app.Fragment.TableFragment;
import sytadex.android.app.R;

/** Drives the 点餐 screens: opens them, reads and taps list rows, finds dialogs. */
final class Cash extends AppTestSupport {
    private Cash() {
    }

    /** Logs in as the owner and opens 点餐 once its table grid is loaded. */
    static CashActivity open() {
        AppTestSupport.loginAs("haowei", "haowei123");
        CashActivity a = Robolectric.buildActivity(CashActivity.class).setup().get();
        AppTestSupport.waitFor(() -> rows(a, R.id.gridview_table).size() > 0, 20);
        return a;
    }

    /** From the table list: opens the table, starts a new order and waits for the dishes; returns the headcount dialog. */
    static Dialog startOrder(Activity a, String table) {
        tap(a, R.id.gridview_table, table);
        waitFor(a, TableFragment.class);
        click(view(a, R.id.button_add_order));
        waitFor(a, CashFragment.class);
        AppTestSupport.waitFor(() -> rows(a, R.id.listView7).size() > 0, 20);
        return dialogWith(R.id.textView44);
    }

    /**
     * Opens 点餐 again with the intent a submit started, then the table and its open order whose row ends with end
     * (headcount and total); returns the order's lines as the app shows them.
     */
    static List<String> orderLines(Intent next, String table, String end) {
        CashActivity a = Robolectric.buildActivity(CashActivity.class, next).setup().get();
        AppTestSupport.waitFor(() -> rows(a, R.id.gridview_table).size() > 0, 10);
        tap(a, R.id.gridview_table, table);
        waitFor(a, TableFragment.class);
        AppTestSupport.waitFor(() -> rows(a, R.id.listView5).stream().anyMatch(r -> r.endsWith(end)), 10);
        List<String> orders = rows(a, R.id.listView5);
        int i = orders.size() - 1;
        while (i >= 0 && !orders.get(i).endsWith(end)) {
            i--;
        }
        if (i < 0) {
            throw new AssertionError("no order ending " + end + " in " + orders);
        }
        AdapterView<?> list = view(a, R.id.listView5);
        list.performItemClick(list.getAdapter().getView(i, null, (ViewGroup) list), i, i);
        idle();
        waitFor(a, CashHaveOrderInfoDetailFragment.class);
        AppTestSupport.waitFor(() -> rows(a, R.id.listView).size() > 0, 10);
        return rows(a, R.id.listView);
    }

    static Fragment top(Activity a) {
        return a.getFragmentManager().findFragmentById(R.id.id_fragment_cash_main);
    }

    static <T extends View> T view(Activity a, int id) {
        return top(a).getView().findViewById(id);
    }

    static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /** Waits until the screen on top is of the given class. */
    static void waitFor(Activity a, Class<? extends Fragment> screen) {
        AppTestSupport.waitFor(() -> screen.isInstance(top(a)) && top(a).getView() != null, 20);
        idle();
        if (!screen.isInstance(top(a))) {
            throw new AssertionError("expected " + screen.getSimpleName() + " but " + top(a));
        }
    }

    /** The texts of each row of the list with this id on the top screen, joined by "|". */
    static List<String> rows(Activity a, int id) {
        return rows(view(a, id));
    }

    /** The row view of the list whose texts start with prefix (the view the list would show). */
    static View row(AdapterView<?> list, String prefix) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, (ViewGroup) list);
            if (text(v).startsWith(prefix)) {
                return v;
            }
        }
        throw new AssertionError("no row " + prefix);
    }

    /** Taps the row whose texts start with prefix, as a user would. */
    static void tap(Activity a, int listId, String prefix) {
        tap(view(a, listId), prefix);
    }

    /** Clicks a button inside the row whose texts start with prefix. */
    static void tapIn(Activity a, int listId, String prefix, int buttonId) {
        row(view(a, listId), prefix).findViewById(buttonId).performClick();
        idle();
    }

    /** The showing dialog that holds a view with this id. */
    static Dialog dialogWith(int id) {
        AppTestSupport.waitFor(() -> find(id) != null, 5);
        Dialog d = find(id);
        if (d == null) {
            throw new AssertionError("no dialog with " + id);
        }
        return d;
    }

    private static Dialog find(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }
}
