/*
 * Start screen between the splash and the main screen: it inflates the stat layout, and its start
 * button opens BL_MainActivity.
 */
package com.ixviria.ltevolteonly.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixviria.ltevolteonly.R;

public class BL_StatActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stat);
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This screen is not finished, so it stays in the back stack and Back from the
                // main screen returns here.
                startActivity(new Intent(BL_StatActivity.this, BL_MainActivity.class));
            }
        });
    }
}
