/*
 * Shows the library as swipeable tabs. onCreateView sets the status bar style and color, inflates
 * the layout, attaches a LibraryPagerAdapter built on the child fragment manager to the ViewPager,
 * and links the TabLayout so tab titles and selection follow the pager. The fragment listens to
 * its own pager and, on each page change, calls onResume on the page fragment it gets back from
 * the adapter.
 */
package app.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mitalia.rop.R;

import adapter.LibraryPagerAdapter;

public class LibraryTabsFragment extends Fragment implements ViewPager.OnPageChangeListener {
    public ViewPager viewPager;
    private LibraryPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.mWindowColorHeaders));

        View view = inflater.inflate(R.layout.fragment_library_tabs, container, false);
        viewPager = view.findViewById(R.id.fav_list_tabs_container);

        pagerAdapter = new LibraryPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(this);

        TabLayout tabLayout = view.findViewById(R.id.fav_list_tabs);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // getFragment can return null when the page has not been created yet, so the null check is
        // needed; onResume is called by hand here, not by the fragment lifecycle.
        Fragment fragment = pagerAdapter.getFragment(position);
        if (fragment != null) {
            fragment.onResume();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
