// Stand-in for the app's backend server (which can't be had): a small local replacement that
// does the work the app asks of it, on com.sun.net.httpserver, listening on 127.0.0.1.
package com.lannovik.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's backend, replaced. Every POST body is the app's envelope
 * {cmdID, tokenID, mac, data, ...} and is routed on cmdID; the answer is RespData JSON
 * {cmdID, code:"9914", messsage, data}, or another code with its messsage. POST upload/pic takes
 * a multipart form (text part filetype, file part file) and answers {code:0, fileUrl}; the stored
 * file, the watch faces and the firmware are served over GET.
 * <p>
 * Settings (system properties): backend.faces = folder of watch faces, one sub-folder per
 * category named by its dialType (1, 2, 3), each holding face files and, beside each, an optional
 * preview image of the same base name (.png/.jpg/.jpeg/.webp/.gif); backend.firmware = the
 * firmware file served at /fota/flash.bin. {@link #start} sets backend.url and upload.url to
 * itself, so an app in the same JVM talks to it.
 */
public class BackendServer {

    static final String OK = "9914";
    static final String SESSION_INVALID = "9402";
    static final String FAILED = "9400";

    static final String[] IMAGE_EXT = {".png", ".jpg", ".jpeg", ".webp", ".gif"};

    private static HttpServer server;
    private static String base;
    private static File uploadDir;

    /** Accounts by e-mail; tourists by "uuid:" + their device sign. */
    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, Account> tokens = new HashMap<>();
    /** Verify codes by e-mail + "#" + sendType. */
    private static final Map<String, String> codes = new HashMap<>();
    private static final List<JsonObject> feedbacks = new ArrayList<>();
    private static final SecureRandom random = new SecureRandom();

    static class Account {
        final String key;
        final String email;
        String password;
        int visits;
        final JsonObject profile = new JsonObject();
        /** Uploaded records by upload cmdID, each keyed so that a record sent again replaces itself. */
        final Map<Integer, Map<String, JsonObject>> records = new HashMap<>();

        Account(String key, String email) {
            this.key = key;
            this.email = email;
        }
    }

    /** Args: [port] (0 or none = a free port). */
    public static void main(String[] args) throws IOException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening: " + url);
        System.out.println("point the app at it with -Dbackend.url=" + url + " -Dupload.url=" + url);
    }

    /** Starts with empty state on 127.0.0.1:port (0 = a free port) and returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        accounts.clear();
        tokens.clear();
        codes.clear();
        feedbacks.clear();
        uploadDir = Files.createTempDirectory("backend-files").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("backend.url", base);
        System.setProperty("upload.url", base);
        System.setProperty("fota.url", base + "fota/flash.bin");
        return base;
    }

    /** Stops outside the lock: stop waits for a request in progress, which needs the lock to finish. */
    public static void stop() {
        HttpServer running;
        synchronized (BackendServer.class) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    /** The feedback kept so far (2901): the data sent plus "account" (null when not logged in). */
    public static synchronized List<JsonObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** The last verify code sent for an e-mail and sendType (1 register, 3 forgot password): what the mail would carry. */
    public static synchronized String verifyCode(String email, int sendType) {
        return codes.get(email + "#" + sendType);
    }

    /** The records an account uploaded with the given cmdID (2501, 2201, 2401, 2203), by time. */
    public static synchronized List<JsonObject> records(String accountKey, int uploadCmd) {
        Account account = accounts.get(accountKey);
        return account == null ? new ArrayList<>() : sorted(account.records.getOrDefault(uploadCmd, new HashMap<>()).values());
    }

    // ---------------------------------------------------------------- HTTP

    private static synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                serveGet(ex, path);
            } else if (path.equals("/upload/pic")) {
                upload(ex);
            } else {
                send(ex, 200, "application/json; charset=utf-8", command(new String(readAll(ex), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void serveGet(HttpExchange ex, String path) throws IOException {
        File file = null;
        if (path.startsWith("/files/")) {
            file = child(uploadDir, path.substring("/files/".length()));
        } else if (path.startsWith("/faces/") && System.getProperty("backend.faces") != null) {
            String[] parts = path.substring("/faces/".length()).split("/", 2);
            if (parts.length == 2) {
                file = child(child(new File(System.getProperty("backend.faces")), parts[0]), parts[1]);
            }
        } else if (path.equals("/fota/flash.bin") && System.getProperty("backend.firmware") != null) {
            file = new File(System.getProperty("backend.firmware"));
        }
        if (file == null || !file.isFile()) {
            send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    /** A direct child of dir by name, or null when the name would leave dir. */
    private static File child(File dir, String name) {
        if (dir == null || name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            return null;
        }
        return new File(dir, name);
    }

    private static void upload(HttpExchange ex) throws IOException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        if (contentType != null && contentType.contains("boundary=")) {
            multipart(readAll(ex), contentType, fields, files);
        }
        JsonObject answer = new JsonObject();
        byte[] content = files.get("file");
        if (content == null) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", "no file part");
        } else {
            String ext = fields.get("filetype");
            String name = UUID.randomUUID().toString().replace("-", "") + (ext == null || ext.isEmpty() ? "" : "." + ext.replaceAll("[^A-Za-z0-9]", ""));
            Files.write(new File(uploadDir, name).toPath(), content);
            answer.addProperty("code", 0);
            answer.addProperty("fileUrl", base + "files/" + name);
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Splits a multipart/form-data body into text fields and file parts, by part name. */
    static void multipart(byte[] body, String contentType, Map<String, String> fields, Map<String, byte[]> files) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int headersEnd = indexOf(body, headEnd, start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (name != null) {
                if (attribute(headers, "filename") != null) {
                    files.put(name, content);
                } else {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String name) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        return ex.getRequestBody().readAllBytes();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------- commands

    private static String command(String body) {
        JsonObject req = JsonParser.parseString(body).getAsJsonObject();
        int cmd = req.has("cmdID") ? req.get("cmdID").getAsInt() : 0;
        JsonObject data = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
        Account account = tokens.get(str(req, "tokenID"));
        try {
            switch (cmd) {
                case 1101: return ok(cmd, verifyCode(data));
                case 2001: return ok(cmd, register(data));
                case 2002: return ok(cmd, login(data));
                case 2003: return ok(cmd, newPassword(data));
                case 2007: return ok(cmd, tourist(data));
                case 2901: return ok(cmd, feedback(data, account));
                case 2108: return ok(cmd, faces(data));
                default:
                    break;
            }
            if (account == null) {
                return answer(cmd, SESSION_INVALID, "session invalid, please log in again", JsonNull.INSTANCE);
            }
            switch (cmd) {
                case 2004: return ok(cmd, updateProfile(account, data, str(req, "tokenID")));
                case 2005: return ok(cmd, user(account, str(req, "tokenID")));
                case 2501: return ok(cmd, keep(account, cmd, data, str(req, "mac")));
                case 2201: return ok(cmd, keep(account, cmd, data, str(req, "mac")));
                case 2401: return ok(cmd, keep(account, cmd, data, str(req, "mac")));
                case 2203: return ok(cmd, keep(account, cmd, data, str(req, "mac")));
                case 2502: return ok(cmd, range(account, 2501, data, null));
                case 2202: return ok(cmd, range(account, 2201, data, str(data, "sportType")));
                case 2402: return ok(cmd, range(account, 2401, data, null));
                case 2204: return ok(cmd, range(account, 2203, data, null));
                default: return answer(cmd, FAILED, "unknown cmdID " + cmd, JsonNull.INSTANCE);
            }
        } catch (Refused e) {
            return answer(cmd, FAILED, e.getMessage(), JsonNull.INSTANCE);
        }
    }

    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private static String ok(int cmd, JsonElement data) {
        return answer(cmd, OK, "ok", data);
    }

    private static String answer(int cmd, String code, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("cmdID", cmd);
        r.addProperty("code", code);
        r.addProperty("messsage", message);
        r.add("data", data == null ? JsonNull.INSTANCE : data);
        return r.toString();
    }

    /** 1101: a fresh code per e-mail and sendType (1 register, 3 forgot password), sent back in data. */
    private static JsonElement verifyCode(JsonObject data) {
        String email = str(data, "phoneNo");
        String sendType = str(data, "sendType");
        if (email == null || email.isEmpty()) {
            throw new Refused("e-mail missing");
        }
        if ("1".equals(sendType) && accounts.containsKey(email)) {
            throw new Refused("this e-mail is already registered");
        }
        if ("3".equals(sendType) && !accounts.containsKey(email)) {
            throw new Refused("no account with this e-mail");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(email + "#" + sendType, code);
        JsonObject out = new JsonObject();
        out.addProperty("verifyCode", code);
        return out;
    }

    /** 2001 */
    private static JsonElement register(JsonObject data) {
        String email = str(data, "phoneNo");
        String code = str(data, "verifyCode");
        if (email == null || email.isEmpty() || str(data, "password") == null) {
            throw new Refused("e-mail and password are needed");
        }
        if (accounts.containsKey(email)) {
            throw new Refused("this e-mail is already registered");
        }
        if (code == null || !code.equals(codes.get(email + "#1"))) {
            throw new Refused("wrong verify code");
        }
        codes.remove(email + "#1");
        Account account = new Account(email, email);
        account.password = str(data, "password");
        accounts.put(email, account);
        return visit(account);
    }

    /** 2002 */
    private static JsonElement login(JsonObject data) {
        Account account = accounts.get(String.valueOf(str(data, "phoneNo")));
        if (account == null || account.email == null) {
            throw new Refused("no account with this e-mail");
        }
        if (!account.password.equals(str(data, "password"))) {
            throw new Refused("wrong password");
        }
        return visit(account);
    }

    /** 2007: an account per device sign; firstLogin only on its first visit. */
    private static JsonElement tourist(JsonObject data) {
        String uuid = str(data, "uuid");
        if (uuid == null || uuid.isEmpty()) {
            throw new Refused("device id missing");
        }
        Account account = accounts.computeIfAbsent("uuid:" + uuid, key -> new Account(key, null));
        return visit(account);
    }

    /** 2003: the password of the account the forgot-password code was issued for. */
    private static JsonElement newPassword(JsonObject data) {
        String code = str(data, "verifyCode");
        String password = str(data, "password");
        for (Map.Entry<String, String> e : codes.entrySet()) {
            if (e.getKey().endsWith("#3") && e.getValue().equals(code) && password != null) {
                String email = e.getKey().substring(0, e.getKey().length() - 2);
                accounts.get(email).password = password;
                codes.remove(e.getKey());
                return JsonNull.INSTANCE;
            }
        }
        throw new Refused("wrong verify code");
    }

    /** A log-in: a new token, firstLogin on the account's first visit. */
    private static JsonElement visit(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        JsonObject user = user(account, token);
        user.addProperty("firstLogin", account.visits == 0);
        account.visits++;
        return user;
    }

    /** The app stores the user it is answered with in place of its own, so the token it came with goes back. */
    private static JsonObject user(Account account, String token) {
        JsonObject user = account.profile.deepCopy();
        if (account.email != null) {
            user.addProperty("email", account.email);
        }
        user.addProperty("token", token);
        user.addProperty("firstLogin", false);
        return user;
    }

    /** 2004: the request says birthDay, the user it answers with says birthday. */
    private static JsonElement updateProfile(Account account, JsonObject data, String token) {
        for (String key : new String[]{"headImage", "name", "height", "weight", "gender"}) {
            if (data.has(key)) {
                account.profile.add(key, data.get(key));
            }
        }
        if (data.has("birthDay")) {
            account.profile.add("birthday", data.get("birthDay"));
        }
        account.profile.addProperty("finishBaseSetting", true);
        return user(account, token);
    }

    /** 2901 */
    private static JsonElement feedback(JsonObject data, Account account) {
        JsonObject kept = data.deepCopy();
        kept.addProperty("account", account == null ? null : account.key);
        feedbacks.add(kept);
        return JsonNull.INSTANCE;
    }

    /** 2108: the faces under backend.faces, paged by currentPage/pageSize. */
    private static JsonElement faces(JsonObject data) {
        JsonArray all = new JsonArray();
        String folder = System.getProperty("backend.faces");
        File[] categories = folder == null ? null : new File(folder).listFiles(File::isDirectory);
        if (categories != null) {
            Arrays.sort(categories);
            int id = 0;
            for (File category : categories) {
                if (!category.getName().matches("\\d+")) {
                    continue;
                }
                File[] files = category.listFiles(f -> f.isFile() && !f.getName().startsWith(".") && !isImage(f.getName()));
                if (files == null) {
                    continue;
                }
                Arrays.sort(files);
                for (File face : files) {
                    id++;
                    JsonObject vo = new JsonObject();
                    vo.addProperty("id", id);
                    vo.addProperty("number", id);
                    vo.addProperty("dialType", Integer.parseInt(category.getName()));
                    vo.addProperty("fileUrl", base + "faces/" + category.getName() + "/" + face.getName());
                    vo.addProperty("iamgeUrl", preview(category, face));
                    vo.addProperty("size", String.valueOf(face.length()));
                    all.add(vo);
                }
            }
        }
        int page = Math.max(1, parseInt(str(data, "currentPage"), 1));
        int size = Math.max(1, parseInt(str(data, "pageSize"), all.size() == 0 ? 1 : all.size()));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static boolean isImage(String name) {
        for (String ext : IMAGE_EXT) {
            if (name.toLowerCase().endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    private static String preview(File category, File face) {
        String stem = face.getName().contains(".") ? face.getName().substring(0, face.getName().lastIndexOf('.')) : face.getName();
        for (String ext : IMAGE_EXT) {
            if (new File(category, stem + ext).isFile()) {
                return base + "faces/" + category.getName() + "/" + stem + ext;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- sport records

    /**
     * 2501/2201/2401/2203: keeps each record of data.data for the account. Steps are kept as the
     * download reads them (timeStamp → timeMill, figures as numbers); the home day data keeps an
     * integer distance and the watch's mac, one record per date; runs and sleep as sent.
     */
    private static JsonElement keep(Account account, int cmd, JsonObject data, String mac) {
        JsonArray list = data.has("data") && data.get("data").isJsonArray() ? data.getAsJsonArray("data") : new JsonArray();
        Map<String, JsonObject> kept = account.records.computeIfAbsent(cmd, c -> new LinkedHashMap<>());
        for (JsonElement element : list) {
            JsonObject in = element.getAsJsonObject();
            JsonObject record;
            String key;
            if (cmd == 2501) {
                record = new JsonObject();
                record.add("timeMill", number(in.get("timeStamp")));
                record.add("dateTime", in.get("dateTime"));
                record.add("step", number(in.get("step")));
                record.add("distance", number(in.get("distance")));
                record.add("calories", number(in.get("calories")));
                record.add("duration", number(in.get("duration")));
                record.add("details", in.get("details"));
                key = str(in, "timeStamp");
            } else if (cmd == 2203) {
                record = in.deepCopy();
                JsonElement distance = number(in.get("distance"));
                record.add("distance", distance.isJsonNull() ? distance : new JsonPrimitive(Math.round(distance.getAsDouble())));
                record.addProperty("mac", mac);
                key = str(in, "date");
            } else {
                record = in.deepCopy();
                key = (cmd == 2201 ? str(in, "type") + "/" : "") + str(in, "timeStamp");
            }
            kept.put(key, record);
        }
        return JsonNull.INSTANCE;
    }

    /** 2502/2202/2402/2204: the account's records whose day is within updateTime..endUpdateTime. */
    private static JsonElement range(Account account, int uploadCmd, JsonObject data, String runType) {
        String from = str(data, "updateTime");
        String to = str(data, "endUpdateTime");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : account.records.getOrDefault(uploadCmd, new HashMap<>()).values()) {
            String day = day(record);
            if ((from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)
                    && (runType == null || runType.equals(str(record, "type")))) {
                found.add(record);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject record : sorted(found)) {
            out.add(record);
        }
        return out;
    }

    /** "yyyy-MM-dd" of a record: from its date text, else from its time stamp (s or ms). */
    private static String day(JsonObject record) {
        for (String key : new String[]{"dateTime", "date"}) {
            String s = str(record, key);
            if (s != null && s.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
                return s.substring(0, 10);
            }
        }
        long t = stamp(record);
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t < 100000000000L ? t * 1000L : t));
    }

    private static long stamp(JsonObject record) {
        JsonElement t = record.has("timeStamp") ? record.get("timeStamp") : record.get("timeMill");
        JsonElement n = number(t);
        return n.isJsonNull() ? 0 : n.getAsLong();
    }

    private static List<JsonObject> sorted(java.util.Collection<JsonObject> records) {
        List<JsonObject> list = new ArrayList<>(records);
        list.sort((a, b) -> Long.compare(stamp(a), stamp(b)));
        return list;
    }

    // ---------------------------------------------------------------- JSON values

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    /** A number from a JSON number or numeric text; whole values as integers. JsonNull otherwise. */
    private static JsonElement number(JsonElement e) {
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return JsonNull.INSTANCE;
        }
        double d;
        try {
            d = Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException nfe) {
            return JsonNull.INSTANCE;
        }
        return d == Math.rint(d) && Math.abs(d) < 9e15 ? new JsonPrimitive((long) d) : new JsonPrimitive(d);
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
