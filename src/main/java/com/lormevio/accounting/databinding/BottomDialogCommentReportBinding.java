/*
 * Gives typed access to a bottom-dialog layout that holds a cancel text and two text items,
 * tvTopicComment and tvTopicReport. Callers either inflate, optionally adding the root to a
 * parent, or bind an existing view. In both cases bind checks all three children before the
 * private constructor stores them, so each public field is non-null on a returned instance.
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

public final class BottomDialogCommentReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView tvTopicComment;

  @NonNull
  public final TextView tvTopicReport;

  private BottomDialogCommentReportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel, @NonNull TextView tvTopicComment, @NonNull TextView tvTopicReport) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.tvTopicComment = tvTopicComment;
    this.tvTopicReport = tvTopicReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogCommentReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogCommentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView call below, not by the inflater, so a true flag
    // with a null parent throws.
    View root = inflater.inflate(R.layout.bottom_dialog_comment_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogCommentReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. A layout that lacks cancel reports
      // cancel, even if the other two children are also absent.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tv_topic_comment;
      TextView tvTopicComment = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicComment == null) {
        break missingId;
      }

      id = R.id.tv_topic_report;
      TextView tvTopicReport = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicReport == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new BottomDialogCommentReportBinding((LinearLayout) rootView, cancel, tvTopicComment,
          tvTopicReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
