package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the match server that the app's UploadTask talks to (the real one is not to be had): a plain
 * HTTP server on 127.0.0.1 that keeps the uploaded matches in memory.
 * <ul>
 * <li>POST /matches, form idcode, key, date, sport, players, stats, comments, prog, active: stores a new match,
 * gives it the next id, answers the stored match (form-encoded, with its id).</li>
 * <li>POST /matches/update, the same form: sets prog and active of the last match stored under idcode, answers
 * that match; 404 if there is none.</li>
 * <li>POST /games/send, form game (sudoku, word or number) and the game's fields: stores a shared game, numbered
 * from 500, answers it with its id.</li>
 * <li>POST /games/fetch, form game and after: answers the shared games of that kind, a form-encoded line each;
 * sudoku games only those numbered after {@code after}.</li>
 * <li>GET /radio/playlist.m3u: a playlist that names this server's stream, /radio/stream.</li>
 * <li>GET /radio/stream: a second of silent audio (8 kHz, 8-bit mono WAV).</li>
 * </ul>
 * Start: {@code java stubs/server/MatchServer.java 8080}. More paths are added with {@code http.createContext}.
 */
public final class MatchServer {
    public final HttpServer http;
    /** The stored matches; a match's id is its place in the list, from 1. */
    public final List<Map<String, String>> matches = new ArrayList<>();
    /** The shared games; a game's id is 500 plus its place in the list. */
    public final List<Map<String, String>> games = new ArrayList<>();

    public MatchServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/matches", this::matches);
        http.createContext("/games", this::games);
        http.createContext("/radio", this::radio);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void matches(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "POST only");
            return;
        }
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (path.equals("/matches")) {
            form.put("id", String.valueOf(matches.size() + 1));
            matches.add(form);
            answer(exchange, 200, encode(form));
        } else if (path.equals("/matches/update")) {
            for (int i = matches.size() - 1; i >= 0; i--) {
                Map<String, String> match = matches.get(i);
                if (Objects.equals(match.get("idcode"), form.get("idcode"))) {
                    match.put("prog", form.get("prog"));
                    match.put("active", form.get("active"));
                    answer(exchange, 200, encode(match));
                    return;
                }
            }
            answer(exchange, 404, "no match with id code " + form.get("idcode"));
        } else {
            answer(exchange, 404, "no such path " + path);
        }
    }

    private synchronized void games(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (path.equals("/games/send")) {
            form.put("id", String.valueOf(500 + games.size()));
            games.add(form);
            answer(exchange, 200, encode(form));
        } else if (path.equals("/games/fetch")) {
            StringBuilder lines = new StringBuilder();
            for (Map<String, String> game : games) {
                if (Objects.equals(game.get("game"), form.get("game")) && (!"sudoku".equals(form.get("game"))
                        || Integer.parseInt(game.get("id")) > Integer.parseInt(form.getOrDefault("after", "0")))) {
                    lines.append(encode(game)).append('\n');
                }
            }
            answer(exchange, 200, lines.toString());
        } else {
            answer(exchange, 404, "no such path " + path);
        }
    }

    private void radio(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/radio/playlist.m3u")) {
            answer(exchange, 200, "#EXTM3U\n#EXTINF:-1,Stand-in stream\nhttp://"
                    + exchange.getRequestHeaders().getFirst("Host") + "/radio/stream\n");
        } else if (path.equals("/radio/stream")) {
            byte[] wav = new byte[44 + 8000];
            java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(wav.length - 8)
                    .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                    .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(8000);
            java.util.Arrays.fill(wav, 44, wav.length, (byte) 128);
            exchange.getResponseHeaders().set("Content-Type", "audio/wav");
            answer(exchange, 200, wav);
        } else {
            answer(exchange, 404, "no such path " + path);
        }
    }

    public static void answer(HttpExchange exchange, int status, String body) throws IOException {
        answer(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    public static void answer(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static Map<String, String> parseForm(String form) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    public static String encode(Map<String, String> map) {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
        }
        return form.toString();
    }

    public static void main(String[] args) throws IOException {
        MatchServer server = new MatchServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("match server on http://127.0.0.1:" + server.port());
    }
}
