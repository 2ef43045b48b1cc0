/*
 * Binds the view_user_bill_edit layout, a LinearLayout root, to its deleteType and editType
 * TextViews. The inflate overloads inflate the layout and pass the root to bind. bind verifies
 * each child in turn and builds the binding only when both are present; otherwise it throws with
 * the missing child's resource name.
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

public final class ViewUserBillEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteType;

  @NonNull
  public final TextView editType;

  private ViewUserBillEditBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteType,
      @NonNull TextView editType) {
    this.rootView = rootView;
    this.deleteType = deleteType;
    this.editType = editType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserBillEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserBillEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards only if asked. The parent argument must
    // be non-null whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.view_user_bill_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserBillEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Tracking id before each findChildViewById call lets the shared exit code below report
      // which child was absent.
      id = R.id.delete_type;
      TextView deleteType = ViewBindings.findChildViewById(rootView, id);
      if (deleteType == null) {
        break missingId;
      }

      id = R.id.edit_type;
      TextView editType = ViewBindings.findChildViewById(rootView, id);
      if (editType == null) {
        break missingId;
      }

      // Both children were found. The cast fails with ClassCastException if the root is not a
      // LinearLayout.
      return new ViewUserBillEditBinding((LinearLayout) rootView, deleteType, editType);
    }
    // Only a break from the block reaches here. Example: delete_type found but edit_type missing
    // leaves id as R.id.edit_type, and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
