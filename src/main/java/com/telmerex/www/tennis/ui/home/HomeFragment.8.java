package com.telmerex.www.tennis.ui.home;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telmerex.www.tbltennisfree.R;

import app.scoring.ClickHandler;
import app.scoring.ItemSelectListener;
import app.scoring.PlayerAdapter;
import app.scoring.TennisDbHelper;

import logging.ErrorLogger;

import base.BaseFragment;

import host.HostActivity;

public class HomeFragment extends BaseFragment implements  ClickHandler, ItemSelectListener  {


    public Resources resources;
    public TennisDbHelper database;


    //display the score
    public TextView currentTextView;
    public Button actionButton;
    // doublesMode is set when the screen is in landscape orientation
    public boolean doublesMode,autoAdvance, gameWon;
    public final String[] scoreData;
    public int matchType,pickleIndex,pointIndex;
    public Integer playerServing,playerReceiving,setsToWin;
    public boolean isDoubles;
    public PlayerAdapter bottomAdapter;
    public RecyclerView leftRecycler, bottomList;
    public ScrollView scrollView;
    public HostActivity activity;
    public String imageModeFlag, lastEntry, extraInfo, lastGameLog, nonParFlag;

    /**
     * Advances serve and receive after a point without changing the serving side. For matchType 1
     * to 3 (doubles layouts), only the receiver swaps within the other pair. For example, server 1
     * with receiver 3 becomes receiver 4, and the result is stored at 127, or at 125 when team two
     * serves. For matchType 0, 4 and 5 the server stays and the receiver is set to the opponent.
     */
    public final void adjustServeAfterPoint() {
        try{
            switch(matchType){
                case 1:
                case 2:
                case 3:
                    // playerServing is an Integer, so a null value throws on unboxing and ends up
                    // in the catch block. finishPoint is then skipped.
                    if (playerServing == 1 || playerServing == 2) {
                        if (playerReceiving == 3)
                            playerReceiving=4;
                        else
                            playerReceiving=3;
                        scoreData[127] = String.valueOf(playerReceiving);
                    }
                    else if (playerServing==3 || playerServing==4) {
                        if (playerReceiving == 1)
                            playerReceiving=2;
                        else
                            playerReceiving=1;
                        scoreData[125] = String.valueOf(playerReceiving);
                    }
                    break;
                case 0:
                case 4:
                case 5: {
                    // In the singles-style modes only players 1 and 3 serve. Any server other than
                    // 1 is treated as 3.
                    if (playerServing == 1) {
                        playerServing=1;
                        playerReceiving=3;
                    } else {
                        playerServing=3;
                        playerReceiving=1;
                    }
                    scoreData[122] = String.valueOf(playerServing);
                    scoreData[123] = String.valueOf(playerReceiving);
                    break;
                }
            }
            // finishPoint must run after the serve slots 122 to 127 are written, so it sees the
            // updated server and receiver.
            finishPoint();
        } catch(Exception e) {
            ErrorLogger.log(e, database, "adjust_serve_after_pt", activity);
        }
    }

