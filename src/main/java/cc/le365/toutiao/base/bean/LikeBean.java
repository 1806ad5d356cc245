package cc.le365.toutiao.base.bean;

import java.io.Serializable;

/**
 * postIsLike/: like is "1" when the user has liked the post.
 */
public class LikeBean implements Serializable {
    /**
     * Null when the answer has no like key.
     */
    private String like;

    public String getLike() {
        return like;
    }
}
