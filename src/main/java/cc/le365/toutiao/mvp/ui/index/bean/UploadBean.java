package cc.le365.toutiao.mvp.ui.index.bean;

import java.io.Serializable;

/**
 * The answer to an upload; no field of it is read.
 */
public class UploadBean implements Serializable {
}
