// Stand-in server: the news API of the older version's screens (http://news.example/subscribe/), its
// article pages, and the update notice https://news-app.example/app/update.xml. Categories, posts,
// users, likes, favourites (and their list by user), collections and comments live in memory; so do the Q&A
// posts (category mixed-bag: an author's own, published and deleted with a one-time nonce) and the search.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

public final class NewsApi {
  static final String HOST = "news.example";
  static final String BASE = "/subscribe/";

  /** A user of the news site; the account endpoints may add more. */
  public static final class User {
    public final String id;
    public final String login;
    public String nicename;
    public String avatar;

    User(String id, String login, String nicename, String avatar) {
      this.id = id;
      this.login = login;
      this.nicename = nicename;
      this.avatar = avatar;
    }
  }

  static final class Post {
    final String id;
    final String title;
    final String content;
    final String type;
    final String category;
    final List<String> images;
    final String author;
    final long created;

    Post(String id, String title, String content, String type, String category, List<String> images,
        String author, long created) {
      this.id = id;
      this.title = title;
      this.content = content;
      this.type = type;
      this.category = category;
      this.images = images;
      this.author = author;
      this.created = created;
    }
  }

  private final StandInServer server;
  /** slug to title, in the order of the home page's channels */
  private final Map<String, String> categories = new LinkedHashMap<>();
  /** newest first */
  private final List<Post> posts = new ArrayList<>();
  private final Map<String, User> users = new LinkedHashMap<>();
  private final Set<String> likes = new HashSet<>();
  private final Set<String> favourites = new HashSet<>();
  /** user id to the post ids it collected */
  private final Map<String, Set<String>> collected = new LinkedHashMap<>();
  /** post id to its comments (login, content, time), newest first */
  private final Map<String, List<String[]>> comments = new LinkedHashMap<>();
  /** nonce to the method it was given for (create_post, delete_post); each is used once */
  private final Map<String, String> nonces = new HashMap<>();
  private String updateVersion = "3.2.4";
  private String updateUrl = "http://news-app.example/app/toutiao-3.2.4.apk";
  private String updateDescription = "";
  /** The older splash's ad: image path, link and title (the first post's, until setAd) */
  private String adImage = "/images/ad.png";
  private String adLink = "http://" + HOST + "/p/1";
  private String adTitle;
  private String shopUrl = "";
  private int nextId = 1;

  NewsApi(StandInServer server) throws IOException {
    this.server = server;
    server.files().put(HOST, "/images/ad.png", Images.png(72, 128, new Color(0x1E, 0x88, 0xE5)), "image/png");
    server.files().put(HOST, "/images/avatar.png", Images.png(40, 40, new Color(0x75, 0x75, 0x75)), "image/png");
    addUser("1", "reader", "读者");
    addCategory("news_smart", "新闻");
    addCategory("tech_smart", "科技");
    addCategory("video_smart", "视频");
    addCategory("mixed-bag", "问答");
    long hour = 3600_000L;
    long now = System.currentTimeMillis();
    for (int i = 12; i >= 1; i--) {
      addPost("news_smart", "post", "新闻 " + i, i % 3, "reader", now - i * hour);
    }
    addPost("tech_smart", "post", "科技 1", 3, "reader", now - 2 * hour);
    addPost("video_smart", "video", "视频 1", 1, "reader", now - 3 * hour);
    addPost("mixed-bag", "post", "问答 1", 0, "reader", now - 30 * hour);
    addPost("mixed-bag", "post", "问答 2", 2, "reader", now - 40 * hour);
    adTitle = post("1").title;
    server.route(HOST, BASE, this::api);
    server.route(HOST, "/p/", this::page);
    server.route("news-app.example", "/app/update.xml", request -> new StandInServer.Response(200,
        "text/xml; charset=utf-8", updateXml().getBytes(StandardCharsets.UTF_8)));
  }

  public synchronized User addUser(String id, String login, String nicename) {
    User user = new User(id, login, nicename, "http://" + HOST + "/images/avatar.png");
    users.put(login, user);
    return user;
  }

  public synchronized User user(String login) {
    return login == null ? null : users.get(login);
  }

  public synchronized void addCategory(String slug, String title) {
    categories.put(slug, title);
  }

