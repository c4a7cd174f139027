/*
 * Searches goods or stores by keyword, either typed in or picked from the history list, and opens
 * CommonGoodsListActivity with the chosen type and the keyword. The history lives in the shared
 * AppState.keywords list. It is filled from preferences only while that list is still null, so it
 * lasts as long as the process. After every search, saveKeyword edits the list, writes the whole
 * list back to preferences and refreshes the history adapter built on it.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.mx.talbetia.lord.adapter.TypeListAdapter;
import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索：输入关键字，选择商品或店铺，结果在 CommonGoodsListActivity 中显示（from 1 商品，2 店铺，wd 关键字）。
 * 搜索记录保存在 AppState.keywords 和配置 AppConfig.SEARCH_KEY 中，最新的在前。
 * from "A" 为文字搜索，"B" 为语音搜索入口，这里没有语音识别，两者打开同一界面。
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private RelativeLayout backButton;
	EditText searchEdit;
	private Button searchButton;
	Spinner typeSpinner;
	ListView historyListView;
	TypeListAdapter historyAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		initViews();
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchButton = (Button) findViewById(R.id.search_btn);
		typeSpinner = (Spinner) findViewById(R.id.spinner_type);
		historyListView = (ListView) findViewById(R.id.search_listview);

		// 搜索类型：0 商品，1 店铺
		List<String> types = new ArrayList<String>();
		types.add(getResources().getString(R.string.type_goods));
		types.add(getResources().getString(R.string.type_store));
		// Spinner position 0 is goods and position 1 is stores. search() depends on this order.
		typeSpinner.setAdapter(new TypeListAdapter(types, 0));

		// 搜索记录只在第一次打开时从配置读取
		if (AppState.keywords == null) {
			AppState.keywords = new ArrayList<String>();
			// History is saved as one newline-joined string. An empty string is skipped because
			// splitting it would add one empty entry.
			String saved = PreferenceManager.getInstance().getPreferences().getString(AppConfig.SEARCH_KEY, "");
			if (saved.length() != 0) {
				AppState.keywords.addAll(Arrays.asList(saved.split("\n")));
			}
		}
		historyAdapter = new TypeListAdapter(AppState.keywords, 1);
		historyListView.setAdapter(historyAdapter);

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		historyListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btn:
			ViewAnimator.bounceView(backButton, 0.75f);
			finish();
			break;
		case R.id.search_btn:
			ViewAnimator.bounceView(searchButton, 0.9f);
			search(searchEdit.getText().toString());
			break;
		}
	}

	// 点击搜索记录，用该关键字再搜索一次
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The keyword is read by position from AppState.keywords, the list the history adapter was
		// built on.
		String keyword = AppState.keywords.get(position);
		searchEdit.setText(keyword);
		search(keyword);
	}

	void search(String keyword) {
		// Trimming comes first, so blank or all-space input only shows the hint toast: nothing is
		// saved and no search starts. For example, "  shoes " is saved and sent as "shoes".
		keyword = keyword.trim();
		if (keyword.length() == 0) {
			Toast.makeText(this, getResources().getString(R.string.declare_search_commodity_name), Toast.LENGTH_SHORT).show();
			return;
		}
		saveKeyword(keyword);

		Intent intent = new Intent(this, CommonGoodsListActivity.class);
		// Spinner position 1 sends from=2 (stores). Any other position sends from=1 (goods).
		intent.putExtra("from", typeSpinner.getSelectedItemPosition() == 1 ? 2 : 1);
		intent.putExtra("wd", keyword);
		startActivity(intent);
	}

	// 记录关键字：去掉重复的，放在最前面
	private void saveKeyword(String keyword) {
		// Removing before inserting keeps each keyword once: searching "a" with history [b, a]
		// gives [a, b].
		AppState.keywords.remove(keyword);
		AppState.keywords.add(0, keyword);
		// Rebuilds the whole saved string from the list, so the stored order always matches,
		// newest first.
		StringBuilder saved = new StringBuilder();
		for (String word : AppState.keywords) {
			if (saved.length() != 0) {
				saved.append("\n");
			}
			saved.append(word);
		}
		PreferenceManager.getInstance().getEditor().putString(AppConfig.SEARCH_KEY, saved.toString()).commit();
		// Refreshes the history view after the list has been reordered.
		historyAdapter.notifyDataSetChanged();
	}
}
