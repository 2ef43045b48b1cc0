/*
 * Holds typed references to the views of the analysis-result layout, so callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree from
 * R.layout.fragment_analyse_result and hand its root to bind. bind looks up each required child by
 * ID, passes the three included item views to ViewAnalyseResultItemBinding.bind, and gives
 * everything to the private constructor. If any child is absent, bind stops at the first missing
 * ID and throws a NullPointerException naming that resource. Once built, the object's references
 * never change, and it keeps no other state.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.AnalyseMoneyProgressView;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.LoadingProgress;

/**
 * Every field is final and set only by the private constructor. That constructor is reached only
 * from bind, after each lookup has succeeded, so no field is ever null.
 */
public final class FragmentAnalyseResultBinding implements ViewBinding {
  /**
   * The layout's top view, which getRoot returns. bind casts it to FrameLayout, so binding a tree
   * with a different root type fails with ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accountTreeRank;

  @NonNull
  public final TextView analyseRecord;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TextView appName;

  @NonNull
  public final CardView chartContainer;

  /**
   * Holds a nested binding built from the included view, not the view itself. Views inside that
   * item are reached through this object.
   */
  @NonNull
  public final ViewAnalyseResultItemBinding itemResultBiyao;

  @NonNull
  public final ViewAnalyseResultItemBinding itemResultKewu;

  @NonNull
  public final ViewAnalyseResultItemBinding itemResultXindong;

  @NonNull
  public final LoadingProgress loading;

  @NonNull
  public final LinearLayout resultContent;

  @NonNull
  public final TextView selfSignature;

  @NonNull
  public final RelativeLayout shareHeader;

  @NonNull
  public final RelativeLayout shareTail;

  @NonNull
  public final TextView shareToActivity;

  @NonNull
  public final TextView totalInMoney;

  @NonNull
  public final TextView totalLeftMoney;

  @NonNull
  public final TextView totalOutMoney;

  @NonNull
  public final TextView totalOutMoneyDesc;

  @NonNull
  public final AnalyseMoneyProgressView totalStatusChart;

  @NonNull
  public final TextView typeProgressHint;

  @NonNull
  public final JZImageView userImage;

  @NonNull
  public final TextView userName;

