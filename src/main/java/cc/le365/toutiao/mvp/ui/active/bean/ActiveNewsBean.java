package cc.le365.toutiao.mvp.ui.active.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of activities from get_category_posts/.
 */
public class ActiveNewsBean implements Serializable {
    /**
     * Null when the page has no posts key.
     */
    private List<ActivePosts> posts;

    public List<ActivePosts> getPosts() {
        return posts;
    }
}
