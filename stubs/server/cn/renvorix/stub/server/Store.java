/*
 * Stand-in for the backend's database: a generic in-memory record store keyed by collection name,
 * used by StubServer (the local replacement of the app's backend). Records are Gson JsonObjects;
 * the shared list code here does the filtering by keyword/status/id fields and the paging.
 */
package cn.renvorix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Store {
    private final Map<String, List<JsonObject>> cols = new LinkedHashMap<>();
    private long seq = 10000;

    synchronized List<JsonObject> all(String col) {
        return cols.computeIfAbsent(col, k -> new ArrayList<>());
    }

    synchronized long nextId() {
        return ++seq;
    }

    synchronized JsonObject insert(String col, JsonObject rec) {
        if (!rec.has("id") || rec.get("id").isJsonNull()) {
            rec.addProperty("id", nextId());
        } else if (rec.get("id").getAsLong() > seq) {
            seq = rec.get("id").getAsLong();
        }
        all(col).add(rec);
        return rec;
    }

    synchronized JsonObject get(String col, Long id) {
        if (id == null) return null;
        for (JsonObject o : all(col)) {
            if (o.has("id") && !o.get("id").isJsonNull() && o.get("id").getAsLong() == id) return o;
        }
        return null;
    }

    synchronized JsonObject find(String col, Predicate<JsonObject> p) {
        for (JsonObject o : all(col)) if (p.test(o)) return o;
        return null;
    }

    synchronized List<JsonObject> where(String col, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(col)) if (p.test(o)) out.add(o);
        return out;
    }

    synchronized boolean remove(String col, Long id) {
        JsonObject o = get(col, id);
        return o != null && all(col).remove(o);
    }

    /** Field names any record of the collection carries. */
    synchronized Set<String> fields(String col) {
        Set<String> s = new HashSet<>();
        for (JsonObject o : all(col)) s.addAll(o.keySet());
        return s;
    }

    // ---------------------------------------------------------------- values

    static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return null;
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Long lng(JsonObject o, String k) {
        String s = str(o, k);
        if (s == null || s.isEmpty()) return null;
        try {
            return (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double dbl(JsonObject o, String k) {
        String s = str(o, k);
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A request value as stored: JSON arrays/objects parsed, integers and booleans typed. */
    static JsonElement value(String v) {
        if (v == null) return null;
        String t = v.trim();
        if ((t.startsWith("[") && t.endsWith("]")) || (t.startsWith("{") && t.endsWith("}"))) {
            try {
                return JsonParser.parseString(t);
            } catch (RuntimeException ignored) {
                // plain text that merely looks like JSON
            }
        }
        if (t.matches("-?(0|[1-9]\\d{0,17})")) return new JsonPrimitive(Long.parseLong(t));
        if (t.equals("true") || t.equals("false")) return new JsonPrimitive(Boolean.parseBoolean(t));
        return new JsonPrimitive(v);
    }

    /** "[1,2]", "1,2," or "1" as a list of strings. */
    static List<String> list(String v) {
        List<String> out = new ArrayList<>();
        if (v == null) return out;
        String t = v.trim();
        if (t.startsWith("[")) {
            try {
                for (JsonElement e : JsonParser.parseString(t).getAsJsonArray()) {
                    if (!e.isJsonNull()) out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
                }
                return out;
            } catch (RuntimeException ignored) {
                t = t.substring(1, t.length() - 1);
            }
        }
        for (String s : t.split(",")) {
            s = s.trim();
            if (!s.isEmpty()) out.add(s);
        }
        return out;
    }

    static List<Long> ids(String v) {
        List<Long> out = new ArrayList<>();
        for (String s : list(v)) {
            try {
                out.add((long) Double.parseDouble(s));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return out;
    }

    static JsonArray array(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) {
            if (o instanceof JsonElement) a.add((JsonElement) o);
            else if (o instanceof Number) a.add((Number) o);
            else if (o != null) a.add(o.toString());
        }
        return a;
    }

    // ---------------------------------------------------------------- listing

    /** Request keys that are never record filters. */
    static final Set<String> NOT_FILTERS = new HashSet<>(java.util.Arrays.asList(
            "token", "osType", "osVersion", "clientModel", "clientId", "appVersion", "appChannel", "timestamp",
            "pageIndex", "pageSize", "current", "size", "sort", "sortField", "id", "name"));

    /** Request keys holding a free-text search word. */
    static final Set<String> KEYWORDS = new HashSet<>(java.util.Arrays.asList(
            "queryWord", "commonName", "input", "keyword", "propName"));

    /**
     * Filters decorated records by the request: keyword keys match any plain field; a key naming a
     * field (or the field plus "List"/"s") keeps records whose value is in the given value list;
     * xxxStartDate/xxxEndDate (and xxxStart/xxxEnd) bound the date field; filterXxxIdList leaves ids out.
     */
    static List<JsonObject> filter(List<JsonObject> recs, Map<String, String> p, Set<String> fields) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : recs) {
            if (matches(o, p, fields)) out.add(o);
        }
        return out;
    }

    private static boolean matches(JsonObject o, Map<String, String> p, Set<String> fields) {
        for (Map.Entry<String, String> e : p.entrySet()) {
            String k = e.getKey();
            String v = e.getValue();
            if (v == null || v.isEmpty() || NOT_FILTERS.contains(k)) continue;
            if (KEYWORDS.contains(k) || k.endsWith("QueryWord")) {
                String field = k.endsWith("QueryWord") ? k.substring(0, k.length() - "QueryWord".length()) : null;
                if (field != null && fields.contains(field)) {
                    if (!contains(str(o, field), v)) return false;
                } else if (!keyword(o, v)) {
                    return false;
                }
                continue;
            }
            if (k.startsWith("filter") && k.endsWith("IdList")) {
                if (list(v).contains(str(o, "id"))) return false;
                continue;
            }
            String field = fieldFor(k, fields);
            if (field != null) {
                List<String> allowed = list(v);
                if (allowed.isEmpty()) continue;
                JsonElement fv = o.get(field);
                if (fv != null && fv.isJsonPrimitive() && fv.getAsJsonPrimitive().isString() && !fv.getAsString().matches("-?\\d+")
                        && allowed.size() == 1 && !v.trim().startsWith("[")) {
                    if (!contains(fv.getAsString(), v)) return false;
                } else if (fv != null && fv.isJsonArray()) {
                    boolean any = false;
                    for (JsonElement x : fv.getAsJsonArray()) any |= allowed.contains(plain(x));
                    if (!any) return false;
                } else if (!allowed.contains(plain(fv))) {
                    return false;
                }
                continue;
            }
            String[] range = rangeFor(k, fields);
            if (range != null) {
                String d = str(o, range[0]);
                if (d == null) return false;
                String day = v.length() >= 10 ? v.substring(0, 10) : v;
                String dd = d.length() >= 10 ? d.substring(0, 10) : d;
                if (range[1].equals("start") ? dd.compareTo(day) < 0 : dd.compareTo(day) > 0) return false;
            }
        }
        return true;
    }

    private static String plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            if (d == Math.rint(d)) return String.valueOf((long) d);
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String fieldFor(String k, Set<String> fields) {
        if (fields.contains(k)) return k;
        String[] suffixes = {"List", "s", "IdList", "Ids"};
        for (String s : suffixes) {
            if (k.endsWith(s)) {
                String f = k.substring(0, k.length() - s.length());
                if (fields.contains(f)) return f;
                if (s.startsWith("Id") && fields.contains(f + "Id")) return f + "Id";
            }
        }
        return null;
    }

    private static String[] rangeFor(String k, Set<String> fields) {
        String[][] forms = {{"StartDate", "Date", "start"}, {"EndDate", "Date", "end"}, {"Start", "", "start"}, {"End", "", "end"}};
        for (String[] f : forms) {
            if (k.endsWith(f[0])) {
                String field = k.substring(0, k.length() - f[0].length()) + f[1];
                if (fields.contains(field)) return new String[]{field, f[2]};
            }
        }
        return null;
    }

    static boolean contains(String hay, String word) {
        return hay != null && hay.toLowerCase().contains(word.trim().toLowerCase());
    }

    static boolean keyword(JsonObject o, String word) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonPrimitive() || v.getAsJsonPrimitive().isBoolean()) continue;
            String k = e.getKey();
            // Numbers count as text (codes, phones) but ids and status codes do not.
            if (v.getAsJsonPrimitive().isNumber() && (k.equalsIgnoreCase("id") || k.endsWith("Id") || k.endsWith("Status") || k.endsWith("Type"))) continue;
            if (contains(v.getAsString(), word)) return true;
        }
        return false;
    }

    /** PageResult {totalSize, pageIndex, pageSize, dataList} of the given page (1-based). */
    static JsonObject page(List<JsonObject> recs, Map<String, String> p) {
        int pageIndex = p.containsKey("pageIndex") ? (int) Double.parseDouble(p.get("pageIndex")) : 1;
        int pageSize = p.containsKey("pageSize") ? (int) Double.parseDouble(p.get("pageSize")) : 20;
        if (pageIndex < 1) pageIndex = 1;
        if (pageSize < 1) pageSize = 20;
        JsonArray data = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < recs.size() && i < pageIndex * pageSize; i++) data.add(recs.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("totalSize", recs.size());
        page.addProperty("pageIndex", pageIndex);
        page.addProperty("pageSize", pageSize);
        page.add("dataList", data);
        return page;
    }
}
