/*
 * Binds the leader-board layout to typed, final references so callers reach each child view
 * directly. Both inflate methods end in bind, and a caller holding an already inflated view can
 * call bind itself. bind searches the root for twenty-five required children in a fixed order. It
 * builds the holder only when all of them are found; otherwise it throws, naming the first child
 * it could not find. getRoot hands back the outer LinearLayout, which is the view the caller
 * places on screen.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.yytablayout.qmui.QMUITabSegment;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityIntegralLeaderBoardBinding implements ViewBinding {
  /**
   * The outer view itself, not a child found by id: bind casts the view it was given to
   * LinearLayout and stores that same reference here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView ivBack;

  @NonNull
  public final ImageView ivFenxiang;

  /**
   * The three ranked places repeat one set of views: a CircleImageView, a hat ImageView, a Space,
   * and integral, money and name TextViews. Every one of them is required in bind; none is
   * optional.
   */
  @NonNull
  public final CircleImageView ivFirst;

  @NonNull
  public final ImageView ivFirstHat;

  @NonNull
  public final Space ivFirstHatSpace;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final CircleImageView ivSecond;

  @NonNull
  public final ImageView ivSecondHat;

  @NonNull
  public final Space ivSecondHatSpace;

  @NonNull
  public final CircleImageView ivThird;

  @NonNull
  public final ImageView ivThirdHat;

  @NonNull
  public final Space ivThirdHatSpace;

  /**
   * Like every public field here it is never null after construction, because bind refuses to
   * build the holder while any lookup has failed.
   */
  @NonNull
  public final RecyclerView leaderBoardList;

  @NonNull
  public final QMUITabSegment tab;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView tvFirstIntegral;

  @NonNull
  public final TextView tvFirstMoney;

  @NonNull
  public final TextView tvFirstName;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvSecondIntegral;

  @NonNull
  public final TextView tvSecondMoney;

  @NonNull
  public final TextView tvSecondName;

  @NonNull
  public final TextView tvThirdIntegral;

  @NonNull
  public final TextView tvThirdMoney;

  @NonNull
  public final TextView tvThirdName;

  /**
   * Private, so bind is the only way to build an instance; it stores the references as given and
   * checks nothing itself, relying on bind to have found all of them.
   */
  private ActivityIntegralLeaderBoardBinding(@NonNull LinearLayout rootView,
      @NonNull JZImageView ivBack, @NonNull ImageView ivFenxiang, @NonNull CircleImageView ivFirst,
      @NonNull ImageView ivFirstHat, @NonNull Space ivFirstHatSpace, @NonNull ImageView ivNotice,
      @NonNull CircleImageView ivSecond, @NonNull ImageView ivSecondHat,
      @NonNull Space ivSecondHatSpace, @NonNull CircleImageView ivThird,
      @NonNull ImageView ivThirdHat, @NonNull Space ivThirdHatSpace,
      @NonNull RecyclerView leaderBoardList, @NonNull QMUITabSegment tab,
      @NonNull RelativeLayout title, @NonNull TextView tvFirstIntegral,
      @NonNull TextView tvFirstMoney, @NonNull TextView tvFirstName, @NonNull TextView tvNotice,
      @NonNull TextView tvSecondIntegral, @NonNull TextView tvSecondMoney,
      @NonNull TextView tvSecondName, @NonNull TextView tvThirdIntegral,
      @NonNull TextView tvThirdMoney, @NonNull TextView tvThirdName) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFenxiang = ivFenxiang;
    this.ivFirst = ivFirst;
    this.ivFirstHat = ivFirstHat;
    this.ivFirstHatSpace = ivFirstHatSpace;
    this.ivNotice = ivNotice;
    this.ivSecond = ivSecond;
    this.ivSecondHat = ivSecondHat;
    this.ivSecondHatSpace = ivSecondHatSpace;
    this.ivThird = ivThird;
    this.ivThirdHat = ivThirdHat;
    this.ivThirdHatSpace = ivThirdHatSpace;
    this.leaderBoardList = leaderBoardList;
    this.tab = tab;
    this.title = title;
    this.tvFirstIntegral = tvFirstIntegral;
    this.tvFirstMoney = tvFirstMoney;
    this.tvFirstName = tvFirstName;
    this.tvNotice = tvNotice;
    this.tvSecondIntegral = tvSecondIntegral;
    this.tvSecondMoney = tvSecondMoney;
    this.tvSecondName = tvSecondName;
    this.tvThirdIntegral = tvThirdIntegral;
    this.tvThirdMoney = tvThirdMoney;
    this.tvThirdName = tvThirdName;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast to use the root
   * as a layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is neither attached to a container nor given
   * layout params from one.
   */
  @NonNull
  public static ActivityIntegralLeaderBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or the addView call below
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityIntegralLeaderBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive the root's layout params
    // from parent while still returning the inflated root; with true it would return parent
    // instead, and bind would search the wrong view. Attaching is left to the explicit addView.
    View root = inflater.inflate(R.layout.activity_integral_leader_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the required ids, not only one from inflate; the root itself
   * must be a LinearLayout, or the cast in the final constructor call throws ClassCastException.
   */
  @NonNull
  public static ActivityIntegralLeaderBoardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // id is assigned before each lookup so that, at a break, it still holds the id that failed.
      // Example: if iv_back and iv_fenxiang are found but iv_first is not, the block exits with id
      // equal to R.id.iv_first and the remaining lookups never run.
      id = R.id.iv_back;
      JZImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_fenxiang;
      ImageView ivFenxiang = ViewBindings.findChildViewById(rootView, id);
      if (ivFenxiang == null) {
        break missingId;
      }

      id = R.id.iv_first;
      CircleImageView ivFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivFirst == null) {
        break missingId;
      }

      id = R.id.iv_first_hat;
      ImageView ivFirstHat = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstHat == null) {
        break missingId;
      }

      id = R.id.iv_first_hat_space;
      Space ivFirstHatSpace = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstHatSpace == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.iv_second;
      CircleImageView ivSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivSecond == null) {
        break missingId;
      }

      id = R.id.iv_second_hat;
      ImageView ivSecondHat = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondHat == null) {
        break missingId;
      }

      id = R.id.iv_second_hat_space;
      Space ivSecondHatSpace = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondHatSpace == null) {
        break missingId;
      }

      id = R.id.iv_third;
      CircleImageView ivThird = ViewBindings.findChildViewById(rootView, id);
      if (ivThird == null) {
        break missingId;
      }

      id = R.id.iv_third_hat;
      ImageView ivThirdHat = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdHat == null) {
        break missingId;
      }

      id = R.id.iv_third_hat_space;
      Space ivThirdHatSpace = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdHatSpace == null) {
        break missingId;
      }

      id = R.id.leader_board_list;
      RecyclerView leaderBoardList = ViewBindings.findChildViewById(rootView, id);
      if (leaderBoardList == null) {
        break missingId;
      }

      id = R.id.tab;
      QMUITabSegment tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_first_integral;
      TextView tvFirstIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstIntegral == null) {
        break missingId;
      }

      id = R.id.tv_first_money;
      TextView tvFirstMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstMoney == null) {
        break missingId;
      }

      id = R.id.tv_first_name;
      TextView tvFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstName == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_second_integral;
      TextView tvSecondIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondIntegral == null) {
        break missingId;
      }

      id = R.id.tv_second_money;
      TextView tvSecondMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondMoney == null) {
        break missingId;
      }

      id = R.id.tv_second_name;
      TextView tvSecondName = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondName == null) {
        break missingId;
      }

      id = R.id.tv_third_integral;
      TextView tvThirdIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdIntegral == null) {
        break missingId;
      }

      id = R.id.tv_third_money;
      TextView tvThirdMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdMoney == null) {
        break missingId;
      }

      id = R.id.tv_third_name;
      TextView tvThirdName = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdName == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned non-null, so the holder is never half
      // filled.
      return new ActivityIntegralLeaderBoardBinding((LinearLayout) rootView, ivBack, ivFenxiang,
          ivFirst, ivFirstHat, ivFirstHatSpace, ivNotice, ivSecond, ivSecondHat, ivSecondHatSpace,
          ivThird, ivThirdHat, ivThirdHatSpace, leaderBoardList, tab, title, tvFirstIntegral,
          tvFirstMoney, tvFirstName, tvNotice, tvSecondIntegral, tvSecondMoney, tvSecondName,
          tvThirdIntegral, tvThirdMoney, tvThirdName);
    }
    // getResourceName gives the package:type/entry form, so the example above reports a name
    // ending in id/iv_first. Only the first missing child is reported, even if later ones are also
    // absent, so fixing a layout may take several runs.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the rule that a caller either gets a
    // complete holder or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
