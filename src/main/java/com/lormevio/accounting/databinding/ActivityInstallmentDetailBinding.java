/*
 * Holds typed references to the views of the installment detail layout, so callers do not have to
 * look views up repeatedly. Callers get an instance from inflate, which builds the layout and
 * passes its root to bind, or by calling bind on a tree that is already inflated. bind looks up
 * fourteen child views by resource ID in a fixed order, stops at the first one that is absent, and
 * reuses the root itself as a fifteenth reference. The constructor only stores what bind found, so
 * every field of a returned instance is non-null.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.InnerListView;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityInstallmentDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView accountTypeIcon;

  @NonNull
  public final TextView accountTypeName;

  @NonNull
  public final InnerListView chargeList;

  @NonNull
  public final TextView chargeMoney;

  @NonNull
  public final TextView chargeMonth;

  /**
   * This is the same object as rootView. bind assigns it by casting the root rather than by an ID
   * lookup, so it can never be reported as missing.
   */
  @NonNull
  public final LinearLayout containerView;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView moneyRate;

  @NonNull
  public final JZImageView toggle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalTimes;

  @NonNull
  public final TextView typeHint;

  @NonNull
  public final RelativeLayout typeHintLayout;

  /**
   * Private so that instances come only from bind, which has already checked every view argument
   * for null. The constructor stores the references as given and does no further checks.
   */
  private ActivityInstallmentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull JZImageView accountTypeIcon, @NonNull TextView accountTypeName,
      @NonNull InnerListView chargeList, @NonNull TextView chargeMoney,
      @NonNull TextView chargeMonth, @NonNull LinearLayout containerView,
      @NonNull TextView currentTime, @NonNull TextView date, @NonNull TextView edit,
      @NonNull TextView moneyRate, @NonNull JZImageView toggle, @NonNull Toolbar toolbar,
      @NonNull TextView totalTimes, @NonNull TextView typeHint,
      @NonNull RelativeLayout typeHintLayout) {
    this.rootView = rootView;
    this.accountTypeIcon = accountTypeIcon;
    this.accountTypeName = accountTypeName;
    this.chargeList = chargeList;
    this.chargeMoney = chargeMoney;
    this.chargeMonth = chargeMonth;
    this.containerView = containerView;
    this.currentTime = currentTime;
    this.date = date;
    this.edit = edit;
    this.moneyRate = moneyRate;
    this.toggle = toggle;
    this.toolbar = toolbar;
    this.totalTimes = totalTimes;
    this.typeHint = typeHint;
    this.typeHintLayout = typeHintLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstallmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The root gets no layout parameters from a container and is not
    // attached anywhere, so the caller must add getRoot() to a hierarchy or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstallmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater uses parent only to build layout params and returns the
    // layout's own root rather than parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_installment_detail, parent, false);
    // When attachToParent is true, parent must be non-null. The single-argument overload always
    // passes false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstallmentDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID into id before searching. A break out of this labelled block
    // therefore leaves id naming exactly the first view that was not found, and the lookups after
    // it are skipped.
    missingId: {
      id = R.id.account_type_icon;
      JZImageView accountTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeIcon == null) {
        break missingId;
      }

      id = R.id.account_type_name;
      TextView accountTypeName = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeName == null) {
        break missingId;
      }

      id = R.id.charge_list;
      InnerListView chargeList = ViewBindings.findChildViewById(rootView, id);
      if (chargeList == null) {
        break missingId;
      }

      id = R.id.charge_money;
      TextView chargeMoney = ViewBindings.findChildViewById(rootView, id);
      if (chargeMoney == null) {
        break missingId;
      }

      id = R.id.charge_month;
      TextView chargeMonth = ViewBindings.findChildViewById(rootView, id);
      if (chargeMonth == null) {
        break missingId;
      }

      // The container is the root itself, so no lookup is needed. This cast, like the one passed
      // to the constructor, requires the layout root to be a LinearLayout.
      LinearLayout containerView = (LinearLayout) rootView;

      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.money_rate;
      TextView moneyRate = ViewBindings.findChildViewById(rootView, id);
      if (moneyRate == null) {
        break missingId;
      }

      id = R.id.toggle;
      JZImageView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_times;
      TextView totalTimes = ViewBindings.findChildViewById(rootView, id);
      if (totalTimes == null) {
        break missingId;
      }

      id = R.id.type_hint;
      TextView typeHint = ViewBindings.findChildViewById(rootView, id);
      if (typeHint == null) {
        break missingId;
      }

      id = R.id.type_hint_layout;
      RelativeLayout typeHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeHintLayout == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have returned non-null views.
      return new ActivityInstallmentDetailBinding((LinearLayout) rootView, accountTypeIcon,
          accountTypeName, chargeList, chargeMoney, chargeMonth, containerView, currentTime, date,
          edit, moneyRate, toggle, toolbar, totalTimes, typeHint, typeHintLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. For example, a
    // missing toggle view yields a message ending in id/toggle. The call itself throws if the ID
    // is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
