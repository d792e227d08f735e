// Part of the stand-in for the company server the app talks to (see CompanyServer), for local runs and tests.
package com.evlatro.stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;

/**
 * In-memory data of the stand-in company server, seeded from the data folder: one TSV per table
 * (header row = column names = XML tags = SQLite columns of the app). Columns starting with "_"
 * are server-side only and never sent: _azi company, _ute user, _agg last change (dd/MM/yyyy).
 * Files in subfolders (data/dms/..., data/res/...) are loaded as "dms/...", "res/..." entries of
 * {@link #files}.
 * Synchronize on the store when changing it while the server runs.
 */
public final class Store {

    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /** One table: its column order and its rows (column -> value, never null). */
    public static final class Table {
        public final String name;
        public final List<String> columns = new ArrayList<>();
        public final List<Map<String, String>> rows = new ArrayList<>();

        Table(String name) {
            this.name = name;
        }

        /** Adds a row; unknown columns are appended to the column list. */
        public Map<String, String> add(Map<String, String> row) {
            for (String c : row.keySet()) if (!columns.contains(c)) columns.add(c);
            rows.add(row);
            return row;
        }

        /** First row whose columns equal the given column/value pairs, or null. */
        public Map<String, String> find(String... colValue) {
            for (Map<String, String> r : rows) if (matches(r, colValue)) return r;
            return null;
        }

        static boolean matches(Map<String, String> r, String... colValue) {
            for (int i = 0; i < colValue.length; i += 2)
                if (!r.getOrDefault(colValue[i], "").equalsIgnoreCase(colValue[i + 1] == null ? "" : colValue[i + 1])) return false;
            return true;
        }

        /** Next free number of a numeric column (max + 1). */
        public long next(String column) {
            long max = 0;
            for (Map<String, String> r : rows) {
                try { max = Math.max(max, Long.parseLong(r.getOrDefault(column, "").trim())); } catch (NumberFormatException ignored) { }
            }
            return max + 1;
        }
    }

    private final Map<String, Table> tables = new TreeMap<>();
    /** Raw files: "img/<ahimgart>", "pdf/<ahpdfart>", "res/<zip entry>", "dms/<path>". */
    public final Map<String, byte[]> files = new TreeMap<>();
    /** Registered device ids per "user|company" (user lower-case). */
    public final Map<String, Set<String>> devices = new TreeMap<>();
    /** Every handled request as "page" (in arrival order). */
    public final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());

    /** The table of that name (created empty when missing). */
    public synchronized Table table(String name) {
        return tables.computeIfAbsent(name, Table::new);
    }

    /** The users row (columns utente, password, azienda, esercizi, bloccato, descri) or null. */
    public synchronized Map<String, String> user(String ute, String azi) {
        return table("users").find("utente", ute, "azienda", azi);
    }

    public synchronized void setBlocked(String ute, String azi, boolean blocked) {
        Map<String, String> u = user(ute, azi);
        if (u == null) throw new IllegalArgumentException("unknown user " + ute + "/" + azi);
        u.put("bloccato", blocked ? "S" : "N");
    }

    public synchronized boolean isBlocked(String ute, String azi) {
        Map<String, String> u = user(ute, azi);
        return u != null && u.getOrDefault("bloccato", "N").equalsIgnoreCase("S");
    }

    static String today() {
        return LocalDate.now().format(DMY);
    }

    /** Reads dd/MM/yyyy or dd-MM-yyyy from the first 10 characters; null when not a date. */
    static LocalDate date(String s) {
        if (s == null || s.length() < 10) return null;
        try {
            return LocalDate.parse(s.substring(0, 10).replace('-', '/'), DMY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Loads every *.tsv of dir as a table, the dms/ tree as files, and builds the item files. */
    public static Store load(Path dir) {
        Store s = new Store();
        try (Stream<Path> list = Files.list(dir)) {
            for (Path p : (Iterable<Path>) list.sorted()::iterator) {
                String fn = p.getFileName().toString();
                if (fn.endsWith(".tsv")) s.readTsv(s.table(fn.substring(0, fn.length() - 4)), p);
            }
            try (Stream<Path> walk = Files.walk(dir)) {
                for (Path p : (Iterable<Path>) walk.filter(f -> Files.isRegularFile(f) && f.getParent() != null && !f.getParent().equals(dir))::iterator)
                    s.files.put(dir.relativize(p).toString().replace('\\', '/'), Files.readAllBytes(p));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Map<String, String> a : s.table("art_icol").rows) {
            String title = a.get("cacodice") + " - " + a.getOrDefault("ardesart", "");
            if (!a.getOrDefault("ahimgart", "").isEmpty()) s.files.put("img/" + a.get("ahimgart"), Blobs.png(64, 64, title.hashCode()));
            if (!a.getOrDefault("ahpdfart", "").isEmpty()) s.files.put("pdf/" + a.get("ahpdfart"), Blobs.pdf("Scheda articolo " + title));
        }
        s.files.putIfAbsent("res/sfondo.png", Blobs.png(320, 200, 0x2E7D32));
        s.files.putIfAbsent("res/logoBT.png", Blobs.png(96, 48, 0x1565C0));
        return s;
    }

    private void readTsv(Table t, Path p) throws IOException {
        List<String> lines = Files.readAllLines(p, StandardCharsets.UTF_8);
        String[] head = null;
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] cells = line.split("\t", -1);
            if (head == null) {
                head = cells;
                for (String h : head) t.columns.add(h.trim());
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < head.length; i++) row.put(head[i].trim(), i < cells.length ? unescape(cells[i]) : "");
            t.rows.add(row);
        }
    }

    private static String unescape(String v) {
        if (v.indexOf('\\') < 0) return v;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (c == '\\' && i + 1 < v.length()) {
                char n = v.charAt(++i);
                b.append(n == 'n' ? '\n' : n == 't' ? '\t' : n);
            } else b.append(c);
        }
        return b.toString();
    }

    /** Device ids registered for a user of a company. */
    public synchronized Set<String> devicesOf(String ute, String azi) {
        return devices.computeIfAbsent(ute.toLowerCase() + "|" + azi, k -> new HashSet<>());
    }
}
