package app.lockscreen;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.m_2;

public class PhotoPagerAdapter extends m_2 {

    /**
     * Nothing in this class fills the array, so its length stays 0.
     */
    private int[] pageCounts = new int[0];

    public PhotoPagerAdapter(FragmentManager supportFragmentManager, Context context) {
        super(supportFragmentManager);
    }

    @Override
    public Fragment b(int i) {
        int length = pageCounts.length;
        return null;
    }

    @Override
    public int a() {
        return pageCounts.length;
    }
}