  /**
   * Private, so bind is the only path to an instance. Arguments are stored as given, with no
   * checks of their own.
   */
  private FragmentAnalyseResultBinding(@NonNull FrameLayout rootView,
      @NonNull TextView accountTreeRank, @NonNull TextView analyseRecord,
      @NonNull ImageView appLogo, @NonNull TextView appName, @NonNull CardView chartContainer,
      @NonNull ViewAnalyseResultItemBinding itemResultBiyao,
      @NonNull ViewAnalyseResultItemBinding itemResultKewu,
      @NonNull ViewAnalyseResultItemBinding itemResultXindong,
      @NonNull LoadingProgress loading, @NonNull LinearLayout resultContent,
      @NonNull TextView selfSignature, @NonNull RelativeLayout shareHeader,
      @NonNull RelativeLayout shareTail, @NonNull TextView shareToActivity,
      @NonNull TextView totalInMoney, @NonNull TextView totalLeftMoney,
      @NonNull TextView totalOutMoney, @NonNull TextView totalOutMoneyDesc,
      @NonNull AnalyseMoneyProgressView totalStatusChart, @NonNull TextView typeProgressHint,
      @NonNull JZImageView userImage, @NonNull TextView userName) {
    this.rootView = rootView;
    this.accountTreeRank = accountTreeRank;
    this.analyseRecord = analyseRecord;
    this.appLogo = appLogo;
    this.appName = appName;
    this.chartContainer = chartContainer;
    this.itemResultBiyao = itemResultBiyao;
    this.itemResultKewu = itemResultKewu;
    this.itemResultXindong = itemResultXindong;
    this.loading = loading;
    this.resultContent = resultContent;
    this.selfSignature = selfSignature;
    this.shareHeader = shareHeader;
    this.shareTail = shareTail;
    this.shareToActivity = shareToActivity;
    this.totalInMoney = totalInMoney;
    this.totalLeftMoney = totalLeftMoney;
    this.totalOutMoney = totalOutMoney;
    this.totalOutMoneyDesc = totalOutMoneyDesc;
    this.totalStatusChart = totalStatusChart;
    this.typeProgressHint = typeProgressHint;
    this.userImage = userImage;
    this.userName = userName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnalyseResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's own layout_* attributes have no parent to build
    // LayoutParams from. The caller must attach it somewhere that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnalyseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching LayoutParams. attachToRoot stays
    // false because with true the inflater returns the parent, and bind would then search the
    // parent instead of the layout's root.
    View root = inflater.inflate(R.layout.fragment_analyse_result, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. The view is added before bind, so it is attached even if bind then
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnalyseResultBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // A break from this labeled block skips the return and lands on the throw, with id still
    // holding the ID that failed. For example, if chart_container is absent, the first four
    // lookups succeed, id is R.id.chart_container, and the message names that resource.
    missingId: {
      id = R.id.account_tree_rank;
      TextView accountTreeRank = ViewBindings.findChildViewById(rootView, id);
      if (accountTreeRank == null) {
        break missingId;
      }

      id = R.id.analyse_record;
      TextView analyseRecord = ViewBindings.findChildViewById(rootView, id);
      if (analyseRecord == null) {
        break missingId;
      }

      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.chart_container;
      CardView chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.item_result_biyao;
      // The included item is fetched as a plain View because only its own binding knows its inner
      // structure.
      View itemResultBiyao = ViewBindings.findChildViewById(rootView, id);
      if (itemResultBiyao == null) {
        break missingId;
      }
      // The raw view is turned into its binding before the next lookup, so the constructor
      // receives the binding object and never the View.
      ViewAnalyseResultItemBinding itemResultBiyaoBinding = ViewAnalyseResultItemBinding.bind(itemResultBiyao);

      id = R.id.item_result_kewu;
      View itemResultKewu = ViewBindings.findChildViewById(rootView, id);
      if (itemResultKewu == null) {
        break missingId;
      }
      ViewAnalyseResultItemBinding itemResultKewuBinding = ViewAnalyseResultItemBinding.bind(itemResultKewu);

      id = R.id.item_result_xindong;
      View itemResultXindong = ViewBindings.findChildViewById(rootView, id);
      if (itemResultXindong == null) {
        break missingId;
      }
      ViewAnalyseResultItemBinding itemResultXindongBinding = ViewAnalyseResultItemBinding.bind(itemResultXindong);

      id = R.id.loading;
      LoadingProgress loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.result_content;
      LinearLayout resultContent = ViewBindings.findChildViewById(rootView, id);
      if (resultContent == null) {
        break missingId;
      }

      id = R.id.self_signature;
      TextView selfSignature = ViewBindings.findChildViewById(rootView, id);
      if (selfSignature == null) {
        break missingId;
      }

      id = R.id.share_header;
      RelativeLayout shareHeader = ViewBindings.findChildViewById(rootView, id);
      if (shareHeader == null) {
        break missingId;
      }

      id = R.id.share_tail;
      RelativeLayout shareTail = ViewBindings.findChildViewById(rootView, id);
      if (shareTail == null) {
        break missingId;
      }

      id = R.id.share_to_activity;
      TextView shareToActivity = ViewBindings.findChildViewById(rootView, id);
      if (shareToActivity == null) {
        break missingId;
      }

      id = R.id.total_in_money;
      TextView totalInMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalInMoney == null) {
        break missingId;
      }

      id = R.id.total_left_money;
      TextView totalLeftMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalLeftMoney == null) {
        break missingId;
      }

      id = R.id.total_out_money;
      TextView totalOutMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalOutMoney == null) {
        break missingId;
      }

      id = R.id.total_out_money_desc;
      TextView totalOutMoneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (totalOutMoneyDesc == null) {
        break missingId;
      }

      id = R.id.total_status_chart;
      AnalyseMoneyProgressView totalStatusChart = ViewBindings.findChildViewById(rootView, id);
      if (totalStatusChart == null) {
        break missingId;
      }

      id = R.id.type_progress_hint;
      TextView typeProgressHint = ViewBindings.findChildViewById(rootView, id);
      if (typeProgressHint == null) {
        break missingId;
      }

      id = R.id.user_image;
      JZImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The unchecked cast to FrameLayout is the only check on the root's type.
      return new FragmentAnalyseResultBinding((FrameLayout) rootView, accountTreeRank,
          analyseRecord, appLogo, appName, chartContainer, itemResultBiyaoBinding,
          itemResultKewuBinding, itemResultXindongBinding, loading, resultContent, selfSignature,
          shareHeader, shareTail, shareToActivity, totalInMoney, totalLeftMoney, totalOutMoney,
          totalOutMoneyDesc, totalStatusChart, typeProgressHint, userImage, userName);
    }
    // Reached only through a break, so id is always the ID whose lookup returned null.
    // getResourceName turns that integer into its readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with the resource name points straight at the layout entry that is
    // absent. A bare null dereference later would not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
