/*
 * Holds typed references to the views of the view_member_pick layout so callers can reach them
 * without their own lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind can also be called on a tree inflated elsewhere. It finds each required child by ID
 * and builds the binding through the private constructor. The root LinearLayout is exposed twice,
 * through getRoot and through the dialogView field. Any missing required child makes bind throw
 * instead of returning a partial binding.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewMemberPickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView completeSelect;

  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final TextView dismissDialog;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout memberAddLayout;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final LinearLayout memberManageLayout;

  @NonNull
  public final TextView memberPickTitle;

  @NonNull
  public final TextView multiMember;

  @NonNull
  public final TextView singleMember;

  /**
   * Only bind calls this, after every reference has been found, so all public fields are non-null
   * once an instance exists.
   */
  private ViewMemberPickBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completeSelect, @NonNull LinearLayout dialogView,
      @NonNull TextView dismissDialog, @NonNull View line,
      @NonNull LinearLayout memberAddLayout, @NonNull RecyclerView memberList,
      @NonNull LinearLayout memberManageLayout, @NonNull TextView memberPickTitle,
      @NonNull TextView multiMember, @NonNull TextView singleMember) {
    this.rootView = rootView;
    this.completeSelect = completeSelect;
    this.dialogView = dialogView;
    this.dismissDialog = dismissDialog;
    this.line = line;
    this.memberAddLayout = memberAddLayout;
    this.memberList = memberList;
    this.memberManageLayout = memberManageLayout;
    this.memberPickTitle = memberPickTitle;
    this.multiMember = multiMember;
    this.singleMember = singleMember;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMemberPickBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the returned root carries no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMemberPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. parent still supplies layout params, and the view is added by hand only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_member_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMemberPickBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before looking it up, so a break leaves id naming the first missing
    // view in this order. For example, with complete_select present but dismiss_dialog absent, the
    // break at the second lookup reports dismiss_dialog.
    missingId: {
      id = R.id.complete_select;
      TextView completeSelect = ViewBindings.findChildViewById(rootView, id);
      if (completeSelect == null) {
        break missingId;
      }

      // dialogView is the root itself, not a child. findChildViewById searches only below
      // rootView, so the root is taken by a cast, which fails with ClassCastException if the
      // layout root is not a LinearLayout.
      LinearLayout dialogView = (LinearLayout) rootView;

      id = R.id.dismiss_dialog;
      TextView dismissDialog = ViewBindings.findChildViewById(rootView, id);
      if (dismissDialog == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.member_add_layout;
      LinearLayout memberAddLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberAddLayout == null) {
        break missingId;
      }

      id = R.id.member_list;
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.member_manage_layout;
      LinearLayout memberManageLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberManageLayout == null) {
        break missingId;
      }

      id = R.id.member_pick_title;
      TextView memberPickTitle = ViewBindings.findChildViewById(rootView, id);
      if (memberPickTitle == null) {
        break missingId;
      }

      id = R.id.multi_member;
      TextView multiMember = ViewBindings.findChildViewById(rootView, id);
      if (multiMember == null) {
        break missingId;
      }

      id = R.id.single_member;
      TextView singleMember = ViewBindings.findChildViewById(rootView, id);
      if (singleMember == null) {
        break missingId;
      }

      return new ViewMemberPickBinding((LinearLayout) rootView, completeSelect, dialogView,
          dismissDialog, line, memberAddLayout, memberList, memberManageLayout, memberPickTitle,
          multiMember, singleMember);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
