/*
 * Exposes typed references to the settings screen's views: its switches, its text input containers
 * with their inner edit texts, and its clickable rows. inflate builds the settings layout and
 * passes its root to bind, which looks up each view by ID in a fixed order and hands them all to
 * the private constructor. The scroll container is the layout root itself, so it can be reached
 * both through getRoot and through the settingsScrollView field. If any view that bind checks is
 * absent, bind throws with the missing resource name instead of returning a partial binding.
 */
package hu.ralnovik.fluxx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hu.ralnovik.fluxx.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Root of the layout; bind passes the same object to settingsScrollView, so both names refer to
   * one ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout settingsBluetoothLayerID;

  @NonNull
  public final LinearLayout settingsConnectingBluetoothID;

  @NonNull
  public final SwitchMaterial settingsDarkmodeID;

  @NonNull
  public final LinearLayout settingsDisplayButtonID;

  @NonNull
  public final SwitchMaterial settingsExternalSwitchFuncitonID;

  /**
   * Outer text input container; the editable field inside it is held separately in
   * settingsFlowSensorParameterIDEditText, and each is looked up by its own ID.
   */
  @NonNull
  public final TextInputLayout settingsFlowSensorParameterID;

  @NonNull
  public final TextInputEditText settingsFlowSensorParameterIDEditText;

  @NonNull
  public final LinearLayout settingsLanguagePickerID;

  /**
   * Only the container is bound for this input and no separate edit-text field is kept, so its
   * text has to be reached through the TextInputLayout, for example with getEditText.
   */
  @NonNull
  public final TextInputLayout settingsMaxPressID;

  @NonNull
  public final TextView settingsOnClickListenerID;

  @NonNull
  public final SwitchMaterial settingsRefillFuncitonID;

  /**
   * Not looked up by ID; bind fills it with the root view itself.
   */
  @NonNull
  public final ScrollView settingsScrollView;

  @NonNull
  public final TextInputLayout settingsTankSizeID;

  @NonNull
  public final TextInputEditText settingsTankSizeIDEditText;

  @NonNull
  public final TextInputLayout settingsTractorWidthID;

  @NonNull
  public final TextInputEditText settingsTractorWidthIDEditText;

  @NonNull
  public final LinearLayout settingsTutorialButton;

  /**
   * Called only from bind. Many parameters share a type, such as the five LinearLayouts and four
   * TextInputLayouts, so the argument order in bind must match this list exactly; a swap would
   * still compile but would bind the wrong view.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout settingsBluetoothLayerID,
      @NonNull LinearLayout settingsConnectingBluetoothID,
      @NonNull SwitchMaterial settingsDarkmodeID,
      @NonNull LinearLayout settingsDisplayButtonID,
      @NonNull SwitchMaterial settingsExternalSwitchFuncitonID,
      @NonNull TextInputLayout settingsFlowSensorParameterID,
      @NonNull TextInputEditText settingsFlowSensorParameterIDEditText,
      @NonNull LinearLayout settingsLanguagePickerID, @NonNull TextInputLayout settingsMaxPressID,
      @NonNull TextView settingsOnClickListenerID,
      @NonNull SwitchMaterial settingsRefillFuncitonID, @NonNull ScrollView settingsScrollView,
      @NonNull TextInputLayout settingsTankSizeID,
      @NonNull TextInputEditText settingsTankSizeIDEditText,
      @NonNull TextInputLayout settingsTractorWidthID,
      @NonNull TextInputEditText settingsTractorWidthIDEditText,
      @NonNull LinearLayout settingsTutorialButton) {
    this.rootView = rootView;
    this.settingsBluetoothLayerID = settingsBluetoothLayerID;
    this.settingsConnectingBluetoothID = settingsConnectingBluetoothID;
    this.settingsDarkmodeID = settingsDarkmodeID;
    this.settingsDisplayButtonID = settingsDisplayButtonID;
    this.settingsExternalSwitchFuncitonID = settingsExternalSwitchFuncitonID;
    this.settingsFlowSensorParameterID = settingsFlowSensorParameterID;
    this.settingsFlowSensorParameterIDEditText = settingsFlowSensorParameterIDEditText;
    this.settingsLanguagePickerID = settingsLanguagePickerID;
    this.settingsMaxPressID = settingsMaxPressID;
    this.settingsOnClickListenerID = settingsOnClickListenerID;
    this.settingsRefillFuncitonID = settingsRefillFuncitonID;
    this.settingsScrollView = settingsScrollView;
    this.settingsTankSizeID = settingsTankSizeID;
    this.settingsTankSizeIDEditText = settingsTankSizeIDEditText;
    this.settingsTractorWidthID = settingsTractorWidthID;
    this.settingsTractorWidthIDEditText = settingsTractorWidthIDEditText;
    this.settingsTutorialButton = settingsTutorialButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout parameters from a
   * container.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides the layout parameters here; attaching happens separately below, so
    // the value returned is always the settings layout's own root.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // When attachToParent is true, a non-null parent is a precondition, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it identifies the first required view that was not
    // found.
    int id;
    // Normal completion returns from inside this block; falling out of it is the failure path that
    // builds the exception below.
    missingId: {
      id = R.id.settings_bluetoothLayerID;
      LinearLayout settingsBluetoothLayerID = ViewBindings.findChildViewById(rootView, id);
      if (settingsBluetoothLayerID == null) {
        break missingId;
      }

      id = R.id.settings_connectingBluetoothID;
      LinearLayout settingsConnectingBluetoothID = ViewBindings.findChildViewById(rootView, id);
      if (settingsConnectingBluetoothID == null) {
        break missingId;
      }

      id = R.id.settings_darkmodeID;
      SwitchMaterial settingsDarkmodeID = ViewBindings.findChildViewById(rootView, id);
      if (settingsDarkmodeID == null) {
        break missingId;
      }

      id = R.id.settings_displayButtonID;
      LinearLayout settingsDisplayButtonID = ViewBindings.findChildViewById(rootView, id);
      if (settingsDisplayButtonID == null) {
        break missingId;
      }

      id = R.id.settings_externalSwitchFuncitonID;
      SwitchMaterial settingsExternalSwitchFuncitonID = ViewBindings.findChildViewById(rootView, id);
      if (settingsExternalSwitchFuncitonID == null) {
        break missingId;
      }

      id = R.id.settings_flowSensorParameterID;
      TextInputLayout settingsFlowSensorParameterID = ViewBindings.findChildViewById(rootView, id);
      if (settingsFlowSensorParameterID == null) {
        break missingId;
      }

      // The inner edit text is found by its own ID across the whole tree below the root, not by
      // searching inside the container found just above.
      id = R.id.settings_flowSensorParameterID_editText;
      TextInputEditText settingsFlowSensorParameterIDEditText = ViewBindings.findChildViewById(rootView, id);
      if (settingsFlowSensorParameterIDEditText == null) {
        break missingId;
      }

      id = R.id.settings_languagePickerID;
      LinearLayout settingsLanguagePickerID = ViewBindings.findChildViewById(rootView, id);
      if (settingsLanguagePickerID == null) {
        break missingId;
      }

      id = R.id.settings_maxPressID;
      TextInputLayout settingsMaxPressID = ViewBindings.findChildViewById(rootView, id);
      if (settingsMaxPressID == null) {
        break missingId;
      }

      id = R.id.settings_OnClickListenerID;
      TextView settingsOnClickListenerID = ViewBindings.findChildViewById(rootView, id);
      if (settingsOnClickListenerID == null) {
        break missingId;
      }

      id = R.id.settings_refillFuncitonID;
      SwitchMaterial settingsRefillFuncitonID = ViewBindings.findChildViewById(rootView, id);
      if (settingsRefillFuncitonID == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because it is the scroll view itself; a root of
      // another type throws ClassCastException here, before the remaining lookups run.
      ScrollView settingsScrollView = (ScrollView) rootView;

      id = R.id.settings_tankSizeID;
      TextInputLayout settingsTankSizeID = ViewBindings.findChildViewById(rootView, id);
      if (settingsTankSizeID == null) {
        break missingId;
      }

      id = R.id.settings_tankSizeID_editText;
      TextInputEditText settingsTankSizeIDEditText = ViewBindings.findChildViewById(rootView, id);
      if (settingsTankSizeIDEditText == null) {
        break missingId;
      }

      id = R.id.settings_tractorWidthID;
      TextInputLayout settingsTractorWidthID = ViewBindings.findChildViewById(rootView, id);
      if (settingsTractorWidthID == null) {
        break missingId;
      }

      id = R.id.settings_tractorWidthID_editText;
      TextInputEditText settingsTractorWidthIDEditText = ViewBindings.findChildViewById(rootView, id);
      if (settingsTractorWidthIDEditText == null) {
        break missingId;
      }

      id = R.id.settings_tutorialButton;
      LinearLayout settingsTutorialButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsTutorialButton == null) {
        break missingId;
      }

      // The cast rootView and settingsScrollView are the same object, passed twice so that it
      // fills both the private root field and the public field.
      return new FragmentSettingsBinding((ScrollView) rootView, settingsBluetoothLayerID,
          settingsConnectingBluetoothID, settingsDarkmodeID, settingsDisplayButtonID,
          settingsExternalSwitchFuncitonID, settingsFlowSensorParameterID,
          settingsFlowSensorParameterIDEditText, settingsLanguagePickerID, settingsMaxPressID,
          settingsOnClickListenerID, settingsRefillFuncitonID, settingsScrollView,
          settingsTankSizeID, settingsTankSizeIDEditText, settingsTractorWidthID,
          settingsTractorWidthIDEditText, settingsTutorialButton);
    }
    // Converts the failing ID to its full resource name; for example, a layout without
    // settings_tutorialButton fails at the last check, and the message ends with that ID's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
