package ph.com.beldelix;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {

    public enum AnimationState {
        STATE_SHOW,
        STATE_HIDDEN
    }

    /**
     * Fades the view in (STATE_SHOW) or out (STATE_HIDDEN) over duration ms and sets its
     * visibility to match.
     */
    public static void showAndHiddenAnimation(final View view, AnimationState state, long duration) {
        float start;
        float end;
        if (state == AnimationState.STATE_SHOW) {
            start = 0f;
            end = 1f;
            view.setVisibility(View.VISIBLE);
        } else {
            start = 1f;
            end = 0f;
        }
        AlphaAnimation animation = new AlphaAnimation(start, end);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (state == AnimationState.STATE_HIDDEN) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * Slides a view up from one own height below into its place, in 500 ms.
     */
    public static TranslateAnimation moveToViewLocation() {
        return moveToViewLocation(500);
    }

    public static TranslateAnimation moveToViewLocation(long duration) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * Lets the view bob up and down by 6 dp without end, one cycle per duration ms.
     */
    public static void floatAnim(View view, long duration) {
        float distance = DisplayUtils.dp2px(6);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, -distance, 0f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }
}
