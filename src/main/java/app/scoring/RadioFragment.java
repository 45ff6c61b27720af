/*
 * Runs a station and media player screen: it lists stations read through TennisDbHelper, binds to
 * MusicService for playback, and mirrors the service's state in buttons, a status line, a seek bar
 * and a video SurfaceView. onCreateView wires the views and loads the unfiltered list, and onStart
 * binds and starts the service. onResume reloads flags and filters from tbl_settings and then
 * repaints from the service, and onPause writes player state back. Calls into the service are
 * guarded by isBound or a musicService null check, and a Handler-posted ProgressTicker drives
 * periodic progress updates. scanMediaFiles imports device audio and video into tbl_radio as
 * playable rows.
 */
package app.scoring;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmerex.www.tbltennisfree.R;
import com.telmerex.www.tennis.MusicService;

import base.BaseFragment;

import host.HostActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The fragment is its own seek bar and surface callback, so user seeks and the video surface
 * lifecycle both arrive here beside the service fields they act on.
 */
public class RadioFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener, SurfaceHolder.Callback{

	public Button button;
	public SurfaceView surfaceView;
	public SurfaceHolder surfaceHolder;
	public CheckBox checkBox;
	public EditText stationEdit;
	public View rootView;
	public SeekBar seekBar;
	public TextView songTotalTime, songCurrentTime, tryText, issueText;
	public HostActivity activity;
	public TennisDbHelper dbHelper;
	/**
	 * One ContentValues shared by saveItem, scanMediaFiles, saveSettings and saveCurrentPosition;
	 * each writer clears it before putting columns so no column leaks from an earlier write.
	 */
	public final ContentValues values = new ContentValues();
	/**
	 * countryFilter and categoryFilter hold display names, not ids; "All" (any case) drops that
	 * part of the where clause in loadStations, and a country of "favorites" switches the query to
	 * the favourites view.
	 */
	public String lastTable = "", countryFilter = "All", categoryFilter = "All", filterText = "", stationName = "", stationUrl = "";
	public Spinner cboSites;
	public AnimationDrawable frameAnimation;
	public ImageView imgConnect;
	/**
	 * Raw pipe-delimited rows from the last station query; showEditDialog later replaces it with
	 * the country spinner list.
	 */
	public ArrayList items = new ArrayList();
	/**
	 * Holds only field 4 of each station row, in adapter order, and is handed to
	 * MusicService.stations in playStation so a list position doubles as the service's track
	 * index.
	 */
	public final ArrayList itemList = new ArrayList();
	/**
	 * currentId stays -99 until loadStationInfo parses a state string; autoStart is compared with
	 * 1 and comes from the seventh restored setting.
	 */
	public int currentId = -99, autoStart = 0;

	public MusicService musicService;
	/**
	 * uniqueChecked becomes musicService.shuffle and popupEnabled becomes
	 * musicService.continuePlay when a station starts; surfaceReady follows surfaceCreated and
	 * surfaceDestroyed.
	 */
	public Boolean uniqueChecked = false, popupEnabled = false, surfaceReady = false;
	/**
	 * connectDuration is in milliseconds and defaults to 15000; tickerCount is reset to 0 each
	 * time a new track loads or progress scheduling restarts.
	 */
	public long connectDuration = 15000, tickerCount = 0;
	public String currentTitle = "-99";
	public RowAdapter adapter;
	public RecyclerView recyclerView;


	/**
	 * Stays null until onStart first runs, so binding and starting the service happen once per
	 * fragment instance.
	 */
	public Intent serviceIntent;
	public boolean isBound = false;



