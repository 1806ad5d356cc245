package cc.le365.toutiao.mvp.ui.index.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of posts from the list endpoints.
 */
public class IndexNewsBean implements Serializable {
    /**
     * Null when the page has no posts key.
     */
    private List<Posts> posts;

    public List<Posts> getPosts() {
        return posts;
    }
}
