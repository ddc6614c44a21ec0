// Stand-in for the app's server (the JWT API and the commoncodes/*.php pages on host api.example),
// which is not here. It answers from stubs/server/data.json; the app reaches it through the JVM's
// http.proxyHost / http.proxyPort settings, which start() points at it.
package apiexample;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {

    private static final String DIR = "stubs/server/";

    /** Each request's path and query, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final JsonObject data;
    private final Map<String, String> tagNames = new HashMap<>();
    private final HttpServer server;
    private volatile boolean refuseLogins;
    private volatile int failStatus;

    /** Starts on the given loopback port (0: a free one) and points the JVM's proxy setting at it. */
    public static ApiServer start(int port) throws IOException {
        ApiServer apiServer = new ApiServer(port);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(apiServer.getPort()));
        System.setProperty("http.nonProxyHosts", "");
        return apiServer;
    }

    private ApiServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DIR + "data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement tag : data.getAsJsonArray("tags")) {
            tagNames.put(string(tag, "tagId"), string(tag, "tagName"));
            if (tag.getAsJsonObject().has("childrenTag"))
                for (JsonElement child : tag.getAsJsonObject().getAsJsonArray("childrenTag"))
                    tagNames.put(string(child, "tagId"), string(child, "tagName"));
        }
        for (JsonElement tag : data.getAsJsonArray("topTags"))
            tagNames.put(string(tag, "tagId"), string(tag, "tagName"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** While set, every login is refused. */
    public void refuseLogins(boolean refuse) {
        refuseLogins = refuse;
    }

    /** While non-zero, every API call but a login is answered with this status and no body. */
    public void failCalls(int status) {
        failStatus = status;
    }

    /** Makes every token issued so far invalid. */
    public void forgetTokens() {
        tokens.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestURI().toString().replaceFirst("^http://[^/]*", ""));
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (path.endsWith(".png")) {
            send(exchange, 200, "image/png", Files.readAllBytes(Paths.get(DIR + "image.png")));
        } else if (path.equals("/api/login")) {
            if (refuseLogins) {
                send(exchange, 403, "{}");
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            JsonObject login = new JsonObject();
            login.addProperty("token", token);
            login.addProperty("userId", "user-1");
            send(exchange, 200, login.toString());
        } else if (path.startsWith("/api/") && failStatus != 0) {
            send(exchange, failStatus, "");
        } else if (path.startsWith("/api/") && !path.equals("/api/videos")
                && !tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replaceFirst("^JWT ", ""))) {
            send(exchange, 401, "{}");
        } else if (path.equals("/api/home")) {
            send(exchange, 200, home().toString());
        } else if (path.equals("/api/recipes")) {
            JsonArray page = new JsonArray();
            JsonArray tagged = byTag(query.get("tagId"));
            int offset = Integer.parseInt(query.get("offset"));
            for (int i = offset; i < tagged.size() && i < offset + Integer.parseInt(query.get("limit")); i++)
                page.add(tagged.get(i));
            send(exchange, 200, recipes(page).toString());
        } else if (path.equals("/api/search")) {
            send(exchange, 200, recipes(search(query.get("query"), true)).toString());
        } else if (path.equals("/api/videos")) {
            send(exchange, 200, data.get("videos").toString());
        } else if (path.endsWith("/commoncodes/search.php")) {
            JsonArray hits = new JsonArray();
            for (JsonElement recipe : search(query.get("q"), false)) {
                JsonObject hit = new JsonObject();
                hit.addProperty("id", string(recipe, "id"));
                hit.addProperty("source", string(recipe, "cdnImageUrl"));
                hit.addProperty("qsource", string(recipe, "title"));
                hits.add(hit);
            }
            send(exchange, 200, wrap(hits).toString());
        } else if (path.endsWith("/commoncodes/searchdetails.php") && details(query.get("id")) != null) {
            send(exchange, 200, wrap(details(query.get("id"))).toString());
        } else {
            send(exchange, 404, "{}");
        }
    }

    private JsonObject home() {
        JsonObject home = new JsonObject();
        home.add("tags", data.get("tags"));
        JsonArray topTags = new JsonArray();
        for (JsonElement tag : data.getAsJsonArray("topTags")) {
            JsonObject topTag = tag.deepCopy().getAsJsonObject();
            topTag.add("recipes", byTag(string(tag, "tagId")));
            topTags.add(topTag);
        }
        home.add("topTags", topTags);
        JsonObject current = new JsonObject();
        current.addProperty("tagName", tagNames.get(data.get("currentTimeTagId").getAsString()));
        current.add("recipes", byTag(data.get("currentTimeTagId").getAsString()));
        JsonArray currentTimeRecipes = new JsonArray();
        currentTimeRecipes.add(current);
        home.add("currentTimeRecipes", currentTimeRecipes);
        return home;
    }

    private JsonArray byTag(String tagId) {
        JsonArray tagged = new JsonArray();
        for (JsonElement recipe : data.getAsJsonArray("recipes"))
            if (recipe.getAsJsonObject().has("tags") && recipe.getAsJsonObject().getAsJsonArray("tags").toString().contains("\"" + tagId + "\""))
                tagged.add(recipe);
        return tagged;
    }

    /** Recipes whose title, or (withTags) one of whose tags' names, holds the query, ignoring case. */
    private JsonArray search(String query, boolean withTags) {
        String needle = String.valueOf(query).toLowerCase();
        JsonArray hits = new JsonArray();
        for (JsonElement recipe : data.getAsJsonArray("recipes")) {
            boolean hit = string(recipe, "title").toLowerCase().contains(needle) && (!withTags || !recipe.getAsJsonObject().has("retired"));
            if (withTags && recipe.getAsJsonObject().has("tags"))
                for (JsonElement tagId : recipe.getAsJsonObject().getAsJsonArray("tags"))
                    hit |= String.valueOf(tagNames.get(tagId.getAsString())).toLowerCase().contains(needle);
            if (hit) hits.add(recipe);
        }
        return hits;
    }

    /** A recipe in the searchdetails.php shape, or null for an unknown or retired id. */
    private JsonArray details(String id) {
        for (JsonElement element : data.getAsJsonArray("recipes")) {
            JsonObject recipe = element.getAsJsonObject();
            if (string(recipe, "id").equals(id) && !recipe.has("retired")) {
                JsonObject entry = new JsonObject();
                entry.addProperty("name", string(recipe, "title"));
                entry.addProperty("imageurl", string(recipe, "cdnImageUrl"));
                entry.addProperty("tduration", recipe.has("cookingTime") ? string(recipe, "cookingTime") : "null");
                entry.addProperty("ingradiants", join(recipe.getAsJsonArray("ingredients")));
                entry.addProperty("description", join(recipe.getAsJsonArray("preparationSteps")));
                if (recipe.has("recipeFavouriteCount"))
                    entry.add("fav", recipe.get("recipeFavouriteCount"));
                entry.addProperty("servings", string(recipe, "numberOfServing"));
                JsonArray array = new JsonArray();
                array.add(entry);
                return array;
            }
        }
        return null;
    }

    private static String join(JsonArray lines) {
        return String.join("<br>", new Gson().<List<String>>fromJson(lines, List.class));
    }

    private static JsonObject recipes(JsonArray recipes) {
        JsonObject list = new JsonObject();
        list.add("recipes", recipes);
        return list;
    }

    private static JsonObject wrap(JsonArray array) {
        JsonObject object = new JsonObject();
        object.add("data", array);
        return object;
    }

    private static String string(JsonElement element, String key) {
        return element.getAsJsonObject().get(key).getAsString();
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null)
            for (String pair : rawQuery.split("&"))
                query.put(URLDecoder.decode(pair.split("=", 2)[0], "UTF-8"),
                        pair.contains("=") ? URLDecoder.decode(pair.split("=", 2)[1], "UTF-8") : "");
        return query;
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        send(exchange, code, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
