/*
 * Gives typed access to the Toolbar and title TextView of the widget_common_toolbar layout.
 * inflate adds the layout's views straight into the given parent and then binds parent itself, so
 * getRoot returns that parent and both lookups search beneath it. bind can also be called alone on
 * any view that already holds both ids.
 */
package core.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import core.widget.R;

import java.util.Objects;

public final class WidgetCommonToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView toolBarTitle;

  private WidgetCommonToolbarBinding(@NonNull View rootView, @NonNull Toolbar toolBar,
      @NonNull TextView toolBarTitle) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.toolBarTitle = toolBarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCommonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with a NullPointerException whose message is "parent", before
    // any inflation, because the views are added into parent and bound through it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.widget_common_toolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetCommonToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break reports the first one missing; with a
    // toolbar present but no title, the message names toolBarTitle.
    missingId: {
      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.toolBarTitle;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      return new WidgetCommonToolbarBinding(rootView, toolBar, toolBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
