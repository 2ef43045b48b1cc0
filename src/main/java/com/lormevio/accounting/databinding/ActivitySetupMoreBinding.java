/*
 * Binds the views of the activity_setup_more layout, a RelativeLayout root with 39 required child
 * views, into public final fields. inflate builds the tree and passes its root to bind. bind
 * resolves each child ID in a fixed order, leaves its labeled block at the first one that is
 * absent, and throws with that ID's resource name. Only when every child is present does bind cast
 * the root and call the private constructor. An instance holds these references and nothing else,
 * and getRoot returns the top RelativeLayout.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ActivitySetupMoreBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; unlike the other fields, it is not found by
   * ID but is the view handed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as FrameLayout, like accountCycleTransfer and dataClean; bind requests exactly this
   * class, so a view under these IDs that is not a FrameLayout makes binding fail with
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout accountCycle;

  @NonNull
  public final FrameLayout accountCycleTransfer;

  @NonNull
  public final RelativeLayout accountRemind;

  @NonNull
  public final JZImageView accountRemindRight;

  @NonNull
  public final JZImageView bPhone;

  @NonNull
  public final JZImageView bQq;

  @NonNull
  public final JZImageView bWeixin;

  @NonNull
  public final JZImageView booksManager;

  @NonNull
  public final RelativeLayout categoryManager;

  @NonNull
  public final FrameLayout dataClean;

  @NonNull
  public final RelativeLayout dataExport;

  @NonNull
  public final RelativeLayout dataImport;

  @NonNull
  public final JZImageView dataImportRight;

  @NonNull
  public final RelativeLayout dataMerge;

  @NonNull
  public final JZImageView dataMergeRight;

  @NonNull
  public final RelativeLayout dataRecover;

  @NonNull
  public final JZImageView dataRecoverRight;

  @NonNull
  public final RelativeLayout dataSync;

  @NonNull
  public final JZImageView dataSyncRight;

  @NonNull
  public final RelativeLayout feedback;

  @NonNull
  public final RelativeLayout fixData;

  @NonNull
  public final RelativeLayout help;

  /**
   * The one child bound as a LinearLayout; the layout must declare a LinearLayout or a subclass
   * under ll_user_account for bind to succeed.
   */
  @NonNull
  public final LinearLayout llUserAccount;

  @NonNull
  public final TextView logOut;

  @NonNull
  public final RelativeLayout recycleBin;

  @NonNull
  public final RelativeLayout rlMic;

  @NonNull
  public final RelativeLayout showAndCommon;

  @NonNull
  public final JZImageView showAndCommonRight;

  @NonNull
  public final JZImageView showFeedbackRight;

  @NonNull
  public final JZImageView showFixdataRight;

  @NonNull
  public final JZImageView showHelpRight;

  /**
   * Bound as the appcompat SwitchCompat, so a platform Switch under switch_mic is not accepted and
   * fails the cast in bind.
   */
  @NonNull
  public final SwitchCompat switchMic;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as plain View, like vipNewDot, so bind accepts any view class under these IDs and
   * callers get only View methods, such as the visibility setters.
   */
  @NonNull
  public final View toolbarLine;

  @NonNull
  public final TextView tvMicTitle;

  @NonNull
  public final RelativeLayout vipManager;

  @NonNull
  public final TextView vipManagerDesc;

  @NonNull
  public final View vipNewDot;

  @NonNull
  public final RelativeLayout wishMoney;

  /**
   * Private and called only from bind after every lookup has succeeded, so no field holds null.
   * The argument order must match the call at the end of bind: many neighbouring parameters share
   * a type, so a swap would still compile but bind the wrong views.
   */
  private ActivitySetupMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout accountCycle, @NonNull FrameLayout accountCycleTransfer,
      @NonNull RelativeLayout accountRemind, @NonNull JZImageView accountRemindRight,
      @NonNull JZImageView bPhone, @NonNull JZImageView bQq, @NonNull JZImageView bWeixin,
      @NonNull JZImageView booksManager, @NonNull RelativeLayout categoryManager,
      @NonNull FrameLayout dataClean, @NonNull RelativeLayout dataExport,
      @NonNull RelativeLayout dataImport, @NonNull JZImageView dataImportRight,
      @NonNull RelativeLayout dataMerge, @NonNull JZImageView dataMergeRight,
      @NonNull RelativeLayout dataRecover, @NonNull JZImageView dataRecoverRight,
      @NonNull RelativeLayout dataSync, @NonNull JZImageView dataSyncRight,
      @NonNull RelativeLayout feedback, @NonNull RelativeLayout fixData,
      @NonNull RelativeLayout help, @NonNull LinearLayout llUserAccount, @NonNull TextView logOut,
      @NonNull RelativeLayout recycleBin, @NonNull RelativeLayout rlMic,
      @NonNull RelativeLayout showAndCommon, @NonNull JZImageView showAndCommonRight,
      @NonNull JZImageView showFeedbackRight, @NonNull JZImageView showFixdataRight,
      @NonNull JZImageView showHelpRight, @NonNull SwitchCompat switchMic, @NonNull Toolbar toolbar,
      @NonNull View toolbarLine, @NonNull TextView tvMicTitle, @NonNull RelativeLayout vipManager,
      @NonNull TextView vipManagerDesc, @NonNull View vipNewDot, @NonNull RelativeLayout wishMoney) {
    this.rootView = rootView;
    this.accountCycle = accountCycle;
    this.accountCycleTransfer = accountCycleTransfer;
    this.accountRemind = accountRemind;
    this.accountRemindRight = accountRemindRight;
    this.bPhone = bPhone;
    this.bQq = bQq;
    this.bWeixin = bWeixin;
    this.booksManager = booksManager;
    this.categoryManager = categoryManager;
    this.dataClean = dataClean;
    this.dataExport = dataExport;
    this.dataImport = dataImport;
    this.dataImportRight = dataImportRight;
    this.dataMerge = dataMerge;
    this.dataMergeRight = dataMergeRight;
    this.dataRecover = dataRecover;
    this.dataRecoverRight = dataRecoverRight;
    this.dataSync = dataSync;
    this.dataSyncRight = dataSyncRight;
    this.feedback = feedback;
    this.fixData = fixData;
    this.help = help;
    this.llUserAccount = llUserAccount;
    this.logOut = logOut;
    this.recycleBin = recycleBin;
    this.rlMic = rlMic;
    this.showAndCommon = showAndCommon;
    this.showAndCommonRight = showAndCommonRight;
    this.showFeedbackRight = showFeedbackRight;
    this.showFixdataRight = showFixdataRight;
    this.showHelpRight = showHelpRight;
    this.switchMic = switchMic;
    this.toolbar = toolbar;
    this.toolbarLine = toolbarLine;
    this.tvMicTitle = tvMicTitle;
    this.vipManager = vipManager;
    this.vipManagerDesc = vipManagerDesc;
    this.vipNewDot = vipNewDot;
    this.wishMoney = wishMoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the root's layout parameters are then not resolved
    // against a container, and whoever adds the view later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for building the root's layout parameters; attaching is done
    // separately below because inflating with attach set would return the parent, not the layout
    // root that bind expects.
    View root = inflater.inflate(R.layout.activity_setup_more, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, so the two arguments must be passed
      // consistently.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so whichever lookup breaks out leaves its own ID in id
    // for the error message after the block.
    missingId: {
      id = R.id.account_cycle;
      // findChildViewById has a generic return type, so the check against FrameLayout happens at
      // this assignment; a view of the wrong class gives ClassCastException, while an absent view
      // gives null and a break.
      FrameLayout accountCycle = ViewBindings.findChildViewById(rootView, id);
      if (accountCycle == null) {
        break missingId;
      }

      id = R.id.account_cycle_transfer;
      FrameLayout accountCycleTransfer = ViewBindings.findChildViewById(rootView, id);
      if (accountCycleTransfer == null) {
        break missingId;
      }

      id = R.id.account_remind;
      RelativeLayout accountRemind = ViewBindings.findChildViewById(rootView, id);
      if (accountRemind == null) {
        break missingId;
      }

      id = R.id.account_remind_right;
      JZImageView accountRemindRight = ViewBindings.findChildViewById(rootView, id);
      if (accountRemindRight == null) {
        break missingId;
      }

      // These three image lookups run in sequence, each with its own null check, so the error
      // names whichever of b_phone, b_qq or b_weixin is absent first.
      id = R.id.b_phone;
      JZImageView bPhone = ViewBindings.findChildViewById(rootView, id);
      if (bPhone == null) {
        break missingId;
      }

      id = R.id.b_qq;
      JZImageView bQq = ViewBindings.findChildViewById(rootView, id);
      if (bQq == null) {
        break missingId;
      }

      id = R.id.b_weixin;
      JZImageView bWeixin = ViewBindings.findChildViewById(rootView, id);
      if (bWeixin == null) {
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

      id = R.id.data_clean;
      FrameLayout dataClean = ViewBindings.findChildViewById(rootView, id);
      if (dataClean == null) {
        break missingId;
      }

      id = R.id.data_export;
      RelativeLayout dataExport = ViewBindings.findChildViewById(rootView, id);
      if (dataExport == null) {
        break missingId;
      }

      id = R.id.data_import;
      RelativeLayout dataImport = ViewBindings.findChildViewById(rootView, id);
      if (dataImport == null) {
        break missingId;
      }

      id = R.id.data_import_right;
      JZImageView dataImportRight = ViewBindings.findChildViewById(rootView, id);
      if (dataImportRight == null) {
        break missingId;
      }

      id = R.id.data_merge;
      RelativeLayout dataMerge = ViewBindings.findChildViewById(rootView, id);
      if (dataMerge == null) {
        break missingId;
      }

      id = R.id.data_merge_right;
      JZImageView dataMergeRight = ViewBindings.findChildViewById(rootView, id);
      if (dataMergeRight == null) {
        break missingId;
      }

      id = R.id.data_recover;
      RelativeLayout dataRecover = ViewBindings.findChildViewById(rootView, id);
      if (dataRecover == null) {
        break missingId;
      }

      id = R.id.data_recover_right;
      JZImageView dataRecoverRight = ViewBindings.findChildViewById(rootView, id);
      if (dataRecoverRight == null) {
        break missingId;
      }

      id = R.id.data_sync;
      RelativeLayout dataSync = ViewBindings.findChildViewById(rootView, id);
      if (dataSync == null) {
        break missingId;
      }

      // Lookups stop at the first null, so when data_sync_right is missing, no view after it, from
      // feedback onward, is searched at all.
      id = R.id.data_sync_right;
      JZImageView dataSyncRight = ViewBindings.findChildViewById(rootView, id);
      if (dataSyncRight == null) {
        break missingId;
      }

      id = R.id.feedback;
      RelativeLayout feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.fixData;
      RelativeLayout fixData = ViewBindings.findChildViewById(rootView, id);
      if (fixData == null) {
        break missingId;
      }

      id = R.id.help;
      RelativeLayout help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      // Requires a LinearLayout here, though most neighbouring rows in this list are
      // RelativeLayout.
      id = R.id.ll_user_account;
      LinearLayout llUserAccount = ViewBindings.findChildViewById(rootView, id);
      if (llUserAccount == null) {
        break missingId;
      }

      id = R.id.log_out;
      TextView logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.recycle_bin;
      RelativeLayout recycleBin = ViewBindings.findChildViewById(rootView, id);
      if (recycleBin == null) {
        break missingId;
      }

      id = R.id.rl_mic;
      RelativeLayout rlMic = ViewBindings.findChildViewById(rootView, id);
      if (rlMic == null) {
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

      id = R.id.show_feedback_right;
      JZImageView showFeedbackRight = ViewBindings.findChildViewById(rootView, id);
      if (showFeedbackRight == null) {
        break missingId;
      }

      id = R.id.show_fixdata_right;
      JZImageView showFixdataRight = ViewBindings.findChildViewById(rootView, id);
      if (showFixdataRight == null) {
        break missingId;
      }

      id = R.id.show_help_right;
      JZImageView showHelpRight = ViewBindings.findChildViewById(rootView, id);
      if (showHelpRight == null) {
        break missingId;
      }

      // The target type is SwitchCompat, so this assignment, not a later use, is where a platform
      // switch would fail.
      id = R.id.switch_mic;
      SwitchCompat switchMic = ViewBindings.findChildViewById(rootView, id);
      if (switchMic == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_line;
      // Any view class satisfies this lookup because the target type is View; only an absent view
      // under toolbar_line causes a break.
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      id = R.id.tv_mic_title;
      TextView tvMicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMicTitle == null) {
        break missingId;
      }

      id = R.id.vip_manager;
      RelativeLayout vipManager = ViewBindings.findChildViewById(rootView, id);
      if (vipManager == null) {
        break missingId;
      }

      id = R.id.vip_manager_desc;
      TextView vipManagerDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipManagerDesc == null) {
        break missingId;
      }

      id = R.id.vip_new_dot;
      // As with toolbarLine, only absence fails here, so the layout may change vip_new_dot to any
      // view class without changing this code.
      View vipNewDot = ViewBindings.findChildViewById(rootView, id);
      if (vipNewDot == null) {
        break missingId;
      }

      id = R.id.wish_money;
      RelativeLayout wishMoney = ViewBindings.findChildViewById(rootView, id);
      if (wishMoney == null) {
        break missingId;
      }

      // Reached only after all 39 lookups succeed; the root cast inside this call then throws
      // ClassCastException if the top view is not a RelativeLayout, so a missing child is always
      // reported before a wrong root type.
      return new ActivitySetupMoreBinding((RelativeLayout) rootView, accountCycle,
          accountCycleTransfer, accountRemind, accountRemindRight, bPhone, bQq, bWeixin,
          booksManager, categoryManager, dataClean, dataExport, dataImport, dataImportRight,
          dataMerge, dataMergeRight, dataRecover, dataRecoverRight, dataSync, dataSyncRight,
          feedback, fixData, help, llUserAccount, logOut, recycleBin, rlMic, showAndCommon,
          showAndCommonRight, showFeedbackRight, showFixdataRight, showHelpRight, switchMic, toolbar,
          toolbarLine, tvMicTitle, vipManager, vipManagerDesc, vipNewDot, wishMoney);
    }
    // Reached only by a break from the block above, with id holding the ID whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if both data_sync and help are missing, data_sync is checked first, so the
    // message names data_sync and help is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
