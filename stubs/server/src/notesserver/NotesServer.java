// Stand-in for the song server that the app calls: a small HTTP server answering the app's paths
// from the plain data files beside it (../data). Rows are joined by "xrow1x" and fields by
// "xcol1x", 10 rows a page; a page past the end is an empty body. Posted comments are kept in
// memory and listed after. Run alone: java stubs/server/src/notesserver/NotesServer.java stubs/server/data
package notesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class NotesServer implements HttpHandler {

    static final int PAGE_SIZE = 10;
    static HttpServer server;

    final File dataDir;
    final List<String[]> comments;

    NotesServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        comments = Collections.synchronizedList(read("comments.tsv"));
    }

    /** Starts the server on port 80 of this machine, unless it (or another copy) is up already. */
    public static synchronized void start(File dataDir) throws IOException {
        if (server != null)
            return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        } catch (BindException e) {
            System.out.println("port 80 is taken: using the server that is up");
            return;
        }
        server.createContext("/", new NotesServer(dataDir));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "stubs/server/data"));
        System.out.println("notes server up on port 80");
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        int page = params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1;

        if (path.endsWith(".png")) {
            send(exchange, 200, Files.readAllBytes(new File(dataDir, "thumb.png").toPath()));
            return;
        }
        String body;
        if (path.equals("/piano/getall.php"))
            body = songs("piano", params.get("language"), params.get("alphabet"), page);
        else if (path.equals("/notations/getall_notes.php"))
            body = songs("notations", params.get("language"), params.get("alphabet"), page);
        else if (path.matches("/(piano|notations)/getall_my(hindi|english)\\.php"))
            body = songs(path.split("/")[1], path.contains("hindi") ? "Hindi" : "English", "", page);
        else if (path.equals("/piano/getrecordings.php"))
            body = join(page(read("recordings.tsv"), page));
        else if (path.equals("/reviews/getall_new.php"))
            body = join(page(comments(params.get("game")), page));
        else if (path.equals("/reviews/post_comment.php"))
            body = join(Collections.singletonList(post(params)));
        else {
            send(exchange, 404, new byte[0]);
            return;
        }
        send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
    }

    /** That kind's songs in that language whose name starts with the letter: id, name, album, notes, thumb, difficulty. */
    String songs(String kind, String language, String alphabet, int page) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        for (String[] song : read(kind + ".tsv")) {
            if (song[6].equalsIgnoreCase(language)
                    && song[1].toUpperCase().startsWith(alphabet == null ? "" : alphabet.toUpperCase()))
                rows.add(new String[] { song[0], song[1], song[2], song[3], song[4], song[5] });
        }
        return join(page(rows, page));
    }

    /** That game's comments, newest first: id, postedby, text, date-time, thumb, difficulty. */
    List<String[]> comments(String game) {
        List<String[]> rows = new ArrayList<String[]>();
        synchronized (comments) {
            for (String[] comment : comments) {
                if (comment[0].equals(game))
                    rows.add(new String[] { comment[1], comment[2], comment[3], comment[4], comment[5], comment[6] });
            }
        }
        Collections.sort(rows, new Comparator<String[]>() {
            public int compare(String[] a, String[] b) {
                return b[3].compareTo(a[3]);
            }
        });
        return rows;
    }

    String[] post(Map<String, String> params) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String[] comment = { params.get("game"), String.valueOf(comments.size() + 1), params.get("postedby"),
                params.get("info"), now, "http://www.notes-host.example/notations/images/p33.png", "Easy" };
        comments.add(comment);
        return new String[] { comment[1], comment[2], comment[3], comment[4], comment[5], comment[6] };
    }

    static List<String[]> page(List<String[]> rows, int page) {
        int from = (page - 1) * PAGE_SIZE;
        if (from < 0 || from >= rows.size())
            return Collections.emptyList();
        return rows.subList(from, Math.min(from + PAGE_SIZE, rows.size()));
    }

    static String join(List<String[]> rows) {
        StringBuilder body = new StringBuilder();
        for (String[] row : rows) {
            if (body.length() > 0)
                body.append("xrow1x");
            body.append(String.join("xcol1x", row));
        }
        return body.toString();
    }

    /** A data file: one row a line, fields separated by tabs, the first line naming them. */
    List<String[]> read(String name) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        List<String> lines = Files.readAllLines(new File(dataDir, name).toPath(), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            if (!line.isEmpty())
                rows.add(line.split("\t", -1));
        }
        return rows;
    }

    static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty())
            return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1)
            out.write(buffer, 0, read);
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
