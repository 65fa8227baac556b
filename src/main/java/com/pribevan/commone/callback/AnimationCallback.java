/*
 * Per-frame callback giving the animation's type with its current and target values.
 */
package com.pribevan.commone.callback;

/**
 * 动画每一帧的回调：current == target 时动画结束
 */
public interface AnimationCallback {
    void onAnimationIng(int type, int current, int target);
}
