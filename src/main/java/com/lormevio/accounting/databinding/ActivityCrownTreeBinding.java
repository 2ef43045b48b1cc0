/*
 * Wraps the views of the activity_crown_tree layout in one object of final fields, so callers
 * reach each view without their own lookups. Callers either call inflate, which inflates the
 * layout and hands its root to bind, or call bind directly on a root they already hold. bind looks
 * up each required child by id in a fixed order and fails on the first one that is absent. Only
 * then does it cast the root to RelativeLayout and build the instance through the private
 * constructor, which just stores each reference.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

/**
 * Instances never change once built: every field is final and set once, and bind, called directly
 * or through inflate, is the only way to get one.
 */
public final class ActivityCrownTreeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind fills it by casting the view it was given,
   * not by a lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The five FrameLayouts flTree1 to flTree5 match the ids fl_tree1 to fl_tree5 and, like every
   * field here, are non-null whenever construction succeeds.
   */
  @NonNull
  public final FrameLayout flTree1;

  @NonNull
  public final FrameLayout flTree2;

  @NonNull
  public final FrameLayout flTree3;

  @NonNull
  public final FrameLayout flTree4;

  @NonNull
  public final FrameLayout flTree5;

  @NonNull
  public final ImageView ivTree;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The time TextViews form a triangle: the digit after tv is how many fields share that prefix,
   * so tv1 has one, tv2 two and so on up to tv5 with five, fifteen in all, each bound to an id
   * such as tv3_time2.
   */
  @NonNull
  public final TextView tv1Time1;

  @NonNull
  public final TextView tv2Time1;

  @NonNull
  public final TextView tv2Time2;

  @NonNull
  public final TextView tv3Time1;

  @NonNull
  public final TextView tv3Time2;

  @NonNull
  public final TextView tv3Time3;

  @NonNull
  public final TextView tv4Time1;

  @NonNull
  public final TextView tv4Time2;

  @NonNull
  public final TextView tv4Time3;

  @NonNull
  public final TextView tv4Time4;

  @NonNull
  public final TextView tv5Time1;

  @NonNull
  public final TextView tv5Time2;

  @NonNull
  public final TextView tv5Time3;

  @NonNull
  public final TextView tv5Time4;

  @NonNull
  public final TextView tv5Time5;

  /**
   * Unlike the other ids, this one is camel case (tvTopWords), so a rename in the layout must keep
   * that exact spelling.
   */
  @NonNull
  public final TextView tvTopWords;

  /**
   * Does no checking of its own; the order of its parameters must match the order of the arguments
   * bind passes, or views land in the wrong fields.
   */
  private ActivityCrownTreeBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flTree1,
      @NonNull FrameLayout flTree2, @NonNull FrameLayout flTree3, @NonNull FrameLayout flTree4,
      @NonNull FrameLayout flTree5, @NonNull ImageView ivTree, @NonNull Toolbar toolbar,
      @NonNull TextView tv1Time1, @NonNull TextView tv2Time1, @NonNull TextView tv2Time2,
      @NonNull TextView tv3Time1, @NonNull TextView tv3Time2, @NonNull TextView tv3Time3,
      @NonNull TextView tv4Time1, @NonNull TextView tv4Time2, @NonNull TextView tv4Time3,
      @NonNull TextView tv4Time4, @NonNull TextView tv5Time1, @NonNull TextView tv5Time2,
      @NonNull TextView tv5Time3, @NonNull TextView tv5Time4, @NonNull TextView tv5Time5,
      @NonNull TextView tvTopWords) {
    this.rootView = rootView;
    this.flTree1 = flTree1;
    this.flTree2 = flTree2;
    this.flTree3 = flTree3;
    this.flTree4 = flTree4;
    this.flTree5 = flTree5;
    this.ivTree = ivTree;
    this.toolbar = toolbar;
    this.tv1Time1 = tv1Time1;
    this.tv2Time1 = tv2Time1;
    this.tv2Time2 = tv2Time2;
    this.tv3Time1 = tv3Time1;
    this.tv3Time2 = tv3Time2;
    this.tv3Time3 = tv3Time3;
    this.tv4Time1 = tv4Time1;
    this.tv4Time2 = tv4Time2;
    this.tv4Time3 = tv4Time3;
    this.tv4Time4 = tv4Time4;
    this.tv5Time1 = tv5Time1;
    this.tv5Time2 = tv5Time2;
    this.tv5Time3 = tv5Time3;
    this.tv5Time4 = tv5Time4;
    this.tv5Time5 = tv5Time5;
    this.tvTopWords = tvTopWords;
  }

  /**
   * Returns the same root object that bind received, so a caller can hand it to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root gets no layout
   * params from a parent and the caller must add it to a container.
   */
  @NonNull
  public static ActivityCrownTreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the call returns the layout's own root rather than
   * the parent, then adds it by hand when asked. parent is still passed so the inflater can build
   * layout params for the root. When attachToParent is true, parent must be non-null, since
   * addView is called on it.
   */
  @NonNull
  public static ActivityCrownTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_crown_tree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root either way, so a missing view throws only after the root may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Checks ids in field order and stops at the first one findChildViewById can't resolve. For
   * example, with fl_tree1 and fl_tree2 present but fl_tree3 absent, id still holds R.id.fl_tree3
   * at the break, and the later views are never looked up.
   */
  @NonNull
  public static ActivityCrownTreeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fl_tree1;
      FrameLayout flTree1 = ViewBindings.findChildViewById(rootView, id);
      if (flTree1 == null) {
        break missingId;
      }

      id = R.id.fl_tree2;
      FrameLayout flTree2 = ViewBindings.findChildViewById(rootView, id);
      if (flTree2 == null) {
        break missingId;
      }

      id = R.id.fl_tree3;
      FrameLayout flTree3 = ViewBindings.findChildViewById(rootView, id);
      if (flTree3 == null) {
        break missingId;
      }

      id = R.id.fl_tree4;
      FrameLayout flTree4 = ViewBindings.findChildViewById(rootView, id);
      if (flTree4 == null) {
        break missingId;
      }

      id = R.id.fl_tree5;
      FrameLayout flTree5 = ViewBindings.findChildViewById(rootView, id);
      if (flTree5 == null) {
        break missingId;
      }

      id = R.id.iv_tree;
      ImageView ivTree = ViewBindings.findChildViewById(rootView, id);
      if (ivTree == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv1_time1;
      TextView tv1Time1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1Time1 == null) {
        break missingId;
      }

      id = R.id.tv2_time1;
      TextView tv2Time1 = ViewBindings.findChildViewById(rootView, id);
      if (tv2Time1 == null) {
        break missingId;
      }

      id = R.id.tv2_time2;
      TextView tv2Time2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2Time2 == null) {
        break missingId;
      }

      id = R.id.tv3_time1;
      TextView tv3Time1 = ViewBindings.findChildViewById(rootView, id);
      if (tv3Time1 == null) {
        break missingId;
      }

      id = R.id.tv3_time2;
      TextView tv3Time2 = ViewBindings.findChildViewById(rootView, id);
      if (tv3Time2 == null) {
        break missingId;
      }

      id = R.id.tv3_time3;
      TextView tv3Time3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3Time3 == null) {
        break missingId;
      }

      id = R.id.tv4_time1;
      TextView tv4Time1 = ViewBindings.findChildViewById(rootView, id);
      if (tv4Time1 == null) {
        break missingId;
      }

      id = R.id.tv4_time2;
      TextView tv4Time2 = ViewBindings.findChildViewById(rootView, id);
      if (tv4Time2 == null) {
        break missingId;
      }

      id = R.id.tv4_time3;
      TextView tv4Time3 = ViewBindings.findChildViewById(rootView, id);
      if (tv4Time3 == null) {
        break missingId;
      }

      id = R.id.tv4_time4;
      TextView tv4Time4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4Time4 == null) {
        break missingId;
      }

      id = R.id.tv5_time1;
      TextView tv5Time1 = ViewBindings.findChildViewById(rootView, id);
      if (tv5Time1 == null) {
        break missingId;
      }

      id = R.id.tv5_time2;
      TextView tv5Time2 = ViewBindings.findChildViewById(rootView, id);
      if (tv5Time2 == null) {
        break missingId;
      }

      id = R.id.tv5_time3;
      TextView tv5Time3 = ViewBindings.findChildViewById(rootView, id);
      if (tv5Time3 == null) {
        break missingId;
      }

      id = R.id.tv5_time4;
      TextView tv5Time4 = ViewBindings.findChildViewById(rootView, id);
      if (tv5Time4 == null) {
        break missingId;
      }

      id = R.id.tv5_time5;
      TextView tv5Time5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5Time5 == null) {
        break missingId;
      }

      id = R.id.tvTopWords;
      TextView tvTopWords = ViewBindings.findChildViewById(rootView, id);
      if (tvTopWords == null) {
        break missingId;
      }

      // The cast runs only after all twenty-three lookups succeed; a root that isn't a
      // RelativeLayout then fails with ClassCastException instead of the missing-view message.
      return new ActivityCrownTreeBinding((RelativeLayout) rootView, flTree1, flTree2, flTree3,
          flTree4, flTree5, ivTree, toolbar, tv1Time1, tv2Time1, tv2Time2, tv3Time1, tv3Time2,
          tv3Time3, tv4Time1, tv4Time2, tv4Time3, tv4Time4, tv5Time1, tv5Time2, tv5Time3, tv5Time4,
          tv5Time5, tvTopWords);
    }
    // Reached only through a break, since the success path returns inside the block;
    // getResourceName turns the int id into a name of the form package:id/fl_tree3, so the message
    // names the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
