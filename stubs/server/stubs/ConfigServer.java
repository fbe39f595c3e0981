/*
 * Stand-in for the app's config server (https://config.example/, named in ConfigService), served on this
 * machine: a JVM setting such as -Djdk.net.hosts.file maps the host name to 127.0.0.1, and the app's JVM
 * trusts this server's own certificate (made by keytool at build time, see pom.xml) through
 * -Djavax.net.ssl.trustStore. It serves the config file stubs/config/config.json at
 * /json/app/config.json, or the config a test hands to serve().
 */
package stubs;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ConfigServer {
    private static final String PATH = "/json/app/config.json";
    private static HttpsServer server;
    private static volatile String config;

    private ConfigServer() {
    }

    /** Starts the server once, on the port of stubs.config.port (443 by default). */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        config = new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.config.file", "stubs/config/config.json"))), StandardCharsets.UTF_8);
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/stub-keystore.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(Integer.getInteger("stubs.config.port", 443)), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "config-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", exchange -> {
            byte[] body = PATH.equals(exchange.getRequestURI().getPath()) ? config.getBytes(StandardCharsets.UTF_8) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Serves this config from now on. */
    public static void serve(String json) {
        config = json;
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }
}
