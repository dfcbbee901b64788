package com.belvarel.medical.tracker.medication.enums

import com.belvarel.medical.R

/**
 * Pill layer type
 *
 * The information needed about
 * each of the layers
 *
 */
enum class LayerType(val layerName:String, val defaultDrawable:Int){
    /**
     * Only BASE carries a drawable resource; the other layers pass 0.
     */
    BASE("base",R.drawable.med_pill_rectangle_base),
    SHADOW("shadow",0), OVERLAY("overlay",0), SCORE("score",0)
}
