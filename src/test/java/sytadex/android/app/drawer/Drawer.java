package sytadex.android.app.drawer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sytadex.android.app.AppTestSupport;
import sytadex.android.app.R;

/** Works the side drawer and the pages it opens as a user would, and reads them. */
final class Drawer extends AppTestSupport {
    private Drawer() {
    }

    /** Opens the drawer with the title's left button and taps one of its buttons. */
    static void open(Activity main, int button) {
        click(main.findViewById(R.id.btn_left));
        click(main.findViewById(button));
    }

    static void back(Activity main) {
        click(main.findViewById(R.id.btn_left));
    }

    static <T extends View> T view(Activity main, int id) {
        return content(main).getView().findViewById(id);
    }

    /** Each row's shown texts joined without a separator, as the adapter draws it. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(concatenatedText(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    static String concatenatedText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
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