    /**
     * playerTag is the tag of the score label that won the point. In doubles, if the serving team
     * wins, the receiver rotates and the server is kept in its team slot (124 or 126). If the
     * receiving team wins, serve passes to it. The new server alternates between that team's two
     * players using the stored slot, and the new receiver uses the previous one at 125 or 127.
     */
    public final void adjustServeReturn(String playerTag){
        try{
            switch(matchType){
                case 1:
                case 2:
                case 3:
                    if (playerServing==1 || playerServing==2) {
                        if (playerTag.equals("score_team1")){
                            if (playerReceiving==3)
                                playerReceiving=4;
                            else
                                playerReceiving=3;
                            scoreData[127] = String.valueOf(playerReceiving);
                            scoreData[124] = String.valueOf(playerServing);
                        }
                        else {
                            // This reads the stored slot, not playerReceiving, so it toggles
                            // against the last receiver recorded for team one. Slot 125 must
                            // therefore already hold a value, or equals throws on null.
                            if (scoreData[125].equals("1"))
                                playerReceiving=2;
                            else
                                playerReceiving=1;
                            scoreData[125] = String.valueOf(playerReceiving);
                            if (scoreData[126].equals("3"))
                                playerServing=4;
                            else
                                playerServing=3;
                            scoreData[126] = String.valueOf(playerServing);
                        }
                    }
                    else if (playerServing==3 || playerServing==4) {
                        if (playerTag.equals("score_team2")){
                            if (playerReceiving==1)
                                playerReceiving=2;
                            else
                                playerReceiving=1;
                            scoreData[125] = String.valueOf(playerReceiving);
                            scoreData[126] = String.valueOf(playerServing);
                        }
                        else {
                            if (scoreData[127].equals("3"))
                                playerReceiving=4;
                            else
                                playerReceiving=3;
                            scoreData[127] = String.valueOf(playerReceiving);
                            if (scoreData[124].equals("1"))
                                playerServing=2;
                            else
                                playerServing=1;
                            scoreData[124] = String.valueOf(playerServing);
                        }
                    }
                    break;
                case 0:
                case 4:
                case 5: {
                    // In singles, the scoring side serves next: team one means 1 serves to 3,
                    // otherwise 3 serves to 1. A server that is neither 1 nor 3 leaves both values
                    // unchanged, though they are still written to 122 and 123.
                    if (playerServing==1) {
                        if (playerTag.equals("score_team1")){
                            playerServing=1;
                            playerReceiving=3;
                        }
                        else
                        {
                            playerServing=3;
                            playerReceiving=1;
                        }
                    }
                    else if (playerServing==3) {
                        if (playerTag.equals("score_team1")){
                            playerServing=1;
                            playerReceiving=3;
                        }
                        else {
                            playerServing=3;
                            playerReceiving=1;
                        }
                    }
                    scoreData[122] = String.valueOf(playerServing);
                    scoreData[123] = String.valueOf(playerReceiving);
                    break;
                }
            }

            // squashSetServeReturns runs only after both serve slots are updated. It is skipped if
            // anything above throws.
            squashSetServeReturns();
        } catch(Exception e) {
            ErrorLogger.log(e, database, "squash_adj_serve_return_after_pt", activity);
        }
    }

    /**
     * This is the tiebreak rotation. When won is false, only the receiver toggles, as in
     * adjustServeAfterPoint. When won is true, serve crosses to the other team, and the next
     * server and receiver are chosen together. For example, if slot 126 holds "3", the next server
     * is 4, receiving from 1.
     */
    public final void adjustPointTiebreak(boolean won) {
        try {
            switch(matchType){
                case 1:
                case 2:
                case 3:
                    if(!won){
                        if (playerServing==1 || playerServing==2) {
                            if (playerReceiving == 3)
                                playerReceiving = 4;
                            else
                                playerReceiving = 3;
                            scoreData[127] = String.valueOf(playerReceiving);
                        } else if (playerServing == 3 || playerServing == 4) {
                            if (playerReceiving == 1)
                                playerReceiving = 2;
                            else
                                playerReceiving = 1;
                            scoreData[125] = String.valueOf(playerReceiving);
                        }
                    }
                    else{
                        if (playerServing==1 || playerServing==2) {
                            if (scoreData[126].equals("3")) {
                                playerServing=4;
                                playerReceiving=1;
                            }
                            else {
                                playerServing=3;
                                playerReceiving=2;
                            }
                            scoreData[126] = String.valueOf(playerServing);
                            scoreData[125] = String.valueOf(playerReceiving);
                        } else if (playerServing == 3 || playerServing == 4) {
                            if (scoreData[124].equals("1")) {
                                playerServing=2;
                                playerReceiving=3;
                            }
                            else {
                                playerServing=1;
                                playerReceiving=4;
                            }
                            scoreData[124] = String.valueOf(playerServing);
                            scoreData[127] = String.valueOf(playerReceiving);
                        }
                    }
                    break;
                case 0:
                case 4:
                case 5: {
                    if(!won){
                        if (playerServing == 1) {
                            playerServing=1;
                            playerReceiving=3;
                        } else {
                            playerServing=3;
                            playerReceiving=1;
                        }
                    }
                    else{
                        // In singles, a won tiebreak point swaps server and receiver between 1 and
                        // 3.
                        if (playerServing==1) {
                            playerServing=3;
                            playerReceiving=1;
                        }
                        else {
                            playerServing=1;
                            playerReceiving=3;
                        }
                    }
                    scoreData[122] = String.valueOf(playerServing);
                    scoreData[123] = String.valueOf(playerReceiving);
                    break;
                }
            }
            finishPoint();
        } catch(Exception e) {
            ErrorLogger.log(e, database, "adjust_pt_tiebr", activity);
        }
    }

