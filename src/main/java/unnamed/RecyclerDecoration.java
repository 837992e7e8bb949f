package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView item decoration: insets around each item and a drawing over the list. */
public abstract class RecyclerDecoration {
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        outRect.setEmpty();
    }

    /** Draws over the list's children (onDrawOver). */
    public void drawScrollbars(Canvas canvas, RecyclerView parent) {
    }
}
