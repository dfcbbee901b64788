/*
 * Turns a list of CustomAction entries into rows for a sectioned list, one row per position.
 * getView builds a TextView showing the action's title with a half-size icon on its left, or an
 * empty View for actions that have no intent, fragment or menu strategy. getItem and getItemId
 * both return the position, so code that needs the action reads it from the row's tag. The section
 * header is always an empty View.
 */
package com.belvarel.adapters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.belvarel.common.ui.SectionedListAdapter
import com.belvarel.medical.R
import com.belvarel.medical.models.CustomAction

class HomeMenuAdapter(private val mContext: Context, private val mHospitalMenuList: List<CustomAction>) : BaseAdapter(), SectionedListAdapter.SectionAdapter {
	override fun getCount(): Int {
		return mHospitalMenuList.size
	}

	/**
	 * Returns the boxed position, not the CustomAction; the action is reached through the tag that
	 * getView sets on the row.
	 */
	override fun getItem(position: Int): Any {
		return position
	}

	override fun getItemId(position: Int): Long {
		return position.toLong()
	}

	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {

		val action = mHospitalMenuList.get(position)
		var convertViewLocal: View? = null

		if (action != null) {
			// If action has no intent, fragment or menu strategy, show a blank view
			if (action.intent == null && action.fragment == null && action.menuStrategy == null) {
				// A new blank View is returned, so any recycled convertView is dropped for these
				// rows.
				convertViewLocal = View(mContext)
				return convertViewLocal
			}
			// Only a TextView convertView is reused; any other view is replaced by a freshly
			// inflated home_list row.
			var v: View? = if (convertView is TextView) convertView else null
			if (v == null) {
				v = LayoutInflater.from(mContext).inflate(R.layout.home_list, null)
			}
			// The home_list root must be a TextView, or this cast throws. A recycled convertView
			// that is not a TextView is not reused.
			val txtStatus = v as TextView?
			if (txtStatus != null) {
				// Load Action icon
				if (action.getDrawable(mContext) != null) {
					var actionIcon: Drawable? = action.getDrawable(mContext)

					if (actionIcon != null) {
						//Get a resized icon
						val BURGER =
								BitmapFactory.decodeResource(mContext.resources, action.icon)
						// The icon is decoded again from action.icon as a resource id and scaled
						// to half size, e.g. 96x96 becomes 48x48, with filtering off; if decoding
						// yields null, the drawable from getDrawable is kept.
						var resized = BURGER
						if (resized != null) {
							resized = Bitmap.createScaledBitmap(
									resized,
									resized.width / 2,
									resized.height / 2,
									false)
							actionIcon = BitmapDrawable(mContext.resources, resized)
						}
					}

					txtStatus.setCompoundDrawables(null, actionIcon, null, null)
					// This call replaces all four compound drawables, so the icon ends up on the
					// left at its intrinsic size and the top slot from the line above is cleared.
					txtStatus.setCompoundDrawablesWithIntrinsicBounds(actionIcon, null, null, null)

					// The padding is in pixels.
					txtStatus.compoundDrawablePadding = 16
				}

				if (action.title != null) {
					txtStatus.text = action.title
				}

				// A null title becomes an empty string so that a recycled TextView does not keep
				// the previous row's text.
				txtStatus.text = action.title ?: ""
				// The tag carries the action so code handling the row can reach it.
				txtStatus.tag = action
				convertViewLocal = txtStatus
			}
		} else {
			/*
			 * Send a blank view if the action wasn't found.
			 */
			convertViewLocal = View(mContext)
		}

		return convertViewLocal
	}



	/**
	 * Ignores convertView and always returns a new empty View.
	 */
	override fun getHeaderView(convertView: View, parent: ViewGroup): View {
		return View(mContext)

	}
}
