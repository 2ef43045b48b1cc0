/*
 * Wraps one inflated book-list row: a RelativeLayout root, a divider view, a JZImageView selection
 * marker and the book name text. The inflate overloads build the tree and hand it to bind, which
 * looks up the three children by id in order and either returns a binding with all of them set or
 * throws naming the first absent id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ItemBooksArrayBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the given root to RelativeLayout, so a different root type
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final JZImageView ivSel;

  @NonNull
  public final TextView tvBookName;

  private ItemBooksArrayBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull JZImageView ivSel, @NonNull TextView tvBookName) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivSel = ivSel;
    this.tvBookName = tvBookName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBooksArrayBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root keeps no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBooksArrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflate call so the only attach is the explicit addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_books_array, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBooksArrayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order is divider, iv_sel, tv_book_name; id is reassigned before each lookup so the thrown
      // message always names the view that failed, e.g. iv_sel when the divider exists but the
      // marker does not.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_sel;
      JZImageView ivSel = ViewBindings.findChildViewById(rootView, id);
      if (ivSel == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      return new ItemBooksArrayBinding((RelativeLayout) rootView, divider, ivSel, tvBookName);
    }
    // The int id is mapped to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
