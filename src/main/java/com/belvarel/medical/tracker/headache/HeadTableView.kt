/*
 * Shows a table of four head regions, each with a percentage cell and a tag row beneath it.
 * Inflation fills two maps under the same region keys, so a cell and its tag row are paired by
 * key. applyMap writes into the cells, and a click on a cell grows its paired row. The styled
 * read-only flag decides whether cells react to clicks at all.
 */
package com.belvarel.medical.tracker.headache

import android.animation.ValueAnimator
import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TableRow
import android.widget.TextView

import com.belvarel.medical.R

class HeadTableView : FrameLayout, View.OnClickListener {

    private val mNamedMap: HashMap<String, TextView> = HashMap()
    private val mTagListMap: HashMap<String, TableRow> = HashMap()

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.HeadView)
        // Attribute index 0 of the HeadView styleable is read as the read-only flag. Null or
        // absent attrs give false, which leaves the cells clickable.
        val isReadOnly = a.getBoolean(0, false)

        // Inflate table view
        val root = LayoutInflater.from(context).inflate(R.layout.headache_table, this, true)

        // Add named regions
        mNamedMap.put("back", root.findViewById<View>(R.id.backhead_value) as TextView)
        mNamedMap.put("fore", root.findViewById<View>(R.id.forehead_value) as TextView)
        mNamedMap.put("face", root.findViewById<View>(R.id.face_value) as TextView)
        mNamedMap.put("neck", root.findViewById<View>(R.id.neck_value) as TextView)

        mTagListMap.put("back", root.findViewById<View>(R.id.backhead_tags) as TableRow)
        mTagListMap.put("fore", root.findViewById<View>(R.id.forehead_tags) as TableRow)
        mTagListMap.put("face", root.findViewById<View>(R.id.face_tags) as TableRow)
        mTagListMap.put("neck", root.findViewById<View>(R.id.neck_tags) as TableRow)

        if (!isReadOnly) {
            // Add click listeners
            for ((name, view) in mNamedMap) {
                // The region key is stored on the cell so onClick can look up the matching tag
                // row.
                view.setTag(R.id.headache_region, name)
                view.setOnClickListener(this)
            }
        }

        invalidate()

        a.recycle()
    }

    fun applyMap(map: HashMap<String, Double>) {
        for ((name, value) in map) {
            val view = mNamedMap[name]
            if (view != null) {
                // Values are fractions: 0.25 becomes 25.0, which prints in bold with no decimals,
                // followed by a literal percent sign from %%.
                val valueString = String.format("<strong>%2.0f</strong>%%", value * 100)
                view.text = Html.fromHtml(valueString)
            }
        }
    }

    override fun onClick(v: View) {
        val name = v.getTag(R.id.headache_region) as String
        val tl = mTagListMap.get(name)
        // The target height is four times the clicked cell's height. A key with no row animates
        // from 0 but resizes nothing.
        val toHeight = v.height * 4

        val set = ValueAnimator.ofInt(tl?.height ?: 0, toHeight)
        set.addUpdateListener { animation ->
            tl?.layoutParams?.height = animation.animatedValue as Int
            tl?.requestLayout()
        }

        set.start()
    }
}
