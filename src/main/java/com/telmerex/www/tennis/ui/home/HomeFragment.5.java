package com.telmerex.www.tennis.ui.home;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telmerex.www.tbltennisfree.R;

import base.BaseFragment;

import host.HostActivity;

import logging.ErrorLogger;

import app.scoring.ClickHandler;
import app.scoring.ItemSelectListener;
import app.scoring.TennisDbHelper;

public class HomeFragment extends BaseFragment implements ClickHandler, ItemSelectListener {

    public ScrollView scrollView;
    public TennisDbHelper database;
    public Resources resources;
    public HostActivity activity;
    public Button serveButton;
    public TextView currentTextView;
    public Integer playerServing;
    public Integer playerReceiving;
    public String tableName;
    public int matchType;
    public int gameType;
    public String gameType2;
    public String pendingEvent;
    public boolean gameWon;
    public String lastGameLog;
    public boolean isSetupDone;
    public String lastEntry;

    /**
     * Sets the left/right service labels for a racket-sport match, marks the server's and
     * receiver's buttons with sport-specific images, and shows the server's ace and fault buttons.
     * It does nothing when gameType is 2. Any exception stops the remaining updates, and changes
     * already made stay on screen.
     */
    public final void updateServeBadminton(String fve_which) {
        String buttonserve_1 = "1";
        try {
            // The same guard appears in all three update methods, so a gameType of 2 never gets
            // serve markers.
            if (gameType != 2) {
                setUpGameStats();

                String srvleft = "L", srvright = "R";
                // the partner stands on the side opposite to the server's
                String partnerSide = fve_which.equals("rights") ? srvleft : srvright;
                String serve_image = "server";
                // A null gameType2 throws here. An unrecognised value keeps the generic "server"
                // image.
                switch (gameType2) {
                    case "badminpro":
                    case "badminfree":
                        serve_image = "serverba";
                        break;
                    case "picklepro":
                    case "picklefree":
                        serve_image = "serverpi";
                        break;
                    case "tbltennispro":
                    case "tbltennisfree":
                        serve_image = "servertb";
                        break;
                    case "squashpro":
                    case "squashfree":
                        serve_image = "serversq";
                        break;
                }

                // Positions 1 and 2 are one side and 3 and 4 the other. In doubles (matchType 1),
                // the server's partner gets the opposite label. In singles, players 1 and 3 face
                // each other and both get the server's side. An unboxed null playerServing throws.
                // A value outside 1–4 changes no labels and leaves the marker on position 1.
                switch (playerServing) {
                    case 1:
                        serveButton = scrollView.findViewById(R.id.btn_fve_1);
                        if (fve_which.equals("rights")) {
                            serveButton.setText(srvright);
                        } else {
                            serveButton.setText(srvleft);
                        }
                        if (matchType == 1) {
                            serveButton = scrollView.findViewById(R.id.btn_fve_2);
                            serveButton.setText(partnerSide);
                        } else {
                            serveButton = scrollView.findViewById(R.id.btn_fve_3);
                            if (fve_which.equals("rights")) {
                                serveButton.setText(srvright);
                            } else {
                                serveButton.setText(srvleft);
                            }
                        }
                        buttonserve_1 = "1";
                        break;
                    case 2:
                        serveButton = scrollView.findViewById(R.id.btn_fve_1);
                        serveButton.setText(partnerSide);
                        serveButton = scrollView.findViewById(R.id.btn_fve_2);
                        if (fve_which.equals("rights")) {
                            serveButton.setText(srvright);
                        } else {
                            serveButton.setText(srvleft);
                        }
                        buttonserve_1 = "2";
                        break;
                    case 3:
                        serveButton = scrollView.findViewById(R.id.btn_fve_3);
                        if (fve_which.equals("rights")) {
                            serveButton.setText(srvright);
                        } else {
                            serveButton.setText(srvleft);
                        }
                        if (matchType == 1) {
                            serveButton = scrollView.findViewById(R.id.btn_fve_4);
                            serveButton.setText(partnerSide);
                        } else {
                            serveButton = scrollView.findViewById(R.id.btn_fve_1);
                            if (fve_which.equals("rights")) {
                                serveButton.setText(srvright);
                            } else {
                                serveButton.setText(srvleft);
                            }
                        }
                        buttonserve_1 = "3";
                        break;
                    case 4:
                        serveButton = scrollView.findViewById(R.id.btn_fve_3);
                        serveButton.setText(partnerSide);
                        serveButton = scrollView.findViewById(R.id.btn_fve_4);
                        if (fve_which.equals("rights")) {
                            serveButton.setText(srvright);
                        } else {
                            serveButton.setText(srvleft);
                        }
                        buttonserve_1 = "4";
                        break;
                }
                // The tag suffix must match the view tags "btn_set_serve_1" through
                // "btn_set_serve_4". A missing tag gives null and the next call throws.
                currentTextView = scrollView.findViewWithTag("btn_set_serve_" + buttonserve_1);
                // getIdentifier returns 0 when no drawable has this name, and
                // setBackgroundResource(0) clears the background instead of failing.
                int resID = resources.getIdentifier(serve_image, "drawable", activity.getPackageName());
                currentTextView.setBackgroundResource(resID);
                currentTextView.setVisibility(View.VISIBLE);
                currentTextView.setEnabled(true);

                // Only the server's ace and fault buttons are shown here. Hiding those of other
                // positions is left to other code.
                database.setTaggedVisibility("btn_ace_" + buttonserve_1, scrollView, true);
                database.setTaggedVisibility("btn_fault_" + buttonserve_1, scrollView, true);

                String ret_image = "returnserve";
                switch (gameType2) {
                    case "badminpro":
                    case "badminfree":
                        ret_image = "returnserveba";
                        break;
                    case "picklepro":
                    case "picklefree":
                        ret_image = "returnservepi";
                        break;
                    case "tbltennispro":
                    case "tbltennisfree":
                        ret_image = "returnservetb";
                        break;
                    case "squashpro":
                    case "squashfree":
                        ret_image = "returnservesq";
                        break;
                }

                // Only the background is changed for the receiver. Its visibility and enabled
                // state are left as they are.
                switch (playerReceiving) {
                    case 1:
                        buttonserve_1 = "1";
                        break;
                    case 2:
                        buttonserve_1 = "2";
                        break;
                    case 3:
                        buttonserve_1 = "3";
                        break;
                    case 4:
                        buttonserve_1 = "4";
                        break;
                }
                serveButton = scrollView.findViewWithTag("btn_set_serve_" + buttonserve_1);
                resID = resources.getIdentifier(ret_image, "drawable", activity.getPackageName());
                serveButton.setBackgroundResource(resID);
            }
        } catch (Exception ex) {
            // The tag identifies this method in the error log.
            ErrorLogger.log(ex, database, "badmin_set_ser_rtns", activity);
        }
    }

