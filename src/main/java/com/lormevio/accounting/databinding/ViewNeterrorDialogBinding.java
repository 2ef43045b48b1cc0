/*
 * Binds the view_neterror_dialog layout, a ConstraintLayout root holding the btCopy Button and the
 * tvContent TextView. The inflate overloads build the tree and pass its root to bind. bind looks
 * up btCopy, then tvContent, and throws a NullPointerException naming whichever is missing first.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewNeterrorDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCopy;

  @NonNull
  public final TextView tvContent;

  private ViewNeterrorDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btCopy,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btCopy = btCopy;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNeterrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNeterrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root pointing at the ConstraintLayout itself, which bind casts. The
    // optional addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.view_neterror_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNeterrorDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btCopy;
      Button btCopy = ViewBindings.findChildViewById(rootView, id);
      if (btCopy == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The unchecked cast assumes the layout's top element is a ConstraintLayout.
      return new ViewNeterrorDialogBinding((ConstraintLayout) rootView, btCopy, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
