/*
 * Settings page whose layout is inflated by the Fragment(int) constructor; its one button launches
 * a system radio-info screen by explicit component name, trying the Settings package first and the
 * phone package second.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixviria.ltevolteonly.R;

/**
 * The LTE|3G|2G settings page: its button opens the phone's radio-info screen, where the preferred
 * network type is chosen.
 */
public class HomeFragment extends Fragment
{
    public HomeFragment()
    {
        super(R.layout.fragment_home);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        view.findViewById(R.id.btnSettings).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The intent names an explicit component and has no action or data, so only that
                // exact activity can receive it.
                Intent radioInfo = new Intent().setClassName("com.android.settings", "com.android.settings.RadioInfo");
                try
                {
                    startActivity(radioInfo);
                } catch (ActivityNotFoundException anfe)
                {
                    startActivity(new Intent().setClassName("com.android.phone", "com.android.phone.settings.RadioInfo"));
                }
            }
        });
    }
}
