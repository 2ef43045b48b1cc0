/*
 * Wraps the reply header layout so callers reach its views through typed final fields instead of
 * repeated id lookups. Both inflate overloads inflate the layout resource and hand the root to
 * bind. bind looks up ten required children in a fixed order and throws on the first one that is
 * absent. Only when all ten are found does it call the private constructor. The root is a
 * LinearLayout that is exposed twice, through getRoot and through headRootView, and both refer to
 * the same object.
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
import com.lormevio.accounting.ui.NineGridlayout;

public final class LayoutReplyHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ctvItemPraise;

  @NonNull
  public final LinearLayout headRootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivItemComment;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final NineGridlayout nineImage;

  @NonNull
  public final TextView tvCommentContent;

  @NonNull
  public final TextView tvItemCommentNum;

  @NonNull
  public final TextView tvItemPraiseNum;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view, so no field
   * is ever left null.
   */
  private LayoutReplyHeadBinding(@NonNull LinearLayout rootView, @NonNull ImageView ctvItemPraise,
      @NonNull LinearLayout headRootView, @NonNull ImageView ivHead,
      @NonNull ImageView ivItemComment, @NonNull LinearLayout llTop,
      @NonNull NineGridlayout nineImage, @NonNull TextView tvCommentContent,
      @NonNull TextView tvItemCommentNum, @NonNull TextView tvItemPraiseNum,
      @NonNull TextView tvNickName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ctvItemPraise = ctvItemPraise;
    this.headRootView = headRootView;
    this.ivHead = ivHead;
    this.ivItemComment = ivItemComment;
    this.llTop = llTop;
    this.nineImage = nineImage;
    this.tvCommentContent = tvCommentContent;
    this.tvItemCommentNum = tvItemCommentNum;
    this.tvItemPraiseNum = tvItemPraiseNum;
    this.tvNickName = tvNickName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReplyHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReplyHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout params. Attaching
    // happens separately on the next lines, so parent must be non-null whenever attachToParent is
    // true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_reply_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReplyHeadBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id so the error names the missing view.
    int id;
    // Checks run in field order and stop at the first null. If both iv_head and tv_time are
    // absent, only iv_head is reported, because id still holds R.id.iv_head at the break.
    missingId: {
      id = R.id.ctv_item_praise;
      // findChildViewById is generic, so a view that has this id but is not an ImageView fails
      // with a ClassCastException at this assignment rather than taking the missing-view path.
      ImageView ctvItemPraise = ViewBindings.findChildViewById(rootView, id);
      if (ctvItemPraise == null) {
        break missingId;
      }

      // headRootView is the root itself, cast rather than searched for. If the inflated root is
      // not a LinearLayout, this cast throws a ClassCastException before the remaining lookups
      // run.
      LinearLayout headRootView = (LinearLayout) rootView;

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_item_comment;
      ImageView ivItemComment = ViewBindings.findChildViewById(rootView, id);
      if (ivItemComment == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.nine_image;
      NineGridlayout nineImage = ViewBindings.findChildViewById(rootView, id);
      if (nineImage == null) {
        break missingId;
      }

      id = R.id.tv_commentContent;
      TextView tvCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_item_commentNum;
      TextView tvItemCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCommentNum == null) {
        break missingId;
      }

      id = R.id.tv_item_praiseNum;
      TextView tvItemPraiseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPraiseNum == null) {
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

      // Reached only when all ten lookups returned non-null views.
      return new LayoutReplyHeadBinding((LinearLayout) rootView, ctvItemPraise, headRootView,
          ivHead, ivItemComment, llTop, nineImage, tvCommentContent, tvItemCommentNum,
          tvItemPraiseNum, tvNickName, tvTime);
    }
    // Reached only through a break, so id always holds the id of the lookup that failed.
    // getResourceName turns that number into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
