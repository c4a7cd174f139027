/*
 * Draws a circular crop guide: a white 3-pixel ring of radius 150 dp centred in the view, with
 * everything outside it darkened by translucent black. One Paint is reused, with its colour and
 * stroke width changed between the two circles.
 */
package com.mx.talbetia.lord.common.util.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipImageBorderView extends View
{
	private Context context;
	private Paint paint;
	public static final int defaultRadius = 50;
	
	public ClipImageBorderView(Context context)
	{
		this(context, null);
		this.context = context;
	}

	public ClipImageBorderView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
		this.context = context;
	}

	public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		paint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);    
        int width = getWidth();  
        int height = getHeight();  
        //画出一个透明圆  
        int radius = dpToPx(context, 150.0F);  
  
        paint.setAntiAlias(true);             //防止边缘的锯齿           
        canvas.drawARGB(0, 0, 0, 0);        //清屏   
        paint.setColor(Color.WHITE);        //白色边框  
        paint.setStrokeWidth(3f);             //透明圆的边框宽度  
        paint.setStyle(Paint.Style.STROKE);         //空心  
        canvas.drawCircle(width/2,height/2,radius,paint);   
        //画出外层阴影区域  
        paint.setColor(0xAA000000);             //半透明黑色  
        paint.setStrokeWidth(height);         //阴影区域的宽度与imageView尺寸相当  
        // The dark band is a stroke as wide as the view is high, centred on radius
        // height/2+radius+1, so it spans outward from radius+1. For example, height 1000 and
        // radius 300 give a circle of 801 covering 301 to 1301 px from the centre.
        canvas.drawCircle(width/2,height/2,height/2+radius+1,paint);         //大半径为透明圆半径＋阴影区域的宽度 
	}
	
	/**  
     * 根据手机分辨率从dp转成px  
     */  
    public static int dpToPx(Context context, float dpValue) {  
            final float scale = context.getResources().getDisplayMetrics().density;  
            // Adding 0.5 before truncating rounds to nearest: at density 2.625, 150 dp gives
            // 393.75, then 394.25, which becomes 394.
            return (int) (dpValue * scale + 0.5f);  
    }  
}
