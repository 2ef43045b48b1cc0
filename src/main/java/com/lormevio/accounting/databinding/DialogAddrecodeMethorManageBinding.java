/*
 * Wraps the dialog_addrecode_methor_manage layout and gives typed final fields for thirteen child
 * views under a ConstraintLayout root. The inflate overloads build the tree and defer to bind.
 * bind checks each required id in order and returns a binding only when all are present; otherwise
 * it throws with the name of the first missing one. The binding keeps no state beyond these view
 * references.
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

/**
 * Built only through bind, as the constructor is private. Each field is final and fixed to the
 * tree passed to bind.
 */
public final class DialogAddrecodeMethorManageBinding implements ViewBinding {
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
  public final ImageView iv05;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout llCxcard;

  @NonNull
  public final LinearLayout llCzcard;

  @NonNull
  public final LinearLayout llTemplate;

  @NonNull
  public final LinearLayout llXycard;

  @NonNull
  public final LinearLayout llZqcard;

  /**
   * Reached only from bind, after all thirteen lookups have succeeded.
   */
  private DialogAddrecodeMethorManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDeleteLate, @NonNull ImageView iv01, @NonNull ImageView iv02,
      @NonNull ImageView iv03, @NonNull ImageView iv04, @NonNull ImageView iv05,
      @NonNull ImageView ivClose, @NonNull LinearLayout layout1, @NonNull LinearLayout llCxcard,
      @NonNull LinearLayout llCzcard, @NonNull LinearLayout llTemplate,
      @NonNull LinearLayout llXycard, @NonNull LinearLayout llZqcard) {
    this.rootView = rootView;
    this.btnDeleteLate = btnDeleteLate;
    this.iv01 = iv01;
    this.iv02 = iv02;
    this.iv03 = iv03;
    this.iv04 = iv04;
    this.iv05 = iv05;
    this.ivClose = ivClose;
    this.layout1 = layout1;
    this.llCxcard = llCxcard;
    this.llCzcard = llCzcard;
    this.llTemplate = llTemplate;
    this.llXycard = llXycard;
    this.llZqcard = llZqcard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddrecodeMethorManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddrecodeMethorManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view stays the layout root. The parent, if given, only
    // decides which LayoutParams the root's layout attributes become.
    View root = inflater.inflate(R.layout.dialog_addrecode_methor_manage, parent, false);
    // The attach is done by hand. Passing true with a null parent throws NullPointerException
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddrecodeMethorManageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup jumps past the return with id left at the failed view, and the lookups after
    // it are skipped. Only the first absent id in this order is reported, for example iv03 even
    // when ll_zqcard is also gone.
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

      id = R.id.iv05;
      ImageView iv05 = ViewBindings.findChildViewById(rootView, id);
      if (iv05 == null) {
        break missingId;
      }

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

      id = R.id.ll_template;
      LinearLayout llTemplate = ViewBindings.findChildViewById(rootView, id);
      if (llTemplate == null) {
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

      // The root cast happens only after every child was found, so a wrong root type surfaces as
      // ClassCastException rather than as a missing-view error.
      return new DialogAddrecodeMethorManageBinding((ConstraintLayout) rootView, btnDeleteLate, iv01,
          iv02, iv03, iv04, iv05, ivClose, layout1, llCxcard, llCzcard, llTemplate, llXycard,
          llZqcard);
    }
    // getResourceName gives the full package:id/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
