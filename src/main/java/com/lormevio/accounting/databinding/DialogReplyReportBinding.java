/*
 * Binds a two-TextView dialog layout with a LinearLayout root. Both inflate overloads end in bind,
 * which finds cancel and then tv_reply_report and throws NullPointerException naming the first id
 * it cannot resolve, so a returned binding always holds both views.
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
 * 举报的dialog。
 * 布局文件：dialog_reply_report.xml
 */
public final class DialogReplyReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView tvReplyReport;

  /**
   * Private. Reachable only from bind once both views are found.
   */
  private DialogReplyReportBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView tvReplyReport) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.tvReplyReport = tvReplyReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReplyReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReplyReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation, and requires a non-null parent when true.
    View root = inflater.inflate(R.layout.dialog_reply_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReplyReportBinding bind(@NonNull View rootView) {
    // Updated before each lookup so a break leaves the failing id in place.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tv_reply_report;
      TextView tvReplyReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyReport == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after both children are resolved.
      return new DialogReplyReportBinding((LinearLayout) rootView, cancel, tvReplyReport);
    }
    // For example, if cancel is missing, id is R.id.cancel and tv_reply_report is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
