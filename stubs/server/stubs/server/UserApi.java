// Stand-in server: the accounts of the news API (http://news.example/subscribe/): password and platform login
// (user_login/), SMS codes (get_validate_code/), registration (user_register/) and changes of password,
// nickname and avatar (update_user/); a registration or a new password needs the code last sent to the mobile.
// Users are NewsApi's user table; passwords, platform accounts, the codes sent and uploaded avatars live in
// memory here.
package stubs.server;

import com.google.gson.JsonObject;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public final class UserApi {
  private final StandInServer server;
  private final NewsApi news;
  /** login to password */
  private final Map<String, String> passwords = new LinkedHashMap<>();
  /** "platform:platform id" to login */
  private final Map<String, String> platforms = new LinkedHashMap<>();
  /** mobile to the last code sent to it by SMS */
  private final Map<String, String> codes = new LinkedHashMap<>();
  private final Random random = new Random();
  private int nextId = 1000;

  UserApi(StandInServer server, NewsApi news) {
    this.server = server;
    this.news = news;
    server.route(NewsApi.HOST, NewsApi.BASE, this::api);
  }

  /** A user who logs in with this password. */
  public synchronized NewsApi.User addUser(String login, String password, String nicename) {
    passwords.put(login, password);
    return news.addUser(String.valueOf(nextId++), login, nicename);
  }

  public synchronized String password(String login) {
    return passwords.get(login);
  }

  /** The last code sent to this mobile (what its SMS said), or null. */
  public synchronized String sentCode(String mobile) {
    return codes.get(mobile);
  }

  private synchronized StandInServer.Response api(StandInServer.Request r) throws IOException {
    String login = r.param("user_login");
    switch (r.path.substring(NewsApi.BASE.length())) {
      case "user_login/": {
        String platform = r.param("login_platform");
        if (platform != null) {
          String key = platform + ":" + r.param("login_platform_id");
          if (!platforms.containsKey(key)) {
            String name = platform + "_" + r.param("login_platform_id");
            NewsApi.User user = addUser(name, null, r.param("login_platform_nicename"));
            user.avatar = r.param("avatar");
            platforms.put(key, name);
          }
          return user(platforms.get(key), "登录成功");
        }
        if (news.user(login) == null) {
          return error("用户不存在");
        }
        String password = passwords.get(login);
        return password != null && password.equals(r.param("user_pass")) ? user(login, "登录成功") : error("密码错误");
      }
      case "get_validate_code/": {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(r.param("mobile"), code);
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        o.addProperty("code", code);
        return StandInServer.Response.json(o.toString());
      }
      case "user_register/":
        if (!sent(login, r.param("code"))) {
          return error("验证码不正确");
        }
        if (news.user(login) != null) {
          return error("该手机号已注册");
        }
        addUser(login, r.param("user_pass"), login);
        return user(login, "注册成功");
      case "update_user/": {
        NewsApi.User user = news.user(login);
        if (user == null) {
          return error("用户不存在");
        }
        if (r.param("user_pass") != null && !sent(login, r.param("code"))) {
          return error("验证码不正确");
        }
        if (r.param("user_pass") != null) {
          passwords.put(login, r.param("user_pass"));
        }
        if (r.param("user_nicename") != null) {
          user.nicename = r.param("user_nicename");
        }
        byte[] avatar = r.files.get("avatar");
        if (avatar != null) {
          String path = "/images/avatar-" + user.id + "-" + nextId++;
          String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(avatar));
          server.files().put(NewsApi.HOST, path, avatar, type == null ? "image/jpeg" : type);
          user.avatar = "http://" + NewsApi.HOST + path;
        }
        return user(login, "修改成功");
      }
      default:
        return null;
    }
  }

  /** Whether this code is the one last sent to this mobile. */
  private boolean sent(String mobile, String code) {
    return codes.get(mobile) != null && codes.get(mobile).equals(code);
  }

  /** The user as UserBean reads it. */
  private StandInServer.Response user(String login, String message) {
    NewsApi.User user = news.user(login);
    JsonObject o = new JsonObject();
    o.addProperty("status", "ok");
    o.addProperty("message", message);
    o.addProperty("user_id", user.id);
    o.addProperty("user_login", user.login);
    o.addProperty("user_nicename", user.nicename);
    o.addProperty("avatar", user.avatar);
    for (Map.Entry<String, String> e : platforms.entrySet()) {
      if (e.getValue().equals(login)) {
        o.addProperty("login_platform", e.getKey().substring(0, e.getKey().indexOf(':')));
        o.addProperty("login_platform_id", e.getKey().substring(e.getKey().indexOf(':') + 1));
      }
    }
    return StandInServer.Response.json(o.toString());
  }

  private static StandInServer.Response error(String message) {
    JsonObject o = new JsonObject();
    o.addProperty("status", "error");
    o.addProperty("message", message);
    return StandInServer.Response.json(o.toString());
  }
}
