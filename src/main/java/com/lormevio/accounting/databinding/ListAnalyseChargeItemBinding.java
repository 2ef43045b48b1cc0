/*
 * Turns the list_analyse_charge_item layout into one holder whose root is an AnalyseCardView and
 * whose twenty children (text labels, images, a ConstraintLayout and a LinearLayout) become public
 * final fields. inflate always creates the views without attaching them and then, if asked, adds
 * the root to the parent itself. Both paths pass through bind. bind looks up every child under the
 * root in a fixed order and builds the holder only when all twenty are present. Otherwise it
 * throws a NullPointerException that names the first id it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.AnalyseCardView;
import com.lormevio.accounting.ui.JZImageView;

public final class ListAnalyseChargeItemBinding implements ViewBinding {
  /**
   * Typed as AnalyseCardView rather than a plain View, so getRoot returns that subtype without a
   * cast; bind enforces the type when it casts the root.
   */
  @NonNull
  private final AnalyseCardView rootView;

  /**
   * Every public field is final and set once in the constructor, so the views a holder points to
   * cannot change after bind returns.
   */
  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final TextView chargeBook;

  @NonNull
  public final TextView chargeBookDesc;

  @NonNull
  public final TextView chargeDate;

  @NonNull
  public final TextView chargeDateDesc;

  @NonNull
  public final TextView chargeFund;

  @NonNull
  public final TextView chargeFundDesc;

  @NonNull
  public final TextView chargeMember;

  @NonNull
  public final TextView chargeMemberDesc;

  @NonNull
  public final TextView chargeRealMoney;

  @NonNull
  public final TextView chargeRealMoneyDesc;

  @NonNull
  public final ImageView chargeTypeArrow;

  @NonNull
  public final TextView chargeTypeText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout imageAndMemo;

  @NonNull
  public final TextView memo;

  @NonNull
  public final TextView money;

  @NonNull
  public final ImageView typeAndMoneyDivider;

  @NonNull
  public final JZImageView typeIcon;

  @NonNull
  public final TextView typeName;

  /**
   * Private, so bind is the only way to obtain an instance, and that guarantees every argument
   * passed here was found and non-null.
   */
  private ListAnalyseChargeItemBinding(@NonNull AnalyseCardView rootView,
      @NonNull ConstraintLayout cardContent, @NonNull TextView chargeBook,
      @NonNull TextView chargeBookDesc, @NonNull TextView chargeDate,
      @NonNull TextView chargeDateDesc, @NonNull TextView chargeFund,
      @NonNull TextView chargeFundDesc, @NonNull TextView chargeMember,
      @NonNull TextView chargeMemberDesc, @NonNull TextView chargeRealMoney,
      @NonNull TextView chargeRealMoneyDesc, @NonNull ImageView chargeTypeArrow,
      @NonNull TextView chargeTypeText, @NonNull ImageView image,
      @NonNull LinearLayout imageAndMemo, @NonNull TextView memo, @NonNull TextView money,
      @NonNull ImageView typeAndMoneyDivider, @NonNull JZImageView typeIcon,
      @NonNull TextView typeName) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.chargeBook = chargeBook;
    this.chargeBookDesc = chargeBookDesc;
    this.chargeDate = chargeDate;
    this.chargeDateDesc = chargeDateDesc;
    this.chargeFund = chargeFund;
    this.chargeFundDesc = chargeFundDesc;
    this.chargeMember = chargeMember;
    this.chargeMemberDesc = chargeMemberDesc;
    this.chargeRealMoney = chargeRealMoney;
    this.chargeRealMoneyDesc = chargeRealMoneyDesc;
    this.chargeTypeArrow = chargeTypeArrow;
    this.chargeTypeText = chargeTypeText;
    this.image = image;
    this.imageAndMemo = imageAndMemo;
    this.memo = memo;
    this.money = money;
    this.typeAndMoneyDivider = typeAndMoneyDivider;
    this.typeIcon = typeIcon;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public AnalyseCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAnalyseChargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for creating the views with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAnalyseChargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater never attaches. When attachToParent is true, the root
    // is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.list_analyse_charge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads converge on bind, so a layout missing a required id fails the same
    // way however the holder is made.
    return bind(root);
  }

  @NonNull
  public static ListAnalyseChargeItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The lookups run in alphabetical order of id name, from card_content to type_name. When
      // several children are missing, the one reported is the alphabetically first; if both memo
      // and money are absent, the error names memo.
      id = R.id.card_content;
      ConstraintLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.charge_book;
      TextView chargeBook = ViewBindings.findChildViewById(rootView, id);
      if (chargeBook == null) {
        break missingId;
      }

      id = R.id.charge_book_desc;
      TextView chargeBookDesc = ViewBindings.findChildViewById(rootView, id);
      if (chargeBookDesc == null) {
        break missingId;
      }

      id = R.id.charge_date;
      TextView chargeDate = ViewBindings.findChildViewById(rootView, id);
      if (chargeDate == null) {
        break missingId;
      }

      id = R.id.charge_date_desc;
      TextView chargeDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (chargeDateDesc == null) {
        break missingId;
      }

      id = R.id.charge_fund;
      TextView chargeFund = ViewBindings.findChildViewById(rootView, id);
      if (chargeFund == null) {
        break missingId;
      }

      id = R.id.charge_fund_desc;
      TextView chargeFundDesc = ViewBindings.findChildViewById(rootView, id);
      if (chargeFundDesc == null) {
        break missingId;
      }

      id = R.id.charge_member;
      TextView chargeMember = ViewBindings.findChildViewById(rootView, id);
      if (chargeMember == null) {
        break missingId;
      }

      id = R.id.charge_member_desc;
      TextView chargeMemberDesc = ViewBindings.findChildViewById(rootView, id);
      if (chargeMemberDesc == null) {
        break missingId;
      }

      id = R.id.charge_real_money;
      TextView chargeRealMoney = ViewBindings.findChildViewById(rootView, id);
      if (chargeRealMoney == null) {
        break missingId;
      }

      id = R.id.charge_real_money_desc;
      TextView chargeRealMoneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (chargeRealMoneyDesc == null) {
        break missingId;
      }

      id = R.id.charge_type_arrow;
      ImageView chargeTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (chargeTypeArrow == null) {
        break missingId;
      }

      id = R.id.charge_type_text;
      TextView chargeTypeText = ViewBindings.findChildViewById(rootView, id);
      if (chargeTypeText == null) {
        break missingId;
      }

      // image and image_and_memo are looked up separately. Each lookup is by exact id, so a view
      // with one id never satisfies the other.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_and_memo;
      LinearLayout imageAndMemo = ViewBindings.findChildViewById(rootView, id);
      if (imageAndMemo == null) {
        break missingId;
      }

      id = R.id.memo;
      TextView memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.type_and_money_divider;
      ImageView typeAndMoneyDivider = ViewBindings.findChildViewById(rootView, id);
      if (typeAndMoneyDivider == null) {
        break missingId;
      }

      id = R.id.type_icon;
      JZImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      // Last lookup; passing this check means all twenty children exist, and control falls through
      // to building the holder.
      id = R.id.type_name;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. Swapping two
      // TextViews here would still compile but would wire labels to the wrong fields.
      return new ListAnalyseChargeItemBinding((AnalyseCardView) rootView, cardContent, chargeBook,
          chargeBookDesc, chargeDate, chargeDateDesc, chargeFund, chargeFundDesc, chargeMember,
          chargeMemberDesc, chargeRealMoney, chargeRealMoneyDesc, chargeTypeArrow, chargeTypeText,
          image, imageAndMemo, memo, money, typeAndMoneyDivider, typeIcon, typeName);
    }
    // The failed id is turned into its full resource name only on this error path, so a successful
    // bind never pays for the name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
