/*
 * Stand-in for the LSA server (the locking system's management server) that app.presenter.LsaClient talks to.
 */
package lsa;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * It listens on 127.0.0.1 and keeps its data in memory, seeded from stubs/servers/lsa-seed.txt: accounts with
 * their Atlas server URL, keys with their expiration, the keys that take missions and their mission state,
 * gates per account, cylinders per customer and location, and the cylinder operations each account accepts.
 * Operations: POST /lsa/&lt;operation&gt; with form fields; 200 and a text value, or 404/400 and the message
 * (the protocol is described in LsaClient).
 * Start: {@code mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=lsa.LsaServer}
 * (optional arguments: port, default 8086, and seed file).
 */
public class LsaServer {

    private static class Mission {
        boolean started;
        boolean finalized;
    }

    private static class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Map<String, String> atlasUrls = new HashMap<>();
    private final Map<String, String> expirations = new HashMap<>();
    private final Set<String> customers = new HashSet<>();
    private final Map<String, Mission> missions = new HashMap<>();
    private final Map<String, Map<String, String>> gates = new HashMap<>();
    private final Map<String, String> places = new HashMap<>();
    private final Map<String, Set<String>> operations = new HashMap<>();
    /** Each mission step and cylinder operation done: "STEP account key" or "OPERATION account gate encoder". */
    private final List<String> done = new ArrayList<>();
    private HttpServer server;

    public LsaServer(Path seed) throws IOException {
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|");
            if (line.startsWith("#") || f.length < 3) {
                continue;
            }
            switch (f[0]) {
                case "account": atlasUrls.put(f[1], f[2]); break;
                case "key": customers.add(f[1]); expirations.put(f[1] + "/" + f[2], f[3]); break;
                case "mission": missions.put(f[1] + "/" + f[2], new Mission()); break;
                case "gate": gates.computeIfAbsent(f[1], a -> new LinkedHashMap<>()).put(f[2], f[3] + "|" + f[4]); break;
                case "cylinder": customers.add(f[1]); places.put(f[1] + "/" + f[2] + "/" + f[3], f[4]); break;
                case "operations": operations.put(f[1], new HashSet<>(List.of(f[2].split(",")))); break;
                default: break;
            }
        }
    }

    /** Listens on 127.0.0.1 at the port (0: a free one); returns the base address. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/lsa/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<String> getDone() {
        return new ArrayList<>(done);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try (InputStream in = exchange.getRequestBody()) {
            Map<String, String> form = parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            synchronized (this) {
                answer = answer(exchange.getRequestURI().getPath().substring("/lsa/".length()), form);
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = refusal.getMessage();
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String operation, Map<String, String> form) throws Refusal {
        switch (operation) {
            case "account/atlas":
                return atlasUrl(form);
            case "key/expiration":
                customer(form);
                return found(expirations.get(form.get("customer") + "/" + form.get("caseId")), "Unknown key: " + form.get("caseId"));
            case "mission/start": {
                Mission mission = mission(form);
                if (form.get("merchantCode") == null) {
                    throw new Refusal(400, "Mission number missing");
                }
                mission.started = true;
                mission.finalized = false;
                done.add("MISSION_START " + form.get("account") + " " + form.get("serialNumber"));
                return "true";
            }
            case "mission/finalize": {
                Mission mission = mission(form);
                if (!mission.started || mission.finalized) {
                    return "false";
                }
                mission.finalized = true;
                done.add("MISSION_FINALIZE " + form.get("account") + " " + form.get("serialNumber"));
                return "true";
            }
            case "mission/ack": {
                Mission mission = mission(form);
                if (!mission.started) {
                    return "false";
                }
                done.add("MISSION_ACK " + form.get("account") + " " + form.get("serialNumber"));
                return "true";
            }
            case "cylinder/program":
                return cylinder("PROGRAM_CYLINDER", form);
            case "cylinder/reset":
                return cylinder("RESET_CYLINDER", form);
            case "cylinder/events":
                return cylinder("READ_EVENTS", form);
            case "gates": {
                atlasUrl(form);
                StringBuilder list = new StringBuilder();
                for (Map.Entry<String, String> gate : gates.getOrDefault(form.get("account"), Map.of()).entrySet()) {
                    list.append(gate.getKey()).append('|').append(gate.getValue()).append('\n');
                }
                return list.toString();
            }
            case "place":
                customer(form);
                return found(places.get(form.get("customer") + "/" + form.get("locationCode") + "/" + form.get("cylinderNumber")),
                        "Unknown cylinder: " + form.get("cylinderNumber"));
            default:
                throw new Refusal(404, "Unknown operation: " + operation);
        }
    }

    private String atlasUrl(Map<String, String> form) throws Refusal {
        return found(atlasUrls.get(form.get("account")), "Unknown account: " + form.get("account"));
    }

    private void customer(Map<String, String> form) throws Refusal {
        if (!customers.contains(form.get("customer"))) {
            throw new Refusal(404, "Unknown customer: " + form.get("customer"));
        }
    }

    private Mission mission(Map<String, String> form) throws Refusal {
        atlasUrl(form);
        Mission mission = missions.get(form.get("account") + "/" + form.get("serialNumber"));
        return found(mission, "Unknown key: " + form.get("serialNumber"));
    }

    private String cylinder(String operation, Map<String, String> form) throws Refusal {
        atlasUrl(form);
        String gate = form.get("gateId");
        if (gate != null && !gates.getOrDefault(form.get("account"), Map.of()).containsKey(gate)) {
            throw new Refusal(404, "Unknown gate: " + gate);
        }
        if (form.get("encoderId") == null) {
            throw new Refusal(400, "Encoder id missing");
        }
        if (!operations.getOrDefault(form.get("account"), Set.of()).contains(operation)) {
            return "false";
        }
        done.add(operation + " " + form.get("account") + " " + gate + " " + form.get("encoderId"));
        return "true";
    }

    private static <T> T found(T value, String message) throws Refusal {
        if (value == null) {
            throw new Refusal(404, message);
        }
        return value;
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/servers/lsa-seed.txt");
        System.out.println("LSA server stand-in at " + new LsaServer(seed).start(port));
    }
}
