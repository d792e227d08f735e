// Part of the stand-in for the company server the app talks to (see CompanyServer), for local runs and tests.
package com.evlatro.stubserver;

import com.evlatro.stubserver.CompanyServer.Req;
import com.evlatro.stubserver.CompanyServer.Resp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Upload steps: begin opens a document, each row adds one line, end stores the document with a
 * server number and status 'P' (sent), after which it comes back from getdocdev / getincassi /
 * getnomdev with the same keys. Answers are plain text: "OK..." or an error text.
 */
final class Uploads {

    static final Set<String> PAGES = Set.of("begin_sendoc", "row_sendoc", "end_sendoc", "begin_sendinc", "row_sendinc", "end_sendinc",
            "begin_sendnom", "row_sendnom", "end_sendnom", "updatestatus_doc_dev");

    /** row_sendoc parameter -> doc_local column. */
    private static final String[] DOC_ROW = {
        "TipCon", "adtipcon", "CodCon", "adcodcon", "CodDes", "adcoddes", "DatIns", "addatins", "DatEva", "addateva",
        "CodArt", "adcodice", "DesArt", "addesart", "Unmis1", "adunmis1", "Qtamov", "adqtamov", "Prezzo", "adprezzo",
        "Scont1", "adscont1", "Scont2", "adscont2", "Scont3", "adscont3", "Scont4", "adscont4", "Scont5", "adscont5",
        "ScoCl1", "adscocl1", "ScoCl2", "adscocl2", "ScoPag", "adscopag", "CodPag", "adcodpag", "Note1", "adnote_1",
        "Note2", "adnote_2", "Flomag", "adflomag", "CodLis", "adcodlis", "LisSco", "adscolis", "TesLis", "adtcolis",
        "ConTra", "adcontra", "SpeTra", "adspetra", "AliTra", "adalitra", "Acconto", "adaccont", "CodLot", "adcodlot",
        "NumCol", "adnumcol", "TotCol", "adtnucol", "ModInc", "admodinc", "IvaInc", "adivainc", "AliInc", "adaliinc",
        "SpeInc", "adspeinc", "CodBan", "adcodban", "DesBan", "addesban", "FlgSed", "adflgsed", "IvaEse", "adivaese",
        "PerEse", "adperese", "PrgNom", "adnomdev", "SedNom", "adsednom", "SerNom", "adsernom", "SerRiD", "adserrid",
        "PecFat", "adpecfat", "CoDest", "adcodest", "TesCom", "adtcodco", "CodCom", "adcodcom", "TesAtt", "adtcodat",
        "CodAtt", "adcodatt", "TesTipAtt", "adttipat", "TipAtt", "adtipatt", "MotInt", "admotint", "RisMot", "adrismot",
        "LavEse", "adlavese", "IntRis", "adintris", "CodVal", "adcodval", "IntIni", "adintini", "IntFin", "adintfin",
        "PauIni", "adpauini", "PauFin", "adpaufin", "CodPor", "adcodpor", "NumEst", "adnumest", "AlfEst", "adalfest",
        "DatEst", "addatest"};

    /** row_sendinc parameter -> ahc_incassi column (dates come as dd-MM-yyyy and are stored dd/MM/yyyy). */
    private static final String[] INC_ROW = {
        "NumPar", "ptnumpar", "DatSca", "ptdatsca", "TipCon", "pttipcon", "CodCon", "ptcodcon", "ModPag", "ptmodpag",
        "Cprownum", "cprownum", "Segno", "pt_segno", "Totimp", "pttotimp", "DatInc", "ptdatinc", "Note", "pt__note",
        "CodVal", "ptcodval", "ModInc", "ptmodinc", "ImpDoc", "ptimpdoc", "AlfDoc", "ptalfdoc", "DesPag", "ptdespag",
        "Flinso", "ccflinso", "Descri", "ptdescri", "NumDoc", "ptnumdoc", "DatDoc", "ptdatdoc"};

