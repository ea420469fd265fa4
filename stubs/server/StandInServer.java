/*
 * Stand-in for the app's server (the paths under home_indexv3/ that HttpCloudInterface and
 * HttpUploadInterface post to, and the file downloads), which can't be had. A small HTTP server on
 * localhost: it answers each path with the JSON of a data file, accepts form and multipart posts,
 * serves files, and prints one line per request (path and form fields), so a run shows what the
 * app sent.
 *
 * Data files (one per path, added by whoever needs the path):
 *   stubs/server/data/<Path>.json   answers POST (or GET) <base>/home_indexv3/<Path>, e.g. login.json,
 *                                   Userinfo.json, Uploadfile.json (the name is the path as written in
 *                                   HttpCloudInterface / HttpUploadInterface, case and all). The file is
 *                                   the JSON body of the answer, exactly as the response bean reads it,
 *                                   e.g. {"status":"0","message":"","data":{"code":"0","msg":"","info":{...}}}.
 *                                   "${server}" anywhere in it becomes http://127.0.0.1:<port> (for URLs
 *                                   the app then downloads from this server).
 *   stubs/server/files/<name>       served by GET /files/<name> (downloads).
 * POST <base>/home_indexv3/qiniu stands for Qiniu's upload host: it answers {"key":...} with the
 * form's key.
 * A path without a data file answers 404 (and the printed line says so).
 * The directory is taken relative to the working directory (the project root), or from the system
 * property garnolin.server.data.
 *
 * Tests: new StandInServer().start() on a free port; baseUrl() is what the app's setting
 * (HttpConfig.SERVER_URL_PROPERTY) takes; answer(path, json) / answer(path, httpStatus, body) override
 * one path; requests() / lastRequest(path) give what arrived (path, form fields, headers, files).
 * Run alone: java server.StandInServer [port]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {
    public static final String API_PREFIX = "/home_indexv3/";
    public static final String FILES_PREFIX = "/files/";

    /** One request as received. path: the part after /home_indexv3/, or the whole path for others. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> fields = new LinkedHashMap<>();
        /** Header names in lower case. */
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final List<UploadedFile> files = new ArrayList<>();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(method).append(' ').append(path).append(' ').append(fields);
            for (UploadedFile f : files) {
                sb.append(' ').append(f);
            }
            String token = header("token");
            if (token != null) {
                sb.append(" token=").append(token);
            }
            return sb.toString();
        }
    }

    /** A file part of a multipart post. */
    public static class UploadedFile {
        public final String name;
        public final String fileName;
        public final byte[] bytes;

        UploadedFile(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }

        @Override
        public String toString() {
            return name + "=<" + fileName + ", " + bytes.length + " bytes>";
        }
    }

    private static class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final File dataDir;
    private final File filesDir;
    private final Map<String, Answer> overrides = new ConcurrentHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private HttpServer httpServer;
    private ExecutorService executor;

    public StandInServer() {
        this(new File(System.getProperty("garnolin.server.data", "stubs/server/data")));
    }

    public StandInServer(File dataDir) {
        this.dataDir = dataDir;
        this.filesDir = new File(dataDir.getParentFile(), "files");
    }

    /** Starts on a free port of 127.0.0.1. */
    public StandInServer start() throws IOException {
        return start(0);
    }

    public StandInServer start(int port) throws IOException {
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        httpServer.setExecutor(executor);
        httpServer.createContext("/", this::handle);
        httpServer.start();
        return this;
    }

    public void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            executor.shutdownNow();
            httpServer = null;
        }
    }

    public int port() {
        return httpServer.getAddress().getPort();
    }

    /** http://127.0.0.1:port */
    public String serverUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The base URL the app's clients take: http://127.0.0.1:port/home_indexv3/ */
    public String baseUrl() {
        return serverUrl() + API_PREFIX;
    }

    /** Answers path (e.g. "login", or "files/app.apk") with this JSON instead of its data file. */
    public StandInServer answer(String path, String json) {
        return answer(path, 200, json);
    }

    public StandInServer answer(String path, int httpStatus, String body) {
        overrides.put(path, new Answer(httpStatus, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8)));
        return this;
    }

    /** Serves bytes for a download path (e.g. "files/app.apk"). */
    public StandInServer answerFile(String path, byte[] bytes) {
        overrides.put(path, new Answer(200, "application/octet-stream", bytes));
        return this;
    }

    public void clearAnswers() {
        overrides.clear();
    }

    public List<Request> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    public List<Request> requests(String path) {
        List<Request> list = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The newest request for path, or null. */
    public Request lastRequest(String path) {
        List<Request> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public void clearRequests() {
        requests.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String rawPath = exchange.getRequestURI().getPath();
            String path = rawPath.startsWith(API_PREFIX) ? rawPath.substring(API_PREFIX.length())
                    : rawPath.startsWith("/") ? rawPath.substring(1) : rawPath;
            Request request = new Request(exchange.getRequestMethod(), path);
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                request.headers.put(h.getKey().toLowerCase(Locale.ROOT), String.join(",", h.getValue()));
            }
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                parseForm(query, request.fields);
            }
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = request.header("content-type");
            if (contentType != null && contentType.startsWith("multipart/")) {
                parseMultipart(body, contentType, request);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), request.fields);
            }
            requests.add(request);

            Answer answer = findAnswer(rawPath, path);
            if (answer == null && path.equals("qiniu")) {
                // Qiniu's form upload (HttpConfig.QINIU_URL_CONVERTER): answers as Qiniu does, with
                // the key it stored
                answer = new Answer(200, "application/json; charset=UTF-8", ("{\"key\":\"" + request.fields.get("key")
                        + "\",\"hash\":\"FmStandIn\"}").getBytes(StandardCharsets.UTF_8));
            }
            System.out.println("stand-in: " + request + (answer == null ? "  -> 404 (no data file)"
                    : answer.status != 200 ? "  -> " + answer.status : ""));
            if (answer == null) {
                answer = new Answer(404, "text/plain; charset=UTF-8",
                        ("no data file for " + path).getBytes(StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().set("Content-Type", answer.contentType);
            exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private Answer findAnswer(String rawPath, String path) throws IOException {
        Answer override = overrides.get(path);
        if (override != null) {
            return override;
        }
        if (rawPath.startsWith(FILES_PREFIX)) {
            File file = new File(filesDir, rawPath.substring(FILES_PREFIX.length()));
            if (file.isFile() && file.getCanonicalPath().startsWith(filesDir.getCanonicalPath())) {
                return new Answer(200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            }
            return null;
        }
        File file = new File(dataDir, path + ".json");
        if (!file.isFile()) {
            return null;
        }
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                .replace("${server}", serverUrl());
        return new Answer(200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> fields) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                fields.put(key, value);
            }
        }
    }

    /** multipart/form-data: text parts become fields, parts with a filename become files. */
    private static void parseMultipart(byte[] body, String contentType, Request request) {
        String boundary = null;
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.startsWith("boundary=")) {
                boundary = param.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = next - 2; // CRLF before the next delimiter
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (fileName != null) {
                request.files.add(new UploadedFile(name, fileName, content));
            } else if (name != null) {
                request.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String param) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                continue;
            }
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(param + "=")) {
                    return part.substring(param.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server at " + server.baseUrl() + " (data: " + server.dataDir.getAbsolutePath() + ")");
        Thread.currentThread().join();
    }
}
