/*
 * Builds provider menu rows from a list of CustomAction. Actions with no intent, fragment or menu
 * strategy become thin spacer rows, and the others inflate providers_list with a title, subtext
 * and section header. Headers appear only at positions 0 and 3 with fixed text, so the sections
 * depend on the order of the list. The view passed in is never returned: every call builds a new
 * view.
 */
package com.belvarel.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.TextView

import com.belvarel.common.ui.SectionedListAdapter
import com.belvarel.medical.R
import com.belvarel.medical.models.CustomAction

class ProvidersAdapter(private val mContext: Context, private val mProvidersMenuList: List<CustomAction>) : BaseAdapter(), SectionedListAdapter.SectionAdapter {

	override fun getCount(): Int {
		return mProvidersMenuList.size
	}

	override fun getItem(position: Int): Any {
		return position
	}

	override fun getItemId(position: Int): Long {
		return position.toLong()
	}

	override fun getView(position: Int, view: View?, parent: ViewGroup): View {

		val action = mProvidersMenuList[position]
		var viewLocal = view
		// If action has no intent, fragment or menu strategy, show a blank view
		if (action != null) {
			if (action.intent == null && action.fragment == null && action.menuStrategy == null) {
				viewLocal = View(mContext)

				// Width fills the list; the height of 12 is in pixels, giving a thin gap between
				// groups.
				val layoutParams = AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						12)

				viewLocal!!.layoutParams = layoutParams

			} else {
				viewLocal = LayoutInflater.from(mContext).inflate(R.layout.providers_list, null)

				val holder = ViewHolder()
				// The !! uses below throw if providers_list lacks the title, subtext or header
				// ids.
				holder.title = viewLocal!!.findViewById<View>(R.id.title) as TextView?
				holder.subText = viewLocal.findViewById<View>(R.id.subtext) as TextView?
				holder.header = viewLocal.findViewById<View>(R.id.header) as TextView?

				if (action.title != null) {
					holder.title!!.text = action.title
				}

				// A null subtext leaves the text the freshly inflated layout already has.
				if (action.subText != null) {
					holder.subText!!.text = action.subText
				}
				// Position 0 gets "Provider Search" and position 3 gets "Hospital Affiliated
				// Providers"; every other row hides the header with GONE, so it takes no space.
				if (position == 0 || position == 3) {
					holder.header!!.visibility = View.VISIBLE
					if (position == 0) {
						holder.header!!.text = "Provider Search"
					} else {
						holder.header!!.text = "Hospital Affiliated Providers"
					}
				} else {
					holder.header!!.visibility = View.GONE
				}


				// The tag carries the action so code handling the row can reach it.
				viewLocal.tag = action
			}
		} else {
			/*
			 * Send a blank view if the action wasn't found.
			 */
			viewLocal = View(mContext)
		}

		return viewLocal

	}

	/**
	 * Holds the three TextViews found in a providers_list row.
	 */
	class ViewHolder {
		var title: TextView? = null
		var subText: TextView? = null
		var header: TextView? = null
	}

	/**
	 * Ignores convertView and always returns a new empty View.
	 */
	override fun getHeaderView(convertView: View, parent: ViewGroup): View {
		return View(mContext)

	}

}
