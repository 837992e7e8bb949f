package unnamed;

import android.content.Context;
import android.widget.ImageView;

// An image view for a full-size still.
public class PreviewImageView extends ImageView {
    public PreviewImageView(Context context) {
        super(context);
    }
}
