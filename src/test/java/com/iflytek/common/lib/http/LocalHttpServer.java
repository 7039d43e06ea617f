/*
 * Runs a real HTTP server on the loopback interface with three handlers that share this object's
 * state. /echo replies with the request method, Content-Type and body as text. /files/data.bin
 * serves a fixed 100000-byte array, either whole or from a requested start offset. /d returns
 * whatever dnsAnswer holds as JSON. The file and /d handlers append to queries so tests can check
 * afterwards what was asked. The constructor starts the server, url builds addresses against the
 * port the system picked, and stop shuts the server down at the end of a test.
 */
package com.iflytek.common.lib.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A test server on 127.0.0.1: echoes POST bodies, serves a byte file with ranges, answers DNS queries. */
public class LocalHttpServer {

    public final HttpServer server;
    public final byte[] file;
    /**
     * Handlers run on the server's thread while tests read this list from theirs, hence the
     * synchronized wrapper; entries are "range=" plus the Range header for file requests and the
     * raw query string for /d.
     */
    public final List<String> queries = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Volatile so that a value a test assigns before sending a request is seen by the handler
     * thread.
     */
    public volatile String dnsAnswer = "{}";

    public LocalHttpServer() throws IOException {
        file = new byte[100000];
        for (int i = 0; i < file.length; i++) {
            // Deterministic content: each byte is the low eight bits of index times 31, e.g. index
            // 10 holds (byte) 310, which is 54.
            file[i] = (byte) (i * 31);
        }
        // Port 0 lets the system choose a free port, and a backlog of 0 keeps the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // The whole request body is read before replying.
                byte[] body = readAll(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                // A request without Content-Type shows "null" in the reply; the body is decoded as
                // UTF-8.
                send(ex, 200, ("got " + ex.getRequestMethod() + " " + type + ": " + new String(body, "UTF-8"))
                        .getBytes("UTF-8"), null);
            }
        });
        server.createContext("/files/data.bin", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String range = ex.getRequestHeaders().getFirst("Range");
                // Logged before any parsing, so a request without the header is recorded as
                // range=null.
                queries.add("range=" + range);
                if (range != null && range.startsWith("bytes=")) {
                    // Only the start offset is read: for "bytes=500-" the reply is
                    // file[500..99999], 99500 bytes, with Content-Range "bytes 500-99999/100000".
                    int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
                    byte[] part = java.util.Arrays.copyOfRange(file, from, file.length);
                    ex.getResponseHeaders().add("Content-Range",
                            "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
                    send(ex, 206, part, "application/octet-stream");
                } else {
                    send(ex, 200, file, "application/octet-stream");
                }
            }
        });
        server.createContext("/d", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // The decoded query string, e.g. host=host1.example; null when the URL has none.
                queries.add(ex.getRequestURI().getQuery());
                send(ex, 200, dnsAnswer.getBytes("UTF-8"), "application/json");
            }
        });
        server.start();
    }

    public String url(String path) {
        // Reads the bound port, which is only known once create has run.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        // A delay of 0 stops the server at once without waiting for open exchanges.
        server.stop(0);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Copies in 4096-byte chunks until read reports end of stream with -1.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().add("Content-Type", type);
        }
        // The length must be sent before the body; HttpServer treats a length of 0 as chunked
        // encoding, which still ends empty once the stream is closed.
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        // Closing the body stream completes the exchange.
        out.close();
    }
}
