/*
 * ButterKnife binder that fills six view fields of a ForgetPwdActivity and wires three debounced
 * click handlers, all looked up in the given source. bind must run before the activity touches
 * those fields, and unbind clears them again.
 */
package cc.le365.toutiao.mvp.ui.my.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.le365.toutiao.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description if the id is absent from source, and
   * castView casts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_forget_code_phone, "field 'm_obj_phone'");
    target.m_obj_phone = finder.castView(view, R.id.id_forget_code_phone, "field 'm_obj_phone'");
    // One lookup serves both the text field and its click handler, so the get-code text view is
    // both stored and clickable.
    view = finder.findRequiredView(source, R.id.id_getYZM, "field 'm_obj_getYzm_tx' and method 'getValidCode'");
    target.m_obj_getYzm_tx = finder.castView(view, R.id.id_getYZM, "field 'm_obj_getYzm_tx'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap asks for a code
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getValidCode();
      }
    });
    view = finder.findRequiredView(source, R.id.id_foeget_code_input_yzm, "field 'm_obj_getYzm_et'");
    target.m_obj_getYzm_et = finder.castView(view, R.id.id_foeget_code_input_yzm, "field 'm_obj_getYzm_et'");
    view = finder.findRequiredView(source, R.id.id_forget_code_setcode, "field 'm_obj_setCode'");
    target.m_obj_setCode = finder.castView(view, R.id.id_forget_code_setcode, "field 'm_obj_setCode'");
    view = finder.findRequiredView(source, R.id.id_forget_code_repetcode, "field 'm_obj_repeatCode'");
    target.m_obj_repeatCode = finder.castView(view, R.id.id_forget_code_repetcode, "field 'm_obj_repeatCode'");
    view = finder.findRequiredView(source, R.id.id_validecode_countdown, "field 'm_obj_getvalidecode_countdown_tx'");
    target.m_obj_getvalidecode_countdown_tx = finder.castView(view, R.id.id_validecode_countdown, "field 'm_obj_getvalidecode_countdown_tx'");
    // Views bound only for a method are not stored in the target, which is why unbind has nothing
    // to clear for back and commit.
    view = finder.findRequiredView(source, R.id.id_forget_code_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.id_forget_code_commit, "method 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.commit();
      }
    });
  }

  /**
   * Only the six stored fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.m_obj_phone = null;
    target.m_obj_getYzm_tx = null;
    target.m_obj_getYzm_et = null;
    target.m_obj_setCode = null;
    target.m_obj_repeatCode = null;
    target.m_obj_getvalidecode_countdown_tx = null;
  }
}
