package ph.com.beldelix.topmessage;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * How a top notification enters and leaves: standard slides it down from above its place and
 * back up.
 */
public enum Effects {
    standard;

    ObjectAnimator in(View view, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -view.getHeight(), 0f);
        animator.setDuration(duration);
        return animator;
    }

    ObjectAnimator out(View view, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, -view.getHeight());
        animator.setDuration(duration);
        return animator;
    }
}
