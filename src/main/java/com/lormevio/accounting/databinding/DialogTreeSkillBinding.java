/*
 * Wraps the views of the dialog_tree_skill layout in typed fields so callers reach them without
 * repeated lookups. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or hand an already inflated root to bind directly. bind looks up
 * fourteen child ids in a fixed order, and the private constructor runs only once every one was
 * found, so every public field is non-null. The root must be a LinearLayout, since bind casts it
 * to that type.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class DialogTreeSkillBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnHelp;

  @NonNull
  public final LinearLayout btnTopicAc;

  @NonNull
  public final LinearLayout btnWinMoney;

  /**
   * Found under the app-wide R.id.close, which DialogWithdrawYzmBinding also uses with a
   * JZImageView; in this layout the view there only has to be an ImageView.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout llAward;

  @NonNull
  public final LinearLayout llLove;

  @NonNull
  public final LinearLayout llVipContainer;

  @NonNull
  public final LinearLayout llWater;

  @NonNull
  public final LinearLayout llWeixin;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOpenVip;

  @NonNull
  public final TextView tvTopciDesc;

  /**
   * Only bind calls this, after checking each view, so no field ever holds null; each value is
   * stored once and the fields are final.
   */
  private DialogTreeSkillBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnHelp,
      @NonNull LinearLayout btnTopicAc, @NonNull LinearLayout btnWinMoney,
      @NonNull ImageView close, @NonNull LinearLayout llAward, @NonNull LinearLayout llLove,
      @NonNull LinearLayout llVipContainer, @NonNull LinearLayout llWater,
      @NonNull LinearLayout llWeixin, @NonNull TextView textHint, @NonNull TextView tvDescription,
      @NonNull TextView tvName, @NonNull TextView tvOpenVip, @NonNull TextView tvTopciDesc) {
    this.rootView = rootView;
    this.btnHelp = btnHelp;
    this.btnTopicAc = btnTopicAc;
    this.btnWinMoney = btnWinMoney;
    this.close = close;
    this.llAward = llAward;
    this.llLove = llLove;
    this.llVipContainer = llVipContainer;
    this.llWater = llWater;
    this.llWeixin = llWeixin;
    this.textHint = textHint;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvOpenVip = tvOpenVip;
    this.tvTopciDesc = tvTopciDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTreeSkillBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container whose LayoutParams its layout_ attributes could
    // become, and it is not attached; callers must add getRoot() somewhere themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTreeSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root itself, not
    // the parent; parent is still passed so the root's layout_ attributes become LayoutParams for
    // that parent.
    View root = inflater.inflate(R.layout.dialog_tree_skill, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTreeSkillBinding bind(@NonNull View rootView) {
    // Holds the id looked up last, so when the block is left by a break it names the view that was
    // missing.
    int id;
    // Every failed lookup breaks out of this block; only the return at its end skips the exception
    // below.
    missingId: {
      id = R.id.btn_help;
      // findChildViewById searches the views under rootView and returns null when none carries the
      // id; a view of the wrong type instead fails with ClassCastException at this assignment.
      ImageView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_topic_ac;
      LinearLayout btnTopicAc = ViewBindings.findChildViewById(rootView, id);
      if (btnTopicAc == null) {
        break missingId;
      }

      id = R.id.btn_win_money;
      LinearLayout btnWinMoney = ViewBindings.findChildViewById(rootView, id);
      if (btnWinMoney == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ll_award;
      LinearLayout llAward = ViewBindings.findChildViewById(rootView, id);
      if (llAward == null) {
        break missingId;
      }

      id = R.id.ll_love;
      LinearLayout llLove = ViewBindings.findChildViewById(rootView, id);
      if (llLove == null) {
        break missingId;
      }

      id = R.id.ll_vip_container;
      LinearLayout llVipContainer = ViewBindings.findChildViewById(rootView, id);
      if (llVipContainer == null) {
        break missingId;
      }

      id = R.id.ll_water;
      LinearLayout llWater = ViewBindings.findChildViewById(rootView, id);
      if (llWater == null) {
        break missingId;
      }

      id = R.id.ll_weixin;
      LinearLayout llWeixin = ViewBindings.findChildViewById(rootView, id);
      if (llWeixin == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_open_vip;
      TextView tvOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenVip == null) {
        break missingId;
      }

      id = R.id.tv_topci_desc;
      TextView tvTopciDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTopciDesc == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout, even when
      // every child was found.
      return new DialogTreeSkillBinding((LinearLayout) rootView, btnHelp, btnTopicAc, btnWinMoney,
          close, llAward, llLove, llVipContainer, llWater, llWeixin, textHint, tvDescription,
          tvName, tvOpenVip, tvTopciDesc);
    }
    // getResourceName turns the numeric id into its full name, e.g. <package>:id/btn_help when
    // btn_help was the missing view, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first missing view, so only that one is reported even if several are
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
