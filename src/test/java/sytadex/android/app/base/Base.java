package sytadex.android.app.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.R;

/** Drives the base-data screens: opens a base tab row, reads list rows and dialogs, taps row and swipe buttons. */
final class Base extends AppTestSupport {
    private Base() {
    }

    /** Logs in as the seeded owner and closes the dialogs shown at start (the update prompt). */
    static MainActivity login() {
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        idle();
        return main;
    }

    /** Opens the base tab row titled title and waits until its list has loaded. */
    static Fragment open(Activity main, String title) {
        main.findViewById(R.id.tab5).performClick();
        idle();
        ListView rows = list(main);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                rows.performItemClick(row, i, i);
                idle();
                return content(main);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The texts of view id in each row of the list. */
    static List<String> column(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView t = (TextView) list.getAdapter().getView(i, null, list).findViewById(id);
            out.add(t == null ? null : t.getText().toString());
        }
        return out;
    }

    /** Waits until the list of the screen on top shows n rows. */
    static boolean waitRows(Activity main, int n) {
        return AppTestSupport.waitFor(() -> shown(main) != null && shown(main).getAdapter().getCount() == n, 10);
    }

    /** The list of the screen on top once it has an adapter, else null. */
    static ListView shown(Activity main) {
        ListView l = content(main).getView() == null ? null : content(main).getView().findViewById(R.id.listView);
        return l == null || l.getAdapter() == null ? null : l;
    }

    static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Taps the swipe-menu button labelled label of the row at position. */
    static void swipe(ListView list, int position, String label) {
        ViewGroup menu = (ViewGroup) ((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(1);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (label.equals(((TextView) menu.getChildAt(i)).getText().toString())) {
                menu.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no swipe button " + label);
    }

    /** Text of the message dialog showing last, once one shows within seconds. */
    static String dialog(int seconds) {
        AppTestSupport.waitFor(() -> messageDialog() != null, seconds);
        Dialog d = messageDialog();
        return d == null ? null : ((TextView) d.findViewById(R.id.tv_content)).getText().toString();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Every text of every row of the list, in order. */
    static List<String> texts(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            add(list.getAdapter().getView(i, null, list), out);
        }
        return out;
    }

    private static void add(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                add(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The first row of the list showing the text title. */
    static View row(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            List<String> texts = new ArrayList<>();
            add(row, texts);
            if (texts.contains(title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps the title bar's right-hand button: 1 = right_button, 2 = btn_plus. */
    static void titleButton(Activity main, int which) {
        main.findViewById(which == 1 ? R.id.right_button : R.id.btn_plus).performClick();
        idle();
    }

    /** Taps the footer of the screen's XRefreshView to load the next page. */
    static void loadMore(Activity main) {
        ViewGroup x = content(main).getView().findViewById(R.id.xrefreshView);
        x.getChildAt(x.getChildCount() - 1).performClick();
        idle();
    }
}
