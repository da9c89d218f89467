package sytadex.android.app.shell;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import sytadex.android.app.AppTestSupport;
import sytadex.android.app.R;

/** Reads the main shell's screen (title, content rows, open dialogs) and taps as a user would. */
final class Shell extends AppTestSupport {
    private Shell() {
    }

    /** Texts of the dialogs now showing, oldest first. */
    static List<String> dialogs() {
        idle();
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
                click(d.findViewById(button));
                return;
            }
        }
        throw new AssertionError("no dialog " + text);
    }

    static void tap(Activity main, int id) {
        click(main.findViewById(id));
    }

    /** The title (R.id.tv_title) of each row of the list. */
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
        idle();
    }
}
