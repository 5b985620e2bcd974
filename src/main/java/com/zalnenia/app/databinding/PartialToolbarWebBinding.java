/*
 * Wraps the partial_toolbar_web layout: a Toolbar root holding back and contact image buttons, a
 * logo, a title, a StepView, and a LinearLayout container, plus five language buttons. inflate
 * builds the tree and delegates to bind, which resolves eleven child views by id in a fixed order
 * and stops at the first one that is missing. The root Toolbar is exposed twice, through getRoot
 * and the toolbar field, which hold the same object. Every public field is final and non-null once
 * a binding exists, so callers can use them without checks.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

import ergo.common.view.StepView;
import ergo.common.view.VectorAppCompatButton;
import ergo.common.view.VectorAppCompatTextView;

public final class PartialToolbarWebBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageButton pToolbarWebBack;

  @NonNull
  public final VectorAppCompatButton pToolbarWebButtonLangEn;

  @NonNull
  public final VectorAppCompatButton pToolbarWebButtonLangEt;

  @NonNull
  public final VectorAppCompatButton pToolbarWebButtonLangLt;

  @NonNull
  public final VectorAppCompatButton pToolbarWebButtonLangLv;

  @NonNull
  public final VectorAppCompatButton pToolbarWebButtonLangRu;

  @NonNull
  public final AppCompatImageButton pToolbarWebContact;

  /**
   * This is found by id under the root, as the language buttons are, but bind does not check that
   * those buttons sit inside this container; each is resolved on its own.
   */
  @NonNull
  public final LinearLayout pToolbarWebLangContainer;

  @NonNull
  public final AppCompatImageView pToolbarWebLogo;

  @NonNull
  public final StepView pToolbarWebStepView;

  @NonNull
  public final VectorAppCompatTextView pToolbarWebTitle;

  /**
   * This is the same object as rootView; bind assigns it from the root by cast, not by an id
   * lookup.
   */
  @NonNull
  public final Toolbar toolbar;

  private PartialToolbarWebBinding(@NonNull Toolbar rootView,
      @NonNull AppCompatImageButton pToolbarWebBack,
      @NonNull VectorAppCompatButton pToolbarWebButtonLangEn,
      @NonNull VectorAppCompatButton pToolbarWebButtonLangEt,
      @NonNull VectorAppCompatButton pToolbarWebButtonLangLt,
      @NonNull VectorAppCompatButton pToolbarWebButtonLangLv,
      @NonNull VectorAppCompatButton pToolbarWebButtonLangRu,
      @NonNull AppCompatImageButton pToolbarWebContact,
      @NonNull LinearLayout pToolbarWebLangContainer, @NonNull AppCompatImageView pToolbarWebLogo,
      @NonNull StepView pToolbarWebStepView,
      @NonNull VectorAppCompatTextView pToolbarWebTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.pToolbarWebBack = pToolbarWebBack;
    this.pToolbarWebButtonLangEn = pToolbarWebButtonLangEn;
    this.pToolbarWebButtonLangEt = pToolbarWebButtonLangEt;
    this.pToolbarWebButtonLangLt = pToolbarWebButtonLangLt;
    this.pToolbarWebButtonLangLv = pToolbarWebButtonLangLv;
    this.pToolbarWebButtonLangRu = pToolbarWebButtonLangRu;
    this.pToolbarWebContact = pToolbarWebContact;
    this.pToolbarWebLangContainer = pToolbarWebLangContainer;
    this.pToolbarWebLogo = pToolbarWebLogo;
    this.pToolbarWebStepView = pToolbarWebStepView;
    this.pToolbarWebTitle = pToolbarWebTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialToolbarWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialToolbarWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from it without attaching.
    // Attachment happens only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.partial_toolbar_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialToolbarWebBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each lookup sets id before searching, so on a break id still holds the id that failed. For
    // example, if the logo is missing after the first seven views were found, the exception names
    // p_toolbar_web_logo and the step view and title are never searched.
    missingId: {
      id = R.id.p_toolbar_web_back;
      // findChildViewById searches only beneath rootView, so the root's own id is never matched
      // here.
      AppCompatImageButton pToolbarWebBack = ViewBindings.findChildViewById(rootView, id);
      if (pToolbarWebBack == null) {
        break missingId;
      }

      id = R.id.p_toolbar_web_button_lang_en;
      VectorAppCompatButton pToolbarWebButtonLangEn = ViewBindings.findChildViewById(rootView, id);
      if (pToolbarWebButtonLangEn == null) {
        break missingId;
      }

      id = R.id.p_toolbar_web_button_lang_et;
      VectorAppCompatButton pToolbarWebButtonLangEt = ViewBindings.findChildViewById(rootView, id);
      if (pToolbarWebButtonLangEt == null) {
        break missingId;
      }

      id = R.id.p_toolbar_web_button_lang_lt;
      VectorAppCompatButton pToolbarWebButtonLangLt = ViewBindings.findChildViewById(rootView, id);
      if (pToolbarWebButtonLangLt == null) {
        break missingId;
      }

      id = R.id.p_toolbar_web_button_lang_lv;
      VectorAppCompatButton pToolbarWebButtonLangLv = ViewBindings.findChildViewById(rootView, id);
      if (pToolbarWebButtonLangLv == null) {
        break missingId;
      }

      id = R.id.p_toolbar_web_button_lang_ru;
      VectorAppCompatButton pToolbarWebButtonLangRu = ViewBindings.findChildViewById(rootView, id);
      if (pToolbarWebButtonLangRu == null) {
        break missingId;
      }

      id = R.id.p_toolbar_web_contact;
      AppCompatImageButton pToolbarWebContact = ViewBindings.findChildViewById(rootView, id);
      if (pToolbarWebContact == null) {
        break missingId;
      }

      id = R.id.p_toolbar_web_lang_container;
      // The assignment types the result as LinearLayout, so a view with this id of another type
      // fails with ClassCastException rather than taking the null break.
      LinearLayout pToolbarWebLangContainer = ViewBindings.findChildViewById(rootView, id);
      if (pToolbarWebLangContainer == null) {
        break missingId;
      }

      id = R.id.p_toolbar_web_logo;
      AppCompatImageView pToolbarWebLogo = ViewBindings.findChildViewById(rootView, id);
      if (pToolbarWebLogo == null) {
        break missingId;
      }

      id = R.id.p_toolbar_web_step_view;
      StepView pToolbarWebStepView = ViewBindings.findChildViewById(rootView, id);
      if (pToolbarWebStepView == null) {
        break missingId;
      }

      id = R.id.p_toolbar_web_title;
      VectorAppCompatTextView pToolbarWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (pToolbarWebTitle == null) {
        break missingId;
      }

      // The root is reused as the toolbar field rather than looked up. This cast throws
      // ClassCastException if the root is not a Toolbar.
      Toolbar toolbar = (Toolbar) rootView;

      // Arguments must follow the constructor's parameter order, which sorts the fields by name;
      // the lookups above run in that same order.
      return new PartialToolbarWebBinding((Toolbar) rootView, pToolbarWebBack,
          pToolbarWebButtonLangEn, pToolbarWebButtonLangEt, pToolbarWebButtonLangLt,
          pToolbarWebButtonLangLv, pToolbarWebButtonLangRu, pToolbarWebContact,
          pToolbarWebLangContainer, pToolbarWebLogo, pToolbarWebStepView, pToolbarWebTitle, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
