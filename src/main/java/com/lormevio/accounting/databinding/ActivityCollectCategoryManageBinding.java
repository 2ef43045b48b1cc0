/*
 * Binds the views of the activity_collect_category_manage layout to typed final fields, with a
 * LinearLayout as the root. The inflate overloads inflate the layout and delegate to bind. bind
 * looks up thirteen children by id in a fixed order, casts the root for the rootview field, and
 * calls the private constructor only when no lookup returns null. A missing view ends the bind
 * with a NullPointerException naming its id. The root is reachable both through getRoot and
 * through rootview.
 */
package com.lormevio.accounting.databinding;

import android.support.design.widget.JZTabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityCollectCategoryManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView btnAdd;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView categoryIn;

  @NonNull
  public final TextView categoryOut;

  @NonNull
  public final LinearLayout hint;

  @NonNull
  public final JZImageView ivShuoming;

  @NonNull
  public final LinearLayout llOutIn;

  /**
   * This holds the same LinearLayout that getRoot returns; it is filled by a cast in bind, not by
   * an id lookup.
   */
  @NonNull
  public final LinearLayout rootview;

  /**
   * rvClassify and rvUnClassify are separate RecyclerViews found under the distinct ids
   * rv_classify and rv_un_classify, and each must be present for bind to succeed.
   */
  @NonNull
  public final RecyclerView rvClassify;

  @NonNull
  public final RecyclerView rvUnClassify;

  @NonNull
  public final JZTabLayout tabPc;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Called only from bind once every argument has been found, so all fields are non-null and set
   * exactly once.
   */
  private ActivityCollectCategoryManageBinding(@NonNull LinearLayout rootView,
      @NonNull JZImageView btnAdd, @NonNull TextView btnOk, @NonNull TextView categoryIn,
      @NonNull TextView categoryOut, @NonNull LinearLayout hint, @NonNull JZImageView ivShuoming,
      @NonNull LinearLayout llOutIn, @NonNull LinearLayout rootview,
      @NonNull RecyclerView rvClassify, @NonNull RecyclerView rvUnClassify,
      @NonNull JZTabLayout tabPc, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnOk = btnOk;
    this.categoryIn = categoryIn;
    this.categoryOut = categoryOut;
    this.hint = hint;
    this.ivShuoming = ivShuoming;
    this.llOutIn = llOutIn;
    this.rootview = rootview;
    this.rvClassify = rvClassify;
    this.rvUnClassify = rvUnClassify;
    this.tabPc = tabPc;
    this.title = title;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectCategoryManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectCategoryManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root. The parent, when
    // given, only supplies its layout params.
    View root = inflater.inflate(R.layout.activity_collect_category_manage, parent, false);
    // A true flag needs a non-null parent; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectCategoryManageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Checks follow field order, so the earliest missing id wins. For example, if hint and
    // tv_empty are both absent, the message names hint.
    missingId: {
      id = R.id.btn_add;
      // The found view is cast to JZImageView through the generic return type. A view with this id
      // but of another class throws ClassCastException rather than breaking out.
      JZImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.category_in;
      TextView categoryIn = ViewBindings.findChildViewById(rootView, id);
      if (categoryIn == null) {
        break missingId;
      }

      id = R.id.category_out;
      TextView categoryOut = ViewBindings.findChildViewById(rootView, id);
      if (categoryOut == null) {
        break missingId;
      }

      id = R.id.hint;
      LinearLayout hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.iv_shuoming;
      JZImageView ivShuoming = ViewBindings.findChildViewById(rootView, id);
      if (ivShuoming == null) {
        break missingId;
      }

      id = R.id.ll_out_in;
      LinearLayout llOutIn = ViewBindings.findChildViewById(rootView, id);
      if (llOutIn == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, and only if the seven
      // earlier lookups have succeeded.
      LinearLayout rootview = (LinearLayout) rootView;

      id = R.id.rv_classify;
      RecyclerView rvClassify = ViewBindings.findChildViewById(rootView, id);
      if (rvClassify == null) {
        break missingId;
      }

      id = R.id.rv_un_classify;
      RecyclerView rvUnClassify = ViewBindings.findChildViewById(rootView, id);
      if (rvUnClassify == null) {
        break missingId;
      }

      id = R.id.tab_pc;
      JZTabLayout tabPc = ViewBindings.findChildViewById(rootView, id);
      if (tabPc == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and again as rootview.
      return new ActivityCollectCategoryManageBinding((LinearLayout) rootView, btnAdd, btnOk,
          categoryIn, categoryOut, hint, ivShuoming, llOutIn, rootview, rvClassify, rvUnClassify,
          tabPc, title, toolbar, tvEmpty);
    }
    // For example, an absent tab_pc yields "Missing required view with ID:
    // com.lormevio.accounting:id/tab_pc".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
