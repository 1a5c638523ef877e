/*
 * A custom view that draws a tank gauge: two sine waves, each filled from its wave line down to
 * the bottom, optionally clipped to a circle, with a border drawn over them. Ratios, shape and
 * wave colours come from the WaveView XML attributes. The setters change level, shift and border
 * at runtime and each one requests a redraw. Reading and writing the shift through its getter and
 * setter lets outside code animate the wave.
 */
package hu.ralnovik.fluxx

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.PI
import kotlin.math.min
import kotlin.math.sin

/**
 * A tank's outline with a sine-shaped water surface filled up to a level ratio (0..1); the shift
 * ratio moves the wave along, one whole wave length per 0..1.
 */
class WaveClass @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Amplitude is a fraction of the view height, and wave length is a fraction of the width.
     */
    private var amplitudeRatio = 0.05f
    private var waveLengthRatio = 1f
    private var waterLevelRatio = 0.5f
    private var waveShiftRatio = 0f
    private var showWave = true
    private var circle = false

    private val behindPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val frontPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val path = Path()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.WaveView)
        amplitudeRatio = a.getFloat(R.styleable.WaveView_amplitudeRatio, amplitudeRatio)
        waveLengthRatio = a.getFloat(R.styleable.WaveView_waveLengthRatio, waveLengthRatio)
        waterLevelRatio = a.getFloat(R.styleable.WaveView_waveWaterLevel, waterLevelRatio)
        waveShiftRatio = a.getFloat(R.styleable.WaveView_waveShiftRatio, waveShiftRatio)
        showWave = a.getBoolean(R.styleable.WaveView_showWave, showWave)
        // A shape attribute of 0 selects the circle; any other value, including the default 1,
        // draws a rectangle.
        circle = a.getInt(R.styleable.WaveView_waveShape_, 1) == 0
        behindPaint.color = a.getColor(R.styleable.WaveView_behindWaveColor, Color.parseColor("#4D2196F3"))
        frontPaint.color = a.getColor(R.styleable.WaveView_frontWaveColor, Color.parseColor("#992196F3"))
        a.recycle()
    }

    /** The colour is a colour resource id. */
    fun setBorder(width: Int, color: Int) {
        // The width is in dp and is converted to pixels, so 2 at density 3 gives a 6 px stroke.
        borderPaint.strokeWidth = width * resources.displayMetrics.density
        borderPaint.color = ContextCompat.getColor(context, color)
        invalidate()
    }

    fun setWaterLevelRatio(ratio: Float) {
        waterLevelRatio = ratio
        invalidate()
    }

    fun getWaveShiftRatio(): Float = waveShiftRatio

    fun setWaveShiftRatio(ratio: Float) {
        waveShiftRatio = ratio
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        // Nothing is drawn until layout gives the view a size.
        if (w == 0f || h == 0f) return
        // save and restore keep the circle clip limited to the waves.
        canvas.save()
        if (circle) {
            path.reset()
            path.addCircle(w / 2, h / 2, min(w, h) / 2, Path.Direction.CW)
            canvas.clipPath(path)
        }
        if (showWave) {
            // The back wave is a quarter length ahead, so its crests fall between the front
            // wave's. It is drawn first, so the front wave covers it.
            drawWave(canvas, w, h, waveShiftRatio + 0.25f, behindPaint)
            drawWave(canvas, w, h, waveShiftRatio, frontPaint)
        }
        canvas.restore()
        // A stroke is centred on its outline, so insetting by half the width keeps the whole
        // border inside the view.
        val inset = borderPaint.strokeWidth / 2
        if (circle) canvas.drawCircle(w / 2, h / 2, min(w, h) / 2 - inset, borderPaint)
        else canvas.drawRect(inset, inset, w - inset, h - inset, borderPaint)
    }

    private fun drawWave(canvas: Canvas, w: Float, h: Float, shift: Float, paint: Paint) {
        // y is measured from the top, so level 0.5 on a 200 px view gives a surface at 100 and
        // level 1 gives 0.
        val surface = h * (1 - waterLevelRatio)
        val amplitude = h * amplitudeRatio
        val length = w * waveLengthRatio
        path.reset()
        // The path starts and ends at the bottom edge, so the closed shape fills everything under
        // the wave.
        path.moveTo(0f, h)
        var x = 0f
        // The wave is sampled every 2 px. With an odd width the last sample stops short of w, so
        // the edge point is added after the loop.
        while (x <= w) {
            path.lineTo(x, surface + amplitude * sin(2 * PI * (x / length + shift)).toFloat())
            x += 2f
        }
        path.lineTo(w, surface + amplitude * sin(2 * PI * (w / length + shift)).toFloat())
        path.lineTo(w, h)
        path.close()
        canvas.drawPath(path, paint)
    }
}
