/*
 * Gives typed access to the views of the activity_auto_account_config layout. Either inflate
 * overload builds the view tree and passes its root to bind, or a caller can pass an already
 * inflated root to bind directly. bind looks up each required child by id and stores what it finds
 * in final fields. It returns a binding only when every child was found; otherwise it throws at
 * the first missing id, so a half-filled binding is never returned.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityAutoAccountConfigBinding implements ViewBinding {
  /**
   * rootView_ and the public rootView field hold the same LinearLayout object, because bind passes
   * the cast root for both; getRoot returns this one.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ListView autoList;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final JZImageView ivAddAutoAccount;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddAutoAccount;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores
   * references and checks nothing itself.
   */
  private ActivityAutoAccountConfigBinding(@NonNull LinearLayout rootView_,
      @NonNull ListView autoList, @NonNull TextView emptyList,
      @NonNull JZImageView ivAddAutoAccount, @NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar, @NonNull TextView tvAddAutoAccount) {
    this.rootView_ = rootView_;
    this.autoList = autoList;
    this.emptyList = emptyList;
    this.ivAddAutoAccount = ivAddAutoAccount;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvAddAutoAccount = tvAddAutoAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAutoAccountConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoAccountConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params that fit it; attaching is
    // always done by hand below, so attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_auto_account_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoAccountConfigBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up, so a break out of this labeled block
    // leaves it naming exactly the first missing view.
    missingId: {
      id = R.id.auto_list;
      ListView autoList = ViewBindings.findChildViewById(rootView, id);
      if (autoList == null) {
        break missingId;
      }

      id = R.id.empty_list;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.iv_add_auto_account;
      JZImageView ivAddAutoAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivAddAutoAccount == null) {
        break missingId;
      }

      // The root itself becomes the rootView field; this cast runs before the toolbar and
      // tvAddAutoAccount lookups, so a root of another type throws ClassCastException before those
      // lookups happen.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_add_auto_account;
      TextView tvAddAutoAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAddAutoAccount == null) {
        break missingId;
      }

      return new ActivityAutoAccountConfigBinding((LinearLayout) rootView, autoList, emptyList,
          ivAddAutoAccount, rootView1, toolbar, tvAddAutoAccount);
    }
    // Reached only by a break; getResourceName turns the int id into its package:type/entry form,
    // so a failed toolbar lookup gives a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
