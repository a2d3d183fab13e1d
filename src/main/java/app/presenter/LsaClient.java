/*
 * Turns each LSA operation into one blocking HTTP call. fields builds the ordered form. post
 * cleans up the address, encodes and sends the form, then reads either the success body or the
 * error body. answer parses a yes/no body. Every failure reaches callers as the single exception
 * type LsaException, whose code separates a server refusal (the HTTP status) from a call that got
 * no answer (NO_ANSWER). The class holds no mutable state, so threads running calls at the same
 * time share nothing but constants.
 */
package app.presenter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The HTTP client of the LSA server, the one place that knows its operations and answers.
 * <p>
 * Request: POST {@code <address>/lsa/<operation>} with the form's non-null fields as
 * application/x-www-form-urlencoded UTF-8 ("http://" is put before an address without a scheme).
 * Answer: status 200 with a text/plain UTF-8 body that is the operation's value ("true" or "false"
 * for the yes/no operations; one "id|name|description" line per gate for the gate list). Any
 * other status is a refusal whose body is the message, and the status is its code. A server that
 * cannot be reached gives no message and the code NO_ANSWER.
 */
public final class LsaClient {

    /** account → the Atlas server URL of that account. */
    public static final String ATLAS_URL = "account/atlas";
    /** caseId (key number), customer → the key's expiration text. */
    public static final String KEY_EXPIRATION = "key/expiration";
    /** account, serialNumber, language, merchantCode (mission number), userCode → started. */
    public static final String MISSION_START = "mission/start";
    /** account, serialNumber, language → finalized. */
    public static final String MISSION_FINALIZE = "mission/finalize";
    /** account, serialNumber, language → acknowledged (the key was programmed). */
    public static final String MISSION_ACK = "mission/ack";
    /** account, gateId, encoderId → done, for each of the three cylinder operations. */
    public static final String PROGRAM_CYLINDER = "cylinder/program";
    /**
     * Takes the same fields as PROGRAM_CYLINDER above, as does READ_EVENTS.
     */
    public static final String RESET_CYLINDER = "cylinder/reset";
    public static final String READ_EVENTS = "cylinder/events";
    /** account → the gates of the account. */
    public static final String GATES = "gates";
    /** customer, locationCode, cylinderNumber → the place text of the cylinder. */
    public static final String PLACE = "place";

    /**
     * It is negative, so it can never match a real HTTP status code.
     */
    public static final int NO_ANSWER = -1;

    /**
     * Applied to both connecting and reading, so a server that stays silent ends a call after
     * about 15 seconds in either phase.
     */
    private static final int TIMEOUT_MS = 15000;

    private LsaClient() {
    }

    /**
     * A refusal of the server (its message and status) or no answer at all.
     */
    public static class LsaException extends Exception {
        private final int code;

        LsaException(String message, int code) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Field names and values, in pairs; null values are left out.
     */
    static Map<String, String> fields(Object... pairs) {
        // LinkedHashMap keeps the order of the pairs, so the body lists fields in the order the
        // caller gave them. A repeated name keeps its first position but takes the last non-null
        // value.
        Map<String, String> fields = new LinkedHashMap<>();
        // Pairs must alternate name and value. An odd count throws ArrayIndexOutOfBoundsException
        // on the last name, and a name that is not a String throws ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                // Values are turned into text with toString, so numbers and booleans can be passed
                // directly.
                fields.put((String) pairs[i], pairs[i + 1].toString());
            }
        }
        return fields;
    }

    /**
     * Sends one operation and returns the answer's body. Runs on the calling thread.
     */
    static String post(String address, String operation, Map<String, String> fields) throws LsaException {
        // A null or blank address is reported as NO_ANSWER without any network call.
        if (address == null || address.trim().isEmpty()) {
            throw new LsaException(null, NO_ANSWER);
        }
        String base = address.trim();
        if (!base.contains("://")) {
            base = "http://" + base;
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Each name and value is URL-encoded in UTF-8, so a space becomes '+' and an '&'
                // inside a value becomes %26.
                body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(field.getValue(), "UTF-8"));
            }
            // A malformed URL throws MalformedURLException, which is an IOException, so it also
            // ends as NO_ANSWER.
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "/lsa/" + operation).openConnection();
            try {
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The body stream is closed before the status is asked for, which completes the
                // request.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                // On a status other than 200 the body comes from the error stream. That stream can
                // be null when the server sent nothing, and read then gives an empty string.
                InputStream in = status == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
                String text = read(in);
                if (status != HttpURLConnection.HTTP_OK) {
                    // An empty error body gives a null message, so callers see only the status
                    // code.
                    throw new LsaException(text.isEmpty() ? null : text, status);
                }
                return text;
            } finally {
                // Runs on every path out of the try, including the refusal thrown above, so the
                // connection is always released.
                connection.disconnect();
            }
        } catch (IOException | IllegalArgumentException e) {
            // Reached for network errors, timeouts and bad URLs. A refusal thrown as LsaException
            // is neither an IOException nor an IllegalArgumentException, so it passes this catch
            // and keeps its status.
            throw new LsaException(null, NO_ANSWER);
        }
    }

    /**
     * A yes/no answer.
     */
    static Boolean answer(String body) {
        // Boolean.valueOf ignores case and gives false for anything but "true", so an unexpected
        // body reads as a no rather than as an error.
        return Boolean.valueOf(body.trim());
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // The loop stops when read returns -1, which is the end of the stream.
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The text is trimmed, so a trailing newline from the server does not end up inside
            // values such as the Atlas URL.
            return out.toString("UTF-8").trim();
        }
    }
}
