// Stand-in for AnyLayer's AnimatorHelper (popup layer library): slide-in from the top and slide-out to the bottom.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorHelper {

    public static Animator createTopInAnim(View target) {
        float h = target.getResources().getDisplayMetrics().heightPixels;
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, -h, 0f);
    }

    public static Animator createBottomOutAnim(View target) {
        float h = target.getResources().getDisplayMetrics().heightPixels;
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, target.getTranslationY(), h);
    }
}
