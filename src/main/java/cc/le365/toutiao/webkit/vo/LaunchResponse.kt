package cc.le365.toutiao.webkit.vo

/**
 * The launch configuration: the splash ad (the server spells the key lanuch_ad).
 */
data class LaunchResponse(val lanuch_ad: AdBean?) {

    data class AdBean(val image: String?, val title: String?, val url: String?, val type: TypeBean?)

    /**
     * weapp "cshia" opens a WeChat mini program instead of the url.
     */
    data class TypeBean(val weapp: String?, val weapp_info: WeappInfo?)

    data class WeappInfo(val weappId: String?, val path: String?)
}
