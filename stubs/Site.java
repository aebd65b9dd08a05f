// Stand-in for the union's site, which can't be had here. JDK only; from the project folder:
// java stubs/Site.java. Serves the files in stubs/ on http://127.0.0.1:8765/<file>; keeps the quiz
// ranking in memory at /rank: POST nome, email, pontos adds; GET gives [{"nome","pontos"}] best first.
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class Site {
    static final List<Map<String, String>> rank = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", ex -> {
            Path file = Paths.get("stubs", ex.getRequestURI().getPath());
            if (Files.isRegularFile(file)) {
                String type = file.toString().endsWith(".html") ? "text/html" : "text/plain";
                reply(ex, 200, type, Files.readAllBytes(file));
            } else {
                reply(ex, 404, "text/plain", "Not found".getBytes());
            }
        });
        server.createContext("/rank", ex -> {
            synchronized (rank) {
                if (ex.getRequestMethod().equals("POST")) {
                    Map<String, String> score = new HashMap<>();
                    String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    for (String pair : form.split("&")) {
                        String[] kv = pair.split("=", 2);
                        score.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
                    }
                    rank.add(score);
                    rank.sort((a, b) -> Integer.parseInt(b.get("pontos")) - Integer.parseInt(a.get("pontos")));
                }
                StringBuilder json = new StringBuilder("[");
                for (Map<String, String> s : rank) {
                    json.append(json.length() > 1 ? "," : "").append("{\"nome\":\"")
                            .append(s.get("nome").replace("\\", "\\\\").replace("\"", "\\\""))
                            .append("\",\"pontos\":").append(Integer.parseInt(s.get("pontos"))).append('}');
                }
                reply(ex, 200, "application/json", json.append(']').toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("Site stand-in on http://127.0.0.1:8765/");
    }

    static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
