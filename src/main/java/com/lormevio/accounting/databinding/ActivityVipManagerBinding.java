/*
 * Binds the views of the activity_vip_manager layout into one object, where each public final
 * field holds one required child view: RelativeLayout rows, SwitchCompat toggles, TextView labels,
 * JZImageView views, a Toolbar and plain views. Callers either inflate the layout through one of
 * the two inflate methods or pass an already inflated root to bind, and both inflate paths end in
 * bind. bind looks up each id under the root in a fixed order and throws on the first one that is
 * absent. Otherwise it passes every found view to the private constructor, so a constructed
 * binding never holds a null field. getRoot gives back the LinearLayout root that bind received.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

/**
 * Implementing ViewBinding lets code that only knows the interface still reach the root through
 * getRoot. Every view reference is public final and assigned once, so a binding keeps exactly the
 * views found when bind ran.
 */
public final class ActivityVipManagerBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout there, kept private and exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.account_cycle. Like each public field below, it is assigned once by the
   * constructor and cannot be null, because bind calls the constructor only after every lookup has
   * returned a view.
   */
  @NonNull
  public final RelativeLayout accountCycle;

  @NonNull
  public final RelativeLayout accountCycleTransfer;

  @NonNull
  public final RelativeLayout addMetherManager;

  @NonNull
  public final TextView addrocodeDesc;

  /**
   * Declared as JZImageView, so the view under R.id.books_manager must be of that class.
   * findChildViewById returns its result through a generic type, so a view of another class fails
   * with ClassCastException at the assignment in bind rather than being reported as a missing id.
   */
  @NonNull
  public final JZImageView booksManager;

  @NonNull
  public final RelativeLayout categoryManager;

  @NonNull
  public final RelativeLayout rlCategory;

  @NonNull
  public final RelativeLayout rlColor;

  @NonNull
  public final RelativeLayout rlContactUs;

  @NonNull
  public final RelativeLayout rlDataRecover;

  @NonNull
  public final RelativeLayout rlFindPage;

  @NonNull
  public final RelativeLayout rlForm;

  @NonNull
  public final RelativeLayout rlMic;

  @NonNull
  public final RelativeLayout rlQuickStart;

  @NonNull
  public final RelativeLayout rlSplash;

  @NonNull
  public final RelativeLayout rlTopicTop;

  @NonNull
  public final RelativeLayout rlVibrate;

  @NonNull
  public final RelativeLayout rlVipConnet;

  @NonNull
  public final RelativeLayout rlVipWelfare;

  @NonNull
  public final RelativeLayout showAndCommon;

  /**
   * Also a JZImageView, bound to R.id.show_and_common_right, so the same type rule as booksManager
   * applies.
   */
  @NonNull
  public final JZImageView showAndCommonRight;

  /**
   * The SwitchCompat fields from here to switchVibrate are bound to the R.id.switch_* ids with the
   * matching suffix. bind only checks that each exists and never reads or sets its checked state.
   */
  @NonNull
  public final SwitchCompat switchCategory;

  @NonNull
  public final SwitchCompat switchColor;

  @NonNull
  public final SwitchCompat switchFind;

  @NonNull
  public final SwitchCompat switchForm;

  @NonNull
  public final SwitchCompat switchMic;

  @NonNull
  public final SwitchCompat switchQuickStart;

  @NonNull
  public final SwitchCompat switchSplash;

  @NonNull
  public final SwitchCompat switchTopic;

  @NonNull
  public final SwitchCompat switchVibrate;

  /**
   * Bound to R.id.toolbar. ActivityVipPaySuccessBinding looks up the same id name, but each
   * binding searches only under its own root, so the two fields hold different views.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final TextView tvColorDesc;

  @NonNull
  public final TextView tvColorTitle;

  @NonNull
  public final TextView tvConnectTitle;

  @NonNull
  public final TextView tvContactTitle;

  @NonNull
  public final TextView tvFindTitle;

  @NonNull
  public final TextView tvFormTitle;

  @NonNull
  public final TextView tvMicTitle;

  @NonNull
  public final TextView tvQuickTitle;

  @NonNull
  public final TextView tvRecoverTitle;

  @NonNull
  public final TextView tvSplashTitle;

  @NonNull
  public final TextView tvTopicTitle;

  @NonNull
  public final TextView tvVibrateTitle;

  @NonNull
  public final TextView tvWelfareTitle;

  /**
   * Typed as plain View, so bind accepts a view of any class under R.id.view_line. The same holds
   * for vipNewFeatureDot below.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View vipNewFeatureDot;

  /**
   * Private, so bind is the only way to build an instance. Every argument must already be
   * non-null, which bind ensures by checking each lookup before calling this.
   */
  private ActivityVipManagerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout accountCycle, @NonNull RelativeLayout accountCycleTransfer,
      @NonNull RelativeLayout addMetherManager, @NonNull TextView addrocodeDesc,
      @NonNull JZImageView booksManager, @NonNull RelativeLayout categoryManager,
      @NonNull RelativeLayout rlCategory, @NonNull RelativeLayout rlColor,
      @NonNull RelativeLayout rlContactUs, @NonNull RelativeLayout rlDataRecover,
      @NonNull RelativeLayout rlFindPage, @NonNull RelativeLayout rlForm,
      @NonNull RelativeLayout rlMic, @NonNull RelativeLayout rlQuickStart,
      @NonNull RelativeLayout rlSplash, @NonNull RelativeLayout rlTopicTop,
      @NonNull RelativeLayout rlVibrate, @NonNull RelativeLayout rlVipConnet,
      @NonNull RelativeLayout rlVipWelfare, @NonNull RelativeLayout showAndCommon,
      @NonNull JZImageView showAndCommonRight, @NonNull SwitchCompat switchCategory,
      @NonNull SwitchCompat switchColor, @NonNull SwitchCompat switchFind,
      @NonNull SwitchCompat switchForm, @NonNull SwitchCompat switchMic,
      @NonNull SwitchCompat switchQuickStart, @NonNull SwitchCompat switchSplash,
      @NonNull SwitchCompat switchTopic, @NonNull SwitchCompat switchVibrate,
      @NonNull Toolbar toolbar, @NonNull TextView tvCategoryTitle, @NonNull TextView tvColorDesc,
      @NonNull TextView tvColorTitle, @NonNull TextView tvConnectTitle,
      @NonNull TextView tvContactTitle, @NonNull TextView tvFindTitle, @NonNull TextView tvFormTitle,
      @NonNull TextView tvMicTitle, @NonNull TextView tvQuickTitle, @NonNull TextView tvRecoverTitle,
      @NonNull TextView tvSplashTitle, @NonNull TextView tvTopicTitle,
      @NonNull TextView tvVibrateTitle, @NonNull TextView tvWelfareTitle, @NonNull View viewLine,
      @NonNull View vipNewFeatureDot) {
    // Plain assignments with no checks of their own; the non-null promise of the annotations rests
    // entirely on the checks in bind.
    this.rootView = rootView;
    this.accountCycle = accountCycle;
    this.accountCycleTransfer = accountCycleTransfer;
    this.addMetherManager = addMetherManager;
    this.addrocodeDesc = addrocodeDesc;
    this.booksManager = booksManager;
    this.categoryManager = categoryManager;
    this.rlCategory = rlCategory;
    this.rlColor = rlColor;
    this.rlContactUs = rlContactUs;
    this.rlDataRecover = rlDataRecover;
    this.rlFindPage = rlFindPage;
    this.rlForm = rlForm;
    this.rlMic = rlMic;
    this.rlQuickStart = rlQuickStart;
    this.rlSplash = rlSplash;
    this.rlTopicTop = rlTopicTop;
    this.rlVibrate = rlVibrate;
    this.rlVipConnet = rlVipConnet;
    this.rlVipWelfare = rlVipWelfare;
    this.showAndCommon = showAndCommon;
    this.showAndCommonRight = showAndCommonRight;
    this.switchCategory = switchCategory;
    this.switchColor = switchColor;
    this.switchFind = switchFind;
    this.switchForm = switchForm;
    this.switchMic = switchMic;
    this.switchQuickStart = switchQuickStart;
    this.switchSplash = switchSplash;
    this.switchTopic = switchTopic;
    this.switchVibrate = switchVibrate;
    this.toolbar = toolbar;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvColorDesc = tvColorDesc;
    this.tvColorTitle = tvColorTitle;
    this.tvConnectTitle = tvConnectTitle;
    this.tvContactTitle = tvContactTitle;
    this.tvFindTitle = tvFindTitle;
    this.tvFormTitle = tvFormTitle;
    this.tvMicTitle = tvMicTitle;
    this.tvQuickTitle = tvQuickTitle;
    this.tvRecoverTitle = tvRecoverTitle;
    this.tvSplashTitle = tvSplashTitle;
    this.tvTopicTitle = tvTopicTitle;
    this.tvVibrateTitle = tvVibrateTitle;
    this.tvWelfareTitle = tvWelfareTitle;
    this.viewLine = viewLine;
    this.vipNewFeatureDot = vipNewFeatureDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root object that bind received, on every call.
    return rootView;
  }

  @NonNull
  public static ActivityVipManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to derive layout params from, so the
    // returned root carries none from a parent and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but never asks the inflater to attach. That way LayoutInflater can still build
    // layout params for the root from parent, while the returned view stays the layout root
    // instead of the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_vip_manager, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required id is missing, the exception is thrown after
    // the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVipManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is assigned before every lookup, so it is definitely assigned at each break and names the
    // view that failed. Example: if account_cycle is found but account_cycle_transfer is not, the
    // second break leaves id equal to R.id.account_cycle_transfer, and the message built after the
    // block names that entry.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. Only one missing id is
      // reported per call, so a layout lacking several views shows them one at a time.
      id = R.id.account_cycle;
      RelativeLayout accountCycle = ViewBindings.findChildViewById(rootView, id);
      if (accountCycle == null) {
        break missingId;
      }

      id = R.id.account_cycle_transfer;
      RelativeLayout accountCycleTransfer = ViewBindings.findChildViewById(rootView, id);
      if (accountCycleTransfer == null) {
        break missingId;
      }

      id = R.id.add_mether_manager;
      RelativeLayout addMetherManager = ViewBindings.findChildViewById(rootView, id);
      if (addMetherManager == null) {
        break missingId;
      }

      id = R.id.addrocode_desc;
      TextView addrocodeDesc = ViewBindings.findChildViewById(rootView, id);
      if (addrocodeDesc == null) {
        break missingId;
      }

      id = R.id.books_manager;
      JZImageView booksManager = ViewBindings.findChildViewById(rootView, id);
      if (booksManager == null) {
        break missingId;
      }

      id = R.id.category_manager;
      RelativeLayout categoryManager = ViewBindings.findChildViewById(rootView, id);
      if (categoryManager == null) {
        break missingId;
      }

      id = R.id.rl_category;
      RelativeLayout rlCategory = ViewBindings.findChildViewById(rootView, id);
      if (rlCategory == null) {
        break missingId;
      }

      id = R.id.rl_color;
      RelativeLayout rlColor = ViewBindings.findChildViewById(rootView, id);
      if (rlColor == null) {
        break missingId;
      }

      id = R.id.rl_contact_us;
      RelativeLayout rlContactUs = ViewBindings.findChildViewById(rootView, id);
      if (rlContactUs == null) {
        break missingId;
      }

      id = R.id.rl_data_recover;
      RelativeLayout rlDataRecover = ViewBindings.findChildViewById(rootView, id);
      if (rlDataRecover == null) {
        break missingId;
      }

      id = R.id.rl_find_page;
      RelativeLayout rlFindPage = ViewBindings.findChildViewById(rootView, id);
      if (rlFindPage == null) {
        break missingId;
      }

      id = R.id.rl_form;
      RelativeLayout rlForm = ViewBindings.findChildViewById(rootView, id);
      if (rlForm == null) {
        break missingId;
      }

      id = R.id.rl_mic;
      RelativeLayout rlMic = ViewBindings.findChildViewById(rootView, id);
      if (rlMic == null) {
        break missingId;
      }

      id = R.id.rl_quick_start;
      RelativeLayout rlQuickStart = ViewBindings.findChildViewById(rootView, id);
      if (rlQuickStart == null) {
        break missingId;
      }

      id = R.id.rl_splash;
      RelativeLayout rlSplash = ViewBindings.findChildViewById(rootView, id);
      if (rlSplash == null) {
        break missingId;
      }

      id = R.id.rl_topic_top;
      RelativeLayout rlTopicTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTopicTop == null) {
        break missingId;
      }

      id = R.id.rl_vibrate;
      RelativeLayout rlVibrate = ViewBindings.findChildViewById(rootView, id);
      if (rlVibrate == null) {
        break missingId;
      }

      id = R.id.rl_vip_connet;
      RelativeLayout rlVipConnet = ViewBindings.findChildViewById(rootView, id);
      if (rlVipConnet == null) {
        break missingId;
      }

      id = R.id.rl_vip_welfare;
      RelativeLayout rlVipWelfare = ViewBindings.findChildViewById(rootView, id);
      if (rlVipWelfare == null) {
        break missingId;
      }

      id = R.id.show_and_common;
      RelativeLayout showAndCommon = ViewBindings.findChildViewById(rootView, id);
      if (showAndCommon == null) {
        break missingId;
      }

      id = R.id.show_and_common_right;
      JZImageView showAndCommonRight = ViewBindings.findChildViewById(rootView, id);
      if (showAndCommonRight == null) {
        break missingId;
      }

      // From here the switch ids are checked in the same order as the fields are declared.
      // Reordering these blocks changes only which missing id is reported first, not the result
      // when all are present.
      id = R.id.switch_category;
      SwitchCompat switchCategory = ViewBindings.findChildViewById(rootView, id);
      if (switchCategory == null) {
        break missingId;
      }

      id = R.id.switch_color;
      SwitchCompat switchColor = ViewBindings.findChildViewById(rootView, id);
      if (switchColor == null) {
        break missingId;
      }

      id = R.id.switch_find;
      SwitchCompat switchFind = ViewBindings.findChildViewById(rootView, id);
      if (switchFind == null) {
        break missingId;
      }

      id = R.id.switch_form;
      SwitchCompat switchForm = ViewBindings.findChildViewById(rootView, id);
      if (switchForm == null) {
        break missingId;
      }

      id = R.id.switch_mic;
      SwitchCompat switchMic = ViewBindings.findChildViewById(rootView, id);
      if (switchMic == null) {
        break missingId;
      }

      id = R.id.switch_quick_start;
      SwitchCompat switchQuickStart = ViewBindings.findChildViewById(rootView, id);
      if (switchQuickStart == null) {
        break missingId;
      }

      id = R.id.switch_splash;
      SwitchCompat switchSplash = ViewBindings.findChildViewById(rootView, id);
      if (switchSplash == null) {
        break missingId;
      }

      id = R.id.switch_topic;
      SwitchCompat switchTopic = ViewBindings.findChildViewById(rootView, id);
      if (switchTopic == null) {
        break missingId;
      }

      id = R.id.switch_vibrate;
      SwitchCompat switchVibrate = ViewBindings.findChildViewById(rootView, id);
      if (switchVibrate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_category_title;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_color_desc;
      TextView tvColorDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvColorDesc == null) {
        break missingId;
      }

      id = R.id.tv_color_title;
      TextView tvColorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvColorTitle == null) {
        break missingId;
      }

      id = R.id.tv_connect_title;
      TextView tvConnectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectTitle == null) {
        break missingId;
      }

      id = R.id.tv_contact_title;
      TextView tvContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactTitle == null) {
        break missingId;
      }

      id = R.id.tv_find_title;
      TextView tvFindTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFindTitle == null) {
        break missingId;
      }

      id = R.id.tv_form_title;
      TextView tvFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFormTitle == null) {
        break missingId;
      }

      id = R.id.tv_mic_title;
      TextView tvMicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMicTitle == null) {
        break missingId;
      }

      id = R.id.tv_quick_title;
      TextView tvQuickTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickTitle == null) {
        break missingId;
      }

      id = R.id.tv_recover_title;
      TextView tvRecoverTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoverTitle == null) {
        break missingId;
      }

      id = R.id.tv_splash_title;
      TextView tvSplashTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic_title;
      TextView tvTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      id = R.id.tv_vibrate_title;
      TextView tvVibrateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVibrateTitle == null) {
        break missingId;
      }

      id = R.id.tv_welfare_title;
      TextView tvWelfareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWelfareTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Last check. Reaching the return below means every lookup above found a view.
      id = R.id.vip_new_feature_dot;
      View vipNewFeatureDot = ViewBindings.findChildViewById(rootView, id);
      if (vipNewFeatureDot == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many neighbours share a type such
      // as RelativeLayout, SwitchCompat or TextView, so swapping two would still compile but wire
      // each field to the wrong view.
      return new ActivityVipManagerBinding((LinearLayout) rootView, accountCycle,
          accountCycleTransfer, addMetherManager, addrocodeDesc, booksManager, categoryManager,
          rlCategory, rlColor, rlContactUs, rlDataRecover, rlFindPage, rlForm, rlMic, rlQuickStart,
          rlSplash, rlTopicTop, rlVibrate, rlVipConnet, rlVipWelfare, showAndCommon,
          showAndCommonRight, switchCategory, switchColor, switchFind, switchForm, switchMic,
          switchQuickStart, switchSplash, switchTopic, switchVibrate, toolbar, tvCategoryTitle,
          tvColorDesc, tvColorTitle, tvConnectTitle, tvContactTitle, tvFindTitle, tvFormTitle,
          tvMicTitle, tvQuickTitle, tvRecoverTitle, tvSplashTitle, tvTopicTitle, tvVibrateTitle,
          tvWelfareTitle, viewLine, vipNewFeatureDot);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name and itself throws Resources.NotFoundException if the id is unknown
    // to these resources. The local name matches the label, which Java allows because labels and
    // variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException with the resource name appended, so the message shows which
    // layout entry is absent rather than a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