    /** row_sendnom parameter -> getnomdev tag (table nominativi). */
    private static final String[] NOM_ROW = {
        "TipNom", "notipnom", "CodFis", "nocodfis", "ParIva", "nopariva", "Descri", "nodescri", "Descri2", "nodescr2",
        "Indiri", "noindiri", "Indiri2", "noindir2", "Cap", "no___cap", "Locali", "nolocali", "Provin", "noprovin",
        "Nazion", "nonazion", "Telefono", "notelefo", "Fax", "notelfax", "Cellulare", "nonumcel", "Email", "no_email",
        "Indweb", "noindweb", "Note", "no__note", "PEC", "no___pec", "CoDest", "nocodest", "Iban", "no__iban",
        "FlgSed", "noflgsed", "FlgDis", "noflgdis", "TipCon", "notipcon", "CodCon", "nocodcon", "CodPag", "nocodpag",
        "PrgSed", "dnprgsed", "TipSed", "dntiprif", "NomDes", "dnnomdes", "DesIndiri", "dnindiri", "DesCap", "dn___cap",
        "DesLocali", "dnlocali", "DesProvin", "dnprovin", "DesNazion", "dncodnaz", "DesTelefono", "dntelefo",
        "DesEmail", "dn_email", "DesTelefax", "dnnumfax", "DesPerson", "dnperson", "DesNote", "dn__note", "DesPEC", "dn___pec"};

    /** An open upload (between begin and end). */
    private static final class Session {
        final String ese;
        final List<Map<String, String>> rows = new ArrayList<>();

        Session(String ese) {
            this.ese = ese;
        }
    }

    private final Store s;
    private final Map<String, Session> open = new HashMap<>();

    Uploads(Store s) {
        this.s = s;
    }

    Resp handle(Req q) {
        String page = q.page.toLowerCase();
        String kind = page.substring(page.indexOf('_') + 1);
        String key = switch (kind) {
            case "sendoc" -> "doc|" + q.ute + "|" + q.azi + "|" + q.get("CodCau") + "|" + q.get("NumDoc");
            case "sendinc" -> "inc|" + q.ute + "|" + q.azi + "|" + q.get("NumInc");
            default -> "nom|" + q.ute + "|" + q.azi + "|" + q.get("NumNom");
        };
        if (page.equals("updatestatus_doc_dev")) return Resp.ok(updateStatus(q));
        if (page.startsWith("begin_")) return Resp.ok(begin(q, kind, key));
        Session open = this.open.get(key);
        if (open == null)
            return Resp.ok((page.startsWith("row_") ? "Riga" : "Chiusura") + " senza testata: manca begin_" + kind + " per " + key.substring(key.lastIndexOf('|') + 1));
        if (page.startsWith("row_")) {
            String err = switch (kind) {
                case "sendoc" -> row(q, open, DOC_ROW, "DatIns", "Qtamov", "Prezzo", "Scont1", "Scont2", "Scont3", "Scont4", "Scont5");
                case "sendinc" -> row(q, open, INC_ROW, "DatSca", "Totimp", "Cprownum", "ImpDoc");
                default -> row(q, open, NOM_ROW, null);
            };
            return Resp.ok(err != null ? err : "OK");
        }
        if (open.rows.isEmpty()) return Resp.ok("Nessuna riga ricevuta per " + key.substring(key.lastIndexOf('|') + 1));
        String answer = switch (kind) {
            case "sendoc" -> endDocument(q, open);
            case "sendinc" -> endCollection(q, open);
            default -> endNominative(q, open);
        };
        if (answer.startsWith("OK")) this.open.remove(key);
        return Resp.ok(answer);
    }

    private String begin(Req q, String kind, String key) {
        switch (kind) {
            case "sendoc":
                if (q.get("NumDoc").isEmpty() || q.get("CodCau").isEmpty()) return "Numero documento o causale mancante";
                if (s.table("cloudcau").find("_azi", q.azi, "idcodcau", q.get("CodCau")) == null) return "Causale " + q.get("CodCau") + " sconosciuta";
                Map<String, String> old = s.table("doc_local").find("_azi", q.azi, "_ute", q.ute, "adcodcau", q.get("CodCau"), "addocdev", q.get("NumDoc"), "adcodese", q.get("CodEse"));
                if (old != null && old.getOrDefault("ad_stato", "").equalsIgnoreCase("C"))
                    return "Documento " + q.get("NumDoc") + " già acquisito in sede (n. " + old.getOrDefault("mvnumdoc", "") + ")";
                break;
            case "sendinc":
                if (q.get("NumInc").isEmpty() || q.get("CodEse").isEmpty()) return "Numero incasso o esercizio mancante";
                break;
            default:
                if (q.get("NumNom").isEmpty()) return "Numero nominativo mancante";
        }
        open.put(key, new Session(q.get("CodEse")));
        return "OK";
    }

