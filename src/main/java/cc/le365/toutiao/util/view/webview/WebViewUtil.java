package cc.le365.toutiao.util.view.webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * What an article page may ask of the app, as window.android: open a post it names, or open a
 * post's comments. The calls come on a WebView thread.
 */
public class WebViewUtil {
    private IgetJsonData mGetJsonData;
    private IOpenComment mOpenComment;

    public WebViewUtil(WebView webView) {
        webView.addJavascriptInterface(this, "android");
    }

    public void setLister(IgetJsonData lister) {
        mGetJsonData = lister;
    }

    public void setOpenCommentLister(IOpenComment lister) {
        mOpenComment = lister;
    }

    @JavascriptInterface
    public void responseJson(String postid, String url, String title, String img) {
        if (mGetJsonData != null) {
            mGetJsonData.responseJson(postid, url, title, img);
        }
    }

    @JavascriptInterface
    public void openComment(String postid, String title) {
        if (mOpenComment != null) {
            mOpenComment.openComment(postid, title);
        }
    }

    public interface IgetJsonData {
        void responseJson(String postid, String url, String title, String img);
    }

    public interface IOpenComment {
        void openComment(String postid, String title);
    }
}
