// Stand-in for the app's server (test side): request parsing (query, url-encoded form, multipart)
// and JSON / error replies for the in-memory backend.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** Small HTTP helpers shared by the API handlers. */
public final class Http {

    private Http() {
    }

    /** One uploaded file from a multipart body. */
    public static final class FilePart {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A parsed request: query parameters, form or multipart fields, files and the token header. */
    public static final class Req {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, FilePart> files = new LinkedHashMap<>();
        public final String authorization;

        Req(String method, String path, String authorization) {
            this.method = method;
            this.path = path;
            this.authorization = authorization;
        }

        /** A form field, else a query parameter; null when absent. */
        public String get(String name) {
            String v = form.get(name);
            return v != null ? v : query.get(name);
        }

        /** A field that must be there and not blank, else a 400 naming it. */
        public String need(String name) {
            String v = get(name);
            if (v == null || v.trim().isEmpty()) {
                throw ApiError.badRequest(name + " is required");
            }
            return v.trim();
        }

        public String opt(String name, String def) {
            String v = get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public double num(String name, double def) {
            String v = get(name);
            if (v == null || v.trim().isEmpty() || v.equalsIgnoreCase("null")) {
                return def;
            }
            try {
                return Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw ApiError.badRequest(name + " is not a number");
            }
        }

        public boolean flag(String name) {
            return "true".equalsIgnoreCase(get(name));
        }
    }

    /** An error answered with the app's error body: statusCode, error, message (and responseType). */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;
        public final String error;
        public final String responseType;

        public ApiError(int status, String error, String message, String responseType) {
            super(message);
            this.status = status;
            this.error = error;
            this.responseType = responseType;
        }

        public static ApiError badRequest(String message) {
            return new ApiError(400, "Bad Request", message, null);
        }

        public static ApiError unauthorized(String message) {
            return new ApiError(401, "Unauthorized", message, null);
        }

        public static ApiError notFound(String message) {
            return new ApiError(404, "Not Found", message, null);
        }
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                ex.getRequestHeaders().getFirst("authorization"));
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            decodeForm(rawQuery, r.query);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null) {
            String lower = type.toLowerCase(Locale.ROOT);
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                decodeForm(new String(body, StandardCharsets.UTF_8), r.form);
            } else if (lower.startsWith("multipart/")) {
                parseMultipart(body, boundaryOf(type), r);
            }
        }
        return r;
    }

    private static void decodeForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String boundaryOf(String contentType) {
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring(9);
                return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw ApiError.badRequest("multipart boundary missing");
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary line
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < end) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                String name = null, fileName = null, partType = null;
                for (String line : head.split("\r\n")) {
                    String l = line.toLowerCase(Locale.ROOT);
                    if (l.startsWith("content-disposition:")) {
                        name = attr(line, "name");
                        fileName = attr(line, "filename");
                    } else if (l.startsWith("content-type:")) {
                        partType = line.substring(13).trim();
                    }
                }
                byte[] value = new byte[Math.max(0, end - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, value, 0, value.length);
                if (name != null) {
                    if (fileName != null) {
                        r.files.put(name, new FilePart(fileName, partType, value));
                    } else {
                        r.form.put(name, new String(value, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String attr(String header, String key) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- replies -------------------------------------------------------------------------

    /** The app's success envelope: statusCode 200, a message and the data. */
    public static JsonObject ok(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", 200);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    public static JsonObject errorBody(ApiError e) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", e.status);
        o.addProperty("error", e.error);
        o.addProperty("message", e.getMessage());
        if (e.responseType != null) {
            o.addProperty("responseType", e.responseType);
        }
        return o;
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    static void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        send(ex, 302, "text/html; charset=utf-8",
                ("<html><body><a href=\"" + location + "\">continue</a></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    // ---- JSON building ---------------------------------------------------------------------

    /** An image object as the models read it: {original, thumbnail}. */
    public static JsonObject image(String original) {
        JsonObject o = new JsonObject();
        o.addProperty("original", original);
        o.addProperty("thumbnail", original);
        return o;
    }
}
