/*
 * Fills the favourites list when a collection-list request returns. A 1000 code with a non-empty
 * list gets a new CollectionAdapter built for the given type. Any other code, a null list or an
 * empty list clears the adapter and shows the empty button instead.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store16770.R;
import com.mx.talbetia.lord.adapter.CollectionAdapter;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.task.collection.CollectionListTask;

/**
 * 收藏列表加载回调：type "1" 商品，"2" 店铺；没有收藏时显示空视图
 */
class CollectionCallback implements ResponseCallback {
	final MyCollectionActivity activity;
	private final CollectionListTask task;
	/**
	 * Passed to CollectionAdapter unchanged.
	 */
	private final String type;

	CollectionCallback(MyCollectionActivity activity, CollectionListTask task, String type) {
		this.activity = activity;
		this.task = task;
		this.type = type;
	}

	@Override
	public void onSuccess() {
		if (task.resultCode == 1000 && task.collectionList != null && task.collectionList.size() != 0) {
			activity.collectionAdapter = new CollectionAdapter(activity, task.collectionList, type);
			activity.collectionListView.setAdapter(activity.collectionAdapter);
			activity.collectionListView.setVisibility(View.VISIBLE);
			activity.emptyButton.setVisibility(View.GONE);
		} else {
			// 1001：没有收藏
			activity.collectionAdapter = null;
			activity.collectionListView.setAdapter(null);
			activity.collectionListView.setVisibility(View.GONE);
			activity.emptyButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
	}
}
