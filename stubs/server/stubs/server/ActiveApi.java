// Stand-in server: the older version's activities (http://news.example/subscribe/get_category_posts/
// with the slug activity_smart), their pages (http://news.example/activity/<id>) and the sign-up
// form (post_training_form/). An activity takes sign-ups until it ends. All in memory.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ActiveApi {
  private static final String HOST = NewsApi.HOST;

  private static final class Activity {
    final String id;
    final String title;
    final long start;
    final long end;

    Activity(String id, String title, long start, long end) {
      this.id = id;
      this.title = title;
      this.start = start;
      this.end = end;
    }
  }

  private final List<Activity> activities = new ArrayList<>();
  /** title and mobile of each sign-up */
  private final Set<String> signUps = new HashSet<>();
  private final SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
  private final StandInServer server;

  ActiveApi(StandInServer server) throws IOException {
    this.server = server;
    long day = 24 * 3600_000L;
    long now = System.currentTimeMillis();
    addActivity("智能家居体验日", now + 7 * day, now + 30 * day);
    addActivity("创业者沙龙", now - 30 * day, now - day);
    server.route(HOST, NewsApi.BASE + "get_category_posts/", this::list);
    server.route(HOST, NewsApi.BASE + "post_training_form/", this::signUp);
    server.route(HOST, "/activity/", this::page);
  }

  /** Lists an activity (start and end in epoch milliseconds) after the others, with its page and image; returns its id. */
  public synchronized String addActivity(String title, long start, long end) throws IOException {
    Activity a = new Activity(String.valueOf(activities.size() + 1), title, start, end);
    server.files().put(HOST, "/images/activity" + a.id + ".png", Images.png(160, 90, new Color(0xFB, 0x8C, 0x00)), "image/png");
    activities.add(a);
    return a.id;
  }

  private boolean open(Activity a) {
    return System.currentTimeMillis() < a.end;
  }

  private synchronized StandInServer.Response list(StandInServer.Request r) {
    if (!"activity_smart".equals(r.param("slug"))) {
      return null;
    }
    JsonArray list = new JsonArray();
    for (Activity a : NewsApi.page(activities, r)) {
      JsonObject activity = new JsonObject();
      activity.addProperty("title", a.title);
      activity.addProperty("starttime", time.format(new Date(a.start)));
      activity.addProperty("endtime", time.format(new Date(a.end)));
      activity.addProperty("valid", open(a) ? "1" : "0");
      JsonArray images = new JsonArray();
      images.add("http://" + HOST + "/images/activity" + a.id + ".png");
      JsonObject o = new JsonObject();
      o.addProperty("id", a.id);
      o.addProperty("url", "http://" + HOST + "/activity/" + a.id);
      o.add("post_images", images);
      o.add("activity", activity);
      list.add(o);
    }
    JsonObject o = new JsonObject();
    o.addProperty("status", "ok");
    o.add("posts", list);
    return StandInServer.Response.json(o.toString());
  }

  private synchronized StandInServer.Response signUp(StandInServer.Request r) {
    Activity activity = null;
    for (Activity a : activities) {
      if (a.title.equals(r.param("title"))) {
        activity = a;
      }
    }
    String message;
    if (activity == null || !open(activity)) {
      message = "报名时间截止";
    } else if (isEmpty(r.param("name")) || isEmpty(r.param("company")) || !r.params.getOrDefault("mobile", "").matches("1[3-9]\\d{9}")) {
      message = "请填写完整的报名信息";
    } else if (!signUps.add(activity.title + ":" + r.param("mobile"))) {
      message = "该手机号已报名";
    } else {
      message = "报名成功";
    }
    JsonObject o = new JsonObject();
    o.addProperty("status", message.equals("报名成功") ? "ok" : "error");
    o.addProperty("message", message);
    return StandInServer.Response.json(o.toString());
  }

  private static boolean isEmpty(String s) {
    return s == null || s.trim().isEmpty();
  }

  private synchronized StandInServer.Response page(StandInServer.Request r) {
    for (Activity a : activities) {
      if (r.path.equals("/activity/" + a.id)) {
        String html = "<html><body><h1>" + a.title + "</h1><p>" + time.format(new Date(a.start)) + " ~ "
            + time.format(new Date(a.end)) + "</p></body></html>";
        return new StandInServer.Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
      }
    }
    return null;
  }
}
