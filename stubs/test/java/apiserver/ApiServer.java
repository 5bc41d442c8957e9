// Stand-in for the app's API server (not available): serves the server list, version info,
// install report, receipt check and host check from the data files in stubs/test/apiserver, over
// HTTPS with its own certificate, in the app's encryption (AES/CBC, IV in the Enciv header).
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The constructor starts the HTTPS server with the key pair in apiserver.p12 under data. Each
 * request is logged before its body is read. A POST body that does not decrypt gets 400, ping gets
 * 204 and an unknown path gets 404. The servers and version answers are read fresh from
 * servers.json and version.json in data. Each 200 body is the answer's JSON, AES-encrypted and
 * Base64-encoded, with a new IV in Enciv.
 */
public class ApiServer {
    private static final char[] STORE_PASS = "apiserver".toCharArray();
    /** The receipt check always refuses: no purchase is ever valid here. */
    private static final int CODE_NO_VALID_RECEIPT = 1;

    private final File data;
    private final byte[] key;
    /** Every request answered, as "Host header path", and each install report received. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<JsonObject> installs = new CopyOnWriteArrayList<>();
    public final HttpsServer http;

    public ApiServer(File data, String key, String host, int port) throws Exception {
        this.data = data;
        this.key = key.getBytes(StandardCharsets.UTF_8);
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(data, "apiserver.p12"))) {
            store.load(in, STORE_PASS);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, STORE_PASS);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        http = HttpsServer.create(new InetSocketAddress(host, port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this::handle);
        http.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            requests.add(exchange.getRequestHeaders().getFirst("Host") + " " + path);
            JsonObject request = readRequest(exchange);
            JsonObject answer;
            if (request == null) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            switch (path) {
                case "api/ping":
                    exchange.sendResponseHeaders(204, -1);
                    return;
                case "api/servers":
                case "api/version":
                    answer = JsonParser.parseString(Files.readString(new File(data, path.substring(4) + ".json").toPath())).getAsJsonObject();
                    break;
                case "api/install":
                    installs.add(request);
                    answer = code(0);
                    break;
                case "api/check":
                    answer = code(CODE_NO_VALID_RECEIPT);
                    answer.add("nonce", request.get("nonce"));
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    return;
            }
            String iv = randomIv();
            byte[] body = Base64.getEncoder().encode(cipher(Cipher.ENCRYPT_MODE, iv).doFinal(new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8)));
            exchange.getResponseHeaders().set("Enciv", iv);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            exchange.close();
        }
    }

    /**
     * A POST carries the JSON encrypted under the Enciv header's IV, a GET its query parameters;
     * null when the body does not decrypt.
     */
    private JsonObject readRequest(HttpExchange exchange) throws IOException {
        JsonObject request = new JsonObject();
        if ("GET".equals(exchange.getRequestMethod())) {
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                request.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            return request;
        }
        try {
            byte[] body = Base64.getDecoder().decode(exchange.getRequestBody().readAllBytes());
            String iv = exchange.getRequestHeaders().getFirst("Enciv");
            return JsonParser.parseString(new String(cipher(Cipher.DECRYPT_MODE, iv).doFinal(body), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    private Cipher cipher(int mode, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is the header's UTF-8 bytes, so it must be 16 characters, as randomIv's 16 hex
        // digits are. The key must be 16, 24 or 32 bytes.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    private static JsonObject code(int code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        return answer;
    }

    private static String randomIv() {
        StringBuilder iv = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 16; i++) {
            iv.append(Integer.toHexString(random.nextInt(16)));
        }
        return iv.toString();
    }
}
