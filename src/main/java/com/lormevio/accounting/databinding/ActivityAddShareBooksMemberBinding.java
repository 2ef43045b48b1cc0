/*
 * Binds the views of the activity_add_share_books_member layout to typed final fields, so callers
 * reach them without their own findViewById calls. A caller goes through either inflate overload,
 * both of which end in bind, or hands an already inflated root straight to bind. bind looks up
 * each required child by id in a fixed order. On the first child it cannot find, it throws instead
 * of returning a partly filled object. The root is held twice: privately as rootView for getRoot,
 * and publicly as container.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityAddShareBooksMemberBinding implements ViewBinding {
  /**
   * Returned by getRoot. It holds the same instance as container, because bind passes the one cast
   * root to both constructor parameters.
   */
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final JZImageView anhaoHelper;

  @NonNull
  public final TextView codeLefttime;

  @NonNull
  public final TextView codeSignal;

  @NonNull
  public final SoftInputLinearLayout container;

  @NonNull
  public final TextView createCode;

  @NonNull
  public final TextView customText;

  @NonNull
  public final ClearEditText editCode;

  @NonNull
  public final View line;

  @NonNull
  public final TextView sendCode;

  @NonNull
  public final TextView stepFour;

  @NonNull
  public final TextView stepOne;

  @NonNull
  public final TextView stepThree;

  @NonNull
  public final TextView stepTwo;

  @NonNull
  public final TextView textCode;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this private constructor, so every field is set once, from views that bind has
   * already checked for null.
   */
  private ActivityAddShareBooksMemberBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull JZImageView anhaoHelper, @NonNull TextView codeLefttime,
      @NonNull TextView codeSignal, @NonNull SoftInputLinearLayout container,
      @NonNull TextView createCode, @NonNull TextView customText, @NonNull ClearEditText editCode,
      @NonNull View line, @NonNull TextView sendCode, @NonNull TextView stepFour,
      @NonNull TextView stepOne, @NonNull TextView stepThree, @NonNull TextView stepTwo,
      @NonNull TextView textCode, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.anhaoHelper = anhaoHelper;
    this.codeLefttime = codeLefttime;
    this.codeSignal = codeSignal;
    this.container = container;
    this.createCode = createCode;
    this.customText = customText;
    this.editCode = editCode;
    this.line = line;
    this.sendCode = sendCode;
    this.stepFour = stepFour;
    this.stepOne = stepOne;
    this.stepThree = stepThree;
    this.stepTwo = stepTwo;
    this.textCode = textCode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddShareBooksMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, no layout params are derived from a parent and the root stays
    // detached, leaving the caller to attach it, for example as the activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddShareBooksMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater build layout params that fit
    // that parent, while the root itself is attached only in the step below, and only if asked.
    View root = inflater.inflate(R.layout.activity_add_share_books_member, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddShareBooksMemberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and landing on the
    // throw. Because id still holds the failing id, the message names the first missing view in
    // this order; for example, it names code_signal if anhao_helper and code_lefttime were found
    // but code_signal was not.
    missingId: {
      id = R.id.anhao_helper;
      JZImageView anhaoHelper = ViewBindings.findChildViewById(rootView, id);
      if (anhaoHelper == null) {
        break missingId;
      }

      id = R.id.code_lefttime;
      TextView codeLefttime = ViewBindings.findChildViewById(rootView, id);
      if (codeLefttime == null) {
        break missingId;
      }

      id = R.id.code_signal;
      TextView codeSignal = ViewBindings.findChildViewById(rootView, id);
      if (codeSignal == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, because findChildViewById searches the
      // root's children and would not match the root itself. A root of another type fails here
      // with ClassCastException, not with the missing-id message.
      SoftInputLinearLayout container = (SoftInputLinearLayout) rootView;

      id = R.id.create_code;
      TextView createCode = ViewBindings.findChildViewById(rootView, id);
      if (createCode == null) {
        break missingId;
      }

      id = R.id.custom_text;
      TextView customText = ViewBindings.findChildViewById(rootView, id);
      if (customText == null) {
        break missingId;
      }

      id = R.id.edit_code;
      ClearEditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.send_code;
      TextView sendCode = ViewBindings.findChildViewById(rootView, id);
      if (sendCode == null) {
        break missingId;
      }

      id = R.id.step_four;
      TextView stepFour = ViewBindings.findChildViewById(rootView, id);
      if (stepFour == null) {
        break missingId;
      }

      id = R.id.step_one;
      TextView stepOne = ViewBindings.findChildViewById(rootView, id);
      if (stepOne == null) {
        break missingId;
      }

      id = R.id.step_three;
      TextView stepThree = ViewBindings.findChildViewById(rootView, id);
      if (stepThree == null) {
        break missingId;
      }

      id = R.id.step_two;
      TextView stepTwo = ViewBindings.findChildViewById(rootView, id);
      if (stepTwo == null) {
        break missingId;
      }

      id = R.id.text_code;
      TextView textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is passed twice, once for the private rootView and once as container.
      return new ActivityAddShareBooksMemberBinding((SoftInputLinearLayout) rootView, anhaoHelper,
          codeLefttime, codeSignal, container, createCode, customText, editCode, line, sendCode,
          stepFour, stepOne, stepThree, stepTwo, textCode, toolbar);
    }
    // getResourceName turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
