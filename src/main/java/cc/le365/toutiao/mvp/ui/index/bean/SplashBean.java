package cc.le365.toutiao.mvp.ui.index.bean;

import java.io.Serializable;

/**
 * get_ad/: the launch ad's image.
 */
public class SplashBean implements Serializable {
    /**
     * Null when the answer has no url key.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
