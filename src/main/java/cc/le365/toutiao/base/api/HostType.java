/*
 * Integer keys for ApiConstants.getHost, where only 1, 5 and 100 map to a URL.
 */
package cc.le365.toutiao.base.api;

public class HostType {

    public static final int NETEASE_NEWS_VIDEO = 1;
    public static final int GANK_GIRL_PHOTO = 2;
    public static final int NEWS_DETAIL_HTML_PHOTO = 3;
    /**
     * Equal to 3, matching the three consecutive constants above, and unused by getHost.
     */
    public static final int TYPE_COUNT = 3;
 public static final int appjson = 5;
    public static final int Test = 100;
}
