// Stand-in server: the upgrade server. version.json lists the newest apk and H5 zip that it serves.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public final class Upgrade {
  static final String HOST = "upgrade.example";
  private static final String APP = "cc.le365.toutiao";
  private static final String ZIP = "cc.le365.toutiao.zip";

  /** packageName to (version to its notes and path) */
  private final Map<String, TreeMap<Integer, String[]>> releases = new TreeMap<>();
  private final StandInServer server;

  Upgrade(StandInServer server) throws Exception {
    this.server = server;
    server.route(HOST, "/app/version.json", request -> StandInServer.Response.json(versionJson()));
    // What is out now: the app at 324 and the H5 project that the build bundles
    publish(APP, 324, "apk", "3.2.4".getBytes(StandardCharsets.UTF_8), "当前版本");
    File bundled = new File("target/assets/dist.zip");
    if (bundled.exists()) {
      publish(ZIP, 1, "zip", java.nio.file.Files.readAllBytes(bundled.toPath()), "内置资源");
    }
  }

  /** Puts a release on the server: the file is served and listed in version.json. */
  public synchronized String publish(String packageName, int version, String suffix, byte[] bytes, String notes) {
    String path = "/app/" + packageName + "-" + version + "." + suffix;
    server.files().put(HOST, path, bytes, suffix.equals("zip") ? "application/zip"
        : "application/vnd.android.package-archive");
    releases.computeIfAbsent(packageName, k -> new TreeMap<>()).put(version, new String[] {notes, path});
    return "https://" + HOST + path;
  }

  public String publishApk(int version, byte[] bytes, String notes) {
    return publish(APP, version, "apk", bytes, notes);
  }

  public String publishZip(int version, byte[] bytes, String notes) {
    return publish(ZIP, version, "zip", bytes, notes);
  }

  private synchronized String versionJson() {
    JsonArray list = new JsonArray();
    for (Map.Entry<String, TreeMap<Integer, String[]>> e : releases.entrySet()) {
      Map.Entry<Integer, String[]> newest = e.getValue().lastEntry();
      JsonObject project = new JsonObject();
      project.addProperty("packageName", e.getKey());
      project.addProperty("version", newest.getKey());
      project.addProperty("url", "https://" + HOST + newest.getValue()[1]);
      project.addProperty("versionInfo", newest.getValue()[0]);
      list.add(project);
    }
    return list.toString();
  }
}
