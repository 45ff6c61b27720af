package com.telmerex.www.tennis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.os.Looper;

import app.scoring.TennisDbHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.MatchServer;

/** The player service's rules: the play queue, shuffle, continuous play, the notification's Pause action. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
    private MatchServer server;
    private TennisDbHelper db;
    private MusicService service;

    /** The stations point at a stand-in server on a free port; its stream is known to the shadow player. */
    @Before
    public void setUp() throws Exception {
        server = new MatchServer(0);
        Context context = RuntimeEnvironment.getApplication();
        db = new TennisDbHelper(context);
        db.ensureDatabase();
        String base = "http://127.0.0.1:" + server.port();
        db.getWritableDatabase().execSQL("update tbl_radio set station = replace(station, 'http://127.0.0.1:8080', ?)",
                new Object[]{base});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/radio/stream"), new ShadowMediaPlayer.MediaInfo(10000, 100));
        service = Robolectric.buildService(MusicService.class).create().startCommand(0, 1).get();
        service.stations = new ArrayList<>(Arrays.asList("1", "2", "3"));
    }

    @After
    public void tearDown() {
        db.close();
        server.stop();
    }

    private void setting(String name, String value) {
        db.getWritableDatabase().execSQL("update tbl_settings set valuetxt = ? where settingname = ?", new Object[]{value, name});
    }

    @Test
    public void queueWrapsAndShuffleNeverRepeatsTheCurrentStation() {
        service.trackIndex = 2;
        assertTrue(service.playNext());
        assertEquals(0, service.trackIndex);
        assertEquals(1, service.stationId);
        assertTrue(service.wifiLock.isHeld());
        setting("randomplay", "1");
        for (int i = 0; i < 5; i++) {
            int before = service.trackIndex;
            assertTrue(service.playNext());
            assertNotEquals(before, service.trackIndex);
        }
    }

    @Test
    public void continuousPlayMovesToTheNextStationAtTheEnd() {
        assertTrue(service.loadStation("1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(0, service.playerState);
        assertEquals("End of Play..", service.statusText);

        setting("contplay", "1");
        assertTrue(service.loadStation("1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(1, service.trackIndex);
        assertEquals(2, service.stationId);
    }

    @Test
    public void notificationPauseActionPausesThePlayer() throws Exception {
        assertTrue(service.loadStation("1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, service.playerState);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Pause", notification.actions[0].title);
        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, service.playerState);
    }
}
