/*
 * Binds a bottom-sheet layout with five text items: cancel, tvLookDetail, tvReply, tvReplyDelete
 * and tvReplyReport. inflate produces the view tree and passes it to bind. bind looks up each
 * child in that order and either returns a fully populated instance or throws naming the first
 * absent id, so no caller receives a partly bound object.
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

public final class BottomRelateMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView tvLookDetail;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvReplyDelete;

  @NonNull
  public final TextView tvReplyReport;

  private BottomRelateMeBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView tvLookDetail, @NonNull TextView tvReply, @NonNull TextView tvReplyDelete,
      @NonNull TextView tvReplyReport) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.tvLookDetail = tvLookDetail;
    this.tvReply = tvReply;
    this.tvReplyDelete = tvReplyDelete;
    this.tvReplyReport = tvReplyReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomRelateMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the returned root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomRelateMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The addView below does that, so attachToParent set to true with
    // a null parent throws there.
    View root = inflater.inflate(R.layout.bottom_relate_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomRelateMeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // Ids such as cancel may be reused by other layouts, but the search covers only rootView's
      // descendants, so only a match in this tree counts.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tv_look_detail;
      TextView tvLookDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvLookDetail == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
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

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new BottomRelateMeBinding((LinearLayout) rootView, cancel, tvLookDetail, tvReply,
          tvReplyDelete, tvReplyReport);
    }
    // Example: with cancel, tv_look_detail and tv_reply present but tv_reply_delete missing, the
    // message names tv_reply_delete, and tv_reply_report is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
