package com.le365.common.base;

/**
 * What every presenter tells its view while a request runs.
 */
public interface BaseView {
    void showLoading(String title);

    void stopLoading();

    /**
     * Receives the text of a failed request for the user.
     */
    void showErrorTip(String msg);
}
