/*
 * Wraps one inflated fragment_water view tree and keeps typed references to its child views so
 * callers need no findViewById calls. Both inflate methods build the tree and hand it to bind,
 * which looks up each view by id in declaration order. Required views abort binding with a
 * NullPointerException naming the first missing id, while imageView, waterBackgroundIMG and
 * waterTitleID may be absent and end up null. All fields are final and set only by the private
 * constructor, so one binding always describes one tree.
 */
package hu.ralnovik.fluxx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.shawnlin.numberpicker.NumberPicker;

import hu.ralnovik.fluxx.R;

/**
 * Instances come only from bind, so every non-null field refers to a view inside the tree held by
 * rootView.
 */
public final class FragmentWaterBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the passed view to ConstraintLayout, so
   * the layout's root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not checked by bind, so callers must test for null before use.
   */
  @Nullable
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  /**
   * Optional like imageView; bind stores whatever lookup returns, null included.
   */
  @Nullable
  public final ImageView waterBackgroundIMG;

  @NonNull
  public final TextView waterDistanceID;

  @NonNull
  public final Button waterFullRefillButtonID;

  @NonNull
  public final ConstraintLayout waterLayoutRefill;

  @NonNull
  public final LinearLayout waterLayoutTankSize;

  @NonNull
  public final LinearLayout waterLayoutdistance;

  @NonNull
  public final LinearLayout waterLayouthektar;

  @NonNull
  public final LinearLayout waterLayoutsec;

  @NonNull
  public final LinearLayout waterLayoutvelocity;

  @NonNull
  public final TextView waterLiquidLevelID;

  @NonNull
  public final TextView waterLiterHectarinputID;

  @NonNull
  public final TextView waterLiterSecundumInputID;

  @NonNull
  public final LinearLayout waterMeasuredLayout;

  @NonNull
  public final NumberPicker waterNumberPickerID;

  @NonNull
  public final LinearLayout waterNumberPickerLayout;

  @NonNull
  public final ImageView waterRefillButton;

  @NonNull
  public final TextInputLayout waterSetLiquidLevelID;

  @NonNull
  public final TextInputEditText waterSetLiquidLevelIDEditText;

  @NonNull
  public final MaterialButton waterStopStartButtonID;

  @NonNull
  public final Chronometer waterTimerID;

  @NonNull
  public final ImageView waterTimerIconID;

  /**
   * Optional; may be null when the inflated tree has no view with this id.
   */
  @Nullable
  public final TextView waterTitleID;

  @NonNull
  public final TextView waterVelocityID;

  /**
   * Private so that no binding can exist without passing the required-view checks in bind.
   */
  private FragmentWaterBinding(@NonNull ConstraintLayout rootView, @Nullable ImageView imageView,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @Nullable ImageView waterBackgroundIMG,
      @NonNull TextView waterDistanceID, @NonNull Button waterFullRefillButtonID,
      @NonNull ConstraintLayout waterLayoutRefill, @NonNull LinearLayout waterLayoutTankSize,
      @NonNull LinearLayout waterLayoutdistance, @NonNull LinearLayout waterLayouthektar,
      @NonNull LinearLayout waterLayoutsec, @NonNull LinearLayout waterLayoutvelocity,
      @NonNull TextView waterLiquidLevelID, @NonNull TextView waterLiterHectarinputID,
      @NonNull TextView waterLiterSecundumInputID, @NonNull LinearLayout waterMeasuredLayout,
      @NonNull NumberPicker waterNumberPickerID, @NonNull LinearLayout waterNumberPickerLayout,
      @NonNull ImageView waterRefillButton, @NonNull TextInputLayout waterSetLiquidLevelID,
      @NonNull TextInputEditText waterSetLiquidLevelIDEditText,
      @NonNull MaterialButton waterStopStartButtonID, @NonNull Chronometer waterTimerID,
      @NonNull ImageView waterTimerIconID, @Nullable TextView waterTitleID,
      @NonNull TextView waterVelocityID) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.waterBackgroundIMG = waterBackgroundIMG;
    this.waterDistanceID = waterDistanceID;
    this.waterFullRefillButtonID = waterFullRefillButtonID;
    this.waterLayoutRefill = waterLayoutRefill;
    this.waterLayoutTankSize = waterLayoutTankSize;
    this.waterLayoutdistance = waterLayoutdistance;
    this.waterLayouthektar = waterLayouthektar;
    this.waterLayoutsec = waterLayoutsec;
    this.waterLayoutvelocity = waterLayoutvelocity;
    this.waterLiquidLevelID = waterLiquidLevelID;
    this.waterLiterHectarinputID = waterLiterHectarinputID;
    this.waterLiterSecundumInputID = waterLiterSecundumInputID;
    this.waterMeasuredLayout = waterMeasuredLayout;
    this.waterNumberPickerID = waterNumberPickerID;
    this.waterNumberPickerLayout = waterNumberPickerLayout;
    this.waterRefillButton = waterRefillButton;
    this.waterSetLiquidLevelID = waterSetLiquidLevelID;
    this.waterSetLiquidLevelIDEditText = waterSetLiquidLevelIDEditText;
    this.waterStopStartButtonID = waterStopStartButtonID;
    this.waterTimerID = waterTimerID;
    this.waterTimerIconID = waterTimerIconID;
    this.waterTitleID = waterTitleID;
    this.waterVelocityID = waterVelocityID;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout parameters are not resolved against any container and
   * nothing is attached.
   */
  @NonNull
  public static FragmentWaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
   * view.
   */
  @NonNull
  public static FragmentWaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params suited to the
    // parent without adding the view; the add happens below only on request.
    View root = inflater.inflate(R.layout.fragment_water, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned object describes the same tree that is now in
    // the parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; any other view passes the lookups but fails with a
   * ClassCastException at construction.
   */
  @NonNull
  public static FragmentWaterBinding bind(@NonNull View rootView) {
    // Holds the id of the required view being looked up, so after a break the error names exactly
    // the view that was not found.
    int id;
    // Labeled block: each failed required lookup breaks out to the throw below, while a full pass
    // returns from inside and never reaches it.
    missingId: {
      // Optional view; may be null.
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);

      // Example: if textView is found but textView2 is not, id is left as R.id.textView2, the
      // break skips all later lookups and the exception names textView2.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Optional view; may be null.
      ImageView waterBackgroundIMG = ViewBindings.findChildViewById(rootView, R.id.water_backgroundIMG);

      // Lookups search inside rootView, so the checks stop at the first missing view in this fixed
      // order, not necessarily the first in the layout.
      id = R.id.water_distanceID;
      TextView waterDistanceID = ViewBindings.findChildViewById(rootView, id);
      if (waterDistanceID == null) {
        break missingId;
      }

      id = R.id.water_full_refill_button_ID;
      Button waterFullRefillButtonID = ViewBindings.findChildViewById(rootView, id);
      if (waterFullRefillButtonID == null) {
        break missingId;
      }

      id = R.id.water_layout_refill;
      ConstraintLayout waterLayoutRefill = ViewBindings.findChildViewById(rootView, id);
      if (waterLayoutRefill == null) {
        break missingId;
      }

      id = R.id.water_layout_tank_size;
      LinearLayout waterLayoutTankSize = ViewBindings.findChildViewById(rootView, id);
      if (waterLayoutTankSize == null) {
        break missingId;
      }

      id = R.id.water_layoutdistance;
      LinearLayout waterLayoutdistance = ViewBindings.findChildViewById(rootView, id);
      if (waterLayoutdistance == null) {
        break missingId;
      }

      id = R.id.water_layouthektar;
      LinearLayout waterLayouthektar = ViewBindings.findChildViewById(rootView, id);
      if (waterLayouthektar == null) {
        break missingId;
      }

      id = R.id.water_layoutsec;
      LinearLayout waterLayoutsec = ViewBindings.findChildViewById(rootView, id);
      if (waterLayoutsec == null) {
        break missingId;
      }

      id = R.id.water_layoutvelocity;
      LinearLayout waterLayoutvelocity = ViewBindings.findChildViewById(rootView, id);
      if (waterLayoutvelocity == null) {
        break missingId;
      }

      id = R.id.water_liquid_levelID;
      TextView waterLiquidLevelID = ViewBindings.findChildViewById(rootView, id);
      if (waterLiquidLevelID == null) {
        break missingId;
      }

      id = R.id.water_literHectarinputID;
      TextView waterLiterHectarinputID = ViewBindings.findChildViewById(rootView, id);
      if (waterLiterHectarinputID == null) {
        break missingId;
      }

      id = R.id.water_literSecundumInputID;
      TextView waterLiterSecundumInputID = ViewBindings.findChildViewById(rootView, id);
      if (waterLiterSecundumInputID == null) {
        break missingId;
      }

      id = R.id.water_measuredLayout;
      LinearLayout waterMeasuredLayout = ViewBindings.findChildViewById(rootView, id);
      if (waterMeasuredLayout == null) {
        break missingId;
      }

      // The picker type comes from the com.shawnlin.numberpicker library, so the layout must use
      // that class for this id or the assignment fails with a ClassCastException.
      id = R.id.water_numberPickerID;
      NumberPicker waterNumberPickerID = ViewBindings.findChildViewById(rootView, id);
      if (waterNumberPickerID == null) {
        break missingId;
      }

      id = R.id.water_numberPickerLayout;
      LinearLayout waterNumberPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (waterNumberPickerLayout == null) {
        break missingId;
      }

      id = R.id.water_refill_button;
      ImageView waterRefillButton = ViewBindings.findChildViewById(rootView, id);
      if (waterRefillButton == null) {
        break missingId;
      }

      id = R.id.water_set_liquid_levelID;
      TextInputLayout waterSetLiquidLevelID = ViewBindings.findChildViewById(rootView, id);
      if (waterSetLiquidLevelID == null) {
        break missingId;
      }

      // The text field and its surrounding TextInputLayout are looked up separately; both must be
      // present.
      id = R.id.water_set_liquid_levelID_EditText;
      TextInputEditText waterSetLiquidLevelIDEditText = ViewBindings.findChildViewById(rootView, id);
      if (waterSetLiquidLevelIDEditText == null) {
        break missingId;
      }

      id = R.id.water_StopStartButtonID;
      MaterialButton waterStopStartButtonID = ViewBindings.findChildViewById(rootView, id);
      if (waterStopStartButtonID == null) {
        break missingId;
      }

      id = R.id.water_timerID;
      Chronometer waterTimerID = ViewBindings.findChildViewById(rootView, id);
      if (waterTimerID == null) {
        break missingId;
      }

      id = R.id.water_timerIconID;
      ImageView waterTimerIconID = ViewBindings.findChildViewById(rootView, id);
      if (waterTimerIconID == null) {
        break missingId;
      }

      // Optional view; may be null.
      TextView waterTitleID = ViewBindings.findChildViewById(rootView, R.id.water_titleID);

      // Last required check; passing it means every non-null field is filled before construction.
      id = R.id.water_velocityID;
      TextView waterVelocityID = ViewBindings.findChildViewById(rootView, id);
      if (waterVelocityID == null) {
        break missingId;
      }

      // The cast happens only after all required views were found, so a wrong root type is
      // reported after, not instead of, a missing-id error.
      return new FragmentWaterBinding((ConstraintLayout) rootView, imageView, textView, textView2,
          textView3, textView4, textView5, waterBackgroundIMG, waterDistanceID,
          waterFullRefillButtonID, waterLayoutRefill, waterLayoutTankSize, waterLayoutdistance,
          waterLayouthektar, waterLayoutsec, waterLayoutvelocity, waterLiquidLevelID,
          waterLiterHectarinputID, waterLiterSecundumInputID, waterMeasuredLayout,
          waterNumberPickerID, waterNumberPickerLayout, waterRefillButton, waterSetLiquidLevelID,
          waterSetLiquidLevelIDEditText, waterStopStartButtonID, waterTimerID, waterTimerIconID,
          waterTitleID, waterVelocityID);
    }
    // Produces the full resource name, such as package:id/entry, for the recorded id; reached only
    // through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
