package app.ui.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TimePicker;

import com.telmerex.www.tbltennisfree.R;

/**
 * Dialog button handler for a layout that holds a time_pick picker. The kind value chooses a
 * branch, but every branch behaves the same.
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
        // Both kinds read the picked time; the values are not used further.
        switch (this.kind) {
            default: {
                // Throws a NullPointerException if the inflated view has no time_pick picker.
                final TimePicker timePicker = (TimePicker) this.view.findViewById(R.id.time_pick);
                final int hour = timePicker.getCurrentHour();
                final int minute = timePicker.getCurrentMinute();
                return;
            }
            // Comes after default in the source, but only the value 0 reaches this branch.
            case 0: {
                final TimePicker timePicker = (TimePicker) this.view.findViewById(R.id.time_pick);
                final int hour = timePicker.getCurrentHour();
                final int minute = timePicker.getCurrentMinute();
            }
        }
    }
}
