/*
 * Lists ActivePosts rows with one layout, item_active, for both view types, filling title, first
 * image, time range and expiry state from each post's activity map. Tapping a row opens
 * ApplyWebActivity with the post URL, title, valid flag and share image as extras. Those extras
 * drive ApplyWebActivity and, through the title, ActiveMsgActivity. m_obj_ctx keeps the
 * constructor's context for these launches.
 */
package cc.le365.toutiao.mvp.ui.active.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.active.activity.ApplyWebActivity;
import cc.le365.toutiao.mvp.ui.active.bean.ActivePosts;
import cc.le365.toutiao.util.view.Constant;

import com.common.irecyclerview.universaladapter.ViewHolderHelper;
import com.common.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.common.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.List;

public class ActiveListAdapter extends MultiItemRecycleViewAdapter<ActivePosts>{

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PHOTO_ITEM_SINGLE = 1;

    private Context m_obj_ctx;

    public ActiveListAdapter(Context context, List<ActivePosts> datas) {
        // Both view types map to the same layout, so the split only separates RecyclerView's
        // recycling pools, not the inflated layout.
        super(context, datas, new MultiItemTypeSupport<ActivePosts>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_active;
            }

            @Override
            public int getItemViewType(int position, ActivePosts msg) {
                // A post with at least one image gets TYPE_PHOTO_ITEM_SINGLE; a null or empty list
                // gives TYPE_ITEM.
                if (msg.getPost_images()!=null&&msg.getPost_images().size()>=1) {
                    return TYPE_PHOTO_ITEM_SINGLE;
                } else {
                    return TYPE_ITEM;
                }
            }
        });

        m_obj_ctx = context;
    }

    @Override
    public void convert(ViewHolderHelper holder, ActivePosts posts) {

        // getLayoutId always returns item_active, so every holder takes this branch.
        switch (holder.getLayoutId()) {
            case R.layout.item_active:
                setItemValues(holder, posts, getPosition(holder));
                break;
        }

    }

    private void setItemValues(ViewHolderHelper holder, final ActivePosts posts, int position) {

        // Map values are cast to String, so title, starttime, endtime and valid must be strings or
        // null, or the cast throws.
        String title = (String) posts.getActivity().get("title");
        String imgSrc = "";
        String startTime =(String)posts.getActivity().get("starttime");
        String endTime = (String)posts.getActivity().get("endtime");
        // Example: "09:00" and "17:00" give "09:00 ~ 17:00"; a missing end gives "09:00 ~ null".
        String time =startTime+" ~ "+endTime;
        String valid = (String)posts.getActivity().get("valid");
        // With no images imgSrc stays "", and that empty string is passed to setImageUrl.
        if (posts.getPost_images()!=null&&posts.getPost_images().size()>=1) {
            imgSrc = posts.getPost_images().get(0);
        }

        holder.setText(R.id.id_active_title, title);
        holder.setImageUrl(R.id.id_active_item_photo, imgSrc);
        holder.setText(R.id.id_active_time,time);

        // valid must be non-null. "0" shows the tip and dims the photo to 0.35. Other values than
        // "0" or "1" keep the visibility and alpha left by the recycled holder's previous post.
        if(valid.equals("0")) {
            holder.getView(R.id.id_active_tips).setVisibility(View.VISIBLE);
            holder.getView(R.id.id_active_item_photo).setAlpha(0.35f);
        }else if (valid.equals("1")) {
            holder.getView(R.id.id_active_tips).setVisibility(View.GONE);
            holder.getView(R.id.id_active_item_photo).setAlpha(1.0f);
        }

        // A new listener is set on every bind and captures the current posts, so a recycled row
        // opens the post it now shows.
        holder.setOnClickListener(R.id.rl_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setClass(m_obj_ctx, ApplyWebActivity.class);
                intent.putExtra(Constant.news_detail_url, posts.getUrl());//加载链接
                intent.putExtra(Constant.news_detail_title, (String)posts.getActivity().get("title"));//标题
                // ApplyWebActivity reads this value to pick the bar colour and the tap action.
                intent.putExtra("APPLY_OVERTIME", (String)posts.getActivity().get("valid"));
                // Same first-image rule as imgSrc; "" when the post has no images.
                intent.putExtra(Constant.share_img_url, posts.getPost_images()!=null&&posts.getPost_images().size()>=1 ? posts.getPost_images().get(0) : "");//分享图片链接
                m_obj_ctx.startActivity(intent);

            }
        });

    }
}
