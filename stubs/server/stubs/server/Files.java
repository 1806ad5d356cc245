// Stand-in server: the files it serves (uploads, upgrade packages, images), kept in memory, with Range,
// ETag and Last-Modified as a file server sends them.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public final class Files {
  private static final class Entry {
    final byte[] bytes;
    final String type;
    final String etag;
    final String lastModified;

    Entry(byte[] bytes, String type) throws Exception {
      this.bytes = bytes;
      this.type = type;
      StringBuilder hex = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
        hex.append(String.format("%02x", b));
      }
      this.etag = "\"" + hex + "\"";
      SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
      format.setTimeZone(TimeZone.getTimeZone("GMT"));
      this.lastModified = format.format(new Date());
    }
  }

  private final Map<String, Entry> entries = new ConcurrentHashMap<>();

  /** Serves bytes at http(s)://host/path from now on. */
  public void put(String host, String path, byte[] bytes, String type) {
    try {
      entries.put(host + path, new Entry(bytes, type));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public byte[] get(String host, String path) {
    Entry entry = entries.get(host + path);
    return entry == null ? null : entry.bytes;
  }

  void serve(HttpExchange exchange, StandInServer.Request request) throws IOException {
    Entry entry = entries.get(request.host + request.path);
    if (entry == null || !(request.method.equals("GET") || request.method.equals("HEAD"))) {
      exchange.sendResponseHeaders(404, -1);
      return;
    }
    int start = 0;
    String range = request.headers.get("range");
    String ifRange = request.headers.get("if-range");
    boolean current = ifRange == null || ifRange.equals(entry.etag) || ifRange.equals(entry.lastModified);
    // Only the first number of a byte range is read. So bytes=100-199 serves from byte 100 to the
    // end of the file, and bytes=-500 serves the whole file with 200. An HTTP server that follows
    // the range rules sends only bytes 100 to 199 in the first case and only the last 500 bytes in
    // the second.
    if (range != null && range.startsWith("bytes=") && current) {
      String from = range.substring(6, range.indexOf('-'));
      start = from.isEmpty() ? 0 : Integer.parseInt(from);
    }
    if (start > entry.bytes.length) {
      exchange.sendResponseHeaders(416, -1);
      return;
    }
    exchange.getResponseHeaders().set("Content-Type", entry.type);
    exchange.getResponseHeaders().set("ETag", entry.etag);
    exchange.getResponseHeaders().set("Last-Modified", entry.lastModified);
    exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
    int length = entry.bytes.length - start;
    if (start > 0) {
      exchange.getResponseHeaders().set("Content-Range",
          "bytes " + start + "-" + (entry.bytes.length - 1) + "/" + entry.bytes.length);
    }
    boolean head = request.method.equals("HEAD");
    exchange.sendResponseHeaders(start > 0 ? 206 : 200, head || length == 0 ? -1 : length);
    if (!head) {
      exchange.getResponseBody().write(entry.bytes, start, length);
    }
  }
}
