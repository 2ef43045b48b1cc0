/*
 * Gives typed access to the nine child views of the item_message_box layout so callers do not have
 * to look each one up by id. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds each child by id, stops at the first one that is absent and throws with that id's
 * name. If every child is found, bind packs them with the RelativeLayout root into an instance
 * whose fields are final and set once.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ItemMessageBoxBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; bind casts the given view to RelativeLayout, so
   * any other root type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivInformationHead;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llSource;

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

  private ItemMessageBoxBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHead,
      @NonNull ImageView ivInformationHead, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llSource, @NonNull TextView tvContent, @NonNull TextView tvNickname,
      @NonNull TextView tvReply, @NonNull TextView tvSourceMsg, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivInformationHead = ivInformationHead;
    this.llContent = llContent;
    this.llSource = llSource;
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
  public static ItemMessageBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters resolved against a container,
    // and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent; a non-null parent only supplies layout parameters, and any attaching is done below.
    View root = inflater.inflate(R.layout.item_message_box, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBoxBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // holding the view that was absent; lookups run in the listed order, so if tv_reply and
    // tv_time are both absent the message names tv_reply.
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

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_source;
      LinearLayout llSource = ViewBindings.findChildViewById(rootView, id);
      if (llSource == null) {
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

      // Reached only after all nine lookups succeed; the root cast comes last, so a missing child
      // is reported before a wrong root type.
      return new ItemMessageBoxBinding((RelativeLayout) rootView, ivHead, ivInformationHead,
          llContent, llSource, tvContent, tvNickname, tvReply, tvSourceMsg, tvTime);
    }
    // Turns the numeric id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
