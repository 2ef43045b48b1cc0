/*
 * Holds typed references to the view_share_books_member_item layout, whose root is a
 * RelativeLayout. Below the root, bind expects two JZImageView views (addMember and memberImg), a
 * FrameLayout, an ImageView and two TextViews, and finds them by id in declaration order. inflate
 * builds the tree from the layout and passes it to bind. bind returns a binding with all six
 * fields non-null, or throws naming the first missing id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ViewShareBooksMemberItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Two fields share the JZImageView type; they are told apart only by id, add_member versus
   * member_img.
   */
  @NonNull
  public final JZImageView addMember;

  @NonNull
  public final FrameLayout flMemberImg;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final JZImageView memberImg;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final TextView tvUserManager;

  private ViewShareBooksMemberItemBinding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView addMember, @NonNull FrameLayout flMemberImg, @NonNull ImageView ivVip,
      @NonNull JZImageView memberImg, @NonNull TextView memberName,
      @NonNull TextView tvUserManager) {
    this.rootView = rootView;
    this.addMember = addMember;
    this.flMemberImg = flMemberImg;
    this.ivVip = ivVip;
    this.memberImg = memberImg;
    this.memberName = memberName;
    this.tvUserManager = tvUserManager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout passed to the constructor, which is the same view that inflate
    // produced or that bind received.
    return rootView;
  }

  @NonNull
  public static ViewShareBooksMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareBooksMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here. The addView below does the attaching and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_share_books_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareBooksMemberItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.add_member;
      // The generic result of findChildViewById is cast to JZImageView at this assignment, so a
      // different view class under add_member throws ClassCastException.
      JZImageView addMember = ViewBindings.findChildViewById(rootView, id);
      if (addMember == null) {
        break missingId;
      }

      id = R.id.fl_member_img;
      FrameLayout flMemberImg = ViewBindings.findChildViewById(rootView, id);
      if (flMemberImg == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.member_img;
      JZImageView memberImg = ViewBindings.findChildViewById(rootView, id);
      if (memberImg == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.tv_user_manager;
      TextView tvUserManager = ViewBindings.findChildViewById(rootView, id);
      if (tvUserManager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout and throws ClassCastException
      // otherwise.
      return new ViewShareBooksMemberItemBinding((RelativeLayout) rootView, addMember, flMemberImg,
          ivVip, memberImg, memberName, tvUserManager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
