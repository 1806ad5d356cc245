package cc.le365.toutiao.mvp.ui.active.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One activity: activity holds "title", "starttime", "endtime" and "valid" ("1" open, "0" closed).
 */
public class ActivePosts implements Serializable {
    /**
     * Gson turns JSON numbers in an Object map into Double, so "valid" comes back as a String only
     * when it is sent as text.
     */
    private Map<String, Object> activity;
    private List<String> post_images;
    private String url;

    public Map<String, Object> getActivity() {
        return activity;
    }

    public List<String> getPost_images() {
        return post_images;
    }

    public String getUrl() {
        return url;
    }
}
