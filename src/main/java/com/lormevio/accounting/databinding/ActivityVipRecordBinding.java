/*
 * Wraps the activity_vip_record layout, holding its RelativeLayout root and four children found by
 * ID: emptyHint, rvRecord, toolbar and viewLine. Both inflate overloads end in bind, which checks
 * the children in that order. It returns a binding only when all four exist, and otherwise throws
 * naming the first absent ID.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

/**
 * Built only by bind through the private constructor, so each public field is non-null for the
 * life of the instance.
 */
public final class ActivityVipRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyHint;

  @NonNull
  public final RecyclerView rvRecord;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewLine;

  private ActivityVipRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout emptyHint, @NonNull RecyclerView rvRecord, @NonNull Toolbar toolbar,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.emptyHint = emptyHint;
    this.rvRecord = rvRecord;
    this.toolbar = toolbar;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only for layout params, then attaches by hand, so the root view is
   * what gets bound. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ActivityVipRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vip_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it names the view that was absent. If
    // rv_record is absent, for example, the search ends at the second step and toolbar and
    // view_line are not checked.
    missingId: {
      id = R.id.empty_hint;
      LinearLayout emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.rv_record;
      RecyclerView rvRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvRecord == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout, matching the type
      // getRoot returns.
      return new ActivityVipRecordBinding((RelativeLayout) rootView, emptyHint, rvRecord, toolbar,
          viewLine);
    }
    // The resource name, not the integer, goes into the message, so the error points straight at
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
