/*
 * Turns a list of Bazar entries into ListView rows, each inflated from the bazar_adapter layout
 * and filled with an icon, a title, a location, a tap-to-dial phone field and an optional rating.
 * The list passed to the constructor is held as given, and AddListItemToAdapter appends to it and
 * tells the ListView to redraw. The screen width is measured on the first row drawn and kept in a
 * field, so later rows reuse it to size the location text.
 */
package com.dorratia.hblivenews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class BazarAdapter extends BaseAdapter {

    Context c;
    List<Bazar> bazarList;
    /**
     * Screen width in pixels; 0 means it has not been measured yet, which getView checks before
     * measuring.
     */
    int width = 0;

    public BazarAdapter(Context c, List<Bazar> bazarList) {
        this.bazarList = bazarList;
        this.c = c;
    }

    /**
     * Appends to the same list that getCount and getView read, then notifyDataSetChanged makes the
     * ListView redraw with the new size.
     */
    public void AddListItemToAdapter(List<Bazar> list) {
        bazarList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bazarList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            convertView = LayoutInflater.from(c).inflate(R.layout.bazar_adapter, parent, false);
            ImageView bazarImage = convertView.findViewById(R.id.imageBazar);
            TextView bazarHeadline = convertView.findViewById(R.id.headlineBazar);
            TextView bazarDesc = convertView.findViewById(R.id.addressList);
            TextView bazarPhone = convertView.findViewById(R.id.phoneBazar);
            TextView ratingView = convertView.findViewById(R.id.ratingView);
            if (width == 0) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity) c).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                width = displayMetrics.widthPixels;
            }
            ViewGroup.LayoutParams params = bazarDesc.getLayoutParams();
            // The location text is given the screen width minus 500 pixels, e.g. 1080 - 500 = 580
            // on a 1080-pixel-wide screen.
            params.width = width - 500;
            final Bazar bazar = bazarList.get(position);
            Glide.with(c).load(bazar.getIconImage())
                    .placeholder(R.drawable.default_ad)
                    .error(R.drawable.default_ad)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(bazarImage);
            bazarHeadline.setText(bazar.getTitle());
            bazarDesc.setText(bazar.getLocation());

            //**********Make call to business number
            bazarPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in; the user still has
                    // to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(String.format("tel:%s", bazar.getPhoneNumber())));
                    c.startActivity(intent);
                }
            });

            double rating = bazar.getRating();
            // A rating of 0 leaves the view's text as the layout set it; otherwise, e.g. 4.5 shows
            // as "4.5/5 rating".
            if(rating!=0){
                ratingView.setText(String.format("%s/5 rating",rating));
            }

        } catch (Exception e) {
            // Any failure while binding shows its message as a toast, and the row is still
            // returned, possibly only partly filled.
            Toast.makeText(c, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return convertView;
    }
}
