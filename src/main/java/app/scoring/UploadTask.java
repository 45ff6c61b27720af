package app.scoring;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.telmerex.www.tennis.MusicService;
import com.telmerex.www.tennis.ui.MatchFragment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Talks to the match server in the background; the kind says who the owner is and what is sent. Kinds 2
 * (MatchFragment2) and 3 (ui.MatchFragment) post the screen's nine upload fields to the server address held in
 * the tbl_settings row upload_server: a new match (uploadMode 0) to /matches, a status update (uploadMode 1) to
 * /matches/update. The server answers the match as it stored it, form-encoded, and the answer is recorded in
 * tbl_upd_matches. Kind 1 (MusicService) fetches the .m3u playlist at the service's playlistUrl and has the
 * service prepare the first stream address that it names. Kind 0 (GameActivity) shares the games' puzzles: with
 * guessCount 0 it posts the game in history to /games/send, with 1 it fetches the shared games of the screen's
 * kind from /games/fetch (sudoku games numbered after code) and stores them. The result is the server's answer,
 * or a text starting with "error".
 */
public final class UploadTask extends AsyncTask<String, Void, String> {
    /** The names of the nine upload fields, in the order the screens add them. */
    public static final String[] FIELDS = {"idcode", "key", "date", "sport", "players", "stats", "comments", "prog", "active"};

    public final Object owner;
    public final int kind;

    // taken from the owner when the task starts
    public TennisDbHelper db;
    public ProgressBar progressBar;
    public ArrayList values;
    public int mode;
    public String serverAddress;
    /** kind 0: the form that is posted */
    public String form;

