// Part of the stand-in for the company server the app talks to (see CompanyServer), for local runs and tests.
package com.evlatro.stubserver;

import com.evlatro.stubserver.CompanyServer.Req;
import com.evlatro.stubserver.CompanyServer.Resp;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/** Download pages, back-office document queries, files, device sign-in, modules and settings. */
final class Pages {

    /**
     * Table downloads: page, table, then "Param=column" filters applied when the parameter is not
     * empty. Every table is also filtered by company (_azi), by user (_ute, where present) and by
     * DatAgg / DatAggMaster (rows with _agg on or after it, first 10 characters read).
     */
    private static final String[][] LISTS = {
        {"getarticoli", "art_icol", "CodArt=cacodice"},
        {"getlotti", "lottiart", "CodArt=locodart"},
        {"getcatcat", "categorie_catalogo"},
        {"getasscat", "associazioni_catalogo"},
        {"getaccounts", "clifor", "TipCon=antipcon", "CodCon=ancodice"},
        {"getaccdest", "des_dive", "TipCon=ddtipcon", "CodCon=ddcodice"},
        {"getacccontacts", "contatti", "TipCon=cotipcon", "CodCon=cocodcon"},
        {"api_getcommesse", "commesse_attivita", "TipCon=cntipcon", "CodCon=cncodcon"},
        {"getlistini", "listini", "Ciclo=dlflciclo"},
        {"getultimiprezzi", "ultcost", "TipCon=mvtipcon", "CodCon=mvcodcon", "CodArt=mvcodart"},
        {"getaccscaddett", "partite", "TipCon=pttipcon", "CodCon=ptcodcon"},
        {"getnazioni", "nazioni"},
        {"getpagamenti", "pagamenti"},
        {"getmodinc", "mod_incasso"},
        {"getvalute", "valute"},
        {"getbanche", "banche"},
        {"get_porti", "porti"},
        {"getspedizioni", "spedizioni"},
        {"getvatoperations", "tipi_operazioni_iva"},
        {"getdocsign", "doc_sign", "CodCau=adcodcau"},
        {"getdocdev", "doc_local", "CodEse=adcodese"},
        {"getincassi", "ahc_incassi"},
        {"getnomdev", "nominativi"},
        {"getcloudcau", "cloudcau"},
        {"getcloudcaudett", "cloudcau_dett"},
        {"getstodoc", "ahc_stodoc"},
    };

    private final Store s;

    Pages(Store s) {
        this.s = s;
    }

    Resp handle(Req q) {
        String page = q.page.toLowerCase();
        switch (page) {
            case "regiddevice": {
                String id = q.get("IdDevice");
                if (id.isEmpty()) return Resp.ok("IdDevice mancante");
                s.devicesOf(q.ute, q.azi).add(id);
                return Resp.ok(s.isBlocked(q.ute, q.azi) ? "BLOCKED" : "OK");
            }
            case "checkdevice":
                if (s.isBlocked(q.ute, q.azi)) return Resp.ok("BLOCKED");
                return Resp.ok(s.devicesOf(q.ute, q.azi).contains(q.get("IdDevice")) ? "OK" : "NOTREG");
            case "getmodules":
                return Resp.xml(perUser(q, "modules"));
            case "getsettings":
                return Resp.xml(perUser(q, "settings"));
            case "getdocstor":
                return Resp.xml(statistics(q));
            case "getdocclass":
                return Resp.xml(distinct(documents(q), "tdcatdoc", "tddescri"));
            case "getdoctype":
                return Resp.xml(distinct(documents(q), "tdtipdoc", "tddesdoc"));
            case "getdocfortype": {
                List<Map<String, String>> docs = documents(q);
                docs.sort(Comparator.comparing((Map<String, String> h) -> dateOr(h.get("mvdatdoc"))).reversed());
                int top = (int) num(q.get("Top"));
                return Resp.xml(top > 0 && docs.size() > top ? docs.subList(0, top) : docs);
            }
            case "getdochead":
            case "getdocfoot": {
                Map<String, String> h = s.table("docgest_head").find("_azi", q.azi, "mvserial", q.get("SerDoc"));
                if (h == null) return Resp.xml(List.of());
                Map<String, String> full = full(h);
                if (page.equals("getdochead")) return Resp.xml(List.of(full));
                Map<String, String> foot = new LinkedHashMap<>();
                for (String c : new String[]{"mvserial", "mvscocl1", "mvscocl2", "totmerce", "mvsconti", "mvspeinc", "mvspeimb", "mvspetra",
                        "mvspebol", "mvimparr", "mvimpfin", "mvaccont", "mvaccpre", "totimpon", "totimpos", "totfattu"})
                    foot.put(c, full.getOrDefault(c, ""));
                return Resp.xml(List.of(foot));
            }
            case "getdocrows":
                return Resp.xml(s.table("docgest_head").find("_azi", q.azi, "mvserial", q.get("SerDoc")) == null ? List.of() : rows(q.get("SerDoc")));
            case "getimageart":
            case "getpdfart": {
                boolean img = page.equals("getimageart");
                Map<String, String> a = s.table("art_icol").find("_azi", q.azi, "cacodice", q.get("CodArt"));
                String name = a == null ? "" : a.getOrDefault(img ? "ahimgart" : "ahpdfart", "");
                byte[] b = name.isEmpty() ? null : s.files.get((img ? "img/" : "pdf/") + name);
                return Resp.bytes(b == null ? new byte[0] : b, mime(name));
            }
            case "download_resources": {
                Map<String, byte[]> zip = new TreeMap<>();
                s.files.forEach((k, v) -> { if (k.startsWith("res/")) zip.put(k.substring(4), v); });
                return Resp.bytes(Blobs.zip(zip), "application/zip");
            }
            case "getdmsfiles":
                return dms(q);
            default:
                for (String[] l : LISTS) {
                    if (!l[0].equals(page)) continue;
                    String[] filters = java.util.Arrays.copyOfRange(l, 2, l.length);
                    // DatAggMaster (dealer master view) returns the device documents of every user.
                    return Resp.xml(select(q, l[1], page.equals("getdocdev") && q.has("DatAggMaster"), filters));
                }
                return null;
        }
    }

