/*
 * Binds the dialog_fingerprint layout: four buttons for cancel, entering a PIN, using a
 * fingerprint and using a PIN, four included dividers each wrapped in
 * PartialViewDividerNoMarginBinding, and an info text. inflate builds the views and passes the
 * root to bind. bind checks the nine children in a fixed order and wraps each divider as soon as
 * it is found. The constructor runs only when all nine are non-null; otherwise the first absent
 * child ends bind with a NullPointerException naming its ID.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

import ergo.common.security.view.SecureLinearLayout;
import ergo.common.view.VectorAppCompatButton;

public final class DialogFingerprintBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot with its declared type so callers need no cast.
   */
  @NonNull
  private final SecureLinearLayout rootView;

  @NonNull
  public final VectorAppCompatButton dlgFingerprintButtonCancel;

  @NonNull
  public final VectorAppCompatButton dlgFingerprintButtonEnterPin;

  @NonNull
  public final VectorAppCompatButton dlgFingerprintButtonUseFingerprint;

  @NonNull
  public final VectorAppCompatButton dlgFingerprintButtonUsePin;

  /**
   * The divider fields hold bindings, not raw views: bind finds each divider as a plain View and
   * passes it to PartialViewDividerNoMarginBinding.bind.
   */
  @NonNull
  public final PartialViewDividerNoMarginBinding dlgFingerprintDividerCancel;

  @NonNull
  public final PartialViewDividerNoMarginBinding dlgFingerprintDividerEnterPin;

  @NonNull
  public final PartialViewDividerNoMarginBinding dlgFingerprintDividerUseFingerprint;

  @NonNull
  public final PartialViewDividerNoMarginBinding dlgFingerprintDividerUsePin;

  @NonNull
  public final AppCompatTextView dlgFingerprintTextViewInfo;

  /**
   * Private; bind is its only caller and supplies all ten arguments non-null.
   */
  private DialogFingerprintBinding(@NonNull SecureLinearLayout rootView,
      @NonNull VectorAppCompatButton dlgFingerprintButtonCancel,
      @NonNull VectorAppCompatButton dlgFingerprintButtonEnterPin,
      @NonNull VectorAppCompatButton dlgFingerprintButtonUseFingerprint,
      @NonNull VectorAppCompatButton dlgFingerprintButtonUsePin,
      @NonNull PartialViewDividerNoMarginBinding dlgFingerprintDividerCancel,
      @NonNull PartialViewDividerNoMarginBinding dlgFingerprintDividerEnterPin,
      @NonNull PartialViewDividerNoMarginBinding dlgFingerprintDividerUseFingerprint,
      @NonNull PartialViewDividerNoMarginBinding dlgFingerprintDividerUsePin,
      @NonNull AppCompatTextView dlgFingerprintTextViewInfo) {
    this.rootView = rootView;
    this.dlgFingerprintButtonCancel = dlgFingerprintButtonCancel;
    this.dlgFingerprintButtonEnterPin = dlgFingerprintButtonEnterPin;
    this.dlgFingerprintButtonUseFingerprint = dlgFingerprintButtonUseFingerprint;
    this.dlgFingerprintButtonUsePin = dlgFingerprintButtonUsePin;
    this.dlgFingerprintDividerCancel = dlgFingerprintDividerCancel;
    this.dlgFingerprintDividerEnterPin = dlgFingerprintDividerEnterPin;
    this.dlgFingerprintDividerUseFingerprint = dlgFingerprintDividerUseFingerprint;
    this.dlgFingerprintDividerUsePin = dlgFingerprintDividerUsePin;
    this.dlgFingerprintTextViewInfo = dlgFingerprintTextViewInfo;
  }

  @Override
  @NonNull
  public SecureLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays detached and receives no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind expects, instead
    // of the parent.
    View root = inflater.inflate(R.layout.dialog_fingerprint, parent, false);
    // attachToParent true needs a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFingerprintBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Buttons are checked first, then dividers, then the info text, and the first null stops the
    // block. For example, if the enter-PIN button and the info text are both missing, the
    // exception names only the enter-PIN button.
    missingId: {
      id = R.id.dlg_fingerprint_button_cancel;
      VectorAppCompatButton dlgFingerprintButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (dlgFingerprintButtonCancel == null) {
        break missingId;
      }

      id = R.id.dlg_fingerprint_button_enter_pin;
      VectorAppCompatButton dlgFingerprintButtonEnterPin = ViewBindings.findChildViewById(rootView, id);
      if (dlgFingerprintButtonEnterPin == null) {
        break missingId;
      }

      id = R.id.dlg_fingerprint_button_use_fingerprint;
      VectorAppCompatButton dlgFingerprintButtonUseFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (dlgFingerprintButtonUseFingerprint == null) {
        break missingId;
      }

      id = R.id.dlg_fingerprint_button_use_pin;
      VectorAppCompatButton dlgFingerprintButtonUsePin = ViewBindings.findChildViewById(rootView, id);
      if (dlgFingerprintButtonUsePin == null) {
        break missingId;
      }

      id = R.id.dlg_fingerprint_divider_cancel;
      View dlgFingerprintDividerCancel = ViewBindings.findChildViewById(rootView, id);
      if (dlgFingerprintDividerCancel == null) {
        break missingId;
      }
      // Each divider is wrapped right after it is found, so its binding exists before later
      // children are checked. If a later child is missing, the divider bindings already made
      // simply go unused when the exception is thrown.
      PartialViewDividerNoMarginBinding binding_dlgFingerprintDividerCancel = PartialViewDividerNoMarginBinding.bind(dlgFingerprintDividerCancel);

      id = R.id.dlg_fingerprint_divider_enter_pin;
      View dlgFingerprintDividerEnterPin = ViewBindings.findChildViewById(rootView, id);
      if (dlgFingerprintDividerEnterPin == null) {
        break missingId;
      }
      PartialViewDividerNoMarginBinding binding_dlgFingerprintDividerEnterPin = PartialViewDividerNoMarginBinding.bind(dlgFingerprintDividerEnterPin);

      id = R.id.dlg_fingerprint_divider_use_fingerprint;
      View dlgFingerprintDividerUseFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (dlgFingerprintDividerUseFingerprint == null) {
        break missingId;
      }
      PartialViewDividerNoMarginBinding binding_dlgFingerprintDividerUseFingerprint = PartialViewDividerNoMarginBinding.bind(dlgFingerprintDividerUseFingerprint);

      id = R.id.dlg_fingerprint_divider_use_pin;
      View dlgFingerprintDividerUsePin = ViewBindings.findChildViewById(rootView, id);
      if (dlgFingerprintDividerUsePin == null) {
        break missingId;
      }
      PartialViewDividerNoMarginBinding binding_dlgFingerprintDividerUsePin =
          PartialViewDividerNoMarginBinding.bind(dlgFingerprintDividerUsePin);

      // The info text is the last lookup, so reaching the return means all nine children were
      // found.
      id = R.id.dlg_fingerprint_text_view_info;
      AppCompatTextView dlgFingerprintTextViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (dlgFingerprintTextViewInfo == null) {
        break missingId;
      }

      // The root is cast here, after every lookup, so a root that is not a SecureLinearLayout
      // fails with ClassCastException rather than the missing-view message.
      return new DialogFingerprintBinding((SecureLinearLayout) rootView,
          dlgFingerprintButtonCancel, dlgFingerprintButtonEnterPin,
          dlgFingerprintButtonUseFingerprint, dlgFingerprintButtonUsePin,
          binding_dlgFingerprintDividerCancel, binding_dlgFingerprintDividerEnterPin,
          binding_dlgFingerprintDividerUseFingerprint, binding_dlgFingerprintDividerUsePin,
          dlgFingerprintTextViewInfo);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
