/*
 * Reverses the article-reward swap after the delayed slide-out of mTextCredit ends. It hides the
 * text, shows mImageRed again and slides the image in over 500 ms. TimeRewardCallback creates it
 * from a callback posted two seconds after a successful reward.
 */
package ph.com.quarevex.newscontent;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import ph.com.peldanex.Techniques;
import ph.com.peldanex.YoYo;

class TimeImageAnimListener implements Animator.AnimatorListener{

    final TimeRewardCallback owner;

    TimeImageAnimListener(TimeRewardCallback o) { owner = o; }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Visibility is switched before the slide-in, so the image is on screen when its animation
        // starts.
        owner.outer.mImageRed.setVisibility(View.VISIBLE);
        owner.outer.mTextCredit.setVisibility(View.GONE);
        YoYo.with(Techniques.SlideInUp)
                .duration(500)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(owner.outer.mImageRed);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
