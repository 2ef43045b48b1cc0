/*
 * Holds typed references to the views of the list_account_book_item_share layout, so callers can
 * reach them without their own id lookups. Either inflate overload builds the view tree and hands
 * it to bind. bind finds nineteen child views by id and passes them, with the root cast to
 * LinearLayout, to the private constructor. The constructor is private and bind calls it only
 * after every lookup has succeeded, so every public field of an instance refers to a non-null
 * view. A missing view ends in an exception that names its id instead.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ListAccountBookItemShareBinding implements ViewBinding {
  /**
   * Outer view of the inflated layout. It is kept private and exposed only through getRoot, which
   * narrows the ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountCategory;

  @NonNull
  public final JZImageView accountMark;

  @NonNull
  public final RelativeLayout booksLayout;

  @NonNull
  public final RelativeLayout editView;

  @NonNull
  public final FrameLayout exitBgLayout;

  @NonNull
  public final CircleImageView face1;

  @NonNull
  public final CircleImageView face2;

  @NonNull
  public final CircleImageView face3;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout lladd;

  @NonNull
  public final TextView shareBookMembers;

  @NonNull
  public final TextView totalIn;

  @NonNull
  public final TextView totalInLeft;

  @NonNull
  public final LinearLayout totalLayout;

  @NonNull
  public final TextView totalOut;

  @NonNull
  public final TextView totalOutLeft;

  @NonNull
  public final View veil;

  /**
   * Only stores the references and does no lookup or checking, so it relies on bind having already
   * found every view.
   */
  private ListAccountBookItemShareBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountCategory, @NonNull JZImageView accountMark,
      @NonNull RelativeLayout booksLayout, @NonNull RelativeLayout editView,
      @NonNull FrameLayout exitBgLayout, @NonNull CircleImageView face1,
      @NonNull CircleImageView face2, @NonNull CircleImageView face3, @NonNull ImageView ivAdd,
      @NonNull ImageView ivEdit, @NonNull ImageView ivIcon, @NonNull LinearLayout lladd,
      @NonNull TextView shareBookMembers, @NonNull TextView totalIn, @NonNull TextView totalInLeft,
      @NonNull LinearLayout totalLayout, @NonNull TextView totalOut,
      @NonNull TextView totalOutLeft, @NonNull View veil) {
    this.rootView = rootView;
    this.accountCategory = accountCategory;
    this.accountMark = accountMark;
    this.booksLayout = booksLayout;
    this.editView = editView;
    this.exitBgLayout = exitBgLayout;
    this.face1 = face1;
    this.face2 = face2;
    this.face3 = face3;
    this.ivAdd = ivAdd;
    this.ivEdit = ivEdit;
    this.ivIcon = ivIcon;
    this.lladd = lladd;
    this.shareBookMembers = shareBookMembers;
    this.totalIn = totalIn;
    this.totalInLeft = totalInLeft;
    this.totalLayout = totalLayout;
    this.totalOut = totalOut;
    this.totalOutLeft = totalOutLeft;
    this.veil = veil;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached row by passing a null parent and false. The root then gets no layout
   * parameters from a parent, and the caller must add it to a container.
   */
  @NonNull
  public static ListAccountBookItemShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAccountBookItemShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the inflater returns the new root itself.
    // If the inflater attached it, it would return the parent, and bind would then search the
    // wrong view. The parent, when given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.list_account_book_item_share, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAccountBookItemShareBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the id of the
    // lookup that failed, which the code after the block reports.
    int id;
    // Each lookup first stores its id and then searches rootView's children. The first null breaks
    // out and skips the remaining lookups, so only the earliest missing view in this order is
    // reported.
    missingId: {
      id = R.id.account_category;
      TextView accountCategory = ViewBindings.findChildViewById(rootView, id);
      if (accountCategory == null) {
        break missingId;
      }

      id = R.id.account_mark;
      JZImageView accountMark = ViewBindings.findChildViewById(rootView, id);
      if (accountMark == null) {
        break missingId;
      }

      id = R.id.books_layout;
      RelativeLayout booksLayout = ViewBindings.findChildViewById(rootView, id);
      if (booksLayout == null) {
        break missingId;
      }

      id = R.id.edit_view;
      RelativeLayout editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.exit_bg_layout;
      FrameLayout exitBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (exitBgLayout == null) {
        break missingId;
      }

      id = R.id.face1;
      CircleImageView face1 = ViewBindings.findChildViewById(rootView, id);
      if (face1 == null) {
        break missingId;
      }

      id = R.id.face2;
      CircleImageView face2 = ViewBindings.findChildViewById(rootView, id);
      if (face2 == null) {
        break missingId;
      }

      id = R.id.face3;
      CircleImageView face3 = ViewBindings.findChildViewById(rootView, id);
      if (face3 == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lladd;
      LinearLayout lladd = ViewBindings.findChildViewById(rootView, id);
      if (lladd == null) {
        break missingId;
      }

      id = R.id.share_book_members;
      TextView shareBookMembers = ViewBindings.findChildViewById(rootView, id);
      if (shareBookMembers == null) {
        break missingId;
      }

      id = R.id.total_in;
      TextView totalIn = ViewBindings.findChildViewById(rootView, id);
      if (totalIn == null) {
        break missingId;
      }

      id = R.id.total_in_left;
      TextView totalInLeft = ViewBindings.findChildViewById(rootView, id);
      if (totalInLeft == null) {
        break missingId;
      }

      id = R.id.total_layout;
      LinearLayout totalLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalLayout == null) {
        break missingId;
      }

      id = R.id.total_out;
      TextView totalOut = ViewBindings.findChildViewById(rootView, id);
      if (totalOut == null) {
        break missingId;
      }

      id = R.id.total_out_left;
      TextView totalOutLeft = ViewBindings.findChildViewById(rootView, id);
      if (totalOutLeft == null) {
        break missingId;
      }

      id = R.id.veil;
      View veil = ViewBindings.findChildViewById(rootView, id);
      if (veil == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type would fail here
      // with a ClassCastException, not with the missing-view message.
      return new ListAccountBookItemShareBinding((LinearLayout) rootView, accountCategory,
          accountMark, booksLayout, editView, exitBgLayout, face1, face2, face3, ivAdd, ivEdit,
          ivIcon, lladd, shareBookMembers, totalIn, totalInLeft, totalLayout, totalOut,
          totalOutLeft, veil);
    }
    // Reached only through a break. For example, if face1, face2 and face3 are all absent, id was
    // last set to R.id.face1, so the message ends with the name "com.lormevio.accounting:id/face1"
    // and the other two go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
