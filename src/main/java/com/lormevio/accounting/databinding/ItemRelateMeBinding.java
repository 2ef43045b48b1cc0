/*
 * Gives typed access to the eight child views of the item_relate_me layout under a RelativeLayout
 * root. The inflate overloads create the tree and delegate to bind. bind checks each child by id
 * in a fixed order and throws for the first one that is absent. If every child is found, bind
 * returns an instance whose fields are final and set once in the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ItemRelateMeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the passed view to RelativeLayout, so another root
   * type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivInformationHead;

  @NonNull
  public final ImageView ivPraise;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvSourceMsg;

  @NonNull
  public final TextView tvTime;

  private ItemRelateMeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHead,
      @NonNull ImageView ivInformationHead, @NonNull ImageView ivPraise,
      @NonNull TextView tvContent, @NonNull TextView tvNickname, @NonNull TextView tvReply,
      @NonNull TextView tvSourceMsg, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivInformationHead = ivInformationHead;
    this.ivPraise = ivPraise;
    this.tvContent = tvContent;
    this.tvNickname = tvNickname;
    this.tvReply = tvReply;
    this.tvSourceMsg = tvSourceMsg;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelateMeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelateMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root, not the parent; the parent only
    // affects the layout parameters.
    View root = inflater.inflate(R.layout.item_relate_me, parent, false);
    // attachToParent true needs a non-null parent, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelateMeBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so the id left after a break identifies the missing
    // view; checks run top to bottom, so with iv_praise and tv_time both absent, iv_praise is
    // named.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_informationHead;
      ImageView ivInformationHead = ViewBindings.findChildViewById(rootView, id);
      if (ivInformationHead == null) {
        break missingId;
      }

      id = R.id.iv_praise;
      ImageView ivPraise = ViewBindings.findChildViewById(rootView, id);
      if (ivPraise == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_source_msg;
      TextView tvSourceMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceMsg == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Runs only when all eight lookups found a view; the root cast is the last step that can
      // fail.
      return new ItemRelateMeBinding((RelativeLayout) rootView, ivHead, ivInformationHead,
          ivPraise, tvContent, tvNickname, tvReply, tvSourceMsg, tvTime);
    }
    // Converts the numeric id to its resource name so the thrown message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
