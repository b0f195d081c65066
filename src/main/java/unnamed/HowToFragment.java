/*
 * Static page with no view logic; the Fragment(int) constructor inflates its layout.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.ixviria.ltevolteonly.R;

/**
 * The How to use App page: the steps to keep the phone on LTE.
 */
public class HowToFragment extends Fragment
{
    public HowToFragment()
    {
        super(R.layout.fragment_howto);
    }
}
