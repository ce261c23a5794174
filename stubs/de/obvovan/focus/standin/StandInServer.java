/*
 * Stand-in for the app's own servers (feeds, sport data, articles ...), which can't be had here:
 * a small HTTP server on 127.0.0.1 that answers each GET with a file of its content folder. The
 * app reaches it through its host settings (the geek host switcher's preferences).
 */
package de.obvovan.focus.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Serves the files of a folder: "GET /a/b.json?X=1" answers with the file "a/b.json?X=1" if the
 * folder has one (one file per query), else with "a/b.json"; a path naming a folder ("/", "/a/")
 * answers with that folder's "index.json"; 404 if none exists. Started on a
 * free port of 127.0.0.1 (or the given port); {@link #getUrl()} is the host to put into the app's
 * host settings. Run on its own: {@code StandInServer FOLDER [PORT]}.
 */
public class StandInServer {

    private final File root;
    private final HttpServer server;

    public StandInServer(File root) throws IOException {
        this(root, 0);
    }

    public StandInServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        AccountBackEnd accountBackEnd = new AccountBackEnd(this::answer);
        server.createContext("/api/user/", accountBackEnd);
        server.createContext(AccountBackEnd.IMAGE_BASE, accountBackEnd);
        server.createContext(AccountBackEnd.ARTICLE, accountBackEnd);
        server.createContext(AccountBackEnd.MEDIA_BASE, accountBackEnd);
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * "http://127.0.0.1:PORT", without a trailing slash.
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        File file = query != null ? resolve(path + "?" + query) : null;
        if (file == null) {
            file = resolve(path);
        }
        if (Boolean.getBoolean("standin.verbose")) {
            System.out.println("stand-in: GET " + exchange.getRequestURI() + " -> " + (file != null ? file.getName() : "404"));
        }
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", file.getName().contains(".json") ? "application/json; charset=utf-8" : "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The file for the request path inside the folder; null when there is none or the path leads
     * out of the folder.
     */
    private File resolve(String relativePath) throws IOException {
        File file = new File(root, relativePath).getCanonicalFile();
        if (file.isDirectory()) {
            file = new File(file, "index.json");
        }
        if (!file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
            return null;
        }
        return file;
    }

    public static void main(String[] args) throws IOException {
        StandInServer standInServer = new StandInServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0).start();
        System.out.println("Serving " + args[0] + " at " + standInServer.getUrl());
    }
}
