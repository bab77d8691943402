/*
 * Builds one bottom dialog in the constructor and reuses it for each show call. The constructor
 * fixes the allowed range from the start and end strings and bounds the date wheels to it. show
 * sets the wheels to a time pulled into that range. Confirm reads the wheels through picked(),
 * clamps that again and formats it for the handler. One SimpleDateFormat serves every parse and
 * format, and the loop flag is read only when show runs or the date changes.
 */
package com.qs.greentown.modelmain.ui.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.qs.greentown.modelmain.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A bottom dialog for picking a date (and, unless hidden, a time) between a start and an end,
 * both given and returned as "yyyy-MM-dd HH:mm". Confirming hands the picked moment to the
 * ResultHandler.
 */
public class CustomDatePicker {

    /** Receives the picked moment as "yyyy-MM-dd HH:mm". */
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    private final ResultHandler handler;
    private final SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    private final Dialog dialog;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private boolean loop = true;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        handler = resultHandler;
        // An unreadable start falls back to now, an unreadable end to the start, and an end before
        // the start is raised to it, so the range is never inverted; for example, start
        // "2020-05-01 10:00" with an unreadable end gives a range of that one minute.
        startCalendar.setTime(parse(startDate, new Date()));
        endCalendar.setTime(parse(endDate, startCalendar.getTime()));
        if (endCalendar.before(startCalendar)) {
            endCalendar.setTime(startCalendar.getTime());
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_date_picker, null);
        datePicker = view.findViewById(R.id.date_picker_date);
        timePicker = view.findViewById(R.id.date_picker_time);
        timePicker.setIs24HourView(true);
        // These bounds limit only the days; on the first and last day a time outside the range can
        // still be dialled, which the clamp in picked() catches.
        datePicker.setMinDate(startCalendar.getTimeInMillis());
        datePicker.setMaxDate(endCalendar.getTimeInMillis());

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        view.findViewById(R.id.tv_date_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_date_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.handle(format.format(picked().getTime()));
                dialog.dismiss();
            }
        });
    }

    /** Opens the dialog on time ("yyyy-MM-dd HH:mm"), kept inside the start..end range. */
    public void show(String time) {
        Calendar selected = Calendar.getInstance();
        // Opens on a valid moment even for bad input: unreadable text falls back to the start, and
        // clamp moves an out-of-range time inside.
        selected.setTime(parse(time, startCalendar.getTime()));
        clamp(selected);
        datePicker.init(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
                selected.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The date wheels reset their wrapping on every change.
                        applyLoop(datePicker);
                    }
                });
        timePicker.setCurrentHour(selected.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(selected.get(Calendar.MINUTE));
        // Loop is applied after the wheels get their values, and again on each date change through
        // the listener above.
        applyLoop(datePicker);
        applyLoop(timePicker);
        dialog.show();
    }

    /** Whether the hour and minute wheels are shown; hidden, the time shown at opening is kept. */
    public void showSpecificTime(boolean show) {
        timePicker.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Whether the wheels wrap around from their last value to their first. */
    public void setIsLoop(boolean isLoop) {
        // Takes effect at the next show() or date change, since applyLoop runs only there.
        loop = isLoop;
    }

    private Calendar picked() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the seconds and milliseconds that getInstance carries over from now, so
        // the result falls exactly on the minute when it is compared with the bounds.
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        // For example, with an end of 18:30 on the last allowed day, picking 19:00 on that day
        // returns 18:30.
        clamp(calendar);
        return calendar;
    }

    /**
     * A calendar equal to either bound is left unchanged.
     */
    private void clamp(Calendar calendar) {
        if (calendar.before(startCalendar)) {
            calendar.setTime(startCalendar.getTime());
        } else if (calendar.after(endCalendar)) {
            calendar.setTime(endCalendar.getTime());
        }
    }

    /**
     * Walks the picker's view tree, because its wheels are NumberPickers nested inside it; a
     * picker with no NumberPicker inside is left unchanged.
     */
    private void applyLoop(View view) {
        if (view instanceof NumberPicker) {
            ((NumberPicker) view).setWrapSelectorWheel(loop);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyLoop(group.getChildAt(i));
            }
        }
    }

    /**
     * DateFormat.parse reads from the start of the string, so text after the minutes is ignored
     * rather than rejected.
     */
    private Date parse(String time, Date fallback) {
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return fallback;
        }
    }
}