    public final void addPointStat(int column, String teamTag, String tag, String type, int whichPlayer)
    {
        try {
            // Serve counters are kept per server: index 12 for player 1, 42 for player 2, 71 for
            // player 3 and 102 for player 4. Only matchType 0 and 1 update them, and matchType 0
            // only has servers 1 and 3. Any other matchType skips this block.
            switch (matchType) {
                case 0:
                    switch (playerServing) {
                        case 1:
                            scoreData[12] = String.valueOf(Integer.parseInt(scoreData[12]) + 1);
                            // whichPlayer picks the pair of per-player columns. For servers 1 and
                            // 2 the value 1 selects the first pair; for servers 3 and 4 the value
                            // 2 does. Any other value falls to the else branch.
                            if (whichPlayer==1) {
                                scoreData[211] = String.valueOf(Integer.parseInt(scoreData[211]) + 1);
                                scoreData[239] = String.valueOf(Integer.parseInt(scoreData[239]) + 1);
                            }
                            else {
                                scoreData[213] = String.valueOf(Integer.parseInt(scoreData[213]) + 1);
                                scoreData[241] = String.valueOf(Integer.parseInt(scoreData[241]) + 1);
                            }
                            break;
                        case 3:
                            scoreData[71] = String.valueOf(Integer.parseInt(scoreData[71]) + 1);
                            if (whichPlayer==2) {
                                scoreData[215] = String.valueOf(Integer.parseInt(scoreData[215]) + 1);
                                scoreData[227] = String.valueOf(Integer.parseInt(scoreData[227]) + 1);
                            }
                            else {
                                scoreData[217] = String.valueOf(Integer.parseInt(scoreData[217]) + 1);
                                scoreData[229] = String.valueOf(Integer.parseInt(scoreData[229]) + 1);
                            }
                            break;
                    }
                    break;
                case 1:
                    switch (playerServing) {
                        case 1:
                            scoreData[12] = String.valueOf(Integer.parseInt(scoreData[12]) + 1);
                            if (whichPlayer==1) {
                                scoreData[211] = String.valueOf(Integer.parseInt(scoreData[211]) + 1);
                                scoreData[239] = String.valueOf(Integer.parseInt(scoreData[239]) + 1);
                            }
                            else{
                                scoreData[213] = String.valueOf(Integer.parseInt(scoreData[213]) + 1);
                                scoreData[241] = String.valueOf(Integer.parseInt(scoreData[241]) + 1);
                            }
                            break;
                        case 2:
                            scoreData[42] = String.valueOf(Integer.parseInt(scoreData[42]) + 1);
                            if (whichPlayer==1) {
                                scoreData[219] = String.valueOf(Integer.parseInt(scoreData[219]) + 1);
                                scoreData[231] = String.valueOf(Integer.parseInt(scoreData[231]) + 1);
                            } else{
                                scoreData[221] = String.valueOf(Integer.parseInt(scoreData[221]) + 1);
                                scoreData[233] = String.valueOf(Integer.parseInt(scoreData[233]) + 1);
                            }
                            break;
                        case 3:
                            scoreData[71] = String.valueOf(Integer.parseInt(scoreData[71]) + 1);
                            if (whichPlayer==2) {
                                scoreData[215] = String.valueOf(Integer.parseInt(scoreData[215]) + 1);
                                scoreData[227] = String.valueOf(Integer.parseInt(scoreData[227]) + 1);
                            } else {
                                scoreData[217] = String.valueOf(Integer.parseInt(scoreData[217]) + 1);
                                scoreData[229] = String.valueOf(Integer.parseInt(scoreData[229]) + 1);
                            }
                            break;
                        case 4:
                            scoreData[102] = String.valueOf(Integer.parseInt(scoreData[102]) + 1);
                            if (whichPlayer==2) {
                                scoreData[223] = String.valueOf(Integer.parseInt(scoreData[223]) + 1);
                                scoreData[235] = String.valueOf(Integer.parseInt(scoreData[235]) + 1);
                            }
                            else{
                                scoreData[225] = String.valueOf(Integer.parseInt(scoreData[225]) + 1);
                                scoreData[237] = String.valueOf(Integer.parseInt(scoreData[237]) + 1);
                            }
                            break;
                    }
                    break;
            }

            //update column
            boolean adjust = nonParFlag.equals("0") ? true:checkScoreTeam(tag);
            // Points only change the score columns and labels when adjust is true. With nonParFlag
            // "0" every rally counts; otherwise only the serving side can score, as decided by
            // checkScoreTeam.
            if(adjust){
                switch(type){
                    // "doublefault" and "ace" both bump the same per-server column (202 to 205 for
                    // servers 1 to 4) and ignore column. Any other type increments
                    // scoreData[column] instead.
                    case "doublefault":
                        switch (playerServing) {
                            case 1: {
                                scoreData[202] = String.valueOf(Integer.parseInt(scoreData[202]) + 1);
                                break;
                            }
                            case 2: {
                                scoreData[203] = String.valueOf(Integer.parseInt(scoreData[203]) + 1);
                                break;
                            }
                            case 3: {
                                scoreData[204] = String.valueOf(Integer.parseInt(scoreData[204]) + 1);
                                break;
                            }
                            case 4: {
                                scoreData[205] = String.valueOf(Integer.parseInt(scoreData[205]) + 1);
                                break;
                            }
                        }
                        break;
                    case "ace":
                        switch (playerServing) {
                            case 1: {
                                scoreData[202] = String.valueOf(Integer.parseInt(scoreData[202]) + 1);
                                break;
                            }
                            case 2: {
                                scoreData[203] = String.valueOf(Integer.parseInt(scoreData[203]) + 1);
                                break;
                            }
                            case 3: {
                                scoreData[204] = String.valueOf(Integer.parseInt(scoreData[204]) + 1);
                                break;
                            }
                            case 4: {
                                scoreData[205] = String.valueOf(Integer.parseInt(scoreData[205]) + 1);
                                break;
                            }
                        }
                        break;
                    default:
                        // column must be a valid index into scoreData holding an integer string.
                        // Otherwise the exception is logged and the remaining steps, including the
                        // serve advance, are skipped.
                        scoreData[column] = String.valueOf(Integer.parseInt(scoreData[column]) + 1);

                }

                // Both branches do the same thing. The label found by tag must hold a plain
                // integer, because it is parsed, incremented and written back before adjustScore3
                // runs.
                if(isDoubles){
                    this.currentTextView = (TextView) scrollView.findViewWithTag(tag);
                    String old = this.currentTextView.getText().toString();
                    int oldInt= Integer.parseInt(old);
                    int newInt = oldInt+1;
                    this.currentTextView.setText(String.valueOf(newInt));

                    adjustScore3(teamTag, tag);

                }
                else {
                    this.currentTextView = (TextView) scrollView.findViewWithTag(tag);
                    String old = this.currentTextView.getText().toString();
                    int oldInt= Integer.parseInt(old);
                    int newInt = oldInt+1;
                    this.currentTextView.setText(String.valueOf(newInt));

                    adjustScore3(teamTag, tag);
                }
            }
            // With autoAdvance, the serve rotates and the match is saved after every point.
            // gameWon is then cleared, so a game end is handled exactly once.
            if (autoAdvance) {
                adjustServeReturn(tag);
                saveMatch(false);
                // On a game win the cell ranges are reset before lastGameLog copies
                // scoreData[120].
                if (gameWon) {
                    resetCellRanges();
                    lastGameLog = scoreData[120];
                }
                gameWon = false;
            }
            // resetFirstCells runs whether or not the point was applied or auto-advanced.
            resetFirstCells();
        } catch (Exception e) {
            ErrorLogger.log(e, database, "Scoring_squash", activity);
        }
    }

