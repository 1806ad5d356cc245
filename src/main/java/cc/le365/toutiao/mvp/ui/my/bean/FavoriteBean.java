package cc.le365.toutiao.mvp.ui.my.bean;

import java.io.Serializable;
import java.util.List;

/**
 * get_fav_posts_by_user/: the page (posts) and each favourite in it (id, title, url).
 */
public class FavoriteBean implements Serializable {
    /**
     * The page and its items share this type. A page holds its items in posts.
     */
    private List<FavoriteBean> posts;
    private String id;
    private String title;
    private String url;

    public List<FavoriteBean> getPosts() {
        return posts;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
