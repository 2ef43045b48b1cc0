/*
 * Binds the activity_summary_end layout, a FrameLayout root holding a toolbar and a WebView, to
 * typed fields. Both inflate methods end in bind, which looks up the two children by ID and throws
 * with the name of the first one missing, so an instance always holds both views.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivitySummaryEndBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webEndSummary;

  private ActivitySummaryEndBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar,
      @NonNull WebView webEndSummary) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webEndSummary = webEndSummary;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySummaryEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySummaryEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters; a true
    // flag then attaches through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_summary_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySummaryEndBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id at the ID that was not found; the
    // toolbar is checked before the WebView, so it is the one reported when both are absent.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_end_summary;
      WebView webEndSummary = ViewBindings.findChildViewById(rootView, id);
      if (webEndSummary == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a FrameLayout fails here with
      // ClassCastException.
      return new ActivitySummaryEndBinding((FrameLayout) rootView, toolbar, webEndSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