    /**
     * This sizes the player labels and the serve and point buttons from the screen width.
     * Landscape sets doublesMode and flattens the buttons.
     */
    public final void resizeScoreViews(Boolean refresh) {
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            int labelHeight, width, height;
            display.getSize(size);
            // pickleIndex is overwritten with the display width in pixels on every call.
            pickleIndex = size.x;
            doublesMode = false;
            if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                doublesMode = true;
            }

            switch (matchType) {
                case 0:
                    // pickleIndex / 6 is integer division before adding 10. For example, at 1080
                    // px the width is 190 and the height is 76, or 38 in landscape.
                    width = (int) (pickleIndex / 6 + 10.0);
                    height = (int) (0.4 * width);
                    if (doublesMode) {
                        height = (int) (width * 0.2);
                    }
                    labelHeight = height;
                    break;
                case 1:
                case 2:
                    // Integer division comes first. For example, at 1080 px: 1080 / 8 = 135, times
                    // 0.85 gives a width of 114 and a label height of 79. In landscape the width
                    // becomes 96 and the height 38.
                    width = (int) (pickleIndex / 8 * 0.85);
                    labelHeight = (int) (0.7 * width);
                    if (!doublesMode) {
                        height = labelHeight;
                    } else {
                        width = (int) (width * 0.85);
                        height = (int) (width * 0.4);
                        labelHeight = height;
                    }
                    break;
                default:
                    // Any other matchType uses a fixed 38 for the label height, the width and the
                    // height.
                    labelHeight = 38;
                    width = 38;
                    height = 38;
                    break;
            }

