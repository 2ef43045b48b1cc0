/*
 * Gathers the thirty-five child views of the view_invite_scrollview layout into final, typed
 * fields, so callers can reach each one without a lookup of their own. inflate is the entry point.
 * It inflates the layout straight into a parent the caller supplies, then hands that parent to
 * bind, so the parent itself becomes the root. bind looks up every id in a fixed order. It either
 * builds the object through the private constructor or throws on the first id it cannot find,
 * naming that id's resource. Once built, the object only holds references and does no further
 * work.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

import java.util.Objects;

public final class ViewInviteScrollviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView bean1;

  @NonNull
  public final TextView bean2;

  @NonNull
  public final TextView bean3;

  @NonNull
  public final LinearLayout btnBean;

  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final TextView btnDetail;

  @NonNull
  public final TextView btnExchangeBg;

  @NonNull
  public final TextView btnInvite;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final LinearLayout btnSkill;

  @NonNull
  public final TextView btnWholeList;

  @NonNull
  public final ImageView crown;

  @NonNull
  public final LinearLayout flRank;

  @NonNull
  public final ImageView head1;

  @NonNull
  public final ImageView head2;

  @NonNull
  public final ImageView head3;

  @NonNull
  public final TextView inviteBean;

  @NonNull
  public final TextView inviteCode;

  @NonNull
  public final TextView inviteUser;

  @NonNull
  public final ImageView ivInviteBg;

  @NonNull
  public final LinearLayout llRankEmpty;

  @NonNull
  public final TextView name1;

  @NonNull
  public final TextView name2;

  @NonNull
  public final TextView name3;

  /**
   * This ScrollView is one of the found children, not the root, because getRoot returns whatever
   * view bind received.
   */
  @NonNull
  public final ScrollView pageOk;

  @NonNull
  public final RelativeLayout rlBeanFriends;

  @NonNull
  public final RelativeLayout rlTop1;

  @NonNull
  public final RelativeLayout rlTop2;

  @NonNull
  public final RelativeLayout rlTop3;

  @NonNull
  public final ImageView t1;

  @NonNull
  public final ImageView t2;

  @NonNull
  public final ImageView t3;

  @NonNull
  public final TextView tvCodeTitle;

  @NonNull
  public final TextView tvGainBean;

  @NonNull
  public final TextView tvUserNum;

  /**
   * Only bind calls this, and only after every lookup succeeded, so every argument is a non-null
   * view of its declared type. The argument order must match bind's final call exactly: swapping
   * two arguments of the same type there would still compile but would wire the wrong views to the
   * fields.
   */
  private ViewInviteScrollviewBinding(@NonNull View rootView, @NonNull TextView bean1,
      @NonNull TextView bean2, @NonNull TextView bean3, @NonNull LinearLayout btnBean,
      @NonNull TextView btnCopy, @NonNull TextView btnDetail, @NonNull TextView btnExchangeBg,
      @NonNull TextView btnInvite, @NonNull TextView btnLogin, @NonNull LinearLayout btnSkill,
      @NonNull TextView btnWholeList, @NonNull ImageView crown, @NonNull LinearLayout flRank,
      @NonNull ImageView head1, @NonNull ImageView head2, @NonNull ImageView head3,
      @NonNull TextView inviteBean, @NonNull TextView inviteCode, @NonNull TextView inviteUser,
      @NonNull ImageView ivInviteBg, @NonNull LinearLayout llRankEmpty, @NonNull TextView name1,
      @NonNull TextView name2, @NonNull TextView name3, @NonNull ScrollView pageOk,
      @NonNull RelativeLayout rlBeanFriends, @NonNull RelativeLayout rlTop1,
      @NonNull RelativeLayout rlTop2, @NonNull RelativeLayout rlTop3, @NonNull ImageView t1,
      @NonNull ImageView t2, @NonNull ImageView t3, @NonNull TextView tvCodeTitle,
      @NonNull TextView tvGainBean, @NonNull TextView tvUserNum) {
    this.rootView = rootView;
    this.bean1 = bean1;
    this.bean2 = bean2;
    this.bean3 = bean3;
    this.btnBean = btnBean;
    this.btnCopy = btnCopy;
    this.btnDetail = btnDetail;
    this.btnExchangeBg = btnExchangeBg;
    this.btnInvite = btnInvite;
    this.btnLogin = btnLogin;
    this.btnSkill = btnSkill;
    this.btnWholeList = btnWholeList;
    this.crown = crown;
    this.flRank = flRank;
    this.head1 = head1;
    this.head2 = head2;
    this.head3 = head3;
    this.inviteBean = inviteBean;
    this.inviteCode = inviteCode;
    this.inviteUser = inviteUser;
    this.ivInviteBg = ivInviteBg;
    this.llRankEmpty = llRankEmpty;
    this.name1 = name1;
    this.name2 = name2;
    this.name3 = name3;
    this.pageOk = pageOk;
    this.rlBeanFriends = rlBeanFriends;
    this.rlTop1 = rlTop1;
    this.rlTop2 = rlTop2;
    this.rlTop3 = rlTop3;
    this.t1 = t1;
    this.t2 = t2;
    this.t3 = t3;
    this.tvCodeTitle = tvCodeTitle;
    this.tvGainBean = tvGainBean;
    this.tvUserNum = tvUserNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view handed to bind, so after inflate it is the parent that was passed in, not a
    // view taken from the layout file.
    return rootView;
  }

  @NonNull
  public static ViewInviteScrollviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first because the layout is inflated straight into parent and then bound through it;
    // a null parent would leave nothing to attach to or search, so this fails with the message
    // "parent" before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this two-argument form attaches the inflated views to parent
    // immediately, which is why this inflate has no attachToParent flag like the other bindings
    // here.
    inflater.inflate(R.layout.view_invite_scrollview, parent);
    // Binds against parent rather than the inflated result, so every required id must be found
    // somewhere under parent, and getRoot will return parent.
    return ViewInviteScrollviewBinding.bind(parent);
  }

  @NonNull
  public static ViewInviteScrollviewBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; when a lookup fails, the break leaves it set to that
    // id, and the code after the block turns it into the error message.
    int id;
    // A labeled block used as a jump target: each failed lookup breaks out of it and skips the
    // return, so control only reaches the throw below with id naming the first missing view.
    missingId: {
      // Lookups run in this fixed order and stop at the first failure, so if bean1 and bean3 are
      // both missing, only bean1 is reported.
      id = R.id.bean1;
      // findChildViewById searches the views under rootView and returns null when none has the id;
      // a non-null result is cast to the declared type, so a view with this id but another class
      // throws ClassCastException instead of the missing-view error.
      TextView bean1 = ViewBindings.findChildViewById(rootView, id);
      if (bean1 == null) {
        break missingId;
      }

      id = R.id.bean2;
      TextView bean2 = ViewBindings.findChildViewById(rootView, id);
      if (bean2 == null) {
        break missingId;
      }

      id = R.id.bean3;
      TextView bean3 = ViewBindings.findChildViewById(rootView, id);
      if (bean3 == null) {
        break missingId;
      }

      // btn_bean and btn_skill are fetched as LinearLayout, not TextView, so changing their
      // element type in the layout file means changing the type here, in the field and in the
      // constructor as well.
      id = R.id.btn_bean;
      LinearLayout btnBean = ViewBindings.findChildViewById(rootView, id);
      if (btnBean == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      TextView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_detail;
      TextView btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btn_exchange_bg;
      TextView btnExchangeBg = ViewBindings.findChildViewById(rootView, id);
      if (btnExchangeBg == null) {
        break missingId;
      }

      id = R.id.btn_invite;
      TextView btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_skill;
      LinearLayout btnSkill = ViewBindings.findChildViewById(rootView, id);
      if (btnSkill == null) {
        break missingId;
      }

      id = R.id.btn_whole_list;
      TextView btnWholeList = ViewBindings.findChildViewById(rootView, id);
      if (btnWholeList == null) {
        break missingId;
      }

      id = R.id.crown;
      ImageView crown = ViewBindings.findChildViewById(rootView, id);
      if (crown == null) {
        break missingId;
      }

      id = R.id.fl_rank;
      LinearLayout flRank = ViewBindings.findChildViewById(rootView, id);
      if (flRank == null) {
        break missingId;
      }

      id = R.id.head1;
      ImageView head1 = ViewBindings.findChildViewById(rootView, id);
      if (head1 == null) {
        break missingId;
      }

      id = R.id.head2;
      ImageView head2 = ViewBindings.findChildViewById(rootView, id);
      if (head2 == null) {
        break missingId;
      }

      id = R.id.head3;
      ImageView head3 = ViewBindings.findChildViewById(rootView, id);
      if (head3 == null) {
        break missingId;
      }

      id = R.id.invite_bean;
      TextView inviteBean = ViewBindings.findChildViewById(rootView, id);
      if (inviteBean == null) {
        break missingId;
      }

      id = R.id.invite_code;
      TextView inviteCode = ViewBindings.findChildViewById(rootView, id);
      if (inviteCode == null) {
        break missingId;
      }

      id = R.id.invite_user;
      TextView inviteUser = ViewBindings.findChildViewById(rootView, id);
      if (inviteUser == null) {
        break missingId;
      }

      id = R.id.iv_invite_bg;
      ImageView ivInviteBg = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteBg == null) {
        break missingId;
      }

      id = R.id.ll_rank_empty;
      LinearLayout llRankEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llRankEmpty == null) {
        break missingId;
      }

      id = R.id.name1;
      TextView name1 = ViewBindings.findChildViewById(rootView, id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.name2;
      TextView name2 = ViewBindings.findChildViewById(rootView, id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.name3;
      TextView name3 = ViewBindings.findChildViewById(rootView, id);
      if (name3 == null) {
        break missingId;
      }

      id = R.id.page_ok;
      ScrollView pageOk = ViewBindings.findChildViewById(rootView, id);
      if (pageOk == null) {
        break missingId;
      }

      id = R.id.rl_bean_friends;
      RelativeLayout rlBeanFriends = ViewBindings.findChildViewById(rootView, id);
      if (rlBeanFriends == null) {
        break missingId;
      }

      id = R.id.rl_top1;
      RelativeLayout rlTop1 = ViewBindings.findChildViewById(rootView, id);
      if (rlTop1 == null) {
        break missingId;
      }

      id = R.id.rl_top2;
      RelativeLayout rlTop2 = ViewBindings.findChildViewById(rootView, id);
      if (rlTop2 == null) {
        break missingId;
      }

      id = R.id.rl_top3;
      RelativeLayout rlTop3 = ViewBindings.findChildViewById(rootView, id);
      if (rlTop3 == null) {
        break missingId;
      }

      id = R.id.t1;
      ImageView t1 = ViewBindings.findChildViewById(rootView, id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      ImageView t2 = ViewBindings.findChildViewById(rootView, id);
      if (t2 == null) {
        break missingId;
      }

      id = R.id.t3;
      ImageView t3 = ViewBindings.findChildViewById(rootView, id);
      if (t3 == null) {
        break missingId;
      }

      id = R.id.tv_code_title;
      TextView tvCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_gain_bean;
      TextView tvGainBean = ViewBindings.findChildViewById(rootView, id);
      if (tvGainBean == null) {
        break missingId;
      }

      id = R.id.tv_user_num;
      TextView tvUserNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNum == null) {
        break missingId;
      }

      // Reached only when all thirty-five lookups found a view; rootView is passed without a cast
      // because the root field is a plain View, so any parent type is accepted.
      return new ViewInviteScrollviewBinding(rootView, bean1, bean2, bean3, btnBean, btnCopy,
          btnDetail, btnExchangeBg, btnInvite, btnLogin, btnSkill, btnWholeList, crown, flRank,
          head1, head2, head3, inviteBean, inviteCode, inviteUser, ivInviteBg, llRankEmpty, name1,
          name2, name3, pageOk, rlBeanFriends, rlTop1, rlTop2, rlTop3, t1, t2, t3, tvCodeTitle,
          tvGainBean, tvUserNum);
    }
    // Turns the numeric id into a readable name, such as "com.lormevio.accounting:id/bean1".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout lacking any required view fails at bind time rather than later,
    // when one of the fields is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
