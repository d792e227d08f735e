/*
 * Stand-in for the company server the app talks to ({serverurl}/servlet/{page}), for local runs and
 * tests. It serves the download pages (compact <ROOT><ITEM>..</ITEM></ROOT> XML with URL-encoded
 * values), the upload steps (plain text "OK..." or an error text), device sign-in, modules,
 * settings and files, from an in-memory store seeded from stubs/server/data. Bound to 127.0.0.1.
 * Plain JDK (com.sun.net.httpserver), no dependencies. See stubs/server/README.md.
 */
package com.evlatro.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CompanyServer {

    /** One request: page name, parameters (query and form body, names case-insensitive), caller. */
    static final class Req {
        final String page;
        final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        String ute, azi;
        Map<String, String> user;

        Req(String page) {
            this.page = page;
        }

        /** Parameter value, "" when absent. */
        String get(String name) {
            return p.getOrDefault(name, "").trim();
        }

        boolean has(String name) {
            return p.containsKey(name);
        }
    }

    /** A response: status, content type, body. */
    record Resp(int status, String type, byte[] body) {
        static Resp text(int status, String s) {
            return new Resp(status, "text/plain; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Resp ok(String s) {
            return text(200, s);
        }

        static Resp bytes(byte[] b, String type) {
            return new Resp(200, type, b);
        }

        /** Rows as <ROOT><ITEM><col>value</col>...</ITEM></ROOT>; "_" columns are left out. */
        static Resp xml(List<Map<String, String>> rows) {
            StringBuilder b = new StringBuilder("<ROOT>");
            for (Map<String, String> r : rows) {
                b.append("<ITEM>");
                for (Map.Entry<String, String> e : r.entrySet()) {
                    if (e.getKey().startsWith("_")) continue;
                    String v = e.getValue() == null ? "" : e.getValue();
                    b.append('<').append(e.getKey()).append('>').append(URLEncoder.encode(v, StandardCharsets.UTF_8))
                     .append("</").append(e.getKey()).append('>');
                }
                b.append("</ITEM>");
            }
            return new Resp(200, "text/xml; charset=UTF-8", b.append("</ROOT>").toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Pages pages;
    private final Uploads uploads;

    private CompanyServer(int port, Store store) throws IOException {
        this.store = store;
        this.pages = new Pages(store);
        this.uploads = new Uploads(store);
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/servlet/", this::exchange);
        // the path the first-run demo profile's server (BuildConfig.url_demo, build setting -Durl_demo) ends in
        http.createContext("/AdHocInCloud_demo/servlet/", this::exchange);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with data seeded from dataDir. */
    public static CompanyServer start(int port, Path dataDir) throws IOException {
        return new CompanyServer(port, Store.load(dataDir));
    }

    /** As {@link #start(int, Path)} with stubs/server/data found from the working directory upwards. */
    public static CompanyServer start(int port) throws IOException {
        return start(port, defaultDataDir());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The in-memory data; synchronize on it while changing it with the server running. */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    static Path defaultDataDir() {
        for (Path d = Path.of("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path p = d.resolve("stubs/server/data");
            if (Files.isDirectory(p)) return p;
        }
        throw new IllegalStateException("stubs/server/data not found from " + Path.of("").toAbsolutePath());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path data = args.length > 1 ? Path.of(args[1]) : defaultDataDir();
        CompanyServer s = start(port, data);
        System.out.println("Company server stand-in on http://127.0.0.1:" + s.port() + " (data " + data.toAbsolutePath() + ")");
    }

    private void exchange(HttpExchange ex) throws IOException {
        Resp r;
        try {
            String path = ex.getRequestURI().getPath();
            Req q = new Req(path.substring(path.indexOf("/servlet/") + "/servlet/".length()));
            parse(q, ex.getRequestURI().getRawQuery());
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                try (InputStream in = ex.getRequestBody()) {
                    parse(q, new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
            synchronized (store) {
                store.requestLog.add(q.page);
                r = handle(q);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = Resp.text(500, "Errore interno: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.sendResponseHeaders(r.status(), r.body().length == 0 ? -1 : r.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body());
        }
    }

    private static void parse(Req q, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            q.p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Sign-in check on every page, then blocked user / fiscal year checks, then the page. */
    private Resp handle(Req q) {
        q.ute = q.get("Ute");
        q.azi = q.get("CodAzi");
        Map<String, String> u = store.user(q.ute, q.azi);
        if (u == null || !u.getOrDefault("password", "").equals(q.p.getOrDefault("Pwd", "")))
            return Resp.text(401, "Utente, password o azienda non validi");
        q.user = u;
        q.ute = u.get("utente");
        boolean upload = Uploads.PAGES.contains(q.page.toLowerCase());
        if (!q.page.equalsIgnoreCase("regiddevice") && !q.page.equalsIgnoreCase("checkdevice") && store.isBlocked(q.ute, q.azi))
            return upload ? Resp.ok("Utente bloccato") : Resp.text(403, "Utente bloccato");
        String ese = q.get("CodEse");
        if (!ese.isEmpty() && !Arrays.asList(u.getOrDefault("esercizi", "").split("\\s*,\\s*")).contains(ese)) {
            String msg = "Esercizio " + ese + " non abilitato per l'utente " + q.ute;
            return upload ? Resp.ok(msg) : Resp.text(403, msg);
        }
        Resp r = upload ? uploads.handle(q) : pages.handle(q);
        return r != null ? r : Resp.text(404, "Pagina sconosciuta: " + q.page);
    }
}
