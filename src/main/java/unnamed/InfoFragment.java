/*
 * Static page with no view logic; its layout is inflated by the Fragment(int) constructor.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.ixviria.ltevolteonly.R;

/**
 * The Informations page: what the LTE, 3G and 2G modes are.
 */
public class InfoFragment extends Fragment
{
    public InfoFragment()
    {
        super(R.layout.fragment_info);
    }
}
