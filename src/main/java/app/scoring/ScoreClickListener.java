package app.scoring;

import android.view.View;

/**
 * The click listener of MatchScreen's buttons: kind 0 the serve pickers of the team tables, kind 1
 * the point, fault, ace and volley buttons, kind 2 the start panel.
 */
public final class ScoreClickListener implements View.OnClickListener {
    public final MatchScreen screen;
    public final int kind;

    public ScoreClickListener(MatchScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                screen.handleServeClick(view);
                break;
            case 1:
                screen.onButtonClick(view);
                break;
            // Every kind other than 0 and 1, not only 2, goes to handleButtonClick.
            default:
                screen.handleButtonClick(view);
                break;
        }
    }
}
