/*
 * Turns a TextInputEditText into a date field. setCalendar blocks typing and, on each touch-down,
 * hides the keyboard and opens a DatePickerDialog that starts on the date already in the field.
 * The chosen date is written back in the app_date_format pattern, and parseStringToDate reads text
 * in that pattern back into a Date.
 */
package com.evrevia.common.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;

import com.evrevia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtil {
    private static final String TAG = "CalendarUtil";

    /**
     * Starts on today, or on the date already in the field so reopening shows the last choice. The
     * max date blocks any day after now.
     */
    private static void showCalendarDialog(final TextInputEditText textInputEditText, final Context context) {
        final Calendar calendar = Calendar.getInstance();
        final SimpleDateFormat dateFormatter = new SimpleDateFormat(context.getString(R.string.app_date_format));

        if (CommonUtil.hasLength(textInputEditText.getText().toString())) {
            // The result is not null here because the text has length. Text that fails to parse
            // comes back as the current date.
            Date date = parseStringToDate(dateFormatter, textInputEditText.getText().toString());
            calendar.setTimeInMillis(date.getTime());
        }

        int year = calendar.get(Calendar.YEAR);
        // Calendar months run from 0 to 11 and DatePickerDialog uses the same range, so no
        // adjustment is needed.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog dialog = new DatePickerDialog(context,
                createOnDateSetListener(textInputEditText, dateFormatter), year, month, day);

        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        // The dialog is the click listener for both buttons, so the positive button passes the
        // picked date to the OnDateSetListener.
        dialog.setButton(DatePickerDialog.BUTTON_POSITIVE, context.getString(R.string.select_button), dialog);
        dialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel_button), dialog);
        dialog.show();
    }

    private static DatePickerDialog.OnDateSetListener createOnDateSetListener(final TextInputEditText textInputEditText, final SimpleDateFormat dateFormatter) {
        return new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar newDay = Calendar.getInstance();
                // Only year, month and day are replaced, so the current time of day stays on the
                // Calendar.
                newDay.set(year, month, dayOfMonth);
                textInputEditText.setText(dateFormatter.format(newDay.getTime()));
            }
        };
    }

    public static void setCalendar(final Context context, final TextInputEditText textInputEditText) {
        // TYPE_NULL stops the soft keyboard from opening for direct typing.
        textInputEditText.setInputType(InputType.TYPE_NULL);
        textInputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ViewUtil.hideKeyboardFromWindow(textInputEditText,context);
                    showCalendarDialog(textInputEditText, context);
                }
                // Returning false lets the field still handle the touch itself, for example to
                // take focus.
                return false;
            }
        });
    }

    public static Date parseStringToDate(SimpleDateFormat dateFormatter, String stringDate) {
        Date date = null;
        // Null or empty input returns null. A parse failure is logged and returns the current date
        // instead.
        if (CommonUtil.hasLength(stringDate)) {
            try {
                date = dateFormatter.parse(stringDate);
            } catch (ParseException pex) {
                Log.e(TAG, pex.toString());
                date = new Date();
            }
        }
        return date;
    }
}
