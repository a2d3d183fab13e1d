/*
 * Stand-in for the validation (Atlas) SOAP server that app.device.ProtocolClient talks to through
 * net.calnetra.ApiClient.
 */
package atlas;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loopback only; POST {base}/api, dispatched on the body's first element. State lives in memory, seeded from
 * stubs/servers/atlas/seed.properties: the encoder id, the keys it accepts and the firmware it offers.
 *
 * Relayed key data (Base64 in ns:RequestData) is the key's text "serial MH11H x.y.z". The answer
 * (Base64 in ns:requestData) is "VALID serial" or "REFUSED serial" with OperationEnd, or "BOOT"
 * with AutoFwUpdate and the firmware when the key reports an older version than the one offered.
 * The firmware image is the text "V 0 MH11H 'x.y.z'" and "D base64(program)", one line each; ns:Data
 * carries it in Base64 and ns:MD5 is the lowercase hex MD5 of that Base64 text.
 */
public class AtlasSoapServer {

    private static final Pattern OPERATION = Pattern.compile("<soapenv:Body>\\s*<ns:(\\w+)");

    private final HttpServer server;
    private final int encoderId;
    private final boolean autonomous;
    private final Set<String> keys = new HashSet<>();
    private final String firmwareName;
    private final String firmwareVersion;
    private final String firmwareData;
    /** Device names of remote inits and app notifications ("true"/"false"), in arrival order. */
    public final List<String> remoteInits = Collections.synchronizedList(new ArrayList<>());
    public final List<String> notifications = Collections.synchronizedList(new ArrayList<>());

    public AtlasSoapServer(Properties seed, int port) throws IOException {
        encoderId = Integer.parseInt(seed.getProperty("encoderId"));
        autonomous = Boolean.parseBoolean(seed.getProperty("autonomous"));
        for (String key : seed.getProperty("keys").split(",")) keys.add(key.trim());
        firmwareName = seed.getProperty("firmware.name");
        firmwareVersion = seed.getProperty("firmware.version");
        String image = "V 0 MH11H '" + firmwareVersion + "'\nD "
                + base64(seed.getProperty("firmware.program").getBytes(StandardCharsets.UTF_8)) + "\n";
        firmwareData = base64(image.getBytes(StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api", this::handle);
        server.start();
    }

    public static Properties loadSeed(String path) throws IOException {
        Properties seed = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            seed.load(in);
        }
        return seed;
    }

    /** Base address for ProtocolClient.setAddress (ApiClient appends /api). */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String getFirmwareData() {
        return firmwareData;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher op = OPERATION.matcher(body);
        String answer = !"POST".equals(exchange.getRequestMethod()) || !op.find() ? null : answer(op.group(1), body);
        byte[] bytes = answer == null ? new byte[0] : ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>\n"
                + "<ns:" + op.group(1) + "Response xmlns:ns=\"urn:validation\"><ns:ResCode>0</ns:ResCode>"
                + "<ns:Description>OK</ns:Description>" + answer + "</ns:" + op.group(1) + "Response>\n"
                + "</soapenv:Body></soapenv:Envelope>\n").getBytes(StandardCharsets.UTF_8);
        int status = answer == null ? ("POST".equals(exchange.getRequestMethod()) ? 500 : 405) : 200;
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String operation, String body) {
        switch (operation) {
            case "getSystemPolling":
                return tag("EncoderId", encoderId) + tag("AutonomousMode", autonomous) + tag("SlaveModeEnabled", false);
            case "getSystemRemoteInit":
            case "getSystemRemoteInitWithKey":
                remoteInits.add(child(body, "DeviceName"));
                return "";
            case "getSystemRemoteRequestWithRequestData":
                return relay(new String(Base64.getDecoder().decode(child(body, "RequestData")), StandardCharsets.UTF_8));
            case "getFirmware":
                return firmware();
            case "sendAppNotification":
                notifications.add(child(body, "Connected"));
                return "";
            default:
                return null;
        }
    }

    private String relay(String keyRequest) {
        String[] parts = keyRequest.trim().split(" ");
        if (parts.length < 3) {
            return tag("Status", "OperationEnd") + tag("Result", "OpPhisicalError");
        }
        String serial = parts[0];
        String keyInfo = "<ns:KeyInfo>" + tag("KeySerialNumber", serial) + tag("FwVer", parts[2]) + "</ns:KeyInfo>";
        if (!keys.contains(serial)) {
            return data("REFUSED " + serial) + tag("Status", "OperationEnd") + tag("Result", "OpLogicalError") + keyInfo;
        }
        if (compareVersions(parts[2], firmwareVersion) < 0) {
            return data("BOOT") + tag("Status", "AutoFwUpdate") + keyInfo + tag("NewFirmwareType", parts[1])
                    + tag("NewFirmwareVersion", firmwareVersion) + firmware();
        }
        return data("VALID " + serial) + tag("Status", "OperationEnd") + tag("Result", "OpSuccess") + keyInfo;
    }

    private String firmware() {
        return tag("Name", firmwareName) + tag("MD5", md5(firmwareData)) + tag("Data", firmwareData);
    }

    private static String data(String text) {
        return tag("requestData", base64(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String tag(String name, Object value) {
        return "<ns:" + name + ">" + value + "</ns:" + name + ">";
    }

    private static String child(String body, String name) {
        Matcher m = Pattern.compile("<ns:" + name + ">(.*?)</ns:" + name + ">", Pattern.DOTALL).matcher(body);
        return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : "";
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) return d;
        }
        return 0;
    }

    private static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Args: [port (default 8085)] [seed file (default stubs/servers/atlas/seed.properties)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        AtlasSoapServer server = new AtlasSoapServer(loadSeed(args.length > 1 ? args[1] : "stubs/servers/atlas/seed.properties"), port);
        System.out.println("validation SOAP server stand-in at " + server.getUrl() + "/api");
    }
}
