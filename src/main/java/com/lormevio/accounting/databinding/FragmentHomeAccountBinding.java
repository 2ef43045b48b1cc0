/*
 * Gives typed access to the views of the fragment_home_account layout, including a nested binding
 * for the included header. inflate builds the layout and calls bind, which looks up fourteen ids
 * in order. The view found under icHead is passed to LayoutHomeaccountTopBinding.bind, so the
 * header's own children are reached through the icHead field. If any lookup made here fails, bind
 * throws with the resource name of the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tuacy.sectionpin.SectionPinListView;

public final class FragmentHomeAccountBinding implements ViewBinding {
  /**
   * The top view here is a RelativeLayout, and getRoot returns that type. bind's cast therefore
   * requires the layout's root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView accountList;

  @NonNull
  public final SectionPinListView accountSpinlist;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final JZImageView closeAd;

  @NonNull
  public final RelativeLayout emptyListMain;

  /**
   * This field holds a binding object rather than a view. It is built from the view that bind
   * finds under R.id.icHead.
   */
  @NonNull
  public final LayoutHomeaccountTopBinding icHead;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final ImageView ivLoginClose;

  /**
   * Typed as TextView, so the view with id ivLoginFloat must be a TextView or a subclass of it for
   * the lookup's result to be assigned.
   */
  @NonNull
  public final TextView ivLoginFloat;

  @NonNull
  public final ImageView ivempty;

  @NonNull
  public final RelativeLayout rlLogin;

  @NonNull
  public final RelativeLayout rlicHead;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvNotice;

  /**
   * The parameter order must match the call in bind. Several ImageView and RelativeLayout
   * parameters sit side by side, so a swapped pair would still compile and bind the wrong views.
   */
  private FragmentHomeAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView accountList, @NonNull SectionPinListView accountSpinlist,
      @NonNull AppBarLayout appBar, @NonNull JZImageView closeAd,
      @NonNull RelativeLayout emptyListMain, @NonNull LayoutHomeaccountTopBinding icHead,
      @NonNull ImageView ivAd, @NonNull ImageView ivLoginClose, @NonNull TextView ivLoginFloat,
      @NonNull ImageView ivempty, @NonNull RelativeLayout rlLogin, @NonNull RelativeLayout rlicHead,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.accountList = accountList;
    this.accountSpinlist = accountSpinlist;
    this.appBar = appBar;
    this.closeAd = closeAd;
    this.emptyListMain = emptyListMain;
    this.icHead = icHead;
    this.ivAd = ivAd;
    this.ivLoginClose = ivLoginClose;
    this.ivLoginFloat = ivLoginFloat;
    this.ivempty = ivempty;
    this.rlLogin = rlLogin;
    this.rlicHead = rlicHead;
    this.toolbarLayout = toolbarLayout;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is done separately, so
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_home_account, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeAccountBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    // Lookups run in declaration order and stop at the first null, so only that id is named. For
    // example, if account_list, account_spinlist and app_bar are found but close_ad is missing,
    // the message names close_ad.
    missingId: {
      id = R.id.account_list;
      RecyclerView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.account_spinlist;
      SectionPinListView accountSpinlist = ViewBindings.findChildViewById(rootView, id);
      if (accountSpinlist == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.close_ad;
      JZImageView closeAd = ViewBindings.findChildViewById(rootView, id);
      if (closeAd == null) {
        break missingId;
      }

      id = R.id.empty_list_main;
      RelativeLayout emptyListMain = ViewBindings.findChildViewById(rootView, id);
      if (emptyListMain == null) {
        break missingId;
      }

      id = R.id.icHead;
      // The included header is first found as a plain View and null-checked, so a missing header
      // is reported under its own id icHead before any nested binding is attempted.
      View icHead = ViewBindings.findChildViewById(rootView, id);
      if (icHead == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups. It is built even when a later
      // lookup here fails and the whole call throws.
      LayoutHomeaccountTopBinding binding_icHead = LayoutHomeaccountTopBinding.bind(icHead);

      id = R.id.iv_ad;
      ImageView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.ivLoginClose;
      ImageView ivLoginClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginClose == null) {
        break missingId;
      }

      id = R.id.ivLoginFloat;
      TextView ivLoginFloat = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginFloat == null) {
        break missingId;
      }

      id = R.id.ivempty;
      ImageView ivempty = ViewBindings.findChildViewById(rootView, id);
      if (ivempty == null) {
        break missingId;
      }

      id = R.id.rlLogin;
      RelativeLayout rlLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlLogin == null) {
        break missingId;
      }

      id = R.id.rlicHead;
      RelativeLayout rlicHead = ViewBindings.findChildViewById(rootView, id);
      if (rlicHead == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      // This is reached only when all fourteen lookups succeed. The cast requires the root to be a
      // RelativeLayout.
      return new FragmentHomeAccountBinding((RelativeLayout) rootView, accountList, accountSpinlist,
          appBar, closeAd, emptyListMain, binding_icHead, ivAd, ivLoginClose, ivLoginFloat, ivempty,
          rlLogin, rlicHead, toolbarLayout, tvNotice);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
