/*
 * Gives each screen an analytics session, started in onStart and ended in onStop, and sends the
 * home icon back to ListArticleActivity.
 */
package com.veltatia.gopro;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;
import com.flurry.android.FlurryAgent;
import com.github.rtyley.android.sherlock.roboguice.activity.RoboSherlockActivity;

public class BaseActivity extends RoboSherlockActivity {

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, ApplicationHelper.FLURRY_ID);
        // Counts a page view each time the screen starts, including returns from the background.
        FlurryAgent.onPageView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        switch (item.getItemId()) 
        {
        case android.R.id.home:
            // app icon in action bar clicked; goto parent activity.
            Intent intent = new Intent(this, ListArticleActivity.class);
            // CLEAR_TOP finishes the activities above an existing ListArticleActivity in the task
            // instead of stacking another one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
}
