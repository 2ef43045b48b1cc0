/*
 * Binds the invite code layout, a RelativeLayout root holding a ClearEditText, an image view, a
 * nested RelativeLayout and a Switch. inflate hands the tree to bind, which looks up four children
 * by id but takes llInvite from the root itself, so llInvite and getRoot return the same view.
 * Construction succeeds only when every looked-up child exists and the root is a RelativeLayout.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Switch;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;

public final class ViewInviteCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearEditText etInvite;

  @NonNull
  public final ImageView ivInvite;

  @NonNull
  public final RelativeLayout llInvite;

  @NonNull
  public final RelativeLayout rlInvite;

  @NonNull
  public final Switch switchInvite;

  private ViewInviteCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearEditText etInvite, @NonNull ImageView ivInvite, @NonNull RelativeLayout llInvite,
      @NonNull RelativeLayout rlInvite, @NonNull Switch switchInvite) {
    this.rootView = rootView;
    this.etInvite = etInvite;
    this.ivInvite = ivInvite;
    this.llInvite = llInvite;
    this.rlInvite = rlInvite;
    this.switchInvite = switchInvite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so the view returned here is the layout root that bind
    // casts; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInviteCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_invite;
      ClearEditText etInvite = ViewBindings.findChildViewById(rootView, id);
      if (etInvite == null) {
        break missingId;
      }

      id = R.id.iv_invite;
      ImageView ivInvite = ViewBindings.findChildViewById(rootView, id);
      if (ivInvite == null) {
        break missingId;
      }

      // No lookup and no id update: llInvite is the root cast to RelativeLayout, so it can never
      // be the missing view, and id still holds R.id.iv_invite here.
      RelativeLayout llInvite = (RelativeLayout) rootView;

      id = R.id.rl_invite;
      RelativeLayout rlInvite = ViewBindings.findChildViewById(rootView, id);
      if (rlInvite == null) {
        break missingId;
      }

      id = R.id.switch_invite;
      // Switch here is the appcompat widget, so the view with this id must be that class or a
      // subclass for the typed assignment to succeed.
      Switch switchInvite = ViewBindings.findChildViewById(rootView, id);
      if (switchInvite == null) {
        break missingId;
      }

      return new ViewInviteCodeBinding((RelativeLayout) rootView, etInvite, ivInvite, llInvite,
          rlInvite, switchInvite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