            currentTextView=(TextView)scrollView.findViewById(R.id.lb_pl_1);
            // The same LayoutParams object is shared by all four labels, and likewise sp by the
            // four serve buttons. Changing one later changes them all.
            ViewGroup.LayoutParams lp= currentTextView.getLayoutParams();
            lp.height = labelHeight;
            currentTextView.setLayoutParams(lp);
            currentTextView=(TextView)scrollView.findViewById(R.id.lb_pl_2);
            currentTextView.setLayoutParams(lp);

            currentTextView=(TextView)scrollView.findViewById(R.id.lb_pl_3);
            currentTextView.setLayoutParams(lp);

            currentTextView=(TextView)scrollView.findViewById(R.id.lb_pl_4);
            currentTextView.setLayoutParams(lp);

            actionButton = (Button) scrollView.findViewById(R.id.btn_set_serve_1);
            ViewGroup.LayoutParams sp = actionButton.getLayoutParams();
            sp.width = width;
            sp.height = height;
            actionButton.setLayoutParams(sp);
            actionButton = (Button) scrollView.findViewById(R.id.btn_set_serve_2);
            actionButton.setLayoutParams(sp);
            actionButton = (Button) scrollView.findViewById(R.id.btn_set_serve_3);
            actionButton.setLayoutParams(sp);
            actionButton = (Button) scrollView.findViewById(R.id.btn_set_serve_4);
            actionButton.setLayoutParams(sp);

            TableLayout table=(TableLayout)scrollView.findViewById(R.id.tbl_points_1);
            for (int i = 0; i < table.getChildCount(); i++) {
                View v = table.getChildAt(i);

                // Only the row tagged "tbl_row_numbers" is resized. A child with no tag throws on
                // getTag().toString(), and that exception is swallowed by the empty catch below,
                // which stops all remaining resizing and the refresh.
                if (v instanceof TableRow && "tbl_row_numbers".equals(v.getTag().toString())) {
                    TableRow row = (TableRow) table.findViewWithTag(v.getTag().toString());
                    if (row != null) {
                        for (int j = 0; j < row.getChildCount(); j++) {

                            View z = row.getChildAt(j);
                            if (z instanceof Button) {
                                actionButton = (Button) z;
                                ViewGroup.LayoutParams layout = actionButton.getLayoutParams();
                                layout.width = width;
                                layout.height = height;
                                actionButton.setLayoutParams(layout);
                            }
                        }
                    }
                }
            }

            //team 2 List
            table=(TableLayout)scrollView.findViewById(R.id.tbl_points_t2);
            for (int i = 0; i < table.getChildCount(); i++) {
                View v = table.getChildAt(i);
                // Team two's numbers row uses its own tag, "tbl_row_numberst21".
                if (v instanceof TableRow && "tbl_row_numberst21".equals(v.getTag().toString())) {
                    TableRow row = (TableRow) table.findViewWithTag(v.getTag().toString());
                    if (row != null) {
                        for (int j = 0; j < row.getChildCount(); j++) {

                            View z = row.getChildAt(j);
                            if (z instanceof Button) {
                                actionButton = (Button) z;
                                ViewGroup.LayoutParams layout = actionButton.getLayoutParams();
                                layout.width = width;
                                layout.height = height;
                                actionButton.setLayoutParams(layout);
                            }
                        }
                    }
                }
            }

            // refresh is a Boolean, so passing null throws on unboxing after the resizing is done.
            // That exception is also swallowed.
            if (refresh) {
                refreshButtons();
            }

        } catch (Exception e) {

        }
    }

    /**
     * This returns true when the label tag belongs to the side currently serving. Doubles modes
     * map servers 1 and 2 to "score_team1" and servers 3 and 4 to "score_team2". Singles modes
     * accept any tag other than "score_team1" when 3 serves. An unknown server, an unknown
     * matchType or an exception returns false.
     */
    public final Boolean checkScoreTeam(String tag) {
       try {
           switch (matchType) {
               case 1:
               case 2:
               case 3:
                   switch (playerServing) {
                       case 2:
                       case 1:
                           return tag.equals("score_team1");
                       case 4:
                       case 3:
                           return tag.equals("score_team2");
                       default:
                           return false;
                   }
               case 0:
               case 4:
               case 5:
                   switch (playerServing) {
                       case 1:
                           return tag.equals("score_team1");
                       case 3:
                           return !tag.equals("score_team1");
                       default:
                           return false;
                   }
           }
       }  catch (Exception e) {
           ErrorLogger.log(e, database, "squash_non_par", activity);
       }
        return false;
    }

}
