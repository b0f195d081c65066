/*
 * Shows the splash layout and passes this context to AppHelper.init. After SPLASH_DELAY_MS it
 * starts BL_StatActivity and finishes itself, so Back cannot return to the splash.
 */
package com.ixviria.ltevolteonly.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ixviria.ltevolteonly.R;

import unnamed.AppHelper;

public class BL_SplashActivity extends Activity
{
    /**
     * Delay in milliseconds: 3000 holds the splash for three seconds.
     */
    private static int SPLASH_DELAY_MS = 3000;

    public void navigateToStatActivity()
    {
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Intent i = new Intent(BL_SplashActivity.this, BL_StatActivity.class);
                startActivity(i);
                AppHelper.startTransition(BL_SplashActivity.this, i);
                finish();
            }
        }, SPLASH_DELAY_MS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AppHelper.init(this);
        navigateToStatActivity();
    }
}
