/*
 * Opens the camera or the gallery as soon as it is created, based on the "type" extra, and shows
 * the returned bitmap. A cancelled or unreadable result closes the screen. On save, the image area
 * is drawn into a bitmap and a centred square is cut from it. That square is PNG-encoded, then
 * Base64-encoded, and stored under the HeadPortrait key before the activity closes.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.mx.store16770.R;
import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.common.util.imageview.ClipImageBorderView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 裁剪头像：拍照或从相册取图，按圆框裁剪后以 Base64 存入 HeadPortrait
 */
public class ShearPicturesActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * onActivityResult uses these request codes to tell a camera result from a gallery result.
	 */
	static final int REQUEST_CAMERA = 1;
	static final int REQUEST_PHOTO = 2;

	private ImageView clipImage;
	private View clipLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shear_pictures_lay);
		clipImage = (ImageView) findViewById(R.id.clip_image);
		clipLayout = findViewById(R.id.id_clipImageLayout);
		findViewById(R.id.left_return_btn).setOnClickListener(this);
		findViewById(R.id.save_btn).setOnClickListener(this);

		// 拍照或相册
		if ("Camera".equals(getIntent().getStringExtra("type"))) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
		} else {
			Intent pick = new Intent(Intent.ACTION_PICK);
			pick.setType("image/*");
			startActivityForResult(pick, REQUEST_PHOTO);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap picture = null;
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
				// 相机返回的缩略图
				picture = (Bitmap) data.getExtras().get("data");
			} else if (requestCode == REQUEST_PHOTO && data.getData() != null) {
				// Any exception while opening or decoding the stream leaves picture null, which
				// then closes the activity just like a cancel.
				try {
					InputStream in = getContentResolver().openInputStream(data.getData());
					picture = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					picture = null;
				}
			}
		}
		// 取消或没有图片时关闭
		if (picture == null) {
			finish();
			return;
		}
		clipImage.setImageBitmap(picture);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btn:
			finish();
			break;
		case R.id.save_btn:
			saveHeadPortrait();
			// finish() runs even when saveHeadPortrait returned early without storing anything.
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 截取圆框所在的正方形区域，压缩后存为 Base64
	 */
	private void saveHeadPortrait() {
		int width = clipLayout.getWidth();
		int height = clipLayout.getHeight();
		// Before layout both sizes are 0, and without a picture there is nothing to crop, so
		// nothing is stored.
		if (clipImage.getDrawable() == null || width == 0 || height == 0) {
			return;
		}
		Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		clipImage.draw(new Canvas(screen));
		// The square side is twice dpToPx(150), capped by the shorter layout side, and centred. If
		// dpToPx returns 450 on a 1080x1500 layout, a 900 px square is cut starting at (90, 300).
		int size = Math.min(2 * ClipImageBorderView.dpToPx(this, 150.0F), Math.min(width, height));
		Bitmap head = Bitmap.createBitmap(screen, (width - size) / 2, (height - size) / 2, size, size);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 does not change the output.
		head.compress(Bitmap.CompressFormat.PNG, 100, out);
		PreferenceManager.getInstance().getEditor()
				.putString("HeadPortrait", Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)).commit();
	}
}
