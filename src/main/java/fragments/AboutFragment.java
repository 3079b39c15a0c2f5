/*
 * Shows the app name from resources and the installed version name, read from the package manager
 * for the app's own package.
 */
package fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briritia.tv.lk.R;

public class AboutFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ((TextView) view.findViewById(R.id.about_app_name)).setText(R.string.app_name);
        try {
            // getActivity is available here because onCreateView runs while the fragment is
            // attached. If the lookup threw, the version view would keep whatever text the layout
            // gives it.
            String version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            ((TextView) view.findViewById(R.id.about_version)).setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always there
        }
        return view;
    }
}
