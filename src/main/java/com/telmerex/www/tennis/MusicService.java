/*
 * Plays audio streams and bundled sound resources through one MediaPlayer inside a started and
 * bound Android service, and keeps a foreground notification that shows its status. A station id
 * from the stations list goes to loadStation, which reads the row from the database and hands its
 * URL and title to playStream. playStream takes a Wi-Fi lock and audio focus, then calls
 * prepareSource, which picks the data source and calls prepareAsync. The player later calls back
 * into onPrepared, onError or onCompletion on this same object. The int playerState is shared by
 * all of these and changed only through setPlayerState. Notification updates work only after
 * onStartCommand has built a builder; until then they fail silently.
 */
package com.telmerex.www.tennis;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.MediaController;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.telmerex.www.tbltennisfree.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import app.scoring.AudioFocusListener;
import app.scoring.LocalBinder;
import app.scoring.TennisDbHelper;
import app.scoring.UploadTask;

import host.HostActivity;

/**
 * The service is its own listener for the player's prepare, error, completion and info events. It
 * also implements MediaPlayerControl, so a MediaController can drive it directly.
 */
public class MusicService extends Service implements
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener,
        MediaController.MediaPlayerControl {

    /**
     * Built around this service and handed to every client by onBind.
     */
    public final LocalBinder binder;
    /**
     * Holds station ids that playNext and playPrevious cast to String. It is never assigned here,
     * so it must be set before either is called.
     */
    public ArrayList stations;
    /**
     * Position in stations of the station now loaded; the next and previous methods wrap it at
     * both ends.
     */
    public int trackIndex = 0;
    /**
     * Set from the loaded id only after playStream reports no error; set to -99 when a load fails.
     */
    public int stationId;
    public String streamUrl;
    public String location;
    public String favorite;
    public String device;
    public String year;
    public String duration;
    public String album;
    public String artist;
    /**
     * Stays -1 until onPrepared reads the length from the player.
     */
    public int durationMs;
    public TennisDbHelper dbHelper;
    public Intent activityIntent;
    /**
     * Holds 0 stopped, 1 playing, 2 paused, 4 preparing or 5 error; 3 is accepted but has no
     * label.
     */
    public int playerState;
    /**
     * Reused by onPrepared for its settings writes and cleared between the two updates.
     */
    public final ContentValues settingsValues;
    public String whereClause;
    /**
     * Holds a single element that onPrepared overwrites before each update.
     */
    public final String[] whereArgs;
    /**
     * Filled by loadSettings from the 'contplay' setting; onCompletion advances to the next
     * station only when it is true.
     */
    public Boolean continuePlay;
    public boolean shuffle = false;
    public Random random;
    public AudioManager audioManager;
    /**
     * The flag playStream tests before it asks for focus. On Android 8.0 and later it is the only
     * focus flag set.
     */
    public Boolean hasAudioFocus;
    /**
     * Used only by the pre-8.0 path, so a grant is remembered and not requested again.
     */
    public boolean audioFocusGranted;
    public AudioFocusListener audioFocusListener;

    public MediaPlayer mediaPlayer;

    /**
     * Latest text passed to updateNotification. onStartCommand uses it as the content text of a
     * new notification.
     */
    public String statusText;
    /**
     * Points at the most recently constructed instance.
     */
    public static MusicService instance;

    /**
     * Only one of these two builders is set by onStartCommand, depending on API level.
     * updateNotification prefers this one when both exist.
     */
    public Notification.Builder nBuilder;
    public NotificationCompat.Builder compatBuilder;

    public final int maxRetries = 3;
    /**
     * Counts prepareSource attempts since the last onPrepared. The catch in prepareSource retries
     * while it is at most maxRetries, so a source that always fails gets four attempts in total:
     * counts 1, 2 and 3 each retry, and count 4 stops.
     */
    public int retryCount;
    public String lowerCaseUrl;
    /**
     * Set to the playlist address just before the background task starts.
     */
    public String playlistUrl;
    /**
     * Recomputed in onPrepared from the prepared media's track list.
     */
    public Boolean hasVideo;
    public WifiManager.WifiLock wifiLock;
    /**
     * -99 means onStartCommand has not run yet, so no foreground notification exists. Several
     * methods skip notification updates while it holds that value.
     */
    public int requestCode;

    /**
     * Only plain defaults are set here, because system services and the context are not usable
     * before onCreate. Setting instance last makes the static field point at this object.
     */
    public MusicService() {
        binder = new LocalBinder(this);
        settingsValues = new ContentValues();
        durationMs = -1;
        streamUrl = "";
        statusText = "Waiting ... ";
        requestCode = -99;
        hasVideo = Boolean.FALSE;
        playerState = 0;
        whereClause = "";
        whereArgs = new String[1];
        lowerCaseUrl = "";
        playlistUrl = "";
        trackIndex = 0;
        retryCount = 0;
        stationId = 0;
        location = "";
        favorite = "";
        device = "";
        year = "";
        duration = "";
        album = "";
        artist = "";
        continuePlay = Boolean.FALSE;
        hasAudioFocus = Boolean.FALSE;
        audioFocusGranted = false;
        instance = this;
    }

    /**
     * Joins the current station fields with "|" in a fixed order. For example, id 7 with every
     * other field "x" gives "7|x|x|x|x|x|x|x|x".
     */
    public final String describeState() {
        return stationId + "|" +
                streamUrl + "|" +
                favorite + "|" +
                device + "|" +
                year + "|" +
                duration + "|" +
                album + "|" +
                artist + "|" +
                location;
    }

    /**
     * initMusicPlayer must run here, because it also assigns audioManager, which playStream
     * dereferences when it requests focus.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        this.random = new Random();
        mediaPlayer = new MediaPlayer();
        initMusicPlayer();
        dbHelper = new TennisDbHelper(this);
        audioFocusListener = new AudioFocusListener(this, 1);
    }

    /**
     * Returns "All OK" or a text containing "Error"; callers test for "error" in lower case. If
     * the player was released, it is re-created first. Any exception sets state 5 and is folded
     * into the returned text.
     */
    public final String playStream(String uRL, String trackTitle) {
        try {

            if (mediaPlayer == null) {
                initMusicPlayer();
            }
            // Clears the previous track's length so stale values are not reported while preparing.
            durationMs = -1;
            setPlayerState(4);
            streamUrl = uRL;
            location = trackTitle;
            // Any URL containing "http", including https, counts as network media and keeps Wi-Fi
            // at full power while it plays.
            if (uRL.toLowerCase(Locale.US).contains("http")) {
                // A new lock is made only when none is held, so repeated calls do not stack locks.
                if (wifiLock == null || !wifiLock.isHeld()) {
                    wifiLock = ((WifiManager) getSystemService(WIFI_SERVICE))
                            .createWifiLock(WifiManager.WIFI_MODE_FULL, "radiolotto");
                    if (!wifiLock.isHeld()) {
                        wifiLock.acquire();
                    }
                }

            } else {
                // Local sources need no network, so a lock held from an earlier stream is let go.
                if (wifiLock != null && wifiLock.isHeld()) {
                    wifiLock.release();
                }
            }
            // Focus is requested only when the service does not already hold it. stopPlayback
            // clears the flag when it abandons focus.
            if (!hasAudioFocus) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();
                    // Each request on API 26 and later gets a fresh listener, because stopPlayback
                    // sets the field to null.
                    audioFocusListener = new AudioFocusListener(this, 0);
                    AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(audioAttributes)
                            .setOnAudioFocusChangeListener(audioFocusListener)
                            .build();
                    int audioRes = audioManager.requestAudioFocus(request);
                    // Both GRANTED and DELAYED count as holding focus; only FAILED leaves the flag
                    // false.
                    hasAudioFocus = (audioRes != AudioManager.AUDIOFOCUS_REQUEST_FAILED);
                } else {
                    try {
                        if (!audioFocusGranted) {
                            int audioRes = audioManager.requestAudioFocus(audioFocusListener,
                                    AudioManager.STREAM_MUSIC,
                                    AudioManager.AUDIOFOCUS_GAIN);
                            if (audioRes == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                                audioFocusGranted = true;
                            }
                        }
                        // Both the normal path and the catch copy the cached grant, so an
                        // exception from the request leaves the earlier result in force.
                        hasAudioFocus = audioFocusGranted;
                    } catch (Exception ignore) {
                        hasAudioFocus = audioFocusGranted;
                    }
                }
            }

            // Preparation starts only with focus. Without it, the notification explains why and
            // the state becomes 5.
            if (hasAudioFocus) {
                if (!prepareSource(uRL)) {
                    return "Error! Check Data source. Play Track issue";
                }

            } else {
                updateNotification("No access to audio.Try again later");
                setPlayerState(5);
            }
            // Also reached on the no-focus path. Callers looking for "error" therefore count that
            // path as success, even though playerState is 5.
            return "All OK";

        } catch (Exception e) {
            setPlayerState(5);
            return "Error! Check Data source." + e.getMessage();
        }
    }

    /**
     * Re-applies the wake mode, audio attributes and all four listeners every time. A MediaPlayer
     * created after a release has none of these, so skipping this call would lose the callbacks.
     */
    public final void initMusicPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // A partial wake lock keeps the CPU running while audio plays with the screen off.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        // With looping off, the end of a track reaches onCompletion, which decides whether to move
        // to the next station.
        mediaPlayer.setLooping(false);
    }

    /**
     * statusText is saved first, so the text survives even when no builder exists yet. In that
     * case the null builder throws and the exception is swallowed. Reusing id 1 replaces the
     * existing foreground notification in place.
     */
    public final void updateNotification(String msg) {
        try {
            statusText = msg;
            if (nBuilder != null) {
                nBuilder.setContentText(msg);
                Notification not = nBuilder.build();
                startForeground(1, not);
                return;
            }
            compatBuilder.setContentText(msg);
            startForeground(1, compatBuilder.build());
        } catch (Exception ignore) {

        }
    }

    /**
     * The query sorts by setting name, and the code reads index 0 as contplay and index 1 as
     * randomplay. A value of "1" turns a flag on; anything else turns it off. With fewer than two
     * results, reading index 1 throws first and both flags keep their previous values.
     */
    public final void loadSettings() {
        String query;
        try {
            String whereclause = "";
            query = "select valuetxt,settingname from tbl_settings where " +
                    "settingname in ('randomplay','contplay') order by settingname ";
            ArrayList results = dbHelper.queryByType(31, whereclause, query, 0);
            if (!results.isEmpty()) {
                if (((String) results.get(1)).equals("1")) {
                    shuffle = true;
                } else {
                    shuffle = false;
                }
                if (((String) results.get(0)).equals("1")) {
                    continuePlay = Boolean.TRUE;
                } else {
                    continuePlay = Boolean.FALSE;
                }
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * Does nothing if the player is already playing. Otherwise it replays the stored streamUrl and
     * location. State 1 is set as soon as playStream returns without an error string, before
     * onPrepared actually starts the sound.
     */
    public final Boolean startPlayback() {
        try {
            if (mediaPlayer == null) {
                initMusicPlayer();
            }
            if (!mediaPlayer.isPlaying()) {
                setPlayerState(4);//Preparing
                String response = playStream(streamUrl, location);
                if (response.toLowerCase(Locale.US).contains("error")) {
                    setPlayerState(5); //Error
                    return Boolean.FALSE;
                } else {
                    setPlayerState(1); // Playing
                }
            }
            return Boolean.TRUE;

        } catch (Exception e) {
            setPlayerState(5); //Error
            return Boolean.FALSE;
        }
    }

    /**
     * Returns TRUE once preparation or the playlist fetch has started; the actual start happens
     * later in onPrepared. Settings are reloaded on each call, so shuffle and continue changes
     * apply from the next track.
     */
    public final Boolean prepareSource(String uRL) {
        try {
            hasVideo = Boolean.FALSE;

            loadSettings();

            // reset returns the player to its Idle state, the only state in which setDataSource is
            // accepted.
            mediaPlayer.reset();
            lowerCaseUrl = uRL.toLowerCase(Locale.US);
            retryCount = retryCount + 1;
            // Addresses containing http or starting with rtsp are network sources.
            if (lowerCaseUrl.contains("http") || lowerCaseUrl.startsWith("rtsp")) {
                uRL = uRL.replace("\n", "");
                if (lowerCaseUrl.endsWith(".m3u")) {
                    // fetched in the background: UploadTask hands the stream that the playlist names back to prepareSource
                    UploadTask uploadTask = new UploadTask(this, 1);
                    playlistUrl = uRL;
                    uploadTask.execute(new String[0]);
                    // Returns without prepareAsync, because the playlist still has to be fetched.
                    return Boolean.TRUE;
                }
                mediaPlayer.setDataSource(uRL);
            } else {
                // Names with this prefix are looked up as raw resources of this package. The
                // numeric resource id is placed in an android.resource URI, so a name with no
                // matching resource resolves to id 0.
                if (uRL.toLowerCase(Locale.US).startsWith("footy")) {
                    uRL = "android.resource://" + getPackageName() + "/"
                            + getResources().getIdentifier(uRL, "raw", getPackageName());
                    mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(uRL));
                } else {
                    mediaPlayer.setDataSource(uRL);
                }
            }
            // Returns at once; the result arrives later through onPrepared or onError.
            mediaPlayer.prepareAsync();
            if (requestCode != -99) {
                updateNotification("Connecting.." + uRL);
            }
            setPlayerState(4); //Prepare
            return Boolean.TRUE;
        } catch (Exception e) {
            updateNotification("Track Error,check Station Url.Click Station to restart. play track");
            setPlayerState(5);
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                setPlayerState(0);
                if (retryCount <= maxRetries) {
                    playStream(streamUrl, location);
                }
            }
            return Boolean.FALSE;

        }
    }

    /**
     * The position check passes for any position of 0 or more. The reset is done before playNext
     * so the player is idle when the next source is loaded.
     */
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer1) {
        try {
            if (continuePlay && mediaPlayer1.getCurrentPosition() > -1) {
                mediaPlayer1.reset();
                playNext();
                setPlayerState(4);
                updateNotification("Next Track/Station..connecting ...");
            } else {
                // Without continuous play, the service stops after the track and the notification
                // says so.
                setPlayerState(0);
                updateNotification("End of Play..");
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Every client receives the same binder instance.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Builds the foreground notification whose builder updateNotification reuses. It returns
     * START_STICKY, so the system restarts the service after killing it. Every exception here is
     * swallowed, which leaves requestCode set but possibly no builder.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        PendingIntent pendingIntent;
        PendingIntent broadcastIntent;
        String stringAppName;

        try {
            // The cast keeps the low 32 bits of the clock, so each start gets a fresh request code
            // and the PendingIntents do not overwrite each other's extras. The value also moves
            // requestCode away from the -99 sentinel.
            requestCode = (int) System.currentTimeMillis();

            activityIntent = new Intent(getApplicationContext(), HostActivity.class);
            // CLEAR_TOP brings an existing HostActivity forward instead of stacking another copy
            // when the notification is tapped.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Target of the notification's Pause action.
            Intent intent1 = new Intent(getApplicationContext(), broadc.class);
            // Android 12 and later require every PendingIntent to declare mutability, so only
            // FLAG_IMMUTABLE is passed there.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, requestCode,
                        activityIntent, PendingIntent.FLAG_IMMUTABLE);
                broadcastIntent = PendingIntent.getBroadcast(this,
                        requestCode, intent1, PendingIntent.FLAG_IMMUTABLE);
            } else {
                // Below Android 12, FLAG_CANCEL_CURRENT also cancels any earlier PendingIntent
                // with the same request code.
                pendingIntent =
                        PendingIntent.getActivity(this,
                                requestCode, activityIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                broadcastIntent = PendingIntent.getBroadcast(this,
                        requestCode, intent1, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }

            // Android 8.0 and later refuse to show a notification without a channel. Creating a
            // channel whose id already exists leaves it unchanged, so repeated starts are
            // harmless.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                stringAppName = getString(R.string.app_name);
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(new NotificationChannel(stringAppName, stringAppName,
                        NotificationManager.IMPORTANCE_LOW));
                // The channel id given here must match the one just created, which is the app
                // name.
                NotificationCompat.Builder nc2 = new NotificationCompat.Builder(this, stringAppName);
                nc2.setContentIntent(pendingIntent);
                nc2.setAutoCancel(true);
                // The icon is looked up by name at run time; a missing drawable yields id 0.
                int icon = getResources().getIdentifier("ic_icontb", "drawable",
                        getApplicationContext().getPackageName());
                nc2.setSmallIcon(icon);
                nc2.setOngoing(true);
                nc2.setOngoing(false);
                nc2.setContentTitle(getString(R.string.app_name));
                nc2.setOnlyAlertOnce(true);

                nc2.addAction(R.drawable.pause1, "Pause", broadcastIntent);

                nc2.setContentText(statusText);
                // Kept so updateNotification can change the text later without rebuilding the
                // notification.
                compatBuilder = nc2;
                startForeground(1, nc2.build());
                // The notification just posted shows the previous statusText; the current title
                // becomes the text for later builds.
                statusText = location;
            } else {
                // Pre-8.0 path that uses the framework builder without a channel.
                nBuilder = new Notification.Builder(this);
                nBuilder.setContentIntent(pendingIntent).setAutoCancel(true)
                        .setSmallIcon(getResources()
                                .getIdentifier("ic_icontb", "drawable",
                                        getApplicationContext().getPackageName()))
                        .setOngoing(true)
                        .setOngoing(false)
                        .setContentTitle(getString(R.string.app_name))
                        .setOnlyAlertOnce(true)
                        .addAction(R.drawable.pause1, "Pause", broadcastIntent)
                        .setContentText(statusText);

                startForeground(1, nBuilder.build());
                statusText = location;
            }
        } catch (Exception ignored) {
        }
        return (Service.START_STICKY);
    }

    /**
     * Frees the player when the last client unbinds, even if the service keeps running. Returning
     * true asks the system to call onRebind when a client binds again.
     */
    @Override
    public final boolean onUnbind(Intent intent) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Returns true also when the list is empty, because nothing is attempted. A failed load
     * releases the player, so the next play must rebuild it.
     */
    public final boolean playNext() {
        int currentStn;
        try {

            if (!stations.isEmpty()) {
                // With 5 stations and index 2, numbers are drawn until one is not 2. With a single
                // station the loop never runs and the same station is replayed.
                if (shuffle) {
                    // pick a random station other than the current one
                    currentStn = this.trackIndex;
                    while (currentStn == this.trackIndex && stations.size() > 1) {
                        currentStn = random.nextInt(stations.size());
                    }
                    this.trackIndex = currentStn;
                } else {
                    // In order: index 4 of 5 wraps to 0.
                    this.trackIndex++;
                    if (this.trackIndex >= stations.size()) {
                        this.trackIndex = 0;
                    }
                }
                setPlayerState(4);
                if (!loadStation((String) stations.get(this.trackIndex))) {
                    setPlayerState(5);
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    updateNotification("Track Error,press stop/play/next! play next");
                    return false;
                }
            }
        } catch (Exception ignored) {
            setPlayerState(5);
            updateNotification("Track Error,press stop/play/next! play next");
            return false;
        }
        return true;
    }

    /**
     * Index 0 wraps to the last station. On an empty list the index becomes -1, get throws, and
     * the catch returns false with state 5.
     */
    public final boolean playPrevious() {
        try {
            this.trackIndex--;
            if (this.trackIndex < 0) {
                this.trackIndex = stations.size() - 1;
            }
            setPlayerState(4);
            if (!loadStation((String) stations.get(this.trackIndex))) {
                setPlayerState(5);
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                updateNotification("Track Error,press stop/play/next! play prev");
                return false;
            }
        } catch (Exception ignored) {
            setPlayerState(5);
            return false;
        }
        return true;
    }

    /**
     * Looks up one station by id and starts it. The station fields are updated only if playStream
     * returns no error string. Returns true also when no row is found or the row contains no "|",
     * although nothing is played in those cases.
     */
    public final boolean loadStation(String stationid) {
        String query;
        ArrayList results;
        String track;
        String[] fields;
        try {
            // Doubling single quotes keeps an id containing a quote inside the SQL string literal.
            String whereclause = " where iautoid = '" +
                    String.valueOf(stationid).replace("'", "''") + "' LIMIT 1";

            query = "Select iautoid,country,category,location,favorite,station,device,year," +
                    "duration,album,artist " +
                    "from tbl_radio ";

            results = dbHelper.queryByType(30, whereclause, query, 0);

            if (results.isEmpty()) {
                results.add("No Data");
            } else {
                track = ((String) results.get(0));
                if (track.contains("|")) {
                    // Fields are read by position in the select list: index 3 is location, used as
                    // the title, and index 5 is station, used as the stream URL.
                    fields = track.split("\\|");
                    setPlayerState(4);
                    track = playStream(fields[5], fields[3]);
                    if (!track.toLowerCase(Locale.US).contains("error")) {
                        // A non-numeric id throws here and the method returns false, after
                        // playback has already been started.
                        stationId = Integer.parseInt(stationid);
                        streamUrl = fields[5];
                        location = fields[3];
                        favorite = fields[4];
                        // Empty columns are shown as "no Data" rather than blank.
                        if (fields[4].equals("")) {
                            favorite = "no Data";
                        }
                        device = fields[6];
                        if (fields[6].equals("")) {
                            device = "no Data";
                        }
                        year = fields[7];
                        if (fields[7].equals("")) {
                            year = "no Data";
                        }
                        duration = fields[8];
                        if (fields[8].equals("")) {
                            duration = "no Data";
                        }
                        album = fields[9];
                        if (fields[9].equals("")) {
                            album = "no Data";
                        }
                        artist = fields[10];
                        if (fields[10].equals("")) {
                            artist = "no Data";
                        }
                    } else {
                        // On failure the station fields are cleared and stationId gets the -99
                        // marker, so describeState no longer reports the previous station.
                        stationId = -99;
                        streamUrl = "";
                        favorite = "";
                        device = "";
                        year = "";
                        duration = "";
                        album = "";
                        artist = "";
                        setPlayerState(5);
                        return false;
                    }

                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only codes 0 to 5 change the state; any other value is ignored and the previous state stays.
     */
    public final void setPlayerState(int stateCode) {
        try {
            switch (stateCode) {
                case 0:
                    playerState = 0;//Stopped
                    break;
                case 1:
                    playerState = 1;//Playing
                    break;
                case 2:
                    playerState = 2;//Paused
                    break;
                case 3:
                    playerState = 3;
                    break;
                case 4:
                    playerState = 4;//Preparing
                    break;
                case 5:
                    playerState = 5; // Error
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Seeks only while playing or paused, when the player has a position to move.
     */
    public final void seekIfReady(int newTime) {
        try {
            if (mediaPlayer != null && (playerState == 1 || playerState == 2)) {
                mediaPlayer.seekTo(newTime);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * stop is valid only from the started state, so it is called only when playerState is 1. Both
     * branches then release the player, abandon focus, update the notification and release the
     * Wi-Fi lock. The focus flags are cleared only if the release reports GRANTED. With no player
     * it returns TRUE and leaves the state unchanged.
     */
    public final Boolean stopPlayback() {
        try {
            if (mediaPlayer != null) {
                if (playerState == 1) {
                    mediaPlayer.stop();// only if playing
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    try {
                        int audioRes = audioManager.abandonAudioFocus(audioFocusListener);
                        if (audioRes == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                            audioFocusGranted = false;
                            hasAudioFocus = Boolean.FALSE;
                        }
                        // Cleared in either case, so the next request on API 26 and later builds a
                        // new listener.
                        audioFocusListener = null;
                    } catch (Exception ignored) {
                    }
                    if (requestCode != -99) {
                        updateNotification("Stop Mode");
                    }
                    if (wifiLock != null && wifiLock.isHeld()) {
                        wifiLock.release();
                    }


                } else {

                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    try {
                        int audioRes = audioManager.abandonAudioFocus(audioFocusListener);
                        if (audioRes == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                            audioFocusGranted = false;
                            hasAudioFocus = Boolean.FALSE;
                        }
                        audioFocusListener = null;
                    } catch (Exception ignored) {
                    }
                    if (requestCode != -99) {
                        updateNotification("Stop Mode");
                    }
                    if (wifiLock != null && wifiLock.isHeld()) {
                        wifiLock.release();
                    }
                }
                setPlayerState(0); //stop
            }
            return Boolean.TRUE;
        } catch (Exception ignored) {
            setPlayerState(5); // error
            return Boolean.FALSE;
        }
    }

    /**
     * With no player it reports an error. When a player exists but is not playing, it returns TRUE
     * without changing anything.
     */
    public final Boolean pausePlayback() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause(); //only if playing
                    if (requestCode != -99) {
                        updateNotification("Player Paused .... ");
                    }
                    setPlayerState(2);
                }
            } else {
                setPlayerState(5); // error
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        } catch (Exception ignored) {
            setPlayerState(5); // error
            return Boolean.FALSE;
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // Passing true also removes the notification.
            stopForeground(true);
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            if (wifiLock != null) {
                wifiLock.release();
            }
            stopSelf(); // stop the service
        } catch (Exception ignored) {
        }
    }

    /**
     * Branches on the first int argument; codes not listed fall through to the stop state.
     * Returning true marks the error as handled, so the player does not go on to call
     * onCompletion.
     */
    @Override
    public final boolean onError(MediaPlayer mpl, int code, int error) {
        try {
            switch (code) {
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    updateNotification("Server Failed .. Resetting");
                    mpl.reset();
                    break;
                case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                    updateNotification("Invalid Media progressive playback .. Resetting");
                    break;
                case MediaPlayer.MEDIA_ERROR_IO:
                    updateNotification("Media file error  .. Resetting");
                    mpl.reset();
                    break;
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    updateNotification("Meia Unsupported. Get some CODECS .. Resetting");
                    mpl.reset();
                    break;
                case MediaPlayer.MEDIA_ERROR_MALFORMED:
                    updateNotification("Media Malformed .. Resetting");
                    mpl.reset();
                    break;
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    updateNotification("Media/Connection time out .. check url/internet .. Resetting");
                    mpl.reset();
                    break;

            }
            setPlayerState(0);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Returning false marks every info event as not handled.
     */
    @Override
    public final boolean onInfo(MediaPlayer mp, int what,
                          int extra) {

        return false;
    }

    /**
     * Runs when prepareAsync completes. It starts playback, records whether a video track exists,
     * and saves the current title and URL to the settings table.
     */
    @Override
    public final void onPrepared(MediaPlayer mp) {
        try {
            // A success resets the retry budget, so later failures again get every retry.
            retryCount = 0;
            mp.start();
            MediaPlayer.TrackInfo[] s = mp.getTrackInfo();
            int video = -1;
            for (int i = 0; i < s.length; i++) {
                if (s[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    video = 1;
                    break;
                }

            }
            switch (video) {
                case 1:
                    hasVideo = Boolean.TRUE;
                    break;
                default:
                    hasVideo = Boolean.FALSE;
            }
            setPlayerState(1); //Playing
            // activityIntent is set only in onStartCommand, so the notification is touched only
            // after one exists.
            if (activityIntent != null) {
                updateNotification(location);
            }
            whereClause = "settingname = ? ";
            whereArgs[0] = "rcur_title";
            settingsValues.put("valuetxt", location);
            // The URL row is written only when the title update reports success. Both writes use
            // the same where clause with the setting name swapped.
            if (dbHelper.updateRows("tbl_settings", settingsValues, whereClause, whereArgs)) {
                settingsValues.clear();
                settingsValues.put("valuetxt", streamUrl);
                whereArgs[0] = "rdcur_track";
                dbHelper.updateRows("tbl_settings", settingsValues, whereClause, whereArgs);
            }
            // May be -1 for streams with no known length.
            durationMs = mp.getDuration();

        } catch (Exception e) {
            setPlayerState(5);
        }
    }

    @Override
    public final boolean canPause() {
        return true;
    }

    @Override
    public final boolean canSeekBackward() {
        return true;
    }

    @Override
    public final boolean canSeekForward() {
        return true;
    }

    /**
     * Always reports 0; no buffering progress is tracked.
     */
    @Override
    public final int getBufferPercentage() {
        return 0;
    }

    /**
     * pausePlayback handles the not-playing case itself.
     */
    @Override
    public final void pause() {
        try {
            if (mediaPlayer != null) {
                pausePlayback();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void seekTo(int arg0) {
        try {
            // A length of 0 or less, as with live streams or no player, skips the seek.
            if (mediaPlayer != null && (getDuration() > 0)) {
                mediaPlayer.seekTo(arg0);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets state 1 and the status text even when the player was already playing.
     */
    @Override
    public final void start() {
        try {
            if (mediaPlayer != null) {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
                setPlayerState(1);
                statusText = location;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final boolean isPlaying() {
        try {
            // Reports false when the player is absent or throws.
            boolean resp = (mediaPlayer != null) ? mediaPlayer.isPlaying() : false;
            return resp;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public final int getDuration() {
        int dur;
        try {
            // 0 with no player; otherwise whatever the player reports, which can be -1 when the
            // length is unknown.
            dur = (mediaPlayer != null) ? mediaPlayer.getDuration() : 0;
            return dur;
        } catch (Exception ignored) {
            return 0;
        }
    }

    @Override
    public final int getCurrentPosition() {
        int pos;
        try {
            pos = (mediaPlayer != null) ? mediaPlayer.getCurrentPosition() : 0;
            return pos;
        } catch (Exception ignored) {
            return 0;
        }
    }

    @Override
    public final int getAudioSessionId() {
        int audioSessionId;
        try {
            // 0 with no player, so clients cannot attach audio effects before a player exists.
            audioSessionId = (mediaPlayer != null) ? mediaPlayer.getAudioSessionId() : 0;
            return audioSessionId;
        } catch (Exception ignored) {
            return 0;
        }
    }

}
