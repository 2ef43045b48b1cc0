/*
 * Binds the activity_show_and_common layout, rooted in a LinearLayout, to typed fields: three
 * FrameLayout rows, three SwitchCompat toggles and a toolbar. inflate builds the tree from that
 * layout and hands the root to bind. bind looks up the seven children by id in a fixed order and
 * builds the immutable binding only if all of them exist. Switch state is neither read nor set
 * here; holders of the binding use the public fields directly.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityShowAndCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The FrameLayout fields are separate from the switches, which are found by their own ids, so
   * this code does not tie a row to its switch.
   */
  @NonNull
  public final FrameLayout changeTextSize;

  @NonNull
  public final FrameLayout fastAccount;

  @NonNull
  public final FrameLayout showTranStatus;

  @NonNull
  public final SwitchCompat thousandsSeparatorSwitch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwitchCompat transStatusSwitch;

  @NonNull
  public final SwitchCompat voiceAccountSwitch;

  private ActivityShowAndCommonBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout changeTextSize, @NonNull FrameLayout fastAccount,
      @NonNull FrameLayout showTranStatus, @NonNull SwitchCompat thousandsSeparatorSwitch,
      @NonNull Toolbar toolbar, @NonNull SwitchCompat transStatusSwitch,
      @NonNull SwitchCompat voiceAccountSwitch) {
    this.rootView = rootView;
    this.changeTextSize = changeTextSize;
    this.fastAccount = fastAccount;
    this.showTranStatus = showTranStatus;
    this.thousandsSeparatorSwitch = thousandsSeparatorSwitch;
    this.toolbar = toolbar;
    this.transStatusSwitch = transStatusSwitch;
    this.voiceAccountSwitch = voiceAccountSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowAndCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the root itself, so parent only provides layout params. When
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityShowAndCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_show_and_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowAndCommonBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id before searching, so a break leaves id at the view that was not
    // found. For example, if only voice_account_switch is absent, six lookups pass, id ends as
    // R.id.voice_account_switch, and the message names it.
    missingId: {
      id = R.id.change_text_size;
      FrameLayout changeTextSize = ViewBindings.findChildViewById(rootView, id);
      if (changeTextSize == null) {
        break missingId;
      }

      id = R.id.fast_account;
      FrameLayout fastAccount = ViewBindings.findChildViewById(rootView, id);
      if (fastAccount == null) {
        break missingId;
      }

      id = R.id.show_tran_status;
      FrameLayout showTranStatus = ViewBindings.findChildViewById(rootView, id);
      if (showTranStatus == null) {
        break missingId;
      }

      id = R.id.thousands_separator_switch;
      SwitchCompat thousandsSeparatorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (thousandsSeparatorSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trans_status_switch;
      SwitchCompat transStatusSwitch = ViewBindings.findChildViewById(rootView, id);
      if (transStatusSwitch == null) {
        break missingId;
      }

      id = R.id.voice_account_switch;
      SwitchCompat voiceAccountSwitch = ViewBindings.findChildViewById(rootView, id);
      if (voiceAccountSwitch == null) {
        break missingId;
      }

      // Built only when all seven lookups returned views. The cast of the root to LinearLayout
      // comes last, so a wrong root type surfaces only after the lookups.
      return new ActivityShowAndCommonBinding((LinearLayout) rootView, changeTextSize, fastAccount,
          showTranStatus, thousandsSeparatorSwitch, toolbar, transStatusSwitch, voiceAccountSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
