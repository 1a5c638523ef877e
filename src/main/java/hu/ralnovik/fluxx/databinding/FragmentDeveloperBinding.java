/*
 * Binds the fragment_developer layout, a ScrollView holding 24 required views: six text views,
 * three check boxes, nine edit fields, two buttons, an image view, a seek bar, a switch and a
 * LineChart. inflate builds the tree and hands it to bind, which looks each view up by ID in a
 * fixed order and leaves the labeled block at the first miss, so the NullPointerException always
 * names the earliest absent view in that order. Only after every lookup succeeds does bind call
 * the private constructor, which copies each argument into the matching public final field.
 */
package hu.ralnovik.fluxx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.switchmaterial.SwitchMaterial;

import hu.ralnovik.fluxx.R;

public final class FragmentDeveloperBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to ScrollView, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Distinct from developerBluetoothConnectionId below: this one is a CheckBox bound to
   * developer_bluetoothConnectionID, the other an ImageView bound to
   * developer_bluetooth_connection_id, and the two names differ only in the case of the last
   * letter.
   */
  @NonNull
  public final CheckBox developerBluetoothConnectionID;

  /**
   * Both this ImageView and the CheckBox above are View subclasses, so passing the wrong one where
   * a plain View is expected compiles without complaint.
   */
  @NonNull
  public final ImageView developerBluetoothConnectionId;

  @NonNull
  public final TextView developerBluetoothErrorID;

  @NonNull
  public final CheckBox developerBluetoothInitializedID;

  @NonNull
  public final TextView developerBluetoothText;

  @NonNull
  public final TextView developerDataReceivedID;

  @NonNull
  public final TextView developerDataSendID;

  /**
   * LineChart from the charting library; bind finds it the same way as the platform widgets, by ID
   * alone.
   */
  @NonNull
  public final LineChart developerGraph;

  /**
   * developerKDValue, developerKIValue and developerKPValue are all EditText and adjacent in the
   * constructor, so swapping two of those arguments would compile and bind the wrong field.
   */
  @NonNull
  public final EditText developerKDValue;

  @NonNull
  public final EditText developerKIValue;

  @NonNull
  public final EditText developerKPValue;

  @NonNull
  public final TextView developerMeasuredPressureID;

  @NonNull
  public final CheckBox developerMeasurementRunning;

  @NonNull
  public final Button developerMeasurementStart;

  /**
   * The four developerMeasurment fields are EditText views looked up by developer_measurment_AVG,
   * _DB, _MAX and _MIN, and bind checks them in that order.
   */
  @NonNull
  public final EditText developerMeasurmentAVG;

  @NonNull
  public final EditText developerMeasurmentDB;

  @NonNull
  public final EditText developerMeasurmentMAX;

  @NonNull
  public final EditText developerMeasurmentMIN;

  @NonNull
  public final EditText developerPlotNumber;

  @NonNull
  public final SeekBar developerSeekBarID;

  @NonNull
  public final Button developerSendPIDData;

  @NonNull
  public final EditText developerSpeedValue;

  @NonNull
  public final TextView developerTemperatureID;

  @NonNull
  public final SwitchMaterial developerTurnSpeedOnSwitchID;

  /**
   * Takes the views positionally, in the same order as the fields; nine parameters are EditText
   * and three CheckBox, so the compiler cannot catch a reordered argument. Only bind calls it,
   * after every lookup has succeeded.
   */
  private FragmentDeveloperBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox developerBluetoothConnectionID,
      @NonNull ImageView developerBluetoothConnectionId,
      @NonNull TextView developerBluetoothErrorID,
      @NonNull CheckBox developerBluetoothInitializedID, @NonNull TextView developerBluetoothText,
      @NonNull TextView developerDataReceivedID, @NonNull TextView developerDataSendID,
      @NonNull LineChart developerGraph, @NonNull EditText developerKDValue,
      @NonNull EditText developerKIValue, @NonNull EditText developerKPValue,
      @NonNull TextView developerMeasuredPressureID,
      @NonNull CheckBox developerMeasurementRunning, @NonNull Button developerMeasurementStart,
      @NonNull EditText developerMeasurmentAVG, @NonNull EditText developerMeasurmentDB,
      @NonNull EditText developerMeasurmentMAX, @NonNull EditText developerMeasurmentMIN,
      @NonNull EditText developerPlotNumber, @NonNull SeekBar developerSeekBarID,
      @NonNull Button developerSendPIDData, @NonNull EditText developerSpeedValue,
      @NonNull TextView developerTemperatureID,
      @NonNull SwitchMaterial developerTurnSpeedOnSwitchID) {
    this.rootView = rootView;
    this.developerBluetoothConnectionID = developerBluetoothConnectionID;
    this.developerBluetoothConnectionId = developerBluetoothConnectionId;
    this.developerBluetoothErrorID = developerBluetoothErrorID;
    this.developerBluetoothInitializedID = developerBluetoothInitializedID;
    this.developerBluetoothText = developerBluetoothText;
    this.developerDataReceivedID = developerDataReceivedID;
    this.developerDataSendID = developerDataSendID;
    this.developerGraph = developerGraph;
    this.developerKDValue = developerKDValue;
    this.developerKIValue = developerKIValue;
    this.developerKPValue = developerKPValue;
    this.developerMeasuredPressureID = developerMeasuredPressureID;
    this.developerMeasurementRunning = developerMeasurementRunning;
    this.developerMeasurementStart = developerMeasurementStart;
    this.developerMeasurmentAVG = developerMeasurmentAVG;
    this.developerMeasurmentDB = developerMeasurmentDB;
    this.developerMeasurmentMAX = developerMeasurmentMAX;
    this.developerMeasurmentMIN = developerMeasurmentMIN;
    this.developerPlotNumber = developerPlotNumber;
    this.developerSeekBarID = developerSeekBarID;
    this.developerSendPIDData = developerSendPIDData;
    this.developerSpeedValue = developerSpeedValue;
    this.developerTemperatureID = developerTemperatureID;
    this.developerTurnSpeedOnSwitchID = developerTurnSpeedOnSwitchID;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeveloperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeveloperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even for a non-null parent; the parent is used only to create
    // layout parameters for the ScrollView root.
    View root = inflater.inflate(R.layout.fragment_developer, parent, false);
    // If attachToParent is true, parent must not be null, because addView is invoked on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeveloperBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // Each lookup overwrites id before searching, so when a break happens id holds the ID that was
    // not found. Example: if every view up to developer_KD_value exists but developer_KI_value
    // does not, the first nine checks pass, the tenth breaks, and the message names
    // developer_KI_value.
    missingId: {
      // Looked up first, so a missing developer_bluetoothConnectionID is reported even if other
      // views are also absent.
      id = R.id.developer_bluetoothConnectionID;
      CheckBox developerBluetoothConnectionID = ViewBindings.findChildViewById(rootView, id);
      if (developerBluetoothConnectionID == null) {
        break missingId;
      }

      id = R.id.developer_bluetooth_connection_id;
      ImageView developerBluetoothConnectionId = ViewBindings.findChildViewById(rootView, id);
      if (developerBluetoothConnectionId == null) {
        break missingId;
      }

      id = R.id.developer_bluetoothErrorID;
      TextView developerBluetoothErrorID = ViewBindings.findChildViewById(rootView, id);
      if (developerBluetoothErrorID == null) {
        break missingId;
      }

      id = R.id.developer_bluetoothInitializedID;
      CheckBox developerBluetoothInitializedID = ViewBindings.findChildViewById(rootView, id);
      if (developerBluetoothInitializedID == null) {
        break missingId;
      }

      id = R.id.developer_bluetooth_text;
      TextView developerBluetoothText = ViewBindings.findChildViewById(rootView, id);
      if (developerBluetoothText == null) {
        break missingId;
      }

      id = R.id.developer_dataReceivedID;
      TextView developerDataReceivedID = ViewBindings.findChildViewById(rootView, id);
      if (developerDataReceivedID == null) {
        break missingId;
      }

      id = R.id.developer_dataSendID;
      TextView developerDataSendID = ViewBindings.findChildViewById(rootView, id);
      if (developerDataSendID == null) {
        break missingId;
      }

      id = R.id.developer_graph;
      // The generic findChildViewById takes its return type from the variable, so if the view with
      // this ID is of another class the assignment throws ClassCastException rather than yielding
      // null.
      LineChart developerGraph = ViewBindings.findChildViewById(rootView, id);
      if (developerGraph == null) {
        break missingId;
      }

      id = R.id.developer_KD_value;
      EditText developerKDValue = ViewBindings.findChildViewById(rootView, id);
      if (developerKDValue == null) {
        break missingId;
      }

      id = R.id.developer_KI_value;
      EditText developerKIValue = ViewBindings.findChildViewById(rootView, id);
      if (developerKIValue == null) {
        break missingId;
      }

      id = R.id.developer_KP_value;
      EditText developerKPValue = ViewBindings.findChildViewById(rootView, id);
      if (developerKPValue == null) {
        break missingId;
      }

      id = R.id.developer_measuredPressureID;
      TextView developerMeasuredPressureID = ViewBindings.findChildViewById(rootView, id);
      if (developerMeasuredPressureID == null) {
        break missingId;
      }

      id = R.id.developer_measurementRunning;
      CheckBox developerMeasurementRunning = ViewBindings.findChildViewById(rootView, id);
      if (developerMeasurementRunning == null) {
        break missingId;
      }

      id = R.id.developer_measurement_start;
      Button developerMeasurementStart = ViewBindings.findChildViewById(rootView, id);
      if (developerMeasurementStart == null) {
        break missingId;
      }

      id = R.id.developer_measurment_AVG;
      EditText developerMeasurmentAVG = ViewBindings.findChildViewById(rootView, id);
      if (developerMeasurmentAVG == null) {
        break missingId;
      }

      id = R.id.developer_measurment_DB;
      EditText developerMeasurmentDB = ViewBindings.findChildViewById(rootView, id);
      if (developerMeasurmentDB == null) {
        break missingId;
      }

      id = R.id.developer_measurment_MAX;
      EditText developerMeasurmentMAX = ViewBindings.findChildViewById(rootView, id);
      if (developerMeasurmentMAX == null) {
        break missingId;
      }

      id = R.id.developer_measurment_MIN;
      EditText developerMeasurmentMIN = ViewBindings.findChildViewById(rootView, id);
      if (developerMeasurmentMIN == null) {
        break missingId;
      }

      id = R.id.developer_plot_number;
      EditText developerPlotNumber = ViewBindings.findChildViewById(rootView, id);
      if (developerPlotNumber == null) {
        break missingId;
      }

      id = R.id.developer_seekBarID;
      SeekBar developerSeekBarID = ViewBindings.findChildViewById(rootView, id);
      if (developerSeekBarID == null) {
        break missingId;
      }

      id = R.id.developer_send_PID_data;
      Button developerSendPIDData = ViewBindings.findChildViewById(rootView, id);
      if (developerSendPIDData == null) {
        break missingId;
      }

      id = R.id.developer_speed_value;
      EditText developerSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (developerSpeedValue == null) {
        break missingId;
      }

      id = R.id.developer_temperatureID;
      TextView developerTemperatureID = ViewBindings.findChildViewById(rootView, id);
      if (developerTemperatureID == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 24 views were found.
      id = R.id.developer_turnSpeedOnSwitchID;
      SwitchMaterial developerTurnSpeedOnSwitchID = ViewBindings.findChildViewById(rootView, id);
      if (developerTurnSpeedOnSwitchID == null) {
        break missingId;
      }

      // The ScrollView cast happens only after every child lookup, so a wrongly typed root fails
      // with ClassCastException, not with the missing-view message.
      return new FragmentDeveloperBinding((ScrollView) rootView, developerBluetoothConnectionID,
          developerBluetoothConnectionId, developerBluetoothErrorID, developerBluetoothInitializedID,
          developerBluetoothText, developerDataReceivedID, developerDataSendID, developerGraph,
          developerKDValue, developerKIValue, developerKPValue, developerMeasuredPressureID,
          developerMeasurementRunning, developerMeasurementStart, developerMeasurmentAVG,
          developerMeasurmentDB, developerMeasurmentMAX, developerMeasurmentMIN,
          developerPlotNumber, developerSeekBarID, developerSendPIDData, developerSpeedValue,
          developerTemperatureID, developerTurnSpeedOnSwitchID);
    }
    // Reached only through a break, because the block ends in a return; getResourceName maps the
    // int ID back to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
