/*
 * Full-screen notice shown when the device has lost its connection: it renders an HTML description
 * string, and both the exit button and the Back key send the user to the home screen instead of
 * returning to earlier screens.
 */
package com.veltatia.gopro.offline;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.veltatia.gopro.BaseActivity;
import com.veltatia.gopro.R;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.offline)
public class OfflineActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.button_exit)
    TextView exitButton;

    @InjectView(R.id.offline_text)
    TextView textView;

    @InjectResource(R.string.offline_description)
    String offlineDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        exitButton.setOnClickListener(this);
        // Html.fromHtml turns the markup in the string resource into styled text.
        textView.setText(Html.fromHtml(offlineDescription));
    }

    @Override
    public void onBackPressed() {
        this.exitByShowingHomeScreen();
    }

    private void exitByShowingHomeScreen() {
        // An ACTION_MAIN intent in the HOME category brings up the launcher; this activity is not
        // finished by it.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        this.exitByShowingHomeScreen();
    }

}