	public MediaController mediaController;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			String mParam1 = getArguments().getString("param1");
			String mParam2 = getArguments().getString("param2");
		}

	}
	/**
	 * Inflates the info menu; onOptionsItemSelected handles only its help item.
	 */
	@Override
	public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		inflater.inflate(R.menu.menu_info, menu);
	}
	/**
	 * For the help item, builds a dialog from view_txt_info showing the lb_radio string and
	 * returns true; any other item returns false so normal menu handling continues. A failure
	 * while building the dialog is reported in the issue text instead.
	 */
	@Override
	public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_help:
				try {

					AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
					alertDialog.setTitle("Help Notes :");
					View convertView = (View) activity.getLayoutInflater().inflate(R.layout.view_txt_info, null);
					TextView infoText = convertView.findViewById(R.id.txt_inst_details1);
					infoText.setText(R.string.lb_radio);
					alertDialog.setView(convertView);
					alertDialog.setPositiveButton("ok", new DialogClickListener(13));
					alertDialog.create();
					alertDialog.show();
				} catch (Exception ignored)
				{showIssue("App error. Re-start App");}
				return true;
		}
		return false;
	}
	/**
	 * Order matters: activity and dbHelper are set before any query, and every view is looked up
	 * before loadStations touches recyclerView. Any exception returns rootView as it stands,
	 * possibly only partly wired.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			rootView = inflater.inflate(R.layout.fragment_radio, container, false);
			activity = (HostActivity) getActivity();
			dbHelper = new TennisDbHelper(activity);

			setHasOptionsMenu(true);

			try {
				// POST_NOTIFICATIONS is a runtime permission only from API 33, so it is requested
				// only there and only when not yet granted; the launcher's callback ignores the
				// answer.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
							!= PackageManager.PERMISSION_GRANTED) {
						permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
					}


				}
			} catch (Exception ignored) {	}

			recyclerView = rootView.findViewById(R.id.rvMusic);
			// On a first creation adapter is still null here; loadStations installs the real
			// adapter a few steps later.
			recyclerView.setAdapter(adapter);

			songCurrentTime = rootView.findViewById(R.id.txt_elasped);
			songTotalTime = rootView.findViewById(R.id.txt_total);
			issueText = rootView.findViewById(R.id.txt_issue);


			// Mode 1 is shared by the transport, volume, file and settings buttons; only search
			// (mode 2) and clear (mode 3) get their own mode number.
			button = rootView.findViewById(R.id.btn_prevf);
			button.setOnClickListener(new ButtonClickListener(this, 1));

			button = rootView.findViewById(R.id.btn_nextf);
			button.setOnClickListener(new ButtonClickListener(this, 1));

			button = rootView.findViewById(R.id.btn_search);
			button.setOnClickListener(new ButtonClickListener(this, 2));
			// The search button also answers key events, so a keyboard can trigger a search as
			// well as a click.
			button.setOnKeyListener(new SearchBtnKeyListener(this));

			button = rootView.findViewById(R.id.btn_clear);
			button.setOnClickListener(new ButtonClickListener(this, 3));


			button = rootView.findViewById(R.id.btn_save1);
			button.setOnClickListener(new ButtonClickListener(this, 1));

			button = rootView.findViewById(R.id.btn_previous);
			button.setOnClickListener(new ButtonClickListener(this, 1));

			button = rootView.findViewById(R.id.btn_stop);
			button.setOnClickListener(new ButtonClickListener(this, 1));

			button = rootView.findViewById(R.id.btn_play);
			button.setOnClickListener(new ButtonClickListener(this, 1));

			button = rootView.findViewById(R.id.btn_next);
			button.setOnClickListener(new ButtonClickListener(this, 1));

			button = rootView.findViewById(R.id.btn_sounddwn);
			button.setOnClickListener(new ButtonClickListener(this, 1));

			button = rootView.findViewById(R.id.btn_soundup);
			button.setOnClickListener(new ButtonClickListener(this, 1));

			button = rootView.findViewById(R.id.btn_get_files);
			button.setOnClickListener(new ButtonClickListener(this, 1));

			button = rootView.findViewById(R.id.btn_settings);
			button.setOnClickListener(new ButtonClickListener(this, 1));

			button = rootView.findViewById(R.id.btn_get_allfiles);
			button.setOnClickListener(new ButtonClickListener(this, 1));



			seekBar = rootView.findViewById(R.id.seekBar);
			seekBar.setOnSeekBarChangeListener(this);

			// With no durationtime row the helper runs the addcompsidscol script and durationTime
			// keeps its 1000 default; an unparsable stored value also falls back to 1000.
			ArrayList arrData1 = dbHelper.queryByType(26, "", "Select valuetxt from tbl_settings where settingname = 'durationtime'", 0);
			if(arrData1.isEmpty()){ dbHelper.runSqlScript("addcompsidscol");}else {try {durationTime = Long.parseLong((String) arrData1.get(0));}catch(Exception ignored){durationTime=1000;}}

			setStatusText("Waiting .... ");

			GestureDetectorCompat detector = new GestureDetectorCompat(activity, new GestureListener(this));
			// Kept so adjustVideoLayout can push the list up by setting this margin to the video
			// height.
			marginParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
			surfaceView = rootView.findViewById(R.id.surfView);
			surfaceHolder = surfaceView.getHolder();
			// Registering here lets surfaceCreated attach the player's display as soon as the
			// surface exists.
			surfaceHolder.addCallback(this);


			// Touches on the video surface go through the gesture detector built on
			// GestureListener(this).
			surfaceView.setOnTouchListener(new AutoCompleteTouchListener(2, detector));








			// The filters still hold their "All" defaults, so this first load lists every station
			// ordered by location.
			loadStations(categoryFilter, countryFilter, "");



			return rootView;
		}catch(Exception ignored){return rootView;}
	}
	@Override
	public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {}
	/**
	 * Pauses the ticker while the thumb is dragged so a scheduled update cannot move it under the
	 * finger.
	 */
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		try{
			handler.removeCallbacks(progressRunnable);
		}catch (Exception ignored)
		{}
	}
	/**
	 * Turns the released percentage into a seek target and restarts the ticker one second later,
	 * even if the seek was skipped.
	 */
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		try{handler.removeCallbacks(progressRunnable);
			int durationTime1 = musicService.durationMs;
			// The helper receives the percentage and the duration in whole seconds, and its result
			// is scaled by 1000 before seeking; for a durationMs of 200000 it receives 200.
			int currentPosition =  dbHelper.percentToMilliseconds(seekBar.getProgress(),(durationTime1/1000)) * 1000;

			// No seek is attempted when the service reports a duration of 0 or less.
			if (durationTime1 > 0)
				musicService.seekIfReady(currentPosition);
			handler.postDelayed(progressRunnable, 1000);
		}catch(Exception ignored){}
	}



	/**
	 * Activity result launchers must be registered before the fragment is created, hence field
	 * initialisers; the notification result is not used.
	 */
	public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
			isGranted ->{});
	/**
	 * Multiple media permission results are passed to MediaPermissionCallback with this fragment.
	 */
	public final ActivityResultLauncher<String[]> pickLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new MediaPermissionCallback(this));

	/**
	 * Reads fields 0 (id), 1 (name) and 8 (url) of the service's pipe-separated state string; any
	 * parse or index error is swallowed, leaving the earlier values in place.
	 */
	public final void loadStationInfo() {
		try {
			String[] arrData = musicService.describeState().split("\\|");
			if (arrData.length > 2) {

				currentId = Integer.parseInt(arrData[0]);
				stationName = arrData[1];
				stationUrl = arrData[8];
			}
		}catch(Exception ignored){}

	}
	/**
	 * Static helper that stores the service's current position under the currposition setting; it
	 * does nothing unless bound with a live service reference.
	 */
	public static void saveCurrentPosition(RadioFragment fragment){


		if(!fragment.isBound || fragment.musicService == null){
			return;
		}
			// values is cleared first because other writers share it.
			fragment.values.clear();
			String[] selection = {"currposition"};
			fragment.values.put("valuetxt", fragment.musicService.getCurrentPosition());
			fragment.dbHelper.updateRows("tbl_settings", fragment.values, "settingname = ? ", selection);



	}

	/**
	 * Finds the issue view lazily, so it can be used before onCreateView has stored it as long as
	 * rootView is set.
	 */
	@SuppressLint("ResourceType")

	public final void showIssue(String s){
		if(issueText==null)
			issueText = rootView.findViewById(R.id.txt_issue);
		issueText.setText(s);
	}

	/**
	 * s1 is the category name, s2 the country name and s3 an optional full clause. Country and
	 * category both given: both subquery filters. Category "All": country filter only. Both "All":
	 * just the ordering. A non-empty s3 replaces all of these. A country of "favorites" then
	 * overrides everything with the favourites view, filtered by category only. For example,
	 * ("All", "Favorites", "") queries vw_station_fav with " order by location asc ".
	 */
	public final void loadStations(String s1, String s2, String s3) {

		// This local list shadows the field: it carries the display rows for the adapter, while
		// this.itemList carries only the playable field.
		ArrayList itemList =  new ArrayList();
		try {
			countryFilter = s2;
			categoryFilter = s1;

			// Names are turned into ids by subqueries on tbl_country and tbl_categories, so a name
			// with no row there matches no stations.
			String strWhere = " where country = (Select iautoid from tbl_country where country = '" + countryFilter + "')" +
					" and category = (Select iautoid from tbl_categories where category = '" + s1 + "') order by location asc ";


			boolean allCategory = false;
			if (s1.toLowerCase(Locale.US).equals("all")) {
				strWhere = " where country = (Select iautoid from tbl_country where country = '" + countryFilter + "') order by location asc ";
				allCategory = true;
			}
			if (countryFilter.toLowerCase(Locale.US).equals("all") && allCategory)
				strWhere = " order by location asc ";

			if (countryFilter.toLowerCase(Locale.US).equals("all") && !allCategory)
				strWhere = " where category = (Select iautoid from tbl_categories where category = '" + s1 + "') order by location asc ";

			// Runs after the All checks so a search clause wins over them, but it still loses to
			// the favourites branch below.
			if (s3.length()>0 )
				strWhere = s3;


			if (countryFilter.toLowerCase(Locale.US).equals("favorites")) {
				if(allCategory)strWhere = " order by location asc "; else strWhere = " where category = (Select iautoid from tbl_categories where category = '" + s1 + "') order by location asc ";

				items = dbHelper.queryByType(16, strWhere, " vw_station_fav ", 0);

			} else {
				items = dbHelper.queryByType(16, strWhere, " vw_station ", 0);
			}


			// On an empty result a "<No Data>" marker goes into items and the issue line, and the
			// method returns early, leaving the previous adapter and this.itemList in place.
			if (items.size() == 0) {
				items.add("<No Data>");
				showIssue("<No Data>");
				return;
			}

			this.itemList.clear();

			for (int i = 0; i < items.size(); i++) {
				// Each row needs at least five pipe fields; the adapter row joins fields 0, 4, 2
				// and 3 with '^'.
				String[] arrData =  ((String) items.get(i)).split("\\|");
				itemList.add(arrData[0].trim() + "^" + arrData[4].trim() + "^" + arrData[2].trim() + "^" + arrData[3].trim());
				this.itemList.add(arrData[4].trim());

			}
			// The old adapter is detached before a new one is built, so the list never shows a
			// stale adapter bound to replaced data.
			if(adapter != null) {
				recyclerView.removeAllViewsInLayout();
				recyclerView.setAdapter(null);
				adapter.notifyDataSetChanged();
			}
			recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
			adapter = new RowAdapter(activity, itemList);
			adapter.listener = this;
			recyclerView.setAdapter(adapter);



		} catch (Exception ignored){}


	}



	/**
	 * Scans audio on pass 0 and video on pass 1. A null cursor returns false. A collection with no
	 * rows returns true at once, so an empty audio collection also skips the video pass. Only rows
	 * with a parsed duration of at least 1000 ms are inserted, and any row error aborts the whole
	 * scan with false. If anything was inserted, both filters switch to MusicVideos and the list
	 * reloads.
	 */
	@SuppressLint({"DiscouragedApi", "Range", "Recycle"})
	public final Boolean scanMediaFiles() {
		int iCnt = 0;
		try {
			ContentResolver resolver = activity.getContentResolver();

			for (int i = 0; i < 2; i++) {
				Uri SONG_COLLECTION = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				if (i > 0) SONG_COLLECTION = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;


				Cursor cursor = null;
				// All columns are requested so the indexes looked up below exist.
				cursor = resolver.query(SONG_COLLECTION, null, null, null, null);
				if (cursor == null)
					return false;
				else if (!cursor.moveToFirst())
					return true;
				else {
					int titleColumn = 0, idColumn = 0, yearColumn = 0, albumColumn = 0, artistColumn = 0, durationColumn = 0, dataColumn = 0;
					if (i == 0) {
						titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
						idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
						yearColumn = cursor.getColumnIndex(MediaStore.Audio.Media.YEAR);
						durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
						albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
						artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
						dataColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
						// Before the audio import, earlier phone rows stored with country 5 are
						// deleted, so a rescan replaces them instead of duplicating them; the
						// video pass adds to the same fresh set.
						String[] selection = {"phone", "5"};
						dbHelper.deleteRows("tbl_radio", "device = ? and country = ?", selection);

					} else {
						titleColumn = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
						idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
						// Videos have no year column, so DATE_TAKEN fills the year field.
						yearColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
						durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
						albumColumn = cursor.getColumnIndex(MediaStore.Video.Media.ALBUM);
						artistColumn = cursor.getColumnIndex(MediaStore.Video.Media.ARTIST);
						dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);

					}

					String country = "0", category = "0";
					do {
						try {
							long thisId = cursor.getLong(idColumn);
							String thisYear = cursor.getString(yearColumn);

							String strId = String.valueOf(thisId);
							// Null or "<unknown>" values get fixed placeholders, so every inserted
							// column holds text.
							if(thisYear==null)thisYear="1900";
							thisYear = thisYear.replace("<unknown>","1900");
							String thisTitle = cursor.getString(titleColumn) ;
							if(thisTitle==null)  thisTitle = "Unknown Title"; thisTitle = thisTitle.replace("<unknown>","Unknown Title");
							String thisDuration = cursor.getString(durationColumn);
							if(thisDuration==null)  thisDuration = "Unknown Duration";
							else {
								thisDuration = thisDuration.replace("<unknown>","Unknown Duration");
								try {
									// durationTime is the shared field: "45000" passes the filter
									// below, "800" is skipped, and an unparsable value becomes
									// 1000, which passes.
									durationTime = Long.parseLong(thisDuration);
								}catch(Exception ignored){ durationTime = 1000;}
							}


							String thisAlbum = cursor.getString(albumColumn);
							if (thisAlbum == null)
								thisAlbum = "Unknown Album";
							thisAlbum = thisAlbum.replace("<unknown>", "Unknown Album");
							String thisArtist = cursor.getString(artistColumn);
							if (thisArtist == null)
								thisArtist = "Unknown Artist";
							thisArtist = thisArtist.replace("<unknown>", "Unknown Artist");
							String thisFileName = cursor.getString(dataColumn);
							if (thisFileName == null)
								thisFileName = "Unknown Location";
							thisFileName = thisFileName.replace("<unknown>", "Unknown Location");


							values.clear();

							if (i == 0) {
								country = "5";
								category = "8";
							} else {
								country = "5";
								category = "8";

							}
							values.put("device", "phone");
							values.put("country", country);
							values.put("category", category);
							values.put("location", thisTitle);
							values.put("station", thisFileName); //url
							values.put("year", thisYear);
							values.put("duration", thisDuration);
							values.put("album", thisAlbum);
							values.put("artist", thisArtist);

							// insertRow's boolean decides whether the row is counted, so iCnt
							// counts only rows the helper reports as inserted.
							if (durationTime > 999)
								if(dbHelper.insertRow("tbl_radio", values)){iCnt++;}





						} catch (Exception ignored) {
							return false;
						}

					} while (cursor.moveToNext());
				}


			}

			// The list switches to the imported media only when at least one row went in.
			if(iCnt>0){
				categoryFilter="MusicVideos";
				countryFilter="MusicVideos";
				loadStations( "MusicVideos", "MusicVideos","");
			}
			values.clear();
			return true;
		} catch (Exception ignored) {}
		return false;
	}
	/**
	 * Searches every station whose location contains the typed text, using the s3 override of
	 * loadStations.
	 */
	public final void searchStations() {

		try {
			tryText = (TextView)rootView.findViewById(R.id.txt_search);
			// The term is lowercased and its single quotes are doubled so it fits inside the SQL
			// literal; "rock 'n" becomes "rock ''n".
			loadStations("All", "All", "where Location like '%" +  tryText.getText().toString().toLowerCase(Locale.US).replace("'", "''")  + "%'");
		} catch (Exception ignored) {
		}
	}

	/**
	 * Any string of three or more characters returns true; an empty string returns false, and a
	 * shorter or null one throws inside the try and returns false.
	 */
	public static Boolean isValidUrl(String url) {
		try {
			if (!url.toLowerCase(Locale.US).equals("")) {
				String type = url.substring(url.length() - 3, url.length());
				if (type.equals("m3u"))
					return true;
				return true;


			}

		} catch (Exception ex) {
			return false;
		}
		return false;
	}


	/**
	 * Binds with BIND_AUTO_CREATE and also starts the service, as a foreground start from API 26
	 * on, so it can outlive the binding.
	 */
	@Override
	public final void onStart() {
		try {
			super.onStart();


			// serviceIntent doubles as a "done once" flag, so a later onStart does not bind a
			// second time.
			if (serviceIntent == null) {
				serviceIntent = new Intent(activity, MusicService.class);
				activity.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
				// Before API 26 a plain startService is used; from API 26 on a foreground start is
				// required.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
					activity.startService(serviceIntent);
				} else {
					ContextCompat.startForegroundService(activity, serviceIntent);
				}

			}

		}catch(Exception ignored){}





	}

	/**
	 * Receives the bind callbacks for this fragment, and onDestroy unbinds with the same object.
	 */
	public final MusicServiceConnection serviceConnection = new MusicServiceConnection(1, this);

	/**
	 * Asks the service to stop; only when it reports success does the play button revert to its
	 * start icon, and a video surface is hidden.
	 */
	public final void updatePlayButton() {
		try {
			if (musicService.stopPlayback()) {
				button = rootView.findViewById(R.id.btn_play);

				button.setBackgroundResource(getResources().getIdentifier("start_play", "drawable",
						activity.getPackageName()));
				if (musicService.hasVideo) surfaceView.setVisibility(View.GONE);

			}
		}catch (Exception ignored){}




	}

	/**
	 * Steps to the next or previous track while bound; tickerCount resets only when the service
	 * loads the track, but the progress ticker is rescheduled either way.
	 */
	public final void handlePlayback(Boolean next) {

		try {
			if (isBound) {
				boolean loaded = false;
				if (next)
					{loaded = musicService.playNext();if(loaded) tickerCount=0;}
				else
					{loaded = musicService.playPrevious();if(loaded) tickerCount=0;}
				scheduleProgressUpdate();

			}

		}catch(Exception ignored){}




	}

	/**
	 * Case 0 inserts a country and case 1 a category; other values only clear values and leave
	 * lastTable empty.
	 */
	public final void saveItem(int nCase, String txt) {
		try {


			lastTable = "";

			values.clear();

			switch (nCase) {
				case 0:
					values.put("country", txt);
					lastTable = "tbl_country";

					dbHelper.insertRow(lastTable, values);
					break;
				case 1:
					values.put("category", txt);
					lastTable = "tbl_categories";

					dbHelper.insertRow(lastTable, values);
					break;

			}

		}catch(Exception ignored){}

	}


	/**
	 * The no-argument Handler uses the looper of the thread that constructs the fragment.
	 */
	public final Handler handler = new Handler();
	/**
	 * Milliseconds; scanMediaFiles overwrites it with each row's duration.
	 */
	public long durationTime = 1000;
	/**
	 * The ticker is posted on handler and stopped again in onStartTrackingTouch and onPause.
	 */
	public final ProgressTicker progressRunnable = new ProgressTicker(3, this);


	/**
	 * Restarts the ticker's counter and schedule, with the first tick one second after the call.
	 */
	public final void scheduleProgressUpdate() {
		try{
		tickerCount = 0;
		// Removing first keeps at most one pending tick however often this is called.
		handler.removeCallbacks(progressRunnable);
		handler.postDelayed(progressRunnable, 1000);
		}catch(Exception ignored){}
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }

	/**
	 * If the service and its player already exist, the new surface becomes their video display;
	 * the ready flag is set either way.
	 */
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		if(musicService!=null)
		if(musicService.mediaPlayer!=null)  musicService.mediaPlayer.setDisplay(surfaceHolder);

		surfaceReady = true;
	}

	/**
	 * Clears the ready flag so later code can tell the surface no longer exists.
	 */
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;

	}

	/**
	 * Sets the status line text; rootView must already exist.
	 */
	public final void setStatusText(String strStatus) {
		tryText = (TextView)rootView.findViewById(R.id.txt_try);
		tryText.setText(strStatus);
		// Selecting the view lets a marquee-ellipsised TextView scroll long text.
		tryText.setSelected(true);
	}

	/**
	 * Layout params of the recycler view, taken in onCreateView.
	 */
	public ViewGroup.MarginLayoutParams marginParams;
	/**
	 * Sizes the video surface to the screen while keeping the video's aspect ratio, then moves the
	 * list by that height; it returns at once unless bound and playing video. On a 1080x1920
	 * screen (0.5625) with 1920x1080 video (about 1.78), the video is wider, so the surface
	 * becomes 1080 wide and 607 high.
	 */
	public final void adjustVideoLayout() {
		try {
			if (musicService == null || !isBound || !musicService.hasVideo)
				return;

			// Get screen size
			Point size = new Point();
			activity.getWindowManager().getDefaultDisplay().getSize(size);
			int screenWidth = size.x;
			int screenHeight = size.y;

			// Compute video aspect ratio
			float videoWidth = musicService.mediaPlayer.getVideoWidth();
			float videoHeight = musicService.mediaPlayer.getVideoHeight();
			float videoRatio = videoWidth / videoHeight;
			float screenRatio = (float) screenWidth / screenHeight;

			ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();

			// A video wider than the screen is limited by width, otherwise by height.
			if (videoRatio > screenRatio) {
				//fit to width
				layoutParams.width = screenWidth;
				layoutParams.height = (int) (screenWidth / videoRatio);
			} else {
				//fit to height
				layoutParams.height = screenHeight;
				layoutParams.width = (int) (screenHeight * videoRatio);
			}

			surfaceView.setLayoutParams(layoutParams);

			// The margin change is made on the params object the list already holds.
			marginParams.setMargins(0, 0, 0, layoutParams.height); // bottom margin = surface height

		}catch(Exception ignored){}

	}

	/**
	 * Writes player_status, the status line text and currposition into tbl_settings while bound,
	 * reusing one selection array and clearing values before each row.
	 */
	public final void saveSettings() {
			if (isBound) {
				String[] settingsName = {"player_status"};
				int nStatus = musicService.playerState;
				tryText = (TextView)rootView.findViewById(R.id.txt_try);
				String strStatus = tryText.getText().toString();
				values.clear();
				settingsName[0] = "player_status";
				values.put("valuetxt", nStatus);
				dbHelper.updateRows("tbl_settings", values, "settingname = ? ", settingsName);

				values.clear();
				settingsName[0] = "current_display";
				values.put("valuetxt", strStatus);
				dbHelper.updateRows("tbl_settings", values, "settingname = ? ", settingsName);

				values.clear();
				settingsName[0] = "currposition";
				values.put("valuetxt", musicService.getCurrentPosition());
				dbHelper.updateRows("tbl_settings", values, "settingname = ? ", settingsName);

			}

	}
	/**
	 * Reads five filter and connection settings. An empty result is replaced with four defaults,
	 * "3","2","3","2", and connectDuration is left as is.
	 */
	public final ArrayList loadSettings(){
		String strWhere = " where settingname in ('def_fil_country','def_fil_cat','usr_fil_country','usr_fil_cat','conect_duration')";
		ArrayList settings =  dbHelper.queryByType(26, strWhere, "select valuetxt from tbl_settings ", 0);
		// The fifth value is seconds; appending "000" turns it into milliseconds, so "20" becomes
		// 20000.
		if(settings.isEmpty()) {settings.add("3");settings.add("2");settings.add("3");settings.add("2");}else {if(settings.size()>3)connectDuration = Long.parseLong(settings.get(4) + "000"); else connectDuration = 15000;}
		return settings;
	}
	/**
	 * Restores flags from tbl_settings, then resolves the stored filter ids to names and reloads
	 * the station list.
	 */
	public final void restoreSettings() {
		try {
			ArrayList settings;
			String strWhere = "";
			// Ordered by settingname, the seven rows come back as contplay, current_display,
			// player_status, randomplay, rcur_title, rdcur_track, sautostartrad. So index 0 sets
			// popupEnabled, 3 sets uniqueChecked, 4 sets currentTitle and 6 sets autoStart,
			// provided every row exists.
			String strFrom = "select valuetxt,settingname from tbl_settings where settingname in ('randomplay','contplay','player_status','current_display','rcur_title','rdcur_track','sautostartrad') order by settingname ";
			settings =  dbHelper.queryByType(26, strWhere, strFrom, 0);
			if(!settings.isEmpty())
			{
				// Pads short results with "-99" so the index reads below have something to find,
				// up to index 6, the last one read.
				while (settings.size() < 7) {
					settings.add("-99");settings.add("-99");
				}

				String autoStrat = (String) settings.get(5);
				currentTitle = (String)settings.get(4);
				if(((String)settings.get(3)).equals("1"))  uniqueChecked = true; else uniqueChecked = false;
				if(((String)settings.get(0)).equals("1")) popupEnabled = true; else popupEnabled = false;
				autoStart = Integer.parseInt((String)settings.get(6));

				int nStatus = 0;
				switch((String)settings.get(2)) {
					case "1":
						nStatus = 1;
						break;
					case "2":
						nStatus = 2;
						break;
					case "3":
						nStatus = 3;
						break;
					case "4":
						nStatus = 4;
						break;
				}

				if(musicService!=null)  setStatusText(musicService.statusText);

			}
			// Positions 2 and 3 of this result are looked up as country and category ids.
			settings = loadSettings();

			ArrayList lstData = new ArrayList();
			// "-99" or "0" means All, and an id with no matching row also falls back to All.
			if(settings.get(2).equals("-99") || settings.get(2).equals("0"))
				countryFilter= "All";
			else
			{

				lstData =  dbHelper.queryByType(26, "", "select country from tbl_country where iautoid = " + settings.get(2), 0);

				if (!lstData.isEmpty())
					countryFilter = (String) lstData.get(0);
				else
					countryFilter= "All";
			}


			if(settings.get(3).equals("-99") || settings.get(3).equals("0"))
				categoryFilter= "All";
			else {

				lstData =  dbHelper.queryByType(26, "", "select category from tbl_categories where iautoid = " + settings.get(3), 0);
				if (!lstData.isEmpty())
					categoryFilter = (String) lstData.get(0);
				else
					categoryFilter= "All";
			}

				loadStations(categoryFilter,countryFilter,"");


		}
		catch (Exception ignored){}

	}

	/**
	 * Only case 3 builds and shows a dialog, the station settings editor; the other listed cases
	 * just create a titled builder and show nothing.
	 */
	public final void showEditDialog(int nCase, String strTitle) {
		AlertDialog.Builder alertDialog;


		Spinner durationSpinner;
		View convertView;

		try {

			alertDialog = new AlertDialog.Builder(activity);
			alertDialog.setTitle(strTitle);

			// Any exception while building the dialog is swallowed, so the dialog is simply not
			// shown.
			switch (nCase) {
				case 0:break;
                case 1: break;
                case 2: break;
                case 4: break;

				case 3:
					convertView = (View) activity.getLayoutInflater().inflate(R.layout.edit_station, null);

                    // The three checkboxes reflect uniqueChecked, popupEnabled and whether
                    // autoStart is 1.
                    checkBox = convertView.findViewById(R.id.chk_unq1);
                    if (uniqueChecked) checkBox.setChecked(true); else checkBox.setChecked(false);

                    checkBox = convertView.findViewById(R.id.chk_popup1);
                    if (popupEnabled) checkBox.setChecked(true); else checkBox.setChecked(false);

                    checkBox = convertView.findViewById(R.id.chk_auto);
                    if (autoStart==1) checkBox.setChecked(true); else checkBox.setChecked(false);

                    durationSpinner = convertView.findViewById(R.id.spn_duration);
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity,
                            R.array.conect_values, android.R.layout.simple_spinner_item);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    durationSpinner.setAdapter(adapter);
                    // Maps connectDuration onto the spinner's six entries, 5000 to 30000 ms in
                    // 5000 steps at positions 0 to 5; any other value selects position 2, 15000.
                    switch (String.valueOf(connectDuration)){

                        case "5000": durationSpinner.setSelection(0,true); break;
                        case "10000": durationSpinner.setSelection(1,true); break;
                        case "15000": durationSpinner.setSelection(2,true); break;
                        case "20000": durationSpinner.setSelection(3,true); break;
                        case "25000": durationSpinner.setSelection(4,true); break;
                        case "30000": durationSpinner.setSelection(5,true); break;
                        default: durationSpinner.setSelection(2,true); break;

                    }
                    try {

                        cboSites = convertView.findViewById(R.id.spn_country);
                        // Overwrites the shared items list; the country ids 1, 2 and 5 are left
                        // out of the query.
                        items =  dbHelper.queryByType(26, "where iautoid not in (1,2,5) order by country asc", "select country,iautoid from tbl_country ", 0);
						// Three fixed entries go in front only when rows exist, so database
						// countries start at position 3; an empty query shows only "<No Data>".
						if(items.size() ==0) items.add("<No Data>"); else {items.add(0, "All");items.add(1, "Favorites");items.add(2, "MusicVideos");}


						adapter = new ArrayAdapter(activity, R.layout.spinner_txt_1, items);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        cboSites.setAdapter(adapter);
                        if(cboSites.getAdapter().getCount() >0)
                            for (int i = 0; i < cboSites.getAdapter().getCount(); i++) {
                                if (cboSites.getAdapter().getItem(i).toString().toLowerCase(Locale.US).equals(countryFilter.toLowerCase(Locale.US))) {
                                    cboSites.setSelection(i,true);
                                    break;
                                }
                            }

                        // The category spinner is filled the same way from vw_categories, and the
                        // current filter is matched by name ignoring case.
                        cboSites = convertView.findViewById(R.id.spn_category);
                        ArrayList items1 = new ArrayList();
                        items1 =  dbHelper.queryByType(17, "", " vw_categories ", 0);
						if(items1.size() ==0) items1.add("<No Data>");


						adapter = new ArrayAdapter(activity, R.layout.spinner_txt_2, items1);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        cboSites.setAdapter(adapter);


                        if(cboSites.getAdapter().getCount() >0)
                            for (int i = 0; i < cboSites.getAdapter().getCount(); i++) {
                                if (cboSites.getAdapter().getItem(i).toString().toLowerCase(Locale.US).equals(categoryFilter.toLowerCase(Locale.US))) {
                                    cboSites.setSelection(i,true);
                                    break;
                                }
                            }






                    } catch (Exception ignored){}

					// Station fields are refreshed from the service first, so the editor shows the
					// current name and url.
					stationEdit = convertView.findViewById(R.id.txt_station);
					loadStationInfo();
					stationEdit.setText(stationName);

					tryText = (TextView)convertView.findViewById(R.id.txt_stat_name);
					tryText.setText("Edit Url : " + stationUrl);

					// DialogClickHandler gets the inflated view to read the edited fields when ok
					// is pressed.
					alertDialog.setView(convertView).setPositiveButton("ok", new DialogClickHandler(this,convertView,3))
                            .setNegativeButton("Cancel", new DialogClickListener(14));

				alertDialog.create();
				alertDialog.show();



					break;

			}
		}catch (Exception ignored){}


	}

	/**
	 * Starts the buffer1 frame animation on the connection image and keeps it in frameAnimation so
	 * refreshPlayerState can stop it.
	 */
	public final void showBuffering(){
			imgConnect = rootView.findViewById(R.id.img_view_vw);
			imgConnect.setBackgroundResource(getResources().getIdentifier("buffer1", "drawable",
					activity.getPackageName()));
			frameAnimation = (AnimationDrawable) imgConnect.getBackground();
			frameAnimation.start();


	}

	/**
	 * Loads the station at a list position into the service and resets the seek bar to a 0 to 100
	 * percent scale, the scale onStopTrackingTouch reads.
	 */
	public final void playStation(int position, String stationUrl){
		Boolean isLoaded = false;
		try{
			// isLoaded turns false only if the service call throws; a load that just returns false
			// shows the service's status text but still copies the list settings.
			isLoaded = true;
			if (musicService.loadStation(stationUrl))
				tickerCount = 0;
			else
				setStatusText(musicService.statusText);
		}catch(Exception ignored){isLoaded = false;}


		// Passes the list, position, shuffle and continue flags to the service, so next and
		// previous follow this list.
		if(isLoaded) {
			musicService.stations = itemList;
			musicService.trackIndex = position;
			musicService.shuffle = uniqueChecked;
			musicService.continuePlay = popupEnabled;
			seekBar.setProgress(0);
			seekBar.setMax(100);
		}
		scheduleProgressUpdate();

	}

	/**
	 * Repaints from the service's playerState: 1 (playing) shows the pause icon, stops any
	 * buffering animation and reloads station info. 2 and 3 show the play icon, and 2 also resets
	 * the connection image. 4 (buffering) reloads info and starts the animation. 5 shows the play
	 * icon and then calls updatePlayButton, which asks the service to stop. Other states only
	 * update the status text.
	 */
	public final void refreshPlayerState(){

		try
		{
			imgConnect = rootView.findViewById(R.id.img_view_vw);
			setStatusText( musicService.statusText);

			 // The status text was already copied, so it is current in every branch.
			 switch (musicService.playerState){

				case 1: //playing

					button = rootView.findViewById(R.id.btn_play);
					button.setBackgroundResource(getResources().getIdentifier("pause1", "drawable",
							activity.getPackageName()));
					imgConnect.setBackgroundResource(getResources().getIdentifier("connect", "drawable",
							activity.getPackageName()));
					// Guards against state 1 arriving before any buffering animation was created.
					if (frameAnimation != null && frameAnimation.isRunning())
						frameAnimation.stop();
					loadStationInfo();

					break;

				case 2:

					button = rootView.findViewById(R.id.btn_play);
					button.setBackgroundResource(getResources().getIdentifier("start_play", "drawable",
							activity.getPackageName()));
					imgConnect.setBackgroundResource(getResources().getIdentifier("connect", "drawable",
							activity.getPackageName()));


				break;

				case 3:
					button = rootView.findViewById(R.id.btn_play);
					button.setBackgroundResource(getResources().getIdentifier("start_play", "drawable",
							activity.getPackageName()));


					break;
				case 4: //buffering

					button = rootView.findViewById(R.id.btn_play);
					button.setBackgroundResource(getResources().getIdentifier("start_play", "drawable",
							activity.getPackageName()));
					loadStationInfo();
					showBuffering();

						break;
				case 5:

					button = rootView.findViewById(R.id.btn_play);
					button.setBackgroundResource(getResources().getIdentifier("start_play", "drawable",
							activity.getPackageName()));

					// Besides the icon, this asks the service to stop playback and may hide the
					// video surface.
					updatePlayButton();

				break;

			}

		}
		catch (Exception ignored){}



	}


	/**
	 * Both landscape and portrait refit the video surface; other orientation values change
	 * nothing.
	 */
	@Override
	public final void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		try {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

				adjustVideoLayout();
				return;
			}

			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				adjustVideoLayout();
				return;

			}
		}catch (Exception ignored){}

	}

	/**
	 * Settings are restored before the repaint so filters and flags are current, and the repaint
	 * runs only while bound.
	 */
	@Override
	public final void onResume(){
		try {
			super.onResume();
			restoreSettings();
			if(isBound) refreshPlayerState();
		}catch(Exception ignored){}

	}


	/**
	 * Saves state first, then stops the ticker so no progress callback runs while paused.
	 */
	@Override
	public final void onPause(){
		super.onPause();
		try {
			saveSettings();
			handler.removeCallbacks(progressRunnable);
		}catch(Exception ignored){}

	}

	/**
	 * Stops the service, then unbinds while bound and clears isBound so no second unbind is
	 * attempted.
	 */
	@Override
	public final void  onDestroy() {
		try {
			super.onDestroy();
			try {
				if (serviceIntent != null)
					activity.stopService(serviceIntent);

				// This sits in its own try, so a null musicService does not skip the unbinding
				// below.
				musicService.stopSelf();
			} catch (Exception ignored) {
			}

			if (isBound) {
				activity.unbindService(serviceConnection);
				isBound = false;
			}
		}catch (Exception ignored){}

	}


}
