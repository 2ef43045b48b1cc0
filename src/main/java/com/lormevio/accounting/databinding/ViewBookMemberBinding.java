/*
 * Binds the view_book_member layout: a RelativeLayout root with two required JZImageView children,
 * a and accountBooks, and two TextView children, booksName and members. inflate creates the root,
 * and bind finds the four children in that order, throwing with the resource name of the first
 * missing one.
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

public final class ViewBookMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView a;

  @NonNull
  public final JZImageView accountBooks;

  @NonNull
  public final TextView booksName;

  @NonNull
  public final TextView members;

  private ViewBookMemberBinding(@NonNull RelativeLayout rootView, @NonNull JZImageView a,
      @NonNull JZImageView accountBooks, @NonNull TextView booksName, @NonNull TextView members) {
    this.rootView = rootView;
    this.a = a;
    this.accountBooks = accountBooks;
    this.booksName = booksName;
    this.members = members;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBookMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBookMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so the value handed to bind is the inflated root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_book_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBookMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is set before its lookup, so after a break it names exactly the view that was not
      // found.
      id = R.id.a;
      JZImageView a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.account_books;
      JZImageView accountBooks = ViewBindings.findChildViewById(rootView, id);
      if (accountBooks == null) {
        break missingId;
      }

      id = R.id.books_name;
      TextView booksName = ViewBindings.findChildViewById(rootView, id);
      if (booksName == null) {
        break missingId;
      }

      id = R.id.members;
      TextView members = ViewBindings.findChildViewById(rootView, id);
      if (members == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException, after all four
      // lookups succeed.
      return new ViewBookMemberBinding((RelativeLayout) rootView, a, accountBooks, booksName,
          members);
    }
    // Throws NullPointerException rather than returning null, so callers never receive a partial
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
