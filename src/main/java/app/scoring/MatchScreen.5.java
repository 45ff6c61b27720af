package app.scoring;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import base.BaseFragment;
import com.telmerex.www.tbltennisfree.R;
import ui.HostActivity;
import util.ErrorLogger;

/**
 * Match scoring screen: serve and return markers, set scores and game stats.
 */
public class MatchScreen extends BaseFragment implements ClickHandler, ItemSelectListener {

    public View rootView;
    public HostActivity activity;
    public Resources resources;
    public TennisDbHelper database;

    public PlayerAdapter callback;

    public Spinner spinner2;
    public PlayerAdapter historyAdapter;

    public final String[] stats;

    public boolean enabled;

    public boolean doubleServe;

    public Button serveButton;

    public Integer firstServerCode;
    public Integer gamesPerSet;
    public int gameMode;
    public int basicMode;
    public boolean alternateView;
    public String currentSet;

    public TextView scoreView;
    public String lastError;

    public final StringBuilder logBuilder;

    public int counterQ;
    public int counterR;
    public int counterS;

    public final void updateServeDisplay(String server) {
        try {
        if (basicMode != 2) {
            this.setupScoreButtons();
            String oncourt;
            // The "rights" value puts the partner on the opposite court half. The partner's label
            // is the inverse of the server's, so server "R" gives partner "L".
            if (server.equals("rights")) {
                oncourt = "L";
            } else {
                oncourt = "R";
            }

            String serverTag;

            // Codes 1 and 2 share one team's buttons (fve_1 and fve_2), and codes 3 and 4 share
            // the other's (fve_3 and fve_4). When gameMode is not 1, the opposing single player's
            // button mirrors the server's side instead of the partner's.
            if (this.firstServerCode == 1) {
                this.serveButton = rootView.findViewById(R.id.btn_fve_1);
                if (server.equals("rights")) {
                    this.serveButton.setText("R");
                } else {
                    this.serveButton.setText("L");
                }

                if (this.gameMode == 1) {
                    this.serveButton = rootView.findViewById(R.id.btn_fve_2);
                    this.serveButton.setText(oncourt);
                } else {
                    this.serveButton = rootView.findViewById(R.id.btn_fve_3);
                    if (server.equals("rights")) {
                        this.serveButton.setText("R");
                    } else {
                        this.serveButton.setText("L");
                    }
                }
                serverTag = "1";
            } else if (this.firstServerCode == 2) {
                this.serveButton = rootView.findViewById(R.id.btn_fve_1);
                this.serveButton.setText(oncourt);
                this.serveButton = rootView.findViewById(R.id.btn_fve_2);
                if (server.equals("rights")) {
                    this.serveButton.setText("R");
                } else {
                    this.serveButton.setText("L");
                }
                serverTag = "2";
            } else if (this.firstServerCode == 3) {
                this.serveButton = rootView.findViewById(R.id.btn_fve_3);
                if (server.equals("rights")) {
                    this.serveButton.setText("R");
                } else {
                    this.serveButton.setText("L");
                }
                if (this.gameMode == 1) {
                    this.serveButton = rootView.findViewById(R.id.btn_fve_4);
                    this.serveButton.setText(oncourt);
                } else {
                    this.serveButton = rootView.findViewById(R.id.btn_fve_1);
                    if (server.equals("rights")) {
                        this.serveButton.setText("R");
                    } else {
                        this.serveButton.setText("L");
                    }
                }
                serverTag = "3";
            } else if (this.firstServerCode == 4) {
                this.serveButton = rootView.findViewById(R.id.btn_fve_3);
                this.serveButton.setText(oncourt);

                this.serveButton = rootView.findViewById(R.id.btn_fve_4);
                if (server.equals("rights")) {
                    this.serveButton.setText("R");
                } else {
                    this.serveButton.setText("L");
                }
                serverTag = "4";
            } else {
                serverTag = "1";
            }

            // The view tag is built from the server number, so layouts must define btn_set_serve_1
            // to btn_set_serve_4. If a tag is missing, findViewWithTag returns null and the catch
            // below logs the failure.
            this.scoreView = rootView.findViewWithTag("btn_set_serve_" + serverTag);
            this.scoreView.setBackgroundResource(resources.getIdentifier("server", "drawable", activity.getPackageName()));
            this.scoreView.setVisibility(View.VISIBLE);
            this.scoreView.setEnabled(true);
            // The ace and fault controls are shown only for the serving slot. Hiding them for
            // other slots depends on setupScoreButtons having run first.
            database.setTaggedVisibility("btn_ace_" + serverTag, rootView, true);
            database.setTaggedVisibility("btn_fault_" + serverTag, rootView, true);

            String returnTag;
            // gamesPerSet is used here as the receiver's slot number 1 to 4. Any other value makes
            // the receiver fall back to the server's own tag, so that one button gets the return
            // drawable on top of the server drawable.
            if (gamesPerSet == 1) {
                returnTag = "1";
            } else if (gamesPerSet == 2) {
                returnTag = "2";
            } else if (gamesPerSet == 3) {
                returnTag = "3";
            } else if (gamesPerSet == 4) {
                returnTag = "4";
            } else {
                returnTag = serverTag;
            }
            this.serveButton = rootView.findViewWithTag("btn_set_serve_" + returnTag);
            this.serveButton.setBackgroundResource(resources.getIdentifier("returnserve", "drawable", activity.getPackageName()));
        }
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "badmin_set_ser_rtns", activity);
        }
    }

    public final void updateReturnDisplay(String server) {
        try {
        if (basicMode != 2) {
            this.setupScoreButtons();
            this.scoreView = rootView.findViewById(R.id.score_team1);
            final String team1Score = this.scoreView.getText().toString();
            this.scoreView = rootView.findViewById(R.id.score_team2);
            final String team2Score = this.scoreView.getText().toString();

            // serving side follows the parity of the serving team's score
            if ((this.firstServerCode == 1) || (this.firstServerCode == 2)) {
                this.serveButton = rootView.findViewById(R.id.btn_fve_1);
                if ((Integer.parseInt(team1Score) % 2) == 0) {
                    this.serveButton.setText("R");
                } else {
                    this.serveButton.setText("L");
                }
            } else if ((this.firstServerCode == 3) || (this.firstServerCode == 4)) {
                this.serveButton = rootView.findViewById(R.id.btn_fve_4);
                if ((Integer.parseInt(team2Score) % 2) == 0) {
                    this.serveButton.setText("R");
                } else {
                    this.serveButton.setText("L");
                }
            }
            String oncourt;
            if (server.equals("rights")) {
                oncourt = "L";
            } else {
                oncourt = "R";
            }

            String tag;

            // The side set from score parity above may be overwritten here by the server's own
            // "rights" value, which is applied last.
            if (this.firstServerCode == 1) {
                this.serveButton = rootView.findViewById(R.id.btn_fve_1);
                if (server.equals("rights")) {
                    this.serveButton.setText("R");
                } else {
                    this.serveButton.setText("L");
                }
                if (this.gameMode == 1) {
                    this.serveButton = rootView.findViewById(R.id.btn_fve_2);
                    this.serveButton.setText(oncourt);
                    this.serveButton = rootView.findViewById(R.id.btn_fve_3);
                    this.serveButton.setText("L");
                    this.serveButton = rootView.findViewById(R.id.btn_fve_4);
                    this.serveButton.setText("R");
                } else {
                    this.serveButton = rootView.findViewById(R.id.btn_fve_3);
                    if (server.equals("rights")) {
                        this.serveButton.setText("R");
                    } else {
                        this.serveButton.setText("L");
                    }
                }
                tag = "1";
            } else if (this.firstServerCode == 2) {
                // With doubleServe, the partners keep fixed sides ("R" then "L") instead of
                // following the server's side.
                if (this.doubleServe == false) {
                    this.serveButton = rootView.findViewById(R.id.btn_fve_1);
                    this.serveButton.setText(oncourt);
                    this.serveButton = rootView.findViewById(R.id.btn_fve_2);
                    if (server.equals("rights")) {
                        this.serveButton.setText("R");
                    } else {
                        this.serveButton.setText("L");
                    }
                } else {
                    this.serveButton = rootView.findViewById(R.id.btn_fve_1);
                    this.serveButton.setText("R");
                    this.serveButton = rootView.findViewById(R.id.btn_fve_2);
                    this.serveButton.setText("L");
                }

                this.serveButton = rootView.findViewById(R.id.btn_fve_3);
                this.serveButton.setText("L");
                this.serveButton = rootView.findViewById(R.id.btn_fve_4);
                this.serveButton.setText("R");
                tag = "2";
            } else if (this.firstServerCode == 3) {
                if (this.gameMode == 1) {
                    if (this.doubleServe == false) {
                        this.serveButton = rootView.findViewById(R.id.btn_fve_3);
                        if (server.equals("rights")) {
                            this.serveButton.setText("R");
                        } else {
                            this.serveButton.setText("L");
                        }
                        this.serveButton = rootView.findViewById(R.id.btn_fve_4);
                        this.serveButton.setText(oncourt);
                    } else {
                        this.serveButton = rootView.findViewById(R.id.btn_fve_3);
                        this.serveButton.setText("L");
                        this.serveButton = rootView.findViewById(R.id.btn_fve_4);
                        this.serveButton.setText("R");
                    }
                    this.serveButton = rootView.findViewById(R.id.btn_fve_2);
                    this.serveButton.setText("L");
                    this.serveButton = rootView.findViewById(R.id.btn_fve_1);
                    this.serveButton.setText("R");
                } else {
                    this.serveButton = rootView.findViewById(R.id.btn_fve_3);
                    this.serveButton.setText("L");
                    this.serveButton = rootView.findViewById(R.id.btn_fve_1);
                    this.serveButton.setText("R");
                }
                tag = "3";
            } else if (this.firstServerCode == 4) {
                this.serveButton = rootView.findViewById(R.id.btn_fve_3);
                this.serveButton.setText("L");
                this.serveButton = rootView.findViewById(R.id.btn_fve_4);
                this.serveButton.setText("R");
                this.serveButton = rootView.findViewById(R.id.btn_fve_2);
                this.serveButton.setText("L");
                this.serveButton = rootView.findViewById(R.id.btn_fve_1);
                this.serveButton.setText("R");
                tag = "4";
            } else {
                tag = "1";
            }

            this.serveButton = rootView.findViewWithTag("btn_set_serve_" + tag);
            this.serveButton.setBackgroundResource(resources.getIdentifier("server", "drawable", activity.getPackageName()));
            this.serveButton.setVisibility(View.VISIBLE);
            this.serveButton.setEnabled(true);
            database.setTaggedVisibility("btn_ace_" + tag, rootView, true);
            database.setTaggedVisibility("btn_fault_" + tag, rootView, true);
            // Unlike the other serve updates, this also reveals the btn_bve control for the
            // serving slot.
            database.setTaggedVisibility("btn_bve_" + tag, rootView, true);

            // If gamesPerSet is not 1 to 4, tag keeps the server's value, and the server button is
            // repainted with the return drawable.
            if (this.gamesPerSet == 1) {
                tag = "1";
            } else if (this.gamesPerSet == 2) {
                tag = "2";
            } else if (this.gamesPerSet == 3) {
                tag = "3";
            } else if (this.gamesPerSet == 4) {
                tag = "4";
            }
            this.serveButton = rootView.findViewWithTag("btn_set_serve_" + tag);
            this.serveButton.setBackgroundResource(resources.getIdentifier("returnserve", "drawable", activity.getPackageName()));
        }
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "pickle_set_ser_rtns", activity);
        }
    }

    public final void resetServe() {
        try {
        if (basicMode != 2) {
            this.setupScoreButtons();
            // drawable stays "server" unless a valid receiver slot is found. On fallback, the
            // server button is redrawn with the same server image rather than being marked as the
            // return.
            String drawable = "server";
            String serverTag;

            if (this.firstServerCode == 1) {
                serverTag = "1";
            } else if (this.firstServerCode == 2) {
                serverTag = "2";
            } else if (this.firstServerCode == 3) {
                serverTag = "3";
            } else if (this.firstServerCode == 4) {
                serverTag = "4";
            } else {
                serverTag = "1";
            }
            this.serveButton = rootView.findViewWithTag("btn_set_serve_" + serverTag);
            this.serveButton.setBackgroundResource(resources.getIdentifier("server", "drawable", activity.getPackageName()));
            this.serveButton.setVisibility(View.VISIBLE);
            this.serveButton.setEnabled(true);
            database.setTaggedVisibility("btn_ace_" + serverTag, rootView, true);
            database.setTaggedVisibility("btn_fault_" + serverTag, rootView, true);

            String returnTag;
            if (this.gamesPerSet == 1) {
                returnTag = "1";
                drawable = "returnserve";
            } else if (this.gamesPerSet == 2) {
                returnTag = "2";
                drawable = "returnserve";
            } else if (this.gamesPerSet == 3) {
                returnTag = "3";
                drawable = "returnserve";
            } else if (this.gamesPerSet == 4) {
                returnTag = "4";
                drawable = "returnserve";
            } else {
                returnTag = serverTag;
            }
            this.serveButton = rootView.findViewWithTag("btn_set_serve_" + returnTag);
            this.serveButton.setBackgroundResource(resources.getIdentifier(drawable, "drawable", activity.getPackageName()));
        }
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "set_ser_rtns", activity);
        }
    }

    // stores the given game score and appends it to the running set scores
    public final void recordPoint(String gameNum) {
        try {

            // stats[120] holds the count of recorded games; it is incremented first, so the first
            // call lands in stats[128] and the fifth in stats[132]. From the sixth call on, no
            // slot is written, but the game is still appended to the running string below.
            String count = String.valueOf(Integer.parseInt(stats[120]) + 1);
            stats[120] = count;
            switch (stats[120]) {
                case "1":
                    stats[128] = gameNum;
                    break;
                case "2":
                    stats[129] = gameNum;
                    break;
                case "3":
                    stats[130] = gameNum;
                    break;
                case "4":
                    stats[131] = gameNum;
                    break;
                case "5":
                    stats[132] = gameNum;
                    break;
            }

            // After resetGameStats every entry is "0". This clears that placeholder so the running
            // string starts empty instead of "0": after games "11" and "7" it reads "11~7~", not
            // "011~7~".
            if (stats[121].equals("0")) {
                stats[121] = "";
            }

            // Each game score is followed by "~", so the string always ends in a separator and
            // holds one "~" per recorded game.
            stats[121] = stats[121] + gameNum + "~";

            // The running set string is copied into per-player stat slots. Mode 0 fills two of
            // them and mode 1 fills four; any other mode leaves them unchanged.
            if (gameMode == 0) {
                stats[18] = stats[121];
                stats[77] = stats[121];
            } else if (gameMode == 1) {
                stats[18] = stats[121];
                stats[48] = stats[121];
                stats[77] = stats[121];
                stats[106] = stats[121];
            }

            database.setScoreText(rootView, stats[121]);
            if (alternateView == true) {
                alternateView = false;
            }

            // counterQ is cleared and resetScores(true) is called only after the set string has
            // been stored and shown, so the display reflects the finished game before the scores
            // are reset.
            counterQ = 0;
            resetScores(true);
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "set_set_scores", activity);
        }
    }

    public final void updateSquashServe() {
        try {
        if (basicMode != 2) {
            // With an unknown server code, drawable stays empty and getIdentifier returns 0 for
            // it. setBackgroundResource(0) then removes the background instead of showing the
            // server image.
            String drawable = "";
            String serverTag;

            this.setupScoreButtons();

            if (this.firstServerCode == 1) {
                serverTag = "1";
                drawable = "server";
            } else if (this.firstServerCode == 2) {
                serverTag = "2";
                drawable = "server";
            } else if (this.firstServerCode == 3) {
                serverTag = "3";
                drawable = "server";
            } else if (this.firstServerCode == 4) {
                serverTag = "4";
                drawable = "server";
            } else {
                serverTag = "1";
            }
            this.serveButton = rootView.findViewWithTag("btn_set_serve_" + serverTag);
            this.serveButton.setBackgroundResource(resources.getIdentifier(drawable, "drawable", activity.getPackageName()));
            this.serveButton.setVisibility(View.VISIBLE);
            this.serveButton.setEnabled(true);
            database.setTaggedVisibility("btn_ace_" + serverTag, rootView, true);
            database.setTaggedVisibility("btn_fault_" + serverTag, rootView, true);

            String returnTag;
            if (this.gamesPerSet == 1) {
                returnTag = "1";
                drawable = "returnserve";
            } else if (this.gamesPerSet == 2) {
                returnTag = "2";
                drawable = "returnserve";
            } else if (this.gamesPerSet == 3) {
                returnTag = "3";
                drawable = "returnserve";
            } else if (this.gamesPerSet == 4) {
                returnTag = "4";
                drawable = "returnserve";
            } else {
                returnTag = serverTag;
            }
            this.serveButton = rootView.findViewWithTag("btn_set_serve_" + returnTag);
            this.serveButton.setBackgroundResource(resources.getIdentifier(drawable, "drawable", activity.getPackageName()));
        }
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "squash_set_ser_rtns", activity);
        }
    }

    // changes display for serve
    public final void updateTableTennisServe() {
        try {
        if (basicMode != 2) {
            // tag starts at "1" so that an unknown server code or receiver slot reuses the last
            // known value instead of leaving the tag unset.
            String tag = "1";

            this.setupScoreButtons();

            if (this.firstServerCode == 1) {
                tag = "1";
            } else if (this.firstServerCode == 2) {
                tag = "2";
            } else if (this.firstServerCode == 3) {
                tag = "3";
            } else if (this.firstServerCode == 4) {
                tag = "4";
            }
            this.serveButton = rootView.findViewWithTag("btn_set_serve_" + tag);
            this.serveButton.setBackgroundResource(resources.getIdentifier("server", "drawable", activity.getPackageName()));
            this.serveButton.setVisibility(View.VISIBLE);
            this.serveButton.setEnabled(true);
            database.setTaggedVisibility("btn_ace_" + tag, rootView, true);
            database.setTaggedVisibility("btn_fault_" + tag, rootView, true);

            if (this.gamesPerSet == 1) {
                tag = "1";
            } else if (this.gamesPerSet == 2) {
                tag = "2";
            } else if (this.gamesPerSet == 3) {
                tag = "3";
            } else if (this.gamesPerSet == 4) {
                tag = "4";
            }
            this.serveButton = rootView.findViewWithTag("btn_set_serve_" + tag);
            this.serveButton.setBackgroundResource(resources.getIdentifier("returnserve", "drawable", activity.getPackageName()));
        }
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "tbltennis_set_ser_rtns", activity);
        }
    }

    public final void resetGameStats() {
        try {
            // This overwrites every slot, including the counters at 120 and 121 that recordPoint
            // parses and appends to. Those counters must read "0" before the first recordPoint
            // call, or Integer.parseInt fails.
            for (int i = 0; i < stats.length; i++) {
                stats[i] = "0";
            }
            // currentSet is read after the loop, so it is always "0" here.
            currentSet = stats[120];
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "set_up_game_stats", activity);
        }
    }

    public final void adjustServeAfterPoint() {
        try {

            // In modes 1 to 3 only the receiver moves. When team one serves (codes 1 or 2), the
            // receiver toggles between 3 and 4; otherwise it toggles between 1 and 2. Any receiver
            // value that is not 3, or not 1 respectively, resets to the first of the pair.
            if (gameMode == 1 || gameMode == 2 || gameMode == 3) {
                // switch the receiver on the opposing side
                if ((firstServerCode == 1) || (firstServerCode == 2)) {

                    if (gamesPerSet == 3) {
                        gamesPerSet = 4;
                    } else {
                        gamesPerSet = 3;
                    }
                    stats[127] = String.valueOf(gamesPerSet);
                } else if ((firstServerCode == 3) || (firstServerCode == 4)) {
                    if (gamesPerSet == 1) {
                        gamesPerSet = 2;
                    } else {
                        gamesPerSet = 1;
                    }
                    stats[125] = String.valueOf(gamesPerSet);
                }
            } else if (gameMode == 0 || gameMode == 4 || gameMode == 5) {
                if (firstServerCode == 1) {
                    firstServerCode = 1;
                    gamesPerSet = 3;
                } else {
                    firstServerCode = 3;
                    gamesPerSet = 1;
                }
                stats[122] = String.valueOf(firstServerCode);
                stats[123] = String.valueOf(gamesPerSet);
            }
            // This repaints the markers from the updated fields, so the fields must be assigned
            // before this call.
            resetServe();
        } catch (Exception e) {
            ErrorLogger.logError(e, database, "adjust_serve_after_pt", activity);
        }
    }

}
