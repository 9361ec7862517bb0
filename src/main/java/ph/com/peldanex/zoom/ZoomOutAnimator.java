/*
 * Shrinks the target to zero through 30% while fading it out. The alpha keyframes 1, 0, 0 are
 * spaced evenly, so the view is fully transparent halfway through, when its scale reaches 0.3.
 */
package ph.com.peldanex.zoom;

import android.animation.ObjectAnimator;
import android.view.View;

import ph.com.peldanex.BaseViewAnimator;

public class ZoomOutAnimator extends BaseViewAnimator {
    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 0, 0),
                ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.3f, 0f),
                ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.3f, 0f)
        );
    }
}
