/*
 * Binds the dialog_books_edit_delete layout: a LinearLayout root with a cancel TextView, five
 * LinearLayout rows and one more TextView. inflate builds the tree and passes the root to bind,
 * which resolves the seven ids in field order. It either builds the binding or throws naming the
 * first missing id, and no other path creates an instance.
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

public final class DialogBooksEditDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  /**
   * The five row fields are held as LinearLayout, so the views under those ids must be
   * LinearLayouts or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout llBookCopy;

  @NonNull
  public final LinearLayout llBookDelete;

  @NonNull
  public final LinearLayout llBookEdit;

  @NonNull
  public final LinearLayout llBookJoin;

  @NonNull
  public final LinearLayout llMoveBook;

  @NonNull
  public final TextView textBookDelete;

  private DialogBooksEditDeleteBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull LinearLayout llBookCopy, @NonNull LinearLayout llBookDelete,
      @NonNull LinearLayout llBookEdit, @NonNull LinearLayout llBookJoin,
      @NonNull LinearLayout llMoveBook, @NonNull TextView textBookDelete) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.llBookCopy = llBookCopy;
    this.llBookDelete = llBookDelete;
    this.llBookEdit = llBookEdit;
    this.llBookJoin = llBookJoin;
    this.llMoveBook = llMoveBook;
    this.textBookDelete = textBookDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBooksEditDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, attributes on the root that need a container to become layout params, such
    // as its width and height, are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBooksEditDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_books_edit_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBooksEditDeleteBinding bind(@NonNull View rootView) {
    int id;
    // id must be set before each lookup, not after, because the error path after the block reads
    // it to name the view that was not found. For example, if ll_book_join is absent, ll_move_book
    // and text_book_delete are never searched and the message names ll_book_join.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ll_book_copy;
      LinearLayout llBookCopy = ViewBindings.findChildViewById(rootView, id);
      if (llBookCopy == null) {
        break missingId;
      }

      id = R.id.ll_book_delete;
      LinearLayout llBookDelete = ViewBindings.findChildViewById(rootView, id);
      if (llBookDelete == null) {
        break missingId;
      }

      id = R.id.ll_book_edit;
      LinearLayout llBookEdit = ViewBindings.findChildViewById(rootView, id);
      if (llBookEdit == null) {
        break missingId;
      }

      id = R.id.ll_book_join;
      LinearLayout llBookJoin = ViewBindings.findChildViewById(rootView, id);
      if (llBookJoin == null) {
        break missingId;
      }

      id = R.id.ll_move_book;
      LinearLayout llMoveBook = ViewBindings.findChildViewById(rootView, id);
      if (llMoveBook == null) {
        break missingId;
      }

      id = R.id.text_book_delete;
      TextView textBookDelete = ViewBindings.findChildViewById(rootView, id);
      if (textBookDelete == null) {
        break missingId;
      }

      return new DialogBooksEditDeleteBinding((LinearLayout) rootView, btnCancel, llBookCopy,
          llBookDelete, llBookEdit, llBookJoin, llMoveBook, textBookDelete);
    }
    // getResourceName turns the int id back into its full name through the root's Resources, so
    // the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
