package sytadex.android.app.drawer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import sytadex.android.app.R;

/** Works the side drawer and the pages it opens as a user would, and reads them. */
final class Drawer {
    private Drawer() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the drawer with the title's left button and taps one of its buttons. */
    static void open(Activity main, int button) {
        click(main.findViewById(R.id.btn_left));
        click(main.findViewById(button));
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void back(Activity main) {
        click(main.findViewById(R.id.btn_left));
    }

    static String title(Activity main) {
        return ((TextView) main.findViewById(R.id.maintitle)).getText().toString();
    }

    static Fragment page(Activity main) {
        return main.getFragmentManager().findFragmentById(R.id.id_fragment_main);
    }

    static <T extends View> T view(Activity main, int id) {
        return page(main).getView().findViewById(id);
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

    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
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
