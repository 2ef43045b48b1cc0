/*
 * Binds the dialog_choose_book layout to its single RecyclerView, rv_books, under a LinearLayout
 * root. inflate creates the view tree and bind wraps it, throwing when rv_books is absent.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class DialogChooseBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBooks;

  /**
   * Called only from bind once rvBooks has been found.
   */
  private DialogChooseBookBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvBooks) {
    this.rootView = rootView;
    this.rvBooks = rvBooks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; attachToParent is applied below and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_choose_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseBookBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, id can only be rv_books when control reaches the error code.
    missingId: {
      id = R.id.rv_books;
      RecyclerView rvBooks = ViewBindings.findChildViewById(rootView, id);
      if (rvBooks == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogChooseBookBinding((LinearLayout) rootView, rvBooks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