  /** Adds a post with that many placeholder images and returns its id. */
  public synchronized String addPost(String slug, String type, String title, int imageCount, String author, long created) {
    String id = String.valueOf(nextId++);
    List<String> images = new ArrayList<>();
    for (int i = 0; i < imageCount; i++) {
      String path = "/images/p" + id + "-" + i + ".png";
      try {
        server.files().put(HOST, path, Images.png(120, 80, new Color(0x43, 0xA0, 0x47)), "image/png");
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
      images.add("http://" + HOST + path);
    }
    posts.add(0, new Post(id, title, title + " 的正文", type, slug, images, author, created));
    posts.sort((a, b) -> Long.compare(b.created, a.created));
    return id;
  }

  /** What update.xml announces from now on. */
  public synchronized void publishUpdate(String version, String url, String description) {
    updateVersion = version;
    updateUrl = url;
    updateDescription = description;
  }

  /** Puts a new splash ad up (a new image, its link and title): get_ad/ and the configuration give it from now on. */
  public synchronized void setAd(String title, String link) throws IOException {
    adImage = "/images/ad-" + UUID.randomUUID() + ".png";
    server.files().put(HOST, adImage, Images.png(72, 128, new Color(0x8E, 0x24, 0xAA)), "image/png");
    adLink = link;
    adTitle = title;
  }

  /** The shop address that the configuration gives the mall tab from now on ("" for none). */
  public synchronized void setShop(String url) {
    shopUrl = url;
  }

  public synchronized boolean liked(String login, String postId) {
    return likes.contains(login + ":" + postId);
  }

  public synchronized boolean favourite(String login, String postId) {
    return favourites.contains(login + ":" + postId);
  }

  public synchronized Set<String> collected(String userId) {
    return new HashSet<>(collected.getOrDefault(userId, new HashSet<>()));
  }

  private synchronized StandInServer.Response api(StandInServer.Request r) {
    String path = r.path.substring(BASE.length());
    String login = r.param("user_login");
    String postId = r.param("post_id");
    switch (path) {
      case "get_core_file/":
        return StandInServer.Response.json(config().toString());
      case "get_ad/": {
        JsonObject ad = new JsonObject();
        ad.addProperty("url", "http://" + HOST + adImage);
        return StandInServer.Response.json(ad.toString());
      }
      case "get_posts2/":
        return list(p -> !p.type.equals("video"), r);
      case "get_category_posts/":
        return list(p -> p.category.equals(r.param("slug")), r);
      case "get_author_posts_by_category/": {
        User author = userById(r.param("author_id"));
        return list(p -> author != null && p.author.equals(author.login) && p.category.equals(r.param("slug")), r);
      }
      case "get_search_results/": {
        String search = r.params.getOrDefault("search", "");
        return list(p -> p.title.contains(search) || p.content.contains(search), r);
      }
      case "get_nonce/": {
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        o.addProperty("nonce", UUID.randomUUID().toString().substring(0, 10));
        nonces.put(o.get("nonce").getAsString(), r.param("method"));
        return StandInServer.Response.json(o.toString());
      }
      case "posts/create_post/": {
        User author = userById(r.param("appuser_id"));
        String title = r.params.getOrDefault("title", "").trim();
        if (!"create_post".equals(nonces.remove(r.param("nonce"))) || author == null) {
          return answer("error", "发布失败", null);
        }
        if (title.isEmpty()) {
          return answer("error", "标题不能为空", null);
        }
        posts.add(0, new Post(String.valueOf(nextId++), title, r.params.getOrDefault("content", ""), "post", "mixed-bag",
            new ArrayList<>(), author.login, System.currentTimeMillis()));
        return answer("ok", "发布成功", null);
      }
      case "posts/delete_post/": {
        Post p = post(postId);
        User user = userById(r.param("user_id"));
        if (!"delete_post".equals(nonces.remove(r.param("nonce"))) || p == null || user == null || !p.author.equals(user.login)) {
          return answer("error", "删除失败", null);
        }
        posts.remove(p);
        return answer("ok", "删除成功", null);
      }
      case "postIsLike/": {
        JsonObject o = new JsonObject();
        o.addProperty("like", liked(login, postId) ? "1" : "0");
        return StandInServer.Response.json(o.toString());
      }
      case "likePost/":
        if (user(login) == null || post(postId) == null) {
          return answer("error", "用户或文章不存在", null);
        }
        if (!likes.add(login + ":" + postId)) {
          return answer("error", "已经赞过了", null);
        }
        return answer("ok", "点赞成功", null);
      case "postIsFav/":
        return answer("ok", "", favourite(login, postId) ? "1" : "0");
      case "favPost/":
        if (user(login) == null || post(postId) == null) {
          return answer("error", "用户或文章不存在", null);
        }
        if (favourites.remove(login + ":" + postId)) {
          return answer("ok", "已取消收藏", "0");
        }
        favourites.add(login + ":" + postId);
        return answer("ok", "收藏成功", "1");
      case "save_user_fav_postId/": {
        String userId = r.param("user_id");
        boolean known = users.values().stream().anyMatch(u -> u.id.equals(userId));
        if (!known || post(postId) == null) {
          return answer("error", "用户或文章不存在", null);
        }
        collected.computeIfAbsent(userId, k -> new HashSet<>()).add(postId);
        return answer("ok", "收藏成功", "1");
      }
      case "get_fav_posts_by_user/": {
        List<Post> chosen = new ArrayList<>();
        for (Post p : posts) {
          if (favourite(login, p.id)) {
            chosen.add(p);
          }
        }
        JsonArray list = new JsonArray();
        for (Post p : page(chosen, r)) {
          list.add(map("id", p.id, "title", p.title, "url", "http://" + HOST + "/p/" + p.id));
        }
        JsonObject o = new JsonObject();
        o.add("posts", list);
        return StandInServer.Response.json(o.toString());
      }
      case "respond/get_comments/": {
        List<String[]> all = comments.getOrDefault(postId, new ArrayList<>());
        JsonArray list = new JsonArray();
        for (String[] c : page(all, r)) {
          JsonObject o = new JsonObject();
          o.add("author", author(c[0]));
          o.addProperty("content", c[1]);
          o.addProperty("date", c[2]);
          list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("comments", list);
        return StandInServer.Response.json(o.toString());
      }
      case "respond/submit_comment": {
        String content = r.param("content");
        if (user(login) == null || post(postId) == null || content == null || content.trim().isEmpty()) {
          return answer("error", "评论失败", null);
        }
        comments.computeIfAbsent(postId, k -> new ArrayList<>()).add(0,
            new String[] {login, content, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())});
        return answer("ok", "评论成功", null);
      }
      default:
        return null;
    }
  }

  private Post post(String id) {
    for (Post p : posts) {
      if (p.id.equals(id)) {
        return p;
      }
    }
    return null;
  }

  private User userById(String id) {
    for (User u : users.values()) {
      if (u.id.equals(id)) {
        return u;
      }
    }
    return null;
  }

  static <T> List<T> page(List<T> all, StandInServer.Request r) {
    int page = Integer.parseInt(r.params.getOrDefault("page", "1"));
    int count = Integer.parseInt(r.params.getOrDefault("count", "10"));
    int from = Math.min(all.size(), (page - 1) * count);
    return all.subList(from, Math.min(all.size(), from + count));
  }

  /** A page of the posts that pass the filter. */
  private StandInServer.Response list(Predicate<Post> filter, StandInServer.Request r) {
    List<Post> chosen = new ArrayList<>();
    for (Post p : posts) {
      if (filter.test(p)) {
        chosen.add(p);
      }
    }
    JsonArray list = new JsonArray();
    for (Post p : page(chosen, r)) {
      JsonObject o = new JsonObject();
      o.addProperty("id", p.id);
      o.addProperty("title", p.title);
      o.addProperty("excerpt", p.content);
      o.addProperty("content", p.content);
      o.addProperty("url", "http://" + HOST + "/p/" + p.id);
      o.addProperty("post_type", p.type);
      o.addProperty("time_ago", (System.currentTimeMillis() - p.created) / 3600_000L + "小时前");
      JsonArray images = new JsonArray();
      p.images.forEach(images::add);
      o.add("post_images", images);
      o.add("author", author(p.author));
      JsonArray cats = new JsonArray();
      JsonObject cat = new JsonObject();
      cat.addProperty("title", categories.get(p.category));
      cats.add(cat);
      o.add("categories", cats);
      list.add(o);
    }
    JsonObject o = new JsonObject();
    o.addProperty("status", "ok");
    o.add("posts", list);
    return StandInServer.Response.json(o.toString());
  }

  private JsonObject author(String login) {
    User u = users.get(login);
    JsonObject o = new JsonObject();
    o.addProperty("avatar", u == null ? "" : u.avatar);
    o.addProperty("nicename", u == null ? login : u.nicename);
    return o;
  }

  private static StandInServer.Response answer(String status, String message, String fav) {
    JsonObject o = new JsonObject();
    o.addProperty("status", status);
    o.addProperty("message", message);
    if (fav != null) {
      o.addProperty("fav", fav);
    }
    return StandInServer.Response.json(o.toString());
  }

  /** The configuration: the ad, the shop, and the home page's channels (every category but the videos and Q&A). */
  private JsonObject config() {
    JsonArray channels = new JsonArray();
    categories.forEach((slug, title) -> {
      if (!slug.equals("video_smart") && !slug.equals("mixed-bag")) {
        JsonObject c = new JsonObject();
        c.addProperty("title", title);
        c.addProperty("slug", slug);
        channels.add(c);
      }
    });
    JsonObject index = new JsonObject();
    index.addProperty("title", "首页");
    index.addProperty("icon", "⌂");
    index.add("channel", channels);
    JsonObject tabs = new JsonObject();
    tabs.add("index", index);
    tabs.add("shop", map("icon", "▣", "title", "商城", "url", shopUrl));
    tabs.add("activity", map("icon", "★", "title", "活动"));
    tabs.add("me", map("icon", "☺", "title", "我"));
    JsonObject o = new JsonObject();
    o.addProperty("status", "ok");
    o.addProperty("version", "2");
    o.add("ad", map("url", "http://" + HOST + adImage, "link", adLink, "title", adTitle));
    o.add("tabs", tabs);
    return o;
  }

  private static JsonObject map(String... pairs) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < pairs.length; i += 2) {
      o.addProperty(pairs[i], pairs[i + 1]);
    }
    return o;
  }

  private synchronized StandInServer.Response page(StandInServer.Request r) {
    Post p = post(r.path.substring("/p/".length()));
    if (p == null) {
      return null;
    }
    String html = "<html><body><h1>" + p.title + "</h1><p>" + p.content + "</p></body></html>";
    return new StandInServer.Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
  }

  private synchronized String updateXml() {
    return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n  <version>" + updateVersion + "</version>\n  <url>"
        + updateUrl + "</url>\n  <description>" + updateDescription + "</description>\n</update>\n";
  }
}
