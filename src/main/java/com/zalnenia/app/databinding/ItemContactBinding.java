/*
 * Binds the item_contact layout: a FrameLayout root holding one VectorAppCompatButton found by id.
 * The inflate overloads inflate the layout and pass its root to bind. bind returns an instance
 * when the button is present and otherwise throws NullPointerException naming the missing id.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

import ergo.common.view.VectorAppCompatButton;

public final class ItemContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the only child reference, and it is guaranteed non-null because bind throws instead of
   * storing null.
   */
  @NonNull
  public final VectorAppCompatButton itemContactButtonContact;

  private ItemContactBinding(@NonNull FrameLayout rootView,
      @NonNull VectorAppCompatButton itemContactButtonContact) {
    this.rootView = rootView;
    this.itemContactButtonContact = itemContactButtonContact;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs detached, so bind gets the FrameLayout root itself. Attaching happens
    // afterwards only if asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // A single lookup, so any failure message names item_contact_button_contact.
      id = R.id.item_contact_button_contact;
      VectorAppCompatButton itemContactButtonContact = ViewBindings.findChildViewById(rootView, id);
      if (itemContactButtonContact == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, and any other root type throws ClassCastException.
      return new ItemContactBinding((FrameLayout) rootView, itemContactButtonContact);
    }
    // Reached only when the button lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
