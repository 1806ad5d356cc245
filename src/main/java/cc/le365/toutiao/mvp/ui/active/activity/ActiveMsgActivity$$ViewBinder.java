/*
 * Connects ActiveMsgActivity's fields and click handlers to views found in source. bind looks up
 * each required view by id, casts it into the matching field, and attaches debouncing click
 * listeners that call commit and back on the target. unbind clears the six view fields. bind must
 * run before the activity reads those fields, and they are null again after unbind. Each lookup
 * passes a description string that the finder uses when a view is missing.
 */
package cc.le365.toutiao.mvp.ui.active.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.le365.toutiao.R;

public class ActiveMsgActivity$$ViewBinder<T extends ActiveMsgActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, so every field
        // set here is non-null once bind returns.
        view = finder.findRequiredView(source, R.id.id_apply_mobile_input, "field 'm_obj_mobile_et'");
        target.m_obj_mobile_et = finder.castView(view, R.id.id_apply_mobile_input, "field 'm_obj_mobile_et'");
        view = finder.findRequiredView(source, R.id.id_apply_name_input, "field 'm_obj_name_et'");
        target.m_obj_name_et = finder.castView(view, R.id.id_apply_name_input, "field 'm_obj_name_et'");
        view = finder.findRequiredView(source, R.id.id_apply_company_input, "field 'm_obj_company_et'");
        target.m_obj_company_et = finder.castView(view, R.id.id_apply_company_input, "field 'm_obj_company_et'");
        view = finder.findRequiredView(source, R.id.id_apply_email_input, "field 'm_obj_email_et'");
        target.m_obj_email_et = finder.castView(view, R.id.id_apply_email_input, "field 'm_obj_email_et'");
        view = finder.findRequiredView(source, R.id.id_apply_job_input, "field 'm_obj_job_et'");
        target.m_obj_job_et = finder.castView(view, R.id.id_apply_job_input, "field 'm_obj_job_et'");
        view = finder.findRequiredView(source, R.id.id_title_content_tx2, "field 'm_obj_title_textView'");
        target.m_obj_title_textView = finder.castView(view, R.id.id_title_content_tx2, "field 'm_obj_title_textView'");
        // Here view is used only for its listener and no field keeps it, so unbind has nothing to
        // clear for the commit and back buttons.
        view = finder.findRequiredView(source, R.id.id_apply_msg_commit, "method 'commit'");
        // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables
        // itself, which keeps a fast double tap from calling commit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit();
            }
        });
        view = finder.findRequiredView(source, R.id.id_apply_msg_back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listeners stay attached to the commit and back
        // views.
        target.m_obj_mobile_et = null;
        target.m_obj_name_et = null;
        target.m_obj_company_et = null;
        target.m_obj_email_et = null;
        target.m_obj_job_et = null;
        target.m_obj_title_textView = null;
    }
}
