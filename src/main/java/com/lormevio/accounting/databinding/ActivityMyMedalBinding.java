/*
 * Binds R.layout.activity_my_medal to fifteen typed view fields held alongside its
 * ConstraintLayout root. The inflate overloads build the view tree and pass it to bind. bind looks
 * up each view by id in declaration order and stops at the first one that is missing by throwing;
 * otherwise it calls the private constructor. Callers then reach views through the public final
 * fields and attach or show the tree returned by getRoot. Nothing is looked up again after
 * construction, so the fields keep pointing at the views found at bind time.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityMyMedalBinding implements ViewBinding {
  /**
   * Private root field. getRoot returns it typed as ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView cardCount;

  @NonNull
  public final CardView cardDay;

  @NonNull
  public final CardView cardSpecial;

  @NonNull
  public final ImageView ivMyMedal;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final RecyclerView rvCardCount;

  @NonNull
  public final RecyclerView rvCardDay;

  @NonNull
  public final RecyclerView rvCardSpecial;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMedalCount;

  @NonNull
  public final TextView tvMedalDay;

  @NonNull
  public final TextView tvMedalSpecial;

  @NonNull
  public final TextView tvNotice;

  /**
   * Declared as plain View, so any view class carrying the id view_line satisfies the lookup in
   * bind; only its absence fails.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private, so bind is the only way to create an instance. Each argument was already checked
   * non-null there.
   */
  private ActivityMyMedalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CardView cardCount, @NonNull CardView cardDay,
      @NonNull CardView cardSpecial, @NonNull ImageView ivMyMedal,
      @NonNull NestedScrollView nestedScroll, @NonNull RecyclerView rvCardCount,
      @NonNull RecyclerView rvCardDay, @NonNull RecyclerView rvCardSpecial,
      @NonNull Toolbar toolbar, @NonNull TextView tvMedalCount, @NonNull TextView tvMedalDay,
      @NonNull TextView tvMedalSpecial, @NonNull TextView tvNotice, @NonNull View viewLine) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cardCount = cardCount;
    this.cardDay = cardDay;
    this.cardSpecial = cardSpecial;
    this.ivMyMedal = ivMyMedal;
    this.nestedScroll = nestedScroll;
    this.rvCardCount = rvCardCount;
    this.rvCardDay = rvCardDay;
    this.rvCardSpecial = rvCardSpecial;
    this.toolbar = toolbar;
    this.tvMedalCount = tvMedalCount;
    this.tvMedalDay = tvMedalDay;
    this.tvMedalSpecial = tvMedalSpecial;
    this.tvNotice = tvNotice;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyMedalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The caller is responsible for placing
    // getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the layout's own root, which bind
    // expects. The parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_my_medal, parent, false);
    if (attachToParent) {
      // Manual attach. A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyMedalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores its id in id before searching. When a break leaves the block, id still
    // names the failing view; reaching the return means no step broke out.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.card_count;
      CardView cardCount = ViewBindings.findChildViewById(rootView, id);
      if (cardCount == null) {
        break missingId;
      }

      id = R.id.card_day;
      CardView cardDay = ViewBindings.findChildViewById(rootView, id);
      if (cardDay == null) {
        break missingId;
      }

      id = R.id.card_special;
      CardView cardSpecial = ViewBindings.findChildViewById(rootView, id);
      if (cardSpecial == null) {
        break missingId;
      }

      id = R.id.iv_my_medal;
      ImageView ivMyMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivMyMedal == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.rv_card_count;
      // findChildViewById is generic, so assigning its result to a RecyclerView variable adds a
      // checked cast. A view that has this id but a different class throws ClassCastException here
      // instead of taking the missing-view path.
      RecyclerView rvCardCount = ViewBindings.findChildViewById(rootView, id);
      if (rvCardCount == null) {
        break missingId;
      }

      id = R.id.rv_card_day;
      RecyclerView rvCardDay = ViewBindings.findChildViewById(rootView, id);
      if (rvCardDay == null) {
        break missingId;
      }

      id = R.id.rv_card_special;
      RecyclerView rvCardSpecial = ViewBindings.findChildViewById(rootView, id);
      if (rvCardSpecial == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_medal_count;
      TextView tvMedalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalCount == null) {
        break missingId;
      }

      id = R.id.tv_medal_day;
      TextView tvMedalDay = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalDay == null) {
        break missingId;
      }

      id = R.id.tv_medal_special;
      TextView tvMedalSpecial = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalSpecial == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all fifteen lookups succeed. Another root
      // type throws ClassCastException at this point.
      return new ActivityMyMedalBinding((ConstraintLayout) rootView, appBar, cardCount, cardDay,
          cardSpecial, ivMyMedal, nestedScroll, rvCardCount, rvCardDay, rvCardSpecial, toolbar,
          tvMedalCount, tvMedalDay, tvMedalSpecial, tvNotice, viewLine);
    }
    // Builds the message from the resource name of the first id that failed, for example
    // "package:id/card_day" when only card_day is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
