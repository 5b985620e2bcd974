/*
 * Exposes the PIN screen's views as typed fields: an image button named clear, ten buttons named
 * keyboard 0 through 9, a skip button, the keyboard's LinearLayout, four text views named pin 1 to
 * 4, info and title text views and a toolbar include. Both inflate overloads inflate the layout,
 * optionally attach it to a parent and return bind(root). bind resolves all twenty children one by
 * one against the root, binds the toolbar include through PartialToolbarWebBinding and builds the
 * instance only if none is absent. Otherwise it throws a NullPointerException naming the first
 * absent ID.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

import ergo.common.security.view.SecureLinearLayout;

public final class ActivityPinBinding implements ViewBinding {
  @NonNull
  private final SecureLinearLayout rootView;

  /**
   * The only image button here; every other button field is an AppCompatButton, so code that
   * treats all buttons alike must handle this one on its own.
   */
  @NonNull
  public final AppCompatImageButton acPinButtonClear;

  /**
   * Each of the ten keyboard buttons is its own field rather than an array element, so code that
   * handles them all must name each field.
   */
  @NonNull
  public final AppCompatButton acPinButtonKeyboard0;

  @NonNull
  public final AppCompatButton acPinButtonKeyboard1;

  @NonNull
  public final AppCompatButton acPinButtonKeyboard2;

  @NonNull
  public final AppCompatButton acPinButtonKeyboard3;

  @NonNull
  public final AppCompatButton acPinButtonKeyboard4;

  @NonNull
  public final AppCompatButton acPinButtonKeyboard5;

  @NonNull
  public final AppCompatButton acPinButtonKeyboard6;

  @NonNull
  public final AppCompatButton acPinButtonKeyboard7;

  @NonNull
  public final AppCompatButton acPinButtonKeyboard8;

  @NonNull
  public final AppCompatButton acPinButtonKeyboard9;

  @NonNull
  public final AppCompatButton acPinButtonSkip;

  /**
   * The keyboard's LinearLayout is bound alongside its buttons; the buttons are still looked up
   * from the outer root, not from this layout.
   */
  @NonNull
  public final LinearLayout acPinKeyboardRoot;

  @NonNull
  public final AppCompatTextView acPinTextViewInfo;

  /**
   * The four pin text views are separate fields, numbered 1 to 4 in the same order as their
   * resource names.
   */
  @NonNull
  public final AppCompatTextView acPinTextViewPin1;

  @NonNull
  public final AppCompatTextView acPinTextViewPin2;

  @NonNull
  public final AppCompatTextView acPinTextViewPin3;

  @NonNull
  public final AppCompatTextView acPinTextViewPin4;

  @NonNull
  public final AppCompatTextView acPinTextViewTitle;

  /**
   * Wraps the toolbar include in its own binding, so its child views are reached through this
   * field instead of through lookups on the root.
   */
  @NonNull
  public final PartialToolbarWebBinding toolbar;

  /**
   * Takes twenty views plus the root. Eleven parameters share the type AppCompatButton and six
   * share AppCompatTextView, so the compiler cannot catch two of them being passed in the wrong
   * order.
   */
  private ActivityPinBinding(@NonNull SecureLinearLayout rootView,
      @NonNull AppCompatImageButton acPinButtonClear,
      @NonNull AppCompatButton acPinButtonKeyboard0,
      @NonNull AppCompatButton acPinButtonKeyboard1,
      @NonNull AppCompatButton acPinButtonKeyboard2,
      @NonNull AppCompatButton acPinButtonKeyboard3,
      @NonNull AppCompatButton acPinButtonKeyboard4,
      @NonNull AppCompatButton acPinButtonKeyboard5,
      @NonNull AppCompatButton acPinButtonKeyboard6,
      @NonNull AppCompatButton acPinButtonKeyboard7,
      @NonNull AppCompatButton acPinButtonKeyboard8,
      @NonNull AppCompatButton acPinButtonKeyboard9, @NonNull AppCompatButton acPinButtonSkip,
      @NonNull LinearLayout acPinKeyboardRoot, @NonNull AppCompatTextView acPinTextViewInfo,
      @NonNull AppCompatTextView acPinTextViewPin1, @NonNull AppCompatTextView acPinTextViewPin2,
      @NonNull AppCompatTextView acPinTextViewPin3, @NonNull AppCompatTextView acPinTextViewPin4,
      @NonNull AppCompatTextView acPinTextViewTitle, @NonNull PartialToolbarWebBinding toolbar) {
    this.rootView = rootView;
    this.acPinButtonClear = acPinButtonClear;
    this.acPinButtonKeyboard0 = acPinButtonKeyboard0;
    this.acPinButtonKeyboard1 = acPinButtonKeyboard1;
    this.acPinButtonKeyboard2 = acPinButtonKeyboard2;
    this.acPinButtonKeyboard3 = acPinButtonKeyboard3;
    this.acPinButtonKeyboard4 = acPinButtonKeyboard4;
    this.acPinButtonKeyboard5 = acPinButtonKeyboard5;
    this.acPinButtonKeyboard6 = acPinButtonKeyboard6;
    this.acPinButtonKeyboard7 = acPinButtonKeyboard7;
    this.acPinButtonKeyboard8 = acPinButtonKeyboard8;
    this.acPinButtonKeyboard9 = acPinButtonKeyboard9;
    this.acPinButtonSkip = acPinButtonSkip;
    this.acPinKeyboardRoot = acPinKeyboardRoot;
    this.acPinTextViewInfo = acPinTextViewInfo;
    this.acPinTextViewPin1 = acPinTextViewPin1;
    this.acPinTextViewPin2 = acPinTextViewPin2;
    this.acPinTextViewPin3 = acPinTextViewPin3;
    this.acPinTextViewPin4 = acPinTextViewPin4;
    this.acPinTextViewTitle = acPinTextViewTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SecureLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the return value the layout's own root, which bind needs for its
    // child lookups and its cast.
    View root = inflater.inflate(R.layout.activity_pin, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and the first miss breaks out of the block with id still
    // set. For example, if ac_pin_text_view_pin_3 were absent, the fifteen lookups before it
    // succeed, the sixteenth breaks out, and the message names that ID; the title and toolbar are
    // never checked.
    missingId: {
      id = R.id.ac_pin_button_clear;
      AppCompatImageButton acPinButtonClear = ViewBindings.findChildViewById(rootView, id);
      if (acPinButtonClear == null) {
        break missingId;
      }

      id = R.id.ac_pin_button_keyboard_0;
      AppCompatButton acPinButtonKeyboard0 = ViewBindings.findChildViewById(rootView, id);
      if (acPinButtonKeyboard0 == null) {
        break missingId;
      }

      id = R.id.ac_pin_button_keyboard_1;
      AppCompatButton acPinButtonKeyboard1 = ViewBindings.findChildViewById(rootView, id);
      if (acPinButtonKeyboard1 == null) {
        break missingId;
      }

      id = R.id.ac_pin_button_keyboard_2;
      AppCompatButton acPinButtonKeyboard2 = ViewBindings.findChildViewById(rootView, id);
      if (acPinButtonKeyboard2 == null) {
        break missingId;
      }

      id = R.id.ac_pin_button_keyboard_3;
      AppCompatButton acPinButtonKeyboard3 = ViewBindings.findChildViewById(rootView, id);
      if (acPinButtonKeyboard3 == null) {
        break missingId;
      }

      id = R.id.ac_pin_button_keyboard_4;
      AppCompatButton acPinButtonKeyboard4 = ViewBindings.findChildViewById(rootView, id);
      if (acPinButtonKeyboard4 == null) {
        break missingId;
      }

      id = R.id.ac_pin_button_keyboard_5;
      AppCompatButton acPinButtonKeyboard5 = ViewBindings.findChildViewById(rootView, id);
      if (acPinButtonKeyboard5 == null) {
        break missingId;
      }

      id = R.id.ac_pin_button_keyboard_6;
      AppCompatButton acPinButtonKeyboard6 = ViewBindings.findChildViewById(rootView, id);
      if (acPinButtonKeyboard6 == null) {
        break missingId;
      }

      id = R.id.ac_pin_button_keyboard_7;
      AppCompatButton acPinButtonKeyboard7 = ViewBindings.findChildViewById(rootView, id);
      if (acPinButtonKeyboard7 == null) {
        break missingId;
      }

      id = R.id.ac_pin_button_keyboard_8;
      AppCompatButton acPinButtonKeyboard8 = ViewBindings.findChildViewById(rootView, id);
      if (acPinButtonKeyboard8 == null) {
        break missingId;
      }

      id = R.id.ac_pin_button_keyboard_9;
      AppCompatButton acPinButtonKeyboard9 = ViewBindings.findChildViewById(rootView, id);
      if (acPinButtonKeyboard9 == null) {
        break missingId;
      }

      id = R.id.ac_pin_button_skip;
      AppCompatButton acPinButtonSkip = ViewBindings.findChildViewById(rootView, id);
      if (acPinButtonSkip == null) {
        break missingId;
      }

      id = R.id.ac_pin_keyboard_root;
      LinearLayout acPinKeyboardRoot = ViewBindings.findChildViewById(rootView, id);
      if (acPinKeyboardRoot == null) {
        break missingId;
      }

      id = R.id.ac_pin_text_view_info;
      AppCompatTextView acPinTextViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (acPinTextViewInfo == null) {
        break missingId;
      }

      // The four pin text views are checked one after another, so a layout with fewer than four
      // fails at the first missing number.
      id = R.id.ac_pin_text_view_pin_1;
      AppCompatTextView acPinTextViewPin1 = ViewBindings.findChildViewById(rootView, id);
      if (acPinTextViewPin1 == null) {
        break missingId;
      }

      id = R.id.ac_pin_text_view_pin_2;
      AppCompatTextView acPinTextViewPin2 = ViewBindings.findChildViewById(rootView, id);
      if (acPinTextViewPin2 == null) {
        break missingId;
      }

      id = R.id.ac_pin_text_view_pin_3;
      AppCompatTextView acPinTextViewPin3 = ViewBindings.findChildViewById(rootView, id);
      if (acPinTextViewPin3 == null) {
        break missingId;
      }

      id = R.id.ac_pin_text_view_pin_4;
      AppCompatTextView acPinTextViewPin4 = ViewBindings.findChildViewById(rootView, id);
      if (acPinTextViewPin4 == null) {
        break missingId;
      }

      id = R.id.ac_pin_text_view_title;
      AppCompatTextView acPinTextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (acPinTextViewTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar include is bound only after its View is found; any exception from the nested
      // bind propagates out of this method rather than reaching the missing-ID path below.
      PartialToolbarWebBinding binding_toolbar = PartialToolbarWebBinding.bind(toolbar);

      // The cast requires the layout's root to be a SecureLinearLayout, and the argument order
      // must match the constructor's parameter list exactly.
      return new ActivityPinBinding((SecureLinearLayout) rootView, acPinButtonClear,
          acPinButtonKeyboard0, acPinButtonKeyboard1, acPinButtonKeyboard2, acPinButtonKeyboard3,
          acPinButtonKeyboard4, acPinButtonKeyboard5, acPinButtonKeyboard6, acPinButtonKeyboard7,
          acPinButtonKeyboard8, acPinButtonKeyboard9, acPinButtonSkip, acPinKeyboardRoot,
          acPinTextViewInfo, acPinTextViewPin1, acPinTextViewPin2, acPinTextViewPin3,
          acPinTextViewPin4, acPinTextViewTitle, binding_toolbar);
    }
    // This point is reached only through a break, so id always holds the ID of the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
