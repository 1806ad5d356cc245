// Stand-in server: the app's own call on http://news.example/app/ besides the launch configuration: image
// upload (the file is kept and served back).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.UUID;

public final class AppApi {
  static final String HOST = "news.example";
  private final StandInServer server;

  AppApi(StandInServer server) {
    this.server = server;
    server.route(HOST, "/app/upload/", this::upload);
  }

  private StandInServer.Response upload(StandInServer.Request request) {
    JsonObject body = new JsonObject();
    JsonArray list = new JsonArray();
    for (Map.Entry<String, byte[]> part : request.files.entrySet()) {
      String name = UUID.randomUUID() + ".jpg";
      server.files().put(HOST, "/uploads/" + name, part.getValue(), "image/jpeg");
      JsonObject file = new JsonObject();
      file.addProperty("name", name);
      file.addProperty("url", "http://" + HOST + "/uploads/" + name);
      file.addProperty("size", part.getValue().length);
      list.add(file);
    }
    body.addProperty("code", list.size() == 0 ? 1 : 0);
    body.addProperty("message", list.size() == 0 ? "没有文件" : "上传成功");
    body.add("obj", list);
    return StandInServer.Response.json(body.toString());
  }
}
