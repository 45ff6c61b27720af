/*
 * Reads the date and time chosen in a picker dialog and either writes them into a date field on
 * the competition screen or turns them into a calendar event. The dialog view, the owning fragment
 * and two selectors are captured at construction. When the dialog button is pressed, onClick uses
 * type to pick which fragment class to cast to, and dateField to pick which text view to fill. The
 * appointment branches also copy the date and time into the fragment's form, read its comments and
 * email fields, and send an INSERT intent to the system calendar app through the fragment.
 */
package app.scoring;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.telmerex.www.tbltennisfree.R;
import com.telmerex.www.tennis.ui.AddplayerFragment;

import base.BaseFragment;
import app.playeredit.PlayerEditFragment;

import java.util.GregorianCalendar;

/**
 * Handles the OK button of the date/time picker dialog.
 * Type 0 fills a competition date field, type 1 and any other type
 * create a calendar appointment from the add-player or player-edit screen.
 */
public final class AppointmentClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick and so fixes what fragment must be: 0 casts to CompsFragment,
     * 1 to AddplayerFragment and any other value to PlayerEditFragment. A mismatch fails with
     * ClassCastException.
     */
    public final int type;
    public final BaseFragment fragment;
    /**
     * Inflated dialog layout. Every branch looks up date_pick and time_pick in it, so it must
     * contain both.
     */
    public final View dialogView;
    /** Which date field the picker was opened for (0 start, 1 end, 2 match date). */
    public final Integer dateField;

    /**
     * The Integer argument becomes dateField and the trailing int becomes type.
     */
    public AppointmentClickListener(BaseFragment baseFragment, View view, Integer num, int i) {
        this.type = i;
        this.fragment = baseFragment;
        this.dialogView = view;
        this.dateField = num;
    }

    /**
     * The pressed button index i is not read; every press runs the branch chosen by type.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                CompsFragment compsFragment = (CompsFragment) this.fragment;
                View view = this.dialogView;
                DatePicker datePicker = view.findViewById(R.id.date_pick);
                // DatePicker months are zero-based, so the display strings add one, while the
                // GregorianCalendar constructors below take the raw value.
                int month = datePicker.getMonth();
                int year = datePicker.getYear();
                int dayOfMonth = datePicker.getDayOfMonth();
                TimePicker timePicker = view.findViewById(R.id.time_pick);
                int currentHour = timePicker.getCurrentHour();
                int currentMinute = timePicker.getCurrentMinute();
                Integer num = this.dateField;
                String hourText = TennisDbHelper.padTwoDigits(currentHour);
                String minuteText = TennisDbHelper.padTwoDigits(currentMinute);
                // dateField is unboxed in these comparisons, so a null value throws
                // NullPointerException. Values other than 0, 1 and 2 leave every field unchanged.
                if (num != 0) {
                    if (num != 1) {
                        if (num == 2) {
                            compsFragment.dateText = compsFragment.rootView.findViewById(R.id.txt_match_Date);
                            // Competition dates use day-month-year order followed by hour:minute.
                            // For example, a picked month index of 2 is written as
                            // padTwoDigits(3).
                            compsFragment.dateText.setText(TennisDbHelper.padTwoDigits(dayOfMonth) + "-" + TennisDbHelper.padTwoDigits(month+ 1) + "-" + year + " " + hourText + ":" + minuteText);
                            return;
                        }
                        return;
                    }
                    // Same format, written to the end-date field for dateField 1.
                    compsFragment.dateText = compsFragment.rootView.findViewById(R.id.txt_end_dates);
                    compsFragment.dateText.setText(TennisDbHelper.padTwoDigits(dayOfMonth) + "-" + TennisDbHelper.padTwoDigits(month+ 1) + "-" + year + " " + hourText + ":" + minuteText);
                    return;
                }
                // dateField 0 targets the start-date field. dateText is reassigned on each press,
                // so it refers to whichever field was set last.
                compsFragment.dateText = compsFragment.rootView.findViewById(R.id.txt_start_dates);
                compsFragment.dateText.setText(TennisDbHelper.padTwoDigits(dayOfMonth) + "-" + TennisDbHelper.padTwoDigits(month+ 1) + "-" + year + " " + hourText + ":" + minuteText);
                return;
            case 1:
                AddplayerFragment addplayerFragment = (AddplayerFragment) this.fragment;
                View view2 = this.dialogView;
                DatePicker datePicker2 = view2.findViewById(R.id.date_pick);
                int month2 = datePicker2.getMonth();
                int year2 = datePicker2.getYear();
                int dayOfMonth2 = datePicker2.getDayOfMonth();
                // Appointment dates use month-day-year order with a trailing space, unlike the
                // competition branch. The same text is written again unconditionally a few lines
                // later, so every dateField value ends up showing the picked date.
                if (this.dateField == 0 || this.dateField == 1) {
                    ((TextView) addplayerFragment.rootView.findViewById(R.id.txt_date_appoint)).setText(TennisDbHelper.padTwoDigits(month2+ 1) + "-" + TennisDbHelper.padTwoDigits(dayOfMonth2) + "-" + year2 + " ");
                }
                TimePicker timePicker2 = view2.findViewById(R.id.time_pick);
                int currentHour2 = timePicker2.getCurrentHour();
                int currentMinute2 = timePicker2.getCurrentMinute();

                ((TextView) addplayerFragment.rootView.findViewById(R.id.txt_date_appoint)).setText(TennisDbHelper.padTwoDigits(month2+ 1) + "-" + TennisDbHelper.padTwoDigits(dayOfMonth2) + "-" + year2 + " ");
                String hourText2 = TennisDbHelper.padTwoDigits(currentHour2);
                String minuteText2 = TennisDbHelper.padTwoDigits(currentMinute2);
                ((TextView) addplayerFragment.rootView.findViewById(R.id.txt_time_appoint)).setText(hourText2 + ":" + minuteText2);
                // The padded strings have their spaces removed and are parsed back to int. A
                // non-numeric result throws NumberFormatException.
                int hourValue = Integer.parseInt(hourText2.replace(" ", ""));
                int minuteValue = Integer.parseInt(minuteText2.replace(" ", ""));
                // The calendar starts at midnight of the picked day in the default time zone.
                // Calendar field 10 is HOUR and 12 is MINUTE, so the next two calls apply the
                // picked time.
                GregorianCalendar gregorianCalendar = new GregorianCalendar(year2, month2, dayOfMonth2);
                gregorianCalendar.set(10, hourValue);
                gregorianCalendar.set(12, minuteValue);
                // inputText is reused for two lookups, so the comments text must be read before
                // the field is pointed at the email view.
                addplayerFragment.inputText = addplayerFragment.rootView.findViewById(R.id.textcomments);
                String comments = addplayerFragment.inputText.getText().toString();
                addplayerFragment.inputText = addplayerFragment.rootView.findViewById(R.id.txt_email);
                String email = addplayerFragment.inputText.getText().toString();
                // An INSERT intent on the calendar events URI opens an event editor prefilled from
                // the extras. The string keys match the CalendarContract names for title,
                // description, alarm, begin time, end time and all-day.
                Intent intent = new Intent("android.intent.action.INSERT", CalendarContract.Events.CONTENT_URI);
                intent.setData(CalendarContract.Events.CONTENT_URI);
                intent.putExtra("title", "Tennis Appointment");
                intent.putExtra("description", comments);
                intent.putExtra("hasAlarm", true);
                // beginTime is epoch milliseconds taken from the calendar built above.
                intent.putExtra("beginTime", gregorianCalendar.getTime().getTime());
                String duration = addplayerFragment.appointmentDuration;
                // appointmentDuration must be non-null. "All Day" ends 21600000 ms (6 hours) after
                // the start. Otherwise the label must be a number followed by " hour": for
                // example, "2 hour" becomes 2 * 3600000 = 7200000 ms, and any other text throws
                // NumberFormatException.
                if (duration.equals("All Day")) {
                    intent.putExtra("allDay", true);
                    intent.putExtra("endTime", gregorianCalendar.getTime().getTime() + 21600000);
                } else {
                    intent.putExtra("allDay", false);
                    intent.putExtra("endTime", gregorianCalendar.getTime().getTime() + (Integer.parseInt(duration.replace(" hour", "")) * 3600000));
                }
                // The fragment's autoId is passed as a string under the _id key.
                intent.putExtra("_id", String.valueOf(addplayerFragment.autoId));
                // The email extra is added only when the field contains an "@"; otherwise it is
                // left out.
                if (email.contains("@")) {
                    intent.putExtra("android.intent.extra.EMAIL", email);
                }
                // Launched through the fragment, so the fragment must be attached to an activity.
                // If no app handles the intent, startActivity throws ActivityNotFoundException.
                addplayerFragment.startActivity(intent);
                return;
            default:
                // Any type other than 0 or 1 repeats the appointment steps against
                // PlayerEditFragment, so a change to one appointment branch needs the same change
                // in the other.
                PlayerEditFragment playerEditFragment = (PlayerEditFragment) this.fragment;
                View view3 = this.dialogView;
                DatePicker datePicker3 = view3.findViewById(R.id.date_pick);
                int month3 = datePicker3.getMonth();
                int year3 = datePicker3.getYear();
                int dayOfMonth3 = datePicker3.getDayOfMonth();
                if (this.dateField == 0 || this.dateField == 1) {
                    ((TextView) playerEditFragment.rootView.findViewById(R.id.txt_date_appoint)).setText(TennisDbHelper.padTwoDigits(month3+ 1) + "-" + TennisDbHelper.padTwoDigits(dayOfMonth3) + "-" + year3 + " ");
                }
                TimePicker timePicker3 = view3.findViewById(R.id.time_pick);
                int currentHour3 = timePicker3.getCurrentHour();
                int currentMinute3 = timePicker3.getCurrentMinute();
                ((TextView) playerEditFragment.rootView.findViewById(R.id.txt_date_appoint)).setText(TennisDbHelper.padTwoDigits(month3+ 1) + "-" + TennisDbHelper.padTwoDigits(dayOfMonth3) + "-" + year3 + " ");
                String hourText3 = TennisDbHelper.padTwoDigits(currentHour3);
                String minuteText3 = TennisDbHelper.padTwoDigits(currentMinute3);
                ((TextView) playerEditFragment.rootView.findViewById(R.id.txt_time_appoint)).setText(hourText3 + ":" + minuteText3);
                int hourValue2 = Integer.parseInt(hourText3.replace(" ", ""));
                int minuteValue2 = Integer.parseInt(minuteText3.replace(" ", ""));
                GregorianCalendar gregorianCalendar2 = new GregorianCalendar(year3, month3, dayOfMonth3);
                gregorianCalendar2.set(10, hourValue2);
                gregorianCalendar2.set(12, minuteValue2);
                playerEditFragment.inputText = playerEditFragment.rootView.findViewById(R.id.textcomments);
                String comments2 = playerEditFragment.inputText.getText().toString();
                playerEditFragment.inputText = playerEditFragment.rootView.findViewById(R.id.txt_email);
                String email2 = playerEditFragment.inputText.getText().toString();
                Intent intent2 = new Intent("android.intent.action.INSERT", CalendarContract.Events.CONTENT_URI);
                intent2.setData(CalendarContract.Events.CONTENT_URI);
                intent2.putExtra("title", "Tennis Appointment");
                intent2.putExtra("description", comments2);
                intent2.putExtra("hasAlarm", true);
                intent2.putExtra("beginTime", gregorianCalendar2.getTime().getTime());
                String duration2 = playerEditFragment.appointmentDuration;
                if (duration2.equals("All Day")) {
                    intent2.putExtra("allDay", true);
                    intent2.putExtra("endTime", gregorianCalendar2.getTime().getTime() + 21600000);
                } else {
                    intent2.putExtra("allDay", false);
                    intent2.putExtra("endTime", gregorianCalendar2.getTime().getTime() + (Integer.parseInt(duration2.replace(" hour", "")) * 3600000));
                }
                // Here the record id comes from detailsId instead of autoId.
                intent2.putExtra("_id", String.valueOf(playerEditFragment.detailsId));
                if (email2.contains("@")) {
                    intent2.putExtra("android.intent.extra.EMAIL", email2);
                }
                playerEditFragment.startActivity(intent2);
                return;
        }
    }
}
