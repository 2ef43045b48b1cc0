/*
 * Binds the activity_anniversary layout, whose root is a RelativeLayout. inflate creates the view
 * tree from that layout and hands the root to bind. bind looks up twelve child views: a
 * FrameLayout, a RelativeLayout, nine image views and one text view. It stores them with the root
 * in a holder of final fields. Lookups run in a fixed order, and the first one that finds nothing
 * ends bind with an exception naming that id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityAnniversaryBinding implements ViewBinding {
  /**
   * The root returned by getRoot; unlike the ConstraintLayout bindings above, this class has no
   * public copy of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flTree;

  /**
   * Found by id as a child of the root, so it is a different RelativeLayout from the one held in
   * rootView.
   */
  @NonNull
  public final RelativeLayout rlTree;

  /**
   * view1 to view5 come from ids view_1 to view_5; the underscore before each digit is dropped in
   * the field name.
   */
  @NonNull
  public final ImageView view1;

  @NonNull
  public final ImageView view2;

  @NonNull
  public final ImageView view3;

  @NonNull
  public final ImageView view4;

  @NonNull
  public final ImageView view5;

  @NonNull
  public final ImageView viewBg;

  @NonNull
  public final ImageView viewBtn;

  @NonNull
  public final ImageView viewClose;

  @NonNull
  public final TextView viewText;

  @NonNull
  public final ImageView viewTree;

  /**
   * Private, so instances come only from bind after all twelve lookups have returned non-null
   * views.
   */
  private ActivityAnniversaryBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flTree, @NonNull RelativeLayout rlTree, @NonNull ImageView view1,
      @NonNull ImageView view2, @NonNull ImageView view3, @NonNull ImageView view4,
      @NonNull ImageView view5, @NonNull ImageView viewBg, @NonNull ImageView viewBtn,
      @NonNull ImageView viewClose, @NonNull TextView viewText, @NonNull ImageView viewTree) {
    this.rootView = rootView;
    this.flTree = flTree;
    this.rlTree = rlTree;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.viewBg = viewBg;
    this.viewBtn = viewBtn;
    this.viewClose = viewClose;
    this.viewText = viewText;
    this.viewTree = viewTree;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnniversaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnniversaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while false leaves attaching to addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_anniversary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnniversaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup leaves this block with id holding that lookup's resource id. Example: if
    // view_3 is missing, id equals R.id.view_3, view_4 onward are never looked up, and the message
    // ends in id/view_3.
    missingId: {
      id = R.id.fl_tree;
      FrameLayout flTree = ViewBindings.findChildViewById(rootView, id);
      if (flTree == null) {
        break missingId;
      }

      id = R.id.rl_tree;
      RelativeLayout rlTree = ViewBindings.findChildViewById(rootView, id);
      if (rlTree == null) {
        break missingId;
      }

      id = R.id.view_1;
      ImageView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      ImageView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_3;
      ImageView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_4;
      ImageView view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view_5;
      ImageView view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view_bg;
      ImageView viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_btn;
      ImageView viewBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewBtn == null) {
        break missingId;
      }

      id = R.id.view_close;
      ImageView viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      id = R.id.view_text;
      TextView viewText = ViewBindings.findChildViewById(rootView, id);
      if (viewText == null) {
        break missingId;
      }

      id = R.id.view_tree;
      ImageView viewTree = ViewBindings.findChildViewById(rootView, id);
      if (viewTree == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all lookups succeed. Another root type throws
      // ClassCastException here instead of the missing-view exception.
      return new ActivityAnniversaryBinding((RelativeLayout) rootView, flTree, rlTree, view1, view2,
          view3, view4, view5, viewBg, viewBtn, viewClose, viewText, viewTree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
