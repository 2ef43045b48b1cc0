/*
 * Binds the dialog_card_methor_manage layout, whose root is a ConstraintLayout, to eleven typed
 * child views: one TextView, five ImageViews and five LinearLayouts. inflate creates the view tree
 * and delegates to bind. bind resolves every id in a fixed order and constructs the binding only
 * when all eleven exist, so a caller holding an instance can use any field without null checks. A
 * layout that lacks an id ends in a NullPointerException naming that id, not in a half-filled
 * object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class DialogCardMethorManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDeleteLate;

  @NonNull
  public final ImageView iv01;

  @NonNull
  public final ImageView iv02;

  @NonNull
  public final ImageView iv03;

  @NonNull
  public final ImageView iv04;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout llCxcard;

  @NonNull
  public final LinearLayout llCzcard;

  @NonNull
  public final LinearLayout llXycard;

  @NonNull
  public final LinearLayout llZqcard;

  private DialogCardMethorManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDeleteLate, @NonNull ImageView iv01, @NonNull ImageView iv02,
      @NonNull ImageView iv03, @NonNull ImageView iv04, @NonNull ImageView ivClose,
      @NonNull LinearLayout layout1, @NonNull LinearLayout llCxcard, @NonNull LinearLayout llCzcard,
      @NonNull LinearLayout llXycard, @NonNull LinearLayout llZqcard) {
    this.rootView = rootView;
    this.btnDeleteLate = btnDeleteLate;
    this.iv01 = iv01;
    this.iv02 = iv02;
    this.iv03 = iv03;
    this.iv04 = iv04;
    this.ivClose = ivClose;
    this.layout1 = layout1;
    this.llCxcard = llCxcard;
    this.llCzcard = llCzcard;
    this.llXycard = llXycard;
    this.llZqcard = llZqcard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCardMethorManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach. The root then gets no layout params
    // from a parent until it is placed somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCardMethorManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below instead of by the inflater, so the same bind path
    // runs whether or not the view is attached.
    View root = inflater.inflate(R.layout.dialog_card_methor_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCardMethorManageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and stop at the first null. Because id is reassigned before each
    // search, it always names the view that failed when control leaves the block.
    missingId: {
      id = R.id.btn_delete_late;
      TextView btnDeleteLate = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteLate == null) {
        break missingId;
      }

      id = R.id.iv01;
      ImageView iv01 = ViewBindings.findChildViewById(rootView, id);
      if (iv01 == null) {
        break missingId;
      }

      id = R.id.iv02;
      ImageView iv02 = ViewBindings.findChildViewById(rootView, id);
      if (iv02 == null) {
        break missingId;
      }

      id = R.id.iv03;
      ImageView iv03 = ViewBindings.findChildViewById(rootView, id);
      if (iv03 == null) {
        break missingId;
      }

      id = R.id.iv04;
      ImageView iv04 = ViewBindings.findChildViewById(rootView, id);
      if (iv04 == null) {
        break missingId;
      }

      // This id uses the camelCase name ivClose while most ids here use underscores; the field
      // name is the same either way.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.ll_cxcard;
      LinearLayout llCxcard = ViewBindings.findChildViewById(rootView, id);
      if (llCxcard == null) {
        break missingId;
      }

      id = R.id.ll_czcard;
      LinearLayout llCzcard = ViewBindings.findChildViewById(rootView, id);
      if (llCzcard == null) {
        break missingId;
      }

      id = R.id.ll_xycard;
      LinearLayout llXycard = ViewBindings.findChildViewById(rootView, id);
      if (llXycard == null) {
        break missingId;
      }

      id = R.id.ll_zqcard;
      LinearLayout llZqcard = ViewBindings.findChildViewById(rootView, id);
      if (llZqcard == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new DialogCardMethorManageBinding((ConstraintLayout) rootView, btnDeleteLate, iv01,
          iv02, iv03, iv04, ivClose, layout1, llCxcard, llCzcard, llXycard, llZqcard);
    }
    // getResourceName turns the numeric id back into its package:type/name text so that the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
