package cc.le365.toutiao.mvp.ui.index.bean;

import java.io.Serializable;

/**
 * get_nonce/: the one-time value a post change needs.
 */
public class NonceBean implements Serializable {
    /**
     * Null when the answer has no nonce key.
     */
    private String nonce;

    public String getNonce() {
        return nonce;
    }
}
