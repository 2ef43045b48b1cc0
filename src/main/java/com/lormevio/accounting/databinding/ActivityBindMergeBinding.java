/*
 * Binds the activity_bind_merge layout, rooted at a LinearLayout, to eleven children: eight
 * TextViews, two JZImageViews and a Toolbar. The inflate overloads produce the view tree and pass
 * its root to bind, which resolves every child by id, one after another. Lookup stops at the first
 * absent id, and bind then throws with that id's resource name. It never returns a binding with
 * null fields. The binding holds only references; it keeps no state of its own beyond them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityBindMergeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These fields hold the references found at bind time; if a view is later removed from the tree,
   * its field still points at that detached view.
   */
  @NonNull
  public final TextView btnMerge;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final JZImageView ivNewHead;

  @NonNull
  public final JZImageView ivOldHead;

  @NonNull
  public final TextView newName;

  @NonNull
  public final TextView oldName;

  @NonNull
  public final TextView tip1;

  @NonNull
  public final TextView tip2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * The parameters are mostly TextViews, so swapping two of them would still compile; bind must
   * pass them in exactly this order for each field to get its intended view.
   */
  private ActivityBindMergeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnMerge,
      @NonNull TextView btnNext, @NonNull JZImageView ivNewHead, @NonNull JZImageView ivOldHead,
      @NonNull TextView newName, @NonNull TextView oldName, @NonNull TextView tip1,
      @NonNull TextView tip2, @NonNull Toolbar toolbar, @NonNull TextView tvTitle,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btnMerge = btnMerge;
    this.btnNext = btnNext;
    this.ivNewHead = ivNewHead;
    this.ivOldHead = ivOldHead;
    this.newName = newName;
    this.oldName = oldName;
    this.tip1 = tip1;
    this.tip2 = tip2;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindMergeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a detached root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only gets parent for layout params; attaching is done separately, so
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_bind_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindMergeBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in alphabetical order of their ids; when several are missing, the first
    // one reached, for example btn_merge before tv_type, is the one reported.
    missingId: {
      id = R.id.btn_merge;
      TextView btnMerge = ViewBindings.findChildViewById(rootView, id);
      if (btnMerge == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // ivNewHead and ivOldHead share a type, so each is told apart only by its id; finding one
      // says nothing about the other.
      id = R.id.iv_new_head;
      JZImageView ivNewHead = ViewBindings.findChildViewById(rootView, id);
      if (ivNewHead == null) {
        break missingId;
      }

      id = R.id.iv_old_head;
      JZImageView ivOldHead = ViewBindings.findChildViewById(rootView, id);
      if (ivOldHead == null) {
        break missingId;
      }

      id = R.id.new_name;
      TextView newName = ViewBindings.findChildViewById(rootView, id);
      if (newName == null) {
        break missingId;
      }

      id = R.id.old_name;
      TextView oldName = ViewBindings.findChildViewById(rootView, id);
      if (oldName == null) {
        break missingId;
      }

      // tip1 and tip2 are required like every other child; a layout that drops either one makes
      // bind fail.
      id = R.id.tip1;
      TextView tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
        break missingId;
      }

      id = R.id.tip2;
      TextView tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root of the wrong type shows up as
      // ClassCastException instead of a missing-view message.
      return new ActivityBindMergeBinding((LinearLayout) rootView, btnMerge, btnNext, ivNewHead,
          ivOldHead, newName, oldName, tip1, tip2, toolbar, tvTitle, tvType);
    }
    // Runs only after a break; id then holds the failed lookup's id, which getResourceName turns
    // into a package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
