package sytadex.android.app.pos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import sytadex.android.app.AppTestSupport;
import sytadex.android.app.R;

/** Works the main screen as a user would (taps, rows, dialogs) and reads it. */
final class Screen {
    private Screen() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static String title(Activity main) {
        return ((TextView) main.findViewById(R.id.maintitle)).getText().toString();
    }

    static Fragment page(Activity main) {
        return main.getFragmentManager().findFragmentById(R.id.id_fragment_main);
    }

    static ListView list(Activity main) {
        return page(main).getView().findViewById(R.id.listView);
    }

    static void okDialog() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
    }

    /** Each row's texts joined, as the adapter draws it. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(text(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** Taps the first row whose text starts with start. */
    static void tapRow(ListView list, String start) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(start)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + start + " in " + rows);
    }

    /** The next activity started with the given class, skipping others started before it. */
    static Intent started(Activity main, Class<?> cls) {
        Intent[] found = new Intent[1];
        AppTestSupport.waitFor(() -> {
            Intent i = shadowOf(main).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                found[0] = i;
            }
            return found[0] != null;
        }, 5);
        return found[0];
    }

    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
