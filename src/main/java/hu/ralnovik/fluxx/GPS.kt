/*
 * Listens to the GPS provider about once a second and turns each fix into a km/h velocity string,
 * which it stores in GlobalVar and shows on the water screen. While the water start state is
 * STARTED, it also adds the straight-line metres from the previous fix to G_DISTANCE. lastLocation
 * is replaced on every fix, whatever the state. Updates flow only between startLocationUpdates and
 * removeLocationUpdate.
 */
package hu.ralnovik.fluxx

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import androidx.core.content.ContextCompat
import java.util.Locale

/**
 * Velocity from the GPS provider for the spraying messages, and the distance covered while
 * spraying, both shown on the water screen.
 */
class GPS(private val activity: MainActivity) : LocationListener {
    private val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var lastLocation: Location? = null

    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        // Without fine location permission no updates are requested, and the call returns without
        // any sign.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
            // The 1000 ms minimum interval and 0 m minimum distance mean a phone standing still
            // still reports.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this)
        }
    }

    fun removeLocationUpdate() {
        locationManager.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        // km/h with one decimal and a dot, as the S1 message carries it
        val velocity = String.format(Locale.US, "%.1f", location.speed * 3.6)
        // Location speed is in m/s, so 2.5 m/s times 3.6 is stored as "9.0".
        GlobalVar.setVar("G_GPS_VELOCITY", velocity)
        activity.waterFragment.waterBinding?.waterVelocityID?.text = velocity

        val last = lastLocation
        if (last != null && GlobalVar.getVar("W_START_BTN_STATE") == "STARTED") {
            // The running total is parsed back from its one-decimal string each time, so it is
            // rounded to 0.1 m at every step; !! relies on GlobalVar's initial "0".
            val distance = GlobalVar.getVar("G_DISTANCE")!!.toDouble() + last.distanceTo(location)
            GlobalVar.setVar("G_DISTANCE", String.format(Locale.US, "%.1f", distance))
            activity.waterFragment.waterBinding?.waterDistanceID?.text = GlobalVar.getVar("G_DISTANCE")
        }
        lastLocation = location
    }
}
