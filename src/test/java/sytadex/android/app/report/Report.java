package sytadex.android.app.report;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import java.time.LocalDate;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.AppTestSupport;
import sytadex.android.app.R;

/** Works the report screens as a user would: opens a tab row, fills search forms (date and time dialogs, pickers) and reads rows. */
final class Report extends AppTestSupport {
    private Report() {
    }

    static LocalDate day(int back) {
        return LocalDate.now().minusDays(back);
    }

    /** Logs in as the owner and opens the row titled title of the tab (R.id.tab3 sale, R.id.tab4 report). */
    static MainActivity open(int tab, String title) {
        MainActivity main = AppTestSupport.loginAs("haowei", "haowei123");
        main.findViewById(tab).performClick();
        idle();
        tap(list(main), title);
        return main;
    }

    static <T extends View> T view(Activity main, int id) {
        return content(main).getView().findViewById(id);
    }

    /** The row at position as shown on screen (or as the adapter draws it when scrolled off). */
    static View row(ListView list, int position) {
        idle();
        int i = position - list.getFirstVisiblePosition();
        return i >= 0 && i < list.getChildCount() ? list.getChildAt(i) : list.getAdapter().getView(position, null, list);
    }

    /** Clicks field id of the form row at position. */
    static void click(Activity main, int position, int id) {
        click(row(list(main), position).findViewById(id));
    }

    /** Taps the title bar's search icon. */
    static void searchIcon(Activity main) {
        click(main.findViewById(R.id.btn_plus));
    }

    /** Taps the list's "load more" footer, as pulling up at the end of the list does. */
    static void pullUp(Activity main) {
        ViewGroup refresh = view(main, R.id.xrefreshView);
        click(refresh.getChildAt(refresh.getChildCount() - 1));
    }

    static List<String> waitRows(Activity main, int n) {
        AppTestSupport.waitFor(() -> rows(list(main)).size() == n, 10);
        return rows(list(main));
    }

    /** Selects the spinner's item, with the framework's own selection dispatch (Robolectric's default hands listeners no view). */
    static void select(Spinner spinner, int position) {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            spinner.setSelection(position);
            idle();
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    /** Picks the date in the date dialog the field opens. */
    static void date(View field, LocalDate d) {
        click(field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Picks the time in the time dialog the field opens (null: the one already showing). */
    static void time(View field, int hour, int minute) {
        if (field != null) {
            click(field);
        }
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The message of the dialog shown last, once one shows. */
    static String dialog() {
        AppTestSupport.waitFor(() -> AppTestSupport.dialogText() != null, 10);
        return AppTestSupport.dialogText();
    }
}
