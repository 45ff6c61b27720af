package app.ui.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import app.scoring.TennisDbHelper;

import com.telmerex.www.tbltennisfree.R;

/**
 * Dialog button handler for a layout that holds a time_pick picker. The kind value chooses a
 * branch, but every branch behaves the same: the picked time goes, as "HH:mm", into the
 * appointment time field (txt_time_appoint) of the screen that opened the dialog.
 */
public final class TimePickerClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final View view;

    public TimePickerClickListener(final View view, final int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        switch (this.kind) {
            default: {
                // Throws a NullPointerException if the inflated view has no time_pick picker.
                final TimePicker timePicker = this.view.findViewById(R.id.time_pick);
                final int hour = timePicker.getCurrentHour();
                final int minute = timePicker.getCurrentMinute();
                // The dialog view was inflated by the screen's activity, which holds the field.
                ((TextView) ((Activity) this.view.getContext()).findViewById(R.id.txt_time_appoint)).setText(TennisDbHelper.padTwoDigits(hour) + ":" + TennisDbHelper.padTwoDigits(minute));
                return;
            }
            // Comes after default in the source, but only the value 0 reaches this branch.
            case 0: {
                final TimePicker timePicker = this.view.findViewById(R.id.time_pick);
                final int hour = timePicker.getCurrentHour();
                final int minute = timePicker.getCurrentMinute();
                ((TextView) ((Activity) this.view.getContext()).findViewById(R.id.txt_time_appoint)).setText(TennisDbHelper.padTwoDigits(hour) + ":" + TennisDbHelper.padTwoDigits(minute));
            }
        }
    }
}
