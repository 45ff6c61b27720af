package com.telmerex.www.tennis.ui.slideshow;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import b1.z_2;

import com.telmerex.www.tbltennisfree.R;

import java.util.ArrayList;
import app.scoring.TennisDbHelper;

/**
 * Fragment that turns pipe-separated stat rows into three line-aligned text columns, and saves or
 * mails match comments. A matchId of -99 means no single match is selected.
 */
public class SlideshowFragment extends z_2 {

	public ArrayList entries = new ArrayList<>();
	public TennisDbHelper database;
	public NestedScrollView scrollView;
	public String whereClause="";
	public String tableName="";
	public int playerId = -99;
	public String matchFilter = "";
	public String opponentName = "";
	/**
	 * -99 is the "all matches" sentinel. buildStatsList then builds one block per row, and
	 * saveComments writes nothing.
	 */
	public Integer matchId = -99;

	/**
	 * Any out-of-range field index or unparsable number lands in the catch below. The list is
	 * returned with whatever complete blocks were added before the failure.
	 */
	public final ArrayList buildStatsList(ArrayList statsRows) {
		StringBuilder statsLabels = new StringBuilder();
		StringBuilder statsValues = new StringBuilder();
		StringBuilder statsOpponent = new StringBuilder();
		ArrayList<String> arrayList = new ArrayList<>();
		double pct=0;
		try {
			String matchTypt = "";
			String appName;
			if (matchId == -99) {
				for (int i = 0; i < statsRows.size(); i++) {
					String[] matchDetails = ((String) statsRows.get(i)).split("\\|");
					// split drops trailing empty strings, so only a row made entirely of
					// separators gives an empty array.
					if (matchDetails.length <= 0) {
						continue;
					}
					// A row with zero matches played is skipped. This keeps the Matches Won ratio
					// from dividing by zero.
					if (matchDetails[0].equals("0")) {
						continue;
					}
					// A field 31 longer than five characters is taken as the row's app name.
					// Otherwise the current database's app name applies.
					if (matchDetails[31].length() > 5) {
						appName = matchDetails[31];
					} else {
						appName = database.getAppName();
					}
					// An app name not listed here keeps the previous row's matchTypt, which is
					// empty for the first row.
					switch (appName) {
						case "tennispro":
						case "tennisfree":
							matchTypt = "Tennis";
							break;
						case "badminpro":
						case "badminfree":
							matchTypt = "Badminton";
							break;
						case "squashpro":
						case "squashfree":
							matchTypt = "Squash";
							break;
						case "tbltennisfree":
						case "tbltennispro":
							matchTypt = "Table Tennis";
							break;
						case "picklepro":
						case "picklefree":
							matchTypt = "Pickle Ball";
							break;
					}
					// Every label line must be matched by one value line and one percentage line,
					// or the three columns drift out of alignment.
					statsLabels.append("Match Type: \r\n");
					statsValues.append(matchTypt).append( "\r\n");
					statsOpponent.append("  \r\n");
					statsLabels.append("Matches Played: ").append( "\r\n");
					statsValues.append(matchDetails[0]).append( "\r\n");
					statsOpponent.append(" % ").append( "\r\n");
					// matches won
					statsLabels.append("Matches Won: ").append( "\r\n");
					statsValues.append(matchDetails[1]).append( "\r\n");
					// Example: 12 played and 9 won passes 0.75 to toPercent. Dividing doubles by
					// zero does not throw; it yields NaN or Infinity.
					pct = database.toPercent(Double.parseDouble(matchDetails[1]) / Double.parseDouble(matchDetails[0]));
					statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
					// aces
					statsLabels.append("Number of Aces: ").append( "\r\n");
					statsValues.append(matchDetails[22]).append( "\r\n");
					// Field 21 is the shared denominator for the aces, first-serve and fault
					// ratios.
					pct = database.toPercent(Double.parseDouble(matchDetails[22]) / Double.parseDouble(matchDetails[21]));
					statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
					// in 1st %
					statsLabels.append("Total 1st Serves: ").append( "\r\n");
					statsValues.append(matchDetails[19]).append( "\r\n");
					pct = database.toPercent(Double.parseDouble(matchDetails[19]) / Double.parseDouble(matchDetails[21]));
					statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
					// 1st serve aces
					statsLabels.append("First Serve Aces: ").append( "\r\n");
					statsValues.append(matchDetails[2]).append( "\r\n");
					pct = database.toPercent(Double.parseDouble(matchDetails[2]) / Double.parseDouble(matchDetails[19]));
					statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
					// 2nd in
					switch (appName) {
						case "squashfree":
						case "picklefree":
						case "badminfree":
						case "tbltennisfree":
							break;
						case "tennisfree":
							statsLabels.append("Total 2nd Serves: ").append( "\r\n");
							statsValues.append(matchDetails[20]).append( "\r\n");
							pct = database.toPercent(Double.parseDouble(matchDetails[20]) / Double.parseDouble(matchDetails[21]));
							statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
							// 2nd server
							statsLabels.append("Second Serve Aces: ").append( "\r\n");
							statsValues.append(matchDetails[4]).append( "\r\n");
							pct = database.toPercent(Double.parseDouble(matchDetails[4]) / Double.parseDouble(matchDetails[20]));
							statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
							break;
					}

					statsLabels.append("Total Aces Against: ").append( "\r\n");
					statsValues.append(matchDetails[3]).append( "\r\n");
					statsOpponent.append("N/A").append( "\r\n");

					// faults
					statsLabels.append("Faults: ").append( "\r\n");
					statsValues.append(matchDetails[23]).append( "\r\n");
					pct = database.toPercent(  Double.parseDouble(matchDetails[23]) / Double.parseDouble(matchDetails[21]));
					statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");

					switch (appName) {
						case "squashfree":
						case "picklefree":
						case "badminfree":
						case "tbltennisfree":
							break;
						case "tennisfree":
							// 1st Fault
							statsLabels.append("First Serve Faults: ").append( "\r\n");
							statsValues.append(matchDetails[12]).append( "\r\n");
							pct = database.toPercent(  Double.parseDouble(matchDetails[12]) / Double.parseDouble(matchDetails[19]));
							statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
							// 2nd Faults
							statsLabels.append("Second Serve Faults: ").append( "\r\n");
							statsValues.append(matchDetails[13]).append( "\r\n");
							pct = database.toPercent( Double.parseDouble(matchDetails[13]) / Double.parseDouble(matchDetails[20]));
							statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
							break;
					}
					// winners
					statsLabels.append("Winners FH: ").append( "\r\n");
					statsValues.append(matchDetails[6]).append( "\r\n");
					pct = database.toPercent(Double.parseDouble(matchDetails[6]) / Double.parseDouble(matchDetails[24]));
					statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");

					statsLabels.append("Winners BH: ").append( "\r\n");
					statsValues.append(matchDetails[7]).append( "\r\n");
					pct = database.toPercent(Double.parseDouble(matchDetails[7]) / Double.parseDouble(matchDetails[24]));
					statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");

					// Fields 27 and 29 mean let serves for "tbltennisfree" and let wins for
					// "squashfree". For "tennisfree" they are read again further down as volley
					// errors.
					switch (appName) {
						case "tbltennisfree":
							statsLabels.append("Let Serves:").append( "\r\n");
							statsValues.append(matchDetails[27]).append( "\r\n");
							pct = database.toPercent(  Double.parseDouble(matchDetails[27]) / Double.parseDouble(matchDetails[29]));
							statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
							break;
						case "badminfree":
						case "picklefree":
						case "tennisfree":
							statsLabels.append("Winners FV: ").append( "\r\n");
							statsValues.append(matchDetails[15]).append( "\r\n");
							pct = database.toPercent( Double.parseDouble(matchDetails[15]) / Double.parseDouble(matchDetails[30]));
							statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");

							statsLabels.append("Winners BV: ").append( "\r\n");
							statsValues.append(matchDetails[16]).append( "\r\n");
							pct = database.toPercent( Double.parseDouble(matchDetails[16]) / Double.parseDouble(matchDetails[30]));
							statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");

							break;
						case "squashfree":
							statsLabels.append("Let Wins:").append( "\r\n");
							statsValues.append(matchDetails[27]).append( "\r\n");
							pct = database.toPercent( Double.parseDouble(matchDetails[27]) / Double.parseDouble(matchDetails[29]));
							statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
							statsLabels.append("Winners FV: ").append( "\r\n");
							statsValues.append(matchDetails[15]).append( "\r\n");
							pct = database.toPercent( Double.parseDouble(matchDetails[15]) / Double.parseDouble(matchDetails[30]));
							statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
							statsLabels.append("Winners BV: ").append( "\r\n");
							statsValues.append(matchDetails[16]).append( "\r\n");
							pct = database.toPercent( Double.parseDouble(matchDetails[16]) / Double.parseDouble(matchDetails[30]));
							statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
							break;
					}
					// errors fh/bh
					statsLabels.append("Errors FH:").append( "\r\n");
					statsValues.append(matchDetails[17]).append( "\r\n");
					pct = database.toPercent(Double.parseDouble(matchDetails[17]) / Double.parseDouble(matchDetails[26]));
					statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
					statsLabels.append("Errors BH:").append( "\r\n");
					statsValues.append(matchDetails[18]).append( "\r\n");
					pct = database.toPercent( Double.parseDouble(matchDetails[18]) / Double.parseDouble(matchDetails[26]));
					statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");

					// UFs FH/BH

					statsLabels.append("Unf FH:").append( "\r\n");
					statsValues.append(matchDetails[10]).append( "\r\n");
					pct = database.toPercent( Double.parseDouble(matchDetails[10]) / Double.parseDouble(matchDetails[25]));
					statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
					statsLabels.append("Unf BH:").append( "\r\n");
					statsValues.append(matchDetails[11]).append( "\r\n");
					pct = database.toPercent(Double.parseDouble(matchDetails[11]) / Double.parseDouble(matchDetails[25]));
					statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
					if ("tennisfree".equals(appName)) {
						statsLabels.append("Error FHV:").append( "\r\n");
						statsValues.append(matchDetails[27]).append( "\r\n");
						pct = database.toPercent(Double.parseDouble(matchDetails[27]) / Double.parseDouble(matchDetails[29]));
						statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
						statsLabels.append("Error BHV:").append( "\r\n");
						statsValues.append(matchDetails[28]).append( "\r\n");
						pct = database.toPercent(Double.parseDouble(matchDetails[28]) / Double.parseDouble(matchDetails[29]));
						statsOpponent.append(database.formatOneDecimal(pct)).append( "\r\n");
					}

					// Each row adds exactly six entries: labels, values, percentages, then three
					// empty strings. The list length stays a multiple of six.
					arrayList.add(statsLabels.toString());
					arrayList.add(statsValues.toString());
					arrayList.add(statsOpponent.toString());
					arrayList.add("");
					arrayList.add("");
					arrayList.add("");

					// Fresh builders so the next row's block does not repeat this row's lines.
					statsLabels = new StringBuilder();
					statsValues = new StringBuilder();
					statsOpponent = new StringBuilder();
				}
			}	// single match summary
			else {
				// A single match needs exactly 2 or 4 rows. Any other count returns the empty
				// list, and entries is left unchanged.
				int matchRows = statsRows.size();
				if (matchRows == 2) {
					String[] matchDetails = ((String) statsRows.get(0)).split("\\|");
					String[] matchDetails2 = ((String) statsRows.get(1)).split("\\|");
					if (matchDetails.length > 0) {
						// Two rows pass fields 27 and 39 of row 0. The rows after the first two do
						// not exist in this branch, so entries is untouched.
						return buildMatchStats(matchDetails, matchDetails2, matchDetails[27], matchDetails[39], true);
					}
				} else if (matchRows == 4) {
					// rows 0 and 2 fill the returned list, rows 1 and 3 fill entries
					String[] matchDetails = ((String) statsRows.get(0)).split("\\|");
					String[] matchDetails3 = ((String) statsRows.get(2)).split("\\|");
					String[] matchDetails2 = ((String) statsRows.get(1)).split("\\|");
					String[] matchDetails4 = ((String) statsRows.get(3)).split("\\|");
					if (matchDetails.length > 0) {
						arrayList = buildMatchStats(matchDetails, matchDetails3, matchDetails[27], matchDetails[39], true);
					}
					// This call reads fields 37 and 38 of row 0, not 27 and 39. It runs even when
					// the length check above fails; a short row then throws into the catch.
					entries =	buildMatchStats(matchDetails2, matchDetails4, matchDetails[37], matchDetails[38], false);
					return arrayList;
				}
			}
			return arrayList;
		} catch (Exception e) {
			showError("Error on Accessing Stats!");
		}
		return arrayList;
	}