    /** Rows of a table for the caller's company (and user), changed since DatAgg, matching filters. */
    List<Map<String, String>> select(Req q, String table, boolean allUsers, String... filters) {
        LocalDate since = Store.date(q.has("DatAggMaster") ? q.get("DatAggMaster") : q.get("DatAgg"));
        List<Map<String, String>> out = new ArrayList<>();
        rows:
        for (Map<String, String> r : s.table(table).rows) {
            if (r.containsKey("_azi") && !r.get("_azi").equalsIgnoreCase(q.azi)) continue;
            if (!allUsers && r.containsKey("_ute") && !r.get("_ute").equalsIgnoreCase(q.ute)) continue;
            if (since != null && r.containsKey("_agg")) {
                LocalDate d = Store.date(r.get("_agg"));
                if (d == null || d.isBefore(since)) continue;
            }
            for (String f : filters) {
                String[] kv = f.split("=");
                String v = q.get(kv[0]);
                if (!v.isEmpty() && !r.getOrDefault(kv[1], "").equalsIgnoreCase(v)) continue rows;
            }
            out.add(r);
        }
        return out;
    }

    /** The caller's own row of a per-user table, else the company default row (_ute "*"). */
    private List<Map<String, String>> perUser(Req q, String table) {
        Map<String, String> r = s.table(table).find("_azi", q.azi, "_ute", q.ute);
        if (r == null) r = s.table(table).find("_azi", q.azi, "_ute", "*");
        return r == null ? List.of() : List.of(r);
    }

    /** Statistics rows of CodSta; generic ones (sd__tipo G*) whole, the others by account / item. */
    private List<Map<String, String>> statistics(Req q) {
        Map<String, String> head = s.table("ahc_stodoc").find("_azi", q.azi, "sdcodice", q.get("CodSta"));
        if (head == null || q.get("CodSta").isEmpty()) return List.of();
        if (head.getOrDefault("sd__tipo", "").toUpperCase().startsWith("G")) return select(q, "statistiche", false, "CodSta=sdcodice");
        return select(q, "statistiche", false, "CodSta=sdcodice", "TipCon=mvtipcon", "CodCon=mvcodcon", "CodRic=mvcodice");
    }

    // ---- back-office documents (docgest_head / docgest_rows, types in tip_documenti) ----

