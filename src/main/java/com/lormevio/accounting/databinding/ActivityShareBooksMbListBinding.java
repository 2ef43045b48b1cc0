/*
 * Wraps the activity_share_books_mb_list layout, whose root is a RelativeLayout, in an object with
 * typed fields for six child views. inflate creates the tree and calls bind. bind finds each view
 * by id under the root in a fixed order. When all six exist it builds the instance; otherwise it
 * throws an exception naming the first missing id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityShareBooksMbListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView booksMember;

  @NonNull
  public final TextView exitDeleteBook;

  /**
   * Held as a plain View, so any view class under the line id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llVipContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvOpenVip;

  private ActivityShareBooksMbListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView booksMember, @NonNull TextView exitDeleteBook, @NonNull View line,
      @NonNull LinearLayout llVipContainer, @NonNull Toolbar toolbar, @NonNull TextView tvOpenVip) {
    this.rootView = rootView;
    this.booksMember = booksMember;
    this.exitDeleteBook = exitDeleteBook;
    this.line = line;
    this.llVipContainer = llVipContainer;
    this.toolbar = toolbar;
    this.tvOpenVip = tvOpenVip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBooksMbListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent because addView is then called on it. Inflation
   * itself never attaches, so parent only shapes the layout params.
   */
  @NonNull
  public static ActivityShareBooksMbListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_books_mb_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBooksMbListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.books_member;
      RecyclerView booksMember = ViewBindings.findChildViewById(rootView, id);
      if (booksMember == null) {
        break missingId;
      }

      id = R.id.exit_delete_book;
      TextView exitDeleteBook = ViewBindings.findChildViewById(rootView, id);
      if (exitDeleteBook == null) {
        break missingId;
      }

      // The id is assigned inside the call argument, before the lookup runs, so a missing line
      // view still leaves id set to R.id.line for the error message.
      View line = ViewBindings.findChildViewById(rootView, id = R.id.line);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_vip_container;
      LinearLayout llVipContainer = ViewBindings.findChildViewById(rootView, id);
      if (llVipContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_open_vip;
      TextView tvOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenVip == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes only after all lookups, so a root of another type fails
      // with ClassCastException even when every child was found.
      return new ActivityShareBooksMbListBinding((RelativeLayout) rootView, booksMember,
          exitDeleteBook, line, llVipContainer, toolbar, tvOpenVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
