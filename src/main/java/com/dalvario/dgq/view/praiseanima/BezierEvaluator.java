/*
 * Computes points along a cubic Bézier curve for an Android value animator. The animator supplies
 * the fraction t and the start and end points, and the two control points given to the constructor
 * bend the path between them. Each call returns a new PointF.
 */
package com.dalvario.dgq.view.praiseanima;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

	private PointF pointF1;
	private PointF pointF2;
	
	/**
	 * The control points are stored by reference, so later changes to the passed PointF objects
	 * change the curve.
	 */
	public BezierEvaluator(PointF pointF1, PointF pointF2){
		this.pointF1 = pointF1;
		this.pointF2 = pointF2;
	}
	
    @Override
    public PointF evaluate(float t, PointF startValue,
            PointF endValue) {
        // With t = 0.5, timeLeft is 0.5 and the weights are 0.125, 0.375, 0.375 and 0.125 for
        // start, first control, second control and end. t = 0 yields the start point and t = 1
        // yields the end point.
        float timeLeft = 1.0f - t;
        PointF point = new PointF();//结果
        
        PointF point0 = startValue;//起点
        PointF point3 = endValue;//终点
        
        //三阶贝塞尔曲线算法
        point.x = timeLeft * timeLeft * timeLeft * (point0.x) 
        		+ 3 * timeLeft * timeLeft * t * (pointF1.x) 
        		+ 3 * timeLeft * t * t * (pointF2.x)
        		+ t * t * t * (point3.x);
        point.y = timeLeft * timeLeft * timeLeft * (point0.y)
        		+ 3 * timeLeft * timeLeft * t * (pointF1.y)
        		+ 3 * timeLeft * t * t * (pointF2.y)
        		+ t * t * t * (point3.y);
        return point;
    }

}