    public UploadTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    protected void onPreExecute() {
        switch (kind) {
            case 0: {
                GameActivity screen = (GameActivity) owner;
                db = screen.database;
                mode = screen.guessCount;
                values = new ArrayList(screen.history);
                serverAddress = (String) db.getSettings("upload_server").get(0);
                String game = screen.difficulty.equals("0") ? "sudoku" : screen.difficulty.equals("3") ? "word" : "number";
                form = "game=" + game + "&after=" + encode(screen.code);
                if (mode == 0 && game.equals("sudoku")) {
                    // history: the rows snumbers^rownumber^slnnumbers^gametype^compnumids^isolution^, then size^style
                    String[] row = ((String) values.get(0)).split("\\^");
                    form = "game=sudoku&size=" + encode(((String) values.get(values.size() - 1)).split("\\^")[0])
                            + "&start=" + encode(row[0]) + "&solution=" + encode(row[2]) + "&given=" + encode(row[4]);
                } else if (mode == 0) {
                    form = "game=" + game + "&answer=" + encode((String) values.get(0));
                }
                break;
            }
            case 1:
                serverAddress = ((MusicService) owner).playlistUrl;
                break;
            case 2: {
                MatchFragment2 screen = (MatchFragment2) owner;
                start(screen.database, screen.progressBar, screen.uploadParams, screen.uploadMode);
                break;
            }
            case 3: {
                MatchFragment screen = (MatchFragment) owner;
                start(screen.db, screen.progressBar, screen.pendingValues, screen.uploadMode);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected String doInBackground(String... args) {
        try {
            switch (kind) {
                case 0:
                    return post(serverAddress + (mode == 0 ? "/games/send" : "/games/fetch"), form);
                case 1:
                    return firstEntry(serverAddress);
                case 2:
                case 3:
                    StringBuilder body = new StringBuilder();
                    for (int i = 0; i < FIELDS.length; i++) {
                        body.append(i == 0 ? "" : "&").append(FIELDS[i]).append('=')
                                .append(URLEncoder.encode(String.valueOf(values.get(i)), "UTF-8"));
                    }
                    return post(serverAddress + (mode == 0 ? "/matches" : "/matches/update"), body.toString());
                default:
                    return "error: no upload of kind " + kind;
            }
        } catch (Exception ex) {
            return "error: " + ex;
        }
    }

    @Override
    protected void onPostExecute(String answer) {
        switch (kind) {
            case 0:
                ((GameActivity) owner).setIssueText(recordGames((GameActivity) owner, answer));
                break;
            case 1: {
                MusicService service = (MusicService) owner;
                // only while the service still plays this station: a stop or another station since then wins
                if (service.mediaPlayer != null && serverAddress.equals(service.streamUrl.replace("\n", ""))) {
                    if (!answer.contains("error")) {
                        service.prepareSource(answer);
                    } else {
                        service.updateNotification("Error reading .... " + serverAddress);
                        service.setPlayerState(5);
                    }
                }
                break;
            }
            case 2: {
                MatchFragment2 screen = (MatchFragment2) owner;
                screen.showStatus(record(answer));
                screen.displayMatches();
                break;
            }
            case 3: {
                MatchFragment screen = (MatchFragment) owner;
                screen.showStatus(record(answer));
                screen.loadMatches();
                break;
            }
            default:
                break;
        }
    }

    private void start(TennisDbHelper db, ProgressBar progressBar, ArrayList values, int mode) {
        this.db = db;
        this.progressBar = progressBar;
        this.values = new ArrayList(values);
        this.mode = mode;
        serverAddress = (String) db.getSettings("upload_server").get(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Kinds 2 and 3: a new match becomes a row of tbl_upd_matches (id_audtoid = the server's id of the match), a
     * status update changes the row of the match that the server updated. Returns the text for the status line.
     */
    public String record(String answer) {
        progressBar.setVisibility(View.GONE);
        if (answer.startsWith("error")) {
            return "Error Uploading .... " + answer;
        }
        Map<String, String> match = parseForm(answer);
        ContentValues row = new ContentValues();
        row.put("m_completed", "1".equals(match.get("prog")) ? "0" : "1");
        if (mode == 1) {
            db.updateRows("tbl_upd_matches", row, "id_audtoid = ?", new String[]{match.get("id")});
            return "Match updated";
        }
        row.put("id_audtoid", match.get("id"));
        row.put("m_date", match.get("date"));
        row.put("m_id_code", match.get("idcode"));
        row.put("m_players", match.get("players"));
        row.put("m_description", match.get("comments"));
        row.put("m_contact", "Id Code: " + match.get("idcode") + "  Key: " + match.get("key") + "  Server Id: " + match.get("id"));
        row.put("m_score", match.get("stats"));
        return db.insertRow("tbl_upd_matches", row) ? "Match uploaded" : "Error saving the upload";
    }

    /**
     * Kind 0: the number of a shared game, or the fetched games stored: sudoku games in tbl_suokudo, new words in
     * tbl_wordguess, and the last number becomes the number game. Returns the text for the screen's status line.
     */
    public String recordGames(GameActivity screen, String answer) {
        if (answer.startsWith("error")) {
            return "Error connecting .... " + answer;
        }
        if (mode == 0) {
            return "Shared as game No. " + parseForm(answer).get("id");
        }
        int count = 0;
        String number = null;
        ArrayList words = db.queryByType(38, "", "select upper(gword) from tbl_wordguess", 0);
        for (String line : answer.split("\n")) {
            Map<String, String> game = parseForm(line);
            ContentValues row = new ContentValues();
            if ("sudoku".equals(game.get("game"))) {
                row.put("isolution", game.get("id"));
                row.put("rownumber", 1);
                row.put("game_type", "Shared");
                row.put("game_size", game.get("size"));
                row.put("compnumids", game.get("given"));
                row.put("snumbers", game.get("start"));
                row.put("slnnumbers", game.get("solution"));
                if (db.insertRow("tbl_suokudo", row)) count++;
            } else if ("word".equals(game.get("game")) && !words.contains(game.get("answer").toUpperCase(Locale.US))) {
                row.put("gword", game.get("answer"));
                row.put("wlegth", game.get("answer").length());
                if (db.insertRow("tbl_wordguess", row)) count++;
            } else if ("number".equals(game.get("game"))) {
                number = game.get("answer");
            }
        }
        if (number != null) {
            ContentValues row = new ContentValues();
            row.put("gtype", number);
            String[] blank = GameActivity.createBlankArray(8);
            for (int i = 0; i < blank.length; i++) {
                row.put("wg" + (i + 1), blank[i]);
            }
            screen.saveNumberGame(0, row, screen.args);
            screen.createGame("", true, (String) db.queryByType(38, "", "select rowid from tbl_numberguesssave1", 0).get(0));
            return "A shared number to guess";
        }
        return count + " new games";
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }

    /** Posts a form to the server; the answer's body, or "error: " with the status and body. */
    public static String post(String address, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            String body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            return status == HttpURLConnection.HTTP_OK ? body : "error: " + status + " " + body;
        } finally {
            connection.disconnect();
        }
    }

    /** Kind 1: the first line of the playlist at address that is not blank or a # comment. */
    public static String firstEntry(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return "error: " + status + " " + address;
            }
            for (String line : read(connection.getInputStream()).split("\\r?\\n")) {
                if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                    return line.trim();
                }
            }
            return "error: no stream in " + address;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
        }
        return bytes.toString("UTF-8");
    }

    /** "a=1&b=x+y" as a map of decoded names and values. */
    public static Map<String, String> parseForm(String form) {
        Map<String, String> map = new HashMap<>();
        try {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (java.io.UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
        return map;
    }
}
