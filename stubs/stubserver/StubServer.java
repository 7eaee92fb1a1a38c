/*
 * Answers come from the data file, read once at startup, and the server listens only on the
 * loopback address, so no other machine can reach it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the app's backend server: answers the requests that CommonAsyncTask makes,
 * computing each answer from a JSON data file (movies, cast, categories; see sample-data.json).
 * Run: StubServer DATA_FILE [PORT]; port 0 takes a free one.
 */
public class StubServer {

    private interface Filter {
        boolean accept(JSONObject item) throws JSONException;
    }

    private final JSONObject data;
    private final HttpServer server;

    public StubServer(String dataFile, int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        StubServer stubServer = new StubServer(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Stub server on " + stubServer.url());
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String param = query == null ? "" : URLDecoder.decode(query.substring(query.indexOf('=') + 1), "UTF-8");
        JSONArray answer;
        try {
            answer = answer(exchange.getRequestURI().getPath().substring(1), param);
        } catch (Exception e) {
            answer = null;
        }
        byte[] body = (answer == null ? "not found" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONArray answer(String path, final String param) throws JSONException {
        JSONArray movies = data.getJSONArray("movies");
        switch (path) {
            case "movies":
                return filter(movies, movie -> !movie.optBoolean("upcoming"));
            case "upcoming":
                return filter(movies, movie -> movie.optBoolean("upcoming"));
            case "search":
                return filter(movies, movie -> movie.getString("name").toLowerCase().contains(param.toLowerCase()));
            case "cast":
                JSONArray castIds = find(movies, "id", param).optJSONArray("cast");
                return filter(data.getJSONArray("cast"), cast -> contains(castIds, cast.getString("id")));
            case "filmography":
                return filter(movies, movie -> contains(movie.optJSONArray("cast"), param));
            case "watch":
                JSONObject watch = find(movies, "id", param).optJSONObject("watch");
                return new JSONArray().put(watch == null ? new JSONObject() : watch);
            case "songs":
                JSONArray songs = find(movies, "id", param).optJSONArray("songs");
                return songs == null ? new JSONArray() : songs;
            case "categories":
                return data.getJSONArray("categories");
            case "channels":
                return find(data.getJSONArray("categories"), "title", param).getJSONArray("channels");
            default:
                return null;
        }
    }

    private static JSONArray filter(JSONArray items, Filter filter) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            if (filter.accept(items.getJSONObject(i))) {
                result.put(items.getJSONObject(i));
            }
        }
        return result;
    }

    private static JSONObject find(JSONArray items, String key, String value) throws JSONException {
        return filter(items, item -> item.getString(key).equals(value)).getJSONObject(0);
    }

    private static boolean contains(JSONArray values, String value) throws JSONException {
        for (int i = 0; values != null && i < values.length(); i++) {
            if (values.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }
}
