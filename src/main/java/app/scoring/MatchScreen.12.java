package app.scoring;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import base.BaseFragment;
import com.telmerex.www.tbltennisfree.R;
import host.HostActivity;
import java.util.ArrayList;
import util.ErrorLogger;

// Help dialog, and the reset of the scores and the serving positions for the chosen game type.
public class MatchScreen extends BaseFragment implements ClickHandler, ItemSelectListener {

    public View rootView;
    public int gameMode;
    public boolean enabled;
    public final String[] stats;
    public int counterS;
    public TennisDbHelper database;
    public ArrayList history;

    public HostActivity activity;
    public String gameType;

    public Integer firstServerCode;
    public Integer gamesPerSet;
    public TextView scoreView;

    // ************************************************************************************************************
    public final void showHelp(String instructions) {
        try {
            String title = "Help Notes :";
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            LayoutInflater inflater = activity.getLayoutInflater();

            View dialogLayout = inflater.inflate(R.layout.view_txt_info, null);
            TextView txtView = (TextView) dialogLayout.findViewById(R.id.txt_inst_details1);
            txtView.setText(instructions);
            // The ok button only dismisses the dialog.
            builder.setView(dialogLayout).setPositiveButton("ok", new android.content.DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int id) {
                         } // end onClick
                     }
            ); // end setPositiveButton
            builder.create();
            builder.show();

        } catch (Exception ex) {
        }  // try ...catch

    } // end showHelp

    // ************************************************************************************************************
    public final void resetScores(final boolean isReset) {
        try {
            // The point scores of both teams go back to "0" for every game type. scoreView is
            // reused and ends up holding the last view it was set to.
            scoreView = (TextView) rootView.findViewWithTag("score_team1");
            scoreView.setText("0");
            scoreView = (TextView) rootView.findViewWithTag("score_team2");
            scoreView.setText("0");

            // A null gameType throws here. That exception and any failed view lookup land in the
            // catch, which logs them under "zero_scores".
            switch (gameType) {
                case "tennispro":
                case "tennisfree":
                    // Game counts are cleared only on a full reset. Otherwise only the point
                    // scores are cleared.
                    if (isReset) {
                        scoreView = (TextView) rootView.findViewWithTag("game_team1");
                        scoreView.setText("0");
                        scoreView = (TextView) rootView.findViewWithTag("game_team2");
                        scoreView.setText("0");
                    }
                    switch (gameMode) {
                        case 1:
                        case 2:
                        case 3:
                            // serving positions alternate between the two sides of each team
                            if (firstServerCode == 1 || firstServerCode == 2) {
                                // stats[126] flips between "3" and "4" on each call. For example,
                                // "3" gives code 4, gamesPerSet 1 and stats[126] "4". The next
                                // call then gives code 3, gamesPerSet 2 and stats[126] "3".
                                if (stats[126].equals("3")) {
                                    firstServerCode = 4;
                                    gamesPerSet = 1;
                                    stats[126] = "4";
                                    stats[125] = "1";

                                } else {
                                    firstServerCode = 3;
                                    gamesPerSet = 2;
                                    stats[126] = "3";
                                    stats[125] = "2";
                                }

                            } else if (firstServerCode == 3 || firstServerCode == 4) {
                                // stats[124] flips between "1" and "2" in the same way. "1" gives
                                // code 2, 3 games and stats[127] "3". "2" gives code 1, 4 games
                                // and stats[127] "4".
                                if (stats[124].equals("1")) {
                                    firstServerCode = 2;
                                    gamesPerSet = 3;
                                    stats[124] = "2";
                                    stats[127] = "3";

                                } else {
                                    firstServerCode = 1;
                                    gamesPerSet = 4;
                                    stats[124] = "1";
                                    stats[127] = "4";
                                }
                            }
                            break;

                        case 0:
                        case 4:
                        case 5:
                            // These modes swap only between codes 1 and 3. Any code other than 1
                            // becomes 1.
                            if (firstServerCode == 1) {
                                firstServerCode = 3;
                                gamesPerSet = 1;
                            } else {
                                firstServerCode = 1;
                                gamesPerSet = 3;
                            }
                            // The new pair is stored as text. For example, code 3 with 1 game is
                            // saved as "3" and "1".
                            stats[122] = String.valueOf(firstServerCode);
                            stats[123] = String.valueOf(gamesPerSet);
                            break;

                        default:
                            break;
                    } // end switch

                    // resetServe runs only after the new codes and stats are set, and only for the
                    // tennis types.
                    resetServe();
                    break;

                // These sports only get their point scores zeroed.
                case "squashpro":
                case "squashfree":
                case "picklepro":
                case "picklefree":
                    break;

                case "badminpro":
                case "badminfree":
                    break;
            } // end of case

        } catch (Exception ex) {
            ErrorLogger.log(ex, database, "zero_scores", activity);

        }
    } // end resetScores

}
