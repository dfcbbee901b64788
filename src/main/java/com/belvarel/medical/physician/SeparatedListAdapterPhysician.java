/*
 * Joins several PhysicianListAdapter sections into one flat list in which each section starts with
 * a header row, and answers SectionIndexer queries for fast scrolling. The LinkedHashMap keeps
 * sections in insertion order, and the headers ArrayAdapter holds the same names in the same
 * order. getItem, getItemViewType and getView all walk the sections, subtracting each section's
 * size (its items plus one header) until the position falls inside one. For example, with A
 * holding 2 items and B holding 3, position 0 is A's header, positions 1 to 2 are A's items,
 * position 3 is B's header and positions 4 to 6 are B's items.
 */
package com.belvarel.medical.physician;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.belvarel.medical.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class SeparatedListAdapterPhysician extends BaseAdapter implements SectionIndexer {

	// Adapters of each section, keyed by header
	public final Map<String, PhysicianListAdapter> sections = new LinkedHashMap<String, PhysicianListAdapter>();

	public final ArrayAdapter<String> headers;
	private final static int TYPE_SECTION_HEADER = 0;

	SeparatedListAdapterPhysician(Context context) {
		headers = new ArrayAdapter<String>(context, R.layout.list_section_header);
	}

	/**
	 * Section names must be distinct so that header index n matches the nth map entry; getView
	 * relies on that pairing.
	 */
	public void addSection(String section, PhysicianListAdapter adapter) {
		headers.add(section);
		sections.put(section, adapter);
	}

	public Object getItem(int position) {
		for (Object section : this.sections.keySet()) {
			PhysicianListAdapter adapter = this.sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0) return section;
			// Tracing position 4 with A(2) and B(3): A's size is 3, so the position becomes 1 and
			// lands on B's item 0. Positions past the end return null.
			if (position < size) return adapter.getItem(position - 1);

			position -= size;
		}
		return null;
	}

	public int getCount() {
		int total = 0;
		for (PhysicianListAdapter adapter : this.sections.values()) {
			total += adapter.getCount() + 1;
		}
		return total;
	}

    @Override
    public int getViewTypeCount() {
        // assume that headers count as one, then total all sections
        int total = 1;
        for (PhysicianListAdapter adapter : this.sections.values()) {
            total += adapter.getCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        for (Object section : this.sections.keySet()) {
            PhysicianListAdapter adapter = this.sections.get(section);
            int size = adapter.getCount() + 1;

            if (position == 0) return TYPE_SECTION_HEADER;
            if (position < size) {
                // A's items get types 1 and 2, and B's items continue at 3, 4 and 5, because type
                // advances by each finished section's count and getItemId returns the position.
                // Positions past the end return -1.
                return type + (int)adapter.getItemId(position - 1);
            }

            position -= size;
            type += adapter.getCount();
        }
        return -1; // error here
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows, of type 0, cannot be clicked.
        return (getItemViewType(position) != TYPE_SECTION_HEADER);}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionnum = 0;
		for (Object section : this.sections.keySet()) {
			PhysicianListAdapter adapter = this.sections.get(section);
			int size = adapter.getCount() + 1;

			// Header views come from the ArrayAdapter at the section's index, using the
			// list_section_header layout.
			if (position == 0) return headers.getView(sectionnum, convertView, parent);
			if (position < size) return adapter.getView(position - 1, convertView, parent);

			position -= size;
			sectionnum++;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object[] getSections() {
		return sections.keySet().toArray();
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		int currSectionIndex = 0;
		int currPositionIndex = 0;
		int size;
		for (PhysicianListAdapter section : this.sections.values()) {
			size = section.getCount() + 1;
			// Returns the section's header position, e.g. index 1 gives 3 with A(2); an index past
			// the last section gives 0.
			if (currSectionIndex == sectionIndex) {
				return currPositionIndex;
			}
			currPositionIndex += size;
			currSectionIndex++;
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		int currSectionIndex = 0;
		int currPositionIndex = 0;
		int size;
		for (PhysicianListAdapter section : this.sections.values()) {
			size = section.getCount() + 1;
			currPositionIndex += size;
			// Counts running totals of section sizes, e.g. position 4 exceeds A's total 3 but not
			// B's total 7, so it maps to section 1.
			if (currPositionIndex > position) {
				return currSectionIndex;
			}
			currSectionIndex++;
		}
		return 0;
	}
}
