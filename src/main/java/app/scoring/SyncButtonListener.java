/*
 * Sends a button click to a MatchFragment2 by the action code fixed at construction: 0 calls
 * createMatch, 1 calls uploadMatch, and any other code shows the lb_upload help text. Exceptions
 * from the two calls are caught and shown through showStatus.
 */
package app.scoring;

import android.view.View;

import com.telmerex.www.tbltennisfree.R;

public final class SyncButtonListener implements View.OnClickListener {
    public final int action ;
    public final MatchFragment2 owner ;

    /**
     * The fragment comes first and the action code second; both stay fixed for the listener's
     * life.
     */
    public SyncButtonListener(MatchFragment2 match , int oper) {
        super();
        action = oper ;
        owner = match ;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                try {
                    owner.createMatch();
                } catch (Exception ex) {
                    owner.showStatus("Error Uploading .... ");
                }
                break;

            case 1:
                try {
                    owner.uploadMatch();
                } catch (Exception ex) {
                    owner.showStatus("Error Downloading .... ");

                }
                break;
            default:
                owner.showHelp(owner.resources.getString(R.string.lb_upload));
                break;

        }
    }

}
