// Stand-in for the app's content server (the real one can't be had): serves the catalogue, the pushed
// notification, the privacy page, images, songs and the gateway's plain records, all computed from the
// files in stubs/server/data. Test code: started by AppStart and the tests on a free local port.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ContentServer {
    private final File dataDir;
    private final HttpServer server;

    private ContentServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** Serves stubs/server/data on a free port of this machine. */
    public static ContentServer start() throws IOException {
        return new ContentServer(new File("stubs/server/data"));
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = null;
        try {
            if (path.equals("programlist.json")) {
                body = catalogue().toString().getBytes("UTF-8");
            } else if (path.equals("Gateway/GatewayServlet")) {
                body = gateway(exchange.getRequestURI().getRawQuery()).getBytes("UTF-8");
            } else if (path.startsWith("songs/")) {
                // a song of the catalogue: the placeholder audio
                body = records("", "product_uri", getBaseUrl() + path).isEmpty() ? null : read("song.mp3");
            } else if (new File(dataDir, path).isFile()) {
                body = read(path);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    private byte[] read(String name) throws IOException {
        return Files.readAllBytes(new File(dataDir, name).toPath());
    }

    /** The catalogue with each song's audio and image pointing back at this server. */
    private JSONObject catalogue() throws IOException, JSONException {
        JSONObject catalogue = new JSONObject(new String(read("programlist.json"), "UTF-8"));
        JSONArray programs = catalogue.getJSONArray("programlist");
        for (int i = 0; i < programs.length(); i++) {
            JSONArray songs = programs.getJSONObject(i).getJSONArray("audio");
            for (int j = 0; j < songs.length(); j++) {
                JSONObject song = songs.getJSONObject(j);
                song.put("product_uri", getBaseUrl() + song.getString("product_uri"));
                song.put("image_uri", getBaseUrl() + song.getString("image_uri"));
            }
        }
        return catalogue;
    }

    /** GETTRACKWITHGRID (m::p3: a song's item_id) or GETLISTITEMS (m::p1: a program id, m::p2: its type). */
    private String gateway(String query) throws IOException, JSONException {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        String records = "GETTRACKWITHGRID".equals(params.get("RId")) ? records("", "item_id", params.get("m::p3"))
                : "GETLISTITEMS".equals(params.get("RId")) && "audio".equals(params.get("m::p2"))
                ? records(String.valueOf(params.get("m::p1")), null, null) : "";
        return records.isEmpty() ? "" : records + "\n";
    }

    /** A record line for each song of program programId (all programs for "") whose key holds value (any, for a null key). */
    private String records(String programId, String key, String value) throws IOException, JSONException {
        StringBuilder records = new StringBuilder();
        JSONArray programs = catalogue().getJSONArray("programlist");
        for (int i = 0; i < programs.length(); i++) {
            JSONArray songs = programs.getJSONObject(i).getJSONArray("audio");
            for (int j = 0; j < songs.length(); j++) {
                JSONObject song = songs.getJSONObject(j);
                if ((programId.isEmpty() || programs.getJSONObject(i).getString("programid").equals(programId))
                        && (key == null || song.getString(key).equals(value))) {
                    records.append(song.getString("title")).append('|').append(song.getString("product_uri")).append('|')
                            .append(song.getString("primary_artist")).append('|').append(song.getString("image_uri")).append('|')
                            .append(song.getString("image_uri")).append('|').append(song.getString("duration")).append('|')
                            .append(song.getString("item_id")).append('\n');
                }
            }
        }
        return records.toString();
    }
}
