package com.telmerex.www.tennis.ui.home;

import android.content.ContentValues;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import b1.z_2;

import com.telmerex.www.tbltennisfree.R;

import data.DatabaseHelper;
import data.MatchListener;
import data.ScoreListener;

import h.h_2;
import h.x_2;
import java.util.ArrayList;

import util.ErrorLogger;

public class HomeFragment extends z_2 implements MatchListener, ScoreListener {

    public x_2 receiver;
    public Spinner pointsSpinner;
    public CheckBox checkBox;
    public TextView statusText;
    public EditText commentsInput;
    public ScrollView scrollView;
    public DatabaseHelper database;
    public h_2 activity;
    public Button serveButton;
    public TextView currentTextView;
    public Spinner mainSpinner;
    public ArrayList < String > oList;
    public boolean isDoubles;
    public Boolean isPaused;
    public final ContentValues values = new ContentValues ( );
    public int elapsedSeconds;
    public boolean autoAdvance;
    public int matchType;
    public String gameType2;
    public int pointCount;
    public int columnCount;
    public int rowNumber;
    public boolean p2StartsServing;
    public String extraInfo;
    public String lastEntry;

    /**
     * Builds the plain-text match report from the "vwtblinplayexport" rows, ordered by autoid,
     * with one row per player. If the query returns no rows it returns "No Existing Match Data!".
     * Lines end with "\r\n".
     */
    public final String buildMatchReport() {
        String  t,  gameTypeChk, sLine = "No Existing Match Data!",
                 matchDate = "", strResult;
        ArrayList < String > dataList4 = new ArrayList <> ( );

        String gPlayer ;

        // Every row is a "|"-separated record. Fields are read by fixed position, so the column
        // order of this view must not change.
        ArrayList < String > queriedDataList = database.queryByType ( 16, " order by autoid asc ", " vwtblinplayexport ", 0 );

        if ( ! queriedDataList.isEmpty ( ) ) {

            String[] dataArray;
            // Row 0 supplies the match-level fields: date (23), duration (28), best of sets (41),
            // set scores (7), result flag (8), comments (31) and the player names (49, 6, 48, 47).
            dataArray = queriedDataList.get ( 0 ).split ( "\\|" );
            matchDate = dataArray[23];
            final StringBuilder sReportBuilder = new StringBuilder ( "Match Date : " + matchDate + "\r\n" );

            String sport_nme = getSportName ( );

            sReportBuilder.append ( "Match Type : " )
                    .append ( sport_nme )
                    .append ( "\r\n" );

            t = database.formatMinutesSeconds ( dataArray[28] );
            sReportBuilder.append ( "Match Duration : " )
                    .append ( t )
                    .append ( "\r\n" );
            sReportBuilder.append ( "Match Best of Sets : " )
                    .append ( dataArray[41] )
                    .append ( "\r\n" );

            sReportBuilder.append ( "Players : " );
            int W = 22;

            // Games of team 2 come from the opposing player's row (row 1 in singles, row 2 in doubles)
            String team2Games;
            // Field 5 equal to "0" takes the singles path, which shows one name per team. Any
            // other value takes the doubles path, which shows two names per team.
            if ( dataArray[5].equals ( "0" ) ) {
                strResult = "Team 1 :" + dataArray[49] + " Vs Team 2 : " + dataArray[48];
                // Singles needs at least two rows and doubles at least three, because team 2's
                // games are read from that row's field 25.
                team2Games = queriedDataList.get ( 1 ).split ( "\\|" )[25];
            } else {
                strResult = "Team 1 :" + dataArray[49] + "/" + dataArray[6] + " Vs Team 2 : " + dataArray[48] + "/" + dataArray[47];
                team2Games = queriedDataList.get ( 2 ).split ( "\\|" )[25];

            }
            sReportBuilder.append ( strResult )
                    .append ( "\r\n" );

            // The parsed set score holds team 1 at index 0 and team 2 at index 1. Both indexes are
            // read below.
            ArrayList < String > scores6 = database.parseGameScore ( dataArray[7] );

            // A result flag of "-99" marks a match in progress, so the running sets, games and
            // points are printed. "1" names team 1 as the winner, and any other value names team
            // 2.
            if ( dataArray[8].equals ( "-99" ) ) {
                gameTypeChk = gameType2;
                // Only tennis shows a games count. The other sports print sets and points only. A
                // game type outside these cases prints no progress lines.
                switch ( gameTypeChk ) {
                    case "tennisfree":
                    case "tennispro":
                        sReportBuilder.append ( database.padStartSpaced ( W, "Progress Score Sets Team1:" ) )
                                .append ( scores6.get ( 0 ) )
                                .append ( " Games: " )
                         .append ( dataArray[25] )
                        .append ( " Points: " )
                                .append ( dataArray[27] )
                                .append ( "\r\n" );

                        gPlayer = scores6.get ( 0 ) + " Games: " + dataArray[25] + " Points: " + dataArray[27];

                        sReportBuilder.append ( database.padStartSpaced ( W, "Progress Score Sets Team2:" ) )
                                .append ( scores6.get ( 1 ) )
                        .append ( " Games: " )
                                .append ( team2Games )
                        .append ( " Points: " )
                                .append ( dataArray[50] )
                                .append ( "\r\n" );

                        gPlayer = scores6.get ( 1 ) + " Games: " + team2Games + " Points: " + dataArray[50];

                        break;
                    case "tbltennisfree":
                    case "tbltennispro":
                    case "badminfree":
                    case "badminpro":
                    case "picklepro":
                    case "picklefree":
                    case "squashpro":
                    case "squashfree":
                        sReportBuilder.append ( database.padStartSpaced ( W, "Progress Score Sets Team1:" ) )
                                .append ( scores6.get ( 0 ) )
                        .append ( " Points: " )
                                .append ( dataArray[27] )

                                .append ( "\r\n" );

                        gPlayer = scores6.get ( 0 ) + " Points: " + dataArray[27];

                        sReportBuilder.append ( database.padStartSpaced ( W, "Progress Score Sets Team2:" ) )
                                .append ( scores6.get ( 1 ) )
                        .append ( " Points: " )
                            .append ( dataArray[50] )
                                .append ( "\r\n" );

                        gPlayer = scores6.get ( 1 ) + " Points: " + dataArray[50];

                        break;
                }

            } else {
                gPlayer = "";
                sReportBuilder.append ( database.padStartSpaced ( W, "Final Score Sets Team1 :" ) );

                sReportBuilder.append ( scores6.get ( 0 ) )
                        .append ( "\r\n" );
                gPlayer =gPlayer +"Final Score : " + scores6.get ( 0 ) ;

                sReportBuilder.append ( database.padStartSpaced ( W, "Final Score Sets Team2 :" ) );
                sReportBuilder.append ( scores6.get ( 1 ) )
                        .append ( "\r\n" );

                // The winner's names come from the same fields as the "Players" line: 49/6 for
                // team 1 and 48/47 for team 2.
                if ( dataArray[8].equals ( "1" ) ) {

                    if ( dataArray[5].equals ( "0" ) ) {
                        sReportBuilder.append ( database.padStartSpaced ( W, "Winning Player :" ) );

                        sReportBuilder.append ( dataArray[49] )
                                .append ( "\r\n" );

                        gPlayer =gPlayer+" / " + "Winning Player : " +dataArray[49] ;

                    } else {
                        sReportBuilder.append ( database.padStartSpaced ( W, "Winning Team : " ) );

                        sReportBuilder.append ( dataArray[49] )
                                .append ( "/" ).append ( dataArray[6] )
                                .append ( "\r\n" );

                        gPlayer =gPlayer +" / " +"Winning Team : " +dataArray[49] + "/"+dataArray[6];
                    }
                } else {

                    if ( dataArray[5].equals ( "0" ) ) {
                        sReportBuilder.append ( database.padStartSpaced ( W, "Winning Player : " ) )
                                .append ( dataArray[48] )
                                .append ( "\r\n" );
                        gPlayer =gPlayer +" / " + "Winning Player : " +dataArray[48] ;

                    } else {
                        sReportBuilder.append ( database.padStartSpaced ( W, "Winning Team : " ) )
                                .append ( dataArray[48] )
                                .append ( "/" )
                                .append ( dataArray[47] )
                                .append ( "\r\n" );
                        gPlayer =gPlayer +" / "+"Winning Team : " +dataArray[48] + "/"+  dataArray[47];
                    }
                }
            }

            String sComments = dataArray[31];
            sReportBuilder.append ( "Comments : " )
                    .append ( sComments )
                    .append ( "\r\n" );

            sReportBuilder.append ( "Stats - " ).append ( "\r\n" );

            // Prints one stats block per row. Row i maps to a player slot and to the
            // getPlayerFields number used for the percentages. In singles, row 1 is the opponent
            // (slot 3). In doubles, it is team 1's partner (slot 2).
            for ( int i = 0, queriedDataListSize = queriedDataList.size ( ); i < queriedDataListSize; i++ ) {
                String[] dataArray4 = queriedDataList.get ( i ).split ( "\\|" );

                // This clear matters when more than four rows come back. The default case does not
                // replace the list, so without the clear those rows would reuse the previous
                // player's fields.
                dataList4.clear ( );

                if ( dataArray4.length > 0 ) {
                    gameTypeChk = gameType2;

                    switch ( i ) {
                        case 0:
                            sReportBuilder.append ( "Player :" ).append ( dataArray4[49] ).append ( "\r\n" );
                            dataList4 = getPlayerFields ( 1 );
                            break;
                        case 1:
                            if ( dataArray4[5].equals ( "0" ) ) {
                                sReportBuilder.append ( "Player :" ).append ( dataArray4[48] ).append ( "\r\n" );
                                dataList4 = getPlayerFields ( 3 );
                            } else {
                                sReportBuilder.append ( "Player :" ).append ( dataArray4[6] ).append ( "\r\n" );
                                dataList4 = getPlayerFields ( 2 );
                            }
                            break;
                        case 2:
                            sReportBuilder.append ( "Player :" ).append ( dataArray4[48] ).append ( "\r\n" );
                            dataList4 = getPlayerFields ( 3 );
                            break;
                        case 3:
                            sReportBuilder.append ( "Player :" ).append ( dataArray4[47] ).append ( "\r\n" );
                            dataList4 = getPlayerFields ( 4 );
                            break;
                        default:
                            break;
                    }

                    sReportBuilder.append ( database.padStartSpaced ( W, "Total 1st Serves : " ) )
                            .append ( dataArray4[45] )
                            .append ( "\r\n" );

                    sReportBuilder.append ( database.padStartSpaced ( W, "Aces Against :" ) )
                            .append ( dataArray4[18] )
                            .append ( "\r\n" );
                    sReportBuilder.append ( database.padStartSpaced ( W, "Aces : " ) )
                            .append ( dataArray4[9] )
                            .append ( "\r\n" );

                    // Only tennis reports second-serve aces and the second-serve total.
                    switch ( gameTypeChk ) {
                        case "tennisfree":
                        case "tennispro":
                            sReportBuilder.append (database.padStartSpaced ( W, "Ace 2nd Serve : " ) )
                                    .append ( (String) dataArray4[43] )
                                    .append ( "\r\n" );

                            sReportBuilder.append (database.padStartSpaced ( W, "Total 2nd Serves : " ) )
                                    .append ( dataArray4[46] )
                                    .append ( "\r\n" );
                            break;
                        default:
                            break;
                    }
                    // Each percentage stat passes the raw count, the list of player fields and a
                    // stat index from 1 to 13 to getTotalAndOrPercent. The code appends ")" to
                    // close the "(" that it passes in.
                    sReportBuilder.append ( database.padStartSpaced ( W, "Faults : " ) )
                            .append ( (String) ErrorLogger.getTotalAndOrPercent ( sReportBuilder, dataArray4[12], "(", dataList4, 12 ) )
                            .append ( ")" )
                            .append ( "\r\n" );
                    switch ( gameTypeChk ) {

                        case "tennisfree":
                        case "tennispro":
                            sReportBuilder.append (database.padStartSpaced ( W, "Double Faults : " ) )
                                    .append ( (String) ErrorLogger.getTotalAndOrPercent ( sReportBuilder, dataArray4[13], "(", dataList4, 13 ) )
                                    .append ( ")" )
                                    .append ( "\r\n" );

                            String[] pArray;

                            // Field 55 holds break points as total~won~saved. When it has no "~",
                            // all three show as "0.0". The lines are printed only when at least
                            // three parts are present.
                            if ( dataArray4[55].contains ( "~" ) ) {

                                pArray = dataArray4[55].split ( "~" );
                            } else {

                                pArray = new String[]{"0.0", "0.0", "0.0"};

                            }
                            if ( pArray.length > 2 ) {
                                sReportBuilder.append ( database.padStartSpaced ( W, "Break Points Won:" ) )
                                        .append ( pArray[1] )
                                        .append ( "\r\n" );
                                sReportBuilder.append ( database.padStartSpaced ( W, "Break Points Saved:" ) )
                                        .append ( pArray[2] )
                                        .append ( "\r\n" );
                                sReportBuilder.append ( database.padStartSpaced ( W, "Total Break Points:" ) )
                                        .append ( pArray[0] )
                                        .append ( "\r\n" );
                            }
                            sReportBuilder.append ( database.padStartSpaced ( W, "Errors FH volley: " ) )
                                  .append ( (String) ErrorLogger.getTotalAndOrPercent ( sReportBuilder, dataArray4[52], "(", dataList4, 1 ) )
                            .append ( ")" )
                                    .append ( "\r\n" );

                            sReportBuilder.append ( database.padStartSpaced ( W, "Errors BH volley: " ) )
                                    .append ( (String) ErrorLogger.getTotalAndOrPercent ( sReportBuilder, dataArray4[53], "(", dataList4, 2 ) )
                                    .append ( ")" )
                                    .append ( "\r\n" );

                            sReportBuilder.append ( database.padStartSpaced ( W, "Winners FH Volley : " ) )
                                    .append ( (String) ErrorLogger.getTotalAndOrPercent ( sReportBuilder, dataArray4[32], "(", dataList4, 3 ) )
                                    .append ( ")" )
                                    .append ( "\r\n" );

                            sReportBuilder.append ( database.padStartSpaced ( W, "Winners BH Volley : " ) )
                                    .append ( (String) ErrorLogger.getTotalAndOrPercent ( sReportBuilder, dataArray4[33], "(", dataList4, 4 ) )
                            .append ( ")" )
                            .append ( "\r\n" );

                            break;
                        case "badminfree":
                        case "badminpro":
                            sReportBuilder.append ( database.padStartSpaced ( W, "Winners FH Volley : " ) )
                                    .append ( (String) ErrorLogger.getTotalAndOrPercent ( sReportBuilder, dataArray4[32], "(", dataList4, 3 ) )
                                    .append ( ")" )
                                    .append ( "\r\n" );

                            sReportBuilder.append ( database.padStartSpaced ( W, "Winners BH Volley : " ) )
                                    .append ( (String) ErrorLogger.getTotalAndOrPercent ( sReportBuilder, dataArray4[33], "(", dataList4, 4 ) )
                                    .append ( ")" )
                                    .append ( "\r\n" );
                            break;

                        // For table tennis, pickleball and squash, field 52 is reported with stat
                        // index 5 (lets). In tennis, field 52 is the forehand volley error count
                        // with index 1.
                        case "tbltennisfree":
                        case "tbltennispro":

                            sReportBuilder.append ( database.padStartSpaced ( W, "Let Serves: " ) )
                                    .append ( (String) ErrorLogger.getTotalAndOrPercent ( sReportBuilder, dataArray4[52], "(", dataList4, 5 ) )
                                    .append ( ")" )
                                    .append ( "\r\n" );

                            break;

                            case "squashfree":
                            case "squashpro":

                                sReportBuilder.append ( database.padStartSpaced ( W, "Let Wins: " ) )
                                        .append ( (String) ErrorLogger.getTotalAndOrPercent ( sReportBuilder, dataArray4[52], "(", dataList4, 5 ) )
                                        .append ( ")" )
                                        .append ( "\r\n" );

                        sReportBuilder.append ( database.padStartSpaced ( W, "Winners FH Volley : " ) )
                                .append ( (String) ErrorLogger.getTotalAndOrPercent ( sReportBuilder, dataArray4[32], "(", dataList4, 3 ) )
                                .append ( ")" )
                                .append ( "\r\n" );

                        sReportBuilder.append ( database.padStartSpaced ( W, "Winners BH Volley : " ) )
                                .append ( (String) ErrorLogger.getTotalAndOrPercent ( sReportBuilder, dataArray4[33], "(", dataList4, 4 ) )
                                .append ( ")" )
                                .append ( "\r\n" );

                        break;

                        case "picklepro":
                        case "picklefree":

                            sReportBuilder.append ( database.padStartSpaced ( W, "Let Serves: " ) )
                                    .append ( (String) ErrorLogger.getTotalAndOrPercent ( sReportBuilder, dataArray4[52], "(", dataList4, 5 ) )
                                    .append ( ")" )
                                    .append ( "\r\n" );

                            sReportBuilder.append ( database.padStartSpaced ( W, "Winners FH Volley : " ) )
                                    .append ( (String) ErrorLogger.getTotalAndOrPercent ( sReportBuilder, dataArray4[32], "(", dataList4, 3 ) )
                                    .append ( ")" )
                                    .append ( "\r\n" );

                            sReportBuilder.append ( database.padStartSpaced ( W, "Winners BH Volley : " ) )
                                    .append ( (String) ErrorLogger.getTotalAndOrPercent ( sReportBuilder, dataArray4[33], "(", dataList4, 4 ) )
                                    .append ( ")" )
                                    .append ( "\r\n" );

                            break;

                        default:
                            break;
                    }

                    // These forehand/backhand winner and error lines are printed for every sport.
                    sReportBuilder.append ( database.padStartSpaced ( W, "Winners FH : " ) )
                            .append ( (String) ErrorLogger.getTotalAndOrPercent ( sReportBuilder, dataArray4[14], "(", dataList4, 6 ) )
                            .append ( ")" )
                            .append ( "\r\n" );

                    sReportBuilder.append ( database.padStartSpaced ( W, "Winners BH : " ) )
                            .append ( (String) ErrorLogger.getTotalAndOrPercent ( sReportBuilder, dataArray4[15], "(", dataList4, 7 ) )
                            .append ( ")" )
                            .append ( "\r\n" );

                    sReportBuilder.append ( database.padStartSpaced ( W, "UnForced Error FH :" ) )
                            .append ( (String) ErrorLogger.getTotalAndOrPercent ( sReportBuilder, dataArray4[10], "(", dataList4, 8 ) )
                            .append ( ")" )
                            .append ( "\r\n" );

                    sReportBuilder.append ( database.padStartSpaced ( W, "UnForced Error BH :" ) )
                            .append ( (String) ErrorLogger.getTotalAndOrPercent ( sReportBuilder, dataArray4[11], "(", dataList4, 9 ) )
                            .append ( ")" )
                            .append ( "\r\n" );

                    sReportBuilder.append ( database.padStartSpaced ( W, "Error FH :" ) )
                            .append ( (String) ErrorLogger.getTotalAndOrPercent ( sReportBuilder, dataArray4[34], "(", dataList4, 10 ) )
                            .append ( ")" )
                            .append ( "\r\n" );

                    sReportBuilder.append ( database.padStartSpaced ( W, "Error BH :" ) )
                            .append ( (String) ErrorLogger.getTotalAndOrPercent ( sReportBuilder, dataArray4[35], "(", dataList4, 11 ) )
                            .append ( ")" )

                            .append ( "\r\n" );
                }
                // A blank line separates each player's block, including rows whose split result is
                // empty.
                sReportBuilder.append ( "\r\n" );
            }


            sLine = sReportBuilder.toString ( );
        }
        return sLine;
    }

