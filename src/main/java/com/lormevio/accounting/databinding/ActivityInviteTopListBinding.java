/*
 * Binds the activity_invite_top_list layout to typed fields for its toolbar, two recycler views, a
 * nested scroll view, two frame layouts, an empty-state group and numbered view groups (bean,
 * head, name, rlTop, t and tvTop, each 1 to 3). Both inflate overloads inflate the layout and hand
 * its root to bind, which can also be used directly. bind looks up twenty-eight child IDs in a
 * fixed order and aborts on the first one missing with an exception naming it. The result holds
 * twenty-nine public final view references, one of which, rootview, is the root itself.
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityInviteTopListBinding implements ViewBinding {
  /**
   * The same object as the public rootview field, since bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bean1;

  @NonNull
  public final TextView bean2;

  @NonNull
  public final TextView bean3;

  @NonNull
  public final ImageView crown;

  @NonNull
  public final ImageView head1;

  @NonNull
  public final ImageView head2;

  @NonNull
  public final ImageView head3;

  @NonNull
  public final LinearLayout llRankEmpty;

  @NonNull
  public final LinearLayout llTop3;

  @NonNull
  public final TextView name1;

  @NonNull
  public final TextView name2;

  @NonNull
  public final TextView name3;

  @NonNull
  public final NestedScrollView nestedPageOk;

  @NonNull
  public final FrameLayout pageContainer;

  @NonNull
  public final FrameLayout pageErr;

  @NonNull
  public final RelativeLayout rlTop1;

  @NonNull
  public final RelativeLayout rlTop2;

  @NonNull
  public final RelativeLayout rlTop3;

  /**
   * Not found by ID: bind fills it by casting the root, so it is always identical to getRoot().
   */
  @NonNull
  public final LinearLayout rootview;

  @NonNull
  public final RecyclerView rvList10;

  @NonNull
  public final RecyclerView rvMonth;

  @NonNull
  public final ImageView t1;

  @NonNull
  public final ImageView t2;

  @NonNull
  public final ImageView t3;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLeftDay;

  @NonNull
  public final TextView tvTop1;

  @NonNull
  public final TextView tvTop2;

  @NonNull
  public final TextView tvTop3;

  /**
   * Called only from bind once every view is non-null. Most parameters share a type with others,
   * so keeping this order in step with the call in bind is what keeps each field on its own view.
   */
  private ActivityInviteTopListBinding(@NonNull LinearLayout rootView, @NonNull TextView bean1,
      @NonNull TextView bean2, @NonNull TextView bean3, @NonNull ImageView crown,
      @NonNull ImageView head1, @NonNull ImageView head2, @NonNull ImageView head3,
      @NonNull LinearLayout llRankEmpty, @NonNull LinearLayout llTop3, @NonNull TextView name1,
      @NonNull TextView name2, @NonNull TextView name3, @NonNull NestedScrollView nestedPageOk,
      @NonNull FrameLayout pageContainer, @NonNull FrameLayout pageErr,
      @NonNull RelativeLayout rlTop1, @NonNull RelativeLayout rlTop2,
      @NonNull RelativeLayout rlTop3, @NonNull LinearLayout rootview,
      @NonNull RecyclerView rvList10, @NonNull RecyclerView rvMonth, @NonNull ImageView t1,
      @NonNull ImageView t2, @NonNull ImageView t3, @NonNull Toolbar toolbar,
      @NonNull TextView tvLeftDay, @NonNull TextView tvTop1, @NonNull TextView tvTop2,
      @NonNull TextView tvTop3) {
    this.rootView = rootView;
    this.bean1 = bean1;
    this.bean2 = bean2;
    this.bean3 = bean3;
    this.crown = crown;
    this.head1 = head1;
    this.head2 = head2;
    this.head3 = head3;
    this.llRankEmpty = llRankEmpty;
    this.llTop3 = llTop3;
    this.name1 = name1;
    this.name2 = name2;
    this.name3 = name3;
    this.nestedPageOk = nestedPageOk;
    this.pageContainer = pageContainer;
    this.pageErr = pageErr;
    this.rlTop1 = rlTop1;
    this.rlTop2 = rlTop2;
    this.rlTop3 = rlTop3;
    this.rootview = rootview;
    this.rvList10 = rvList10;
    this.rvMonth = rvMonth;
    this.t1 = t1;
    this.t2 = t2;
    this.t3 = t3;
    this.toolbar = toolbar;
    this.tvLeftDay = tvLeftDay;
    this.tvTop1 = tvTop1;
    this.tvTop2 = tvTop2;
    this.tvTop3 = tvTop3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root detached and without container layout parameters.
   */
  @NonNull
  public static ActivityInviteTopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly. parent only supplies layout parameters, and the root is
   * added afterwards when attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static ActivityInviteTopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_invite_top_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. It is cast midway, after the lookups from bean1 to rl_top3,
   * so a root of another type throws ClassCastException at that point rather than at the end.
   */
  @NonNull
  public static ActivityInviteTopListBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can name the view that was not found.
    int id;
    // Any failed lookup breaks out of this block to the code that throws. For example, if rv_month
    // and tv_top3 were both absent, the message would name rv_month, because it is checked first.
    missingId: {
      id = R.id.bean1;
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

      id = R.id.crown;
      ImageView crown = ViewBindings.findChildViewById(rootView, id);
      if (crown == null) {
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

      id = R.id.ll_rank_empty;
      LinearLayout llRankEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llRankEmpty == null) {
        break missingId;
      }

      id = R.id.ll_top3;
      LinearLayout llTop3 = ViewBindings.findChildViewById(rootView, id);
      if (llTop3 == null) {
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

      id = R.id.nested_page_ok;
      NestedScrollView nestedPageOk = ViewBindings.findChildViewById(rootView, id);
      if (nestedPageOk == null) {
        break missingId;
      }

      id = R.id.page_container;
      FrameLayout pageContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageContainer == null) {
        break missingId;
      }

      id = R.id.page_err;
      FrameLayout pageErr = ViewBindings.findChildViewById(rootView, id);
      if (pageErr == null) {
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

      // No lookup and no change to id here, because the field is the root view itself rather than
      // a child of it.
      LinearLayout rootview = (LinearLayout) rootView;

      id = R.id.rv_list_10;
      RecyclerView rvList10 = ViewBindings.findChildViewById(rootView, id);
      if (rvList10 == null) {
        break missingId;
      }

      id = R.id.rv_month;
      RecyclerView rvMonth = ViewBindings.findChildViewById(rootView, id);
      if (rvMonth == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_left_day;
      TextView tvLeftDay = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDay == null) {
        break missingId;
      }

      id = R.id.tv_top1;
      TextView tvTop1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTop1 == null) {
        break missingId;
      }

      id = R.id.tv_top2;
      TextView tvTop2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTop2 == null) {
        break missingId;
      }

      id = R.id.tv_top3;
      TextView tvTop3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTop3 == null) {
        break missingId;
      }

      // rootView and rootview receive the same LinearLayout. The remaining arguments follow the
      // constructor's parameter order, which must match the field meaning one for one.
      return new ActivityInviteTopListBinding((LinearLayout) rootView, bean1, bean2, bean3, crown,
          head1, head2, head3, llRankEmpty, llTop3, name1, name2, name3, nestedPageOk,
          pageContainer, pageErr, rlTop1, rlTop2, rlTop3, rootview, rvList10, rvMonth, t1, t2, t3,
          toolbar, tvLeftDay, tvTop1, tvTop2, tvTop3);
    }
    // getResourceName gives package:type/entry form, so a missing tv_left_day gives a message
    // ending in id/tv_left_day.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never get a binding with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
