/*
 * Wires CommentsActivity to its layout. bind looks up eight views by id, casts each one into the
 * matching field of the activity, and attaches click handlers on three more ids that call the
 * activity's comment, back and back_comment methods. unbind clears only those eight fields, and
 * the click listeners stay on the views. bind has to run after the layout is set, because every
 * lookup is required.
 */
package cc.le365.toutiao.mvp.ui.index.activity;

import android.view.View;

import butterknife.ButterKnife;

import cc.le365.toutiao.R;

public class CommentsActivity$$ViewBinder<T extends CommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the
    // inflated layout, so each bound view must exist there.
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.id_comment_header_tx, "field 'm_obj_comment_header_tx'");
    target.m_obj_comment_header_tx = finder.castView(view, R.id.id_comment_header_tx, "field 'm_obj_comment_header_tx'");
    view = finder.findRequiredView(source, R.id.id_comment_header_slug, "field 'm_obj_comment_header_slug'");
    target.m_obj_comment_header_slug = finder.castView(view, R.id.id_comment_header_slug, "field 'm_obj_comment_header_slug'");
    view = finder.findRequiredView(source, R.id.id_comment_header_time, "field 'm_obj_comment_header_time'");
    target.m_obj_comment_header_time = finder.castView(view, R.id.id_comment_header_time, "field 'm_obj_comment_header_time'");
    view = finder.findRequiredView(source, R.id.id_comment_list_input, "field 'm_obj_comment_list_input'");
    target.m_obj_comment_list_input = finder.castView(view, R.id.id_comment_list_input, "field 'm_obj_comment_list_input'");
    view = finder.findRequiredView(source, R.id.id_commentlist_header_tx, "field 'm_obj_commentlist_heaer_tx'");
    target.m_obj_commentlist_heaer_tx = finder.castView(view, R.id.id_commentlist_header_tx, "field 'm_obj_commentlist_heaer_tx'");
    view = finder.findRequiredView(source, R.id.id_comment_tips, "field 'm_obj_commentlist_tips'");
    target.m_obj_commentlist_tips = finder.castView(view, R.id.id_comment_tips, "field 'm_obj_commentlist_tips'");
    // The view passed on to comment is the clicked button, which the activity then uses as the
    // anchor for its posting popup.
    view = finder.findRequiredView(source, R.id.id_ui_comment, "method 'comment'");
    // The debouncing listener drops clicks that arrive right after a handled one, so a double tap
    // opens the popup or finishes the activity only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.comment(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_commentlist_back, "method 'back'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.id_comment_list_back, "method 'back_comment'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.back_comment();
      }
    });
  }

  /**
   * Nulls the fields so the activity stops holding these views; the three click listeners are left
   * attached and still reference the target.
   */
  @Override public void unbind(T target) {
    target.irc = null;
    target.loadedTip = null;
    target.m_obj_comment_header_tx = null;
    target.m_obj_comment_header_slug = null;
    target.m_obj_comment_header_time = null;
    target.m_obj_comment_list_input = null;
    target.m_obj_commentlist_heaer_tx = null;
    target.m_obj_commentlist_tips = null;
  }
}
