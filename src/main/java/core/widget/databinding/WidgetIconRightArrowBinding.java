/*
 * Gives typed access to the arrow image, icon image and name text of the widget_icon_right_arrow
 * layout. inflate adds the layout's views into the caller's parent and binds that parent, so the
 * binding's root is the parent rather than a view of its own. bind can be used directly on any
 * view whose descendants include all three ids, and it fails on the first one it cannot find.
 */
package core.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import core.widget.R;

import java.util.Objects;

public final class WidgetIconRightArrowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView nameView;

  private WidgetIconRightArrowBinding(@NonNull View rootView, @NonNull AppCompatImageView arrow,
      @NonNull AppCompatImageView iconView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.iconView = iconView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetIconRightArrowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, the inflater adds the views to parent; its return
    // value is ignored because the children are then found by searching parent.
    inflater.inflate(R.layout.widget_icon_right_arrow, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetIconRightArrowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order arrow, iconView, nameView, and id is set before each, so the
    // exception names the first absent view; e.g. with only arrow present, it reports iconView.
    missingId: {
      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      return new WidgetIconRightArrowBinding(rootView, arrow, iconView, nameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
