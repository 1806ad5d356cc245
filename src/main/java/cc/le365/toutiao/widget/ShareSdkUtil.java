/*
 * Shares a web link through a single shared OnekeyShare from ShareSDK, with the same flow as the
 * image variant. getInstance stores the context weakly, sets the global OnekeySharePage.showDialog
 * flag to false, and creates the instance only once. setValues stores the title, icon, URL and
 * content, and showShare applies them and opens the share UI. ShareContentDifPlatform then shapes
 * the parameters for each platform. All of this state is static or lives on the single instance,
 * so the latest context and values are used.
 */
package cc.le365.toutiao.widget;

import android.content.Context;

import java.lang.ref.WeakReference;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeySharePage;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import timber.log.Timber;

public class ShareSdkUtil {

	private OnekeyShare oks = null;
	private String m_str_shareUrl, m_str_shareContent, m_str_shareIcon;
	private String m_str_title = "";
	private static WeakReference<Context> m_obj_context;
	private static ShareSdkUtil instance;

	public void showShare() {
		showShare(null);
	}

	/**
	 * Does not call setComment or setUrl, unlike ShareImgSdkUtil. The context comes from the weak
	 * reference and is null if it has already been collected.
	 */
	public void showShare(PlatformActionListener listener) {
		oks.disableSSOWhenAuthorize(); // 关闭SSO授权
		oks.setShareContentCustomizeCallback(new ShareContentDifPlatform());//自定义分享

		// 设置分享结果回调监听
		oks.setCallback(listener);

		// 启动分享
		oks.show(m_obj_context.get(), m_str_shareContent, m_str_shareIcon,
				m_str_shareUrl);
	}

	public static ShareSdkUtil getInstance(Context mContext, Special isOpenShareReceiver) {
		m_obj_context = new WeakReference<>(mContext);
		// This is the opposite of ShareImgSdkUtil, which sets the same static flag to true, so
		// whichever class was called last decides it.
		OnekeySharePage.showDialog = false;

		// Later calls return the existing instance, and their Special argument has no effect.
		if (instance == null) {
			instance = new ShareSdkUtil(isOpenShareReceiver);
		}
		return instance;
	}

	/**
	 * Returns this so the values can be chained straight into showShare().
	 */
	public ShareSdkUtil setValues(String shareTitle, String shareIcon, String shareUrl, String shareContent){
		this.m_str_title = shareTitle;
		this.m_str_shareIcon = shareIcon;
		this.m_str_shareUrl = shareUrl;
		this.m_str_shareContent = shareContent;

		return this;
	}

	/**
	 * 初始化分享项目
	 */
	private ShareSdkUtil(Special isOpenShareReceiver) {
		oks = new OnekeyShare();
	}

	/**
	 * 自定义分享重写callback
	 */
	public class ShareContentDifPlatform implements ShareContentCustomizeCallback {

		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			Timber.i("platName = %s", platform.getName());
			// QQ and QZone receive the same four fields and no explicit share type.
			if (QQ.NAME.equals(platform.getName())) {// QQ好友
				paramsToShare.setTitle(m_str_title);
				paramsToShare.setTitleUrl(m_str_shareUrl);
				paramsToShare.setImageUrl(m_str_shareIcon);
				paramsToShare.setText(m_str_shareContent);
			} else if (QZone.NAME.equals(platform.getName())) {// qq空间
				paramsToShare.setTitle(m_str_title);
				paramsToShare.setTitleUrl(m_str_shareUrl);
				paramsToShare.setImageUrl(m_str_shareIcon);
				paramsToShare.setText(m_str_shareContent);
			} else if (Wechat.NAME.equals(platform.getName())) {// 微信好友
				// WeChat friends receive a web page card whose link is the share URL, with the
				// content as its description text.
				paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
				paramsToShare.setTitle(m_str_title);
				paramsToShare.setTitleUrl(m_str_shareUrl);
				paramsToShare.setImageUrl(m_str_shareIcon);
				paramsToShare.setText(m_str_shareContent);
				paramsToShare.setUrl(m_str_shareUrl);
			} else if (WechatMoments.NAME.equals(platform.getName())) {// 微信朋友圈
				paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
				// Moments uses the content, not the title, as the card title, and sets no text.
				paramsToShare.setTitle(m_str_shareContent);
				paramsToShare.setImageUrl(m_str_shareIcon);
				paramsToShare.setUrl(m_str_shareUrl);
			} else if (SinaWeibo.NAME.equals(platform.getName())) {// 新浪微博
				paramsToShare.setTitle(m_str_title);
				// Weibo gets the content and URL joined with no separator, and a null content
				// becomes the text "null" in front of the URL.
				paramsToShare.setText(m_str_shareContent + m_str_shareUrl);
			}
		}
	}

	public enum Special {
		YES, NO
	}



}
