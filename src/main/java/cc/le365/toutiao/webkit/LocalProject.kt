/*
 * Turns a route into a file URL that opens the project's local index.html, with the route carried
 * as a hash fragment.
 */
package cc.le365.toutiao.webkit

class LocalProject(rootPath: String, projectName: String) {

    private val projectPath = "$rootPath/$projectName/"
    private val indexPath = "${projectPath}index.html"

    fun routeUrl(route: String): String {
        return if (route.isEmpty()) {
            "file://$indexPath"
        } else {
            if (route.startsWith("/")) {
                "file://$indexPath#$route"
            } else {
                "file://$indexPath#/$route"
            }
        }
    }
}
