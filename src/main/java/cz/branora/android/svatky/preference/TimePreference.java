/*
 * Dialog preference for a time of day stored as epoch milliseconds. The constructor seeds a
 * Calendar from "notificationTime" with a fixed fallback, onCreateDialogView builds a 24-hour
 * TimePicker that onBindDialogView fills from that Calendar, and OK writes the picked hour and
 * minute back. It then refreshes the summary and persists the value if the change listener accepts
 * it.
 */
package cz.branora.android.svatky.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import cz.branora.android.svatky.R;

import java.util.Calendar;
import java.util.Date;

public class TimePreference extends DialogPreference {
    private Calendar time;
    private TimePicker picker = null;
    private final SharedPreferences prefs;

    public TimePreference(Context context) {
        this(context, null);
    }

    public TimePreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePreference(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setPositiveButtonText(R.string.dialog_ok);
        setNegativeButtonText(R.string.dialog_cancel);

        time = Calendar.getInstance();
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        time.setTimeInMillis(prefs.getLong("notificationTime", 1397469600000L));
    }

    @Override
    public CharSequence getSummary() {
        // Get String representation of the current value.
        if(time == null){
            return null;
        }
        // Formats with the device's time format, so the same value shows as 24-hour or 12-hour
        // text depending on system settings.
        return DateFormat.getTimeFormat(getContext()).format(new Date(time.getTimeInMillis()));
    }

    @Override
    protected void onBindDialogView(View v)
    {
        super.onBindDialogView(v);
        // DialogPreference creates the dialog view before binding it, so picker is non-null here.
        picker.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
        picker.setCurrentMinute(time.get(Calendar.MINUTE));
    }

    @Override
    protected View onCreateDialogView() {
        picker = new TimePicker(getContext());
        picker.setIs24HourView(true);
        return picker;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult)
    {
        super.onDialogClosed(positiveResult);

        // Get the current value from the picker.
        if (positiveResult) {
            time.set(Calendar.HOUR_OF_DAY, picker.getCurrentHour());
            time.set(Calendar.MINUTE, picker.getCurrentMinute());
            // Year and day of month are set to today's, while month, seconds and milliseconds keep
            // what time held before.
            time.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
            time.set(Calendar.DATE, Calendar.getInstance().get(Calendar.DATE));

            // The summary is updated before the listener check, so it shows the picked time even
            // when the change is rejected.
            setSummary(getSummary());
            if (callChangeListener(time.getTimeInMillis())) {
                persistLong(time.getTimeInMillis());
                notifyChanged();
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index)
    {
        // The XML default value is parsed as a decimal long; a non-numeric value throws
        // NumberFormatException.
        return Long.valueOf(a.getString(index));
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue)
    {
        // With restore and no default, the key is read from prefs directly; with a default, that
        // value wins.
        if(restoreValue) {
            if (defaultValue == null) {
                time.setTimeInMillis(prefs.getLong("notificationTime", 1397469600000L));
            } else {
                time.setTimeInMillis((long) defaultValue);
            }
        }
        else {
            // Without restore, defaultValue is the Long that onGetDefaultValue read.
            time.setTimeInMillis((long) defaultValue);
        }
        setSummary(getSummary());

    }
}
