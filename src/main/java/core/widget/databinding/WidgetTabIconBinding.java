/*
 * Gives typed access to the badge text, icon image and name text of the widget_tab_icon layout.
 * inflate places the layout's views inside the given parent and binds that parent, so getRoot
 * returns the caller's parent and all lookups search beneath it. bind alone accepts any view
 * containing the three ids and throws, naming the missing id, if one is absent.
 */
package core.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import core.widget.R;

import java.util.Objects;

public final class WidgetTabIconBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tabBadge;

  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final TextView tabName;

  private WidgetTabIconBinding(@NonNull View rootView, @NonNull TextView tabBadge,
      @NonNull ImageView tabIcon, @NonNull TextView tabName) {
    this.rootView = rootView;
    this.tabBadge = tabBadge;
    this.tabIcon = tabIcon;
    this.tabName = tabName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTabIconBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a NullPointerException naming "parent", since parent is both the place the
    // views are added to and the root that is bound.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.widget_tab_icon, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetTabIconBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block with break skips construction and reaches the throw, with id still set to
    // the view that was just found missing; e.g. a missing tabName, the last one checked, is
    // reported only after tabBadge and tabIcon were found.
    missingId: {
      id = R.id.tabBadge;
      TextView tabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabBadge == null) {
        break missingId;
      }

      id = R.id.tabIcon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tabName;
      TextView tabName = ViewBindings.findChildViewById(rootView, id);
      if (tabName == null) {
        break missingId;
      }

      return new WidgetTabIconBinding(rootView, tabBadge, tabIcon, tabName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
