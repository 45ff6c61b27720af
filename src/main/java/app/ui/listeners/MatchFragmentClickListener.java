/*
 * Handles clicks on the match screen's buttons, with kind choosing the action: 0 uploads a new
 * match, 1 sends an update, and any other kind opens a help dialog showing the lb_upload text.
 * Each branch catches its own exceptions and reports them through showStatus, so a failed upload
 * or dialog never propagates out of the click.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import app.scoring.DialogClickListener;

import com.telmerex.www.tbltennisfree.R;
import com.telmerex.www.tennis.ui.MatchFragment;

public final class MatchFragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final MatchFragment fragment;

    public MatchFragmentClickListener(final MatchFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @java.lang.Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final MatchFragment matchFragment = this.fragment;
                try {
                    matchFragment.uploadNewMatch();
                }
                catch (Exception ex) {
                    matchFragment.showStatus("Error Uploading .... ");
                }
                break;
            }
            case 1: {
                final MatchFragment matchFragment = this.fragment;
                try {
                    matchFragment.uploadUpdate();
                }
                catch (Exception ex) {
                    matchFragment.showStatus("Error Downloading .... ");
                }
                break;
            }
            default: {
                final MatchFragment matchFragment = this.fragment;
                final String help = matchFragment.resources.getString(R.string.lb_upload);
                try {
                    // The builder uses the fragment's activity, so any failure while building or
                    // showing the dialog ends in the Error Help status.
                    final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(matchFragment.activity);
                    dialogBuilder.setTitle("Help Notes :");
                    // The layout is inflated with no parent because the dialog builder attaches it
                    // as the dialog's content view.
                    final View popupDialog = matchFragment.activity.getLayoutInflater().inflate(R.layout.view_txt_info, null);
                    ((TextView) popupDialog.findViewById(R.id.txt_inst_details1)).setText(help);
                    dialogBuilder.setView(popupDialog).setPositiveButton("ok", new DialogClickListener(23));
                    dialogBuilder.create();
                    dialogBuilder.show();
                }
                catch (Exception ex) {
                    matchFragment.showStatus("Error Help!!");
                }
                break;
            }
        }
    }
}