    /** Documents of the company matching CodEse, Flveac, Cladoc, Tipdoc, TipCon, CodCon, CodArt, Stato, Ricerca, FTracking. */
    private List<Map<String, String>> documents(Req q) {
        List<Map<String, String>> out = new ArrayList<>();
        String[][] eq = {{"FTracking", "mvserial"}, {"CodEse", "mvcodese"}, {"Flveac", "tdflveac"}, {"Cladoc", "tdcatdoc"},
                {"Tipdoc", "mvtipdoc"}, {"TipCon", "mvtipcon"}, {"CodCon", "mvcodcon"}};
        heads:
        for (Map<String, String> h : select(q, "docgest_head", true)) {
            Map<String, String> f = full(h);
            for (String[] e : eq)
                if (!q.get(e[0]).isEmpty() && !f.getOrDefault(e[1], "").equalsIgnoreCase(q.get(e[0]))) continue heads;
            List<Map<String, String>> rows = rows(h.get("mvserial"));
            String art = q.get("CodArt");
            if (!art.isEmpty() && rows.stream().noneMatch(r -> r.getOrDefault("mvcodice", "").equalsIgnoreCase(art))) continue;
            boolean ok = q.get("Stato").isEmpty() || q.get("Stato").equalsIgnoreCase(f.get("mvflprov"));
            String find = q.get("Ricerca").toLowerCase();
            if (ok && !find.isEmpty())
                ok = (f.get("andescri") + " " + f.get("mvnumdoc") + " " + f.get("mvalfdoc") + " " + f.get("ddnomdes") + " " + f.get("tddesdoc"))
                        .toLowerCase().contains(find);
            if (ok) out.add(f);
        }
        return out;
    }

    /** A document head joined with its type, account, office, payment, currency, and its totals. */
    private Map<String, String> full(Map<String, String> h) {
        Map<String, String> f = new LinkedHashMap<>(h);
        String azi = h.getOrDefault("_azi", "");
        copy(f, s.table("tip_documenti").find("_azi", azi, "tdtipdoc", h.get("mvtipdoc")), "tdtipdoc", "tddesdoc", "tdcatdoc", "tddescri", "tdflveac");
        copy(f, s.table("clifor").find("_azi", azi, "antipcon", h.get("mvtipcon"), "ancodice", h.get("mvcodcon")),
                "andescri", "anindiri", "anindir2", "an___cap", "anlocali", "anprovin", "annazion");
        copy(f, s.table("des_dive").find("_azi", azi, "ddtipcon", h.get("mvtipcon"), "ddcodice", h.get("mvcodcon"), "ddcoddes", h.get("mvcoddes")),
                "ddnomdes", "ddindiri", "dd___cap", "ddlocali", "ddprovin", "ddcodnaz");
        copy(f, s.table("pagamenti").find("_azi", azi, "pacodice", h.get("mvcodpag")), "padescri");
        copy(f, s.table("valute").find("_azi", azi, "vacodval", h.get("mvcodval")), "vadesval");
        double merce = 0, iva = 0;
        List<Map<String, String>> rows = rows(h.get("mvserial"));
        for (Map<String, String> r : rows) {
            merce += num(r.get("mvtotrig"));
            iva += num(r.get("mvtotrig")) * num(r.get("_periva")) / 100;
        }
        // The state as the app reads it (mvflprov): P provisional (flag S), else E fully evaded, Z partly evaded,
        // C confirmed.
        long evaded = rows.stream().filter(r -> r.getOrDefault("mvflevas", "").equalsIgnoreCase("S")).count();
        boolean touched = rows.stream().anyMatch(r -> r.getOrDefault("mvflevas", "").equalsIgnoreCase("S") || num(r.get("mvqtaeva")) > 0);
        f.put("mvflprov", h.getOrDefault("mvflprov", "").equalsIgnoreCase("S") ? "P"
                : !rows.isEmpty() && evaded == rows.size() ? "E" : touched ? "Z" : "C");
        // Foot discount and charges are taxed at the ordinary 22% rate.
        double extra = num(h.get("mvspeinc")) + num(h.get("mvspeimb")) + num(h.get("mvspetra")) - num(h.get("mvsconti"));
        double impon = merce + extra, imposta = iva + extra * 0.22;
        f.put("totmerce", fmt(merce));
        f.put("totimpon", fmt(impon));
        f.put("totimpos", fmt(imposta));
        f.put("totfattu", fmt(impon + imposta + num(h.get("mvspebol")) + num(h.get("mvimparr"))));
        return f;
    }

