/*
 * Each row uses the platform's single-text item layout, so the recycled view is itself the
 * TextView and is cast directly. The typeface is set on every bind, so a row that was bold is
 * reset to normal when it is reused for another position. titles turns a News list into the
 * strings this adapter shows, keeping their order.
 */
package com.dorratia.hblivenews;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists names, one a row: news titles, places or earlier searches. The row at selected, when it
 * is not null, is shown in bold.
 */
public class NewsNameAdapter extends BaseAdapter {

    /**
     * Boxed so that null can mean no selection. CitiesActivity changes it directly and then calls
     * notifyDataSetChanged.
     */
    Integer selected;
    Context c;
    List<String> names;

    public NewsNameAdapter(Integer selected, Context c, List<String> names) {
        this.selected = selected;
        this.c = c;
        this.names = names;
    }

    /**
     * An empty news list gives an empty list of titles. Callers pass lists read from the cache.
     */
    public static List<String> titles(List<News> news) {
        List<String> titles = new ArrayList<>();
        for (News item : news) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(c).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView name = (TextView) convertView;
        name.setText(names.get(position));
        // selected is unboxed only after the null check, so a null selection never throws. For
        // example, selected 2 makes row 2 bold and every other row normal.
        name.setTypeface(null, selected != null && selected == position ? Typeface.BOLD : Typeface.NORMAL);
        return convertView;
    }
}
