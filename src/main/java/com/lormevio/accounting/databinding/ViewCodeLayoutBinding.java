/*
 * Maps the view_code_layout layout to typed fields: a LinearLayout with two RoundCornerTextView
 * buttons, a CodeView and two text views. bind resolves the five children by id in declaration
 * order and builds the instance only if all of them exist; both inflate overloads end in bind.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.CodeView;
import com.jz.base_api.RoundCornerTextView;

public final class ViewCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundCornerTextView btnCancel;

  @NonNull
  public final RoundCornerTextView btnDel;

  /**
   * Typed as CodeView, so bind needs the cv_code view to be that class or a subclass.
   */
  @NonNull
  public final CodeView cvCode;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView tvCode;

  private ViewCodeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerTextView btnCancel, @NonNull RoundCornerTextView btnDel,
      @NonNull CodeView cvCode, @NonNull TextView dialogMessage, @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDel = btnDel;
    this.cvCode = cvCode;
    this.dialogMessage = dialogMessage;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent and no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_code_layout, parent, false);
    // The inflater was told not to attach, so the view is added to the parent only once, here.
    // bind receives root, not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCodeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For a tree missing only tv_code, the four earlier lookups succeed, id ends as R.id.tv_code,
    // and the constructor is never reached.
    missingId: {
      id = R.id.btn_cancel;
      RoundCornerTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_del;
      RoundCornerTextView btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.cv_code;
      CodeView cvCode = ViewBindings.findChildViewById(rootView, id);
      if (cvCode == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a LinearLayout.
      return new ViewCodeLayoutBinding((LinearLayout) rootView, btnCancel, btnDel, cvCode,
          dialogMessage, tvCode);
    }
    // getResources is read from rootView, so the name resolves against that view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
