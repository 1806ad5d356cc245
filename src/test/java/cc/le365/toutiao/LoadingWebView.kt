package cc.le365.toutiao

import android.webkit.WebView
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/**
 * The host's WebView, reporting each page it is asked for as loaded (onPageStarted, onPageFinished),
 * as a browser does. Registered for every test in robolectric.properties.
 */
@Implements(WebView::class)
class LoadingWebView : ShadowWebView() {
    init {
        // Set in init, so every WebView created in a test reports its loads without setup in each
        // test.
        performSuccessfulPageLoadClientCallbacks()
    }
}
