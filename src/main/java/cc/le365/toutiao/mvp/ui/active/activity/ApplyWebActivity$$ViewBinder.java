/*
 * Extends WebViewActivity's binder. bind lets the parent bind its views first, then binds
 * ApplyWebActivity's apply bar (also wired to apply()), the apply label and the comment bar.
 * unbind likewise calls the parent before clearing these three fields.
 */
package cc.le365.toutiao.mvp.ui.active.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.index.activity.WebViewActivity$$ViewBinder;

public class ApplyWebActivity$$ViewBinder<T extends ApplyWebActivity> extends WebViewActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // One view is both a field and a click target, so its lookup description names both.
        view = finder.findRequiredView(source, R.id.id_apply, "field 'm_obj_apply_liner' and method 'apply'");
        target.m_obj_apply_liner = finder.castView(view, R.id.id_apply, "field 'm_obj_apply_liner'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.apply();
            }
        });
        view = finder.findRequiredView(source, R.id.id_apply_tx, "field 'm_obj_apply_tx'");
        target.m_obj_apply_tx = finder.castView(view, R.id.id_apply_tx, "field 'm_obj_apply_tx'");
        view = finder.findRequiredView(source, R.id.id_news_detail_comment, "field 'm_obj_comment_liner'");
        target.m_obj_comment_liner = finder.castView(view, R.id.id_news_detail_comment, "field 'm_obj_comment_liner'");

    }

    @Override
    public void unbind(T target) {
        // Parent fields are cleared along with these; skipping super would leave them referencing
        // old views.
        super.unbind(target);

        target.m_obj_apply_liner = null;
        target.m_obj_apply_tx = null;
        target.m_obj_comment_liner = null;
    }
}
