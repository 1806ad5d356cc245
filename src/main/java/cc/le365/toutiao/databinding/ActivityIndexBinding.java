/*
 * Binds the activity_index layout, a ConstraintLayout root holding an AppCompatButton and a
 * ViewStub. inflate builds the tree and calls bind, which finds both views by id and throws
 * NullPointerException naming the first missing one.
 */
package cc.le365.toutiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.le365.toutiao.R;

public final class ActivityIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSetting;

  /**
   * Holds the ViewStub found at bind time; inflating the stub later replaces it in the view tree,
   * so this field keeps pointing at the stub rather than at the views it inflated.
   */
  @NonNull
  public final ViewStub container;

  private ActivityIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSetting, @NonNull ViewStub container) {
    this.rootView = rootView;
    this.btnSetting = btnSetting;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the root is added to parent below, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSetting;
      AppCompatButton btnSetting = rootView.findViewById(id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.container;
      ViewStub container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after both lookups succeed, so a wrong root type
      // throws ClassCastException rather than the missing-view error.
      return new ActivityIndexBinding((ConstraintLayout) rootView, btnSetting, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
