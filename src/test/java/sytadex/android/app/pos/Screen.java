package sytadex.android.app.pos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sytadex.android.app.AppTestSupport;

/** Works the main screen as a user would (taps, rows, dialogs) and reads it. */
final class Screen extends AppTestSupport {
    private Screen() {
    }

    /** Each row's texts joined without a separator (hidden ones too), as the adapter draws it. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(concatenatedText(list.getAdapter().getView(i, null, list)));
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

    static String concatenatedText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(concatenatedText(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
