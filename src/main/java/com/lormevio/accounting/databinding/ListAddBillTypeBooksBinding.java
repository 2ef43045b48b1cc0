/*
 * Binds the list_add_bill_type_books layout, whose RelativeLayout root holds an arrow image, a
 * title text and a nested RelativeLayout with the id rootView. inflate passes the fresh tree to
 * bind. bind looks up the three children by id in that order and builds an instance only when all
 * are found. Otherwise it throws a NullPointerException naming the first one it cannot find.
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

public final class ListAddBillTypeBooksBinding implements ViewBinding {
  /**
   * The real outer view, returned by getRoot. It is distinct from the public rootView field, which
   * refers to the child with id R.id.rootView.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final JZImageView bkArrow;

  @NonNull
  public final TextView bkTitle;

  /**
   * A child view found by id, not the layout's root. Code that needs the outer view must use
   * getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  private ListAddBillTypeBooksBinding(@NonNull RelativeLayout root, @NonNull JZImageView bkArrow,
      @NonNull TextView bkTitle, @NonNull RelativeLayout rootView) {
    this.root = root;
    this.bkArrow = bkArrow;
    this.bkTitle = bkTitle;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListAddBillTypeBooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAddBillTypeBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the inflated root. When attachToParent is
    // true, addView does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_add_bill_type_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAddBillTypeBooksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bk_arrow;
      JZImageView bkArrow = ViewBindings.findChildViewById(rootView, id);
      if (bkArrow == null) {
        break missingId;
      }

      id = R.id.bk_title;
      TextView bkTitle = ViewBindings.findChildViewById(rootView, id);
      if (bkTitle == null) {
        break missingId;
      }

      id = R.id.rootView;
      // The trailing underscore keeps this local apart from the rootView parameter. The search
      // covers only rootView's children, so it finds the nested layout, not the root itself.
      RelativeLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      // The parameter becomes the private root, and the child that was found becomes the public
      // rootView field.
      return new ListAddBillTypeBooksBinding((RelativeLayout) rootView, bkArrow, bkTitle,
          rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
