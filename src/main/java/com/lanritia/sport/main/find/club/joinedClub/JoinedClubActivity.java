/*
 * Shows the clubs the current user has joined in a pull-to-refresh list, and opens a club's
 * details when a row is tapped. A load goes from the view to the presenter to the model, and the
 * result comes back through getClubList. The fields page and action record which page was asked
 * for, and whether the reply replaces the list (ACTION_UP) or is appended to it (ACTION_DOWN).
 * Each resume and each header pull resets page to 1; a footer pull increments page before the
 * request is made.
 */
package com.lanritia.sport.main.find.club.joinedClub;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.main.find.adapter.JoinedClubAdapter;
import com.lanritia.sport.main.find.club.clubDetails.ClubDetailsActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshListView;
import com.dalvavik.common.tool.UtilHelper;

import java.util.List;

/**
 * 加入的俱乐部
 *
 */
public class JoinedClubActivity extends BaseMVPActivity<JoinedClubPresenter,JoinedClubModel> implements View.OnClickListener,JoinedClubContract.View{
	/**
	 * Page number passed to the presenter with each request; 1 always goes with ACTION_UP.
	 */
	private int page = 1;
	/**
	 * Set by initData before every request and read in getClubList to decide between replacing and
	 * appending, so it must be set before any reply is handled.
	 */
	private String action;
	private Intent mIntent;
	private JoinedClubAdapter mAdapter;
	private PullToRefreshListView mListViewJoinedClub;
	private ImageView mIvTitleBack;
	private TextView mTvTitle;
	//俱乐部List
	private List<ClubEntity> mClubEntitiesList;
	private String type;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mIvTitleBack:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_find_joined_club);
	}

	@Override
	public void initViews() {
		mIvTitleBack=(ImageView) getView(R.id.mIvTitleBack);
		mTvTitle=(TextView) getView(R.id.mTvTitle);
		mTvTitle.setText(R.string.joined_club_tilte);
		// Pads the title bar down by the status bar height so its content sits below the status
		// bar.
		getView(R.id.mFlyTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
		mListViewJoinedClub=(PullToRefreshListView) getView(R.id.mListViewJoinedClub);
		mAdapter=new JoinedClubAdapter(mContext, mClubEntitiesList);
		mListViewJoinedClub.getRefreshableView().setAdapter(mAdapter);
	
	}
	
	
	
	/**
	 * 加载数据
	 */
	private void initData(String action) {
	   
		// Stored before the request so the reply handler can tell a refresh from a load-more.
		this.action=action;
		mPresenter.getClubList(mContext, page+"");
	}

	@Override
	public void initListeners() {
		mIvTitleBack.setOnClickListener(this);
		// BOTH allows a header pull, which refreshes, and a footer pull, which loads the next
		// page.
		mListViewJoinedClub.setMode(PullToRefreshBase.Mode.BOTH);
		
		mListViewJoinedClub.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(UtilHelper.getUpdateLabel());
				// A header pull restarts from page 1 and replaces the list; a footer pull asks for
				// the following page and appends to it.
				if (refreshView.isHeaderShown()) {
					page = 1;
					// Turns footer loading back on, since getClubList switches it off once the
					// last page has arrived.
					mListViewJoinedClub.setMode(PullToRefreshBase.Mode.BOTH);
					initData(App.ACTION_UP);
				}else {
					page++;
					initData(App.ACTION_DOWN);
				}
			}
		});
		
		mListViewJoinedClub.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mIntent=new Intent(mContext,ClubDetailsActivity.class);
				// Click positions are one higher than adapter indices, so position - 1 selects the
				// entity. Its club id and its unread activity count, parsed to int, are sent to
				// ClubDetailsActivity as extras.
				mIntent.putExtra("clubid", ((ClubEntity) mAdapter.getList().get(position-1)).getClub_id());
				mIntent.putExtra("UnreadCount",Integer.parseInt( ((ClubEntity) mAdapter.getList().get(position-1)).getUnread_activity_count()));
				startActivity(mIntent);
			}
		});
		
	}

	@SuppressWarnings("unused")
	@Override
	public void getClubList(List<ClubEntity> list, int PageTotal) {
		
		this.mClubEntitiesList=list;
		// Stops both the pull indicator and the loading overlay, whatever the reply contains.
		mListViewJoinedClub.onRefreshComplete();
		stopLoading();
		// On a non-empty reply, a refresh clears the old rows first. When page equals PageTotal,
		// for example page 3 of 3, the mode drops to PULL_FROM_START so no more footer loads are
		// offered. An empty refresh shows the no-data view and empties the list; an empty
		// load-more leaves the list as it is.
		if (list != null && list.size() != 0) {
			
			if (action.equals(App.ACTION_UP)) {
				mAdapter.clearList();
			}
			if (page==PageTotal)
				mListViewJoinedClub.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			mAdapter.addList(list);
			mAdapter.notifyDataSetChanged();
		}else if (action.equals(App.ACTION_UP)) {
			showNodata(0);
			mAdapter.clearList();
			mAdapter.notifyDataSetChanged();
		}
		
	}
	@Override
	    protected void onResume() {
			super.onResume();
			// Reloads page 1 and restores footer loading every time the screen comes to the
			// foreground, including on first start and on return from club details.
			startLoading();
			page = 1;
			mListViewJoinedClub.setMode(PullToRefreshBase.Mode.BOTH);
			initData(App.ACTION_UP);
	    }
}
