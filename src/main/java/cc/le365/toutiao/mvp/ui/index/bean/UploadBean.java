package cc.le365.toutiao.mvp.ui.index.bean;

import java.io.Serializable;

/**
 * The answer to an upload (posts/create_post/): "ok" or "error", and the server's message.
 */
public class UploadBean implements Serializable {
    /**
     * Null status counts as neither "ok" nor "error".
     */
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
