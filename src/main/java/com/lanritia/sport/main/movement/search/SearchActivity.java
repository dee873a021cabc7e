/*
 * Searches a paged list of MovementEntity records by keyword and shows them in a pull-to-refresh
 * list. The "Type" extra picks the request: 0 uses the general list, while 1 and 2 use a club's
 * list and need a serialized ClubEntity under "Club". initData records whether a request refreshes
 * or loads more, and the presenter answers through getBWActivityList or listFailure, which read
 * that action and the shared page counter to clear, append or roll back. Tapping a row opens a
 * details screen for Type 0, or the CreatOneActivity screen filled from the row for club types.
 */
package com.lanritia.sport.main.movement.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.entity.MovementEntity;
import com.lanritia.sport.entity.PhotoListEntity;
import com.lanritia.sport.main.find.club.selectClub.SelectClubActivity;
import com.lanritia.sport.main.movement.adapter.OverMovementAdapter;
import com.lanritia.sport.main.movement.creatOne.CreatOneActivity;
import com.lanritia.sport.main.movement.details.MovementDetailsActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshListView;
import com.dalvavik.common.tool.UIHelper;
import com.dalvavik.common.tool.UtilHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseMVPActivity<SearchPresenter,SearchModel> implements View.OnClickListener,SearchContract.View {

    private Intent joinIntent;
    private ClubEntity mClubEntity;
    private ImageView mIvTitleBack;
    private EditText mEtSearchMovement;
    private PullToRefreshListView mListViewSearch;
    private OverMovementAdapter mAdapter;
    /**
     * Only 0, 1 and 2 are handled; any other value makes initData send no request and row taps do
     * nothing.
     */
    private int Type;
    /**
     * Last page delivered by getBWActivityList; the rows on screen come from the adapter's own
     * list, filled through addList.
     */
    private List<MovementEntity> mMovementEntityList;
    /**
     * One-based page number for the next request: reset to 1 on a search or pull-down, raised on
     * pull-up, lowered again when a load-more fails.
     */
    private int page = 1;
    /**
     * Null until the first search, so the initial load in initViews sends it as is.
     */
    private String keyWord;
    /**
     * App.ACTION_UP for a first-page load, App.ACTION_DOWN for a next page; written by initData
     * and read by both result callbacks.
     */
    private String action;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_movement_search);
    }

    @Override
    public void initViews() {
        joinIntent = getIntent();
        Bundle bundle = getIntent().getExtras();
        // Type falls back to 0 when the extra is absent.
        Type = bundle.getInt("Type",0);
        if (Type == 1||Type == 2){
            // Only the club types read the ClubEntity; with Type 0, mClubEntity stays null and no
            // code path reads it.
            mClubEntity = (ClubEntity) bundle.getSerializable("Club");
        }
        // Pads the title bar by the status bar height so its content starts below the status bar.
        getView(R.id.mFlyTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(),0,0);
        mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
        mEtSearchMovement = (EditText) getView(R.id.mEtSearchMovement);
        mListViewSearch = (PullToRefreshListView) getView(R.id.mListViewSearch);
        mAdapter = new OverMovementAdapter(mContext,mMovementEntityList);
        mListViewSearch.getRefreshableView().setAdapter(mAdapter);
        startLoading();
        // First request goes out at once with page 1 and no keyword.
        initData(App.ACTION_UP);
    }

    private void initData(String action) {
        // The action must be stored before the request goes out, because the callback uses it to
        // choose between replacing and appending rows.
        this.action = action;
        switch (Type){
            case 0://发现(运动会活动)
                mPresenter.getBWActivityList(mContext,""+page,keyWord);
                break;
            case 1:
            case 2://参看/编辑俱乐部
                // Club requests ask for 20 rows per page with type -1; the general request's page
                // size is fixed in the model.
                mPresenter.clubActivityList(mContext,String.valueOf(page),"20",String.valueOf(-1),mClubEntity.getClub_id(),keyWord);
                break;
        }
    }

    @Override
    public void initListeners() {
        mIvTitleBack.setOnClickListener(this);
        mEtSearchMovement.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; the text is taken as typed and
                // page is reset so the results replace the list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWord = mEtSearchMovement.getText().toString();
                    page = 1;
                    initData(App.ACTION_UP);
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

                    // Hides the soft keyboard after the query is sent.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                }
                // Returning false leaves the editor action unconsumed.
                return false;
            }
        });
        // Allows both pull-down refresh and pull-up load-more.
        mListViewSearch.setMode(PullToRefreshBase.Mode.BOTH);
        mListViewSearch.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(UtilHelper.getUpdateLabel());
                // A visible header means the pull came from the top, i.e. a refresh.
                if (pullToRefreshBase.isHeaderShown()) {
                    //下拉刷新
                    page = 1;
                    // Restores pull-up, which getBWActivityList turns off once the last page has
                    // loaded.
                    mListViewSearch.setMode(PullToRefreshBase.Mode.BOTH);
                    initData(App.ACTION_UP);
                } else {
                    //上拉加载
                    page++;
                    // ACTION_DOWN makes the result append to the rows already shown.
                    initData(App.ACTION_DOWN);
                }
            }
        });

        mListViewSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                View tvTitleItem=view.findViewById(R.id.mTvTitleItem);
                // The tapped row's entity is read from the tag on its mTvTitleItem view, so each
                // row view must carry its MovementEntity there.
                MovementEntity movementEntity=(MovementEntity) tvTitleItem.getTag();
                switch (Type){
                    case 0://发现（运动会活动）
                        Intent intent=new Intent(mContext, MovementDetailsActivity.class);
                        intent.putExtra("activity_id",movementEntity.getActivity_id());
                        mContext.startActivity(intent);
                        break;
                    case 1://参看俱乐部（俱乐部活动）
                    case 2://编辑俱乐部（俱乐部活动）
                        List<String> list = new ArrayList<>();
                        if (movementEntity.getPhotoList().size() > 0) {
                            for (int i = 0; i < movementEntity.getPhotoList().size(); i++) {
                                list.add(((PhotoListEntity) movementEntity.getPhotoList().get(i)).getPhoto_src());
                            }
                        } else {
                            // With no photos the list becomes null, and the "photoList" extra
                            // below is then the text "null".
                            list = null;
                        }
                        // Finishes the running CreatOneActivity instance before starting a new one
                        // with this row's data.
                        CreatOneActivity.instance.finish();
                        Intent mIntent=new Intent(mContext,CreatOneActivity.class);
                        mIntent.putExtra("activity_name",movementEntity.getActivity_name());
                        mIntent.putExtra("activity_content", movementEntity.getActivity_content());
                        mIntent.putExtra("type", "3");
                        mIntent.putExtra("activity_id", movementEntity.getActivity_id());
                        mIntent.putExtra("clubName", mClubEntity.getClub_name());
                        // Start date and time are joined with one space; the end time below is
                        // built the same way.
                        mIntent.putExtra("activityStarttime", movementEntity.getActivity_starttime_date() + " " + movementEntity.getActivity_starttime_time());
                        mIntent.putExtra("activityEndtime", movementEntity.getActivity_endtime_date() + " " + movementEntity.getActivity_endtime_time());
                        mIntent.putExtra("limitPeopleCount", movementEntity.getLimit_peolpe_count());
                        mIntent.putExtra("clubId", mClubEntity.getClub_id());
                        mIntent.putExtra("activity_city", movementEntity.getActivity_city());
                        mIntent.putExtra("activity_addr", movementEntity.getActivity_addr());
                        mIntent.putExtra("activitySignCount", movementEntity.getActivity_sign_count());
                        mIntent.putExtra("activityExitCount", movementEntity.getActivity_exit_count());
                        mIntent.putExtra("isRuningSignup", movementEntity.getIs_runing_signup());
                        mIntent.putExtra("activityFace", movementEntity.getActivity_face());
                        // String concatenation uses the list's text form, so two photo sources a
                        // and b become "[a, b]".
                        mIntent.putExtra("photoList", list + "");
                        mIntent.putExtra("repeat", movementEntity.getRepeat());
                        // A null, empty or literal "null" week value is sent as "0".
                        if (movementEntity.getPeriod_week() != null && !movementEntity.getPeriod_week().equals("") && !movementEntity.getPeriod_week().equals("null")) {
                            mIntent.putExtra("periodWeek", movementEntity.getPeriod_week());
                        } else {
                            mIntent.putExtra("periodWeek", String.valueOf(0));
                        }
                        startActivityForResult(mIntent, 2);
                        // For Type 1 the SelectClubActivity instance is finished too, then this
                        // screen closes.
                        if (Type == 1) {
                            SelectClubActivity.instance.finish();
                        }
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.mIvTitleBack:
                finish();
                break;
        }
    }

    @Override
    public void getBWActivityList(List<MovementEntity> mMovementEntityList, int pagetotal) {
        this.mMovementEntityList = mMovementEntityList;
        mListViewSearch.onRefreshComplete();
        stopLoading();
        if (Type != 0) {
            // Club types hand the club name to the adapter before any rows are added.
            mAdapter.setCludName(mClubEntity.getClub_name());
        }
        // An empty or null page from a refresh clears the whole list; from a load-more it keeps
        // the rows already shown.
        if (mMovementEntityList == null ||mMovementEntityList.size() == 0){
            if (action.equals(App.ACTION_DOWN)) {
                return;
            }
            showNodata(0);
            mAdapter.clearList();
            mAdapter.notifyDataSetChanged();
            return;
        }
        if (action.equals(App.ACTION_UP)) {
            // A refresh drops the old rows first so the new page replaces them; a load-more skips
            // this and appends.
            mAdapter.clearList();
        }
        // Reaching the last page turns off pull-up: with a total of 3, loading page 3 leaves only
        // pull-down.
        if (page == pagetotal) {
            mListViewSearch.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        mAdapter.addList(mMovementEntityList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Ends the refresh and loading states and shows why; a failed load-more is asked for again
     * by the next pull-up.
     */
    @Override
    public void listFailure(String err) {
        mListViewSearch.onRefreshComplete();
        stopLoading();
        if (action.equals(App.ACTION_DOWN)) {
            // Undoes the page++ from the pull-up, so a failed request for page 3 leaves page at 2.
            page--;
        }
        UIHelper.shoToastMessage(mContext, err);
    }
}
