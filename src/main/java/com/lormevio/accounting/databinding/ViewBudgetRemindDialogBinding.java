/*
 * Resolves a LinearLayout-rooted layout into three typed children, a RoundCornerTextView, an
 * ImageView and a TextView, held in final public fields. inflate creates the view tree and hands
 * its root to bind. bind can also be called on a root obtained some other way, and it throws
 * before any binding is built if the tree lacks one of the three ids.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.jz.base_api.RoundCornerTextView;

public final class ViewBudgetRemindDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundCornerTextView remindClose;

  @NonNull
  public final ImageView remindImage;

  @NonNull
  public final TextView remindText;

  private ViewBudgetRemindDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerTextView remindClose, @NonNull ImageView remindImage,
      @NonNull TextView remindText) {
    this.rootView = rootView;
    this.remindClose = remindClose;
    this.remindImage = remindImage;
    this.remindText = remindText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBudgetRemindDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBudgetRemindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand below rather than by the inflater, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_budget_remind_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBudgetRemindDialogBinding bind(@NonNull View rootView) {
    // id holds the first required view id that could not be found.
    int id;
    missingId: {
      id = R.id.remind_close;
      // findChildViewById searches the children of rootView, not rootView itself, so the root can
      // never satisfy this lookup.
      RoundCornerTextView remindClose = ViewBindings.findChildViewById(rootView, id);
      if (remindClose == null) {
        break missingId;
      }

      id = R.id.remind_image;
      ImageView remindImage = ViewBindings.findChildViewById(rootView, id);
      if (remindImage == null) {
        break missingId;
      }

      id = R.id.remind_text;
      TextView remindText = ViewBindings.findChildViewById(rootView, id);
      if (remindText == null) {
        break missingId;
      }

      return new ViewBudgetRemindDialogBinding((LinearLayout) rootView, remindClose, remindImage,
          remindText);
    }
    // Reached only through a break, with id naming the first lookup that returned null. For
    // example, it holds R.id.remind_image when the close view exists but the image does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
