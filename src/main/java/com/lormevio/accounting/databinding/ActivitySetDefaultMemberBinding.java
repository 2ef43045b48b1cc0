/*
 * Gives typed references to the views of the activity_set_default_member layout, whose root is a
 * LinearLayout. inflate builds the layout and hands its root to bind, which checks five child
 * views by id in a fixed order, throws with the resource name of the first one missing, and
 * otherwise builds the binding. No public field holds the root here; callers reach it only through
 * getRoot.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivitySetDefaultMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView accountBooks;

  @NonNull
  public final TextView booksName;

  @NonNull
  public final TextView btnSetDef;

  @NonNull
  public final RecyclerView rvMember;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySetDefaultMemberBinding(@NonNull LinearLayout rootView,
      @NonNull JZImageView accountBooks, @NonNull TextView booksName, @NonNull TextView btnSetDef,
      @NonNull RecyclerView rvMember, @NonNull Toolbar toolbar) {
    // The root passed to bind, cast to LinearLayout, and the value getRoot returns.
    this.rootView = rootView;
    this.accountBooks = accountBooks;
    this.booksName = booksName;
    this.btnSetDef = btnSetDef;
    this.rvMember = rvMember;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetDefaultMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetDefaultMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind expects.
    View root = inflater.inflate(R.layout.activity_set_default_member, parent, false);
    // A non-null parent is needed here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetDefaultMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Checks run in order account_books, books_name, btn_set_def, rv_member, toolbar; if
    // books_name and toolbar are both missing, books_name is reported.
    missingId: {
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

      id = R.id.btn_set_def;
      TextView btnSetDef = ViewBindings.findChildViewById(rootView, id);
      if (btnSetDef == null) {
        break missingId;
      }

      id = R.id.rv_member;
      RecyclerView rvMember = ViewBindings.findChildViewById(rootView, id);
      if (rvMember == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivitySetDefaultMemberBinding((LinearLayout) rootView, accountBooks, booksName,
          btnSetDef, rvMember, toolbar);
    }
    // Runs only after a break, so id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
