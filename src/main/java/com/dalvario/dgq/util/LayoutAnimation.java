/*
 * Builds ready-made Android animations: most methods return a LayoutAnimationController that a
 * ViewGroup applies to its children one after another, each child fading in while sliding from an
 * edge or turning in 3D. Two methods return a bare slide Animation for a single view, and
 * setAnimation builds a 3D turn around a given view's centre. Each call creates new objects, so
 * callers share no state. All durations, offsets and start delays are fixed in the code.
 */
package com.dalvario.dgq.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import com.dalvario.dgq.animation.Rotate3dAnimation;

public class LayoutAnimation {
    /**
     * Fade-only controller: each child goes from alpha 0 to 1 over 500 ms, and the controller's
     * default per-child delay applies because none is passed.
     */
    public static LayoutAnimationController getAnimationController() {
        /**渐显动画*/
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(500);

        LayoutAnimationController lac = new LayoutAnimationController(aa);
        // ORDER_NORMAL starts children in index order, so the first child animates first.
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return lac;
    }

    /**
     * 设置顶部进场动画
     *
     * @return
     */
    public static LayoutAnimationController setAnimationControllerU2D() {
        int Animation_REATETIME = 500;
        // Passing false lets each added animation keep its own interpolator instead of sharing one
        // from the set.
        AnimationSet set = new AnimationSet(false);
        /**不想具备渐显功能可以屏蔽掉*/
        Animation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(Animation_REATETIME);
        set.addAnimation(alpha);

        // RELATIVE_TO_PARENT with fromY -1 starts each child one full parent height above its
        // final place, so it drops in from the top while X stays at 0.
        Animation TranslateY = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, -1,
                Animation.RELATIVE_TO_PARENT, 0f);
        TranslateY.setDuration(Animation_REATETIME);
        set.addAnimation(TranslateY);
        // 时间偏移量设置为0.5 也就是说后一个出现的时间会提前一瞬间 避免太突兀
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    /**
     * Same build as setAnimationControllerU2D but with 300 ms and fromY +1, so children rise from
     * one parent height below.
     */
    public static LayoutAnimationController getAnimationControllerD2U() {
        int Animation_REATETIME = 300;
        AnimationSet set = new AnimationSet(false);
        /**不想具备渐显功能可以屏蔽掉*/
        Animation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(Animation_REATETIME);
        set.addAnimation(alpha);

        Animation TranslateY = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0f);
        TranslateY.setDuration(Animation_REATETIME);
        set.addAnimation(TranslateY);
        // 时间偏移量设置为0.5 也就是说后一个出现的时间会提前一瞬间 避免太突兀
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    public static LayoutAnimationController getAnimationControllerL2R() {
        int Animation_REATETIME = 300;
        AnimationSet set = new AnimationSet(false);
        /**不想具备渐显功能可以屏蔽掉*/
        Animation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(Animation_REATETIME);
        set.addAnimation(alpha);

        // RELATIVE_TO_SELF with fromX -1 shifts each child left by its own width, not the
        // parent's, so it slides in from the left over 300 ms.
        Animation TranslateY = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        TranslateY.setDuration(Animation_REATETIME);
        set.addAnimation(TranslateY);
        // 时间偏移量设置为0.5 也就是说后一个出现的时间会提前一瞬间 避免太突兀
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    /**
     * 设置右侧进场动画
     *
     * @return
     */
    public static LayoutAnimationController getAnimationControllerR2L() {
        int Animation_REATETIME = 500;
        AnimationSet set = new AnimationSet(false);
        /**不想具备渐显功能可以屏蔽掉*/
        Animation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(Animation_REATETIME);
        set.addAnimation(alpha);

        // fromX +1 starts each child one of its own widths to the right, and the slide lasts 500
        // ms.
        Animation TranslateY = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        TranslateY.setDuration(Animation_REATETIME);
        set.addAnimation(TranslateY);
        // 时间偏移量设置为0.5 也就是说后一个出现的时间会提前一瞬间 避免太突兀
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    /**
     * 从侧面进入
     *
     * @return
     */
    public static Animation setAnimationR2L() {
        // Returns the 500 ms slide that starts one of the view's own widths to the right, not the
        // AnimationSet built around it.
        int Animation_REATETIME = 500;
        // 代表动效动画
        AnimationSet set = new AnimationSet(false);
        // 渐显动画
        Animation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(Animation_REATETIME);
        set.addAnimation(alpha);

        // 位移动画 左右方向
        Animation TranslateY = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        TranslateY.setDuration(Animation_REATETIME);
        set.addAnimation(TranslateY);
        return TranslateY;
    }

    /**
     * 从底部进入
     *
     * @return
     */
    public static Animation setAnimationU2D() {
        // The returned slide starts one of the view's own heights below its final place and lasts
        // 500 ms; only that translation is returned.
        int Animation_REATETIME = 500;
        // 代表动效动画
        AnimationSet set = new AnimationSet(false);
        // 渐显动画
        Animation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(Animation_REATETIME);
        set.addAnimation(alpha);

        // 位移动画 上下方向
        Animation TranslateY = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0f);
        TranslateY.setDuration(Animation_REATETIME);
        set.addAnimation(TranslateY);
        return TranslateY;
    }

    /**
     * 3D动效
     *
     * @param LorR 填入"L"/"R"
     * @return
     */
    public static LayoutAnimationController getgridlayoutAnim(String LorR) {
        float startDegree;
        // Only the exact string "L" picks 90; "R", "l" or any other value picks -90, and a null
        // argument throws NullPointerException here.
        if (LorR.equals("L")) {
            startDegree = 90;
        } else {
            startDegree = -90;
        }
        // startDegree and 0 are passed as the rotation's first two arguments, and each child's
        // turn lasts 200 ms.
        Animation rotate = new Rotate3dAnimation(startDegree, 0, 0.5f, 0.5f, 0.5f, false);
        rotate.setDuration(200);
        // A delay of 0.1 on a 200 ms animation starts each child 20 ms after the previous one, so
        // the grid turns in almost together.
        LayoutAnimationController controller = new LayoutAnimationController(rotate, 0.1f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    /**
     * 绕view中心的3D旋转动效
     * @param view 需要旋转的view
     * @return
     */
    public static Animation setAnimation(View view) {
        // Find the center of image
        float centerX = view.getWidth() / 2.0f;
        // The centre comes from the current size, which is 0 before layout; a 200×100 view gives
        // centre (100, 50).
        float centerY = view.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        Rotate3dAnimation rotation = new Rotate3dAnimation(0, 90, centerX, centerY, 0, false);
        // The rotation's first two arguments are 0 and 90, the centre is passed as computed above,
        // and the animation runs for 300 ms.
        rotation.setDuration(300);
        return rotation;
    }
}