    /** Rows of a back-office document with their line total (mvtotrig) and discount chain (mvsconti). */
    private List<Map<String, String>> rows(String serial) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : s.table("docgest_rows").rows) {
            if (!r.getOrDefault("mvserial", "").equals(serial)) continue;
            Map<String, String> c = new LinkedHashMap<>(r);
            double tot = num(r.get("mvqtamov")) * num(r.get("mvprezzo"));
            StringBuilder chain = new StringBuilder();
            for (int i = 1; i <= 4; i++) {
                double sc = num(r.get("mvscont" + i));
                if (sc == 0) continue;
                tot *= 1 + sc / 100;
                chain.append(chain.length() > 0 && sc > 0 ? "+" : "").append(BigDecimal.valueOf(sc).stripTrailingZeros().toPlainString());
            }
            c.put("mvsconti", chain.toString());
            c.put("mvtotrig", fmt(tot));
            out.add(c);
        }
        out.sort(Comparator.comparingDouble(r -> num(r.get("cproword"))));
        return out;
    }

    private static List<Map<String, String>> distinct(List<Map<String, String>> docs, String key, String desc) {
        Map<String, Map<String, String>> out = new TreeMap<>();
        for (Map<String, String> d : docs)
            out.computeIfAbsent(d.getOrDefault(key, ""), k -> new LinkedHashMap<>(Map.of(key, k, desc, d.getOrDefault(desc, ""))));
        return new ArrayList<>(out.values());
    }

    // ---- DMS files ----

    /**
     * Files of the DMS: item files when CodArt is given, account files when CodCon is given,
     * personal files for Tipo "P", company files otherwise. TipRig "F" returns the bytes of
     * RelPath/Nome; any other TipRig lists the folder RelPath/Nome (the root when both are empty)
     * as ITEMs fi__nome, fi__path (the listed folder), fitiprig ("F" file, "D" folder).
     */
    private Resp dms(Req q) {
        String root;
        if (!q.get("CodArt").isEmpty()) root = "dms/articoli/" + q.azi + "/" + q.get("CodArt");
        else if (!q.get("CodCon").isEmpty()) root = "dms/clifor/" + q.azi + "/" + q.get("TipCon").toUpperCase() + q.get("CodCon");
        else if (q.get("Tipo").equalsIgnoreCase("P")) root = "dms/personali/" + q.azi + "/" + q.ute;
        else root = "dms/aziendali/" + q.azi;
        String rel = q.get("RelPath").replace('\\', '/').replaceAll("^/+|/+$", ""), name = q.get("Nome");
        if (("/" + rel + "/").contains("/../") || name.contains("/") || name.equals(".."))
            return Resp.text(400, "Percorso non valido");
        if (q.get("TipRig").equalsIgnoreCase("F")) {
            byte[] b = s.files.get(root + "/" + join(rel, name));
            return b == null ? Resp.text(404, "File non trovato: " + join(rel, name)) : Resp.bytes(b, mime(name));
        }
        String folder = join(rel, name), prefix = root + "/" + (folder.isEmpty() ? "" : folder + "/");
        TreeSet<String> dirs = new TreeSet<>(), files = new TreeSet<>();
        for (String k : s.files.keySet()) {
            if (!k.startsWith(prefix)) continue;
            String rest = k.substring(prefix.length());
            if (rest.contains("/")) dirs.add(rest.substring(0, rest.indexOf('/')));
            else files.add(rest);
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (String d : dirs) out.add(new LinkedHashMap<>(Map.of("fi__nome", d, "fi__path", folder, "fitiprig", "D")));
        for (String f : files) out.add(new LinkedHashMap<>(Map.of("fi__nome", f, "fi__path", folder, "fitiprig", "F")));
        return Resp.xml(out);
    }

    private static String join(String a, String b) {
        return a.isEmpty() ? b : b.isEmpty() ? a : a + "/" + b;
    }

    // ---- helpers ----

    static String mime(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".pdf") ? "application/pdf" : n.endsWith(".txt") ? "text/plain; charset=UTF-8"
                : n.endsWith(".zip") ? "application/zip" : "application/octet-stream";
    }

    private static void copy(Map<String, String> to, Map<String, String> from, String... cols) {
        for (String c : cols) to.put(c, from == null ? to.getOrDefault(c, "") : from.getOrDefault(c, ""));
    }

    private static LocalDate dateOr(String s) {
        LocalDate d = Store.date(s);
        return d == null ? LocalDate.MIN : d;
    }

    static double num(String v) {
        try {
            return v == null || v.isBlank() ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String fmt(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
