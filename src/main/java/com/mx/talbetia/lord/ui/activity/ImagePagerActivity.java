/*
 * Shows a swipeable row of images whose URLs arrive in the "pictureList" extra, with one dot under
 * the pager for each image. initPages builds one PhotoView per URL, starts its load through the
 * shared image loader and wraps the list in ImagePagerAdapter. initDots must come after it because
 * the dot array is sized from pageViews. DotPageChangeListener keeps the dot for the selected page
 * checked, and the back button closes through ImagePagerCloseListener.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.imageview.PhotoView;
import com.mx.store16770.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends BaseActivity {
	
	/**
	 * All page views are built up front and kept here; the adapter adds and removes these same
	 * instances rather than creating new ones.
	 */
	private List<View> pageViews;
    private ViewPager viewPager;
    RelativeLayout backButton;
	private ImagePagerAdapter adapter;
    private ImageView[] dots;
    private ImageView dot;
    private ArrayList<String> pictureList = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_pager);
		//接收图片列表参数
        if(getIntent().getStringArrayListExtra("pictureList") != null && !getIntent().getStringArrayListExtra("pictureList").equals("")){
        	pictureList = getIntent().getStringArrayListExtra("pictureList");
        }
		backButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		viewPager = (ViewPager) findViewById(R.id.viewpager2);
		
		initPages();
		initDots();
		
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new DotPageChangeListener());
		backButton.setOnClickListener(new ImagePagerCloseListener(this));

	}
	
	private void initPages() {
		pageViews = new ArrayList<View>();
		// With no URLs the list stays empty, so the adapter reports zero pages and initDots adds
		// no dots.
		if(pictureList != null && pictureList.size() != 0 && !pictureList.equals("")){
			PhotoView imageView;
			for(int i = 0;i<pictureList.size();i++){
				imageView = new PhotoView(this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        		// The view itself is set to FIT_XY; the FIT_CENTER given here goes through
        		// loadImage to the load listener.
        		loadImage(pictureList.get(i), imageView,ImageView.ScaleType.FIT_CENTER); 
				pageViews.add(imageView);
			}
		}
		adapter = new ImagePagerAdapter(pageViews);
	}
	 private void initDots() {
	        ViewGroup group = (ViewGroup)findViewById(R.id.viewGroup_lay);
	        dots = new ImageView[pageViews.size()];
	        //为位于的dots添加ImageView
	        for (int i = 0; i < pageViews.size(); i++) {
	            dot = new ImageView(this);
	            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	                    new RelativeLayout.LayoutParams(10,10));
	            params.setMargins(5,0,5,0);
	            dot.setLayoutParams(params);
	            dots[i] = dot;
	            //指定当前位于,将dots初始化
	            if(i == 0)
	            	 dots[i].setBackgroundResource(R.drawable.ad_radio_checked);
	            else
	            	dots[i].setBackgroundResource(R.drawable.ad_radio_normal2);
	            group.addView(dots[i]);
	        }
	    }
	 private final class DotPageChangeListener implements OnPageChangeListener {
	        @Override
	        public void onPageScrollStateChanged(int arg0) {}
	        
	        @Override
	        public void onPageScrolled(int arg0, float arg1, int arg2) {
	        }
	        
	        @Override
	        public void onPageSelected(int i) {
	            // Every dot except the selected one is reset to normal and the selected one is set
	            // to checked; for three dots and page 1, dot 1 is checked and dots 0 and 2 are
	            // normal.
	            for(int j = 0; j< dots.length; j++){
	                dots[i].setBackgroundResource(R.drawable.ad_radio_checked);
	                if(i == j) continue;
	                dots[j].setBackgroundResource(R.drawable.ad_radio_normal2);
	            }
	        }
	        
	    }

	final class ImagePagerAdapter extends PagerAdapter {
		
		private List<View> views = null;
		
		public ImagePagerAdapter(List<View> views) {
			super();
			this.views = views;
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(views.get(position), 0);
			views.get(position).setOnClickListener(new NoOpClickListener(this));
		
			return views.get(position);
		}
	
		@Override
		public boolean isViewFromObject(View view,Object object) {
			return view==object;
		}
		
	}

    /**
     * 加载图片
     */
    private void loadImage(final String imageUrl, ImageView imageView,final ImageView.ScaleType scaleType){
    	// Loads with the shared fade-in options; the listener receives the scale type.
    	MyApplication.getInstance().imageLoader.displayImage(imageUrl, imageView, MyApplication.getInstance().fadeInOptions, new ImagePagerScaleListener(this, scaleType));
    }
}
