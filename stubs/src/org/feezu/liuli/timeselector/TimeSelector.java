// Stand-in for the TimeSelector library (not served): only the members this app calls. A date
// picker dialog limited to start..end; OK hands the date back as "yyyy-MM-dd HH:mm" with the time
// of day of end.
package org.feezu.liuli.timeselector;

import android.app.DatePickerDialog;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeSelector {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private final Context context;
    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance(), end = Calendar.getInstance();

    public enum MODE {
        /** Year, month and day only: the one mode this app uses. */
        YMD
    }

    public interface ResultHandler {
        void handle(String time);
    }

    /** start and end are "yyyy-MM-dd HH:mm". */
    public TimeSelector(Context context, ResultHandler handler, String start, String end) {
        this.context = context;
        this.handler = handler;
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.US);
        try {
            this.start.setTime(format.parse(start));
            this.end.setTime(format.parse(end));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Only the date is picked, whatever the mode. */
    public void setMode(MODE mode) {
    }

    /** Shows the picker at end. */
    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar picked = (Calendar) end.clone();
            picked.set(year, month, day);
            handler.handle(new SimpleDateFormat(FORMAT, Locale.US).format(picked.getTime()));
        }, end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        dialog.show();
    }
}
