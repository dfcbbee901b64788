/*
 * Draws a head as four stacked region images and lets the user toggle a region by tapping its
 * visible pixels. Each image's alpha is its selection state. A hit toggles it between 1 and 0,
 * getSelectedRegions reports images above 0.9, and setSelectedRegions writes fractions straight
 * into alpha. onInterceptTouchEvent hit-tests every image against the release point and then lets
 * the event pass on to the children. A registered listener receives each region name that is hit.
 */
package com.belvarel.medical.tracker.headache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.support.v4.view.MotionEventCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.belvarel.medical.R

class HeadView : FrameLayout, View.OnClickListener {

    /**
     * Optional callback. When it is null, hits only toggle alpha.
     */
    internal var mOnRegionSelectedListener: OnRegionSelectedListener? = null
    internal val REGION = R.id.headache_region
    private val TAG = "HeadView"

    private lateinit var mBackHead: ImageView
    private lateinit var mForeHead: ImageView
    private lateinit var mFace: ImageView
    private lateinit var mNeck: ImageView

    /**
     * Maps each region key to its image. The same keys serve as view tags, listener names and the
     * keys of both selection methods.
     */
    internal var mNamedMap: HashMap<String, ImageView> = HashMap()

    // Toggles the touched region on release when the touched pixel is not transparent
    private val changeColorListener = View.OnTouchListener { v, event ->
        v.isDrawingCacheEnabled = true
        v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))

        v.layout(0, 0, v.measuredWidth, v.measuredHeight)

        v.buildDrawingCache(true)
        val bmp = Bitmap.createBitmap(v.drawingCache)

        var touchedPixel = 0

        try {
            touchedPixel = bmp.getPixel(event.x.toInt(), event.y.toInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (touchedPixel != 0) {
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    val name = v.getTag(REGION) as String
                    if (mOnRegionSelectedListener != null) {
                        mOnRegionSelectedListener?.onRegionSelected(name)
                    }

                    val iv = mNamedMap.get(name)
                    iv!!.alpha = if (iv.alpha < 0.99) 1.0f else 0.0f
                }
            }
            true
        } else {
            false
        }
    }

    interface OnRegionSelectedListener {
        fun onRegionSelected(region: String)
    }

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.HeadView)
        // When true, no region tag or click listener is set on the images.
        val isReadOnly = a.getBoolean(0, false)

        // Inflate graphical view
        val root = LayoutInflater.from(context).inflate(R.layout.headache_head, this, true)

        // Assign mappings
        mBackHead = root.findViewById<View>(R.id.head_backhead) as ImageView
        mForeHead = root.findViewById<View>(R.id.head_forehead) as ImageView
        mFace = root.findViewById<View>(R.id.head_face) as ImageView
        mNeck = root.findViewById<View>(R.id.head_neck) as ImageView

        mNamedMap.put("back", mBackHead)
        mNamedMap.put("fore", mForeHead)
        mNamedMap.put("face", mFace)
        mNamedMap.put("neck", mNeck)

        if (!isReadOnly) {
            // Add click listeners
            for ((name, view) in mNamedMap) {
                view.setTag(R.id.headache_region, name)
                view.setOnClickListener(this)
            }
        }

        a.recycle()
        invalidate()
    }

    fun setOnRegionSelectedListener(listener: OnRegionSelectedListener) {
        mOnRegionSelectedListener = listener
    }

    override fun onClick(v: View?) {

    }

    fun getSelectedRegions(): ArrayList<String>  {
        val selectedRegions = ArrayList<String>();

        for ((name, view) in mNamedMap) {
            // The threshold is 0.9, so a region set to 0.95 by setSelectedRegions counts as
            // selected, while 0.5 does not.
            if (view.alpha > 0.9) {
                selectedRegions.add(name)
            }
        }

        return selectedRegions;
    }

    fun setSelectedRegions(percentageMap: HashMap<String, Double>) {
        for ((name, value) in percentageMap) {
            val view = mNamedMap.get(name)
            if (view != null) {
                view.alpha = value.toFloat()
            }
        }
    }

    fun setColorFilter(color: Int) {

        for (v in mNamedMap.values) {
            val d = v.drawable;
            if (d != null) {
                // MULTIPLY tints the drawable by the given colour. The drawable is set again so
                // the image shows the change.
                d.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                v.setImageDrawable(d);
            }
        }

    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        // Only the release counts, so a press or a drag alone changes nothing.
        val action = MotionEventCompat.getActionMasked(ev)

        when (action) {
            MotionEvent.ACTION_UP -> {
                // All four images are tested against the same point. A point that is opaque in
                // several images toggles each of them and fires the listener once per region.
                touch(mForeHead, ev)
                touch(mFace, ev)
                touch(mBackHead, ev)
                touch(mNeck, ev)
            }
        }

        // Returning false leaves the gesture with the child views.
        return false
    }

    private fun touch(v: View, event: MotionEvent) {
        println("TOUCHED: " + v.getTag(REGION))
        v.isDrawingCacheEnabled = true;
        // The image is measured with no bounds and laid out at its measured size from the origin.
        // This puts it in the drawing cache at its natural size before a pixel is read.
        v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        v.layout(0, 0, v.measuredWidth, v.measuredHeight);

        v.buildDrawingCache(true);
        val bmp = Bitmap.createBitmap(v.drawingCache);

        var touchedPixel = 0

        try {
            // The event's coordinates are used directly as the bitmap position. A point outside
            // the bitmap throws, which is caught, and the pixel stays 0, so it counts as a miss.
            touchedPixel = bmp.getPixel(event.getX().toInt(), event.getY().toInt())
        } catch (e: Exception) {
            e.printStackTrace();
        }

        // A pixel value of 0, which is fully transparent black, is a miss. Any other colour is a
        // hit.
        if (touchedPixel != 0) {
            val name = v.getTag(REGION) as String
            if (mOnRegionSelectedListener != null) {
                mOnRegionSelectedListener!!.onRegionSelected(name)
            }

            val iv = mNamedMap.get(name)
            // Alpha below 0.99 becomes fully shown, and anything else becomes hidden. For example,
            // 0.5 from setSelectedRegions turns to 1.0 on a hit.
            iv!!.alpha = if (iv.alpha < 0.99) 1.0f else 0.0f
        }
    }
}
