/*
 * Binds view_account_keyboard, whose views are inflated straight into a caller's container rather
 * than into a tree of their own. inflate adds the layout's views to parent and then binds against
 * parent itself, so the binding's root is the caller's container. bind looks up sixteen views:
 * digits 0 to 9 as TextViews, the add-again LinearLayout, the OK TextView, and the delete, dot,
 * minus and plus ImageViews. It builds the binding only when all are found. Because the views are
 * added into it, inflate requires a parent.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewAccountKeyboardBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container was passed in, not a layout root of a
   * fixed class; bind stores it without a cast.
   */
  @NonNull
  private final View rootView;

  /**
   * accountKb0 through accountKb9 map one to one onto ids account_kb_0 through account_kb_9.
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

  @NonNull
  public final LinearLayout accountKbAddAgain;

  @NonNull
  public final ImageView accountKbDelete;

  @NonNull
  public final ImageView accountKbDot;

  @NonNull
  public final ImageView accountKbMinus;

  @NonNull
  public final TextView accountKbOK;

  @NonNull
  public final ImageView accountKbPlus;

  /**
   * Reached only from bind, after all sixteen lookups have returned non-null.
   */
  private ViewAccountKeyboardBinding(@NonNull View rootView, @NonNull TextView accountKb0,
      @NonNull TextView accountKb1, @NonNull TextView accountKb2, @NonNull TextView accountKb3,
      @NonNull TextView accountKb4, @NonNull TextView accountKb5, @NonNull TextView accountKb6,
      @NonNull TextView accountKb7, @NonNull TextView accountKb8, @NonNull TextView accountKb9,
      @NonNull LinearLayout accountKbAddAgain, @NonNull ImageView accountKbDelete,
      @NonNull ImageView accountKbDot, @NonNull ImageView accountKbMinus,
      @NonNull TextView accountKbOK, @NonNull ImageView accountKbPlus) {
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
    this.accountKbAddAgain = accountKbAddAgain;
    this.accountKbDelete = accountKbDelete;
    this.accountKbDot = accountKbDot;
    this.accountKbMinus = accountKbMinus;
    this.accountKbOK = accountKbOK;
    this.accountKbPlus = accountKbPlus;
  }

  /**
   * Returns the parent given to inflate, or the view given directly to bind, not a view created
   * from this layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The explicit check fails early with a NullPointerException whose message is "parent", before
   * anything is inflated.
   */
  @NonNull
  public static ViewAccountKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches to a non-null root, so the layout's views
    // become children of parent; the returned view is not needed because binding starts from
    // parent.
    inflater.inflate(R.layout.view_account_keyboard, parent);
    // Binding against parent is what makes getRoot return the caller's container.
    return bind(parent);
  }

  /**
   * Accepts any View because the root is never cast. It checks ids in the order 0 to 9, add again,
   * delete, dot, minus, OK, plus, and the first one absent is the one reported.
   */
  @NonNull
  public static ViewAccountKeyboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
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

      id = R.id.account_kb_add_again;
      LinearLayout accountKbAddAgain = ViewBindings.findChildViewById(rootView, id);
      if (accountKbAddAgain == null) {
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
      ImageView accountKbMinus = ViewBindings.findChildViewById(rootView, id);
      if (accountKbMinus == null) {
        break missingId;
      }

      // This id is spelled with uppercase OK, so a failure here names
      // "com.lormevio.accounting:id/account_kb_OK".
      id = R.id.account_kb_OK;
      TextView accountKbOK = ViewBindings.findChildViewById(rootView, id);
      if (accountKbOK == null) {
        break missingId;
      }

      id = R.id.account_kb_plus;
      ImageView accountKbPlus = ViewBindings.findChildViewById(rootView, id);
      if (accountKbPlus == null) {
        break missingId;
      }

      // Arguments must follow the constructor order; the TextView and ImageView parameters share
      // types, so swapping two of the same type would compile but bind the wrong keys.
      return new ViewAccountKeyboardBinding(rootView, accountKb0, accountKb1, accountKb2, accountKb3,
          accountKb4, accountKb5, accountKb6, accountKb7, accountKb8, accountKb9, accountKbAddAgain,
          accountKbDelete, accountKbDot, accountKbMinus, accountKbOK, accountKbPlus);
    }
    // If only the dot key is absent, the message reads "Missing required view with ID:
    // com.lormevio.accounting:id/account_kb_dot".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
