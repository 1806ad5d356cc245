/*
 * Feeds a list of posts into a recycler list using two row styles: posts with at least one image
 * get the photo layout, and the rest get the text-only layout. Each style fills the title,
 * relative time, content, author avatar and nickname. It shows a delete button only when the isMy
 * flag is set and opens CollectionWebViewActivity with the post's URL and id when the row is
 * tapped. The photo style also sizes the image strip and shows one to three pictures through image
 * URL fields the adapter reuses from row to row. Deletion is passed to an optional
 * IDeleteCallBack.
 */
package cc.le365.toutiao.mvp.ui.index.adpter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.index.activity.CollectionWebViewActivity;
import cc.le365.toutiao.mvp.ui.index.bean.Posts;
import cc.le365.toutiao.util.view.Constant;

import com.common.irecyclerview.universaladapter.ViewHolderHelper;
import com.common.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.common.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.le365.common.commonutils.DisplayUtil;

import java.util.List;

/**
 * 新闻列表适配器
 * <p/>
 */
public class HodgepldegeIndexAdapter extends MultiItemRecycleViewAdapter<Posts> {

    /**
     * Used to get the window service and as the context for launching the detail activity.
     */
    private Context m_obj_ctx;
    /**
     * Optional; while it is null, taps on delete do nothing.
     */
    private IDeleteCallBack m_obj_deleteLister;

    /**
     * Returns the screen width.
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) m_obj_ctx.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    /**
     * Receives the id of the post whose delete button was tapped; the adapter itself does not
     * remove the row.
     */
    public interface IDeleteCallBack {
        public void delete(String postid);
    }

    public void setDeleteCallBack(IDeleteCallBack lister) {
        m_obj_deleteLister = lister;
    }

    public HodgepldegeIndexAdapter(Context context, List<Posts> datas) {
        super(context, datas, new MultiItemTypeSupport<Posts>() {

            @Override
            public int getLayoutId(int itemType) {
                // Only types 3 and 0 come out of getItemViewType below, so this adapter's own type
                // choice never reaches the other branches.
                if (itemType == 1) {
                    return R.layout.item_news_single_photo;
                } else if (itemType == 2) {
                    return R.layout.item_news_three_photo;
                } else if (itemType == 3) {
                    return R.layout.hodgepldege_item_news_photo;
                } else if (itemType == 0) {
                    return R.layout.hodgepldegeindex_item_news_none_photo;
                } else if (itemType == 5) {
                    return R.layout.item_news_single_bigphoto;
                } else {
                    return R.layout.item_news_none_photo;
                }
            }

            @Override
            public int getItemViewType(int position, Posts msg) {
                // Example: a post with two images gives 3, the photo layout; a null or empty image
                // list gives 0, the text-only layout.
                if (msg.getPost_images() != null && msg.getPost_images().size() != 0) //表示有图片的
                    return 3;
                else {
                    return 0;
                }
            }
        });
        this.m_obj_ctx = context;
    }

    /**
     * Takes effect for rows bound afterwards; rows already on screen keep their delete visibility
     * until they are bound again.
     */
    public void setIsMy(boolean isMy) {
        this.isMy = isMy;
    }

    @Override
    public void convert(final ViewHolderHelper holder, final Posts posts) {
        // Any layout other than the two handled here binds nothing.
        switch (holder.getLayoutId()) {
            case R.layout.hodgepldege_item_news_photo:
                setPhotoItemValues(holder, posts, getPosition(holder));
                break;
            case R.layout.hodgepldegeindex_item_news_none_photo:
                showNonePhoto(holder, posts, getPosition(holder));
                break;
            default:
                break;
        }
    }

