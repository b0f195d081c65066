/*
 * Runs a navigation drawer that swaps three content fragments into R.id.frame and opens outside
 * pages for the last two menu entries. The static fields selectedPosition and currentFragmentTag
 * hold the current choice. The drawer listener sets them, then showFragment checks the matching
 * menu item. If no fragment with that tag is attached, it posts a replace transaction through the
 * handler and closes the drawer. createFragmentForSelection maps the position to a fragment and
 * sets the title text. Because the fields are static they outlive the activity, and onCreate
 * resets them only on a fresh start.
 */
package com.ixviria.ltevolteonly.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixviria.ltevolteonly.R;
import com.google.android.material.navigation.NavigationView;

import unnamed.AppHelper;
import unnamed.HomeFragment;
import unnamed.HowToFragment;
import unnamed.InfoFragment;

public class BL_MainActivity extends AppCompatActivity
{
    /**
     * Index into the drawer menu and into createFragmentForSelection's switch: 0 to 2 pick
     * fragments, and 3 and 4 mark the two link entries. Being static, it is shared by every
     * instance of this activity.
     */
    public static int selectedPosition = 0;
    /**
     * Tag given to the fragment put in the frame; showFragment looks it up to avoid replacing a
     * fragment that is already attached.
     */
    public static String currentFragmentTag = "lte|3g|2g settings";
    TextView titleView;
    ImageView closeButton;
    ImageView navButton;
    private View headerView;
    private String[] navTitles;
    /**
     * Lets showFragment defer the transaction to a later main-thread message, so closeDrawers and
     * invalidateOptionsMenu are called before the fragment is created.
     */
    private Handler handler;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private NavigationView navigationView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        titleView = findViewById(R.id.txtTitle);
        navButton = findViewById(R.id.nav);
        // The listener reads drawerLayout only when clicked, by which time it has been assigned
        // below.
        navButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        AppHelper.init();
        handler = new Handler();
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        headerView = navigationView.getHeaderView(0);
        navTitles = getResources().getStringArray(R.array.nav_item_activity_titles);
        setupActionBar();
        // Needs navigationView and drawerLayout, so it must run after the findViewById calls
        // above.
        setupDrawer();
        // A null bundle means a first start; on recreation the fragment manager restores the
        // attached fragment, so none is added and the static selection is left as it was.
        if (savedInstanceState == null)
        {
            selectedPosition = 0;
            currentFragmentTag = "lte|3g|2g settings";
            showFragment();
        }
        closeButton = headerView.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                drawerLayout.closeDrawer(navigationView);
            }
        });
    }

    private void setupActionBar()
    {
    }

    /**
     * Entries 3 and 4 do not change currentFragmentTag, so the lookup finds the fragment already
     * shown and only the drawer closes; menu items 3 and 4 are still marked checked.
     */
    private void showFragment()
    {
        checkSelectedMenuItem();
        if (getSupportFragmentManager().findFragmentByTag(currentFragmentTag) != null)
        {
            drawerLayout.closeDrawers();
        } else
        {
            Runnable pendingRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    // selectedPosition is read when the posted runnable runs, not when it is
                    // posted.
                    Fragment fragment = createFragmentForSelection();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    // Replace removes whatever is in the frame and adds the new fragment under
                    // currentFragmentTag, so the next showFragment call can find it.
                    fragmentTransaction.replace(R.id.frame, fragment, currentFragmentTag);
                    fragmentTransaction.commit();
                }
            };
            handler.post(pendingRunnable);
            drawerLayout.closeDrawers();
            invalidateOptionsMenu();
        }
    }

    /**
     * Positions 0 to 2 return their fragment and set the title; any other value, such as 3 or 4,
     * returns HomeFragment and leaves the title unchanged.
     */
    private Fragment createFragmentForSelection()
    {
        switch (selectedPosition)
        {
            case 0:
                titleView.setText("LTE|3G|2G Settings");
                return new HomeFragment();
            case 1:
                titleView.setText("Informations");
                return new InfoFragment();
            case 2:
                titleView.setText("How to use App");
                return new HowToFragment();
        }
        return new HomeFragment();
    }

    private void checkSelectedMenuItem()
    {
        // selectedPosition must be a valid index into the drawer menu, because getItem takes a
        // position rather than an item id.
        navigationView.getMenu().getItem(selectedPosition).setChecked(true);
    }

    private void setupDrawer()
    {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener()
        {
            @Override
            @SuppressLint("WrongConstant")
            public boolean onNavigationItemSelected(MenuItem menuItem)
            {
                switch (menuItem.getItemId())
                {
                    // The three content entries set both the position and the tag that
                    // showFragment uses to find or add their fragment.
                    case R.id.nav_home:
                        selectedPosition = 0;
                        currentFragmentTag = "lte|3g|2g settings";
                        break;
                    case R.id.nav_photos:
                        selectedPosition = 1;
                        currentFragmentTag = "informations";
                        break;
                    case R.id.nav_movies:
                        selectedPosition = 2;
                        currentFragmentTag = "how to use app";
                        break;
                    // Rate entry: opens this package's store page when a network is up, and shows
                    // a toast when none is.
                    case R.id.nav_notifications:
                        selectedPosition = 3;
                        if (isNetworkAvailable())
                        {
                            final String appPackageName = getPackageName();
                            final Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                            // NO_HISTORY keeps the store screen off the back stack once the user
                            // leaves it; NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate
                            // task.
                            rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT|
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try
                            {
                                startActivity(rateIntent);
                            } catch (ActivityNotFoundException anfe)
                            {
                                // Used when no app handles the market scheme; the same package id
                                // is opened as a web page instead.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }
                        else
                        {
                            Toast.makeText(BL_MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.nav_settings:
                        selectedPosition = 4;
                        if (isNetworkAvailable())
                        {
                            openMoreAppLink();
                        }
                        else
                        {

                            Toast.makeText(BL_MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        selectedPosition = 0;
                }

                if (menuItem.isChecked())
                {
                    menuItem.setChecked(false);
                } else
                {
                    menuItem.setChecked(true);
                }
                menuItem.setChecked(true);

                showFragment();
                return true;
            }
        });
        // Registered as the drawer listener; syncState then matches its indicator to whether the
        // drawer is open right now.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer)
        {
            @Override
            public void onDrawerOpened(View drawerView)
            {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView)
            {
                super.onDrawerClosed(drawerView);
            }
        };
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    private void openMoreAppLink()
    {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_app_link))));
    }

    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network; true while that network is connected or still
        // connecting.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed()
    {
        // Back first closes an open drawer; only with the drawer shut does it leave the activity.
        if (drawerLayout.isDrawerOpen(Gravity.START))
        {
            drawerLayout.closeDrawers();
        } else
        {
            super.onBackPressed();
        }
    }

}
