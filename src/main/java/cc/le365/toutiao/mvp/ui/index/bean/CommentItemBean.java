/*
 * Has only getters; author is a string map rather than a type, so "avatar" and "nicename" are
 * looked up by key, and date is kept as the server's string.
 */
package cc.le365.toutiao.mvp.ui.index.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * One comment: author holds "avatar" and "nicename".
 */
public class CommentItemBean implements Serializable {
    private Map<String, String> author;
    private String date;
    private String content;

    public Map<String, String> getAuthor() {
        return author;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }
}
