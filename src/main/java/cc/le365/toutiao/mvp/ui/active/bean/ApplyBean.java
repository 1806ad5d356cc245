/*
 * Carries only the message; getMessage is null if none was filled in.
 */
package cc.le365.toutiao.mvp.ui.active.bean;

import java.io.Serializable;

/**
 * post_training_form/: the server's message.
 */
public class ApplyBean implements Serializable {
    private String message;

    public String getMessage() {
        return message;
    }
}
