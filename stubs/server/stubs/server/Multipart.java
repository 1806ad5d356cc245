// Stand-in server: reads multipart/form-data bodies into text fields and file parts.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

final class Multipart {
  private Multipart() {
  }

  static void parse(String contentType, byte[] body, Map<String, String> fields, Map<String, byte[]> files) {
    String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
    byte[] marker = boundary.getBytes(StandardCharsets.ISO_8859_1);
    int pos = indexOf(body, marker, 0);
    while (pos >= 0) {
      int headerStart = pos + marker.length + 2;
      int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
      int next = indexOf(body, marker, headerStart);
      if (headerEnd < 0 || next < 0) {
        return;
      }
      String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
      byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
      String name = attribute(headers, "name");
      if (name != null) {
        if (attribute(headers, "filename") != null) {
          files.put(name, content);
        } else {
          fields.put(name, new String(content, StandardCharsets.UTF_8));
        }
      }
      pos = next;
    }
  }

  private static String attribute(String headers, String name) {
    int at = headers.indexOf(" " + name + "=\"");
    if (at < 0) {
      at = headers.indexOf(";" + name + "=\"");
    }
    if (at < 0) {
      return null;
    }
    int start = at + name.length() + 3;
    return headers.substring(start, headers.indexOf('"', start));
  }

  private static int indexOf(byte[] data, byte[] pattern, int from) {
    outer:
    for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
      for (int j = 0; j < pattern.length; j++) {
        if (data[i + j] != pattern[j]) {
          continue outer;
        }
      }
      return i;
    }
    return -1;
  }
}
