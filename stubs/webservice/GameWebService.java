/*
 * Stand-in for the game's web service (get_questions.php, score.php and register.php under
 * AppConstants.Url), which is not to be had here: a plain HTTP server on 127.0.0.1 that serves the
 * levels in questions.json beside this file and keeps the posted scores in memory.
 */
package webservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GameWebService {

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final JsonObject levels;
    private final List<JsonObject> scores = new ArrayList<>();

    public GameWebService(String questionsFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(questionsFile), StandardCharsets.UTF_8)) {
            levels = GSON.fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/get_questions.php", exchange -> answer(exchange, questions(level(exchange))));
        server.createContext("/app/score.php", exchange -> answer(exchange,
                "POST".equals(exchange.getRequestMethod()) ? record(body(exchange)) : highscores(level(exchange))));
        server.createContext("/app/register.php", exchange -> answer(exchange, body(exchange)));
        server.start();
    }

    /**
     * The base URL for AppConstants.Url.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject questions(String level) {
        JsonObject answer = status(level != null && levels.has(level));
        if (answer.get("status").getAsBoolean()) {
            answer.add("questions", levels.get(level));
        }
        return answer;
    }

    private synchronized JsonObject record(JsonObject score) {
        scores.add(score);
        return status(true);
    }

    /**
     * The recorded scores, of one level or of all, best first; userScore is the best of them.
     */
    private synchronized JsonObject highscores(String level) {
        JsonArray highscores = new JsonArray();
        scores.stream()
                .filter(score -> level == null || level.equals(text(score, "level")))
                .sorted(Comparator.comparingInt((JsonObject score) -> Integer.parseInt(text(score, "score"))).reversed())
                .forEach(score -> {
                    JsonObject row = new JsonObject();
                    row.addProperty("userName", text(score, "userId"));
                    row.addProperty("userScore", text(score, "score"));
                    row.addProperty("profilePic", "null");
                    highscores.add(row);
                });
        JsonObject answer = status(true);
        answer.addProperty("userScore", highscores.size() == 0 ? "0" : text(highscores.get(0).getAsJsonObject(), "userScore"));
        answer.add("highscores", highscores);
        return answer;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject status(boolean status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    private static String level(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("level=")) {
                    return URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static JsonObject body(HttpExchange exchange) {
        return GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
    }

    private static void answer(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
