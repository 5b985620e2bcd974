/*
 * Wraps the inflated alarm screen layout and holds typed references to its child views, so callers
 * reach the hour and minute pickers, step buttons, containers and toolbar without doing lookups of
 * their own. A caller gets an instance from one of the inflate overloads, which inflate the layout
 * and hand its root to bind, or calls bind directly on a view it already holds. bind resolves
 * every required child in a fixed order and fails with the resource name of the first absent one.
 * Only when every lookup succeeds does the private constructor store the references. The toolbar
 * is kept as its own nested binding rather than as a raw view.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;
import com.shawnlin.numberpicker.NumberPicker;

import ergo.common.security.view.SecureRelativeLayout;
import ergo.common.view.VectorAppCompatButton;

public final class ActivityAlarmBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and exposed only through getRoot, which returns
   * it typed as the concrete layout class.
   */
  @NonNull
  private final SecureRelativeLayout rootView;

  @NonNull
  public final RecyclerView acSettingsRecyclerView;

  @NonNull
  public final AppCompatImageView decrementHour;

  @NonNull
  public final AppCompatImageView decrementMinute;

  @NonNull
  public final VectorAppCompatButton frHealthyButtonCancel;

  @NonNull
  public final VectorAppCompatButton frHealthyButtonSave;

  @NonNull
  public final NumberPicker hourPicker;

  @NonNull
  public final AppCompatImageView incrementHour;

  @NonNull
  public final AppCompatImageView incrementMinute;

  @NonNull
  public final NumberPicker minutePicker;

  /**
   * Held as a plain View, so a caller that needs a specific widget type has to cast it.
   */
  @NonNull
  public final View overlay;

  /**
   * Same object as rootView, because bind takes it from the root itself instead of searching for
   * it.
   */
  @NonNull
  public final SecureRelativeLayout rlAlarmActivity;

  @NonNull
  public final LinearLayout timer;

  @NonNull
  public final FrameLayout timerContainer;

  /**
   * Nested binding built from the toolbar view found in this layout, so the toolbar's children are
   * reached through this object's fields rather than through this class.
   */
  @NonNull
  public final PartialToolbarWebBinding toolbar;

  @NonNull
  public final LinearLayout workHealthyButtons;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; each reference is assigned once and never changes.
   */
  private ActivityAlarmBinding(@NonNull SecureRelativeLayout rootView,
      @NonNull RecyclerView acSettingsRecyclerView, @NonNull AppCompatImageView decrementHour,
      @NonNull AppCompatImageView decrementMinute,
      @NonNull VectorAppCompatButton frHealthyButtonCancel,
      @NonNull VectorAppCompatButton frHealthyButtonSave, @NonNull NumberPicker hourPicker,
      @NonNull AppCompatImageView incrementHour, @NonNull AppCompatImageView incrementMinute,
      @NonNull NumberPicker minutePicker, @NonNull View overlay,
      @NonNull SecureRelativeLayout rlAlarmActivity, @NonNull LinearLayout timer,
      @NonNull FrameLayout timerContainer, @NonNull PartialToolbarWebBinding toolbar,
      @NonNull LinearLayout workHealthyButtons) {
    this.rootView = rootView;
    this.acSettingsRecyclerView = acSettingsRecyclerView;
    this.decrementHour = decrementHour;
    this.decrementMinute = decrementMinute;
    this.frHealthyButtonCancel = frHealthyButtonCancel;
    this.frHealthyButtonSave = frHealthyButtonSave;
    this.hourPicker = hourPicker;
    this.incrementHour = incrementHour;
    this.incrementMinute = incrementMinute;
    this.minutePicker = minutePicker;
    this.overlay = overlay;
    this.rlAlarmActivity = rlAlarmActivity;
    this.timer = timer;
    this.timerContainer = timerContainer;
    this.toolbar = toolbar;
    this.workHealthyButtons = workHealthyButtons;
  }

  @Override
  @NonNull
  public SecureRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout parameters and the root is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here so the parent only supplies layout parameters; attaching
    // separately below means bind gets the layout's own root, not the parent that LayoutInflater
    // returns when it attaches.
    View root = inflater.inflate(R.layout.activity_alarm, parent, false);
    if (attachToParent) {
      // Called directly on parent, so a true attachToParent needs a non-null parent or this line
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    // id always holds the id last tried, so after a break it is the missing one; the order here
    // decides what is reported, e.g. if both decrementHour and timer are absent, only
    // decrementHour is named.
    missingId: {
      id = R.id.ac_settings_recycler_view;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when nothing matches.
      RecyclerView acSettingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (acSettingsRecyclerView == null) {
        break missingId;
      }

      id = R.id.decrementHour;
      AppCompatImageView decrementHour = ViewBindings.findChildViewById(rootView, id);
      if (decrementHour == null) {
        break missingId;
      }

      id = R.id.decrementMinute;
      AppCompatImageView decrementMinute = ViewBindings.findChildViewById(rootView, id);
      if (decrementMinute == null) {
        break missingId;
      }

      id = R.id.fr_healthy_button_cancel;
      VectorAppCompatButton frHealthyButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (frHealthyButtonCancel == null) {
        break missingId;
      }

      id = R.id.fr_healthy_button_save;
      VectorAppCompatButton frHealthyButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (frHealthyButtonSave == null) {
        break missingId;
      }

      id = R.id.hourPicker;
      NumberPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.incrementHour;
      AppCompatImageView incrementHour = ViewBindings.findChildViewById(rootView, id);
      if (incrementHour == null) {
        break missingId;
      }

      id = R.id.incrementMinute;
      AppCompatImageView incrementMinute = ViewBindings.findChildViewById(rootView, id);
      if (incrementMinute == null) {
        break missingId;
      }

      id = R.id.minutePicker;
      NumberPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The root is this view, so it is cast rather than searched for; a root of another type
      // throws ClassCastException here, before the remaining lookups run.
      SecureRelativeLayout rlAlarmActivity = (SecureRelativeLayout) rootView;

      id = R.id.timer;
      LinearLayout timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timer_container;
      FrameLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's presence is confirmed first and then it is wrapped, and this nested bind
      // runs before workHealthyButtons is looked up.
      PartialToolbarWebBinding binding_toolbar = PartialToolbarWebBinding.bind(toolbar);

      id = R.id.workHealthyButtons;
      LinearLayout workHealthyButtons = ViewBindings.findChildViewById(rootView, id);
      if (workHealthyButtons == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded; the root is cast again to the type getRoot
      // returns.
      return new ActivityAlarmBinding((SecureRelativeLayout) rootView, acSettingsRecyclerView,
          decrementHour, decrementMinute, frHealthyButtonCancel, frHealthyButtonSave, hourPicker,
          incrementHour, incrementMinute, minutePicker, overlay, rlAlarmActivity, timer,
          timerContainer, binding_toolbar, workHealthyButtons);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/timer, so
    // the message names the layout entry instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return of bind true on every path that
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
