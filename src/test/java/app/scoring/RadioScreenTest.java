/*
 * Drives the radio screen end to end under Robolectric. Each test opens it from the drawer, taps
 * stations or buttons, advances the main looper by whole seconds, then checks the MusicService's
 * playerState, position and notification against the screen's views and the tbl_settings rows.
 * Setup fixes the MediaPlayer timing for the stream address, runs the AsyncTask work inline and
 * rewrites the station rows to point at the local MatchServer. The helpers assume this order:
 * start, then open (which also delivers the service's start command), then tap, click and idle.
 */
package app.scoring;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.telmerex.www.tbltennisfree.R;
import com.telmerex.www.tennis.MusicService;

import host.HostActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import server.MatchServer;

/**
 * The radio and media player screen (drawer entry nav_radio) with its player service, against the stand-in
 * server. Robolectric does not run services: the test builds MusicService, hands its binder to the screen's
 * bindService and gives it the start command that the screen asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioScreenTest {
    /**
     * Serves the playlist and stream addresses that the rewritten stations point at; it is stopped
     * after each test.
     */
    private MatchServer server;
    private String base;
    private ActivityController<HostActivity> controller;
    private HostActivity activity;
    private TennisDbHelper db;
    /**
     * Built and created by hand; its binder is what the screen's bindService receives, so the
     * screen and the test hold the same MusicService instance.
     */
    private ServiceController<MusicService> player;
    private RadioFragment radio;
    private View root;

    @Before
    public void start() throws Exception {
        // base is built from the port the server reports, so the station addresses and the media
        // info below all agree on it.
        server = new MatchServer(0);
        base = "http://127.0.0.1:" + server.port();
        // the playlist fetch runs as the task starts; its result still comes back through the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // the stream takes 1.5 s to connect, then plays 10 s
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/radio/stream"), new ShadowMediaPlayer.MediaInfo(10000, 1500));
        controller = Robolectric.buildActivity(HostActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // setup() runs create, start and resume, so the host's drawer and database exist before
        // the station rows are rewritten.
        activity = controller.setup().get();
        db = new TennisDbHelper(activity);
        sql("update tbl_radio set station = replace(station, 'http://127.0.0.1:8080', ?)", base);
        player = Robolectric.buildService(MusicService.class).create();
        // Binding to MusicService now hands back this service's own binder instead of starting
        // one.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, MusicService.class), player.get().onBind(null));
    }

    @After
    public void stop() {
        db.close();
        server.stop();
    }

    private void sql(String statement, Object... args) {
        // Runs raw SQL with bound arguments; the rows changed here show up the next time the
        // screen loads.
        db.getWritableDatabase().execSQL(statement, args);
    }

    private void open() {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_radio, 0);
        // Idling runs the fragment transaction that the drawer started, so findFragmentById below
        // finds the RadioFragment.
        shadowOf(getMainLooper()).idle();
        radio = (RadioFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        root = radio.getView();
        // getNextStartedService both checks and consumes the start request. Robolectric does not
        // call onStartCommand itself, so startCommand(0, 1) delivers it with no flags and start id
        // 1.
        assertEquals(MusicService.class.getName(), shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
        player.startCommand(0, 1);
    }

    private void idle(int seconds) {
        // Advances the main looper's clock, so delayed posts such as the player's 1.5 s
        // preparation or the elapsed-time updates run as their time comes.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void click(int id) {
        // Fails on a hidden button, which a user could not press.
        assertTrue(root.findViewById(id).isShown());
        root.findViewById(id).performClick();
        // idle(0) runs only what is already due, such as a task result that the click posted.
        idle(0);
    }

    /** Taps the row of the station list titled title. */
    private void tap(String title) {
        RecyclerView list = root.findViewById(R.id.rvMusic);
        // Only rows laid out as children are searched, so a title scrolled out of the list counts
        // as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString().equals(title)) {
                list.getChildAt(i).performClick();
                idle(0);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private ArrayList<String> titles() {
        ArrayList<String> titles = new ArrayList<>();
        for (Object item : radio.adapter.items) {
            // Each adapter item is a caret-joined record whose first field is the title shown in
            // the row.
            titles.add(item.toString().split("\\^")[0]);
        }
        return titles;
    }

    private int icon(View view) {
        // The resource id the background drawable was created from, so icons compare by R.drawable
        // ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private String setting(String name) {
        // First value of the named tbl_settings row, read from the database rather than from the
        // screen.
        return (String) db.getSettings(name).get(0);
    }

    @Test
    public void listsTheDefaultStationsWithTheirIconsAndSearches() {
        open();
        // Only two of the three default stations show at first; Clear below brings all three back.
        assertEquals(Arrays.asList("Stand-in Playlist", "Stand-in Stream"), titles());
        RecyclerView list = root.findViewById(R.id.rvMusic);
        RowViewHolder row = (RowViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(R.drawable.newspaper, shadowOf(row.categoryImage.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.australia, shadowOf(row.countryImage.getDrawable()).getCreatedFromResId());
        ((EditText) root.findViewById(R.id.txt_search)).setText("Pop");
        click(R.id.btn_search);
        assertEquals(Arrays.asList("Stand-in Pop"), titles());
        click(R.id.btn_clear);
        assertEquals("", text(R.id.txt_search));
        // Clear empties the search box and lists every station again: three rows.
        assertEquals(3, titles().size());
        // a station filed under Favorites shows the default country image
        sql("insert into tbl_radio (country, category, location, station) values (2, 2, 'Fav FM', ?)", base + "/radio/stream");
        ((EditText) root.findViewById(R.id.txt_search)).setText("Fav");
        click(R.id.btn_search);
        row = (RowViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(R.drawable.all, shadowOf(row.countryImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTappedStationPlaysThroughTheServiceAndThePlayerButtonsDriveIt() {
        open();
        MusicService service = player.get();
        tap("Stand-in Stream");
        // One second in, the stream is still inside its 1500 ms preparation, so the state is 4 and
        // the connect animation runs.
        idle(1);
        assertEquals(4, service.playerState);
        assertTrue(((AnimationDrawable) root.findViewById(R.id.img_view_vw).getBackground()).isRunning());
        idle(2);
        // By 3 s preparation has ended: state 1 is playing, with the pause icon showing and the
        // 10000 ms length shown as 0:10.
        assertEquals(1, service.playerState);
        assertEquals("Stand-in Stream", text(R.id.txt_try));
        assertEquals(R.drawable.pause1, icon(root.findViewById(R.id.btn_play)));
        assertEquals(R.drawable.connect, icon(root.findViewById(R.id.img_view_vw)));
        assertEquals("0:10", text(R.id.txt_total));
        assertEquals("Stand-in Stream", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));

        SeekBar seekBar = root.findViewById(R.id.seekBar);
        // With a 10 s stream, progress 30 maps to 30 × 10000 / 100 = 3000 ms once the drag ends.
        seekBar.setProgress(30);
        radio.onStopTrackingTouch(seekBar);
        idle(0);
        assertEquals(3000, service.getCurrentPosition());
        // Forward and back each move 5000 ms: 3000 to 8000, then back to 3000.
        click(R.id.btn_nextf);
        assertEquals(8000, service.getCurrentPosition());
        click(R.id.btn_prevf);
        assertEquals(3000, service.getCurrentPosition());
        // One second of play gives 3000 + 1000 = 4000 ms, shown as 0:04 and as progress 40.
        idle(1);
        assertEquals("0:04", text(R.id.txt_elasped));
        assertEquals(40, seekBar.getProgress());

        // Play while playing pauses (state 2) and swaps in the start icon.
        click(R.id.btn_play);
        assertEquals(2, service.playerState);
        assertEquals(R.drawable.start_play, icon(root.findViewById(R.id.btn_play)));
        click(R.id.btn_play); // Play resumes where it paused
        idle(2);
        assertTrue(service.getCurrentPosition() >= 4000);
        click(R.id.btn_play);
        // In the two-station list, previous from station 1 goes to station 2, and next comes back
        // to 1.
        click(R.id.btn_previous);
        idle(3);
        assertEquals(2, service.stationId);
        click(R.id.btn_next);
        idle(3);
        assertEquals(1, service.stationId);
        assertEquals(1, service.playerState);
        click(R.id.btn_previous);
        idle(3);
        click(R.id.btn_previous); // from the first station, previous goes round to the last
        idle(3);
        assertEquals(1, service.stationId);
        assertEquals(1, service.playerState);
        // Stop sets state 0 and resets the play icon.
        click(R.id.btn_stop);
        assertEquals(0, service.playerState);
        assertEquals(R.drawable.start_play, icon(root.findViewById(R.id.btn_play)));
        // stop gives the audio focus back, and the next play asks for it again
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(service.audioManager).getLastAudioFocusRequest().listener;
        assertEquals(focus, shadowOf(service.audioManager).getLastAbandonedAudioFocusListener());
        tap("Stand-in Stream");
        // The new play registers a listener object different from the one abandoned at stop.
        assertTrue(focus != shadowOf(service.audioManager).getLastAudioFocusRequest().listener);
    }

    @Test
    public void aPlaylistStationPlaysTheStreamItNamesAndAFailedFetchShowsItsError() {
        open();
        // the tap hands the playlist's fetch to a task and returns; the stream it names is set after that
        ((RecyclerView) root.findViewById(R.id.rvMusic)).getChildAt(0).performClick();
        // The task's result is still queued on the looper, so the player has no data source yet.
        assertNull(shadowOf(player.get().mediaPlayer).getDataSource());
        // By 3 s the playlist's first entry, base + "/radio/stream", is set and past its 1.5 s
        // preparation, so the state is 1.
        idle(3);
        assertEquals(1, player.get().playerState);
        assertEquals(DataSource.toDataSource(base + "/radio/stream"), shadowOf(player.get().mediaPlayer).getDataSource());
        // a stop before the playlist comes back stays stopped
        ((RecyclerView) root.findViewById(R.id.rvMusic)).getChildAt(0).performClick();
        // The click's idle(0) delivers the playlist result only after stop; UploadTask's
        // onPostExecute acts only while the player exists and its stream address matches, so the
        // result is dropped and the state stays 0.
        click(R.id.btn_stop);
        assertEquals(0, player.get().playerState);
        sql("update tbl_radio set station = ? where iautoid = 2", base + "/radio/gone.m3u");
        tap("Stand-in Playlist");
        // The fetch of gone.m3u ends in an error text, and onPostExecute sets state 5 during the
        // tap's own idle.
        assertEquals(5, player.get().playerState);
        idle(1);
        // The error text that UploadTask sends to the notification also reaches the screen's
        // txt_try line.
        assertEquals("Error reading .... " + base + "/radio/gone.m3u", text(R.id.txt_try));
    }

    @Test
    public void theFavouriteButtonMarksThePlayingStationAndShowsTheFavourites() {
        open();
        tap("Stand-in Stream");
        idle(3);
        // btn_save1 marks the playing station as a favourite and switches the country filter to
        // Favorites, where it is the only row.
        click(R.id.btn_save1);
        assertEquals(Arrays.asList("Stand-in Stream"), titles());
        assertEquals("Favorites", radio.countryFilter);
    }

    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    @Test
    public void theSettingsDialogKeepsThePlayerSettingsEditsTheStationAndAdds() {
        open();
        tap("Stand-in Playlist");
        idle(3);
        click(R.id.btn_settings);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText address = dialog.findViewById(R.id.txt_station);
        // The dialog opens on the playing station's address, here station 2's playlist.
        assertEquals(base + "/radio/playlist.m3u", address.getText().toString());
        address.setText(base + "/radio/stream");
        ((CheckBox) dialog.findViewById(R.id.chk_unq1)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.chk_popup1)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.chk_auto)).setChecked(true);
        select(dialog.findViewById(R.id.spn_duration), "30");
        select(dialog.findViewById(R.id.spn_country), "UK");
        select(dialog.findViewById(R.id.spn_category), "Pop");
        ((EditText) dialog.findViewById(R.id.txt_new_cat)).setText("Atlantis");
        ((EditText) dialog.findViewById(R.id.txt_new_sub)).setText("Surf");
        ((EditText) dialog.findViewById(R.id.txt_new_stat_name)).setText("Test FM");
        ((EditText) dialog.findViewById(R.id.txt_direct)).setText(base + "/radio/stream");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // The three ticked boxes are stored as "1", and the spinners as their values: 30, UK as 6
        // and Pop as 3.
        assertEquals(Arrays.asList("1", "1", "1", "30", "6", "3"), Arrays.asList(setting("randomplay"), setting("contplay"),
                setting("sautostartrad"), setting("conect_duration"), setting("usr_fil_country"), setting("usr_fil_cat")));
        // The 30 s duration is kept in milliseconds: 30 × 1000 = 30000.
        assertEquals(30000, radio.connectDuration);
        // Saving rewrites station 2's address and adds one row each for the typed country and
        // category.
        assertEquals(base + "/radio/stream", db.queryByType(26, "where iautoid = 2", "select station from tbl_radio", 0).get(0));
        assertEquals(1, db.queryByType(26, "where country = 'Atlantis'", "select country from tbl_country", 0).size());
        assertEquals(1, db.queryByType(26, "where category = 'Surf'", "select category from tbl_categories", 0).size());
        // The list now follows the saved UK and Pop filters and includes the new Test FM.
        assertEquals(Arrays.asList("Stand-in Pop", "Test FM"), titles());
        // addresses keep their letter case
        click(R.id.btn_settings);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.txt_station)).setText(base + "/radio/Stream?Band=FM");
        ((EditText) dialog.findViewById(R.id.txt_new_stat_name)).setText("Case FM");
        ((EditText) dialog.findViewById(R.id.txt_direct)).setText(base + "/radio/Case");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(base + "/radio/Stream?Band=FM", db.queryByType(26, "where iautoid = 2", "select station from tbl_radio", 0).get(0));
        assertEquals(base + "/radio/Case", db.queryByType(26, "where location = 'Case FM'", "select station from tbl_radio", 0).get(0));
    }

    /** Answers the permission request in progress; returns the permissions asked. */
    private List<String> answerPermissions(int answer) {
        // The permission request reaches the shadow as an activity started for result, with the
        // names asked carried in the extra read below.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] asked = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] answers = new int[asked.length];
        Arrays.fill(answers, answer);
        // Only a grant is recorded on the application too, so later permission checks pass and
        // Import no longer asks.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(asked);
        }
        // The result goes back in the shape the permission request parses: the names plus one
        // answer per name.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", answers));
        idle(0);
        return Arrays.asList(asked);
    }

    /** The phone's media, as MediaStore gives them: one song and one video. */
    public static final class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "year", "datetaken", "duration", "album", "artist", "_data"});
            // Audio queries get the song and every other URI gets the clip, so each of the
            // screen's two media queries yields one row.
            if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
                cursor.addRow(new Object[]{1, "Song", "1999", null, "180000", "Album", "Band", "/sdcard/Music/song.mp3"});
            } else {
                cursor.addRow(new Object[]{2, "Clip", null, "2026", "20000", null, null, "/sdcard/Movies/clip.mp4"});
            }
            return cursor;
        }

        /**
         * Only query is used; the other operations do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void importsThePhonesMediaAfterThePermissionAndPlaysAVideoFittedToTheScreen() {
        // Registering under the media authority routes MediaStore's content URIs to this provider.
        ShadowContentResolver.registerProviderInternal("media", new Media());
        // The clip lasts 20 s with no preparation delay, so tapping it plays at once (state 1).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Movies/clip.mp4"), new ShadowMediaPlayer.MediaInfo(20000, 0));
        open();
        answerPermissions(PackageManager.PERMISSION_DENIED); // the notifications, asked on opening
        click(R.id.btn_get_files);
        // Import asks for exactly TennisDbHelper.permissions; once they are granted, both media
        // rows are listed.
        assertEquals(Arrays.asList(TennisDbHelper.permissions), answerPermissions(PackageManager.PERMISSION_GRANTED));
        assertEquals(Arrays.asList("Clip", "Song"), titles());
        // once granted, Import imports at once
        sql("delete from tbl_radio where device = 'phone'");
        // With the permission held, Import reads the provider again at once and stores the two
        // rows with device 'phone'.
        click(R.id.btn_get_files);
        assertEquals(2, db.queryByType(26, "where device = 'phone'", "select location from tbl_radio", 0).size());

        tap("Clip");
        MusicService service = player.get();
        assertEquals(1, service.playerState);
        // Robolectric's player knows no tracks: the video track and its size stand for the host's answer
        service.hasVideo = true;
        ReflectionHelpers.setField(shadowOf(service.mediaPlayer), "videoWidth", 1600);
        ReflectionHelpers.setField(shadowOf(service.mediaPlayer), "videoHeight", 900);
        // One second later, the screen reads the 1600×900 size and fits the surface to it.
        idle(1);
        View surface = root.findViewById(R.id.surfView);
        assertEquals(View.VISIBLE, surface.getVisibility());
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // The width fills the display and the height keeps the ratio: on a 320-wide display, 320 ×
        // 900 / 1600 = 180.
        assertEquals(Arrays.asList(size.x, size.x * 900 / 1600), Arrays.asList(surface.getLayoutParams().width, surface.getLayoutParams().height));
        // After the rotation the display is wider than tall, and the surface still spans its full
        // width.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        assertTrue(size.x > size.y);
        assertEquals(size.x, surface.getLayoutParams().width);

        long now = SystemClock.uptimeMillis();
        // A down and an up at one point 50 ms apart make a tap, which shows the media controller.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(0);
        assertTrue(radio.mediaController.isShowing());
    }

    @Test
    public void leavingAndComingBackKeepsThePlayersStateAndPosition() {
        open();
        tap("Stand-in Stream");
        idle(3);
        SeekBar seekBar = root.findViewById(R.id.seekBar);
        // Progress 50 seeks to 5000 ms and play then pauses, so the position stays at 5000.
        // onPause writes state 2, the status text and that position to tbl_settings.
        seekBar.setProgress(50);
        radio.onStopTrackingTouch(seekBar);
        click(R.id.btn_play);
        idle(1);
        controller.pause();
        assertEquals(Arrays.asList("2", "Player Paused .... ", "5000"),
                Arrays.asList(setting("player_status"), setting("current_display"), setting("currposition")));
        controller.resume();
        // After resume, play continues from the kept position rather than from the start.
        click(R.id.btn_play);
        idle(3);
        assertEquals(1, player.get().playerState);
        assertTrue(player.get().getCurrentPosition() >= 5000);
    }

    @Test
    public void helpAndTheNotificationsPauseAction() throws Exception {
        open();
        tap("Stand-in Stream");
        idle(3);
        shadowOf(activity).clickMenuItem(R.id.action_help);
        AlertDialog help = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.lb_radio), ((TextView) help.findViewById(R.id.txt_inst_details1)).getText().toString());
        Notification notification = shadowOf(player.get()).getLastForegroundNotification();
        // While playing, the notification's first action is Pause; sending its intent pauses the
        // service, and the play button follows.
        assertEquals("Pause", notification.actions[0].title);
        idle(3);
        notification.actions[0].actionIntent.send();
        idle(1);
        assertEquals(2, player.get().playerState);
        assertEquals(R.drawable.start_play, icon(root.findViewById(R.id.btn_play)));
        int paused = player.get().getCurrentPosition();
        click(R.id.btn_play);
        idle(2);
        // Resuming does not rewind: the position is at least where it paused.
        assertTrue(player.get().getCurrentPosition() >= paused);
    }

    @Test
    public void continuousPlayWithTheScreenOpenMovesOnAndKeepsPlaying() {
        sql("update tbl_settings set valuetxt = '1' where settingname = 'contplay'");
        open();
        tap("Stand-in Stream");
        idle(26); // two stations' ends, past the 15 s connect time-out
        assertEquals(1, player.get().playerState);
        // An empty issue line means no connect error was reported along the way.
        assertEquals("", text(R.id.txt_issue));
    }

    @Test
    public void filtersPickStationsByCountryCategoryAndFavourites() {
        open();
        // loadStations takes the category, the country and the search text; Pop alone and UK alone
        // each match only the Pop station.
        radio.loadStations("Pop", "All", "");
        assertEquals(Arrays.asList("Stand-in Pop"), titles());
        radio.loadStations("All", "UK", "");
        assertEquals(Arrays.asList("Stand-in Pop"), titles());
        radio.loadStations("All", "All", "");
        assertEquals(3, titles().size());
        radio.loadStations("All", "Favorites", "");
        // With no favourites yet, Favorites shows <No Data> and keeps all three stations listed.
        assertEquals("<No Data>", text(R.id.txt_issue));
        assertEquals(3, titles().size());
        sql("update tbl_radio set favorite = 1 where iautoid in (1, 3)");
        radio.loadStations("News", "Favorites", "");
        assertEquals(Arrays.asList("Stand-in Stream"), titles());
    }

    @Test
    public void theKeptSettingsComeBackAndAutoStartPlaysTheLastStation() {
        sql("update tbl_settings set valuetxt = case settingname when 'randomplay' then '1' when 'contplay' then '0'"
                + " when 'sautostartrad' then '1' when 'usr_fil_country' then '6' when 'usr_fil_cat' then '6'"
                + " else 'Stand-in Pop' end where settingname in ('randomplay', 'contplay', 'sautostartrad', 'usr_fil_country',"
                + " 'usr_fil_cat', 'rcur_title')");
        open();
        // The three switches come back from randomplay 1, contplay 0 and sautostartrad 1.
        assertEquals(Arrays.asList(true, false, 1), Arrays.asList(radio.uniqueChecked, radio.popupEnabled, radio.autoStart));
        assertEquals(Arrays.asList("Stand-in Pop"), titles());
        idle(3);
        // Auto-start plays the station titled in rcur_title, station 3, within three seconds.
        assertEquals(3, player.get().stationId);
        // rows missing: the ones read are padded, the filters still come back
        sql("delete from tbl_settings where settingname in ('sautostartrad', 'rdcur_track', 'rcur_title')");
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_stats, 0);
        open();
        assertEquals(Arrays.asList("Stand-in Pop"), titles());
    }
}
