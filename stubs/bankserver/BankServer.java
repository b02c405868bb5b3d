// Stand-in for the bank's REST server (/banking/webresources/), which cannot be reached here.
// A JDK HttpServer on 127.0.0.1 answering every WebService endpoint from the data file
// /bankserver/bank-data.json (users, portal pages, menus, branches, the ID scan record); the
// state each call changes (devices, PINs, fingerprint flags, sessions) is kept in memory.
package bankserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * PINs and passwords arrive as the app transforms them (lowercase hex SHA-256 of the UTF-8 text);
 * the data file keeps plain passwords and PIN hashes. One-time codes for activation are "sent" by
 * printing them (and kept for tests: {@link #sentCode}); fingerprint login and PIN reset use the
 * time-based code derived from the key hidden in the share key, as LoginActivity.generateOtp does.
 * Tests reach the running server through {@link #instance}.
 */
public final class BankServer {

    public static BankServer instance;

    static final String PREFIX = "/banking/webresources/";
    static final long OTP_VALIDITY_SECONDS = 120;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private int port;
    private JsonObject data;
    /** Activation sessions (authenticate → pinValidation → activateMobileApp) by session id. */
    private final Map<String, JsonObject> activations = new HashMap<>();
    /** Portal sessions (JSESSIONID) by id, each naming its user id. */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();

    /** Starts the server on a free port of 127.0.0.1 and makes it {@link #instance}. */
    public static synchronized BankServer start() throws IOException {
        BankServer server = new BankServer();
        server.reset();
        server.listen(0);
        instance = server;
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/banking/";
    }

    /** Stops answering; {@link #resume()} listens again on the same port. */
    public synchronized void stop() {
        http.stop(0);
    }

    public synchronized void resume() throws IOException {
        listen(port);
    }

    private void listen(int onPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), onPort), 0);
        http.createContext(PREFIX, this::handle);
        http.start();
        port = http.getAddress().getPort();
    }

    /** Reloads the data file and forgets all sessions, devices and codes. */
    public synchronized void reset() {
        data = JsonParser.parseReader(new InputStreamReader(
                BankServer.class.getResourceAsStream("/bankserver/bank-data.json"), StandardCharsets.UTF_8))
                .getAsJsonObject();
        activations.clear();
        sessions.clear();
        sentCodes.clear();
    }

    /** The live record of a user (device, pinHash, fingerprint … as changed by the calls). */
    public synchronized JsonObject user(String userId) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("userId").getAsString().equalsIgnoreCase(userId)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The last one-time code sent to the user at authentication. */
    public synchronized String sentCode(String userId) {
        return sentCodes.get(userId);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PREFIX.length());
        JsonObject reply;
        int status = 200;
        try {
            if (name.startsWith("getBranchesByPositionAndType/")) {
                String[] parts = name.split("/");
                reply = branches(Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
            } else {
                JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                String cookie = exchange.getRequestHeaders().getFirst("Cookie");
                switch (name) {
                    case "authenticate": reply = authenticate(body); break;
                    case "pinValidation": reply = pinValidation(body); break;
                    case "activateMobileApp": reply = activate(body); break;
                    case "login": reply = login(body, exchange); break;
                    case "enableFingerprint": reply = enableFingerprint(body); break;
                    case "resetPin": reply = resetPin(body); break;
                    case "updateMenu": reply = updateMenu(body, cookie); break;
                    case "imageUpload": reply = imageUpload(body, cookie); break;
                    case "IdImageUpload": reply = idImageUpload(body); break;
                    default: reply = null; status = 404;
                }
            }
        } catch (RuntimeException e) {
            reply = null;
            status = 400;
        }
        byte[] bytes = (reply == null ? "" : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject authenticate(JsonObject body) {
        JsonObject user = user(text(body, "loginName"));
        if (user == null || !sha256(text(user, "password")).equals(text(body, "password"))) {
            return reply(failed("InvalidCredentials", "Wrong user ID or password."), null);
        }
        String sessionId = token(8);
        String code = String.format("%06d", random.nextInt(1_000_000));
        JsonObject activation = new JsonObject();
        activation.addProperty("userId", text(user, "userId"));
        activation.addProperty("otp", code);
        activation.addProperty("expires", now() + OTP_VALIDITY_SECONDS);
        activations.put(sessionId, activation);
        sentCodes.put(text(user, "userId"), code);
        System.out.println("[bank server] one-time code for " + text(user, "userId") + ": " + code);
        JsonObject out = new JsonObject();
        out.addProperty("mPinExists", text(user, "pinHash") != null);
        out.addProperty("otpType", text(user, "otpType"));
        out.addProperty("userId", text(user, "serverUserId"));
        out.addProperty("expirationTime", OTP_VALIDITY_SECONDS);
        out.addProperty("sessionId", sessionId);
        return reply(ok(), out);
    }

    private JsonObject pinValidation(JsonObject body) {
        JsonObject activation = activations.get(text(body, "sessionId"));
        if (activation == null
                || !text(user(text(activation, "userId")), "serverUserId").equals(text(body, "userId"))) {
            return reply(failed("SessionNotFound", "The activation session has ended. Please start again."), null);
        }
        String pin = text(body, "pin");
        if (pin == null || !pin.matches("\\d{4,6}")) {
            return reply(failed("InvalidPin", "The PIN must have 4 to 6 digits."), null);
        }
        if (!pin.equals(text(body, "confirmPin"))) {
            return reply(failed("PinMismatch", "The PINs do not match."), null);
        }
        JsonObject out = new JsonObject();
        out.addProperty("expirationTime", Math.max(0, activation.get("expires").getAsLong() - now()));
        return reply(ok(), out);
    }

    private JsonObject activate(JsonObject body) {
        JsonObject activation = activations.get(text(body, "sessionId"));
        JsonObject user = user(text(body, "userId"));
        if (activation == null || user == null || !text(activation, "userId").equals(text(user, "userId"))) {
            return reply(failed("SessionNotFound", "The activation session has ended. Please start again."), null);
        }
        if (!sha256(text(user, "password")).equals(text(body, "password"))) {
            return reply(failed("InvalidCredentials", "Wrong user ID or password."), null);
        }
        if (activation.get("expires").getAsLong() < now()) {
            return reply(failed("OtpExpired", "The one-time code has expired."), null);
        }
        if (!text(activation, "otp").equals(text(body, "otp"))) {
            return reply(failed("InvalidOtp", "Wrong one-time code."), null);
        }
        String pin = text(body, "pin");
        if (pin == null ? text(user, "pinHash") == null : !pin.equals(text(body, "confirmPin"))) {
            return reply(failed("InvalidPin", "A PIN must be chosen and confirmed."), null);
        }
        if (pin != null) {
            user.addProperty("pinHash", pin);
        }
        // The share key's characters 10 to 25 are the 16 hex digits of the one-time-code key.
        String shareKey = token(16);
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", text(body, "deviceId"));
        device.addProperty("nettellerDeviceId", "ND" + token(6));
        device.addProperty("key", shareKey.substring(10, 26));
        device.addProperty("model", text(body, "model"));
        user.add("device", device);
        user.addProperty("fingerprint", false);
        activations.remove(text(body, "sessionId"));
        JsonObject out = new JsonObject();
        out.addProperty("nettellerDeviceId", text(device, "nettellerDeviceId"));
        out.addProperty("shareKey", shareKey);
        return reply(ok(), out);
    }

    private JsonObject login(JsonObject body, HttpExchange exchange) {
        JsonObject user = deviceOwner(text(body, "nettellerDeviceId"));
        if (user == null || !text(user, "userId").equalsIgnoreCase(String.valueOf(text(body, "loginName")))
                || !Objects.equals(text(user.getAsJsonObject("device"), "deviceId"), text(body, "deviceId"))) {
            return reply(deviceNotFound(), null);
        }
        if (body.has("isFingerprint") && body.get("isFingerprint").getAsBoolean()) {
            if (!user.get("fingerprint").getAsBoolean()) {
                return reply(failed("FingerprintNotEnabled", "Fingerprint login is not enabled for this device."), null);
            }
            if (!codeMatches(user, text(body, "pin"))) {
                return reply(failed("InvalidOtp", "Fingerprint login failed. Please use your PIN."), null);
            }
        } else if (!String.valueOf(text(body, "pin")).equals(text(user, "pinHash"))) {
            return reply(pinNotFound(), null);
        }
        String sessionId = token(16);
        sessions.put(sessionId, text(user, "userId"));
        JsonObject out = new JsonObject();
        out.addProperty("sessionId", sessionId);
        out.addProperty("img", text(user, "img"));
        out.add("mobileMenuList", data.get("menus").deepCopy());
        for (Map.Entry<String, JsonElement> page : data.getAsJsonObject("portal").entrySet()) {
            out.add(page.getKey(), page.getValue());
        }
        out.addProperty("firstName", text(user, "firstName"));
        out.addProperty("lastName", text(user, "lastName"));
        out.addProperty("lastLoginDate", text(user, "lastLoginDate"));
        out.addProperty("lastLoginTime", text(user, "lastLoginTime"));
        Date date = new Date();
        user.addProperty("lastLoginDate", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(date));
        user.addProperty("lastLoginTime", new SimpleDateFormat("HH:mm", Locale.US).format(date));
        exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sessionId);
        return reply(ok(), out);
    }

    private JsonObject enableFingerprint(JsonObject body) {
        JsonObject user = deviceOwner(text(body, "nettellerDeviceId"));
        if (user == null) {
            return reply(deviceNotFound(), null);
        }
        if (!String.valueOf(text(body, "pin")).equals(text(user, "pinHash"))) {
            return reply(pinNotFound(), null);
        }
        user.addProperty("fingerprint", true);
        return reply(ok(), null);
    }

    private JsonObject resetPin(JsonObject body) {
        JsonObject user = deviceOwner(text(body, "nettellerDeviceId"));
        if (user == null) {
            return reply(deviceNotFound(), null);
        }
        if (!codeMatches(user, text(body, "totp"))) {
            return reply(failed("InvalidOtp", "The device could not be verified."), null);
        }
        // The PIN and this device are forgotten: the next activation chooses a new PIN.
        user.add("pinHash", null);
        user.add("device", null);
        user.addProperty("fingerprint", false);
        return reply(ok(), null);
    }

    private JsonObject updateMenu(JsonObject body, String cookie) {
        JsonObject user = sessionUser(cookie);
        if (user == null || !session(cookie).equals(text(body, "sessionId"))) {
            return reply(sessionNotFound(), null);
        }
        JsonObject out = new JsonObject();
        out.addProperty("img", text(user, "img"));
        out.addProperty("unreadNotifications", user.get("unreadNotifications").getAsInt());
        return reply(ok(), out);
    }

    private JsonObject imageUpload(JsonObject body, String cookie) {
        JsonObject user = sessionUser(cookie);
        if (user == null) {
            return reply(sessionNotFound(), null);
        }
        byte[] image = image(text(body, "imageBytes"));
        if (image == null) {
            return reply(failed("InvalidImage", "The image could not be read."), null);
        }
        // Type 0 is the user's profile picture; other types (a beneficiary's image) are kept apart.
        String key = body.has("type") && body.get("type").getAsInt() != 0 ? "beneficiaryImg" : "img";
        user.addProperty(key, Base64.getEncoder().encodeToString(image));
        return reply(ok(), null);
    }

    /**
     * Stands in for the bank's OCR of a scanned ID card: it cannot read text, so a readable image
     * is answered with the data file's "idScan" record, anything else with a failure.
     */
    private JsonObject idImageUpload(JsonObject body) {
        if (image(text(body, "imageBytes")) == null) {
            return reply(failed("InvalidImage", "The ID image could not be read."), null);
        }
        JsonObject out = new JsonObject();
        out.add("registrationOcrRsResponse", data.get("idScan").deepCopy());
        return reply(ok(), out);
    }

    private JsonObject branches(double latitude, double longitude) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("branches")) {
            JsonObject branch = element.getAsJsonObject().deepCopy();
            double km = distance(latitude, longitude,
                    Double.parseDouble(text(branch, "latitude")), Double.parseDouble(text(branch, "longitude")));
            branch.addProperty("distance", String.format(Locale.US, "%.1f", km));
            branch.addProperty("km", km);
            list.add(branch);
        }
        list.sort(Comparator.comparingDouble(b -> b.get("km").getAsDouble()));
        JsonArray branches = new JsonArray();
        for (JsonObject branch : list) {
            branch.remove("km");
            branches.add(branch);
        }
        JsonObject out = new JsonObject();
        out.add("branches", branches);
        return out;
    }

    /** Great-circle distance in kilometres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject deviceOwner(String nettellerDeviceId) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("device").isJsonObject()
                    && text(user.getAsJsonObject("device"), "nettellerDeviceId").equals(nettellerDeviceId)) {
                return user;
            }
        }
        return null;
    }

    /** The JSESSIONID value of a Cookie header, cut at the first ';'. */
    private static String session(String cookie) {
        if (cookie == null || !cookie.contains("JSESSIONID=")) {
            return null;
        }
        return cookie.substring(cookie.indexOf("JSESSIONID=") + 11).split(";")[0].trim();
    }

    private JsonObject sessionUser(String cookie) {
        String userId = sessions.get(session(cookie));
        return userId == null ? null : user(userId);
    }

    /** The device's time-based code for this minute or the one before. */
    private boolean codeMatches(JsonObject user, String code) {
        String key = text(user.getAsJsonObject("device"), "key");
        long minute = now() / 60;
        return totp(key, minute).equals(code) || totp(key, minute - 1).equals(code);
    }

    /** HMAC-SHA1 over the 8-byte counter, RFC 4226 truncation to six digits. */
    public static String totp(String keyHex, long counter) {
        try {
            byte[] key = new byte[keyHex.length() / 2];
            for (int i = 0; i < key.length; i++) {
                key[i] = (byte) Integer.parseInt(keyHex.substring(2 * i, 2 * i + 2), 16);
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "RAW"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
            int offset = hash[hash.length - 1] & 0xf;
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            return String.format("%06d", binary % 1000000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's PIN and password transform: lowercase hex SHA-256 of the UTF-8 text. */
    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The decoded bytes of a Base64 image (line breaks allowed), or null if it is no image. */
    private static byte[] image(String base64) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            return ImageIO.read(new ByteArrayInputStream(bytes)) == null ? null : bytes;
        } catch (RuntimeException | IOException e) {
            return null;
        }
    }

    private String token(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        StringBuilder hex = new StringBuilder();
        for (byte b : value) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject reply(JsonObject mobileStatus, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.add("mobileStatus", mobileStatus);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static JsonObject ok() {
        return status("Success", "001", "OK");
    }

    private static JsonObject failed(String code, String description) {
        return status("Failed", code, description);
    }

    private static JsonObject deviceNotFound() {
        return failed("MobileDeviceNotFoundException", "This device is not registered. Please reset it and activate again.");
    }

    private static JsonObject pinNotFound() {
        return failed("NoPinByPinFoundException", "Wrong PIN.");
    }

    private static JsonObject sessionNotFound() {
        return failed("SessionNotFound", "Your session has ended. Please sign in again.");
    }

    private static JsonObject status(String status, String code, String description) {
        JsonObject mobileStatus = new JsonObject();
        mobileStatus.addProperty("status", status);
        mobileStatus.addProperty("statusCode", code);
        mobileStatus.addProperty("statusDescription", description);
        return mobileStatus;
    }
}
