/*
 * Lists the user's created clubs in a pull-to-refresh list with a keyword search box. Intent extra
 * "Type" decides what a tap does: 0 returns the club's ID and name as the result, and 1 opens the
 * search screen with the chosen club. Requests go through the presenter, which calls back
 * manageClubList to fill the adapter. Enter runs a keyword search, and clearing the box reloads
 * the unfiltered list.
 */
package com.lanritia.sport.main.find.club.selectClub;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.main.find.adapter.JoinedClubAdapter;
import com.lanritia.sport.main.movement.search.SearchActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshListView;

import java.io.Serializable;
import java.util.List;

public class SelectClubActivity extends BaseMVPActivity<SelectCludPresenter,SelectCludModel> implements View.OnClickListener, SelectCludContract.View{


	/**
	 * Points at the live activity; onDestroy clears it only if it still refers to this object, so
	 * destroying an older instance cannot null out a newer one.
	 */
	public static SelectClubActivity instance= null;
	private EditText selectSearchClub;
	private ImageView selectClubTitleBack;
	private TextView selectTvEditCancel;
	private PullToRefreshListView mListViewSelectClubList;
	private Intent mIntent;
	private JoinedClubAdapter mAdapter;
	
	private List<ClubEntity> mClubEntitiesList;
	
	
	/**
	 * Every request in this class asks for this page; it is only ever set to 1, including on each
	 * Enter search.
	 */
	private int page=1;
	
	/**
	 * Read from the intent's extras, defaulting to 0; chooses the item-tap behaviour.
	 */
	private int Type;
	
	/**
	 * When equal to App.ACTION_UP, manageClubList empties the adapter before adding a new page
	 * instead of appending.
	 */
	private String action;
	
	@Override
	public void setContentView() {
		instance = this;
		setContentView(R.layout.activity_find_club_select);
	}

	@Override
	public void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	
	@Override
	public void initViews() {
		getView(R.id.selectClubTitleFLay).setPadding(0, barTintManager.getConfig()
			.getStatusBarHeight(), 0, 0);
		
		selectClubTitleBack = getView(R.id.selectClubTitleBack);
		selectSearchClub = getView(R.id.selectSearchClub);
		selectTvEditCancel = getView(R.id.selectTvEditCancel);
		mListViewSelectClubList = getView(R.id.mListViewSelectClubList);
		
		mAdapter = new JoinedClubAdapter(mContext, mClubEntitiesList);
		mListViewSelectClubList.getRefreshableView().setAdapter(mAdapter);
		initData(App.ACTION_UP);
	}
	
	private void initData(String action) {
			mIntent = getIntent();
			// getExtras() is used directly, so the launching intent is expected to carry a bundle.
			Type = mIntent.getExtras().getInt("Type",0);
			this.action=action;
			// A null keyword requests the unfiltered list, with a fixed page size of 20.
			mPresenter.manageClubList(this, String.valueOf(page), "20", null);
			
	}


	@Override
	public void initListeners() {
		selectClubTitleBack.setOnClickListener(this);
		
		selectSearchClub.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					selectTvEditCancel.setVisibility(View.VISIBLE);
				} else {
					selectTvEditCancel.setVisibility(View.GONE);
				}
			}
		});
		selectTvEditCancel.setOnClickListener(this);
		
		mListViewSelectClubList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
							switch (Type) {
							//返回所选俱乐部
							case 0:
								// Positions are shifted by one, so tapping position 1 reads
								// adapter item 0.
								mIntent.putExtra("clubId", mAdapter.getList().get(position-1).getClub_id());
								mIntent.putExtra("name", mAdapter.getList().get(position-1).getClub_name());
								// The launching intent is reused as the result, now carrying
								// clubId and name.
								setResult(RESULT_OK, mIntent);
							    finish();
								break;
							//打开俱乐部搜索页
							case 1:
								Bundle bundle = new Bundle();
								// mIntent is replaced here, so later reads of mIntent see this
								// search intent and not the launching one.
								mIntent = new Intent(SelectClubActivity.this, SearchActivity.class);
								bundle.putSerializable("Club", (Serializable) mAdapter.getList().get(position-1));
								bundle.putInt("Type", 1);
								mIntent.putExtras(bundle);
								startActivityForResult(mIntent, 2);
								break;
							}
						
			}
		});
		
		
		selectSearchClub.addTextChangedListener(new TextWatcher() {
			
			@Override	
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Once the box is emptied, the first page is fetched again with no keyword.
				if (selectSearchClub.getText().toString().length() == 0) {
				mPresenter.manageClubList(SelectClubActivity.this, String.valueOf(page), "20", null);
			
				}
			}
		});
		
		
	}


	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.selectClubTitleBack:
			SelectClubActivity.this.finish();
			break;

		case R.id.selectTvEditCancel:
			selectSearchClub.clearFocus();
			InputMethodManager inputMethodManager = (InputMethodManager) SelectClubActivity.this.getSystemService(SelectClubActivity.this.INPUT_METHOD_SERVICE);
	        if (inputMethodManager.isActive())  
	        { 
	            inputMethodManager.hideSoftInputFromWindow(selectSearchClub.getWindowToken(), 0);  
	        }  
			break;
		}
		
		
	}

	 
	@Override
	public void manageClubList(List<ClubEntity> list, int pageTotal) {
		mClubEntitiesList=list;
		// The refresh spinner and loading indicator are stopped before either branch, so both the
		// empty and the filled case end the loading state.
		mListViewSelectClubList.onRefreshComplete();
		stopLoading();
		// A null or empty page shows the no-data view and clears old rows, so a search with no
		// hits leaves nothing from the previous list.
		if (list == null || list.size() == 0) {
			showNodata(0);
			mAdapter.clearList();
			mAdapter.notifyDataSetChanged();
		} else {
			if (action.equals(App.ACTION_UP)) {
				mAdapter.clearList();
			}
			// On the last page, e.g. page 1 of pageTotal 1, only pull-from-start remains, which
			// turns off pull-up loading.
			if(page==pageTotal){
				mListViewSelectClubList
				.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			mAdapter.addList(list);
			mAdapter.notifyDataSetChanged();
		}
		
	}
	
	//回车键触发搜索
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean value;
		int keyCode = event.getKeyCode();
		// Enter hides the keyboard and is consumed for both its down and up events; the search
		// runs only on ACTION_DOWN, so one key press sends one request.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager inputMethodManager = (InputMethodManager) SelectClubActivity.this.getSystemService(SelectClubActivity.this.INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive())  
			{  
				inputMethodManager.hideSoftInputFromWindow(selectSearchClub.getWindowToken(), 0);  
			}
			selectSearchClub.clearFocus();
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// The page is reset so the search starts from the first page.
				page=1;
				mPresenter.manageClubList(SelectClubActivity.this, String.valueOf(page), "20", selectSearchClub.getText().toString());
			}
			value=true;
		} else {
			value=super.dispatchKeyEvent(event);
		}
		return value;
	}

}
