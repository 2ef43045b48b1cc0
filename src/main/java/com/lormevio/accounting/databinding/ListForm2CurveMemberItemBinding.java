/*
 * Binds the list_form2_curve_member_item layout: arrow and icon images, name, in, out and left
 * texts, and a guide view, all under a ConstraintLayout root. inflate creates the tree and calls
 * bind. bind looks up all seven ids in order and throws on the first one missing, naming that id,
 * so a returned instance always has every field set. Callers fill the row through these fields and
 * add getRoot to their list.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListForm2CurveMemberItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JZImageView formCurveListArrow;

  /**
   * Kept as a plain View: the code needs only that a view with this id exists, not any text or
   * image behaviour.
   */
  @NonNull
  public final View formCurveListGuide1;

  @NonNull
  public final JZImageView formCurveListIcon;

  @NonNull
  public final TextView formCurveListIn;

  @NonNull
  public final TextView formCurveListLeft;

  @NonNull
  public final TextView formCurveListName;

  @NonNull
  public final TextView formCurveListOut;

  /**
   * Private; bind calls it only after all seven lookups have succeeded.
   */
  private ListForm2CurveMemberItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull JZImageView formCurveListArrow, @NonNull View formCurveListGuide1,
      @NonNull JZImageView formCurveListIcon, @NonNull TextView formCurveListIn,
      @NonNull TextView formCurveListLeft, @NonNull TextView formCurveListName,
      @NonNull TextView formCurveListOut) {
    this.rootView = rootView;
    this.formCurveListArrow = formCurveListArrow;
    this.formCurveListGuide1 = formCurveListGuide1;
    this.formCurveListIcon = formCurveListIcon;
    this.formCurveListIn = formCurveListIn;
    this.formCurveListLeft = formCurveListLeft;
    this.formCurveListName = formCurveListName;
    this.formCurveListOut = formCurveListOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListForm2CurveMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root has no layout params from a container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListForm2CurveMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; the real attach is the addView below, which
    // runs only when attachToParent is true and then needs a parent.
    View root = inflater.inflate(R.layout.list_form2_curve_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListForm2CurveMemberItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Seven checks share one id variable, and each break leaves it at the view that failed. If
    // form_curve_list_guide1 is absent, the arrow check passes, id becomes
    // R.id.form_curve_list_guide1, and the later icon and text checks never run.
    missingId: {
      id = R.id.form_curve_list_arrow;
      JZImageView formCurveListArrow = ViewBindings.findChildViewById(rootView, id);
      if (formCurveListArrow == null) {
        break missingId;
      }

      id = R.id.form_curve_list_guide1;
      // Because the target type is View, any class found under this id is accepted, so the only
      // failure for this field is a missing id.
      View formCurveListGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (formCurveListGuide1 == null) {
        break missingId;
      }

      id = R.id.form_curve_list_icon;
      // Typed as JZImageView, so a view of another class under this id fails with
      // ClassCastException here, not with the missing-view message.
      JZImageView formCurveListIcon = ViewBindings.findChildViewById(rootView, id);
      if (formCurveListIcon == null) {
        break missingId;
      }

      id = R.id.form_curve_list_in;
      TextView formCurveListIn = ViewBindings.findChildViewById(rootView, id);
      if (formCurveListIn == null) {
        break missingId;
      }

      id = R.id.form_curve_list_left;
      TextView formCurveListLeft = ViewBindings.findChildViewById(rootView, id);
      if (formCurveListLeft == null) {
        break missingId;
      }

      id = R.id.form_curve_list_name;
      TextView formCurveListName = ViewBindings.findChildViewById(rootView, id);
      if (formCurveListName == null) {
        break missingId;
      }

      id = R.id.form_curve_list_out;
      TextView formCurveListOut = ViewBindings.findChildViewById(rootView, id);
      if (formCurveListOut == null) {
        break missingId;
      }

      return new ListForm2CurveMemberItemBinding((ConstraintLayout) rootView, formCurveListArrow,
          formCurveListGuide1, formCurveListIcon, formCurveListIn, formCurveListLeft,
          formCurveListName, formCurveListOut);
    }
    // Runs only after a break; the id left by the failed check becomes a resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