    /**
     * Pickleball variant. It first labels the serving side from that team's score parity, then
     * applies the same server, partner and receiver marking as the badminton variant. Once
     * isSetupDone is true, most positions get a fixed layout.
     */
    public final void updateServePickle(String fve_which) {
        String buttonserve_1 = "1";
        try {
            if (gameType != 2) {
                setUpGameStats();

                // Scores are read from the displayed text. Non-numeric text makes parseInt throw,
                // and the whole update is skipped through the catch.
                currentTextView = scrollView.findViewById(R.id.score_team1);
                String score_team1 = currentTextView.getText().toString();
                currentTextView = scrollView.findViewById(R.id.score_team2);
                String score_team2 = currentTextView.getText().toString();
                switch (playerServing) {
                    case 1:
                    case 2:
                        serveButton = scrollView.findViewById(R.id.btn_fve_1);
                        // An even score serves from the right and an odd score from the left. For
                        // example, 4 gives "R" and 7 gives "L".
                        if (Integer.parseInt(score_team1) % 2 == 0) {
                            serveButton.setText("R");
                        } else {
                            serveButton.setText("L");
                        }
                        break;
                    case 3:
                    case 4:
                        serveButton = scrollView.findViewById(R.id.btn_fve_4);
                        if (Integer.parseInt(score_team2) % 2 == 0) {
                            serveButton.setText("R");
                        } else {
                            serveButton.setText("L");
                        }
                        break;
                }

                String srvleft = "L", srvright = "R";
                // the partner stands on the side opposite to the server's
                String partnerSide = fve_which.equals("rights") ? srvleft : srvright;
                String ser_image = "server";
                switch (gameType2) {
                    case "badminpro":
                    case "badminfree":
                        ser_image = "serverba";
                        break;
                    case "picklepro":
                    case "picklefree":
                        ser_image = "serverpi";
                        break;
                    case "tbltennispro":
                    case "tbltennisfree":
                        ser_image = "servertb";
                        break;
                    case "squashpro":
                    case "squashfree":
                        ser_image = "serversq";
                        break;
                }

                // These writes run after the parity labels and replace them wherever they touch
                // the same button. For example, case 1 always rewrites btn_fve_1 from fve_which.
                switch (playerServing) {
                    case 1:
                        buttonserve_1 = "1";
                        serveButton = scrollView.findViewById(R.id.btn_fve_1);
                        if (fve_which.equals("rights")) {
                            serveButton.setText(srvright);
                        } else {
                            serveButton.setText(srvleft);
                        }
                        // In doubles, the receiving side is reset to the fixed L/R layout, with 3
                        // on "L" and 4 on "R".
                        if (matchType == 1) {
                            serveButton = scrollView.findViewById(R.id.btn_fve_2);
                            serveButton.setText(partnerSide);
                            serveButton = scrollView.findViewById(R.id.btn_fve_3);
                            serveButton.setText("L");
                            serveButton = scrollView.findViewById(R.id.btn_fve_4);
                            serveButton.setText("R");
                        } else {
                            serveButton = scrollView.findViewById(R.id.btn_fve_3);
                            if (fve_which.equals("rights")) {
                                serveButton.setText(srvright);
                            } else {
                                serveButton.setText(srvleft);
                            }
                        }
                        break;
                    case 2:
                        buttonserve_1 = "2";
                        serveButton = scrollView.findViewById(R.id.btn_fve_1);
                        // Before setup the labels follow fve_which. After setup, positions 1 and 2
                        // use the fixed layout, with 1 on "R" and 2 on "L".
                        if (!isSetupDone) {
                            serveButton.setText(partnerSide);
                            serveButton = scrollView.findViewById(R.id.btn_fve_2);
                            if (fve_which.equals("rights")) {
                                serveButton.setText(srvright);
                            } else {
                                serveButton.setText(srvleft);
                            }
                        } else {
                            serveButton.setText("R");
                            serveButton = scrollView.findViewById(R.id.btn_fve_2);
                            serveButton.setText("L");
                        }
                        serveButton = scrollView.findViewById(R.id.btn_fve_3);
                        serveButton.setText("L");
                        serveButton = scrollView.findViewById(R.id.btn_fve_4);
                        serveButton.setText("R");
                        break;
                    case 3:
                        buttonserve_1 = "3";
                        // In singles, only positions 1 and 3 are in play, so only they are
                        // labelled.
                        if (matchType == 1) {
                            if (!isSetupDone) {
                                serveButton = scrollView.findViewById(R.id.btn_fve_3);
                                if (fve_which.equals("rights")) {
                                    serveButton.setText(srvright);
                                } else {
                                    serveButton.setText(srvleft);
                                }
                                serveButton = scrollView.findViewById(R.id.btn_fve_4);
                                serveButton.setText(partnerSide);
                            } else {
                                serveButton = scrollView.findViewById(R.id.btn_fve_3);
                                serveButton.setText("L");
                                serveButton = scrollView.findViewById(R.id.btn_fve_4);
                                serveButton.setText("R");
                            }
                            serveButton = scrollView.findViewById(R.id.btn_fve_2);
                            serveButton.setText("L");
                            serveButton = scrollView.findViewById(R.id.btn_fve_1);
                            serveButton.setText("R");
                        } else {
                            serveButton = scrollView.findViewById(R.id.btn_fve_3);
                            serveButton.setText("L");
                            serveButton = scrollView.findViewById(R.id.btn_fve_1);
                            serveButton.setText("R");
                        }
                        break;
                    // Player 4 always gets the fixed layout, whatever fve_which or isSetupDone
                    // say.
                    case 4:
                        buttonserve_1 = "4";
                        serveButton = scrollView.findViewById(R.id.btn_fve_3);
                        serveButton.setText("L");
                        serveButton = scrollView.findViewById(R.id.btn_fve_4);
                        serveButton.setText("R");
                        serveButton = scrollView.findViewById(R.id.btn_fve_2);
                        serveButton.setText("L");
                        serveButton = scrollView.findViewById(R.id.btn_fve_1);
                        serveButton.setText("R");
                        break;
                }
                // make the corresponding buttons visible
                serveButton = scrollView.findViewWithTag("btn_set_serve_" + buttonserve_1);
                int sourceId = resources.getIdentifier(ser_image, "drawable", activity.getPackageName());
                serveButton.setBackgroundResource(sourceId);
                serveButton.setVisibility(View.VISIBLE);
                serveButton.setEnabled(true);

                database.setTaggedVisibility("btn_ace_" + buttonserve_1, scrollView, true);
                database.setTaggedVisibility("btn_fault_" + buttonserve_1, scrollView, true);

                // Pickleball also shows the server's "btn_bve_" button in addition to ace and
                // fault.
                database.setTaggedVisibility("btn_bve_" + buttonserve_1, scrollView, true);

                String ret_image = "returnserve";
                switch (gameType2) {
                    case "badminpro":
                    case "badminfree":
                        ret_image = "returnserveba";
                        break;
                    case "picklepro":
                    case "picklefree":
                        ret_image = "returnservepi";
                        break;
                    case "tbltennispro":
                    case "tbltennisfree":
                        ret_image = "returnservetb";
                        break;
                    case "squashpro":
                    case "squashfree":
                        ret_image = "returnservesq";
                        break;
                }

                switch (playerReceiving) {
                    case 1:
                        buttonserve_1 = "1";
                        break;
                    case 2:
                        buttonserve_1 = "2";
                        break;
                    case 3:
                        buttonserve_1 = "3";
                        break;
                    case 4:
                        buttonserve_1 = "4";
                        break;
                }
                serveButton = scrollView.findViewWithTag("btn_set_serve_" + buttonserve_1);
                sourceId = resources.getIdentifier(ret_image, "drawable", activity.getPackageName());
                serveButton.setBackgroundResource(sourceId);
            }
        } catch (Exception ex) {
            // The tag identifies this method in the error log.
            ErrorLogger.log(ex, database, "pickle_set_ser_rtns", activity);
        }
    }