    private void showNonePhoto(ViewHolderHelper holder, final Posts posts, int position) {
        String title = posts.getTitle();
        String ptime = posts.getTime_ago();
        String content = posts.getContent();
        String avatar = posts.getAuthor().get("avatar");
        String user_nicename = posts.getAuthor().get("nicename");

        // Delete button visibility follows isMy at bind time.
        holder.setVisible(R.id.id_hodgepldege_none_photo_item_delete, isMy);
        holder.setOnClickListener(R.id.id_hodgepldege_none_photo_item_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check makes the callback optional; the captured post is the one bound
                // to this holder and is replaced on each bind.
                if (m_obj_deleteLister != null)
                    m_obj_deleteLister.delete(posts.getId());
            }
        });

        holder.setText(R.id.news_summary_title_tv, title);
        holder.setText(R.id.news_summary_ptime_tv, ptime);
        holder.setText(R.id.news_summary_title_content, content);
        holder.setImageRoundUrl(R.id.id_hodgepldege_item_news_none_photo_icon, avatar);
        holder.setText(R.id.id_hodgepldege_item_news_none_photo_tx, user_nicename);

        // Both row styles build the same detail intent: the share image and the "问答区" slug are
        // fixed, and Constant.from marks this adapter as the origin.
        holder.setOnClickListener(R.id.rl_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(m_obj_ctx, CollectionWebViewActivity.class);
                intent.putExtra(Constant.news_detail_url, posts.getUrl());
                intent.putExtra(Constant.news_detail_title, posts.getTitle());
                intent.putExtra("Post_id", posts.getId());
                intent.putExtra(Constant.share_img_url, "http://toutiao.example/images/logo60.png");
                intent.putExtra(Constant.article_time, posts.getTime_ago());
                intent.putExtra(Constant.article_slug, "问答区");
                intent.putExtra(Constant.from, Constant.from_HodgepldegeIndexAdapter);
                // FLAG_ACTIVITY_NEW_TASK is needed because m_obj_ctx may not be an Activity
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                m_obj_ctx.startActivity(intent);
            }
        });
    }

    private void setPhotoItemValues(ViewHolderHelper holder, final Posts posts, int position) {
        String title = posts.getTitle();
        Log.i("test1", "title = " + title);
        String ptime = posts.getTime_ago();
        String content = posts.getContent();
        String avatar = posts.getAuthor().get("avatar");
        String user_nicename = posts.getAuthor().get("nicename");

        holder.setVisible(R.id.id_hodgepldege_item_delete, isMy);
        holder.setOnClickListener(R.id.id_hodgepldege_item_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_obj_deleteLister != null)
                    m_obj_deleteLister.delete(posts.getId());
            }
        });

        holder.setText(R.id.news_summary_title_tv, title);
        holder.setText(R.id.news_summary_ptime_tv, ptime);
        holder.setText(R.id.news_summary_title_content, content);
        holder.setImageRoundUrl(R.id.id_hodgepldege_item_news_photo_icon, avatar);
        holder.setText(R.id.id_hodgepldege_item_news_photo_nicename, user_nicename);
        // Runs after the text fields are set, so the image strip is sized and filled last.
        setImageView(holder, posts);
        holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("test1", "url=" + posts.getUrl());
                Intent intent = new Intent();
                intent.setClass(m_obj_ctx, CollectionWebViewActivity.class);
                intent.putExtra(Constant.news_detail_url, posts.getUrl());
                intent.putExtra(Constant.news_detail_title, posts.getTitle());
                intent.putExtra("Post_id", posts.getId());
                intent.putExtra(Constant.share_img_url, "http://toutiao.example/images/logo60.png");
                intent.putExtra(Constant.article_time, posts.getTime_ago());
                intent.putExtra(Constant.article_slug, "问答区");
                intent.putExtra(Constant.from, Constant.from_HodgepldegeIndexAdapter);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                m_obj_ctx.startActivity(intent);
            }
        });
    }

    private void setImageView(ViewHolderHelper holder, Posts posts) {
        // All three heights are 90dp, so the chosen branch changes which URLs are taken but not
        // the strip height.
        int PhotoThreeHeight = DisplayUtil.dip2px(90);
        int PhotoTwoHeight = DisplayUtil.dip2px(90);
        int PhotoOneHeight = DisplayUtil.dip2px(90);
        LinearLayout news_summary_photo_iv_group = holder.getView(R.id.news_summary_photo_iv_group);
        ViewGroup.LayoutParams layoutParams = news_summary_photo_iv_group.getLayoutParams();
        // At most the first three images are used; for example, five images fill left, middle and
        // right from indexes 0 to 2 and the rest are ignored.
        if (posts.getPost_images() != null) {
            int size = posts.getPost_images().size();
            if (size >= 3) {
                imgSrcLeft = posts.getPost_images().get(0);
                imgSrcMiddle = posts.getPost_images().get(1);
                imgSrcRight = posts.getPost_images().get(2);
                layoutParams.height = PhotoThreeHeight;
                holder.setText(R.id.news_summary_title_tv, posts.getTitle());

            } else if (size >= 2) {
                imgSrcLeft = posts.getPost_images().get(0);
                imgSrcMiddle = posts.getPost_images().get(1);
                layoutParams.height = PhotoTwoHeight;
            } else if (size >= 1) {
                imgSrcLeft = posts.getPost_images().get(0);
                layoutParams.height = PhotoOneHeight;
            }
        }

        // This method is reached only for the photo layout, which getItemViewType picks only when
        // the image list is non-null and non-empty, so the count here is at least 1.
        int photoType = posts.getPost_images().size();
        setPhotoImageView(holder, photoType);

        // The changed params are set back so the new height is applied to the strip.
        news_summary_photo_iv_group.setLayoutParams(layoutParams);
    }

    /**
     * Set through setIsMy and read each time a row is bound.
     */
    private boolean isMy = false;
    // 图片地址
    String imgSrcLeft = null;
    /**
     * These URL fields are shared by all rows. Each bind overwrites the slots it will show before
     * setPhotoImageView reads them, and any slot left over from an earlier row stays hidden.
     */
    String imgSrcMiddle = null;
    String imgSrcRight = null;

    /**
     * Example: photoType 2 shows left and middle with imgSrcLeft and imgSrcMiddle and hides the
     * right one through setVisibleIVisible; a count of 0 matches no branch and changes nothing.
     */
    private void setPhotoImageView(ViewHolderHelper holder, int photoType) {
        if (photoType >= 3) {
            holder.setVisible(R.id.news_summary_photo_iv_left, true);
            holder.setImageUrl(R.id.news_summary_photo_iv_left, imgSrcLeft);
            holder.setVisible(R.id.news_summary_photo_iv_middle, true);
            holder.setImageUrl(R.id.news_summary_photo_iv_middle, imgSrcMiddle);
            holder.setVisible(R.id.news_summary_photo_iv_right, true);
            holder.setImageUrl(R.id.news_summary_photo_iv_right, imgSrcRight);
        } else if (photoType == 2) {
            holder.setVisible(R.id.news_summary_photo_iv_left, true);
            holder.setImageUrl(R.id.news_summary_photo_iv_left, imgSrcLeft);
            holder.setVisible(R.id.news_summary_photo_iv_middle, true);
            holder.setImageUrl(R.id.news_summary_photo_iv_middle, imgSrcMiddle);
            holder.setVisibleIVisible(R.id.news_summary_photo_iv_right, false);
        } else if (photoType == 1) {
            holder.setVisible(R.id.news_summary_photo_iv_left, true);
            holder.setImageUrl(R.id.news_summary_photo_iv_left, imgSrcLeft);
            holder.setVisibleIVisible(R.id.news_summary_photo_iv_middle, false);
            holder.setVisibleIVisible(R.id.news_summary_photo_iv_right, false);
        }
    }

    private void setPhotoImageView(ViewHolderHelper holder, String imgSrcLeft, String imgSrcMiddle,
                                   String imgSrcRight) {

        if (imgSrcLeft != null) {
            holder.setVisible(R.id.news_summary_photo_iv_left, true);
            holder.setImageUrl(R.id.news_summary_photo_iv_left, imgSrcLeft);
        } else {
            holder.setVisible(R.id.news_summary_photo_iv_left, false);
        }

        if (imgSrcMiddle != null) {
            holder.setVisible(R.id.news_summary_photo_iv_middle, true);
            holder.setImageUrl(R.id.news_summary_photo_iv_middle, imgSrcMiddle);
        } else {
            holder.setVisible(R.id.news_summary_photo_iv_middle, false);
        }

        if (imgSrcRight != null) {
            holder.setVisible(R.id.news_summary_photo_iv_right, true);
            holder.setImageUrl(R.id.news_summary_photo_iv_right, imgSrcRight);
        } else {
            holder.setVisible(R.id.news_summary_photo_iv_right, false);
        }
    }

}
