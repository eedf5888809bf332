/*
 * Supplies the library's single tab, a FavoriteFragment titled with the my_list string, to a
 * ViewPager through FragmentPagerAdapter. instantiateItem records each page's fragment in a
 * SparseArray so getFragment can return the live instance. Only the current page is resumed.
 */
package adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mitalia.rop.R;

import app.more.FavoriteFragment;

/** The library's tabs: the wish list. Remembers each page's fragment for getFragment. */
public class LibraryPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final SparseArray<Fragment> pages = new SparseArray<>();

    public LibraryPagerAdapter(FragmentManager fm, Context context) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The base class calls this only when no fragment exists yet for the position, and a
        // restored fragment skips it, which is why instances are captured in instantiateItem
        // instead.
        return new FavoriteFragment();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        pages.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(R.string.my_list);
    }

    public Fragment getFragment(int position) {
        return pages.get(position);
    }
}
