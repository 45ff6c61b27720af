/*
 * Handles a dialog button press for several screens. mode decides which fragment type target is
 * cast to and how payload is read. Mode 3 saves radio settings and station edits from a dialog
 * view, and mode 2 shares a game number. Mode 1 runs a board action on a GameActivity, mode 0
 * creates or opens a competition by name, and mode 4 and the default clear the in-play matches
 * table when the Integer payload is 0. A target or payload that does not match the mode throws
 * ClassCastException.
 */
package app.scoring;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import base.BaseFragment;
import logging.ErrorLogger;
import app.playeredit.PlayerEditFragment;
import com.telmerex.www.tbltennisfree.R;
import com.telmerex.www.tennis.ui.AddplayerFragment;

import java.util.ArrayList;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * The payload is a View in modes 3 and 0, a String in mode 2, and an Integer in mode 1, mode 4
     * and the default.
     */
    public final Object payload;
    public final BaseFragment target;
    public final int mode;

    public DialogClickHandler(BaseFragment target, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
	public final void onClick(DialogInterface dialog, int whichButton) {
        BaseFragment frag = target;
        Object obj = payload;
        int clAct;
		ContentValues values;
        // myval and myval1 are the last argument to queryByType. myval stays 0, and in mode 0
        // myval1 is still 0 because only mode 3 assigns it.
        Integer myval =0; 
		int myval1=0;	
  
        switch(mode) {
            case 3:
                RadioFragment radioFragment = (RadioFragment) frag;
                View dialogView = (View) obj;
                values = radioFragment.values;

                // The same checkBox field is reused for three boxes, so after this block it holds
                // chk_auto.
                radioFragment.checkBox = dialogView.findViewById(R.id.chk_unq1);
                // clAct becomes the randomplay setting, 1 when checked and 0 when not.
                if (radioFragment.checkBox.isChecked()) { 
				    radioFragment.uniqueChecked = true; 
                    clAct=1; }
                else { 
				   radioFragment.uniqueChecked = false;
                   clAct=0;
				}
				
				radioFragment.checkBox = dialogView.findViewById(R.id.chk_popup1);
                if (radioFragment.checkBox.isChecked()) { 
				    radioFragment.popupEnabled = true;
                    myval1=1; }
                else { 
				   radioFragment.popupEnabled = false; 
                   myval1=0;
				}
				
				radioFragment.checkBox = dialogView.findViewById(R.id.chk_auto);
                if (radioFragment.checkBox.isChecked()) { 
				    radioFragment.autoStart = 1; }
                else { 
				    radioFragment.autoStart = 0; }
                
				String duration = ((Spinner) dialogView.findViewById(R.id.spn_duration)).getSelectedItem().toString();
                radioFragment.countryFilter = ((Spinner) dialogView.findViewById(R.id.spn_country)).getSelectedItem().toString();
                radioFragment.categoryFilter = ((Spinner) dialogView.findViewById(R.id.spn_category)).getSelectedItem().toString();
				// The spinner shows seconds, and appending "000" turns them into milliseconds:
				// "30" gives "30000", which parses to 30000. The selected text must be digits or
				// parsing throws.
				radioFragment.connectDuration = Long.parseLong(duration+"000");
                values.clear();
                values.put("valuetxt", clAct);
				// The remaining settings rows are written only when the randomplay update reports
				// success, so a failed first update leaves contplay, conect_duration, both filters
				// and sautostartrad unchanged.
				if(radioFragment.dbHelper.updateRows("tbl_settings", values, "settingname = ? ", new String[]{"randomplay"})) {
		           	values.clear();
                    values.put("valuetxt", myval1);
					radioFragment.dbHelper.updateRows("tbl_settings", values, "settingname = ? ", new String[]{"contplay"});
					values.clear();
					values.put("valuetxt", duration);
					radioFragment.dbHelper.updateRows("tbl_settings", values, "settingname = ? ", new String[]{"conect_duration"});
					values.clear();
                    // Doubling single quotes keeps a name like O'Brien inside the SQL literal. The
                    // first value returned is stored, so an empty result throws at get(0).
                    ArrayList<String> filterIds = radioFragment.dbHelper.queryByType(17,"where country = '" + radioFragment.countryFilter.replace("'", "''") + "'", " tbl_country ", myval);
					values.put("valuetxt", filterIds.get(0));
		           	radioFragment.dbHelper.updateRows("tbl_settings", values, "settingname = ? ", new String[]{"usr_fil_country"});
					 values.clear();
                     filterIds.clear();
					 filterIds = radioFragment.dbHelper.queryByType(17,"where category = '" + radioFragment.categoryFilter.replace("'", "''") + "'", " tbl_categories ", myval);
					 values.put("valuetxt", filterIds.get(0));
					 radioFragment.dbHelper.updateRows("tbl_settings", values, "settingname = ? ", new String[]{"usr_fil_cat"});
					values.clear();
					values.put("valuetxt", radioFragment.autoStart);
					radioFragment.dbHelper.updateRows("tbl_settings", values, "settingname = ? ", new String[]{"sautostartrad"});
				}
                String newStation = (radioFragment.stationEdit = dialogView.findViewById(R.id.txt_station)).getText().toString();			
                // The station URL of the current row is replaced only when the text passes
                // isValidUrl and currentId is above -99.
                if (RadioFragment.isValidUrl(newStation) && radioFragment.currentId > -99) {
					try {
						values.clear();
						radioFragment.lastTable = "";
						values.put("station", newStation);
						radioFragment.lastTable = "tbl_radio";
                        radioFragment.filterText = "iautoid = ? ";
						String[] selargs  = new String[]{String.valueOf(radioFragment.currentId)};
					    radioFragment.dbHelper.updateRows(radioFragment.lastTable, values, radioFragment.filterText, selargs);
					} catch(Exception ex) {  }
				}				
                // stationEdit is reassigned for each field read and ends up pointing at
                // txt_direct.
                newStation = (radioFragment.stationEdit = dialogView.findViewById(R.id.txt_new_cat)).getText().toString();
                String newSub = (radioFragment.stationEdit = dialogView.findViewById(R.id.txt_new_sub)).getText().toString();
				// Empty fields are skipped. saveItem gets 0 for the txt_new_cat text and 1 for the
				// txt_new_sub text.
				if(newStation.length() > 0) { radioFragment.saveItem(0, newStation); }
                if(newSub.length() > 0) { radioFragment.saveItem(1, newSub); }
                newStation = (radioFragment.stationEdit = dialogView.findViewById(R.id.txt_new_stat_name)).getText().toString();
                newSub = (radioFragment.stationEdit = dialogView.findViewById(R.id.txt_direct)).getText().toString();
                boolean shouldDismiss = false;
                // A new station is added only when both the name and the direct URL are filled. It
                // also needs both spinner selections to be non-empty; otherwise "Incorrect Url!"
                // is shown.
                if(newStation.length() > 0 && newSub.length() > 0) {
                    Boolean validURL = RadioFragment.isValidUrl(newSub);
                    try {
                        if(!validURL){
                           radioFragment.showIssue("Incorrect Url!!");
                        } else if(radioFragment.countryFilter.length() > 0 && radioFragment.categoryFilter.length() > 0){
                            values.clear();
							ArrayList<String> filterIds = radioFragment.dbHelper.queryByType(17, "where country = '" + radioFragment.countryFilter.replace("'", "''") + "'", " tbl_country ", myval);
							
							// The first values returned for the chosen country and category go
							// into the new row's country and category columns.
							values.put("country", filterIds.get(0));
							filterIds.clear();
							filterIds = radioFragment.dbHelper.queryByType(17, "where category = '" + radioFragment.categoryFilter.replace("'", "''") + "'", " tbl_categories ", myval);
							
							values.put("category", filterIds.get(0));
                            values.put("station", newSub);
							values.put("location", newStation);
							// The insert result only selects which message is shown; the list is
							// reloaded either way.
							if(radioFragment.dbHelper.insertRow("tbl_radio", values)){ radioFragment.showIssue("Successfully Saved!!"); }
							else {	radioFragment.showIssue("Error! Check data,try again!");    }
							radioFragment.loadStations(radioFragment.categoryFilter, radioFragment.countryFilter, "");
							shouldDismiss = true;
						} else { radioFragment.showIssue("Incorrect Url!"); }
                    } catch(Exception ex) {  }
                    if(shouldDismiss) { dialog.dismiss(); }
				}
                // Every mode-3 press reloads the list with the chosen filters and closes the
                // dialog, whether or not anything changed.
                radioFragment.loadStations(radioFragment.categoryFilter, radioFragment.countryFilter, "");
                dialog.dismiss();
                break;
            case 2:
                GameActivity sudoku = (GameActivity) frag;
                String gameNumber = (String) obj;
                // A plain-text ACTION_SEND goes through a chooser. If no activity can take it, a
                // message is shown instead.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sudoku Game No. " + gameNumber + " . " + sudoku.getResources().getString(R.string.app_name));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Please try Sudoku Game No. " + gameNumber);
                try{
                    sudoku.startActivity(Intent.createChooser(sharingIntent, "Please wait, Sending mail.."));
                } catch(ActivityNotFoundException ex) {
                    sudoku.setIssueText("There are no email clients installed.");
                }
                break;                
			case 1:
                GameActivity gameScreen = (GameActivity) frag;
                int action = (int) obj;
                
				// cellList holds the values written into cells on reveal. In cellVisible, an entry
				// "y" marks a cell that case 3 treats as unsolved and case 1 skips.
				ArrayList<String> tableData = gameScreen.cellList;
				ArrayList<String> countryData = gameScreen.cellVisible;
				
				switch(action){
					case 0:  // Play Again
			            // An empty where clause deletes every row of tbl_suokudosln before the
			            // board is reset.
			            gameScreen.database.deleteRows("tbl_suokudosln", "", null);
			            gameScreen.resetGame(); 
						break;
					case 1: // Check for errors
						boolean incorrect = false;
                        // Each filled entry that differs from cellList is marked with red text on
                        // box_rect3. The view holder for that position must be bound, or itemView
                        // cannot be reached.
                        for(int i=0;i<countryData.size();i++){
							if(!countryData.get(i).equals("y")){
								if(!countryData.get(i).equals(tableData.get(i))){
									gameScreen.statusText = gameScreen.boardView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.info_text);
									gameScreen.statusText.setTextColor(Color.RED);
									gameScreen.statusText.setBackground(ContextCompat.getDrawable(gameScreen.activity, R.drawable.box_rect3));
									incorrect = true;
								}
							}
						}
						if(incorrect) { gameScreen.setIssueText("Incorrect values Yellow squares!"); } 
                        else {  gameScreen.setIssueText("All values are correct!"); }
						break;
					case 2: // View result
                        // Every cell is copied from cellList, and progress is saved after each
                        // copy. Positions with no bound view holder still get their value copied
                        // but are not redrawn.
                        for(int i=0;i<tableData.size();i++){
							gameScreen.statusText = gameScreen.boardView.findViewHolderForAdapterPosition(i) == null ? null : gameScreen.boardView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.info_text);
													
							countryData.set(i, tableData.get(i));
							gameScreen.saveProgress(); 
							if(gameScreen.statusText == null) { continue; }
							// Picture categories are drawn through setTileBackground. Other
							// categories get blue text on box_rect4 showing the value.
							switch(gameScreen.category){
						    case "animals":						      
							case "fruits":
							case "flags":							
								gameScreen.setTileBackground(gameScreen.statusText, tableData.get(i));
								break;
							default:
								if(gameScreen.statusText!=null){
								  if(gameScreen.category.equals("animals") || gameScreen.category.equals("fruits") || gameScreen.category.equals("flags")) { 
								      gameScreen.statusText.setTextColor(Color.TRANSPARENT);   
								  } else {
								      gameScreen.statusText.setTextColor(Color.BLACK);
								  }
								}
								gameScreen.statusText.setTextColor(Color.BLUE);
								gameScreen.statusText.setBackground(ContextCompat.getDrawable(gameScreen.activity, R.drawable.box_rect4));
								gameScreen.statusText.setText(tableData.get(i));
								break;
							}
						}
						// The receiver is unregistered once the full result is shown.
						gameScreen.unregisterReceiverSafely();
						break;
					case 3: // Reveal the first unsolved cell
						// Only the first "y" entry is revealed, and the inner break exits the
						// loop. Example: for ["5","y","y"], only index 1 is filled.
						for(int i=0;i<countryData.size();i++){
							if(countryData.get(i).equals("y")){
							    gameScreen.statusText = gameScreen.boardView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.info_text);
							    countryData.set(i, tableData.get(i));
							    gameScreen.saveProgress();
							    switch (gameScreen.category) {
								  case "fruits":
								  case "animals":
								  case "flags":							
									gameScreen.setTileBackground(gameScreen.statusText, tableData.get(i));
									break;
								default:
									gameScreen.statusText.setTextColor(Color.BLUE);
									gameScreen.statusText.setBackground(ContextCompat.getDrawable(gameScreen.activity, R.drawable.box_rect4));
									gameScreen.statusText.setText(tableData.get(i));
									break;  	
							  }
							  break;
							}
						}		
						break;
					default: break;
				}
				break;
            case 0:
                 CompsFragment compsFragment = (CompsFragment) frag;
                 View textEntryView = (View) obj;
                 final EditText editNewFile = textEntryView.findViewById(R.id.file_name);
                 String newFileTitle = editNewFile.getText().toString();
                 // An empty name only shows a message, and this branch leaves the dialog open.
                 if(newFileTitle.equals("")) {     
                     compsFragment.showMessage("Select name or cancel to Exit");
                 } else {                     
                     try{
						compsFragment.comp_name = newFileTitle;
                        values = new ContentValues();
                        // A name already in tbl_comps is loaded. A new name is inserted with a
                        // placeholder address and current set to 1, then the spinner is reloaded
                        // to select it.
                        ArrayList<String> compareList = compsFragment.dbHelper.queryByType(17, " where comp_name = '" + compsFragment.comp_name.replace("'", "''") + "'", " tbl_comps ", myval1);
                        if(compareList.isEmpty()){
                             compsFragment.setDefaultHints();
						     values.put("comp_name", compsFragment.comp_name);
                             values.put("address", "Enter Address .... ");
                             values.put("current", 1);
							 if(compsFragment.dbHelper.insertRow(" tbl_comps ", values)) { compsFragment.reloadCompSpinner(compsFragment.comp_name); }
						} else {
                             compsFragment.loadCompetition(compsFragment.comp_name);
						}
					 } catch(Exception ex) { 	
                        // Failures are logged under "save_comments", and the dialog is still
                        // dismissed.
                        String str = "save_comments";
                        ErrorLogger.logError(ex, compsFragment.dbHelper, str, compsFragment.activity);
					 } 
                     dialog.dismiss();
 				}
                break;
			case 4:
				 AddplayerFragment addplayerFragment = (AddplayerFragment) frag;
				 // A payload of 0 deletes every row of tblinplaymatches through an empty where
				 // clause. Payload 1 or any other value does nothing.
				 clAct = (Integer) obj;
				 String[] selargs = new String[1];
				 switch(clAct){
						case 0:
						    addplayerFragment.dbHelper.deleteRows("tblinplaymatches", "", selargs);
							break;
						case 1:
						default:  break;
				}
				break;
			default:
				 // Same handling as mode 4, on a PlayerEditFragment: a payload of 0 clears
				 // tblinplaymatches, and any other value does nothing.
				 PlayerEditFragment playerEditFragment = (PlayerEditFragment) frag;
				 clAct = (Integer) obj;
				 selargs = new String[1];
				 switch(clAct){
						case 0:
						    playerEditFragment.dbHelper.deleteRows("tblinplaymatches", "", selargs);
							break;
						case 1:
						default:  break;
				}
				 break;		 
		}
	}
}
