/*
 * Shared constants for the app: request header names and values, keys and file names for saved
 * objects, and extra keys with the values expected under them. Most are static final. Several
 * keys, and page_load_num, are plain static fields, so a reassignment anywhere changes the value
 * every later reader sees.
 */
package cc.le365.toutiao.util.view;

public class Constant {
    //请求的token
    public static final  String App_Token="YOUR_APP_TOKEN";
    /**
     * App_Version holds a name, while App_Version_v below holds the version value; the two are
     * separate constants.
     */
    public static final  String App_Version = "App-Version";
    //请求的版本号
    public static final  String App_Version_v="1.1.0";


    public static final String share_url = "http://news.example/images/logo60.png";

    //请求成功的标志
    public static final String status = "ok";

    public static final String weidianUrl = "https://weidian.com/s/0000000?wfr=c";

    //文件数据
    public static String dataFile = "data";

    public static final String updateUrl = "http://news.example/app/update.xml";


    public final static String TRANSITION_ANIMATION_NEWS_PHOTOS="transition_animation_news_photos";

    /**
     * LoginApi passes this key together with login_success_data_file to
     * SharePreferenceUtil.saveObject when it stores the logged-in UserBean. A reader must use the
     * same key and file pair to find the object.
     */
    public final static String login_success_data_key="login_success_data_key";

    public final static String login_success_data_file="login_success_data_file.obj";

    //首页更多页面排序
    public static final String NEWS_CHANNEL_CHANGED = "NEWS_CHANNEL_CHANGED";

    //智能文件版本
    public static String smart_version = "smart_version";
    //智能文件key
    public static String smart_file_key = "smart_file_key";
    //智能文件
    public static String smart_file = "smart_file.obj";

    public static String smart_json_fileName = "toutiao.json";

    // 设计一个token
    public static String token = "token";
    //推送绑定的平台标识
    public static final String PLATFORM = "PLATFORM";

    /**
     * Key whose value for this client is deviceType_android below.
     */
    public static String deviceType = "deviceType";

    public static String deviceType_android = "android";

    /**加载数量**/
    public static int page_load_num = 10;

    //评论发布成功后 回复的评论信息 post_id
    public static final String Post_id = "Post_id";

    /**
     * 连续加班按钮
     */
    public static final String APPLY_OVERTIME = "APPLY_OVERTIME";

    //保存用户选择的tag
    public final static String  SEARCH_TAG="SEARCH_TAG";

    //保存用户选择的tag
    public final static String  SEARCH_TAG_FILE="search_tag_file.obj";

    /**
     * 获取验证的 验证码 ticket
     */
    public static final String VALIDE_CODE = "VALIDE_CODE";

    /**
     * Referenced as USER_NAEM while its string value is USER_NAME, so any lookup by literal string
     * must use the value.
     */
    public static final String USER_NAEM = "USER_NAME";

    public static final String USER_ID = "USER_ID";

    public static final String ICON = "ICON";
    //获取新闻详情的url
    public static String news_detail_url = "news_detail_url";

    //获取新闻详情的title
    public static String news_detail_title = "news_detail_title";

    //获取新闻详情的主图的url
    public static String share_img_url = "share_img_url";

    //是否显示收藏
    public static String isshowcolloct = "isshowcolloct";

    //获取新闻详情的title
    public static String news_title = "news_title";

    //发布时间
    public static String article_time = "article_time";

    //id
    public static String article_slug = "article_slug";

    //广告link key
    public static final String ad_link = "link";

    //广告title key
    public static final String ad_title = "title";

    //广告url key
    public static final String ad_url = "url";

    //来源页面 key
    public static String from = "fromwhere";

    /**
     * Key paired with one of the two values isbottomHide_yes and isbottomHide_no below.
     */
    public static String isbottomHide = "isbottomHide";

    public static String isbottomHide_yes = "isbottomHide_yes";

    public static String isbottomHide_no = "isbottomHide_no";

    public static String showTitle = "showTitle";

    /**
     * Values stored under the from key ("fromwhere") so a receiving screen can tell which list
     * opened it.
     */
    public static String from_HodgepldegeIndexAdapter = "from_HodgepldegeIndexAdapter";

    public static String from_IndexNewsListAdapter = "from_IndexNewsListAdapter";
}
