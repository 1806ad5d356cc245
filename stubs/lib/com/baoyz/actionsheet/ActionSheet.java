// Stand-in for baoyz ActionSheet (com.baoyz.actionsheet, not served here): a bottom sheet of buttons, a
// DialogFragment built in code, that reports the button pressed (onOtherButtonClick, by index) and how it
// closed (onDismiss; isCancel unless one of the other buttons closed it).
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * This stub is a DialogFragment that builds its Dialog in code and ignores the context passed to
 * createBuilder. In the library, the sheet is a plain Fragment whose view is laid over the
 * activity's window, and the builder keeps that context to create it.
 */
public class ActionSheet extends DialogFragment {
  private ActionSheetListener mListener;
  private boolean mCancel = true;

  public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
    return new Builder(fragmentManager);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle args = requireArguments();
    LinearLayout sheet = new LinearLayout(requireContext());
    sheet.setOrientation(LinearLayout.VERTICAL);
    String[] titles = args.getStringArray("other");
    for (int i = 0; i < titles.length; i++) {
      final int index = i;
      addButton(sheet, titles[i]).setOnClickListener(v -> {
        mCancel = false;
        if (mListener != null) {
          mListener.onOtherButtonClick(this, index);
        }
        dismiss();
      });
    }
    addButton(sheet, args.getString("cancel")).setOnClickListener(v -> dismiss());
    Dialog dialog = new Dialog(requireContext());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(sheet);
    dialog.setCanceledOnTouchOutside(args.getBoolean("outside"));
    dialog.getWindow().setGravity(Gravity.BOTTOM);
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    return dialog;
  }

  private static Button addButton(LinearLayout sheet, String title) {
    Button button = new Button(sheet.getContext());
    button.setText(title);
    sheet.addView(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    return button;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (mListener != null) {
      mListener.onDismiss(this, mCancel);
    }
  }

  public static class Builder {
    private final FragmentManager mFragmentManager;
    private final Bundle mArgs = new Bundle();
    private ActionSheetListener mListener;

    Builder(FragmentManager fragmentManager) {
      mFragmentManager = fragmentManager;
    }

    public Builder setCancelButtonTitle(String title) {
      mArgs.putString("cancel", title);
      return this;
    }

    public Builder setOtherButtonTitles(String... titles) {
      mArgs.putStringArray("other", titles);
      return this;
    }

    public Builder setCancelableOnTouchOutside(boolean cancelable) {
      mArgs.putBoolean("outside", cancelable);
      return this;
    }

    public Builder setListener(ActionSheetListener listener) {
      mListener = listener;
      return this;
    }

    public ActionSheet show() {
      ActionSheet sheet = new ActionSheet();
      sheet.setArguments(mArgs);
      sheet.mListener = mListener;
      sheet.show(mFragmentManager, "actionSheet");
      return sheet;
    }
  }

  public interface ActionSheetListener {
    void onDismiss(ActionSheet actionSheet, boolean isCancel);

    void onOtherButtonClick(ActionSheet actionSheet, int index);
  }
}
