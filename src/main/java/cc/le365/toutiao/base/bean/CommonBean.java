package cc.le365.toutiao.base.bean;

import java.io.Serializable;

/**
 * The server's plain answer: status "ok" or "error", a message, and fav ("1" favourited, "0" not)
 * where the call is about a favourite.
 */
public class CommonBean implements Serializable {
    /**
     * Filled by name; each field is null when the answer lacks its key.
     */
    private String status;
    private String message;
    private String fav;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getFav() {
        return fav;
    }
}
