/*
 * Binds the stub_content_end_summary layout to a holder exposing its RelativeLayout root, a view
 * with id btn_close and a TextView with id tv_end_summary. inflate creates the tree and defers to
 * bind, which looks up btn_close then tv_end_summary and builds the holder only when both exist.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class StubContentEndSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class with id btn_close satisfies bind.
   */
  @NonNull
  public final View btnClose;

  @NonNull
  public final TextView tvEndSummary;

  private StubContentEndSummaryBinding(@NonNull RelativeLayout rootView, @NonNull View btnClose,
      @NonNull TextView tvEndSummary) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvEndSummary = tvEndSummary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubContentEndSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubContentEndSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stub_content_end_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubContentEndSummaryBinding bind(@NonNull View rootView) {
    int id;
    // A missing view records its id and breaks out of the labeled block; if both are absent,
    // btn_close is reported since it is checked first.
    missingId: {
      View btnClose = ViewBindings.findChildViewById(rootView, R.id.btn_close);
      if (btnClose == null) {
        id = R.id.btn_close;
        break missingId;
      }

      TextView tvEndSummary = ViewBindings.findChildViewById(rootView, R.id.tv_end_summary);
      if (tvEndSummary == null) {
        id = R.id.tv_end_summary;
        break missingId;
      }

      return new StubContentEndSummaryBinding((RelativeLayout) rootView, btnClose, tvEndSummary);
    }
    // The resolved package:type/entry name, ending for example in id/tv_end_summary, goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
