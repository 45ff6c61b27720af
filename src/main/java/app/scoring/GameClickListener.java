/*
 * Handles taps on the game screen's buttons and cells through one listener type, where the integer
 * action fixed at construction selects a branch in onClick. Almost every branch works directly on
 * the shared GameActivity: it reads and writes the activity's board, cellVisible, gameStates,
 * values and args fields, queries or updates its database, and reports back through setIssueText
 * or the activity's dialogs. Inside the cell-entry action, a second switch on the activity's
 * difficulty string picks the game. Difficulty 1 is side choice, difficulty 2 locks the side
 * buttons, and difficulties 3 and 4 are letter and number guessing with coloured scoring and a
 * save of each row. Any other difficulty drives a number picker. Action 9 starts a frame animation
 * with a randomly chosen frame set, which a timer task may stop after a random delay.
 */
package app.scoring;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telmerex.www.tbltennisfree.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;

/**
 * The listener holds no state beyond its action code and its activity, so every effect of a click
 * lands on GameActivity fields, views or its database. Two listeners for the same activity
 * therefore see each other's changes.
 */
public final class GameClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 9 map to specific cases, and any other value
     * falls to the default, which asks to check the entered values.
     */
    public final int action;
    /**
     * Shared activity whose views, database helper and game-state fields every branch reads and
     * mutates; it must be usable by the time a click arrives.
     */
    public final GameActivity game;

    /**
     * Stores both arguments unchanged and looks up no views, so all view and database access
     * happens at click time.
     */
    public GameClickListener(GameActivity activity, int action) {
        this.action = action;
        this.game = activity;
    }

    /**
     * Picks the animation named by the spinner, resolves it to a drawable resource, starts it on
     * the activity's animationView and, for every name except prsissors and coin, schedules a
     * stop. The resolved name is written back into game.animationName, so after a call that field
     * holds the drawable name, not the spinner text.
     */
    private void playAnimation(View v) {
        try {
            // A new Timer is created on each call, but it is only used when stopAfterDelay stays
            // true.
            Timer timer = new Timer();
            game.animationSpinner = (Spinner) game.rootView.findViewById(R.id.spn_animate);
            // Lower-cased with a fixed locale so that the string comparisons below do not depend
            // on the device language.
            game.animationName = game.animationSpinner.getSelectedItem().toString().toLowerCase(Locale.US);
            if (!game.animationName.equals("none")) {
                int frame = 0;
                boolean stopAfterDelay = true;
                // Each listed name draws a random frame index from GameDatabase.randomInt with the
                // given bound, and the card names are also mapped to their drawable base name.
                // Names not listed, and those in the explicit group at the end, keep frame 0 and
                // therefore their spinner name.
                switch (game.animationName.toLowerCase(Locale.US)) {
                    case "prsissors":
                        // For this name only the frame changes and stopAfterDelay is cleared, so
                        // no stop task is scheduled for it.
                        frame = GameDatabase.randomInt(6);
                        stopAfterDelay = false;
                        break;
                    case "cards-kings":
                        frame = GameDatabase.randomInt(6);
                        game.animationName = "cards";
                        break;
                    case "cards-queens":
                        frame = GameDatabase.randomInt(6);
                        game.animationName = "cardsqueens";
                        break;
                    case "cards-mix":
                        frame = GameDatabase.randomInt(6);
                        game.animationName = "cardsmixs";
                        break;
                    case "coin":
                        frame = GameDatabase.randomInt(7);
                        stopAfterDelay = false;
                        break;
                    case "ballerina":
                        frame = GameDatabase.randomInt(2);
                        break;
                    case "cards-aces":
                        frame = GameDatabase.randomInt(6);
                        game.animationName = "cardsaces";
                        break;
                    case "slot machine":
                    case "random":
                    case "cash":
                    case "dice":
                    case "spin":
                    case "onetoten":
                    default:
                        break;
                }
                // the drawable name carries the picked frame as a suffix
                if (frame != 0) {
                    // For example, spinner text cards-queens with frame 4 becomes cardsqueens4. A
                    // frame of 0 leaves cardsqueens without a suffix, so an unsuffixed drawable
                    // must exist for that case too.
                    game.animationName = game.animationName + frame;
                }
                // getIdentifier returns 0 when no drawable has the resolved name. The failure that
                // then follows when the background is started is absorbed by the outer catch, so
                // the tap simply shows no animation.
                game.animationView.setBackgroundResource(game.getResources().getIdentifier(game.animationName, "drawable", game.activity.getPackageName()));
                // The cast requires the resource to be an animation-list drawable; any other
                // drawable type throws, and the outer catch swallows that as well.
                AnimationDrawable background = (AnimationDrawable) game.animationView.getBackground();
                background.start();
                // random run length between 3 and 10 seconds
                int duration;
                // Draws 0 to 3 all give 3000 ms, draws 4 and 6 to 10 give their own number of
                // seconds, and anything else, including 5, takes the 5000 ms default. For example,
                // a draw of 2 yields 3 seconds and a draw of 8 yields 8 seconds.
                switch (GameDatabase.randomInt(11)) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        duration = 3000;
                        break;
                    case 4:
                        duration = 4000;
                        break;
                    case 6:
                        duration = 6000;
                        break;
                    case 7:
                        duration = 7000;
                        break;
                    case 8:
                        duration = 8000;
                        break;
                    case 9:
                        duration = 9000;
                        break;
                    case 10:
                        duration = 10000;
                        break;
                    default:
                        duration = 5000;
                        break;
                }
                // Only animations that kept stopAfterDelay get a StopAnimationTask. The task is
                // handed the drawable started above, and the timer fires it once after duration
                // milliseconds.
                if (stopAfterDelay) {
                    timer.schedule(new StopAnimationTask(background), duration);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Dispatches on action. Each case ends with break, except action 4, which breaks inside both
     * arms of its if. Several branches wrap their work in try blocks with empty catches, so a
     * failure there ends the click without any message.
     */
    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // The first argument to showConfirmDialog is a request code. This branch passes 2,
                // the hint 4, the reveal-a-value prompt 3, clear-game 0 and the default check 1,
                // so each confirmation reaches the activity with its own code.
                game.showConfirmDialog(2, "REVEAL Game Solution ?");
                break;
            case 1: {
                String hint = "Current counts : ";
                // cellVisible is read as a list of strings. The digits 1 to 9 and the letters a to
                // i count toward the same nine symbols, and any other entry, such as y, is
                // ignored. For example, the entries 1, a, y, 3 give count1 = 2, count3 = 1 and
                // zero for the rest.
                ArrayList al = (ArrayList) game.cellVisible;
                Integer count1 = 0;
                Integer count2 = 0;
                Integer count3 = 0;
                Integer count4 = 0;
                Integer count5 = 0;
                Integer count6 = 0;
                Integer count7 = 0;
                Integer count8 = 0;
                Integer count9 = 0;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < al.size(); i++) {
                    String x = (String) al.get(i);
                    switch (x) {
                        case "1":
                        case "a":
                            count1 = count1 + 1;
                            break;
                        case "2":
                        case "b":
                            count2 = count2 + 1;
                            break;
                        case "3":
                        case "c":
                            count3 = count3 + 1;
                            break;
                        case "4":
                        case "d":
                            count4 = count4 + 1;
                            break;
                        case "5":
                        case "e":
                            count5 = count5 + 1;
                            break;
                        case "6":
                        case "f":
                            count6 = count6 + 1;
                            break;
                        case "7":
                        case "g":
                            count7 = count7 + 1;
                            break;
                        case "8":
                        case "h":
                            count8 = count8 + 1;
                            break;
                        case "9":
                        case "i":
                            count9 = count9 + 1;
                            break;
                    }
                }
                String cnt1 = String.valueOf(count1);
                String cnt2 = String.valueOf(count2);
                String cnt3 = String.valueOf(count3);
                String cnt4 = String.valueOf(count4);
                String cnt5 = String.valueOf(count5);
                String cnt6 = String.valueOf(count6);
                String cnt7 = String.valueOf(count7);
                String cnt8 = String.valueOf(count8);
                String cnt9 = String.valueOf(count9);
                // answerLength decides how many counts are shown: four for 2, six for 6 and nine
                // for 9. category picks the labels. Any other length or category leaves sb empty,
                // so the dialog shows only the prefix text.
                switch (game.answerLength) {
                    case "2":
                        switch (game.category) {
                            case "number":
                                sb.append("1(").append(cnt1).append("), 2(").append(cnt2)
                                        .append("), 3(").append(cnt3).append("), 4(").append(cnt4).append(")");
                                break;

                            case "flags":
                                sb.append("Australia(").append(cnt1).append("),Canada(").append(cnt2)
                                        .append("), Brazil(").append(cnt3).append("), Beliguim(").append(cnt4).append(")");
                                break;
                            case "fruits":
                                sb.append("watermelon(").append(cnt1).append("),cherry(").append(cnt2)
                                        .append("),orange(").append(cnt3).append("), plum(").append(cnt4).append(")");
                                break;
                            case "animals":
                                sb.append("cheeta(").append(cnt1).append("), cow(").append(cnt2)
                                        .append("), dog(").append(cnt3).append("), frog(").append(cnt4).append(")");
                                break;
                            case "letters":
                                sb.append("a(").append(cnt1).append("), b(").append(cnt2)
                                        .append("), c(").append(cnt3).append("), d(").append(cnt4).append(")");
                                break;
                        }
                        break;
                    case "6":
                        switch (game.category) {
                            case "number":
                                sb.append("1(").append(cnt1).append("),2(").append(cnt2)
                                        .append("),3(").append(cnt3).append("), 4(").append(cnt4)
                                        .append("), 5(").append(cnt5).append("), 6(").append(cnt6).append("), ");
                                break;

                            case "flags":
                                sb.append("Australia(").append(cnt1).append("),Canada(").append(cnt2)
                                        .append("),Brazil(").append(cnt3).append("), Beliguim(").append(cnt4)
                                        .append("),Italy(").append(cnt5).append("),UK(").append(cnt6).append(")");
                                break;
                            case "fruits":
                                sb.append("watermelon(").append(cnt1).append("),cherry(").append(cnt2)
                                        .append("), orange(").append(cnt3).append("), plum(").append(cnt4)
                                        .append("), peach(").append(cnt5).append("),kiwi(").append(cnt6).append(")");
                                break;
                            case "animals":
                                sb.append("cheeta(").append(cnt1).append("),cow(").append(cnt2)
                                        .append("),dog(").append(cnt3).append("), frog(").append(cnt4)
                                        .append("), horse(").append(cnt5).append("), lion(").append(cnt6).append("), ");
                                break;
                            case "letters":
                                sb.append("a(").append(cnt1).append("),b(").append(cnt2)
                                        .append("),c(").append(cnt3).append("), d(").append(cnt4)
                                        .append("), e(").append(cnt5).append("), f(").append(cnt6).append("), ");
                                break;
                        }
                        break;
                    case "9":
                        switch (game.category) {
                            case "number":
                                sb.append("1(").append(cnt1).append("),2(").append(cnt2)
                                        .append("),3(").append(cnt3).append("),4(").append(cnt4)
                                        .append("),5(").append(cnt5).append("), 6(").append(cnt6)
                                        .append("), 7(").append(cnt7).append("),8(").append(cnt8)
                                        .append("), 9(").append(cnt9).append(")");
                                break;

                            case "flags":
                                sb.append("Australia(").append(cnt1).append("),Canada(").append(cnt2)
                                        .append("),Brazil(").append(cnt3).append("), Beliguim(").append(cnt4)
                                        .append("),Italy(").append(cnt5).append("), UK(").append(cnt6)
                                        .append("), Germany(").append(cnt7).append("),Japan(").append(cnt8)
                                        .append("), USA(").append(cnt9).append("),");
                                break;
                            case "fruits":
                                sb.append("watermelon(").append(cnt1).append("),cherry(").append(cnt2)
                                        .append("), orange(").append(cnt3).append("), plum(").append(cnt4)
                                        .append("),peach(").append(cnt5).append("), kiwi(").append(cnt6)
                                        .append("), apple(").append(cnt7).append("),pineapple(").append(cnt8)
                                        .append("), bananas(").append(cnt9).append("),");
                                break;
                            case "animals":
                                sb.append("cheeta(").append(cnt1).append("),cow(").append(cnt2)
                                        .append("),dog(").append(cnt3).append("), frog(").append(cnt4)
                                        .append("),horse(").append(cnt5).append("), lion(").append(cnt6)
                                        .append("), monkey(").append(cnt7).append("),snake(").append(cnt8)
                                        .append("),tiger(").append(cnt9).append(")");
                                break;
                            case "letters":
                                sb.append("a(").append(cnt1).append("), b(").append(cnt2)
                                        .append("), c(").append(cnt3).append("), d(").append(cnt4)
                                        .append("), e(").append(cnt5).append("), f(").append(cnt6)
                                        .append("), g(").append(cnt7).append("), h(").append(cnt8)
                                        .append("), i(").append(cnt9).append(")");
                                break;
                        }
                        break;
                }
                // The prefix and the per-symbol counts become the message of confirmation 4, which
                // reports counts only and changes no game state here.
                hint += sb.toString();
                game.showConfirmDialog(4, hint);
                break;
            }
            case 2:
                game.showConfirmDialog(3, "Reveal a value to help solve the game.?");
                break;
            case 3: {
                // isolution starts at 999 and is replaced only on the difficulty 0 path. Other
                // difficulties leave game.code untouched.
                String nullTV = "", isolution = "999", spt;
                ArrayList al2 = new ArrayList();
                ArrayList <String> ae2 = new ArrayList <String>();
                try {
                    switch(game.difficulty){
                        case "0":
                            // ae2 receives the row with the largest isolution from tbl_suokudo,
                            // and al2 receives the delete_one setting; the code below reads only
                            // the first element of each list.
                            ae2 = game.database.queryByType(38,nullTV,"Select isolution,compnumids from tbl_suokudo order by isolution desc limit 1",0) ;
                            spt = "select valuetxt from tbl_settings where settingname in ('delete_one') order by settingname ";
                            al2 = game.database.queryByType(31,nullTV,spt,0);
                            // With no delete_one row, the setdelete script is run, the list gets 0
                            // so that the flag update below still runs, and 499 is chosen.
                            if (al2.isEmpty()){
                                game.database.runSqlScript("setdelete");
                                al2.add("0");
                                isolution="499";
                            } else {
                                // A flag of 0 forces 499. Otherwise the top isolution is used,
                                // falling back to 499 when tbl_suokudo returned nothing. For
                                // example, a flag of 1 and a first element of 612 give code 612.
                                if(al2.get(0).equals("0")) isolution="499";
                                else{
                                    if(ae2.isEmpty()){
                                        isolution="499";
                                    }else {
                                        isolution=ae2.get(0);
                                    }
                                 }
                              }
                            game.code = isolution;
                            // After a run with the flag at 0, the setting is written as 1, so the
                            // next click takes the database value instead of 499. The update
                            // reuses game.values and game.args, so their previous contents are
                            // discarded.
                            if(al2.get(0).equals("0")){
                                game.values.clear();
                                game.args[0]= "delete_one";
                                game.values.put("valuetxt","1");
                                game.database.updateRows("tbl_settings",game.values,"settingname = ? ", game.args);
                            }
                            // Each of difficulties 0, 3 and 4 resets guessCount to 1; any other
                            // difficulty leaves it as it was.
                            game.guessCount = 1;
                            break;
                        case "3":
                            game.guessCount = 1;
                            break;
                        case "4":
                            game.guessCount = 1;
                            break;
                    }
                    // The upload task is built before the network check but executed only when a
                    // network is active or connecting. Otherwise the issue text reports the
                    // missing network and nothing is sent.
                    AsyncTask task = new UploadTask(game, 0);
                    // Check if Network Available
                    if (game.connectivityManager != null) {
                        NetworkInfo networkInfo = game.connectivityManager.getActiveNetworkInfo();
                        boolean isConnected = networkInfo != null && (networkInfo.isConnectedOrConnecting());
                        if (isConnected) {
                            // An AsyncTask may be executed only once per instance, which holds
                            // here because a fresh UploadTask is created on every click.
                            task.execute(new String[0]);
                        } else {
                            game.setIssueText("No Network found!");
                        }
                    } else{
                        game.setIssueText("No Network found!");
                    }
                } catch (Exception e){}
                break;
            }
            case 4:
                // A non-empty activeGames list blocks a new game. The user either confirms
                // deletion through CancelDialogListener or backs out through DialogClickListener
                // with code 6.
                if(game.activeGames.size()>0){
                    // show notice that a game is in progress
                    AlertDialog.Builder builder = new AlertDialog.Builder(game.activity);
                    // Add the buttons
                    builder.setMessage("Game in Progress, Delete Game to Proceed ?")
                            .setPositiveButton("Yes", new CancelDialogListener(game, 0))
                            .setNegativeButton("Cancel", new DialogClickListener(6));
                    // Create the AlertDialog
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    break;
                } else{
                    // Only difficulties 1 and 2 reset the game before the start dialog; 0 and any
                    // other value open the dialog over the current state.
                    switch (game.difficulty){
                        case "0":
                            break;
                        case "1":
                        case "2":
                            game.resetGame();
                            break;
                    }
                    game.showStartDialog();
                    break;
                }
            case 5: {
                String vtag,vt,sll;
                int n;
                // Every view routed to action 5 must carry a tag, because getTag().toString() is
                // called unconditionally and the tag drives all key handling below.
                vtag = v.getTag().toString();
                // Clears any earlier message so that only the outcome of this tap is shown.
                game.setIssueText("");
                ArrayList <String> alsq = new ArrayList <String>();
                vt="";
                if (v instanceof TextView){
                    TextView txtv = (TextView) v;
                    // The shared fade animation is reconfigured on every tap before it is started
                    // on the tapped view.
                    game.fadeAnimation.setDuration(50);
                    game.fadeAnimation.setStartOffset(20);
                    v.startAnimation(game.fadeAnimation);
                    switch (game.difficulty){
                        case "0":
                            break;
                        case "4":
                        case "3":
                            break;
                        default:
                            break;
                    }
                    // vt is the tapped key's text, used by the entry branches below; it stays
                    // empty for views that are not TextViews.
                    vt = txtv.getText().toString();
                }
                TextView txv;
                switch (game.difficulty){
                    case "1": {
                        // players may only pick sides while every cell is still open
                        boolean boardEmpty = true;
                        // Scans game.board for the first cell that is not y. An exception during
                        // the scan is dropped and leaves boardEmpty true.
                        try {
                            for (n = 0; n < game.board.length; n++) {
                                if (!game.board[n].equals("y")) {
                                    boardEmpty = false;
                                    break;
                                }
                            }
                        } catch (Exception e) {}
                        // Once any move exists, both side buttons are disabled and the tap changes
                        // nothing else.
                        if (!boardEmpty) {
                            game.rootView.findViewById(R.id.txt_1).setEnabled(false);
                            game.rootView.findViewById(R.id.txt_2).setEnabled(false);
                        } else if (vtag.equals("n1")) {
                            game.humanMark = "x";
                            game.computerMark = "o";
                            ((TextView)game.rootView.findViewById(R.id.txt_possiblevalues)).setText("X Human player, O Android.");
                        } else {
                            // Any other tag gives the human O, and the computer, as X, moves at
                            // once: computeMove returns a board index that is marked in game.board
                            // and drawn in the cell.
                            game.humanMark = "o";
                            game.computerMark = "x";
                            // computer takes the position n
                            n = game.computeMove("x");
                            game.board[n] = game.computerMark;
                            // findViewHolderForAdapterPosition returns null for a position that is
                            // not laid out, so the chosen cell must currently be bound in
                            // boardView.
                            View vv = game.boardView.findViewHolderForAdapterPosition(n).itemView;
                            txv = vv.findViewById(R.id.info_text);
                            if(game.computerMark.equals("x")){
                                // The drawable is looked up by the mark string itself, so
                                // drawables named x and o must exist.
                                txv.setBackgroundResource(game.getResources().getIdentifier(game.computerMark, "drawable", game.activity.getPackageName()));
                                ((TextView)game.rootView.findViewById(R.id.txt_1)).setText("");
                                ((TextView)game.rootView.findViewById(R.id.txt_2)).setText("*");
                                ((TextView)game.rootView.findViewById(R.id.txt_possiblevalues)).setText("Player O turn");
                            } else{
                                txv.setBackgroundResource(game.getResources().getIdentifier(game.computerMark, "drawable", game.activity.getPackageName()));
                                ((TextView)game.rootView.findViewById(R.id.txt_1)).setText("*");
                                ((TextView)game.rootView.findViewById(R.id.txt_2)).setText("");
                                ((TextView)game.rootView.findViewById(R.id.txt_possiblevalues)).setText("Player X turn");
                            }
                            ((TextView)game.rootView.findViewById(R.id.txt_possiblevalues)).setText("X Android, O Human player.");
                        }
                        ((TextView)game.rootView.findViewById(R.id.txt_inst)).setText("");
                        break;
                    }
                    case "2":
                        // Difficulty 2 locks the side buttons as soon as a key is tapped, and
                        // clears the instruction and count labels.
                        game.rootView.findViewById(R.id.txt_1).setEnabled(false);
                        game.rootView.findViewById(R.id.txt_2).setEnabled(false);
                        ((TextView)game.rootView.findViewById(R.id.txt_inst)).setText("");
                        ((TextView)game.rootView.findViewById(R.id.txt_numscounts)).setText("");
                        break;
                    case "3": {
                        // Number of cells in the guess grid; requireNonNull makes a missing
                        // adapter fail right away.
                        int count = Objects.requireNonNull(game.boardView.getAdapter()).getItemCount();
                        switch(vtag) {
                            // The enter key scores the filled rows of the word grid against the
                            // saved target word.
                            case "nenter":
                                String str;
                                String[] gueslist = new String[count];
                                // The target comes from the first row of tbl_wordguesssave1 and
                                // defaults to whales when no row exists. It is upper-cased, so
                                // cell text must be upper case to match.
                                ArrayList al = game.database.queryByType(38," limit 1","select gtype from tbl_wordguesssave1 ",0);
                                if (al.isEmpty()) str = "whales"; else str = al.get(0).toString();
                                str = str.toUpperCase(Locale.US);
                                // Takes a snapshot of every cell's text by position, which
                                // requires every position to be a bound view.
                                for (n = 0; n < count; n++) {
                                    View vv = game.boardView.findViewHolderForAdapterPosition(n).itemView;
                                    txv = vv.findViewById(R.id.info_text);
                                    if(txv !=null) gueslist[n] = txv.getText().toString();
                                }
                                int p;
                                int q;
                                int nl = str.length();
                                int rpl = nl + 1;
                                // The grid is read as rows of nl cells. p starts at -nl and gains
                                // nl on each pass, so row n begins at n*nl, and up to nl+1 rows
                                // are examined. For example, WHALES has nl = 6, so rows start at
                                // 0, 6, 12 and so on up to 36.
                                p = -nl;
                                int[] poss = new int[nl];
                                String sd1;
                                String[] sa1 = GameActivity.createBlankArray(8);
                                for (n = 0; n < rpl; n++) {
                                    sd1="";
                                    p = (p + nl);
                                    // Collects one row, stopping at the first empty cell and
                                    // recording each cell's grid position in poss.
                                    for (q = 0; q < nl; q++) {
                                        if (gueslist[p + q].equals("")) break;
                                        else {
                                            poss[q] = p + q;
                                            sd1=sd1+gueslist[p+q];
                                        }
                                    }
                                    // A partly filled row ends scoring. Earlier complete rows have
                                    // already been handled, and nothing after a gap is examined.
                                    if(sd1.length()< nl) break;
                                    // Each complete row is kept in sa1 at its row index for the
                                    // save below.
                                    sa1[n] = sd1;
                                    Boolean b = false;
                                    try {
                                        sll = sd1.length()+"";
                                        // The guess must be a listed word of the same length.
                                        // Single quotes are doubled so that the guess stays inside
                                        // the SQL string literal, and a query failure leaves b
                                        // false, which gives the not-in-list message.
                                        String sq = " where wlegth = " + sll + " and upper(gword) = '" + sd1.replace("'", "''") + "'";
                                        alsq = game.database.queryByType(38,sq,"select gword from tbl_wordguess ",0);
                                        if (!alsq.isEmpty()) b = true;
                                    } catch (Exception e3) {}
                                    if(b) {
                                        // Cells that are already disabled were scored on an
                                        // earlier enter and are skipped. Each remaining letter is
                                        // coloured red when it is absent from the target, green
                                        // when it matches the same column, and blue when it
                                        // appears elsewhere. For example, target WHALES and guess
                                        // SHARKS give S blue, H green, A green, R red, K red and S
                                        // green, so cc1 = 3.
                                        int cc1 = 0;
                                        for (q = 0; q < nl; q++) {
                                            if (!gueslist[poss[q]].equals("")) {
                                                View vv = game.boardView.findViewHolderForAdapterPosition(poss[q]).itemView;
                                                TextView tv = vv.findViewById(R.id.info_text);
                                                if(tv.isEnabled()==false) continue;
                                                if (str.indexOf(gueslist[poss[q]]) == -1) {
                                                    tv.setTextColor(Color.RED);
                                                    tv.setBackground(ContextCompat.getDrawable(game.activity, R.drawable.box_rect2));
                                                } else if (str.substring(q, q + 1).equals(gueslist[poss[q]])) {
                                                    tv.setTextColor(Color.GREEN);
                                                    tv.setBackground(ContextCompat.getDrawable(game.activity, R.drawable.box_opts));
                                                    cc1 = cc1 + 1;
                                                } else{
                                                    tv.setTextColor(Color.BLUE);
                                                    tv.setBackground(ContextCompat.getDrawable(game.activity, R.drawable.box_rect1));
                                                }
                                                // Disabling a cell marks it as scored, which also
                                                // shields it from the backspace and entry keys.
                                                tv.setEnabled(false);
                                            }
                                        }
                                        // All nl letters green ends the loop with the win message.
                                        if (cc1 == nl) {
                                            game.setIssueText("Correct ! Good Guessing!");
                                            break;
                                        }
                                    } else{
                                        game.setIssueText("Word not in List!");
                                        break;
                                    }
                                    // After the colouring loop q equals nl, so q + p is the index
                                    // just past this row. Scoring continues while the last grid
                                    // cell is empty or rows remain, so only a full final row that
                                    // did not win produces the reveal. For example, in a 42-cell
                                    // grid with nl = 6, the reveal comes after the row at p = 36,
                                    // since 36 + 6 is not below 42.
                                    if (gueslist[count - 1].equals("") || (q + p) < count) continue;
                                    game.setIssueText("InCorrect ! Word is :"+ str);
                                }
                                // Up to eight row guesses are saved as wg1 to wg8. Rows not
                                // reached keep whatever createBlankArray put there.
                                game.values.clear();
                                game.values.put("wg1",sa1[0]);
                                game.values.put("wg2",sa1[1]);
                                game.values.put("wg3",sa1[2]);
                                game.values.put("wg4",sa1[3]);
                                game.values.put("wg5",sa1[4]);
                                game.values.put("wg6",sa1[5]);
                                game.values.put("wg7",sa1[6]);
                                game.values.put("wg8",sa1[7]);
                                game.args[0]="";
                                game.saveWordGame(1,game.values,game.args);
                                break;
                            // Backspace finds the first enabled empty cell and clears the cell
                            // before it if that one is still enabled. When every enabled cell up
                            // to the last is filled, the last cell is cleared instead. Disabled,
                            // already scored cells are never erased.
                            case "nbs":
                                for (n = 0; n < count; n++) {
                                    View vv = game.boardView.findViewHolderForAdapterPosition(n).itemView;
                                    TextView tv = vv.findViewById(R.id.info_text);
                                    if(tv == null || tv.isEnabled()==false) continue;
                                    if (tv.getText().equals("") && n > 0){
                                        View vv1 = game.boardView.findViewHolderForAdapterPosition(n-1).itemView;
                                        TextView tv1 = vv1.findViewById(R.id.info_text);
                                        if(tv1.isEnabled()) tv1.setText("");
                                        break;
                                    }
                                    if (n == (count - 1)){
                                        View vv1 = game.boardView.findViewHolderForAdapterPosition(n).itemView;
                                        TextView tv1 = vv1.findViewById(R.id.info_text);
                                        if(tv1.isEnabled()) tv1.setText("");
                                        break;
                                    }
                                }
                                break;
                            default:
                                // Any other key writes its text into the first enabled empty cell;
                                // when no such cell exists, the tap has no effect.
                                for (n = 0; n < game.boardView.getAdapter().getItemCount(); n++) {
                                    View vv = game.boardView.findViewHolderForAdapterPosition(n).itemView;
                                    txv = vv.findViewById(R.id.info_text);
                                    if(txv !=null){
                                        if(txv.isEnabled()==false)continue;
                                        if (txv.getText().equals("")) {
                                            txv.setText(vt);
                                            break;
                                        }
                                    }
                                }
                                break;
                        }
                        break;
                    }
                    // Number guessing follows the word routine above but has no dictionary check,
                    // so every complete row is scored.
                    case "4": {
                        int count = Objects.requireNonNull(game.boardView.getAdapter()).getItemCount();
                        switch(vtag) {
                            case "txtent":
                                String myVal;
                                String[] gueslist = new String[count];
                                ArrayList al = game.database.queryByType(38," limit 1","select gtype from tbl_numberguesssave1 ",0);
                                // The target comes from tbl_numberguesssave1 and defaults to
                                // 100000; upper-casing leaves digits unchanged. For example,
                                // target 100000 and row 102030 give 1 green, 0 green, 2 red, 0
                                // green, 3 red and 0 green, so cc1 = 4.
                                if (al.isEmpty()) myVal = "100000"; else myVal = al.get(0).toString();
                                myVal = myVal.toUpperCase(Locale.US);
                                for (n = 0; n < count; n++)  {
                                    View vv = game.boardView.findViewHolderForAdapterPosition(n).itemView;
                                    TextView tv = vv.findViewById(R.id.info_text);
                                    if(tv !=null){
                                        gueslist[n] = tv.getText().toString();
                                    }
                                }
                                int p;
                                int q;
                                int nl = myVal.length();
                                int rpl = nl + 1;
                                int[] poss = new int[nl];
                                String sd1;
                                String[] sa1 = GameActivity.createBlankArray(8);
                                p = -nl;
                                for (n = 0; n < rpl; n++) {
                                    sd1="";
                                    p = (p + nl);
                                    for (q = 0; q < nl; q++) {
                                        if (gueslist[p + q].equals("")) break;
                                        else {
                                            sd1=sd1+gueslist[p+q];
                                            poss[q] = p + q;
                                        }
                                    }
                                    if(sd1.length()< nl) break;
                                    sa1[n] = sd1;
                                    int cc1 = 0;
                                    for (q = 0; q < nl; q++) {
                                        if (!gueslist[poss[q]].equals("")) {
                                            View vv = game.boardView.findViewHolderForAdapterPosition(poss[q]).itemView;
                                            TextView tv = vv.findViewById(R.id.info_text);
                                            if(tv.isEnabled()==false) continue;
                                            if (myVal.indexOf(gueslist[poss[q]]) == -1) {
                                                tv.setTextColor(Color.RED);
                                                tv.setBackground(ContextCompat.getDrawable(game.activity, R.drawable.box_rect2));
                                            } else if (myVal.substring(q, q + 1).equals(gueslist[poss[q]])) {
                                                tv.setTextColor(Color.GREEN);
                                                tv.setBackground(ContextCompat.getDrawable(game.activity, R.drawable.box_opts));
                                                cc1 = cc1 + 1;
                                            } else{
                                                tv.setTextColor(Color.BLUE);
                                                tv.setBackground(ContextCompat.getDrawable(game.activity, R.drawable.box_rect1));
                                            }
                                            tv.setEnabled(false);
                                        }
                                    }
                                    if (cc1 == nl) {
                                        game.setIssueText("Correct ! Good Guessing!");
                                        break;
                                    }
                                    // Uses the same end test as the word game: the number is
                                    // revealed only after a full last row that did not win.
                                    if (gueslist[count - 1].equals("") || (q + p) < count) continue;
                                    game.setIssueText("InCorrect ! Number is :"+myVal);
                                }
                                game.values.clear();
                                game.values.put("wg1",sa1[0]);
                                game.values.put("wg2",sa1[1]);
                                game.values.put("wg3",sa1[2]);
                                game.values.put("wg4",sa1[3]);
                                game.values.put("wg5",sa1[4]);
                                game.values.put("wg6",sa1[5]);
                                game.values.put("wg7",sa1[6]);
                                game.values.put("wg8",sa1[7]);
                                game.args[0]="";
                                // Saved rows use the same wg1 to wg8 keys as the word game, but go
                                // through saveNumberGame.
                                game.saveNumberGame(1,game.values,game.args);
                                break;
                            // Backspace for the number grid, following the same rules as nbs.
                            case "txtbsn":
                                for (n = 0; n < count; n++) {
                                    View vv = game.boardView.findViewHolderForAdapterPosition(n).itemView;
                                    TextView tv = vv.findViewById(R.id.info_text);
                                    if(tv == null || tv.isEnabled()==false) continue;
                                    if (tv.getText().equals("") && n > 0){
                                        View vv1 = game.boardView.findViewHolderForAdapterPosition(n-1).itemView;
                                        TextView tv1 = vv1.findViewById(R.id.info_text);
                                        if(tv1.isEnabled()) tv1.setText("");
                                        break;
                                    }
                                    if (n == (count - 1)){
                                        View vv1 = game.boardView.findViewHolderForAdapterPosition(n).itemView;
                                        TextView tv1 = vv1.findViewById(R.id.info_text);
                                        if(tv1.isEnabled()) tv1.setText("");
                                        break;
                                    }
                                }
                                break;
                            default:
                                for (n = 0; n < game.boardView.getAdapter().getItemCount(); n++) {
                                    View vv = game.boardView.findViewHolderForAdapterPosition(n).itemView;
                                    txv = vv.findViewById(R.id.info_text);
                                    if(txv !=null){
                                        if(txv.isEnabled()==false)continue;
                                        if (txv.getText().equals("")) {
                                            txv.setText(vt);
                                            break;
                                        }
                                    }
                                }
                                break;
                        }
                        break;
                    }
                    default:
                        // For any other difficulty, the digit keys n1 to n9 set the number picker
                        // to that digit. game.enabled is set true for every tap here, and any
                        // other tag leaves the picker unchanged.
                        NumberPicker npk = game.rootView.findViewById(R.id.numpick);
                        game.enabled = true;
                        switch(vtag) {
                            case "n1": npk.setValue(1); break;
                            case "n2": npk.setValue(2);  break;
                            case "n3": npk.setValue(3); break;
                            case "n4": npk.setValue(4); break;
                            case "n5": npk.setValue(5); break;
                            case "n6": npk.setValue(6); break;
                            case "n7": npk.setValue(7); break;
                            case "n8": npk.setValue(8); break;
                            case "n9": npk.setValue(9); break;
                        }
                }
                break;
            }
            case 6:
                // Delegates entirely to the activity; the tapped view is not read.
                game.restoreSettings();
                break;
            case 7:
                // Only a view tagged cleargame opens the clear prompt; other tags under action 7
                // do nothing.
                if ("cleargame".equals(v.getTag().toString())) {
                    game.showConfirmDialog(0, "Do you Really want to clear the Game ?");
                }
                break;
            case 8: {
                // Undo treats gameStates as a stack of position=value strings, with the last entry
                // the most recent; a value of 99 restores an empty cell.
                ArrayList al18 = game.gameStates;
                String st11;
                try {
                    int n =al18.size();
                    if(n>0) {
                        String eval = (String) al18.get(n - 1);
                        // For example, 40=7 puts 7 back in cell 40, while 40=99 empties cell 40
                        // and records y in cellVisible.
                        String xpos = eval.split("=")[0];
                        game.statusText = (TextView)game.boardView.findViewHolderForAdapterPosition(Integer.parseInt(xpos)).itemView.findViewById(R.id.info_text);
                        // An entry with no value part, such as 40, is reported as nothing to undo
                        // and stays on the stack.
                        if(eval.split("=").length>1){
                            st11 = eval.split("=")[1];
                            if(st11.equals("99")) st11="";
                            game.statusText.setText(st11);
                            game.cellVisible.set(Integer.parseInt(xpos), st11.equals("") ? "y" : st11);
                            switch (game.category) {
                                case "animals":
                                case "fruits":
                                case "flags":
                                    // Picture categories hide the text by making it transparent
                                    // and show the cell through its background instead.
                                    game.statusText.setTextColor(        android.graphics.Color.TRANSPARENT);
                                    if (st11.equals("")){
                                        // restore the shading of the cell's 3x3 block
                                        int pos = Integer.parseInt(xpos);
                                        // Positions index a 9x9 grid row by row, so the cell at
                                        // row r and column c lies in 3x3 block (r/3, c/3). Each
                                        // block row and each block column holds one block each of
                                        // box_rect, box_rect2 and box_rect1. For example, 40 is
                                        // row 4, column 4, in block (1,1), so it takes box_rect1.
                                        switch (pos) {
                                            case 0:
                                            case 1:
                                            case 2:
                                            case 9:
                                            case 10:
                                            case 11:
                                            case 18:
                                            case 19:
                                            case 20:
                                            case 33:
                                            case 34:
                                            case 35:
                                            case 42:
                                            case 43:
                                            case 44:
                                            case 51:
                                            case 52:
                                            case 53:
                                            case 57:
                                            case 58:
                                            case 59:
                                            case 66:
                                            case 67:
                                            case 68:
                                            case 75:
                                            case 76:
                                            case 77:
                                                game.statusText.setBackground(ContextCompat.getDrawable(game.activity, R.drawable.box_rect));
                                                break;
                                            case 3:
                                            case 4:
                                            case 5:
                                            case 12:
                                            case 13:
                                            case 14:
                                            case 21:
                                            case 22:
                                            case 23:
                                            case 27:
                                            case 28:
                                            case 29:
                                            case 36:
                                            case 37:
                                            case 38:
                                            case 45:
                                            case 46:
                                            case 47:
                                            case 60:
                                            case 61:
                                            case 62:
                                            case 69:
                                            case 70:
                                            case 71:
                                            case 78:
                                            case 79:
                                            case 80:
                                                game.statusText.setBackground(ContextCompat.getDrawable(game.activity, R.drawable.box_rect2));
                                                break;
                                            case 6:
                                            case 7:
                                            case 8:
                                            case 15:
                                            case 16:
                                            case 17:
                                            case 24:
                                            case 25:
                                            case 26:
                                            case 30:
                                            case 31:
                                            case 32:
                                            case 39:
                                            case 40:
                                            case 41:
                                            case 48:
                                            case 49:
                                            case 50:
                                            case 54:
                                            case 55:
                                            case 56:
                                            case 63:
                                            case 64:
                                            case 65:
                                            case 72:
                                            case 73:
                                            case 74:
                                                game.statusText.setBackground(ContextCompat.getDrawable(game.activity, R.drawable.box_rect1));
                                                break;
                                        }
                                    } else{
                                        // A restored value shows the picture whose drawable name
                                        // getItemName gives for that value.
                                        game.statusText.setBackgroundResource(game.getResources().getIdentifier(game.getItemName(st11), "drawable", game.activity.getPackageName()));
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // The applied entry is removed, emptying the list when it was the only
                            // one, and progress is then saved so the undo persists.
                            if(n==1){
                                al18.clear();
                            } else{
                                al18.remove(n-1);
                            }
                            game.saveProgress();
                        } else{
                            game.setIssueText("Nothing to Undo!");
                        }
                    }
                } catch(Exception e) {}
                break;
            }
            case 9:
                // Animation failures are handled inside playAnimation, so this branch never
                // reports an error.
                playAnimation(v);
                break;
            default:
                // Any action value outside 0 to 9 asks for confirmation with request code 1.
                game.showConfirmDialog(1, "Check entered values ?");
                break;
        }
    }
}
