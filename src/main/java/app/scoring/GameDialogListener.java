/*
 * Confirms one of the game dialogs by reading widgets from the dialog's view and acting on the
 * owning activity. In mode 0 it stores the first spinner's position in owner.difficulty and starts
 * a game with the other three selections. In other modes it takes an id from the selected load
 * entry and dispatches on the difficulty stored earlier. If the upload box is ticked, it also
 * rebuilds owner.history as the payload and runs an UploadTask when a network is active.
 * owner.spinner2 is reused for each spinner lookup, so afterwards it holds the last spinner read.
 */
package app.scoring;

import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telmerex.www.tbltennisfree.R;

/**
 * Positive-button handler for the game dialogs: mode 0 starts a game from the chosen options,
 * any other mode loads the selected entry and optionally uploads the current game.
 */
public final class GameDialogListener implements android.content.DialogInterface.OnClickListener {
    public final int mode;
    public final GameActivity owner;
    /**
     * Every widget lookup is made against this view, so it must be the view inflated for the
     * dialog that matches mode.
     */
    public final View view;

    public GameDialogListener(GameActivity ownerA, View viewA, int modeA) {
        mode = modeA;
        owner = ownerA;
        view = viewA;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {

        switch (mode) {
            case 0:
                owner.spinner2 = (android.widget.Spinner) view.findViewById(R.id.spingame);
                // The position is stored as text, e.g. position 3 becomes "3"; the load branch
                // matches these strings later.
                owner.difficulty = String.valueOf(owner.spinner2.getSelectedItemPosition());
                owner.spinner2 = (android.widget.Spinner) view.findViewById(R.id.spindecs);
                String layout = owner.spinner2.getSelectedItem().toString();
                owner.spinner2 = (android.widget.Spinner) view.findViewById(R.id.spinsize);
                final String column = owner.spinner2.getSelectedItem().toString();
                owner.spinner2 = (android.widget.Spinner) view.findViewById(R.id.spinstyle);
                String gtypes = owner.spinner2.getSelectedItem().toString();

                owner.startGame(layout, column, gtypes, owner.difficulty, false);
                break;
            default:
                CheckBox cbpub = view.findViewById(R.id.chk_upload);
                owner.spinner2 = (android.widget.Spinner) view.findViewById(R.id.spinload);

                String ss = owner.spinner2.getSelectedItem().toString();
                // The id is the text before the first hyphen, e.g. "12 - Match" gives "12"; an
                // entry with no hyphen gets "-99", so no load is attempted.
                if (ss.contains("-")) {
                    owner.lastMove = ss.split("\\-")[0].trim();
                } else {
                    owner.lastMove = "-99";
                }
                // "-99" marks a selection without an id
                if (!owner.lastMove.equals("-99")) {

                    // Only "3", "0" and "4" load anything; any other stored difficulty goes
                    // straight to the upload check.
                    switch (owner.difficulty) {
                        case "3":
                            owner.startNewGame("", true, owner.lastMove);
                            break;
                        case "0":
                            owner.requestLoadGame(owner.lastMove);
                            break;
                        case "4":
                            owner.createGame("", true, owner.lastMove);
                            break;
                    }
                }

                if (cbpub.isChecked()) {


                    TextView invWord = null;
                    // The defaults "s" and "0" are shorter than five characters, so they fail the
                    // length checks below unless typed text replaces them.
                    String invKW = "s";
                    String invNum = "0";
                    switch (owner.difficulty) {
                        case "4":
                            invNum = ((TextView) view.findViewById(R.id.txtnum)).getText().toString();
                            break;
                        case "3":
                            invWord = ((TextView) view.findViewById(R.id.txtword));
                            invKW = invWord.getText().toString();
                            break;
                    }

                    Boolean isReady = false;
                    UploadTask uploadTask = new UploadTask(owner, 0);
                    // The list is emptied before the payload is built; in case "0" it is then
                    // replaced by the query result.
                    owner.history.clear();

                    switch (owner.difficulty) {
                        case "0":
                            String dySQL = "Select snumbers,rownumber,slnnumbers,gametype,compnumids,isolution from tbl_suokudosln order by rownumber";
                            owner.history = owner.database.queryByType(37, "", dySQL, 0);
                            if (!owner.history.isEmpty()) {
                                // A trailer of answerLength and category joined by a caret follows
                                // the rows, e.g. 4 and "A" give "4^A".
                                owner.history.add(owner.answerLength + "^" + owner.category);
                                owner.guessCount = 0;
                                isReady = true;
                            } else {
                                owner.setIssueText("No current game to upload!");
                            }
                            break;
                        case "3":
                            owner.guessCount = 0;
                            // The typed word needs at least five characters, e.g. "hello" passes
                            // and "hi" does not.
                            if (invKW != null && invKW.length() > 4) {
                                owner.history.add(invKW);
                                isReady = true;
                            }
                            break;
                        case "4":
                            owner.guessCount = 0;
                            if (invNum != null && invNum.length() > 4) {
                                owner.history.add(invNum);
                                isReady = true;
                            }
                            break;
                    }

                    // When typed text is too short, nothing is uploaded and no message is shown.
                    if (isReady) {
                        // A missing ConnectivityManager and a network that is neither connected
                        // nor connecting both give the same message.
                        if (owner.connectivityManager != null) {
                            NetworkInfo nInFo = owner.connectivityManager.getActiveNetworkInfo();
                            if (!(nInFo != null && nInFo.isConnectedOrConnecting())) {
                                owner.setIssueText("No Network found.");
                            } else {
                                uploadTask.execute();
                            }
                        } else {
                            owner.setIssueText("No Network found.");
                        }
                    }
                }
                break;
        }
    }
}
