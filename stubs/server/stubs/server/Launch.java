// Stand-in server: the app's launch configuration (http://news.example/app/core/): the splash ad, with
// its image made for the screen size that the app sends.
package stubs.server;

import com.google.gson.JsonObject;
import java.awt.Color;
import java.io.IOException;

public final class Launch {
  static final String HOST = "news.example";
  private final StandInServer server;
  private String title = "乐365头条";
  private String url = "http://news.example/ad/landing";
  private String weapp = "";
  private int edition = 1;

  Launch(StandInServer server) {
    this.server = server;
    server.route(HOST, "/app/core/", this::core);
  }

  /** Puts a new ad up: later launches get it, with a new image address. */
  public synchronized void setAd(String title, String url, String weapp) {
    this.title = title;
    this.url = url;
    this.weapp = weapp;
    edition++;
  }

  private synchronized StandInServer.Response core(StandInServer.Request request) throws IOException {
    int width = Integer.parseInt(request.param("width"));
    int height = Integer.parseInt(request.param("height"));
    String path = "/images/ad-" + edition + "-" + width + "x" + height + ".png";
    if (server.files().get(HOST, path) == null) {
      server.files().put(HOST, path, Images.png(width, height, new Color(0x1E, 0x88, 0xE5)), "image/png");
    }
    JsonObject ad = new JsonObject();
    ad.addProperty("image", "http://" + HOST + path);
    ad.addProperty("title", title);
    ad.addProperty("url", url);
    JsonObject type = new JsonObject();
    type.addProperty("weapp", weapp);
    JsonObject info = new JsonObject();
    info.addProperty("weappId", "gh_standin");
    info.addProperty("path", "pages/index");
    type.add("weapp_info", info);
    ad.add("type", type);
    JsonObject config = new JsonObject();
    config.add("lanuch_ad", ad);
    JsonObject body = new JsonObject();
    body.addProperty("code", 0);
    body.addProperty("platform", request.param("platform"));
    body.add("config", config);
    return StandInServer.Response.json(body.toString());
  }
}
