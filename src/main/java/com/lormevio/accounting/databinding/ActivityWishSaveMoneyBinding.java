/*
 * Inflates or wraps the wish deposit and withdrawal entry layout, whose root is the app's
 * SoftInputLinearLayout, and resolves its amount, memo, date and toolbar views into final fields.
 * Both inflate overloads end in bind. Bind looks up coin_down first, then reuses the root as the
 * container, then checks eighteen more ids in order, and either builds the binding or throws,
 * naming the first missing id. Each view must have its field's declared class, including the app
 * widgets ClearEditText, CoinDropDownLayout and JZImageView.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.CoinDropDownLayout;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityWishSaveMoneyBinding implements ViewBinding {
  /**
   * Declared as SoftInputLinearLayout rather than LinearLayout, so getRoot returns that type and
   * the layout root must be one.
   */
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final CoinDropDownLayout coinDown;

  /**
   * Holds the same object as rootView, since bind fills it from the root with a cast, not from a
   * lookup.
   */
  @NonNull
  public final SoftInputLinearLayout container;

  @NonNull
  public final TextView date;

  @NonNull
  public final JZImageView dateArrow;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final JZImageView deleteCharge;

  @NonNull
  public final TextView headMoney;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final EditText memo;

  @NonNull
  public final LinearLayout memoContainer;

  @NonNull
  public final TextView memoLeftLen;

  /**
   * Typed as ClearEditText, not EditText, so the view with id money in this layout must be that
   * class.
   */
  @NonNull
  public final ClearEditText money;

  @NonNull
  public final LinearLayout moneyContainer;

  @NonNull
  public final LinearLayout moneyMsgContainer;

  @NonNull
  public final TextView saveDrawMoney;

  @NonNull
  public final TextView saveDrawText;

  @NonNull
  public final TextView targetMoney;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView wishMoney;

  /**
   * Private; bind is the only caller, after every view has been found, so no field is ever null.
   */
  private ActivityWishSaveMoneyBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull CoinDropDownLayout coinDown, @NonNull SoftInputLinearLayout container,
      @NonNull TextView date, @NonNull JZImageView dateArrow, @NonNull LinearLayout dateContainer,
      @NonNull JZImageView deleteCharge, @NonNull TextView headMoney, @NonNull View line1,
      @NonNull View line2, @NonNull EditText memo, @NonNull LinearLayout memoContainer,
      @NonNull TextView memoLeftLen, @NonNull ClearEditText money,
      @NonNull LinearLayout moneyContainer, @NonNull LinearLayout moneyMsgContainer,
      @NonNull TextView saveDrawMoney, @NonNull TextView saveDrawText,
      @NonNull TextView targetMoney, @NonNull Toolbar toolbar, @NonNull ImageView wishMoney) {
    this.rootView = rootView;
    this.coinDown = coinDown;
    this.container = container;
    this.date = date;
    this.dateArrow = dateArrow;
    this.dateContainer = dateContainer;
    this.deleteCharge = deleteCharge;
    this.headMoney = headMoney;
    this.line1 = line1;
    this.line2 = line2;
    this.memo = memo;
    this.memoContainer = memoContainer;
    this.memoLeftLen = memoLeftLen;
    this.money = money;
    this.moneyContainer = moneyContainer;
    this.moneyMsgContainer = moneyMsgContainer;
    this.saveDrawMoney = saveDrawMoney;
    this.saveDrawText = saveDrawText;
    this.targetMoney = targetMoney;
    this.toolbar = toolbar;
    this.wishMoney = wishMoney;
  }

  /**
   * Narrows the return type to SoftInputLinearLayout for callers that need its own methods.
   */
  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWishSaveMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is neither sized by nor added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWishSaveMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; the parent only supplies layout params, and
    // attaching happens in the block below.
    View root = inflater.inflate(R.layout.activity_wish_save_money, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must
    // supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWishSaveMoneyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.coin_down;
      // CoinDropDownLayout is looked up before the root cast, so a layout missing coin_down
      // reports that id even if its root is the wrong class.
      CoinDropDownLayout coinDown = ViewBindings.findChildViewById(rootView, id);
      if (coinDown == null) {
        break missingId;
      }

      // No id is set and no break is possible here; if the root is not a SoftInputLinearLayout, a
      // ClassCastException is thrown instead of the missing-view exception.
      SoftInputLinearLayout container = (SoftInputLinearLayout) rootView;

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_arrow;
      JZImageView dateArrow = ViewBindings.findChildViewById(rootView, id);
      if (dateArrow == null) {
        break missingId;
      }

      id = R.id.date_container;
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.delete_charge;
      JZImageView deleteCharge = ViewBindings.findChildViewById(rootView, id);
      if (deleteCharge == null) {
        break missingId;
      }

      id = R.id.head_money;
      TextView headMoney = ViewBindings.findChildViewById(rootView, id);
      if (headMoney == null) {
        break missingId;
      }

      // line1 and line2 are plain Views, so any widget class under these ids passes; only absence
      // ends the block.
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.memo;
      // A plain EditText; the lookup accepts any EditText subclass under this id, while the money
      // field further down demands ClearEditText.
      EditText memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.memo_container;
      LinearLayout memoContainer = ViewBindings.findChildViewById(rootView, id);
      if (memoContainer == null) {
        break missingId;
      }

      id = R.id.memo_left_len;
      TextView memoLeftLen = ViewBindings.findChildViewById(rootView, id);
      if (memoLeftLen == null) {
        break missingId;
      }

      id = R.id.money;
      // If the view with id money is an ordinary EditText rather than a ClearEditText, the
      // assignment throws a ClassCastException before the null check.
      ClearEditText money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.money_container;
      LinearLayout moneyContainer = ViewBindings.findChildViewById(rootView, id);
      if (moneyContainer == null) {
        break missingId;
      }

      id = R.id.money_msg_container;
      LinearLayout moneyMsgContainer = ViewBindings.findChildViewById(rootView, id);
      if (moneyMsgContainer == null) {
        break missingId;
      }

      id = R.id.save_draw_money;
      TextView saveDrawMoney = ViewBindings.findChildViewById(rootView, id);
      if (saveDrawMoney == null) {
        break missingId;
      }

      id = R.id.save_draw_text;
      TextView saveDrawText = ViewBindings.findChildViewById(rootView, id);
      if (saveDrawText == null) {
        break missingId;
      }

      id = R.id.target_money;
      TextView targetMoney = ViewBindings.findChildViewById(rootView, id);
      if (targetMoney == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Final lookup; when wish_money is found, control goes straight to the return and skips the
      // error path.
      id = R.id.wish_money;
      ImageView wishMoney = ViewBindings.findChildViewById(rootView, id);
      if (wishMoney == null) {
        break missingId;
      }

      // rootView is cast again here for the private root; with container, both fields point to the
      // same SoftInputLinearLayout.
      return new ActivityWishSaveMoneyBinding((SoftInputLinearLayout) rootView, coinDown,
          container, date, dateArrow, dateContainer, deleteCharge, headMoney, line1, line2, memo,
          memoContainer, memoLeftLen, money, moneyContainer, moneyMsgContainer, saveDrawMoney,
          saveDrawText, targetMoney, toolbar, wishMoney);
    }
    // id is the one set just before the failed lookup; for example, with memo_left_len absent, the
    // message names memo_left_len, and the eight lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
