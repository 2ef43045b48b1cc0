/*
 * Binds the view_popwin_create_book_layout layout, a LinearLayout root with three TextViews held
 * in public final fields. A caller either inflates the layout, optionally attaching it to a
 * parent, or passes an existing root to bind. Both paths end in bind, which looks up
 * createNormalAccount, createShareAccount and joinShareAccount in that order and returns a binding
 * only when all three exist.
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

public final class ViewPopwinCreateBookLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createNormalAccount;

  @NonNull
  public final TextView createShareAccount;

  @NonNull
  public final TextView joinShareAccount;

  private ViewPopwinCreateBookLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createNormalAccount, @NonNull TextView createShareAccount,
      @NonNull TextView joinShareAccount) {
    this.rootView = rootView;
    this.createNormalAccount = createNormalAccount;
    this.createShareAccount = createShareAccount;
    this.joinShareAccount = joinShareAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopwinCreateBookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are applied, and the caller must add
    // getRoot() to wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopwinCreateBookLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_popwin_create_book_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopwinCreateBookLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A miss jumps past the constructor call to the code after this block, leaving id set to the
    // id that failed. For example, a missing joinShareAccount is reported even though the first
    // two were found.
    missingId: {
      id = R.id.createNormalAccount;
      TextView createNormalAccount = ViewBindings.findChildViewById(rootView, id);
      if (createNormalAccount == null) {
        break missingId;
      }

      id = R.id.createShareAccount;
      TextView createShareAccount = ViewBindings.findChildViewById(rootView, id);
      if (createShareAccount == null) {
        break missingId;
      }

      id = R.id.joinShareAccount;
      TextView joinShareAccount = ViewBindings.findChildViewById(rootView, id);
      if (joinShareAccount == null) {
        break missingId;
      }

      return new ViewPopwinCreateBookLayoutBinding((LinearLayout) rootView, createNormalAccount,
          createShareAccount, joinShareAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
