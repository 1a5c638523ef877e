/*
 * Holds typed references to the views of the refill screen layout, so callers can reach them
 * without repeated lookups. Callers get an instance either from inflate, which builds the layout
 * and hands its root to bind, or from bind directly on a view tree that is already inflated. bind
 * looks up each child by resource ID in a fixed order and passes the results to the private
 * constructor. A missing required view stops construction with an exception that names that ID.
 * getRoot returns the layout's top view, which callers attach or return as the screen's content.
 */
package hu.ralnovik.fluxx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import hu.ralnovik.fluxx.R;
import hu.ralnovik.fluxx.WaveClass;

public final class FragmentRefillBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, exposed through getRoot rather than as a public field; bind
   * casts the passed view to ConstraintLayout, so a layout with a different root type fails at
   * that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView refillBackgroundIMG;

  @NonNull
  public final LinearLayout refillInputLayout;

  @NonNull
  public final LinearLayout refillLayoutTimeRemaining;

  @NonNull
  public final EditText refillLiterTarget;

  @NonNull
  public final LinearLayout refillLiterTargetLayout;

  @NonNull
  public final TextView refillMinuteTextview;

  @NonNull
  public final TextView refillPercentValue;

  @NonNull
  public final TextView refillRefilledValue;

  @NonNull
  public final MaterialButton refillStopStartButtonID;

  @NonNull
  public final TextView refillTimeRemaining;

  @NonNull
  public final TextView refillTitleID;

  @NonNull
  public final WaveClass refillWave;

  /**
   * Private, so instances come only from bind, which has already looked up the views; the
   * constructor only stores the references it is given.
   */
  private FragmentRefillBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView refillBackgroundIMG, @NonNull LinearLayout refillInputLayout,
      @NonNull LinearLayout refillLayoutTimeRemaining, @NonNull EditText refillLiterTarget,
      @NonNull LinearLayout refillLiterTargetLayout, @NonNull TextView refillMinuteTextview,
      @NonNull TextView refillPercentValue, @NonNull TextView refillRefilledValue,
      @NonNull MaterialButton refillStopStartButtonID, @NonNull TextView refillTimeRemaining,
      @NonNull TextView refillTitleID, @NonNull WaveClass refillWave) {
    this.rootView = rootView;
    this.refillBackgroundIMG = refillBackgroundIMG;
    this.refillInputLayout = refillInputLayout;
    this.refillLayoutTimeRemaining = refillLayoutTimeRemaining;
    this.refillLiterTarget = refillLiterTarget;
    this.refillLiterTargetLayout = refillLiterTargetLayout;
    this.refillMinuteTextview = refillMinuteTextview;
    this.refillPercentValue = refillPercentValue;
    this.refillRefilledValue = refillRefilledValue;
    this.refillStopStartButtonID = refillStopStartButtonID;
    this.refillTimeRemaining = refillTimeRemaining;
    this.refillTitleID = refillTitleID;
    this.refillWave = refillWave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached to anything.
   */
  @NonNull
  public static FragmentRefillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters that suit it, but attaching
    // is left false and done by the addView below, so the inflater returns the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_refill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefillBinding bind(@NonNull View rootView) {
    // Each step assigns id before its lookup, so when a check breaks out of the labelled block, id
    // still holds the ID of the view that was not found.
    int id;
    // Every successful path returns from inside this block, so reaching the code after it means a
    // required lookup failed; for example, if refill_percentValue is absent, id equals
    // R.id.refill_percentValue at the break.
    missingId: {
      id = R.id.refill_backgroundIMG;
      ImageView refillBackgroundIMG = ViewBindings.findChildViewById(rootView, id);
      if (refillBackgroundIMG == null) {
        break missingId;
      }

      id = R.id.refill_inputLayout;
      LinearLayout refillInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (refillInputLayout == null) {
        break missingId;
      }

      id = R.id.refill_layoutTimeRemaining;
      LinearLayout refillLayoutTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (refillLayoutTimeRemaining == null) {
        break missingId;
      }

      id = R.id.refill_literTarget;
      EditText refillLiterTarget = ViewBindings.findChildViewById(rootView, id);
      if (refillLiterTarget == null) {
        break missingId;
      }

      id = R.id.refill_literTargetLayout;
      LinearLayout refillLiterTargetLayout = ViewBindings.findChildViewById(rootView, id);
      if (refillLiterTargetLayout == null) {
        break missingId;
      }

      View refillMinuteTextview = ViewBindings.findChildViewById(rootView, R.id.refill_minute_textview);

      id = R.id.refill_percentValue;
      TextView refillPercentValue = ViewBindings.findChildViewById(rootView, id);
      if (refillPercentValue == null) {
        break missingId;
      }

      id = R.id.refill_refilledValue;
      TextView refillRefilledValue = ViewBindings.findChildViewById(rootView, id);
      if (refillRefilledValue == null) {
        break missingId;
      }

      id = R.id.refill_StopStartButtonID;
      MaterialButton refillStopStartButtonID = ViewBindings.findChildViewById(rootView, id);
      if (refillStopStartButtonID == null) {
        break missingId;
      }

      id = R.id.refill_timeRemaining;
      TextView refillTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (refillTimeRemaining == null) {
        break missingId;
      }

      id = R.id.refill_titleID;
      TextView refillTitleID = ViewBindings.findChildViewById(rootView, id);
      if (refillTitleID == null) {
        break missingId;
      }

      id = R.id.refill_wave;
      WaveClass refillWave = ViewBindings.findChildViewById(rootView, id);
      if (refillWave == null) {
        break missingId;
      }

      // The minute view was fetched as a plain View, so it is cast to TextView here, together with
      // the root cast to ConstraintLayout.
      return new FragmentRefillBinding((ConstraintLayout) rootView, refillBackgroundIMG,
          refillInputLayout, refillLayoutTimeRemaining, refillLiterTarget, refillLiterTargetLayout,
          (TextView) refillMinuteTextview, refillPercentValue, refillRefilledValue,
          refillStopStartButtonID, refillTimeRemaining, refillTitleID, refillWave);
    }
    // Turns the numeric ID back into its resource name for a readable message; the lookup order
    // above decides which view is reported when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
