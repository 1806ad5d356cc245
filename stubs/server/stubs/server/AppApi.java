// Stand-in server: the app's own calls on http://news.example/app/ besides the launch configuration: image
// upload (the file is kept and served back) and the third-party login that CommonApi.platformLogin sends.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AppApi {
  static final String HOST = "news.example";
  private final StandInServer server;
  /** platform:userId to the user's record */
  private final Map<String, JsonObject> users = new ConcurrentHashMap<>();

  AppApi(StandInServer server) {
    this.server = server;
    server.route(HOST, "/app/upload/", this::upload);
    server.route(HOST, "/app/platform_login/", this::platformLogin);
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

  private StandInServer.Response platformLogin(StandInServer.Request request) {
    JsonObject body = new JsonObject();
    String userId = request.param("userId");
    if (userId == null || userId.isEmpty()) {
      body.addProperty("code", 1);
      body.addProperty("message", "缺少用户");
      return StandInServer.Response.json(body.toString());
    }
    JsonObject user = users.computeIfAbsent(request.param("platform") + ":" + userId, k -> new JsonObject());
    user.addProperty("userId", userId);
    user.addProperty("platform", request.param("platform"));
    user.addProperty("userName", request.param("userName"));
    user.addProperty("userIcon", request.param("userIcon"));
    body.addProperty("code", 0);
    body.addProperty("message", UUID.randomUUID().toString());
    body.addProperty("obj", user.toString());
    return StandInServer.Response.json(body.toString());
  }
}
