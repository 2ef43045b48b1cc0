/*
 * Holds the views of the activity_setup_billtype_fund layout in final fields, so callers reach
 * each view without doing their own ID lookups. Callers start at inflate, which builds the view
 * tree and passes its root to bind. bind looks up each required child in a fixed order and throws
 * at the first one it cannot find, naming that ID; only when every lookup succeeds does it call
 * the private constructor. An instance keeps these view references and no other state, and getRoot
 * returns the tree's top view for the caller to attach or show.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivitySetupBilltypeFundBinding implements ViewBinding {
  /**
   * The top LinearLayout, returned by getRoot; bind passes the same object into the public
   * rootView field as well, so both names refer to one view.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView accountCategory;

  @NonNull
  public final JZImageView accountIcon;

  @NonNull
  public final RelativeLayout accountLayout;

  @NonNull
  public final JZImageView billTypeIcon;

  @NonNull
  public final RelativeLayout billTypeLayout;

  @NonNull
  public final TextView billTypeName;

  @NonNull
  public final TextView booksName;

  @NonNull
  public final JZImageView delete;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final JZImageView icArrowAccount;

  @NonNull
  public final JZImageView icArrowBillType;

  @NonNull
  public final JZImageView icArrowInOut;

  @NonNull
  public final RelativeLayout inOutLayout;

  @NonNull
  public final TextView inOutType;

  @NonNull
  public final TextView manager;

  /**
   * Not found by ID but set from the cast root in bind, so it is the same view getRoot returns,
   * and changes made through either name show in both.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView save;

  /**
   * This is the appcompat Toolbar, so a layout that puts a view of another class under this ID
   * fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance, and bind checks every argument for null
   * before calling it; all fields are final and are assigned once here.
   */
  private ActivitySetupBilltypeFundBinding(@NonNull LinearLayout rootView_,
      @NonNull TextView accountCategory, @NonNull JZImageView accountIcon,
      @NonNull RelativeLayout accountLayout, @NonNull JZImageView billTypeIcon,
      @NonNull RelativeLayout billTypeLayout, @NonNull TextView billTypeName,
      @NonNull TextView booksName, @NonNull JZImageView delete, @NonNull TextView hintText,
      @NonNull JZImageView icArrowAccount, @NonNull JZImageView icArrowBillType,
      @NonNull JZImageView icArrowInOut, @NonNull RelativeLayout inOutLayout,
      @NonNull TextView inOutType, @NonNull TextView manager, @NonNull LinearLayout rootView,
      @NonNull TextView save, @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.accountCategory = accountCategory;
    this.accountIcon = accountIcon;
    this.accountLayout = accountLayout;
    this.billTypeIcon = billTypeIcon;
    this.billTypeLayout = billTypeLayout;
    this.billTypeName = billTypeName;
    this.booksName = booksName;
    this.delete = delete;
    this.hintText = hintText;
    this.icArrowAccount = icArrowAccount;
    this.icArrowBillType = icArrowBillType;
    this.icArrowInOut = icArrowInOut;
    this.inOutLayout = inOutLayout;
    this.inOutType = inOutType;
    this.manager = manager;
    this.rootView = rootView;
    this.save = save;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivitySetupBilltypeFundBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root's layout parameters are not resolved against any
    // container; the caller's container supplies them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupBilltypeFundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that suit it;
    // attaching is done by hand below because inflating with attach set returns the parent instead
    // of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_setup_billtype_fund, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupBilltypeFundBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the lookup, so a break out of this block leaves id
    // naming the view that was absent; when several are missing, the first in this order is the
    // one reported.
    missingId: {
      id = R.id.account_category;
      // findChildViewById returns a generic type, so a view of another class under this ID fails
      // here with ClassCastException rather than yielding null.
      TextView accountCategory = ViewBindings.findChildViewById(rootView, id);
      if (accountCategory == null) {
        break missingId;
      }

      id = R.id.account_icon;
      JZImageView accountIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.account_layout;
      RelativeLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.bill_type_icon;
      JZImageView billTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (billTypeIcon == null) {
        break missingId;
      }

      id = R.id.bill_type_layout;
      RelativeLayout billTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (billTypeLayout == null) {
        break missingId;
      }

      id = R.id.bill_type_name;
      TextView billTypeName = ViewBindings.findChildViewById(rootView, id);
      if (billTypeName == null) {
        break missingId;
      }

      id = R.id.books_name;
      TextView booksName = ViewBindings.findChildViewById(rootView, id);
      if (booksName == null) {
        break missingId;
      }

      id = R.id.delete;
      JZImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.ic_arrow_account;
      JZImageView icArrowAccount = ViewBindings.findChildViewById(rootView, id);
      if (icArrowAccount == null) {
        break missingId;
      }

      id = R.id.ic_arrow_bill_type;
      JZImageView icArrowBillType = ViewBindings.findChildViewById(rootView, id);
      if (icArrowBillType == null) {
        break missingId;
      }

      id = R.id.ic_arrow_in_out;
      JZImageView icArrowInOut = ViewBindings.findChildViewById(rootView, id);
      if (icArrowInOut == null) {
        break missingId;
      }

      id = R.id.in_out_layout;
      RelativeLayout inOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (inOutLayout == null) {
        break missingId;
      }

      id = R.id.in_out_type;
      TextView inOutType = ViewBindings.findChildViewById(rootView, id);
      if (inOutType == null) {
        break missingId;
      }

      id = R.id.manager;
      TextView manager = ViewBindings.findChildViewById(rootView, id);
      if (manager == null) {
        break missingId;
      }

      // This cast runs before save and toolbar are looked up, so a root that is not a LinearLayout
      // throws ClassCastException even if one of those two views is also missing.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root a second time for the private field; the result is the same object as
      // rootView1.
      return new ActivitySetupBilltypeFundBinding((LinearLayout) rootView, accountCategory,
          accountIcon, accountLayout, billTypeIcon, billTypeLayout, billTypeName, booksName, delete,
          hintText, icArrowAccount, icArrowBillType, icArrowInOut, inOutLayout, inOutType, manager,
          rootView1, save, toolbar);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into a package:type/entry name such as one ending in id/save.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException with that name appended, so a layout that lacks, for
    // example, the delete view fails here rather than leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
