/*
 * Maps an integer host type from HostType to one of three base URLs. An unmatched type, such as
 * GANK_GIRL_PHOTO (2), matches no case and returns the empty string.
 */
package cc.le365.toutiao.base.api;

// ====================
// ===用来存放host的===
// ====================
public class ApiConstants {
    //不同的地址,便于测试切换
    public static final String NETEAST_HOST = "http://news.example/subscribe/";
    public static final String appjson_url="http://news.example/";
    public static final String test_url="http://test-server.example:11470/";
    public static String getHost(int hostType) {
        String host = "";
        switch (hostType) {
            case HostType.NETEASE_NEWS_VIDEO:
                host = NETEAST_HOST;
                break;
            case HostType.appjson:
                host = appjson_url;
                break;
            case HostType.Test:
                host = test_url;
                break;
        }

        return host;
    }
}
