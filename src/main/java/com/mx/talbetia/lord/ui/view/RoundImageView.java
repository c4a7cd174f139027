package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像
 */
public class RoundImageView extends ImageView {

	/**
	 * Reused on every draw; only its shader is replaced between frames.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int size = Math.min(getWidth(), getHeight());
		// Drawables that are not bitmaps, a missing bitmap or a zero-sized view fall back to plain
		// ImageView drawing.
		if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null || size == 0) {
			super.onDraw(canvas);
			return;
		}
		// 图片缩放到直径大小后画成圆形
		Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), size, size, true);
		// The bitmap is scaled to size on both axes, so a non-square picture is stretched rather
		// than cropped.
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.save();
		// Centres the square on the shorter side. A 200×120 view gives size 120 and a shift of
		// (40, 0). save/restore keeps the shift off later drawing.
		canvas.translate((getWidth() - size) / 2f, (getHeight() - size) / 2f);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		canvas.restore();
	}
}
