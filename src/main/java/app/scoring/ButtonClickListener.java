/*
 * Routes clicks on the radio screen's controls to the RadioFragment given at construction. The
 * action number fixed at construction selects the path: 1 dispatches on the clicked view's tag, 2
 * runs a search, 3 clears the search box and reloads every station, 0 steps playback back, and any
 * other value steps it forward. The branches read and write the fragment's shared fields (values,
 * lastTable, filterText, tryText, button, stationName) and drive its bound musicService. Several
 * branches catch any exception and end the click there.
 */
package app.scoring;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telmerex.www.tbltennisfree.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Each button gets its own listener, but they can share one fragment, so every listener changes
 * the same fragment state.
 */
public final class ButtonClickListener implements View.OnClickListener {
    /**
     * 1 selects by view tag, 2 searches, 3 resets the search, 0 means previous, and any other
     * value means next.
     */
    public final int action;
    public final RadioFragment fragment;

    public ButtonClickListener(RadioFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
	public final void onClick(View view) {
        RadioFragment radioFragment = fragment; 
		int actionId;
		
        switch(action) {
            case 1:
                // getTag() must be non-null here. Lowercasing with Locale.US makes matching
                // independent of the device language, so a tag "BTN_ADD" still matches "btn_add".
                String tag = view.getTag().toString().toLowerCase(Locale.US);
                switch(tag) {
                    case "btn_add": 
					    actionId = 2;
                        // The four dialog branches pass mode numbers 2, 0, 3, 1 and 4 together
                        // with a title; showEditDialog decides what each mode shows.
                        radioFragment.showEditDialog(actionId, "Station Name:");
					    break;
                    case "btn_get_files":						
                        try{
						   // From API 33 the second entry of TennisDbHelper.permissions is checked
						   // and the whole array requested; older releases request
						   // READ_EXTERNAL_STORAGE. Once granted, the media are imported at once.
						   if(Build.VERSION.SDK_INT>=33){
							  if(ContextCompat.checkSelfPermission(radioFragment.activity, TennisDbHelper.permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                                  // This launcher takes the whole permission array, while the
                                  // pre-33 path uses a separate launcher that takes a single
                                  // permission string.
                                  radioFragment.pickLauncher.launch(TennisDbHelper.permissions);
							   } else {
                                  radioFragment.scanMediaFiles();
							   }
						   } else {
							   if(ContextCompat.checkSelfPermission(radioFragment.activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
									 radioFragment.permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
							   } else {
									 radioFragment.scanMediaFiles();
							   }
						   }							   
                        } catch(Exception ex) {}                       
						break;
					case "btn_get_allfiles": 
                        // Passing "All" for both filters and empty text lists every station.
                        radioFragment.loadStations("All", "All", "");
						break;
					case "btn_edit": actionId = 0;
                        radioFragment.showEditDialog(actionId, "Edit Station");
					    break;
                    case "btn_save1":
						// values is the fragment's shared ContentValues. It is cleared first so
						// keys left from an earlier write are not sent along with favorite.
						ContentValues values=radioFragment.values;
						try{
							values.clear();
							radioFragment.lastTable = "";
							values.put("favorite", 1);
							radioFragment.lastTable = "tbl_radio";
                            radioFragment.filterText = "iautoid = ? ";
							String[] selargs = new String[]{String.valueOf(radioFragment.currentId)};
							// Sets favorite to 1 on the row whose iautoid equals currentId, then
							// reloads the list with the Favorites filter.
							radioFragment.dbHelper.updateRows(radioFragment.lastTable, values, radioFragment.filterText, selargs );
							radioFragment.loadStations("All", "Favorites", "");
						} catch(Exception ex) {}
						break;
                    case "btn_go":
                        try{
                            // Only looks up the direct-entry field and keeps it in tryText.
                            radioFragment.tryText = radioFragment.rootView.findViewById(R.id.txt_direct); 
                        } catch(Exception ex) {}
                        break;
                    case "btn_previous":
                        radioFragment.handlePlayback(false);
                        break;
					case "btn_prevf":
                        int pos, startPos;
                        try{
							boolean isTurningPoint;
                            pos = 0;
							MediaPlayer mediaPlayer = radioFragment.musicService.mediaPlayer;
							// With no player, pos stays 0, so the rewind goes to the start.
							if(mediaPlayer != null) { pos = mediaPlayer.getCurrentPosition(); }
                            // Example: at 3200 ms, 3200-5000 is negative, so the seek goes to 0;
                            // at 12000 ms it goes to 7000. Both branches seek only once durationMs
                            // is positive.
                            isTurningPoint = (pos-5000) < 0;
							if(isTurningPoint) { startPos=0;
							   if(radioFragment.musicService.durationMs > 0) {  radioFragment.musicService.seekIfReady(startPos); } 
						    } else { 
							    int nextFrame = pos - 5000;
								startPos = nextFrame;						   
								if(radioFragment.musicService.durationMs > 0) {  radioFragment.musicService.seekIfReady(startPos); } 
							}						
						} catch(Exception ex) {}
						break;
                    case "btn_nextf":
                        try {
							pos = 0;
							MediaPlayer mediaPlayer = radioFragment.musicService.mediaPlayer;
							if(mediaPlayer != null) pos = mediaPlayer.getCurrentPosition(); 
                            int durationMs = radioFragment.musicService.durationMs;
                            // Example: at 58000 ms of a 60000 ms track, 63000 is past the end, so
                            // the seek goes to 60000. With durationMs 0, no seek happens, because
                            // pos is at least 5000.
                            pos += 5000;
                            // jump 5 s ahead, or to the end when that would pass it
                            if(pos <= durationMs) {
                                radioFragment.musicService.seekIfReady(pos);
                            } else if(durationMs > 0) {
                                radioFragment.musicService.seekIfReady(durationMs);
                            }
						} catch(Exception ex) {}
						break;
					case "btn_next":
                        radioFragment.handlePlayback(true);
						break;
                    case "btn_settings": actionId = 3;
                        radioFragment.showEditDialog(actionId, "Playing....");
					break;
                    case "btn_add_c": actionId = 1;
				        radioFragment.showEditDialog(actionId, "Add Categories");
					    break;
                    case "btn_stop":
						radioFragment.updatePlayButton();
						break;
                    case "btn_exit": actionId = 4;
                        radioFragment.showEditDialog(actionId, "Exit Radio?");
					    break;
                    case "btn_play":
 					   Boolean isPlayingNow;
					   try {
						   if(radioFragment.isBound) {
						      // playing only while a player exists and is in state 1
						      isPlayingNow = true;
						      try {
						          // Any failure while reading the service, such as a missing
						          // musicService, also counts as not playing.
						          if(radioFragment.musicService.mediaPlayer == null || radioFragment.musicService.playerState != 1) { isPlayingNow = false; }
						      } catch(Exception ex) { isPlayingNow = false; }
                              if(isPlayingNow) {
							      // The position is saved and the icon changed to start_play only
							      // when pausePlayback reports success.
							      if(radioFragment.musicService.pausePlayback()) {
							        RadioFragment.saveCurrentPosition(radioFragment);
							        radioFragment.button = radioFragment.rootView.findViewById(R.id.btn_play);
						            // getIdentifier resolves the drawable by name at run time
						            // within the app's own package.
						            radioFragment.button.setBackgroundResource(radioFragment.getResources().getIdentifier("start_play", "drawable", radioFragment.activity.getPackageName()));
							      }
							  } else {
						          radioFragment.button = radioFragment.rootView.findViewById(R.id.btn_play);
						          // The icon switches to pause before playback is attempted.
						          radioFragment.button.setBackgroundResource(radioFragment.getResources().getIdentifier("pause1", "drawable", radioFragment.activity.getPackageName()));
                                  radioFragment.loadStationInfo();
                                  // loadStationInfo fills stationName. An empty name means no
                                  // station is loaded, so the first row of the list is played
                                  // instead.
                                  if (!radioFragment.stationName.equals("")) {								  
							          if(radioFragment.musicService.startPlayback()) {
                                        pos = 0;
                                        // The resume point comes from the currposition settings
                                        // row. A negative value such as "-1" becomes 0, and
                                        // unparsable text falls to the catch, which also gives 0.
                                        try{ if(radioFragment.isBound) { ArrayList<String> row = radioFragment.dbHelper.queryByType(26,"", "Select valuetxt from tbl_settings where settingname = 'currposition'", 0); 
                                            if(!row.isEmpty()){  int pos1 = Integer.parseInt(row.get(0)); pos = (pos1 >= 0) ? pos1 : 0; }
                                        } } catch(Exception ex) { pos = 0; }
								        radioFragment.musicService.seekIfReady(pos);
								
									    // Progress updates are scheduled only after the seek, and
									    // tickerCount restarts from 0.
									    radioFragment.scheduleProgressUpdate();
 
                                        radioFragment.tickerCount = 0;  
								     }
							   } else { 									
									// An empty station list leaves the click with no effect.
									if (radioFragment.adapter.items.size() > 0){ radioFragment.playStation(0, radioFragment.adapter.getRowId(0)); }                                      
							    }									
							  }
						   }
					    } catch(Exception ex) {}
						break;
		    		default:	break;			
                }
                break;
            case 2: 
				radioFragment.searchStations();
		        break;
			case 3: 			
				try{
                     // Clears the search box before reloading the unfiltered list.
                     radioFragment.tryText = radioFragment.rootView.findViewById(R.id.txt_search);
                     radioFragment.tryText.setText("");
                     radioFragment.loadStations("All", "All", "");
                } catch(Exception ex) {}
				break;
			// Action 0 behaves like the btn_previous tag, and any unlisted action behaves like
			// btn_next.
			case 0: radioFragment.handlePlayback(false); break;
			default: radioFragment.handlePlayback(true); break;		
		}
	}
	
}