    /** Adds one row (parameters renamed to columns) after checking the required / numeric fields. */
    private String row(Req q, Session open, String[] map, String dateParam, String... numeric) {
        if (dateParam != null && Store.date(q.get(dateParam)) == null && !q.get(dateParam).matches("\\d{4}-\\d{2}-\\d{2}.*"))
            return "Data non valida in " + dateParam + ": '" + q.get(dateParam) + "'";
        for (String n : numeric)
            if (!q.get(n).isEmpty() && !q.get(n).matches("[-+]?\\d*\\.?\\d+([eE][-+]?\\d+)?")) return "Valore non numerico in " + n + ": '" + q.get(n) + "'";
        String[] required = map == DOC_ROW ? new String[]{"Qtamov"} : map == INC_ROW ? new String[]{"NumPar", "TipCon", "CodCon", "Totimp"} : new String[]{"Descri"};
        for (String r : required) if (q.get(r).isEmpty()) return "Campo obbligatorio mancante: " + r;
        if (map == DOC_ROW && q.get("CodArt").isEmpty() && q.get("DesArt").isEmpty()) return "Campo obbligatorio mancante: CodArt o DesArt";
        if (map == DOC_ROW && q.get("CodCon").isEmpty() && q.get("PrgNom").isEmpty()) return "Campo obbligatorio mancante: CodCon o PrgNom";
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < map.length; i += 2) {
            String v = q.get(map[i]);
            if (map == INC_ROW && map[i + 1].startsWith("ptdat") && v.matches("\\d{2}-\\d{2}-\\d{4}")) v = v.replace('-', '/');
            row.put(map[i + 1], v);
        }
        open.rows.add(row);
        return null;
    }

    private String endDocument(Req q, Session open) {
        String cau = q.get("CodCau"), num = q.get("NumDoc"), firma = q.get("Firma");
        if (q.has("Firma") && !firma.matches("(?i)89504e470d0a1a0a([0-9a-f]{2})*")) return "Firma non valida: attesa un'immagine PNG in esadecimale";
        Store.Table docs = s.table("doc_local");
        Map<String, String> old = docs.find("_azi", q.azi, "_ute", q.ute, "adcodcau", cau, "addocdev", num, "adcodese", open.ese);
        String serial = old != null ? old.get("adserial") : String.format("%010d", docs.next("adserial"));
        docs.rows.removeIf(r -> Store.Table.matches(r, "_azi", q.azi, "_ute", q.ute, "adcodcau", cau, "addocdev", num, "adcodese", open.ese));
        Map<String, String> causal = s.table("cloudcau").find("_azi", q.azi, "idcodcau", cau);
        int n = 0;
        for (Map<String, String> in : open.rows) {
            Map<String, String> r = new LinkedHashMap<>();
            r.put("_azi", q.azi);
            r.put("_ute", q.ute);
            r.put("_agg", Store.today());
            r.put("cprownum", String.valueOf(++n));
            r.put("addocdev", num);
            r.put("adcodcau", cau);
            r.put("adcodese", open.ese);
            r.putAll(in);
            r.put("adcodute", q.ute);
            r.put("ad_stato", "P");
            r.put("adserial", serial);
            r.put("adflveac", causal.getOrDefault("idflveac", ""));
            r.put("adcatdoc", causal.getOrDefault("idcladoc", ""));
            boolean prospect = in.get("adcodcon").isEmpty() && !in.get("adnomdev").isEmpty();
            r.put("adtipint", prospect ? "N" : "C");
            Map<String, String> who = prospect ? s.table("nominativi").find("_azi", q.azi, "_ute", q.ute, "noprgdev", in.get("adnomdev"))
                    : s.table("clifor").find("_azi", q.azi, "antipcon", in.get("adtipcon"), "ancodice", in.get("adcodcon"));
            r.put("andescri", who == null ? "" : who.getOrDefault(prospect ? "nodescri" : "andescri", ""));
            if (prospect && r.get("adtipcon").isEmpty() && who != null) r.put("adtipcon", who.getOrDefault("notipnom", ""));
            if (prospect && r.get("adcoddes").isEmpty()) r.put("adcoddes", in.get("adsednom"));
            Map<String, String> office = s.table("des_dive").find("_azi", q.azi, "ddtipcon", in.get("adtipcon"), "ddcodice", in.get("adcodcon"), "ddcoddes", in.get("adcoddes"));
            r.put("ddnomdes", office == null ? "" : office.getOrDefault("ddnomdes", ""));
            Map<String, String> pay = s.table("pagamenti").find("_azi", q.azi, "pacodice", in.get("adcodpag"));
            r.put("padescri", pay == null ? "" : pay.getOrDefault("padescri", ""));
            Map<String, String> art = s.table("art_icol").find("_azi", q.azi, "cacodice", in.get("adcodice"));
            r.put("adcodart", art == null ? "" : art.getOrDefault("arcodart", ""));
            r.put("adcodvar", art == null ? "" : art.getOrDefault("cacodvar", ""));
            r.put("adcodiva", art == null ? "" : art.getOrDefault("arcodiva", ""));
            r.put("adperiva", art == null ? "" : art.getOrDefault("arperiva", ""));
            double net = Pages.num(in.get("adqtamov")) * Pages.num(in.get("adprezzo"));
            for (int i = 1; i <= 5; i++) net *= 1 + Pages.num(in.get("adscont" + i)) / 100;
            r.put("netriga", Pages.fmt(net));
            r.put("adimpiva", Pages.fmt(net * Pages.num(r.get("adperiva")) / 100));
            docs.add(r);
        }
        if (q.has("Firma")) {
            Store.Table signs = s.table("doc_sign");
            signs.rows.removeIf(r -> Store.Table.matches(r, "_azi", q.azi, "_ute", q.ute, "adcodcau", cau, "addocdev", num, "adcodese", open.ese));
            Map<String, String> sg = new LinkedHashMap<>();
            sg.put("_azi", q.azi);
            sg.put("_ute", q.ute);
            sg.put("_agg", Store.today());
            sg.put("adserial", String.valueOf(signs.next("adserial")));
            sg.put("addocdev", num);
            sg.put("adcodcau", cau);
            sg.put("adcodese", open.ese);
            sg.put("ad_firma", firma.toUpperCase());
            sg.put("adcodute", q.ute);
            signs.add(sg);
        }
        return "OK " + serial;
    }

    private String endCollection(Req q, Session open) {
        Store.Table inc = s.table("ahc_incassi");
        String num = q.get("NumInc");
        // A resend of a numbered collection replaces it; one without a device number (NumInc 0) is always a new one.
        Map<String, String> old = num.equals("0") ? null : inc.find("_azi", q.azi, "_ute", q.ute, "ptnumdev", num, "ptcodese", open.ese);
        String serial = old != null ? old.get("ptserabb") : String.valueOf(inc.next("ptserabb"));
        if (old != null) inc.rows.removeIf(r -> Store.Table.matches(r, "_azi", q.azi, "_ute", q.ute, "ptnumdev", num, "ptcodese", open.ese));
        for (Map<String, String> in : open.rows) {
            Map<String, String> r = new LinkedHashMap<>();
            r.put("_azi", q.azi);
            r.put("_ute", q.ute);
            r.put("_agg", Store.today());
            r.putAll(in);
            r.put("ptnumdev", num);
            r.put("ptcodese", open.ese);
            r.put("pt_stato", "P");
            r.put("ptserabb", serial);
            inc.add(r);
        }
        return "OK " + serial;
    }

    private String endNominative(Req q, Session open) {
        Store.Table nom = s.table("nominativi");
        String num = q.get("NumNom");
        Map<String, String> old = nom.find("_azi", q.azi, "_ute", q.ute, "noprgdev", num);
        String serial = old != null ? old.get("noserial") : String.format("%010d", nom.next("noserial"));
        nom.rows.removeIf(r -> Store.Table.matches(r, "_azi", q.azi, "_ute", q.ute, "noprgdev", num));
        for (Map<String, String> in : open.rows) {
            Map<String, String> r = new LinkedHashMap<>();
            r.put("_azi", q.azi);
            r.put("_ute", q.ute);
            r.put("_agg", Store.today());
            r.put("noprgdev", num);
            r.putAll(in);
            r.put("no_stato", "P");
            r.put("noserial", serial);
            r.put("nocodute", q.ute);
            r.put("nocoddes", in.get("dnprgsed"));
            Map<String, String> pay = s.table("pagamenti").find("_azi", q.azi, "pacodice", in.get("nocodpag"));
            r.put("padescri", pay == null ? "" : pay.getOrDefault("padescri", ""));
            nom.add(r);
        }
        return "OK " + serial;
    }

    /** Sets the status of a sent device document (AdSerial): only 'P' or 'R', never once validated ('C'). */
    private String updateStatus(Req q) {
        String serial = q.get("AdSerial"), stato = q.get("Stato").toUpperCase();
        if (!stato.equals("R") && !stato.equals("P")) return "Stato non ammesso: '" + q.get("Stato") + "'";
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : s.table("doc_local").rows)
            if (Store.Table.matches(r, "_azi", q.azi, "adserial", serial) && !serial.isEmpty()) rows.add(r);
        if (rows.isEmpty()) return "Documento " + serial + " non trovato";
        if (rows.get(0).getOrDefault("ad_stato", "").equalsIgnoreCase("C")) return "Documento " + serial + " già validato in sede";
        for (Map<String, String> r : rows) {
            r.put("ad_stato", stato);
            r.put("_agg", Store.today());
        }
        return "OK";
    }
}
