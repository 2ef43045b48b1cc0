/*
 * Holds typed references to the view_simplified_keyboard layout, whose root is a ConstraintLayout
 * holding fourteen keys. These are ten TextViews, accountKb0 to accountKb9; ImageViews for delete
 * and dot; and TextViews for minus and OK. inflate creates the tree and hands it to bind, which
 * looks each key up by id: digits first, then delete, dot, minus and OK. The first key not found
 * ends the lookups, and bind throws with that key's resource name. A binding that is returned
 * therefore has all fourteen keys set, and the constructor only stores them.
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

public final class ViewSimplifiedKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Ten digit keys follow, one field per digit, each bound to the id account_kb_ followed by that
   * digit.
   */
  @NonNull
  public final TextView accountKb0;

  @NonNull
  public final TextView accountKb1;

  @NonNull
  public final TextView accountKb2;

  @NonNull
  public final TextView accountKb3;

  @NonNull
  public final TextView accountKb4;

  @NonNull
  public final TextView accountKb5;

  @NonNull
  public final TextView accountKb6;

  @NonNull
  public final TextView accountKb7;

  @NonNull
  public final TextView accountKb8;

  @NonNull
  public final TextView accountKb9;

  /**
   * Delete and dot are ImageViews, not TextViews. The layout must match these types or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView accountKbDelete;

  @NonNull
  public final ImageView accountKbDot;

  @NonNull
  public final TextView accountKbMinus;

  /**
   * Bound to the id account_kb_OK, whose name keeps the upper-case OK.
   */
  @NonNull
  public final TextView accountKbOK;

  private ViewSimplifiedKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountKb0, @NonNull TextView accountKb1, @NonNull TextView accountKb2,
      @NonNull TextView accountKb3, @NonNull TextView accountKb4, @NonNull TextView accountKb5,
      @NonNull TextView accountKb6, @NonNull TextView accountKb7, @NonNull TextView accountKb8,
      @NonNull TextView accountKb9, @NonNull ImageView accountKbDelete,
      @NonNull ImageView accountKbDot, @NonNull TextView accountKbMinus,
      @NonNull TextView accountKbOK) {
    this.rootView = rootView;
    this.accountKb0 = accountKb0;
    this.accountKb1 = accountKb1;
    this.accountKb2 = accountKb2;
    this.accountKb3 = accountKb3;
    this.accountKb4 = accountKb4;
    this.accountKb5 = accountKb5;
    this.accountKb6 = accountKb6;
    this.accountKb7 = accountKb7;
    this.accountKb8 = accountKb8;
    this.accountKb9 = accountKb9;
    this.accountKbDelete = accountKbDelete;
    this.accountKbDot = accountKbDot;
    this.accountKbMinus = accountKbMinus;
    this.accountKbOK = accountKbOK;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, not any of the keys.
    return rootView;
  }

  @NonNull
  public static ViewSimplifiedKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false), which gives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSimplifiedKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is kept detached so that the returned view is always the layout's own root. When
    // attachToParent is true, parent must be non-null because it receives addView.
    View root = inflater.inflate(R.layout.view_simplified_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSimplifiedKeyboardBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order. With keys 3 and 7 both absent, the break happens at
      // account_kb_3 and only that id is reported.
      id = R.id.account_kb_0;
      TextView accountKb0 = ViewBindings.findChildViewById(rootView, id);
      if (accountKb0 == null) {
        break missingId;
      }

      id = R.id.account_kb_1;
      TextView accountKb1 = ViewBindings.findChildViewById(rootView, id);
      if (accountKb1 == null) {
        break missingId;
      }

      id = R.id.account_kb_2;
      TextView accountKb2 = ViewBindings.findChildViewById(rootView, id);
      if (accountKb2 == null) {
        break missingId;
      }

      id = R.id.account_kb_3;
      TextView accountKb3 = ViewBindings.findChildViewById(rootView, id);
      if (accountKb3 == null) {
        break missingId;
      }

      id = R.id.account_kb_4;
      TextView accountKb4 = ViewBindings.findChildViewById(rootView, id);
      if (accountKb4 == null) {
        break missingId;
      }

      id = R.id.account_kb_5;
      TextView accountKb5 = ViewBindings.findChildViewById(rootView, id);
      if (accountKb5 == null) {
        break missingId;
      }

      id = R.id.account_kb_6;
      TextView accountKb6 = ViewBindings.findChildViewById(rootView, id);
      if (accountKb6 == null) {
        break missingId;
      }

      id = R.id.account_kb_7;
      TextView accountKb7 = ViewBindings.findChildViewById(rootView, id);
      if (accountKb7 == null) {
        break missingId;
      }

      id = R.id.account_kb_8;
      TextView accountKb8 = ViewBindings.findChildViewById(rootView, id);
      if (accountKb8 == null) {
        break missingId;
      }

      id = R.id.account_kb_9;
      TextView accountKb9 = ViewBindings.findChildViewById(rootView, id);
      if (accountKb9 == null) {
        break missingId;
      }

      id = R.id.account_kb_delete;
      ImageView accountKbDelete = ViewBindings.findChildViewById(rootView, id);
      if (accountKbDelete == null) {
        break missingId;
      }

      id = R.id.account_kb_dot;
      ImageView accountKbDot = ViewBindings.findChildViewById(rootView, id);
      if (accountKbDot == null) {
        break missingId;
      }

      id = R.id.account_kb_minus;
      TextView accountKbMinus = ViewBindings.findChildViewById(rootView, id);
      if (accountKbMinus == null) {
        break missingId;
      }

      id = R.id.account_kb_OK;
      TextView accountKbOK = ViewBindings.findChildViewById(rootView, id);
      if (accountKbOK == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewSimplifiedKeyboardBinding((ConstraintLayout) rootView, accountKb0,
          accountKb1, accountKb2, accountKb3, accountKb4, accountKb5, accountKb6, accountKb7,
          accountKb8, accountKb9, accountKbDelete, accountKbDot, accountKbMinus, accountKbOK);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching this line means some key was absent; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
