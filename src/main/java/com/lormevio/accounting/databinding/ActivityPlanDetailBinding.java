/*
 * Binds the views of the activity_plan_detail layout to typed, final fields so callers can reach
 * them without their own findViewById calls. A caller either inflates the layout through one of
 * the two inflate methods, which both end in bind, or passes an already inflated root to bind
 * directly. bind looks up each of the twenty required child ids in a fixed order and throws on the
 * first one it cannot find, so a returned binding has every field set. The root must be a
 * RelativeLayout; it is kept privately and returned by getRoot.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityPlanDetailBinding implements ViewBinding {
  /**
   * The inflated layout root; it is the same object as container and is handed out only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * container is not looked up by id: bind fills it with the root view itself cast to
   * RelativeLayout, so it and getRoot refer to one object.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView dataPlanRecy;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llLastTime;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout lltarget;

  /**
   * Typed as JZImageView, so the view with id more must be of that class or a subclass, otherwise
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final JZImageView more;

  @NonNull
  public final TextView planTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlAddRemind;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddaccount;

  @NonNull
  public final TextView tvFreeEndtime;

  @NonNull
  public final TextView tvLastPeriodDesc;

  @NonNull
  public final TextView tvLastPeriodNum;

  @NonNull
  public final TextView tvLastPeriodState;

  @NonNull
  public final TextView tvProgreess;

  @NonNull
  public final TextView tvmoney;

  @NonNull
  public final TextView tvststua;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores them.
   */
  private ActivityPlanDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull RecyclerView dataPlanRecy,
      @NonNull ImageView ivCover, @NonNull View line, @NonNull LinearLayout llLastTime,
      @NonNull LinearLayout llProgress, @NonNull LinearLayout lltarget, @NonNull JZImageView more,
      @NonNull TextView planTitle, @NonNull ProgressBar progress,
      @NonNull RelativeLayout rlAddRemind, @NonNull RelativeLayout rlHead, @NonNull Toolbar toolbar,
      @NonNull TextView tvAddaccount, @NonNull TextView tvFreeEndtime,
      @NonNull TextView tvLastPeriodDesc, @NonNull TextView tvLastPeriodNum,
      @NonNull TextView tvLastPeriodState, @NonNull TextView tvProgreess,
      @NonNull TextView tvmoney, @NonNull TextView tvststua) {
    this.rootView = rootView;
    this.container = container;
    this.dataPlanRecy = dataPlanRecy;
    this.ivCover = ivCover;
    this.line = line;
    this.llLastTime = llLastTime;
    this.llProgress = llProgress;
    this.lltarget = lltarget;
    this.more = more;
    this.planTitle = planTitle;
    this.progress = progress;
    this.rlAddRemind = rlAddRemind;
    this.rlHead = rlHead;
    this.toolbar = toolbar;
    this.tvAddaccount = tvAddaccount;
    this.tvFreeEndtime = tvFreeEndtime;
    this.tvLastPeriodDesc = tvLastPeriodDesc;
    this.tvLastPeriodNum = tvLastPeriodNum;
    this.tvLastPeriodState = tvLastPeriodState;
    this.tvProgreess = tvProgreess;
    this.tvmoney = tvmoney;
    this.tvststua = tvststua;
  }

  /**
   * Returns the root typed as RelativeLayout, matching the cast bind applies when it builds the
   * binding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and gets no layout params from a
   * parent; the caller must add getRoot to the screen itself.
   */
  @NonNull
  public static ActivityPlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater and attaches by hand afterwards, so parent only supplies
   * the root's layout params unless attachToParent is true, in which case parent must not be null.
   * The root is added to parent before bind runs, so if a required view is missing the exception
   * is thrown after the root is already attached.
   */
  @NonNull
  public static ActivityPlanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_plan_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its resource id in id before searching, so when a lookup returns null the
   * break leaves id holding exactly the missing id, and the code after the labeled block turns it
   * into a readable name. Lookups stop at the first missing view; later ones are not attempted.
   */
  @NonNull
  public static ActivityPlanDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before any id is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.dataPlanRecy;
      // findChildViewById searches the views under rootView for the id; the result type is
      // inferred from the variable, so a view of another class fails at this assignment.
      RecyclerView dataPlanRecy = ViewBindings.findChildViewById(rootView, id);
      if (dataPlanRecy == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_last_time;
      LinearLayout llLastTime = ViewBindings.findChildViewById(rootView, id);
      if (llLastTime == null) {
        break missingId;
      }

      id = R.id.llProgress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.lltarget;
      LinearLayout lltarget = ViewBindings.findChildViewById(rootView, id);
      if (lltarget == null) {
        break missingId;
      }

      id = R.id.more;
      JZImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.planTitle;
      TextView planTitle = ViewBindings.findChildViewById(rootView, id);
      if (planTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_add_remind;
      RelativeLayout rlAddRemind = ViewBindings.findChildViewById(rootView, id);
      if (rlAddRemind == null) {
        break missingId;
      }

      id = R.id.rlHead;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddaccount;
      TextView tvAddaccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAddaccount == null) {
        break missingId;
      }

      id = R.id.tv_free_endtime;
      TextView tvFreeEndtime = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeEndtime == null) {
        break missingId;
      }

      id = R.id.tvLastPeriodDesc;
      TextView tvLastPeriodDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLastPeriodDesc == null) {
        break missingId;
      }

      id = R.id.tvLastPeriodNum;
      TextView tvLastPeriodNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLastPeriodNum == null) {
        break missingId;
      }

      id = R.id.tvLastPeriodState;
      TextView tvLastPeriodState = ViewBindings.findChildViewById(rootView, id);
      if (tvLastPeriodState == null) {
        break missingId;
      }

      id = R.id.tvProgreess;
      TextView tvProgreess = ViewBindings.findChildViewById(rootView, id);
      if (tvProgreess == null) {
        break missingId;
      }

      id = R.id.tvmoney;
      TextView tvmoney = ViewBindings.findChildViewById(rootView, id);
      if (tvmoney == null) {
        break missingId;
      }

      id = R.id.tvststua;
      TextView tvststua = ViewBindings.findChildViewById(rootView, id);
      if (tvststua == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it is the same object already held in
      // container.
      return new ActivityPlanDetailBinding((RelativeLayout) rootView, container, dataPlanRecy,
          ivCover, line, llLastTime, llProgress, lltarget, more, planTitle, progress, rlAddRemind,
          rlHead, toolbar, tvAddaccount, tvFreeEndtime, tvLastPeriodDesc, tvLastPeriodNum,
          tvLastPeriodState, tvProgreess, tvmoney, tvststua);
    }
    // getResourceName turns the int id into its full name; for example, a missing tvmoney gives a
    // message ending in <package>:id/tvmoney. Failing here means no binding is ever returned with
    // a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
