package cc.le365.toutiao.mvp.ui.my.bean;

import java.io.Serializable;

/**
 * get_validate_code/: the SMS code sent.
 */
public class ValidateCodeBean implements Serializable {
    /**
     * The code as the server sends it, kept as text.
     */
    private String code;

    public String getCode() {
        return code;
    }
}
