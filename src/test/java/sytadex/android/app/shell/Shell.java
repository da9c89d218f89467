package sytadex.android.app.shell;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sytadex.android.app.R;

/** Reads the main shell's screen (title, content rows, open dialogs) and taps as a user would. */
final class Shell {
    private Shell() {
    }

    static String title(Activity main) {
        return ((TextView) main.findViewById(R.id.maintitle)).getText().toString();
    }

    static Object content(Activity main) {
        return main.getFragmentManager().findFragmentById(R.id.id_fragment_main);
    }

    /** Texts of the dialogs now showing, oldest first. */
    static List<String> dialogs() {
        ShadowLooper.idleMainLooper();
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_content) != null) {
                out.add(((TextView) d.findViewById(R.id.tv_content)).getText().toString());
            }
        }
        return out;
    }

    /** Taps the button of the showing dialog that says text. */
    static void answer(String text, int button) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_content) != null
                    && text.equals(((TextView) d.findViewById(R.id.tv_content)).getText().toString())) {
                d.findViewById(button).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no dialog " + text);
    }

    static void tap(Activity main, int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static ListView list(Activity main) {
        return (ListView) main.getFragmentManager().findFragmentById(R.id.id_fragment_main).getView().findViewById(R.id.listView);
    }

    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    static void tapRow(ListView list, String title) {
        int i = rows(list).indexOf(title);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        ShadowLooper.idleMainLooper();
    }
}
