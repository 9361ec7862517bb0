/*
 * Last step of the video-reward swap. After mTextCredit slides out, this hides the text, restores
 * mImageRed and slides the image back in over 500 ms. VideoRewardCallback posts the slide-out that
 * triggers it two seconds after a successful reward.
 */
package ph.com.quarevex.newscontent;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import ph.com.peldanex.Techniques;
import ph.com.peldanex.YoYo;

class VideoImageAnimListener implements Animator.AnimatorListener {

    final VideoRewardCallback owner;
    VideoImageAnimListener(VideoRewardCallback o) { owner = o; }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The text is hidden before the image is shown, so the two are not both visible once this
        // runs.
        owner.outer.mTextCredit.setVisibility(View.GONE);
        owner.outer.mImageRed.setVisibility(View.VISIBLE);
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