	public final void saveComments() {
		ContentValues commentVals;
		String whereCol;
		try {
			commentVals = new ContentValues();
			tableName = "tblmatches";
			whereClause = "matches = ? ";
			// Besides writing the comment, this overwrites the tableName and whereClause fields as
			// a side effect.
			if (matchId != -99) {
				whereCol = String.valueOf(matchId);
				commentVals.put("reviewcomments", ((TextView) scrollView.findViewById(R.id.textcomments)).getText().toString());
				// The match id is passed as a bound argument to the "?" placeholder rather than
				// concatenated into the clause.
				database.tryUpdateRows(tableName, commentVals, whereClause, new String[]{whereCol});
			}
		}catch(Exception e){
			showError("Error on Saving comments!");
		}
	}

	public final void sendEmail(StringBuilder messageDetails, String opponentName, String mailTo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
		// A comma-separated list is split into separate addresses. Spaces around each address are
		// kept.
		if (mailTo.contains(",")) {
			intent.putExtra(Intent.EXTRA_EMAIL, mailTo.split("\\,"));
		} else {
			intent.putExtra(Intent.EXTRA_EMAIL, mailTo);
		}
         intent.putExtra(Intent.EXTRA_SUBJECT, "Match : " + opponentName + ". " + n().getString(R.string.app_name) + " App");
         intent.putExtra(Intent.EXTRA_TEXT, "Match : " + opponentName + "\r\n" +  messageDetails);
        try {
            // If no activity handles the chooser, the message is shown in the issue view instead
            // of propagating.
            W(Intent.createChooser(intent, "Please wait, Sending mail.."));
        } catch (ActivityNotFoundException ex) {
			showError("There are no email clients installed!");
        }
    }
	
	/**
	 * Called from catch blocks, so it swallows every exception. It does nothing when txtissue is
	 * absent or scrollView is not set.
	 */
	public final void showError(String message){
	    try {
	    	TextView txtIssue = (TextView) scrollView.findViewById(R.id.txtissue);
	    	if (txtIssue != null) {
				txtIssue.setText(message);
			}
	    } catch (Exception e2) {
	    }
	}

	@Override
	public final void x(Menu menu, MenuInflater inflater) {
		// Inflate the menu; this adds items to the action bar if it is present.
		inflater.inflate(R.menu.menu_info, menu);
	}
}
