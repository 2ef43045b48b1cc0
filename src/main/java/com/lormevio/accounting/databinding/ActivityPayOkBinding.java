/*
 * Binds the activity_pay_ok layout: a LinearLayout root, two TextViews and a Toolbar. inflate
 * creates the tree and passes its root to bind. bind checks btn_next, goto_rank and toolbar in
 * that order, reuses the root as the rootview field, and throws naming the first id it cannot
 * find.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

@SuppressWarnings("all")
public final class ActivityPayOkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView gotoRank;

  /**
   * Same object as the private rootView and as getRoot(); bind sets it from the root, not from an
   * id lookup.
   */
  @NonNull
  public final LinearLayout rootview;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPayOkBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext,
      @NonNull TextView gotoRank, @NonNull LinearLayout rootview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.gotoRank = gotoRank;
    this.rootview = rootview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayOkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pay_ok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayOkBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so the exception can name its id.
    int id;
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.goto_rank;
      TextView gotoRank = ViewBindings.findChildViewById(rootView, id);
      if (gotoRank == null) {
        break missingId;
      }

      // Sits between lookups, so if btn_next or goto_rank is missing this cast never runs. A root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout rootview = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all three id lookups succeed. rootView and rootview receive the same
      // object.
      return new ActivityPayOkBinding((LinearLayout) rootView, btnNext, gotoRank, rootview,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
