/*
 * A post with only getters, whose kind lives in the post_type string, so readers compare it with
 * "video" or "ad" and treat any other value as plain. author is a string map read by key, and each
 * category is the nested Category, which has only a title.
 */
package cc.le365.toutiao.mvp.ui.index.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One post of a list: post_type "video", "ad" or a plain post; author holds "avatar" and
 * "nicename".
 */
public class Posts implements Serializable {
    private String id;
    private String title;
    private String excerpt;
    private String time_ago;
    private String content;
    private String url;
    private String post_type;
    private List<String> post_images;
    private Map<String, String> author;
    private List<Category> categories;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getTime_ago() {
        return time_ago;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getPost_type() {
        return post_type;
    }

    public List<String> getPost_images() {
        return post_images;
    }

    public Map<String, String> getAuthor() {
        return author;
    }

    public List<Category> getCategories() {
        return categories;
    }

    /**
     * Static, unlike Appbean's nested types, so a Category needs no enclosing Posts and serializes
     * alone.
     */
    public static class Category implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
