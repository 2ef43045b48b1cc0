/*
 * Holds typed references to the LinearLayout root of view_credit_left_type_window and to its two
 * LinearLayout children. inflate builds the tree from that layout and passes it to bind, and bind
 * can also be called on a tree that already exists. bind looks up both children in turn and throws
 * a NullPointerException naming the first one it cannot find, so every field is set once and is
 * non-null afterwards.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewCreditLeftTypeWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutQiankuan;

  @NonNull
  public final LinearLayout layoutYue;

  private ViewCreditLeftTypeWindowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutQiankuan, @NonNull LinearLayout layoutYue) {
    this.rootView = rootView;
    this.layoutQiankuan = layoutQiankuan;
    this.layoutYue = layoutYue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreditLeftTypeWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreditLeftTypeWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by the addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_credit_left_type_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreditLeftTypeWindowBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the missing child. If both
    // children are absent, layout_qiankuan is reported because it is checked first.
    missingId: {
      id = R.id.layout_qiankuan;
      LinearLayout layoutQiankuan = ViewBindings.findChildViewById(rootView, id);
      if (layoutQiankuan == null) {
        break missingId;
      }

      id = R.id.layout_yue;
      LinearLayout layoutYue = ViewBindings.findChildViewById(rootView, id);
      if (layoutYue == null) {
        break missingId;
      }

      return new ViewCreditLeftTypeWindowBinding((LinearLayout) rootView, layoutQiankuan,
          layoutYue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
