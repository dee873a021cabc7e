/*
 * Receives cumulative step counts from a StepSensorBase; StepService keeps the last value it gets.
 */
package com.lanritia.sport.step;

/**
 * 步数回调，参数为累计步数
 */
public interface StepCallBack {
    void Step(int stepNum);
}
