/*
 * Part of the stand-in for the app's own servers: the account back end under api/user/ (the paths
 * user.UserUrlBuilder names). What is posted there is kept in memory and answered from: a
 * registered user can log in with the password given at registration, a wrong one is refused.
 * Profile images are uploaded in two steps (announce, then the multipart file) and served under
 * api/binary/image/.
 */
package de.obvovan.focus.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Answers: POST register (JSON), POST login (form email/password), GET registerstatus/EMAIL/,
 * GET/POST api/user/ID/ (with the user's ugcapptoken header), DELETE api/user/ID, POST
 * profileimage/ID and PUT profileimage/ID/UPLOAD (with the token), GET api/binary/image/IMAGE, and
 * the reader articles: POST api/article (a JSON list of articles, with the author's ugcapptoken
 * header; kept under the author), GET api/article/user/published/ID, with their images (POST
 * api/binary/image, PUT api/binary/image/UPLOAD, resumable). Other paths go to the fallback (the
 * content folder).
 */
public class AccountBackEnd implements HttpHandler {

    private static final String BASE = "/api/user/";
    static final String IMAGE_BASE = "/api/binary/image/";
    static final String ARTICLE = "/api/article";
    /** The reader articles' images: POST announces one, PUT MEDIA_BASE/UPLOAD checks or brings it. */
    static final String MEDIA_BASE = "/api/binary/image";

    private final HttpHandler fallback;
    private final Map<String, JsonObject> usersById = new LinkedHashMap<>();
    private final Map<String, String> passwordsById = new HashMap<>();
    private final Map<String, String> tokensById = new HashMap<>();
    private final Map<String, JsonArray> articlesById = new HashMap<>();
    /** Announced media uploads: upload id -> user id, announced size, the bytes received so far. */
    private final Map<String, Object[]> mediaUploadsById = new HashMap<>();
    /** Announced uploads: upload id -> user id and announced size. */
    private final Map<String, String[]> uploadsById = new HashMap<>();
    private final Map<String, byte[]> imagesById = new HashMap<>();

    public AccountBackEnd(HttpHandler fallback) {
        this.fallback = fallback;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String fullPath = exchange.getRequestURI().getPath();
        if (fullPath.startsWith(MEDIA_BASE) && !method.equals("GET")) {
            media(exchange, method, trimSlashes(fullPath.substring(MEDIA_BASE.length())), exchange.getRequestBody().readAllBytes());
            return;
        }
        if (fullPath.startsWith(IMAGE_BASE)) {
            image(exchange, fullPath.substring(IMAGE_BASE.length()));
            return;
        }
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String body = new String(bytes, StandardCharsets.UTF_8);
        if (fullPath.startsWith(ARTICLE)) {
            article(exchange, method, trimSlashes(fullPath.substring(ARTICLE.length())), body);
            return;
        }
        String path = fullPath.substring(BASE.length());

        if (path.startsWith("profileimage/")) {
            profileImage(exchange, method, path.substring("profileimage/".length()).split("/"), bytes);
        } else if (method.equals("POST") && path.equals("register")) {
            register(exchange, body);
        } else if (method.equals("POST") && path.equals("login")) {
            login(exchange, body);
        } else if (method.equals("GET") && path.startsWith("registerstatus/")) {
            String email = decode(trimSlashes(path.substring("registerstatus/".length())));
            JsonObject status = new JsonObject();
            status.addProperty("native", findIdByEmail(email) != null);
            status.addProperty("social", false);
            send(exchange, 200, result(status));
        } else if (!path.contains("/") || path.indexOf('/') == path.length() - 1) {
            user(exchange, method, trimSlashes(path), body);
        } else {
            fallback.handle(exchange);
        }
    }

    private void register(HttpExchange exchange, String body) throws IOException {
        JsonObject data = parseObject(body);
        String email = string(data, "email");
        String password = string(data, "password");
        if (email.isEmpty() || password.isEmpty() || string(data, "firstname").isEmpty() || string(data, "lastname").isEmpty()) {
            send(exchange, 400, message("Missing user data"));
            return;
        }
        if (findIdByEmail(email) != null) {
            send(exchange, 409, message("Duplicated user"));
            return;
        }
        String id = UUID.randomUUID().toString();
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("email", email);
        user.addProperty("firstname", string(data, "firstname"));
        user.addProperty("lastname", string(data, "lastname"));
        user.addProperty("gender", data.has("gender") ? string(data, "gender") : "n");
        user.addProperty("verified", true);
        user.addProperty("countArticles", "0");
        user.addProperty("countComments", "0");
        // The regio locations travel as a JSON list inside a string.
        user.addProperty("location", "[]");
        usersById.put(id, user);
        passwordsById.put(id, password);
        send(exchange, 200, authResult(id));
    }

    private void login(HttpExchange exchange, String body) throws IOException {
        Map<String, String> form = parseForm(body);
        String id = findIdByEmail(form.getOrDefault("email", ""));
        if (id == null || !passwordsById.get(id).equals(form.get("password"))) {
            send(exchange, 403, message("Invalid login"));
            return;
        }
        send(exchange, 200, authResult(id));
    }

    private void user(HttpExchange exchange, String method, String id, String body) throws IOException {
        JsonObject user = usersById.get(id);
        String token = exchange.getRequestHeaders().getFirst("ugcapptoken");
        if (user == null) {
            send(exchange, 404, message("Unknown user"));
            return;
        }
        if (token == null || !token.equals(tokensById.get(id))) {
            send(exchange, 401, message("Not authorized"));
            return;
        }
        switch (method) {
            case "GET":
                send(exchange, 200, result(user));
                break;
            case "POST":
                // The posted fields replace the stored ones; id and email stay.
                for (Map.Entry<String, JsonElement> field : parseObject(body).entrySet()) {
                    if (!field.getKey().equals("id") && !field.getKey().equals("email")) {
                        user.add(field.getKey(), field.getValue());
                    }
                }
                send(exchange, 200, result(user));
                break;
            case "DELETE":
                usersById.remove(id);
                passwordsById.remove(id);
                tokensById.remove(id);
                JsonObject deleted = new JsonObject();
                deleted.addProperty("success", true);
                send(exchange, 200, new Gson().toJson(deleted));
                break;
            default:
                send(exchange, 405, message("Method not allowed"));
        }
    }

    private void article(HttpExchange exchange, String method, String path, String body) throws IOException {
        if (method.equals("GET") && path.startsWith("/user/published/")) {
            String id = path.substring("/user/published/".length());
            JsonObject response = new JsonObject();
            response.addProperty("success", true);
            response.add("result", articlesById.getOrDefault(id, new JsonArray()));
            send(exchange, 200, new Gson().toJson(response));
            return;
        }
        if (!method.equals("POST") || !path.isEmpty()) {
            fallback.handle(exchange);
            return;
        }
        String id = userIdByToken(exchange);
        if (id == null) {
            send(exchange, 401, message("Not authorized"));
            return;
        }
        JsonArray posted;
        try {
            posted = JsonParser.parseString(body).getAsJsonArray();
        } catch (RuntimeException e) {
            send(exchange, 400, message("No article"));
            return;
        }
        JsonArray stored = articlesById.computeIfAbsent(id, key -> new JsonArray());
        JsonArray result = new JsonArray();
        for (JsonElement element : posted) {
            JsonObject article = element.getAsJsonObject();
            if (string(article, "title").isEmpty() || string(article, "body").isEmpty()) {
                send(exchange, 400, message("Title and text are required"));
                return;
            }
            article.addProperty("id", UUID.randomUUID().toString());
            article.addProperty("userid", id);
            stored.add(article);
            result.add(article);
        }
        JsonObject user = usersById.get(id);
        if (user != null) {
            user.addProperty("countArticles", String.valueOf(stored.size()));
        }
        JsonObject response = new JsonObject();
        response.addProperty("success", true);
        response.add("result", result);
        send(exchange, 200, new Gson().toJson(response));
    }

    /**
     * POST profileimage/USER announces an upload of X-Content-Length bytes; PUT
     * profileimage/USER/UPLOAD brings the file part of that size and makes it the user's image.
     */
    private void profileImage(HttpExchange exchange, String method, String[] ids, byte[] body) throws IOException {
        String userId = ids[0];
        JsonObject user = usersById.get(userId);
        String token = exchange.getRequestHeaders().getFirst("ugcapptoken");
        if (user == null || token == null || !token.equals(tokensById.get(userId))) {
            send(exchange, 401, message("Not authorized"));
            return;
        }
        String size = exchange.getRequestHeaders().getFirst("X-Content-Length");
        if (method.equals("POST") && ids.length == 1 && size != null) {
            String uploadId = UUID.randomUUID().toString();
            uploadsById.put(uploadId, new String[]{userId, size});
            JsonObject upload = new JsonObject();
            upload.addProperty("id", uploadId);
            send(exchange, 200, result(upload));
            return;
        }
        String[] upload = method.equals("PUT") && ids.length == 2 ? uploadsById.get(ids[1]) : null;
        if (upload == null || !upload[0].equals(userId)) {
            send(exchange, 404, message("Unknown upload"));
            return;
        }
        byte[] file = filePart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
        if (file == null || !String.valueOf(file.length).equals(upload[1])) {
            send(exchange, 400, message("File does not match the announced upload"));
            return;
        }
        uploadsById.remove(ids[1]);
        String imageId = UUID.randomUUID().toString();
        imagesById.put(imageId, file);
        user.addProperty("ugcprofileimage", imageId);
        JsonObject image = new JsonObject();
        image.addProperty("id", imageId);
        send(exchange, 200, result(image));
    }

    /** The content of the multipart part named "file", or null. */
    private static byte[] filePart(String contentType, byte[] body) {
        int boundaryAt = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (boundaryAt < 0) {
            return null;
        }
        // ISO-8859-1 keeps one char per byte, so indices carry over to the bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "\r\n--" + contentType.substring(boundaryAt + "boundary=".length());
        int part = text.indexOf("name=\"file\"");
        int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part);
        int end = start < 0 ? -1 : text.indexOf(delimiter, start);
        if (end < 0) {
            return null;
        }
        return java.util.Arrays.copyOfRange(body, start + 4, end);
    }

    private void image(HttpExchange exchange, String imageId) throws IOException {
        byte[] image = imagesById.get(trimSlashes(imageId));
        if (image == null) {
            send(exchange, 404, message("Unknown image"));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, image.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(image);
        }
    }

    private String userIdByToken(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("ugcapptoken");
        for (Map.Entry<String, String> entry : tokensById.entrySet()) {
            if (entry.getValue().equals(token)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * POST (X-Content-Length: the size) gives an upload id. PUT UPLOAD without a file part asks for
     * the state: 308 with the bytes received so far in X-Content-Length, or 201 with the image once
     * complete. PUT UPLOAD with a file part appends it; when all announced bytes are there, the
     * image is kept (served under api/binary/image/ID) and described, with its MD5 in the Checksum
     * header.
     */
    private void media(HttpExchange exchange, String method, String uploadId, byte[] body) throws IOException {
        String userId = userIdByToken(exchange);
        if (userId == null) {
            send(exchange, 401, message("Not authorized"));
            return;
        }
        String size = exchange.getRequestHeaders().getFirst("X-Content-Length");
        if (method.equals("POST") && uploadId.isEmpty() && size != null) {
            String id = UUID.randomUUID().toString();
            mediaUploadsById.put(id, new Object[]{userId, Long.parseLong(size), new java.io.ByteArrayOutputStream()});
            JsonObject upload = new JsonObject();
            upload.addProperty("id", id);
            send(exchange, 200, result(upload));
            return;
        }
        String uploadKey = uploadId.startsWith("/") ? uploadId.substring(1) : uploadId;
        Object[] upload = method.equals("PUT") ? mediaUploadsById.get(uploadKey) : null;
        if (upload == null || !upload[0].equals(userId)) {
            send(exchange, 404, message("Unknown upload"));
            return;
        }
        java.io.ByteArrayOutputStream received = (java.io.ByteArrayOutputStream) upload[2];
        long announced = (Long) upload[1];
        byte[] file = filePart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
        if (file == null && received.size() < announced) {
            exchange.getResponseHeaders().set("X-Content-Length", String.valueOf(received.size()));
            exchange.sendResponseHeaders(308, -1);
            exchange.close();
            return;
        }
        if (file != null) {
            received.write(file);
        }
        if (received.size() > announced) {
            send(exchange, 400, message("More bytes than announced"));
            return;
        }
        byte[] image = received.toByteArray();
        JsonObject metadata = new JsonObject();
        if (image.length == announced) {
            String imageId = UUID.nameUUIDFromBytes((uploadKey + userId).getBytes(StandardCharsets.UTF_8)).toString();
            imagesById.put(imageId, image);
            metadata.addProperty("id", imageId);
            metadata.addProperty("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + IMAGE_BASE + imageId);
            metadata.addProperty("status", "done");
            metadata.add("crops", new JsonArray());
            try {
                java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(image));
                if (picture != null) {
                    metadata.addProperty("width", picture.getWidth());
                    metadata.addProperty("height", picture.getHeight());
                }
            } catch (IOException e) {
                // not a picture the JVM reads: no size
            }
            try {
                StringBuilder md5 = new StringBuilder();
                for (byte b : java.security.MessageDigest.getInstance("MD5").digest(image)) {
                    md5.append(String.format("%02x", b));
                }
                exchange.getResponseHeaders().set("Checksum", md5.toString());
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IOException(e);
            }
        } else {
            metadata.addProperty("status", "incomplete");
        }
        send(exchange, file == null ? 201 : 200, result(metadata));
    }

    private String authResult(String id) {
        String token = UUID.randomUUID().toString();
        tokensById.put(id, token);
        JsonObject result = new JsonObject();
        result.addProperty("ugcapptoken", token);
        result.addProperty("userid", id);
        return result(result);
    }

    private String findIdByEmail(String email) {
        for (Map.Entry<String, JsonObject> user : usersById.entrySet()) {
            if (user.getValue().get("email").getAsString().equalsIgnoreCase(email)) {
                return user.getKey();
            }
        }
        return null;
    }

    private static String result(JsonObject bean) {
        JsonArray list = new JsonArray();
        list.add(bean);
        JsonObject response = new JsonObject();
        response.addProperty("success", true);
        response.add("result", list);
        return new Gson().toJson(response);
    }

    private static String message(String text) {
        JsonObject response = new JsonObject();
        response.addProperty("message", text);
        return new Gson().toJson(response);
    }

    private static JsonObject parseObject(String body) {
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
            }
        }
        return form;
    }

    private static String string(JsonObject data, String key) {
        return data.has(key) && !data.get(key).isJsonNull() ? data.get(key).getAsString() : "";
    }

    private static String trimSlashes(String path) {
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    private static String decode(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
