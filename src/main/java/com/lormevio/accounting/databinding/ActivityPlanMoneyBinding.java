/*
 * Binds the activity_plan_money layout's views to typed final fields, either after inflate builds
 * the layout or from a given root through bind. Beside the toolbar and the empty-state views it
 * holds two RecyclerViews, antRecy and planRecy, and a history TextView. All nine looked-up
 * children are required: bind checks them in field order and throws on the first missing one, so
 * callers never get a partly filled binding. container is not looked up but is the root itself.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityPlanMoneyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView antRecy;

  /**
   * Set by bind to the root cast to RelativeLayout, so it is the same object getRoot returns, not
   * a separate child.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout empty;

  @NonNull
  public final View guideRecy;

  /**
   * Looked up under R.id.guide_view, unlike guideRecy whose id matches its field name; both need
   * only be plain Views.
   */
  @NonNull
  public final View guideView;

  @NonNull
  public final TextView history;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView planRecy;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPlanMoneyBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView antRecy, @NonNull RelativeLayout container,
      @NonNull RelativeLayout empty, @NonNull View guideRecy, @NonNull View guideView,
      @NonNull TextView history, @NonNull ImageView ivEmpty, @NonNull View line,
      @NonNull RecyclerView planRecy, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.antRecy = antRecy;
    this.container = container;
    this.empty = empty;
    this.guideRecy = guideRecy;
    this.guideView = guideView;
    this.history = history;
    this.ivEmpty = ivEmpty;
    this.line = line;
    this.planRecy = planRecy;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root is neither attached nor given layout params from a parent; callers
   * attach getRoot themselves.
   */
  @NonNull
  public static ActivityPlanMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; the root is added to parent only when attachToParent is true,
   * which then requires a non-null parent, and this happens before bind checks the children.
   */
  @NonNull
  public static ActivityPlanMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_plan_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanMoneyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id of the lookup in progress, so a break carries the missing id out of
    // the block.
    missingId: {
      id = R.id.antRecy;
      RecyclerView antRecy = ViewBindings.findChildViewById(rootView, id);
      if (antRecy == null) {
        break missingId;
      }

      // The root cast happens only after antRecy is found, so a missing antRecy is reported first
      // even when the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.empty;
      RelativeLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.guideRecy;
      View guideRecy = ViewBindings.findChildViewById(rootView, id);
      if (guideRecy == null) {
        break missingId;
      }

      id = R.id.guide_view;
      View guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.history;
      TextView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.planRecy;
      RecyclerView planRecy = ViewBindings.findChildViewById(rootView, id);
      if (planRecy == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPlanMoneyBinding((RelativeLayout) rootView, antRecy, container, empty,
          guideRecy, guideView, history, ivEmpty, line, planRecy, toolbar);
    }
    // If planRecy is absent after the first seven lookups succeed, id holds R.id.planRecy and the
    // message ends in <package>:id/planRecy; toolbar is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
