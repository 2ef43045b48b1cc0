/*
 * Binds the views of the fragment_analyse_charge layout to typed final fields. Both inflate
 * overloads build the tree and call bind, which looks up seventeen child views by id in a fixed
 * order. bind then casts the root to ConstraintLayout and passes it twice to the private
 * constructor, so rootView_ and the public rootView hold one object. A null lookup stops bind and
 * throws a NullPointerException naming that view's resource, so a returned binding has no null
 * field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.AnalyseCardPager;

public final class FragmentAnalyseChargeBinding implements ViewBinding {
  /**
   * The root behind getRoot. It holds the same object as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * The three fields typed as plain View (analyseBiyaoClick, analyseKewuClick,
   * analyseXindongClick) accept a view of any class with their id, so their lookups cannot fail a
   * cast. analyseWithdrawClick, by contrast, must be a LinearLayout.
   */
  @NonNull
  public final View analyseBiyaoClick;

  @NonNull
  public final ImageView analyseBiyaoIcon;

  @NonNull
  public final TextView analyseBiyaoText;

  @NonNull
  public final AnalyseCardPager analyseCardPager;

  @NonNull
  public final View analyseKewuClick;

  @NonNull
  public final ImageView analyseKewuIcon;

  @NonNull
  public final TextView analyseKewuText;

  @NonNull
  public final CardView analyseOkView;

  @NonNull
  public final TextView analyseProgress;

  @NonNull
  public final LinearLayout analyseWithdrawClick;

  @NonNull
  public final ImageView analyseWithdrawIcon;

  @NonNull
  public final TextView analyseWithdrawText;

  @NonNull
  public final View analyseXindongClick;

  @NonNull
  public final ImageView analyseXindongIcon;

  @NonNull
  public final TextView analyseXindongText;

  @NonNull
  public final TextView finishMsg;

  @NonNull
  public final TextView reanalyse;

  /**
   * Set from the same cast root as rootView_, not from a child lookup, because bind searches only
   * beneath the root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Takes the root twice, first and last. bind passes one object for both, so rootView_ and
   * rootView never differ.
   */
  private FragmentAnalyseChargeBinding(@NonNull ConstraintLayout rootView_,
      @NonNull View analyseBiyaoClick, @NonNull ImageView analyseBiyaoIcon,
      @NonNull TextView analyseBiyaoText, @NonNull AnalyseCardPager analyseCardPager,
      @NonNull View analyseKewuClick, @NonNull ImageView analyseKewuIcon,
      @NonNull TextView analyseKewuText, @NonNull CardView analyseOkView,
      @NonNull TextView analyseProgress, @NonNull LinearLayout analyseWithdrawClick,
      @NonNull ImageView analyseWithdrawIcon, @NonNull TextView analyseWithdrawText,
      @NonNull View analyseXindongClick, @NonNull ImageView analyseXindongIcon,
      @NonNull TextView analyseXindongText, @NonNull TextView finishMsg,
      @NonNull TextView reanalyse, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.analyseBiyaoClick = analyseBiyaoClick;
    this.analyseBiyaoIcon = analyseBiyaoIcon;
    this.analyseBiyaoText = analyseBiyaoText;
    this.analyseCardPager = analyseCardPager;
    this.analyseKewuClick = analyseKewuClick;
    this.analyseKewuIcon = analyseKewuIcon;
    this.analyseKewuText = analyseKewuText;
    this.analyseOkView = analyseOkView;
    this.analyseProgress = analyseProgress;
    this.analyseWithdrawClick = analyseWithdrawClick;
    this.analyseWithdrawIcon = analyseWithdrawIcon;
    this.analyseWithdrawText = analyseWithdrawText;
    this.analyseXindongClick = analyseXindongClick;
    this.analyseXindongIcon = analyseXindongIcon;
    this.analyseXindongText = analyseXindongText;
    this.finishMsg = finishMsg;
    this.reanalyse = reanalyse;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentAnalyseChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped and the root is left unattached
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnalyseChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so layout params can be built from the XML; false keeps the inflater from
    // attaching, and the next step handles that.
    View root = inflater.inflate(R.layout.fragment_analyse_charge, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here. A later failure
      // in bind leaves the root already added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnalyseChargeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id still held in "id".
    int id;
    // Only the return leaves this block without a break. Example: if every view up to
    // analyse_withdraw_icon is found but analyse_withdraw_Text is not, id keeps
    // R.id.analyse_withdraw_Text and the message ends in id/analyse_withdraw_Text, capital T
    // included.
    missingId: {
      // The order of these lookups decides which id the exception names when more than one view is
      // missing.
      id = R.id.analyse_biyao_click;
      View analyseBiyaoClick = ViewBindings.findChildViewById(rootView, id);
      if (analyseBiyaoClick == null) {
        break missingId;
      }

      id = R.id.analyse_biyao_icon;
      ImageView analyseBiyaoIcon = ViewBindings.findChildViewById(rootView, id);
      if (analyseBiyaoIcon == null) {
        break missingId;
      }

      id = R.id.analyse_biyao_text;
      TextView analyseBiyaoText = ViewBindings.findChildViewById(rootView, id);
      if (analyseBiyaoText == null) {
        break missingId;
      }

      id = R.id.analyse_card_pager;
      AnalyseCardPager analyseCardPager = ViewBindings.findChildViewById(rootView, id);
      if (analyseCardPager == null) {
        break missingId;
      }

      id = R.id.analyse_kewu_click;
      View analyseKewuClick = ViewBindings.findChildViewById(rootView, id);
      if (analyseKewuClick == null) {
        break missingId;
      }

      id = R.id.analyse_kewu_icon;
      ImageView analyseKewuIcon = ViewBindings.findChildViewById(rootView, id);
      if (analyseKewuIcon == null) {
        break missingId;
      }

      id = R.id.analyse_kewu_text;
      TextView analyseKewuText = ViewBindings.findChildViewById(rootView, id);
      if (analyseKewuText == null) {
        break missingId;
      }

      id = R.id.analyse_ok_view;
      CardView analyseOkView = ViewBindings.findChildViewById(rootView, id);
      if (analyseOkView == null) {
        break missingId;
      }

      id = R.id.analyse_progress;
      TextView analyseProgress = ViewBindings.findChildViewById(rootView, id);
      if (analyseProgress == null) {
        break missingId;
      }

      id = R.id.analyse_withdraw_click;
      LinearLayout analyseWithdrawClick = ViewBindings.findChildViewById(rootView, id);
      if (analyseWithdrawClick == null) {
        break missingId;
      }

      id = R.id.analyse_withdraw_icon;
      ImageView analyseWithdrawIcon = ViewBindings.findChildViewById(rootView, id);
      if (analyseWithdrawIcon == null) {
        break missingId;
      }

      id = R.id.analyse_withdraw_Text;
      TextView analyseWithdrawText = ViewBindings.findChildViewById(rootView, id);
      if (analyseWithdrawText == null) {
        break missingId;
      }

      id = R.id.analyse_xindong_click;
      View analyseXindongClick = ViewBindings.findChildViewById(rootView, id);
      if (analyseXindongClick == null) {
        break missingId;
      }

      id = R.id.analyse_xindong_icon;
      ImageView analyseXindongIcon = ViewBindings.findChildViewById(rootView, id);
      if (analyseXindongIcon == null) {
        break missingId;
      }

      id = R.id.analyse_xindong_text;
      TextView analyseXindongText = ViewBindings.findChildViewById(rootView, id);
      if (analyseXindongText == null) {
        break missingId;
      }

      id = R.id.finish_msg;
      TextView finishMsg = ViewBindings.findChildViewById(rootView, id);
      if (finishMsg == null) {
        break missingId;
      }

      id = R.id.reanalyse;
      TextView reanalyse = ViewBindings.findChildViewById(rootView, id);
      if (reanalyse == null) {
        break missingId;
      }

      // The layout root also carries the id "rootView", so it fills both fields.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      // The root is cast only after all seventeen lookups succeed, so a root of another class
      // throws ClassCastException once every child has been found.
      return new FragmentAnalyseChargeBinding(rootView_, analyseBiyaoClick,
          analyseBiyaoIcon, analyseBiyaoText, analyseCardPager, analyseKewuClick, analyseKewuIcon,
          analyseKewuText, analyseOkView, analyseProgress, analyseWithdrawClick, analyseWithdrawIcon,
          analyseWithdrawText, analyseXindongClick, analyseXindongIcon, analyseXindongText,
          finishMsg, reanalyse, rootView_);
    }
    // Builds the message from the resource name of the first id not found, e.g.
    // "com.lormevio.accounting:id/reanalyse".
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is built on this path, so a caller never gets one with a field missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