    /**
     * Calls the superclass first, then unregisters the receiver if one was set. Android throws
     * IllegalArgumentException when the receiver is not registered, and that case is ignored here.
     */
    @Override
    public final void F() {
        super.F();
        try {
            if ( receiver != null ) {
                activity.unregisterReceiver ( receiver );
            }
        } catch ( IllegalArgumentException ignored ) {
        }
    }

    /**
     * Writes the three serve/game settings to tbl_settings, matching on settingname. The shared
     * ContentValues is cleared before each put so that only "valuetxt" goes into each update. Any
     * exception stops the remaining writes, and the updates already made stay in place.
     */
    public final void saveServeSettings(int serveSetting1, int serveSetting2, int gameSetting) {
        final ContentValues v = values;
        try {
            String[] args;
            v.clear();
            args = new String[]{"ai_p_ser_1"};
            v.put("valuetxt", serveSetting1);
            database.updateRows("tbl_settings", v, "settingname = ? ", args);
            v.clear();
            args = new String[]{"bi_p_ser_2"};
            v.put("valuetxt", serveSetting2);
            database.updateRows("tbl_settings", v, "settingname = ? ", args);
            v.clear();
            args = new String[]{"i_f_n_g"};
            v.put("valuetxt", gameSetting);
            database.updateRows("tbl_settings", v, "settingname = ? ", args);
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Calls the superclass and then reloads match data. A failure is logged instead of being
     * thrown.
     */
    @Override
    public final void G() {
        super.G ( );
        try {
            loadMatchData ( );
        } catch ( Exception e ) {
            ErrorLogger.logError ( e, database,  "OnResume_issue", activity);
        }
    }

    /**
     * Sets every score field for both teams to "0" through the tagged views inside scrollView.
     */
    public final void resetTeamScores () {
        database.setTaggedText("set_team1", "0", scrollView);
        database.setTaggedText("game_team1", "0", scrollView);
        database.setTaggedText("score_team1", "0", scrollView);
        database.setTaggedText("score_complete", "0", scrollView);

        database.setTaggedText("set_team2", "0", scrollView);
        database.setTaggedText("game_team2", "0", scrollView);
        database.setTaggedText("score_team2", "0", scrollView);
        database.setTaggedText("score_complete1", "0", scrollView);
    }

    /**
     * Returns the screen to its pre-match state: no date, no time, zero scores, singles, not
     * paused, and a "Play" button. Any failure is logged under "Resettings" and the reset stops
     * where it failed.
     */
    public final void resetMatch() {
        String last_op = "";

        try {
            database.setTaggedText("game_date", "", scrollView);

            database.setTaggedText("match_time", "", scrollView);
            resetTeamScores ();

            // 99 sits outside any real row or column position.
            columnCount = 99;
            rowNumber = 99;

            pointCount = 0;

            isDoubles = false;
            // This must be set before the resizeScoreViews call below, which receives it.
            isPaused = false;

            autoAdvance=false ;

            last_op = " Start match,Press Play!";
            setLastOp ( last_op );

            // Cleared before setUpGameStats runs, so the stats start from an empty list.
            oList.clear ( );

            setUpGameStats ( );

            // The view is looked up again here because this field is then restyled as the idle
            // Play button.
            serveButton = scrollView.findViewById(R.id.btn_start);

            serveButton.setBackgroundResource(R.drawable.box_rect2);

            serveButton.setText("Play");

            currentTextView = scrollView.findViewById(R.id.match_time);
            currentTextView.setText("");

            resizeScoreViews(isPaused);

        } catch (Exception ex) {
            ErrorLogger.logError(ex, database, "Resettings", activity);


        }
    }

    @Override
    public final void I() {
        super.I();

    }

}
