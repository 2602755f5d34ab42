package valbebex.govtexams;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Serves the stand-in syllabus site, stubs/site, on 127.0.0.1 and points govtexams.site at it.
 * Call it before anything loads GEUtils, which reads the setting once.
 */
public final class StubSite {

    public static void serve() throws IOException {
        if (System.getProperty("govtexams.site") != null) {
            return;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Path file = Paths.get("stubs/site", exchange.getRequestURI().getPath());
            if (Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("govtexams.site", "http://127.0.0.1:" + server.getAddress().getPort());
    }
}
