/*
 * Binds a bottom-dialog layout with four text items: cancel, tvReplyComment, tvReplyDelete and
 * tvReplyReport. Both inflate overloads end in bind. bind resolves all four children in order and
 * returns a new instance that holds them, or throws naming the first missing id.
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

public final class BottomReplyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView tvReplyComment;

  @NonNull
  public final TextView tvReplyDelete;

  @NonNull
  public final TextView tvReplyReport;

  private BottomReplyDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView tvReplyComment, @NonNull TextView tvReplyDelete,
      @NonNull TextView tvReplyReport) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.tvReplyComment = tvReplyComment;
    this.tvReplyDelete = tvReplyDelete;
    this.tvReplyReport = tvReplyReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomReplyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomReplyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params only; the addView below does the
    // attaching, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_reply_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomReplyDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several are missing: cancel is
      // checked first and tv_reply_report last.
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

      id = R.id.tv_reply_delete;
      TextView tvReplyDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyDelete == null) {
        break missingId;
      }

      id = R.id.tv_reply_report;
      TextView tvReplyReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyReport == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new BottomReplyDialogBinding((LinearLayout) rootView, cancel, tvReplyComment,
          tvReplyDelete, tvReplyReport);
    }
    // getResourceName turns the int id into its package:type/entry name. An id that these
    // resources do not know would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
