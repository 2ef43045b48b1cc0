/*
 * Wraps the activity_member_manage layout, rooted in a RelativeLayout, and exposes eight of its
 * children: a bottom bar, two action text views, a plain divider view, a hint area, an edit text
 * view, the member RecyclerView and a toolbar. bind finds each by id in declaration order and
 * passes them to the private constructor. The binding is created only when none is missing;
 * otherwise the id of the first one not found is thrown.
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

public final class ActivityMemberManageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBtn;

  @NonNull
  public final TextView btnAddMember;

  @NonNull
  public final TextView btnSetDef;

  @NonNull
  public final View div;

  @NonNull
  public final RelativeLayout hint;

  @NonNull
  public final TextView memberEdit;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so every instance comes through bind, which has already rejected any null child.
   */
  private ActivityMemberManageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBtn, @NonNull TextView btnAddMember, @NonNull TextView btnSetDef,
      @NonNull View div, @NonNull RelativeLayout hint, @NonNull TextView memberEdit,
      @NonNull RecyclerView memberList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomBtn = bottomBtn;
    this.btnAddMember = btnAddMember;
    this.btnSetDef = btnSetDef;
    this.div = div;
    this.hint = hint;
    this.memberEdit = memberEdit;
    this.memberList = memberList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the returned root is the layout's own view, not parent; the
    // manual addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_member_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberManageBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // Labelled block used as a shared failure exit: each break skips the return with id holding
    // the lookup that failed. For example, a tree without member_list but with everything before
    // it breaks at member_list, and toolbar is not checked.
    missingId: {
      id = R.id.bottom_btn;
      LinearLayout bottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtn == null) {
        break missingId;
      }

      id = R.id.btn_add_member;
      TextView btnAddMember = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMember == null) {
        break missingId;
      }

      id = R.id.btn_set_def;
      TextView btnSetDef = ViewBindings.findChildViewById(rootView, id);
      if (btnSetDef == null) {
        break missingId;
      }

      id = R.id.div;
      // Typed as plain View, so any view class with this id is accepted here; the other lookups
      // throw ClassCastException if the found view is of the wrong class.
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.hint;
      RelativeLayout hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.member_edit;
      TextView memberEdit = ViewBindings.findChildViewById(rootView, id);
      if (memberEdit == null) {
        break missingId;
      }

      id = R.id.member_list;
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a RelativeLayout or the
      // cast throws ClassCastException.
      return new ActivityMemberManageBinding((RelativeLayout) rootView, bottomBtn, btnAddMember,
          btnSetDef, div, hint, memberEdit, memberList, toolbar);
    }
    // The numeric id is turned into its package:type/entry name so the exception says which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
