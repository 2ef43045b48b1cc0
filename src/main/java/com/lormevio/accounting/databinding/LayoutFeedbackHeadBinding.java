/*
 * Binds the layout_feedback_head layout to typed fields: one image view, four text views, and the
 * root LinearLayout. The root appears twice, as the private root returned by getRoot and as the
 * public headRootView. Views come either from inflate, which creates the tree and hands it to
 * bind, or from bind on an existing tree. bind fails fast with an exception naming the first
 * required ID it cannot find, so an instance only exists when all five children are present.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class LayoutFeedbackHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as getRoot(). bind takes it from rootView rather than from a child search.
   */
  @NonNull
  public final LinearLayout headRootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView ivItemComment;

  @NonNull
  public final TextView tvCommentContent;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTime;

  /**
   * Called only from bind, after all five child lookups have succeeded.
   */
  private LayoutFeedbackHeadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headRootView, @NonNull ImageView ivHead,
      @NonNull TextView ivItemComment, @NonNull TextView tvCommentContent,
      @NonNull TextView tvNickName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.headRootView = headRootView;
    this.ivHead = ivHead;
    this.ivItemComment = ivItemComment;
    this.tvCommentContent = tvCommentContent;
    this.tvNickName = tvNickName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedbackHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedbackHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root, but attaching is left to addView below. A null
    // parent combined with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_feedback_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbackHeadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before id is first assigned. That is allowed because every break follows an
      // assignment, so id is definitely set whenever the throw below reads it. The root must be
      // cast rather than searched for, since findChildViewById looks only at descendants.
      LinearLayout headRootView = (LinearLayout) rootView;

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_item_comment;
      // The generic lookup casts to TextView on assignment. A view at iv_item_comment of another
      // type throws ClassCastException here instead of taking the break path.
      TextView ivItemComment = ViewBindings.findChildViewById(rootView, id);
      if (ivItemComment == null) {
        break missingId;
      }

      id = R.id.tv_commentContent;
      TextView tvCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_nickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // rootView is cast a second time. Both arguments are the same object, which keeps getRoot()
      // and headRootView identical.
      return new LayoutFeedbackHeadBinding((LinearLayout) rootView, headRootView, ivHead,
          ivItemComment, tvCommentContent, tvNickName, tvTime);
    }
    // For a missing tv_time, id still holds R.id.tv_time, so getResourceName reports that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
