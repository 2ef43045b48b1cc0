/*
 * Gives typed access to the item_select_books layout: a text view, a plain view and two image
 * views under a ConstraintLayout root. Both inflate overloads create the tree and call bind. bind
 * finds each child by id in order and throws with the name of the first one absent. If all four
 * are found, bind returns an instance holding them in final fields.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ItemSelectBooksBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type; bind casts the passed view, and a
   * root of another type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountCategory;

  /**
   * Declared as plain View, so any widget type with this id satisfies the lookup.
   */
  @NonNull
  public final View booksBack;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivUncheck;

  private ItemSelectBooksBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountCategory, @NonNull View booksBack, @NonNull ImageView ivCheck,
      @NonNull ImageView ivUncheck) {
    this.rootView = rootView;
    this.accountCategory = accountCategory;
    this.booksBack = booksBack;
    this.ivCheck = ivCheck;
    this.ivUncheck = ivUncheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectBooksBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is detached and its XML layout parameters go unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; the parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.item_select_books, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectBooksBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search means a break leaves the missing view's id; if iv_check and
    // iv_uncheck are both absent, iv_check is reported because it is checked first.
    missingId: {
      id = R.id.account_category;
      TextView accountCategory = ViewBindings.findChildViewById(rootView, id);
      if (accountCategory == null) {
        break missingId;
      }

      id = R.id.books_back;
      View booksBack = ViewBindings.findChildViewById(rootView, id);
      if (booksBack == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_uncheck;
      ImageView ivUncheck = ViewBindings.findChildViewById(rootView, id);
      if (ivUncheck == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed.
      return new ItemSelectBooksBinding((ConstraintLayout) rootView, accountCategory, booksBack,
          ivCheck, ivUncheck);
    }
    // Turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
