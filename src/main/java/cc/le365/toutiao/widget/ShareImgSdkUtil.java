/*
 * Shares an image through a single shared OnekeyShare from ShareSDK. getInstance stores the
 * context in a static weak reference, sets the global OnekeySharePage.showDialog flag to true, and
 * creates the instance only on the first call. setValues stores the title, icon, URL and content.
 * showShare hands those values to OnekeyShare and opens the share UI. When the user picks a
 * platform, ShareContentDifPlatform rewrites the parameters according to the platform's name. The
 * values live on the shared instance, so each share keeps whatever setValues last stored.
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

public class ShareImgSdkUtil {

	private OnekeyShare oks = null;
	private String m_str_shareUrl, m_str_shareContent, m_str_shareIcon;
	private String m_str_title = "";
	/**
	 * Every getInstance call replaces this reference, so showShare uses the context from the most
	 * recent caller.
	 */
	private static WeakReference<Context> m_obj_context;
	private static ShareImgSdkUtil instance;

	public void showShare() {
		showShare(null);
	}

	/**
	 * The listener may be null, as showShare() passes it. If the context has been garbage
	 * collected, get() returns null at the point where the share is shown.
	 */
	public void showShare(PlatformActionListener listener) {
		oks.disableSSOWhenAuthorize();// 关闭SSO授权
		oks.setShareContentCustomizeCallback (new ShareContentDifPlatform());//自定义分享

		// 设置分享结果回调监听
		oks.setCallback(listener);

		// 启动分享
		oks.show(m_obj_context.get(), m_str_shareContent, m_str_shareIcon,
				m_str_shareUrl);
		oks.setComment(m_str_title);
		oks.setUrl(m_str_shareUrl );
	}

	public static ShareImgSdkUtil getInstance(Context mContext, Special isOpenShareReceiver) {
		m_obj_context = new WeakReference<>(mContext);
		// This flag is static and global, and ShareSdkUtil sets it to false, so the last
		// getInstance call made on either class decides its value.
		OnekeySharePage.showDialog = true;

		// Only the first call creates the instance; later calls return the same object whatever
		// Special value they pass.
		if (instance == null) {
			instance = new ShareImgSdkUtil(isOpenShareReceiver);
		}
		return instance;
	}

	/**
	 * Returns the same instance so calls can chain, as in getInstance(ctx,
	 * Special.NO).setValues(t, icon, url, text).showShare().
	 */
	public ShareImgSdkUtil setValues(String shareTitle, String shareIcon, String shareUrl, String shareContent){
		this.m_str_title = shareTitle;
		this.m_str_shareIcon = shareIcon;
		this.m_str_shareUrl = shareUrl;
		this.m_str_shareContent = shareContent;

		return this;
	}

	/**
	 * 初始化分享项目
	 */
	private ShareImgSdkUtil(Special isOpenShareReceiver) {
		oks = new OnekeyShare();
	}

	/**
	 * 自定义分享重写callback
	 */
	public class ShareContentDifPlatform implements ShareContentCustomizeCallback {

		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			// Runs when a platform is picked; the platform's name is matched against each SDK
			// constant, and platforms that match none keep their parameters unchanged.
			Timber.i("platName = %s", platform.getName());
			// QQ gets a plain image: title, title link and text are cleared, and only the icon URL
			// is sent as the image.
			if (QQ.NAME.equals(platform.getName())) {
				paramsToShare.setShareType(Platform.SHARE_IMAGE);
				paramsToShare.setTitle(null);
				paramsToShare.setTitleUrl(null);
				paramsToShare.setImageUrl(m_str_shareIcon);
				paramsToShare.setText(null);
			} else if (QZone.NAME.equals(platform.getName())) {
				paramsToShare.setShareType(Platform.SHARE_IMAGE);
				paramsToShare.setTitle(m_str_title);
				paramsToShare.setTitleUrl(m_str_shareUrl);
				paramsToShare.setImageUrl(m_str_shareIcon);
				paramsToShare.setText(null);
			} else if (Wechat.NAME.equals(platform.getName())) {
				paramsToShare.setShareType(Platform.SHARE_IMAGE);
				paramsToShare.setTitle(m_str_title);
				paramsToShare.setTitleUrl(m_str_shareUrl);
				paramsToShare.setImageUrl(m_str_shareIcon);
				paramsToShare.setText(m_str_title);
				paramsToShare.setUrl(m_str_shareUrl);
			} else if (WechatMoments.NAME.equals(platform.getName())) {
				paramsToShare.setShareType(Platform.SHARE_IMAGE);
				paramsToShare.setTitle(m_str_title);
				paramsToShare.setImageUrl(m_str_shareIcon);
				paramsToShare.setUrl(m_str_shareUrl);
			} else if (SinaWeibo.NAME.equals(platform.getName())) {
				paramsToShare.setTitle(m_str_title);
				paramsToShare.setText(m_str_shareContent + m_str_shareUrl);
			}
		}
	}

	public enum Special {
		YES, NO
	}




}
