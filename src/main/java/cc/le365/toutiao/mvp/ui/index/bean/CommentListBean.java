/*
 * Serializable holder for a list of CommentItemBean objects; the list stays null until setComments
 * supplies one.
 */
package cc.le365.toutiao.mvp.ui.index.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentListBean implements Serializable {
    private ArrayList<CommentItemBean> comments;

    public ArrayList<CommentItemBean> getComments() {
        return comments;
    }

    public void setComments(ArrayList<CommentItemBean> comments) {
        this.comments = comments;
    }
}
