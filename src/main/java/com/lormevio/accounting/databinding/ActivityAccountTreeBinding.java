/*
 * Binds the activity_account_tree layout, whose root is a RelativeLayout, to typed public fields
 * for text, image, custom progress and GIF views plus a toolbar. The inflate overloads build the
 * tree and pass its root to bind. bind looks up each required child by id in a fixed order and
 * throws a NullPointerException naming the first one it cannot find, so only a complete set
 * reaches the private constructor. The root is exposed both by getRoot and by the public rootview
 * field, which hold the same object.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.HProgressView;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.XGifView;

public final class ActivityAccountTreeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same RelativeLayout as the public rootview field, which differs
   * from it only in letter case.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so any view class the layout uses for this id is accepted.
   */
  @NonNull
  public final View anchor;

  @NonNull
  public final XGifView beanAdd;

  @NonNull
  public final JZImageView btnShare;

  @NonNull
  public final TextView btnVisit;

  @NonNull
  public final JZImageView btnWord;

  @NonNull
  public final ImageView bubbleClose;

  @NonNull
  public final ImageView crownTree;

  @NonNull
  public final HProgressView hprogress;

  @NonNull
  public final ImageView ivBean;

  @NonNull
  public final ImageView ivBottle;

  @NonNull
  public final ImageView ivCrown;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivSkill;

  @NonNull
  public final ImageView ivStore;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final TextView nextRank;

  @NonNull
  public final TextView nowRank;

  @NonNull
  public final RelativeLayout rlBubble;

  @NonNull
  public final RelativeLayout rlCrownTree;

  @NonNull
  public final RelativeLayout rlEnergy;

  @NonNull
  public final RelativeLayout rlTreeProgress;

  @NonNull
  public final RelativeLayout rlUserMsg;

  /**
   * Filled with the root itself rather than by an id lookup, because findChildViewById only
   * searches below the root.
   */
  @NonNull
  public final RelativeLayout rootview;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView treeCount;

  @NonNull
  public final TextView tvBeanNum;

  @NonNull
  public final TextView tvBubbleDesc;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDayAdd;

  @NonNull
  public final TextView tvLeftDay;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTree;

  /**
   * Also typed as plain View, so callers get no narrower type for this view.
   */
  @NonNull
  public final View vHuangguan;

  @NonNull
  public final XGifView watering;

  /**
   * Private and called only from bind after every lookup has succeeded, so none of these
   * parameters can be null.
   */
  private ActivityAccountTreeBinding(@NonNull RelativeLayout rootView, @NonNull View anchor,
      @NonNull XGifView beanAdd, @NonNull JZImageView btnShare, @NonNull TextView btnVisit,
      @NonNull JZImageView btnWord, @NonNull ImageView bubbleClose, @NonNull ImageView crownTree,
      @NonNull HProgressView hprogress, @NonNull ImageView ivBean, @NonNull ImageView ivBottle,
      @NonNull ImageView ivCrown, @NonNull ImageView ivHead, @NonNull ImageView ivSkill,
      @NonNull ImageView ivStore, @NonNull ImageView ivVoice, @NonNull TextView nextRank,
      @NonNull TextView nowRank, @NonNull RelativeLayout rlBubble,
      @NonNull RelativeLayout rlCrownTree, @NonNull RelativeLayout rlEnergy,
      @NonNull RelativeLayout rlTreeProgress, @NonNull RelativeLayout rlUserMsg,
      @NonNull RelativeLayout rootview, @NonNull Toolbar toolbar, @NonNull TextView treeCount,
      @NonNull TextView tvBeanNum, @NonNull TextView tvBubbleDesc, @NonNull TextView tvDay,
      @NonNull TextView tvDayAdd, @NonNull TextView tvLeftDay, @NonNull TextView tvLevel,
      @NonNull TextView tvSpeed, @NonNull TextView tvTree, @NonNull View vHuangguan,
      @NonNull XGifView watering) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.beanAdd = beanAdd;
    this.btnShare = btnShare;
    this.btnVisit = btnVisit;
    this.btnWord = btnWord;
    this.bubbleClose = bubbleClose;
    this.crownTree = crownTree;
    this.hprogress = hprogress;
    this.ivBean = ivBean;
    this.ivBottle = ivBottle;
    this.ivCrown = ivCrown;
    this.ivHead = ivHead;
    this.ivSkill = ivSkill;
    this.ivStore = ivStore;
    this.ivVoice = ivVoice;
    this.nextRank = nextRank;
    this.nowRank = nowRank;
    this.rlBubble = rlBubble;
    this.rlCrownTree = rlCrownTree;
    this.rlEnergy = rlEnergy;
    this.rlTreeProgress = rlTreeProgress;
    this.rlUserMsg = rlUserMsg;
    this.rootview = rootview;
    this.toolbar = toolbar;
    this.treeCount = treeCount;
    this.tvBeanNum = tvBeanNum;
    this.tvBubbleDesc = tvBubbleDesc;
    this.tvDay = tvDay;
    this.tvDayAdd = tvDayAdd;
    this.tvLeftDay = tvLeftDay;
    this.tvLevel = tvLevel;
    this.tvSpeed = tvSpeed;
    this.tvTree = tvTree;
    this.vHuangguan = vHuangguan;
    this.watering = watering;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the bound root, the same object held in rootview.
    return rootView;
  }

  @NonNull
  public static ActivityAccountTreeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root itself, with parent used
    // only for layout params; attaching happens below.
    View root = inflater.inflate(R.layout.activity_account_tree, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and checks happen in bind; inflate only creates the tree and optionally attaches
    // it.
    return bind(root);
  }

  @NonNull
  public static ActivityAccountTreeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out with id still holding the id that failed, while success returns
    // from inside. Because the checks run in this order, only the first missing view is named: if
    // rl_energy and watering are both absent, the message names rl_energy.
    missingId: {
      id = R.id.anchor;
      View anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.bean_add;
      // The found view is cast to the declared type on assignment, so a view with this id but a
      // different class fails with ClassCastException rather than the missing-view exception.
      XGifView beanAdd = ViewBindings.findChildViewById(rootView, id);
      if (beanAdd == null) {
        break missingId;
      }

      id = R.id.btn_share;
      JZImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_visit;
      TextView btnVisit = ViewBindings.findChildViewById(rootView, id);
      if (btnVisit == null) {
        break missingId;
      }

      id = R.id.btn_word;
      JZImageView btnWord = ViewBindings.findChildViewById(rootView, id);
      if (btnWord == null) {
        break missingId;
      }

      id = R.id.bubble_close;
      ImageView bubbleClose = ViewBindings.findChildViewById(rootView, id);
      if (bubbleClose == null) {
        break missingId;
      }

      id = R.id.crown_tree;
      ImageView crownTree = ViewBindings.findChildViewById(rootView, id);
      if (crownTree == null) {
        break missingId;
      }

      id = R.id.hprogress;
      HProgressView hprogress = ViewBindings.findChildViewById(rootView, id);
      if (hprogress == null) {
        break missingId;
      }

      id = R.id.iv_bean;
      ImageView ivBean = ViewBindings.findChildViewById(rootView, id);
      if (ivBean == null) {
        break missingId;
      }

      id = R.id.iv_bottle;
      ImageView ivBottle = ViewBindings.findChildViewById(rootView, id);
      if (ivBottle == null) {
        break missingId;
      }

      id = R.id.iv_crown;
      ImageView ivCrown = ViewBindings.findChildViewById(rootView, id);
      if (ivCrown == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_skill;
      ImageView ivSkill = ViewBindings.findChildViewById(rootView, id);
      if (ivSkill == null) {
        break missingId;
      }

      id = R.id.iv_store;
      ImageView ivStore = ViewBindings.findChildViewById(rootView, id);
      if (ivStore == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.next_rank;
      TextView nextRank = ViewBindings.findChildViewById(rootView, id);
      if (nextRank == null) {
        break missingId;
      }

      id = R.id.now_rank;
      TextView nowRank = ViewBindings.findChildViewById(rootView, id);
      if (nowRank == null) {
        break missingId;
      }

      id = R.id.rl_bubble;
      RelativeLayout rlBubble = ViewBindings.findChildViewById(rootView, id);
      if (rlBubble == null) {
        break missingId;
      }

      id = R.id.rl_crown_tree;
      RelativeLayout rlCrownTree = ViewBindings.findChildViewById(rootView, id);
      if (rlCrownTree == null) {
        break missingId;
      }

      id = R.id.rl_energy;
      RelativeLayout rlEnergy = ViewBindings.findChildViewById(rootView, id);
      if (rlEnergy == null) {
        break missingId;
      }

      id = R.id.rl_tree_progress;
      RelativeLayout rlTreeProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlTreeProgress == null) {
        break missingId;
      }

      id = R.id.rl_user_msg;
      RelativeLayout rlUserMsg = ViewBindings.findChildViewById(rootView, id);
      if (rlUserMsg == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a RelativeLayout throws
      // ClassCastException here, after the earlier lookups have already passed.
      RelativeLayout rootview = (RelativeLayout) rootView;

      // The search stays within this rootView's descendants, so the toolbar found is the one
      // inside this layout.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tree_count;
      TextView treeCount = ViewBindings.findChildViewById(rootView, id);
      if (treeCount == null) {
        break missingId;
      }

      id = R.id.tv_bean_num;
      TextView tvBeanNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBeanNum == null) {
        break missingId;
      }

      id = R.id.tv_bubble_desc;
      TextView tvBubbleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBubbleDesc == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_day_add;
      TextView tvDayAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvDayAdd == null) {
        break missingId;
      }

      id = R.id.tv_left_day;
      TextView tvLeftDay = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDay == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_tree;
      TextView tvTree = ViewBindings.findChildViewById(rootView, id);
      if (tvTree == null) {
        break missingId;
      }

      id = R.id.v_huangguan;
      View vHuangguan = ViewBindings.findChildViewById(rootView, id);
      if (vHuangguan == null) {
        break missingId;
      }

      id = R.id.watering;
      XGifView watering = ViewBindings.findChildViewById(rootView, id);
      if (watering == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as the public rootview field.
      return new ActivityAccountTreeBinding((RelativeLayout) rootView, anchor, beanAdd, btnShare,
          btnVisit, btnWord, bubbleClose, crownTree, hprogress, ivBean, ivBottle, ivCrown, ivHead,
          ivSkill, ivStore, ivVoice, nextRank, nowRank, rlBubble, rlCrownTree, rlEnergy,
          rlTreeProgress, rlUserMsg, rootview, toolbar, treeCount, tvBeanNum, tvBubbleDesc, tvDay,
          tvDayAdd, tvLeftDay, tvLevel, tvSpeed, tvTree, vHuangguan, watering);
    }
    // Reached only through a break, with id holding the lookup that failed; getResourceName gives
    // its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
