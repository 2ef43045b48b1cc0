/*
 * Binds the children of the activity_add_book_type layout to typed final fields, either by
 * inflating the layout through inflate or by wrapping an already inflated root with bind. bind
 * checks each required child in order and constructs the binding only when all are found;
 * otherwise it throws a NullPointerException naming the first missing ID. The root must be a
 * SoftInputLinearLayout and is shared by rootView and the container field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityAddBookTypeBinding implements ViewBinding {
  /**
   * Same object as container, exposed only through getRoot.
   */
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final TextView addModifyBook;

  @NonNull
  public final JZImageView clickFlag;

  @NonNull
  public final SoftInputLinearLayout container;

  @NonNull
  public final ClearEditText etBookName;

  @NonNull
  public final ImageView ivBookColor;

  @NonNull
  public final RelativeLayout rlBookColor;

  @NonNull
  public final RelativeLayout rlBookParent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvBookParent;

  @NonNull
  public final TextView tvTip;

  /**
   * Reachable only from bind, after every view has passed its null check.
   */
  private ActivityAddBookTypeBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull TextView addModifyBook, @NonNull JZImageView clickFlag,
      @NonNull SoftInputLinearLayout container, @NonNull ClearEditText etBookName,
      @NonNull ImageView ivBookColor, @NonNull RelativeLayout rlBookColor,
      @NonNull RelativeLayout rlBookParent, @NonNull Toolbar toolbar, @NonNull TextView tvBookName,
      @NonNull TextView tvBookParent, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.addModifyBook = addModifyBook;
    this.clickFlag = clickFlag;
    this.container = container;
    this.etBookName = etBookName;
    this.ivBookColor = ivBookColor;
    this.rlBookColor = rlBookColor;
    this.rlBookParent = rlBookParent;
    this.toolbar = toolbar;
    this.tvBookName = tvBookName;
    this.tvBookParent = tvBookParent;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddBookTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBookTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so that parent supplies layout params while root stays the
    // layout's own root; addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_add_book_type, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBookTypeBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the error path below can still read which ID failed.
    int id;
    // Any break jumps past the return to the error code; only a complete set of views reaches the
    // constructor.
    missingId: {
      id = R.id.add_modify_book;
      TextView addModifyBook = ViewBindings.findChildViewById(rootView, id);
      if (addModifyBook == null) {
        break missingId;
      }

      id = R.id.click_flag;
      JZImageView clickFlag = ViewBindings.findChildViewById(rootView, id);
      if (clickFlag == null) {
        break missingId;
      }

      // The cast sits between the click_flag and et_book_name lookups, so a root of the wrong type
      // is detected only after those two views are found.
      SoftInputLinearLayout container = (SoftInputLinearLayout) rootView;

      id = R.id.et_book_name;
      ClearEditText etBookName = ViewBindings.findChildViewById(rootView, id);
      if (etBookName == null) {
        break missingId;
      }

      id = R.id.iv_book_color;
      ImageView ivBookColor = ViewBindings.findChildViewById(rootView, id);
      if (ivBookColor == null) {
        break missingId;
      }

      id = R.id.rl_book_color;
      RelativeLayout rlBookColor = ViewBindings.findChildViewById(rootView, id);
      if (rlBookColor == null) {
        break missingId;
      }

      id = R.id.rl_book_parent;
      RelativeLayout rlBookParent = ViewBindings.findChildViewById(rootView, id);
      if (rlBookParent == null) {
        break missingId;
      }

      // Must be the appcompat Toolbar; a platform Toolbar under this ID fails the cast on
      // assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_book_parent;
      TextView tvBookParent = ViewBindings.findChildViewById(rootView, id);
      if (tvBookParent == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivityAddBookTypeBinding((SoftInputLinearLayout) rootView, addModifyBook,
          clickFlag, container, etBookName, ivBookColor, rlBookColor, rlBookParent, toolbar,
          tvBookName, tvBookParent, tvTip);
    }
    // For example, if et_book_name is absent, add_modify_book and click_flag are found, the cast
    // succeeds, id becomes R.id.et_book_name, and that resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
