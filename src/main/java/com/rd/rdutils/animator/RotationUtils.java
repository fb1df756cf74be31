/*
 * Spins a view using one shared static animator, so starting rotation on another view cancels the
 * one already running.
 */
package com.rd.rdutils.animator;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class RotationUtils {
    private static ObjectAnimator objectAnimator;

    /**
     * 在某个view上旋转
     * @param view 要旋转的view
     * @param isRotation 是否旋转
     * @param repeatCount 重复次数,小于等于0为无限循环
     */
    public static void rotate(View view, boolean isRotation, int repeatCount){
        if (isRotation){
            // The animator is rebuilt only if the view or the repeat count changed. Each cycle
            // animates rotation from its current value to 360 over 1500 ms, and a repeat count of
            // n gives n + 1 cycles. Stopping uses end(), which jumps to the final value.
            if (objectAnimator == null || objectAnimator.getTarget() != view
                    || objectAnimator.getRepeatCount() != (repeatCount <= 0 ? ValueAnimator.INFINITE : repeatCount)){
                if (objectAnimator != null){
                    objectAnimator.cancel();
                }
                objectAnimator = ObjectAnimator.ofFloat(view,"rotation",360);
                if (repeatCount <= 0){
                    objectAnimator.setRepeatCount(ValueAnimator.INFINITE); //无限旋转
                }else {
                    objectAnimator.setRepeatCount(repeatCount);
                }
                objectAnimator.setDuration(1500);
            }
            if (!objectAnimator.isRunning()){
                objectAnimator.start();
            }
        }else {
            if (objectAnimator != null && objectAnimator.isRunning()){
                objectAnimator.end();
            }
        }
    }

}
