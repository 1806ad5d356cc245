// Stand-in server for the servers the app calls (news API, launch config, upgrade files, images, ...).
// Not part of the app: tests and the start command run it. It keeps its data in memory, answers plain HTTP
// as a proxy target and HTTPS through CONNECT with a self-signed certificate that the run trusts, so the
// app's own addresses stay as they are: start() points the JVM's proxy settings at 127.0.0.1.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StandInServer implements Closeable {
  /** The hosts the app names; the certificate covers them all. */
  static final String[] HOSTS = {"upgrade.example", "news.example", "news-app.example", "toutiao.example",
      "test-server.example", "shop.example", "weidian.com"};

  /** One request, with its query and form fields (url-encoded or multipart) in {@link #params}. */
  public static final class Request {
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Multipart file parts: field name to bytes. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public byte[] body = new byte[0];
    /** Whether it came over HTTPS (through CONNECT). */
    public boolean secure;

    Request(String method, String host, String path) {
      this.method = method;
      this.host = host;
      this.path = path;
    }

    public String param(String name) {
      return params.get(name);
    }
  }

  public static final class Response {
    public final int code;
    public final String contentType;
    public final byte[] body;

    public Response(int code, String contentType, byte[] body) {
      this.code = code;
      this.contentType = contentType;
      this.body = body;
    }

    public static Response json(String json) {
      return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static Response notFound() {
      return new Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }
  }

  public interface Handler {
    /** Returns null when the path is not its own. */
    Response handle(Request request) throws IOException;
  }

  private static final class Route {
    final String host;
    final String prefix;
    final Handler handler;

    Route(String host, String prefix, Handler handler) {
      this.host = host;
      this.prefix = prefix;
      this.handler = handler;
    }
  }

  private final List<Route> routes = new ArrayList<>();
  private final Files files = new Files();
  private final HttpServer http;
  private final HttpsServer https;
  private final ServerSocket tunnel;
  private final Map<String, String> previous = new LinkedHashMap<>();

  private StandInServer() throws Exception {
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
    http.createContext("/", this::serve);
    http.setExecutor(Executors.newCachedThreadPool());
    SSLContext ssl = trust();
    https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
    https.setHttpsConfigurator(new HttpsConfigurator(ssl));
    https.createContext("/", this::serve);
    https.setExecutor(Executors.newCachedThreadPool());
    tunnel = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
  }

  /** Starts the server and points this JVM's HTTP and HTTPS proxies and its trust at it. */
  public static StandInServer start() throws Exception {
    StandInServer server = new StandInServer();
    server.http.start();
    server.https.start();
    Thread accept = new Thread(server::acceptTunnels, "stand-in-connect");
    accept.setDaemon(true);
    accept.start();
    server.upgrade = new Upgrade(server);
    new Images(server);
    server.launch = new Launch(server);
    new AppApi(server);
    server.news = new NewsApi(server);
    server.users = new UserApi(server, server.news);
    server.active = new ActiveApi(server);
    server.proxyHere();
    return server;
  }

  private Upgrade upgrade;
  private Launch launch;

  public Launch launch() {
    return launch;
  }

  public Upgrade upgrade() {
    return upgrade;
  }

  private NewsApi news;

  public NewsApi news() {
    return news;
  }

  private UserApi users;

  public UserApi users() {
    return users;
  }

  private ActiveApi active;

  public ActiveApi active() {
    return active;
  }

  public Files files() {
    return files;
  }

  public int httpPort() {
    return http.getAddress().getPort();
  }

  /** Adds a handler for requests to host (null: any host) whose path starts with prefix. */
  public void route(String host, String prefix, Handler handler) {
    synchronized (routes) {
      routes.add(0, new Route(host, prefix, handler));
    }
  }

  private void proxyHere() throws Exception {
    set("http.proxyHost", "127.0.0.1");
    set("http.proxyPort", String.valueOf(http.getAddress().getPort()));
    set("https.proxyHost", "127.0.0.1");
    set("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
    set("http.nonProxyHosts", "localhost|127.*|[::1]");
  }

  private void set(String key, String value) {
    previous.put(key, System.getProperty(key));
    System.setProperty(key, value);
  }

  @Override
  public void close() {
    for (Map.Entry<String, String> e : previous.entrySet()) {
      if (e.getValue() == null) {
        System.clearProperty(e.getKey());
      } else {
        System.setProperty(e.getKey(), e.getValue());
      }
    }
    http.stop(0);
    https.stop(0);
    try {
      tunnel.close();
    } catch (IOException ignored) {
      // closing
    }
  }

  // ---- HTTP ----

  private void serve(HttpExchange exchange) throws IOException {
    try {
      Request request = read(exchange);
      Response response = null;
      List<Route> snapshot;
      synchronized (routes) {
        snapshot = new ArrayList<>(routes);
      }
      for (Route route : snapshot) {
        if ((route.host == null || route.host.equals(request.host)) && request.path.startsWith(route.prefix)) {
          response = route.handler.handle(request);
          if (response != null) {
            break;
          }
        }
      }
      if (response == null) {
        files.serve(exchange, request);
        return;
      }
      if (response.contentType != null) {
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
      }
      exchange.sendResponseHeaders(response.code, response.body.length == 0 ? -1 : response.body.length);
      if (response.body.length > 0) {
        exchange.getResponseBody().write(response.body);
      }
    } catch (RuntimeException | IOException e) {
      byte[] message = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(500, message.length);
      exchange.getResponseBody().write(message);
    } finally {
      exchange.close();
    }
  }

  private static Request read(HttpExchange exchange) throws IOException {
    String host = exchange.getRequestURI().getHost();
    if (host == null) {
      host = exchange.getRequestHeaders().getFirst("Host");
    }
    if (host != null && host.contains(":")) {
      host = host.substring(0, host.indexOf(':'));
    }
    Request request = new Request(exchange.getRequestMethod(), host, exchange.getRequestURI().getPath());
    request.secure = exchange instanceof HttpsExchange;
    for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
      request.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
    }
    parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
    request.body = readAll(exchange.getRequestBody());
    String type = exchange.getRequestHeaders().getFirst("Content-Type");
    if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
      parseQuery(new String(request.body, StandardCharsets.UTF_8), request.params);
    } else if (type != null && type.startsWith("multipart/")) {
      Multipart.parse(type, request.body, request.params, request.files);
    }
    return request;
  }

  static void parseQuery(String query, Map<String, String> into) throws IOException {
    if (query == null || query.isEmpty()) {
      return;
    }
    for (String pair : query.split("&")) {
      int eq = pair.indexOf('=');
      String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
      into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
    }
  }

  static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    for (int n; (n = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }

  // ---- CONNECT: a tunnel to the HTTPS side ----

  private void acceptTunnels() {
    while (!tunnel.isClosed()) {
      try {
        Socket client = tunnel.accept();
        Thread t = new Thread(() -> connect(client), "stand-in-tunnel");
        t.setDaemon(true);
        t.start();
      } catch (IOException e) {
        return;
      }
    }
  }

  private void connect(Socket client) {
    // The host and port named in the CONNECT request line are read past and ignored, so every
    // tunnel ends at this server's own HTTPS port. A regular HTTP proxy instead opens the tunnel
    // to the host and port that the request names.
    try (Socket c = client; Socket target = new Socket("127.0.0.1", https.getAddress().getPort())) {
      InputStream in = c.getInputStream();
      // Request line and headers, up to the blank line
      int last = 0;
      int matched = 0;
      while (matched < 4 && (last = in.read()) >= 0) {
        matched = (last == '\r' || last == '\n') ? matched + 1 : 0;
      }
      OutputStream out = c.getOutputStream();
      out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
      out.flush();
      Thread back = new Thread(() -> pipe(target, c), "stand-in-tunnel-back");
      back.setDaemon(true);
      back.start();
      pipe(c, target);
      back.join();
    } catch (Exception ignored) {
      // the client or the server closed
    }
  }

  private static void pipe(Socket from, Socket to) {
    try {
      InputStream in = from.getInputStream();
      OutputStream out = to.getOutputStream();
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
        out.flush();
      }
      to.shutdownOutput();
    } catch (IOException ignored) {
      // closed
    }
  }

  // ---- TLS ----

  private static SSLContext serverContext;

  /** Trust for the certificate during a whole test run, before any server starts (see TrustStandIn). */
  public static final class TrustStandIn extends org.junit.runner.notification.RunListener {
    @Override
    public void testRunStarted(org.junit.runner.Description description) throws Exception {
      trust();
    }
  }

  /**
   * A self-signed certificate for the app's hosts (made once with keytool under target/), trusted by this JVM
   * from then on: TLS clients that the app keeps for good trust it whenever they were made.
   */
  static synchronized SSLContext trust() throws Exception {
    if (serverContext != null) {
      return serverContext;
    }
    File dir = new File(System.getProperty("standin.dir", "target/stand-in"));
    File keys = new File(dir, "server.p12");
    File trust = new File(dir, "trust.p12");
    if (!keys.exists() || !trust.exists()) {
      dir.mkdirs();
      keys.delete();
      trust.delete();
      StringBuilder san = new StringBuilder("SAN=");
      for (String host : HOSTS) {
        san.append(san.length() > 4 ? "," : "").append("dns:").append(host);
      }
      String keytool = System.getProperty("java.home") + "/bin/keytool";
      File cert = new File(dir, "server.cer");
      run(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
          "-dname", "CN=upgrade.example", "-ext", san.toString(), "-storetype", "PKCS12",
          "-keystore", keys.getPath(), "-storepass", "standin", "-keypass", "standin");
      run(keytool, "-exportcert", "-alias", "standin", "-keystore", keys.getPath(), "-storepass", "standin",
          "-file", cert.getPath());
      run(keytool, "-importcert", "-noprompt", "-alias", "standin", "-file", cert.getPath(), "-storetype", "PKCS12",
          "-keystore", trust.getPath(), "-storepass", "standin");
    }
    char[] password = "standin".toCharArray();
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(keys)) {
      keyStore.load(in, password);
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(keyStore, password);
    SSLContext context = SSLContext.getInstance("TLS");
    context.init(kmf.getKeyManagers(), null, null);

    // The app's own TLS code builds its trust from the default trust store: point it here
    System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
    System.setProperty("javax.net.ssl.trustStorePassword", "standin");
    System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    KeyStore trustStore = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(trust)) {
      trustStore.load(in, password);
    }
    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    tmf.init(trustStore);
    SSLContext trustContext = SSLContext.getInstance("TLS");
    trustContext.init(null, tmf.getTrustManagers(), null);
    SSLContext.setDefault(trustContext);
    serverContext = context;
    return context;
  }

  private static void run(String... command) throws Exception {
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    byte[] output = readAll(process.getInputStream());
    if (process.waitFor() != 0) {
      throw new IOException(String.join(" ", command) + ": " + new String(output, StandardCharsets.UTF_8));
    }
  }
}
