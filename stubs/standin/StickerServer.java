/*
 * Stand-in for the sticker pack server, which cannot be had here. For GET <anything>/<dir>.zip it
 * zips the files of <root>/<dir>/ and sends them with a Content-Length; an unknown pack gets 404.
 * It listens on 127.0.0.1 only. Run it on its own (README.md) and point the app at it with the
 * system property sticker.server.url.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StickerServer {
    private final HttpServer server;

    public StickerServer(final File root, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            File[] files = name.endsWith(".zip") ? new File(root, name.substring(0, name.length() - 4)).listFiles() : null;
            if (files == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (File file : files) {
                    if (file.isFile()) {
                        zip.putNextEntry(new ZipEntry(file.getName()));
                        Files.copy(file.toPath(), zip);
                        zip.closeEntry();
                    }
                }
            }
            exchange.getResponseHeaders().set("Content-Type", "application/zip");
            exchange.sendResponseHeaders(200, bytes.size());
            try (OutputStream out = exchange.getResponseBody()) {
                bytes.writeTo(out);
            }
        });
        server.start();
    }

    /** The value for sticker.server.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: the root folder of the packs, and the port (8765 if none is given). */
    public static void main(String[] args) throws IOException {
        StickerServer server = new StickerServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8765);
        System.out.println("Sticker packs of " + args[0] + " served: -Dsticker.server.url=" + server.baseUrl());
    }
}
