/*
 * Starts a view animation loaded from a resource after a delay, and holds two process-wide static
 * fields that callers can share.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationHelper {
    public static long lastClickTime;
    public static boolean firstRun = true;

    /**
     * The delay becomes the animation's start offset in milliseconds, so the animation is attached
     * at once but its motion begins only after that offset.
     */
    public static void startDelayedAnimation(final Context context, View view, int animation_id, long delay) {
        Animation anim = AnimationUtils.loadAnimation(context, animation_id);
        anim.setStartOffset(delay);
        view.startAnimation(anim);
    }
}
