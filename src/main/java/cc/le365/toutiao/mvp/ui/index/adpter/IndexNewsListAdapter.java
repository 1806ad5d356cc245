/*
 * Binds a list of Posts to a recycler view that uses a different row layout for each kind of post,
 * and opens a detail web screen when a row is tapped. The item-type callback given to the
 * superclass picks a type from the post's type string and image count. Each type maps to a layout,
 * and convert then dispatches on that layout id to one binder per layout. Each binder fills in the
 * title and time and, except for video, an optional category tag. It then sets a click listener
 * that packs the post's url, title, id, a share image, time and first category title into an
 * Intent for CollectionWebViewActivity. The isShowTag switch and the constructor's context are the
 * only fields the binders read.
 */
package cc.le365.toutiao.mvp.ui.index.adpter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
 * The six type constants are the values getItemViewType may return and getLayoutId maps; the two-
 * and three-image types share one layout, so convert treats them alike.
 */
public class IndexNewsListAdapter extends MultiItemRecycleViewAdapter<Posts> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PHOTO_ITEM_SINGLE = 1;
    public static final int TYPE_PHOTO_ITEM_TWO = 2;
    public static final int TYPE_PHOTO_ITEM_THREE = 3;
    public static final int TYPE_Video_ITEM = 4;
    public static final int TYPE_ADV_ITEM_SINGLE = 5;
    /**
     * Off by default, so no category tag is shown until setIsShowTag(true) is called.
     */
    private boolean isShowTag = false;
    private String flag = "yes";
    /**
     * Kept from the constructor and used in every click listener, both as the Intent's class
     * context and to start the detail activity.
     */
    private Context m_obj_ctx;


    public IndexNewsListAdapter(Context context, List<Posts> datas) {
        super(context, datas, new MultiItemTypeSupport<Posts>() {
            @Override
            public int getLayoutId(int itemType) {
                // Any type outside the six constants falls through to the text-only layout, the
                // same layout TYPE_ITEM gets.
                if (itemType == TYPE_PHOTO_ITEM_SINGLE) {
                    return R.layout.item_news_single_photo;
                } else if (itemType == TYPE_PHOTO_ITEM_TWO || itemType == TYPE_PHOTO_ITEM_THREE) {
                    return R.layout.item_news_three_photo;
                } else if (itemType == TYPE_Video_ITEM) {
                    return R.layout.item_news_video_photo;
                } else if (itemType == TYPE_ITEM) {
                    return R.layout.item_news_none_photo;
                } else if (itemType == TYPE_ADV_ITEM_SINGLE) {
                    return  R.layout.item_news_single_bigphoto;
                }

                return R.layout.item_news_none_photo;
            }

            @Override
            public int getItemViewType(int position, Posts msg) {
                // getPost_type() must not be null, because equals is called on it. Video and ad
                // posts get their type before the images are looked at, so an ad with three images
                // still uses the big single-photo layout.
                if (msg.getPost_type().equals("video")) {
                    return TYPE_Video_ITEM;
                }else if(msg.getPost_type().equals("ad")){
                    return TYPE_ADV_ITEM_SINGLE;
                }
                else {
                    // Example: a plain post with a null or empty image list gets TYPE_ITEM and the
                    // text-only layout; with 5 images it gets TYPE_PHOTO_ITEM_THREE and the
                    // three-photo layout.
                    if (msg.getPost_images() == null ||msg.getPost_images().size() == 0) {
                        return TYPE_ITEM;
                    } else {
                        // one or two images both use the single-photo layout
                        if (msg.getPost_images().size() == 1) {
                            return TYPE_PHOTO_ITEM_SINGLE;
                        } else if (msg.getPost_images().size() == 2) {
                            return TYPE_PHOTO_ITEM_SINGLE;
                        }else if(msg.getPost_images().size()>2){
                            return TYPE_PHOTO_ITEM_THREE;

                        }else{
                            return TYPE_ITEM;
                        }
                    }

                }


            }

        });

        // Assigned after super, as Java requires; the anonymous type support passed to super
        // cannot touch instance fields.
        m_obj_ctx = context;


    }

    /**
     * Only changes the field. Rows already on screen keep their tag state until they are bound
     * again, since no data-change notice is sent here.
     */
    public void setIsShowTag(boolean flag) {
        this.isShowTag = flag;

    }


    @Override
    public void convert(ViewHolderHelper holder, Posts msg) {
        // Dispatches on the layout id the holder was inflated with rather than on the item type,
        // so TYPE_PHOTO_ITEM_TWO and TYPE_PHOTO_ITEM_THREE both reach setPhotoItemValues.
        // getPosition(holder) is passed on, but none of the binders reads it.
        switch (holder.getLayoutId()) {
            case R.layout.item_news_single_photo:
                setItemValues(holder, msg, getPosition(holder));
                break;
            case R.layout.item_news_single_bigphoto:
                setAdvItemValues(holder, msg, getPosition(holder));
                break;

            case R.layout.item_news_three_photo:
                setPhotoItemValues(holder, msg, getPosition(holder));
                break;
            case R.layout.item_news_video_photo:
                setVideoItemValues(holder, msg, getPosition(holder));
                break;
            case R.layout.item_news_none_photo:
                setNonePhotoItemValues(holder, msg, getPosition(holder));
                break;

        }
    }


    private void setNonePhotoItemValues(ViewHolderHelper holder, final Posts msg, int position) {
        String title = msg.getTitle();
        String ptime = msg.getTime_ago();
        String title_tag="";
        // Only the first category is used; a null or empty list leaves title_tag as the empty
        // string, which hides the tag below.
        if(msg.getCategories()!=null&&msg.getCategories().size()>0){
            title_tag=  msg.getCategories().get(0).getTitle();
        }

        // The category tag appears only when tags are enabled through setIsShowTag and the first
        // category has a non-empty title; otherwise it is hidden, as the row may be recycled.
        if(isShowTag&&!title_tag.equals("")){

            holder.setVisible(R.id.news_summary_tag_tv,true);
            holder.setText(R.id.news_summary_tag_tv,title_tag);
        }else{
            holder.setVisible(R.id.news_summary_tag_tv,false);
        }
        holder.setText(R.id.news_summary_title_tv, title);
        holder.setText(R.id.news_summary_ptime_tv, ptime);

        // An empty time string hides the time view and any other shows it, as the row may be
        // recycled. getTime_ago() must not be null, because equals is called on it.
        holder.setVisible(R.id.news_summary_ptime_tv, !ptime.equals(""));


        holder.setOnClickListener(R.id.rl_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The share image extra is a fixed logo URL here, as a text-only post has no image
                // of its own to offer.
                Intent _intent = new Intent();
                _intent.setClass(m_obj_ctx, CollectionWebViewActivity.class);
                _intent.putExtra(Constant.news_detail_url, msg.getUrl());
                _intent.putExtra(Constant.news_detail_title, msg.getTitle());
                // The post id goes under a literal key, unlike the other extras, which use
                // Constant keys, so the receiving activity must read that exact string.
                _intent.putExtra("Post_id",msg.getId());
                _intent.putExtra(Constant.share_img_url,"http://news.example/images/logo60.png");
                _intent.putExtra(Constant.article_time,msg.getTime_ago());
                // The category title is looked up again from msg at click time rather than reused
                // from binding. It gives the same value as long as the post's categories do not
                // change.
                String _title_tag="";
                if(msg.getCategories()!=null&&msg.getCategories().size()>0){
                    _title_tag=  msg.getCategories().get(0).getTitle();
                }
                _intent.putExtra(Constant.article_slug,_title_tag);
                // The from extra marks this adapter as the screen that launched the detail view.
                _intent.putExtra(Constant.from,Constant.from_IndexNewsListAdapter);
                m_obj_ctx.startActivity(_intent);


            }
        });

    }

    /**
     * Binds the single-photo layout, which getItemViewType chooses for posts with one or two
     * images. Only the first image is shown, and it is also the share image on click.
     */
    private void setItemValues(ViewHolderHelper holder, final Posts msg, int position) {
        String title = msg.getTitle();

        String imgSrc = "";
        // Only a null check is made. Routing means this layout gets at least one image, so get(0)
        // finds an element.
        if (msg.getPost_images() != null) {
            imgSrc = msg.getPost_images().get(0);
        }

        String ptime = msg.getTime_ago();
        String title_tag="";
        if(msg.getCategories()!=null&&msg.getCategories().size()>0){
            title_tag=  msg.getCategories().get(0).getTitle();
        }

        if(isShowTag&&!title_tag.equals("")){
            holder.setVisible(R.id.news_summary_tag_tv,true);
            holder.setText(R.id.news_summary_tag_tv,title_tag);
        }else{
            holder.setVisible(R.id.news_summary_tag_tv,false);
        }
        holder.setText(R.id.news_summary_title_tv, title);
        holder.setText(R.id.news_summary_ptime_tv, ptime);

        holder.setVisible(R.id.news_summary_ptime_tv, !ptime.equals(""));
        holder.setImageUrl(R.id.news_summary_photo_iv, imgSrc);
        holder.setOnClickListener(R.id.rl_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("test1", "url=" + msg.getUrl());
                Intent _intent = new Intent();
                _intent.setClass(m_obj_ctx, CollectionWebViewActivity.class);
                _intent.putExtra(Constant.news_detail_url, msg.getUrl());
                _intent.putExtra(Constant.news_detail_title, msg.getTitle());
                _intent.putExtra("Post_id",msg.getId());
                // Reads get(0) from the list again at click time; it matches imgSrc as long as the
                // list is unchanged.
                _intent.putExtra(Constant.share_img_url,msg.getPost_images().get(0));
                _intent.putExtra(Constant.article_time,msg.getTime_ago());
                String _title_tag="";
                if(msg.getCategories()!=null&&msg.getCategories().size()>0){
                    _title_tag=  msg.getCategories().get(0).getTitle();
                }
                _intent.putExtra(Constant.article_slug,_title_tag);
                _intent.putExtra(Constant.from,Constant.from_IndexNewsListAdapter);

                m_obj_ctx.startActivity(_intent);


            }
        });

    }

    /**
     * Binds the big single-photo layout used for ad posts. Apart from the guarded image it matches
     * setItemValues, including the tag handling and the click extras.
     */
    private void setAdvItemValues(ViewHolderHelper holder, final Posts msg, int position) {
        String title = msg.getTitle();

        // An ad is routed here whatever its image count, so an empty list is guarded too, as in
        // the video binder; the click below shares the same image.
        final String imgSrc;
        if (msg.getPost_images() != null&&msg.getPost_images().size()>0) {
            imgSrc = msg.getPost_images().get(0);
        } else {
            imgSrc = "";
        }

        String ptime = msg.getTime_ago();
        String title_tag="";
        if(msg.getCategories()!=null&&msg.getCategories().size()>0){
            title_tag=  msg.getCategories().get(0).getTitle();
        }

        if(isShowTag&&!title_tag.equals("")){
            holder.setVisible(R.id.news_summary_tag_tv,true);
            holder.setText(R.id.news_summary_tag_tv,title_tag);
        }else{
            holder.setVisible(R.id.news_summary_tag_tv,false);
        }
        holder.setText(R.id.news_summary_title_tv, title);
        holder.setText(R.id.news_summary_ptime_tv, ptime);

        holder.setVisible(R.id.news_summary_ptime_tv, !ptime.equals(""));
        holder.setImageUrl(R.id.news_summary_photo_iv, imgSrc);
        holder.setOnClickListener(R.id.rl_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("test1", "url=" + msg.getUrl());
                Intent _intent = new Intent();
                _intent.setClass(m_obj_ctx, CollectionWebViewActivity.class);
                _intent.putExtra(Constant.news_detail_url, msg.getUrl());
                _intent.putExtra(Constant.news_detail_title, msg.getTitle());
                _intent.putExtra("Post_id",msg.getId());
                _intent.putExtra(Constant.share_img_url,imgSrc);
                _intent.putExtra(Constant.article_time,msg.getTime_ago());
                String _title_tag="";
                if(msg.getCategories()!=null&&msg.getCategories().size()>0){
                    _title_tag=  msg.getCategories().get(0).getTitle();
                }
                _intent.putExtra(Constant.article_slug,_title_tag);
                _intent.putExtra(Constant.from,Constant.from_IndexNewsListAdapter);

                m_obj_ctx.startActivity(_intent);


            }
        });

    }


    /**
     * Binds the three-photo layout for posts with more than two images; setImageView decides which
     * of the three slots are shown and how tall the strip is.
     */
    private void setPhotoItemValues(ViewHolderHelper holder, final Posts msg, int position) {
        String title = msg.getTitle();

        Log.i("test1", "title = " + title);
        String ptime = msg.getTime_ago();
        holder.setText(R.id.news_summary_title_tv, title);
        holder.setText(R.id.news_summary_ptime_tv, ptime);
        holder.setVisible(R.id.news_summary_ptime_tv, !ptime.equals(""));
        setImageView(holder, msg);
        String title_tag="";
        if(msg.getCategories()!=null&&msg.getCategories().size()>0){
            title_tag=  msg.getCategories().get(0).getTitle();
        }

        if(isShowTag&&!title_tag.equals("")){
            holder.setVisible(R.id.news_summary_tag_tv,true);
            holder.setText(R.id.news_summary_tag_tv,title_tag);
        }else{
            holder.setVisible(R.id.news_summary_tag_tv,false);
        }
        // The three-photo layout's clickable root is ll_root, not rl_root as in the other layouts,
        // so a renamed root id in that layout must be renamed here too.
        holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("test1", "url=" + msg.getUrl());
                Intent _intent = new Intent();
                _intent.setClass(m_obj_ctx, CollectionWebViewActivity.class);
                _intent.putExtra(Constant.news_detail_url, msg.getUrl());
                _intent.putExtra(Constant.news_detail_title, msg.getTitle());
                _intent.putExtra("Post_id",msg.getId());
                // get(0) finds an element because this layout is reached only with more than two
                // images; the first image serves as the share image.
                _intent.putExtra(Constant.share_img_url,msg.getPost_images().get(0));
                _intent.putExtra(Constant.article_time,msg.getTime_ago());
                String _title_tag="";
                if(msg.getCategories()!=null&&msg.getCategories().size()>0){
                    _title_tag=  msg.getCategories().get(0).getTitle();
                }
                _intent.putExtra(Constant.article_slug,_title_tag);
                _intent.putExtra(Constant.from,Constant.from_IndexNewsListAdapter);

                m_obj_ctx.startActivity(_intent);


            }
        });

    }

    /**
     * Binds the video layout. Unlike the other layouts it never shows or hides a category tag, and
     * it loads into its own photo view id, news_video_summary_photo_iv.
     */
    private void setVideoItemValues(ViewHolderHelper holder, final Posts msg, int position) {
        String title = msg.getTitle();
        final String imgSrc;
        // A video may have no images, so a null or empty list falls back to a fixed placeholder
        // URL, which is then also sent as the share image.
        if (msg.getPost_images() != null&&msg.getPost_images().size()>0) {
            imgSrc = msg.getPost_images().get(0);
        } else {
            imgSrc = "http://127.0.0.1/app/error.png";
        }
        String ptime = msg.getTime_ago();
        holder.setText(R.id.news_summary_title_tv, title);
        holder.setText(R.id.news_summary_ptime_tv, ptime);

        holder.setVisible(R.id.news_summary_ptime_tv, !ptime.equals(""));
        holder.setImageUrl(R.id.news_video_summary_photo_iv, imgSrc);
        holder.setOnClickListener(R.id.rl_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("test1", "url=" + msg.getUrl());
                Intent _intent = new Intent();
                _intent.setClass(m_obj_ctx, CollectionWebViewActivity.class);
                _intent.putExtra(Constant.news_detail_url, msg.getUrl());
                _intent.putExtra(Constant.news_detail_title, msg.getTitle());
                _intent.putExtra("Post_id",msg.getId());
                _intent.putExtra(Constant.share_img_url,imgSrc);
                _intent.putExtra(Constant.article_time,msg.getTime_ago());
                String _title_tag="";
                if(msg.getCategories()!=null&&msg.getCategories().size()>0){
                    _title_tag=  msg.getCategories().get(0).getTitle();
                }
                _intent.putExtra(Constant.article_slug,_title_tag);
                _intent.putExtra(Constant.from,Constant.from_IndexNewsListAdapter);

                m_obj_ctx.startActivity(_intent);


            }
        });


    }


    /**
     * Chooses the image slots and the strip height from the image count. Three or more images fill
     * all three slots at 90dp, two fill left and middle at 120dp, and one fills the left slot at
     * 150dp. With a null or empty list all slots stay null and so are hidden, and the height is
     * left as it was.
     */
    private void setImageView(ViewHolderHelper holder, Posts msg) {
        int PhotoThreeHeight = DisplayUtil.dip2px(90);
        int PhotoTwoHeight = DisplayUtil.dip2px(120);
         int PhotoOneHeight = DisplayUtil.dip2px(150);
        String imgSrcLeft = null;
        String imgSrcMiddle = null;
        String imgSrcRight = null;
        LinearLayout news_summary_photo_iv_group = holder.getView(R.id.news_summary_photo_iv_group);
        ViewGroup.LayoutParams layoutParams = news_summary_photo_iv_group.getLayoutParams();

        if (msg.getPost_images() != null) {
            int size = msg.getPost_images().size();
            // Only the first three images are used; a post with 5 images shows images 0, 1 and 2.
            if (size >= 3) {
                imgSrcLeft = msg.getPost_images().get(0);
                imgSrcMiddle = msg.getPost_images().get(1);
                imgSrcRight = msg.getPost_images().get(2);
                layoutParams.height = PhotoThreeHeight;

                holder.setText(R.id.news_summary_title_tv, msg.getTitle());
            } else if (size >= 2) {
                imgSrcLeft = msg.getPost_images().get(0);
                imgSrcMiddle = msg.getPost_images().get(1);
                layoutParams.height = PhotoTwoHeight;
            } else if (size >= 1) {
                imgSrcLeft = msg.getPost_images().get(0);
                layoutParams.height = PhotoOneHeight;
            }
        }

        setPhotoImageView(holder, imgSrcLeft, imgSrcMiddle, imgSrcRight);
        // The height is written into the existing params and then set back, so the group is laid
        // out again with the new height.
        news_summary_photo_iv_group.setLayoutParams(layoutParams);

    }

    /**
     * A null source hides its slot, and a non-null one shows and loads it. Both branches are
     * needed because a recycled row may still have slots shown or hidden from an earlier post.
     */
    private void setPhotoImageView(ViewHolderHelper holder, String leftSrc, String middleSrc, String rightSrc) {
        if (leftSrc != null) {
            holder.setVisible(R.id.news_summary_photo_iv_left,true);

            holder.setImageUrl(R.id.news_summary_photo_iv_left, leftSrc);
        } else {

            holder.setVisible(R.id.news_summary_photo_iv_left,false);
        }
        if (middleSrc != null) {

            holder.setVisible(R.id.news_summary_photo_iv_middle,true);
            holder.setImageUrl(R.id.news_summary_photo_iv_middle, middleSrc);
        } else {

            holder.setVisible(R.id.news_summary_photo_iv_middle,false);
        }
        if (rightSrc != null) {
            holder.setVisible(R.id.news_summary_photo_iv_right,true);
            holder.setImageUrl(R.id.news_summary_photo_iv_right, rightSrc);
        } else {
            holder.setVisible(R.id.news_summary_photo_iv_right,false);


        }
    }


}
