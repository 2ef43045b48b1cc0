/*
 * Holds typed references to the views of the fragment_mine layout so callers reach each child
 * without doing their own lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind finds each of the 44 child views by id beneath that root and fails on the first
 * one that is absent; only then does it call the private constructor. Every field is final and set
 * once there, so a binding's references never change after creation. The root must be a
 * VerticalNestedScrollView, because bind casts it to that type.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.VerticalNestedScrollView;
import com.lormevio.accounting.ui.progress.CircularProgressBar;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances come only from bind, since the constructor is private. Implementing ViewBinding lets
 * code that handles any binding ask this one for its root.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its concrete scroll-view type
   * rather than as a plain View.
   */
  @NonNull
  private final VerticalNestedScrollView rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final FrameLayout footBanner;

  @NonNull
  public final ImageView ivCrown;

  @NonNull
  public final ImageView ivCrown1;

  @NonNull
  public final ImageView ivCrown2;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final ListView listMineMenu;

  @NonNull
  public final LinearLayout llMockLogin;

  @NonNull
  public final RelativeLayout loginHint;

  @NonNull
  public final LinearLayout mineTitle;

  @NonNull
  public final JZImageView newMessage;

  @NonNull
  public final TextView planAllMoney;

  @NonNull
  public final View planDot;

  @NonNull
  public final TextView planRemindMoney;

  @NonNull
  public final TextView planYetMoney;

  @NonNull
  public final TextView progress;

  @NonNull
  public final CircularProgressBar progressBar;

  @NonNull
  public final RecyclerView rcTools;

  @NonNull
  public final RelativeLayout rlStartPlan;

  @NonNull
  public final RelativeLayout rlTools;

  @NonNull
  public final RelativeLayout rlVip;

  @NonNull
  public final RelativeLayout rlVipNoopen;

  @NonNull
  public final RelativeLayout rlsave;

  @NonNull
  public final TextView rtViewOpen;

  @NonNull
  public final TextView selfSignature;

  @NonNull
  public final JZImageView setup;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final LinearLayout syncData;

  @NonNull
  public final TextView syncDesc;

  @NonNull
  public final ImageView syncIcon;

  @NonNull
  public final TextView toolTitle;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tv02;

  @NonNull
  public final TextView tv03;

  @NonNull
  public final TextView tvNewMedal;

  @NonNull
  public final TextView tvVipendTime;

  @NonNull
  public final TextView tvplan;

  @NonNull
  public final CircleImageView userImage;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView v1;

  @NonNull
  public final TextView v2;

  @NonNull
  public final JZImageView v3;

  private FragmentMineBinding(@NonNull VerticalNestedScrollView rootView, @NonNull Banner banner,
      @NonNull FrameLayout footBanner, @NonNull ImageView ivCrown, @NonNull ImageView ivCrown1,
      @NonNull ImageView ivCrown2, @NonNull ImageView ivMedal, @NonNull LinearLayout layout1,
      @NonNull ListView listMineMenu, @NonNull LinearLayout llMockLogin,
      @NonNull RelativeLayout loginHint, @NonNull LinearLayout mineTitle,
      @NonNull JZImageView newMessage, @NonNull TextView planAllMoney, @NonNull View planDot,
      @NonNull TextView planRemindMoney, @NonNull TextView planYetMoney,
      @NonNull TextView progress, @NonNull CircularProgressBar progressBar,
      @NonNull RecyclerView rcTools, @NonNull RelativeLayout rlStartPlan,
      @NonNull RelativeLayout rlTools, @NonNull RelativeLayout rlVip,
      @NonNull RelativeLayout rlVipNoopen, @NonNull RelativeLayout rlsave,
      @NonNull TextView rtViewOpen, @NonNull TextView selfSignature, @NonNull JZImageView setup,
      @NonNull Spinner spinner, @NonNull LinearLayout syncData, @NonNull TextView syncDesc,
      @NonNull ImageView syncIcon, @NonNull TextView toolTitle, @NonNull RelativeLayout top,
      @NonNull TextView tv01, @NonNull TextView tv02, @NonNull TextView tv03,
      @NonNull TextView tvNewMedal, @NonNull TextView tvVipendTime, @NonNull TextView tvplan,
      @NonNull CircleImageView userImage, @NonNull TextView userName, @NonNull TextView v1,
      @NonNull TextView v2, @NonNull JZImageView v3) {
    // These are plain assignments; no view is read or changed, so building a binding has no effect
    // on the view tree.
    this.rootView = rootView;
    this.banner = banner;
    this.footBanner = footBanner;
    this.ivCrown = ivCrown;
    this.ivCrown1 = ivCrown1;
    this.ivCrown2 = ivCrown2;
    this.ivMedal = ivMedal;
    this.layout1 = layout1;
    this.listMineMenu = listMineMenu;
    this.llMockLogin = llMockLogin;
    this.loginHint = loginHint;
    this.mineTitle = mineTitle;
    this.newMessage = newMessage;
    this.planAllMoney = planAllMoney;
    this.planDot = planDot;
    this.planRemindMoney = planRemindMoney;
    this.planYetMoney = planYetMoney;
    this.progress = progress;
    this.progressBar = progressBar;
    this.rcTools = rcTools;
    this.rlStartPlan = rlStartPlan;
    this.rlTools = rlTools;
    this.rlVip = rlVip;
    this.rlVipNoopen = rlVipNoopen;
    this.rlsave = rlsave;
    this.rtViewOpen = rtViewOpen;
    this.selfSignature = selfSignature;
    this.setup = setup;
    this.spinner = spinner;
    this.syncData = syncData;
    this.syncDesc = syncDesc;
    this.syncIcon = syncIcon;
    this.toolTitle = toolTitle;
    this.top = top;
    this.tv01 = tv01;
    this.tv02 = tv02;
    this.tv03 = tv03;
    this.tvNewMedal = tvNewMedal;
    this.tvVipendTime = tvVipendTime;
    this.tvplan = tvplan;
    this.userImage = userImage;
    this.userName = userName;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
  }

  @Override
  @NonNull
  public VerticalNestedScrollView getRoot() {
    // Returns the same view that was passed to bind, not a fresh lookup.
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML have nothing to resolve
    // against, so the inflated root carries no layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. A non-null
    // parent still supplies layout params for the root. The attach is done by hand below so that
    // bind receives the root view itself rather than the parent, which is what an attaching
    // inflate would return.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // When attachToParent is true, a parent is required, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing the exception is raised with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block acts as a single exit. Any failed lookup breaks out of it, skips the
    // return, and falls into the error path after it; reaching the end of the block means all 44
    // views were found.
    missingId: {
      id = R.id.banner;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when nothing matches. Its generic return can be assigned to any view type, so a view
      // of the wrong class under this id fails with a ClassCastException here, not with the
      // missing-view error.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // Example: if banner is found but foot_banner is absent, id holds R.id.foot_banner when the
      // block is left. Every later lookup is skipped, so only this first gap is reported even if
      // other views are also missing.
      id = R.id.foot_banner;
      FrameLayout footBanner = ViewBindings.findChildViewById(rootView, id);
      if (footBanner == null) {
        break missingId;
      }

      id = R.id.iv_crown;
      ImageView ivCrown = ViewBindings.findChildViewById(rootView, id);
      if (ivCrown == null) {
        break missingId;
      }

      id = R.id.ivCrown1;
      ImageView ivCrown1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCrown1 == null) {
        break missingId;
      }

      // This looks up the id ivCrown, which is different from iv_crown checked above, and the
      // result goes into the ivCrown2 field. Keep the two ids apart when editing the layout.
      id = R.id.ivCrown;
      ImageView ivCrown2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCrown2 == null) {
        break missingId;
      }

      id = R.id.iv_medal;
      ImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.list_mine_menu;
      ListView listMineMenu = ViewBindings.findChildViewById(rootView, id);
      if (listMineMenu == null) {
        break missingId;
      }

      id = R.id.llMockLogin;
      LinearLayout llMockLogin = ViewBindings.findChildViewById(rootView, id);
      if (llMockLogin == null) {
        break missingId;
      }

      id = R.id.login_hint;
      RelativeLayout loginHint = ViewBindings.findChildViewById(rootView, id);
      if (loginHint == null) {
        break missingId;
      }

      id = R.id.mine_title;
      LinearLayout mineTitle = ViewBindings.findChildViewById(rootView, id);
      if (mineTitle == null) {
        break missingId;
      }

      id = R.id.new_message;
      JZImageView newMessage = ViewBindings.findChildViewById(rootView, id);
      if (newMessage == null) {
        break missingId;
      }

      id = R.id.planAllMoney;
      TextView planAllMoney = ViewBindings.findChildViewById(rootView, id);
      if (planAllMoney == null) {
        break missingId;
      }

      // Assigned to a plain View, so this id only has to name some view; no narrower class is
      // checked.
      id = R.id.planDot;
      View planDot = ViewBindings.findChildViewById(rootView, id);
      if (planDot == null) {
        break missingId;
      }

      id = R.id.planRemindMoney;
      TextView planRemindMoney = ViewBindings.findChildViewById(rootView, id);
      if (planRemindMoney == null) {
        break missingId;
      }

      id = R.id.planYetMoney;
      TextView planYetMoney = ViewBindings.findChildViewById(rootView, id);
      if (planYetMoney == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rcTools;
      RecyclerView rcTools = ViewBindings.findChildViewById(rootView, id);
      if (rcTools == null) {
        break missingId;
      }

      id = R.id.rlStartPlan;
      RelativeLayout rlStartPlan = ViewBindings.findChildViewById(rootView, id);
      if (rlStartPlan == null) {
        break missingId;
      }

      id = R.id.rlTools;
      RelativeLayout rlTools = ViewBindings.findChildViewById(rootView, id);
      if (rlTools == null) {
        break missingId;
      }

      id = R.id.rlVip;
      RelativeLayout rlVip = ViewBindings.findChildViewById(rootView, id);
      if (rlVip == null) {
        break missingId;
      }

      id = R.id.rlVipNoopen;
      RelativeLayout rlVipNoopen = ViewBindings.findChildViewById(rootView, id);
      if (rlVipNoopen == null) {
        break missingId;
      }

      id = R.id.rlsave;
      RelativeLayout rlsave = ViewBindings.findChildViewById(rootView, id);
      if (rlsave == null) {
        break missingId;
      }

      id = R.id.rtViewOpen;
      TextView rtViewOpen = ViewBindings.findChildViewById(rootView, id);
      if (rtViewOpen == null) {
        break missingId;
      }

      id = R.id.self_signature;
      TextView selfSignature = ViewBindings.findChildViewById(rootView, id);
      if (selfSignature == null) {
        break missingId;
      }

      id = R.id.setup;
      JZImageView setup = ViewBindings.findChildViewById(rootView, id);
      if (setup == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.sync_data;
      LinearLayout syncData = ViewBindings.findChildViewById(rootView, id);
      if (syncData == null) {
        break missingId;
      }

      id = R.id.sync_desc;
      TextView syncDesc = ViewBindings.findChildViewById(rootView, id);
      if (syncDesc == null) {
        break missingId;
      }

      id = R.id.sync_icon;
      ImageView syncIcon = ViewBindings.findChildViewById(rootView, id);
      if (syncIcon == null) {
        break missingId;
      }

      id = R.id.toolTitle;
      TextView toolTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolTitle == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv01;
      TextView tv01 = ViewBindings.findChildViewById(rootView, id);
      if (tv01 == null) {
        break missingId;
      }

      id = R.id.tv02;
      TextView tv02 = ViewBindings.findChildViewById(rootView, id);
      if (tv02 == null) {
        break missingId;
      }

      id = R.id.tv03;
      TextView tv03 = ViewBindings.findChildViewById(rootView, id);
      if (tv03 == null) {
        break missingId;
      }

      id = R.id.tv_new_medal;
      TextView tvNewMedal = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMedal == null) {
        break missingId;
      }

      id = R.id.tvVipendTime;
      TextView tvVipendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipendTime == null) {
        break missingId;
      }

      id = R.id.tvplan;
      TextView tvplan = ViewBindings.findChildViewById(rootView, id);
      if (tvplan == null) {
        break missingId;
      }

      id = R.id.user_image;
      CircleImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.v1;
      TextView v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      TextView v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v3;
      JZImageView v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a VerticalNestedScrollView. A root of another class
      // throws ClassCastException here even after all 44 lookups succeed.
      return new FragmentMineBinding((VerticalNestedScrollView) rootView, banner, footBanner,
          ivCrown, ivCrown1, ivCrown2, ivMedal, layout1, listMineMenu, llMockLogin, loginHint,
          mineTitle, newMessage, planAllMoney, planDot, planRemindMoney, planYetMoney, progress,
          progressBar, rcTools, rlStartPlan, rlTools, rlVip, rlVipNoopen, rlsave, rtViewOpen,
          selfSignature, setup, spinner, syncData, syncDesc, syncIcon, toolTitle, top, tv01, tv02,
          tv03, tvNewMedal, tvVipendTime, tvplan, userImage, userName, v1, v2, v3);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message names the layout id rather than a raw number. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the missing view, so callers that catch only other exception
    // types will not stop it. It surfaces where bind or either inflate was called.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