    /**
     * Variant without side labels. It only marks the server and receiver buttons and shows the
     * server's ace and fault buttons.
     */
    public final void updateServeBasic() {
        String buttonserve_1 = "1", buttonserve_2 = "2",
                buttonserve_3 = "3", buttonserve_4 = "4";
        try {
            if (gameType != 2) {
                setUpGameStats();

                String serve_image = "server";
                switch (gameType2) {
                    case "badminpro":
                    case "badminfree":
                        serve_image = "serverba";
                        break;
                    case "picklepro":
                    case "picklefree":
                        serve_image = "serverpi";
                        break;
                    case "tbltennispro":
                    case "tbltennisfree":
                        serve_image = "servertb";
                        break;
                    case "squashpro":
                    case "squashfree":
                        serve_image = "serversq";
                        break;
                }

                // Maps positions 1–4 to the matching tag suffix. Any other value keeps "1". A null
                // playerServing throws on unboxing and is logged.
                switch (playerServing) {
                    case 1:
                        buttonserve_1 = buttonserve_1;
                        break;
                    case 2:
                        buttonserve_1 = buttonserve_2;
                        break;
                    case 3:
                        buttonserve_1 = buttonserve_3;
                        break;
                    case 4:
                        buttonserve_1 = buttonserve_4;
                        break;
                }
                // make the corresponding buttons visible
                serveButton = scrollView.findViewWithTag("btn_set_serve_" + buttonserve_1);
                int sourceId = resources.getIdentifier(serve_image, "drawable", activity.getPackageName());
                serveButton.setBackgroundResource(sourceId);
                serveButton.setVisibility(View.VISIBLE);
                serveButton.setEnabled(true);

                database.setTaggedVisibility("btn_ace_" + buttonserve_1, scrollView, true);
                database.setTaggedVisibility("btn_fault_" + buttonserve_1, scrollView, true);

                String ret_image = "returnserve";
                switch (gameType2) {
                    case "badminpro":
                    case "badminfree":
                        ret_image = "returnserveba";
                        break;
                    case "picklepro":
                    case "picklefree":
                        ret_image = "returnservepi";
                        break;
                    case "tbltennispro":
                    case "tbltennisfree":
                        ret_image = "returnservetb";
                        break;
                    case "squashpro":
                    case "squashfree":
                        ret_image = "returnservesq";
                        break;
                }

                // This reuses buttonserve_1, so the receiver's suffix replaces the server's once
                // the server's buttons are done. For this reason the receiver step must stay after
                // the server step.
                switch (playerReceiving) {
                    case 1:
                        buttonserve_1 = buttonserve_1;
                        break;
                    case 2:
                        buttonserve_1 = buttonserve_2;
                        break;
                    case 3:
                        buttonserve_1 = buttonserve_3;
                        break;
                    case 4:
                        buttonserve_1 = buttonserve_4;
                        break;
                }
                serveButton = scrollView.findViewWithTag("btn_set_serve_" + buttonserve_1);
                sourceId = resources.getIdentifier(ret_image, "drawable", activity.getPackageName());
                serveButton.setBackgroundResource(sourceId);
            }
        } catch (Exception ex) {
            // The tag identifies this method in the error log.
            ErrorLogger.log(ex, database, "set_ser_rtns", activity);
        }
    }

}
