/*
 * Adds a fixed gap on all four sides of each RecyclerView cell.
 */
package gallery;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the same gap, in pixels, around every cell.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacingItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring cells each add the space, so with 8 the gap between two cells is 16 px and
        // the gap at the edges is 8.
        outRect.set(space, space, space, space);
    }
}
