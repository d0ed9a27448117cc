// Stand-in for sectionedrecyclerviewadapter's SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter,
// not served): a RecyclerView adapter that lays its sections out one after another, each as its header row (when it
// has one) followed by its item rows, and maps adapter positions and view types to the section that owns them.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Lays sections out back to back, each as an optional header row followed by its item rows. Each
 * position-based method walks the sections in insertion order, adding up their row counts until
 * the position falls inside one. Each new section gets its own block of two view types, so
 * onCreateViewHolder can find the section from the view type alone. Sections in this stub have no
 * footers, no loading, failed or empty states and no visibility, unlike the library, which
 * supports all of these.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPES_PER_SECTION = 2;

    private final Map<String, Section> sections = new LinkedHashMap<>();
    /** Every section added gets its own block of view types, so recycled views never cross sections. */
    private final Map<Section, Integer> viewTypeBases = new HashMap<>();
    private final Map<Integer, Section> sectionsByViewTypeBase = new HashMap<>();
    private int nextViewTypeBase = 0;

    public String addSection(Section section) {
        String tag = UUID.randomUUID().toString();
        sections.put(tag, section);
        if (!viewTypeBases.containsKey(section)) {
            viewTypeBases.put(section, nextViewTypeBase);
            sectionsByViewTypeBase.put(nextViewTypeBase, section);
            nextViewTypeBase += VIEW_TYPES_PER_SECTION;
        }
        return tag;
    }

    public void removeAllSections() {
        sections.clear();
        viewTypeBases.clear();
        sectionsByViewTypeBase.clear();
    }

    /** The index among its section's content items of the item at this adapter position (-1 for a header). */
    public int getPositionInSection(int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                return position - start - (section.hasHeader() ? 1 : 0);
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int base = viewTypeBases.get(section);
                boolean header = section.hasHeader() && position == start;
                return base + (header ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM);
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sectionsByViewTypeBase.get(viewType - viewType % VIEW_TYPES_PER_SECTION);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType % VIEW_TYPES_PER_SECTION == VIEW_TYPE_HEADER) {
            View view = inflater.inflate(section.headerResourceId, parent, false);
            return section.getHeaderViewHolder(view);
        }
        View view = inflater.inflate(section.itemResourceId, parent, false);
        return section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                if (section.hasHeader() && position == start) {
                    section.onBindHeaderViewHolder(holder);
                } else {
                    section.onBindItemViewHolder(holder, position - start - (section.hasHeader() ? 1 : 0));
                }
                return;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}
