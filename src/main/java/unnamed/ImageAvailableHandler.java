/*
 * Acts as a dynamic proxy handler that reacts only to onImageAvailable calls, taking the Bitmap
 * from the second argument and posting it to the player view's main-looper handler; every call
 * returns null.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.media3.ui.PlayerView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ImageAvailableHandler implements InvocationHandler {
    public final PlayerView playerView;

    public ImageAvailableHandler(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final Object invoke(Object obj, Method method, Object[] objArr) {
        if (method.getName().equals("onImageAvailable")) {
            Bitmap bitmap = (Bitmap) objArr[1];
            PlayerView view = this.playerView;
            view.mainLooperHandler.post(new CallbackTask(view, bitmap, (byte) 23));
        }
        return null;
    }
}
