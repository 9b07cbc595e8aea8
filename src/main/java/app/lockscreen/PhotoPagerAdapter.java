/*
 * Fragment pager adapter whose page count is the length of pageCounts. That array starts empty and
 * is not reassigned here, so getCount reports zero pages, and getItem returns null for any
 * position.
 */
package app.lockscreen;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class PhotoPagerAdapter extends FragmentPagerAdapter {

    private int[] pageCounts = new int[0];

    public PhotoPagerAdapter(FragmentManager supportFragmentManager, Context context) {
        super(supportFragmentManager);
    }

    @Override
    public Fragment getItem(int i) {
        return null;
    }

    @Override
    public int getCount() {
        return pageCounts.length;
    }
}
