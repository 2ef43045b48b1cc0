/*
 * Binds a dialog layout with a LinearLayout root and three TextViews, cancel, tv_reply_comment and
 * tv_reply_delete, to non-null fields. inflate delegates to bind, which resolves the three ids in
 * that order and stops at the first missing one, throwing NullPointerException with its resource
 * name. Instances exist only after all three lookups succeed.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

/**
 * 回复的评论/删除弹窗。
 * 布局文件：dialog_reply_delete
 */
public final class DialogReplyDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView tvReplyComment;

  @NonNull
  public final TextView tvReplyDelete;

  /**
   * Private, so no instance can be created without bind's checks.
   */
  private DialogReplyDeleteBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView tvReplyComment, @NonNull TextView tvReplyDelete) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.tvReplyComment = tvReplyComment;
    this.tvReplyDelete = tvReplyDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReplyDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReplyDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. Attachment happens manually afterwards, and only when a non-null
    // parent is supplied.
    View root = inflater.inflate(R.layout.dialog_reply_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReplyDeleteBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the code after the block knows which view was absent.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tv_reply_comment;
      TextView tvReplyComment = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyComment == null) {
        break missingId;
      }

      // Last lookup, so it is reported only when cancel and tv_reply_comment were both found.
      id = R.id.tv_reply_delete;
      TextView tvReplyDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyDelete == null) {
        break missingId;
      }

      return new DialogReplyDeleteBinding((LinearLayout) rootView, cancel, tvReplyComment,
          tvReplyDelete);
    }
    // Runs only after a break, and turns the remembered id into a readable resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
