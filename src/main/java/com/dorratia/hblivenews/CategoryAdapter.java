/*
 * Backs the dashboard's category list. getView inflates the row layout only when the list offers
 * no recycled view, then loads the category image with Glide and sets the title. The list is held
 * by reference, so changes to it appear only after notifyDataSetChanged.
 */
package com.dorratia.hblivenews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Lists business categories; each row shows the category's image and title.
 */
public class CategoryAdapter extends BaseAdapter {

    Context c;
    List<Category> categories;

    public CategoryAdapter(Context c, List<Category> categories) {
        this.c = c;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they do not follow a category if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(c).inflate(R.layout.category_adapter, parent, false);
        }
        Category category = categories.get(position);
        // The default ad drawable shows while the image loads and also when loading fails, and it
        // replaces the picture a recycled row was still showing.
        Glide.with(c).load(category.getImage())
                .placeholder(R.drawable.default_ad)
                .error(R.drawable.default_ad)
                .into((ImageView) convertView.findViewById(R.id.categoryImage));
        ((TextView) convertView.findViewById(R.id.categoryTitle)).setText(category.getTitle());
        return convertView;
    }
}
