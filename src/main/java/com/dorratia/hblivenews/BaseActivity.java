/*
 * Opens one screen of the app from a numeric menu choice, using the given context both to launch
 * the screen and, cast to an Activity, to set its enter and exit animations. The caller picks the
 * screen by number, and four of the numbers open the same news-type screen, differing only in the
 * NewsTypeId string extra they attach for that screen to read.
 */
package com.dorratia.hblivenews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class BaseActivity {

    /**
     * Numbers 0 to 7 each start one screen; any other number falls through the switch and starts
     * nothing. The context must be an Activity, since each case casts it after starting the screen
     * and a non-Activity context would throw ClassCastException there.
     */
    static public void startNewActivity(int no, Context context) {
        switch (no) {
            case 0:
                Intent startHome = new Intent(context, HBLive.class);
                context.startActivity(startHome);
                ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_in_left);
                break;
            case 1:
                Intent startCitiesActivity = new Intent(context, CitiesActivity.class);
                context.startActivity(startCitiesActivity);
                ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_in_left);
                break;
            case 2:
                Intent startMoneyActivity = new Intent(context, NewsTypeActivity.class);
                // Cases 2 to 5 share this pattern and differ only in the value, which is put as a
                // String, so reading it back with getIntExtra would give the default instead.
                startMoneyActivity.putExtra("NewsTypeId", "7");
                context.startActivity(startMoneyActivity);
                ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_in_left);
                break;
            case 3:
                Intent startBollywoodActivity = new Intent(context, NewsTypeActivity.class);
                startBollywoodActivity.putExtra("NewsTypeId", "4");
                context.startActivity(startBollywoodActivity);
                ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_in_left);
                break;
            case 4:
                Intent startMandiActivity = new Intent(context, NewsTypeActivity.class);
                startMandiActivity.putExtra("NewsTypeId", "8");
                context.startActivity(startMandiActivity);
                ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_in_left);
                break;
            case 5:
                Intent startSportsActivity = new Intent(context, NewsTypeActivity.class);
                startSportsActivity.putExtra("NewsTypeId", "3");
                context.startActivity(startSportsActivity);
                ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_in_left);
                break;
            case 6:
                Intent startReporterActivity = new Intent(context, ReporterActivity.class);
                context.startActivity(startReporterActivity);
                ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_in_left);
                break;
            case 7:
                Intent startBazarSearchDisplay = new Intent(context, BazarSearchDisplay.class);
                context.startActivity(startBazarSearchDisplay);
                ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_in_left);
                break;

        }
    }
}
