/*
 * Lists a club's members page by page, with a manage mode for choosing members to remove and a
 * button to export the roster. The extras clubid and club_owner are read before the first request.
 * List replies come back through clubMemberList using the same page and action scheme as the
 * joined-club screen, with a page size of 15. In manage mode, row taps build memberIds, and the
 * done action opens a confirm dialog that sends those ids for deletion. Both the delete success
 * and error callbacks leave manage mode and reload page 1.
 */
package com.lanritia.sport.main.find.club.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.MemberManageEntity;
import com.lanritia.sport.main.find.adapter.MemberManageAdapter;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.widget.InfoDialog;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshListView;
import com.dalvavik.common.tool.UIHelper;
import com.dalvavik.common.tool.UtilHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部管理界面
 *
 */
public class ClubMemberActivity extends BaseMVPActivity<ClubMemberpresenter, ClubMemberModel> implements View.OnClickListener, ClubMemberContract.View, MemberManageAdapter.OnShowItemClickListener {
	private int page = 1;
	private Intent mIntent;
	private MemberManageAdapter mMemberManageAdapter;
	private List<MemberManageEntity> dataList;
	private List<MemberManageEntity> selectedList;
	private PullToRefreshListView mLvMemberList;
	private TextView mTvTitle, mTvEditDelete;
	private ImageView mIvTitleBack;
	private String action;
	private String clubId;
	/**
	 * Comma-terminated selection, e.g. "12,34,"; an empty string means nothing is selected, which
	 * the done action checks by length.
	 */
	private String memberIds = "";
	private Button exportRollCallBtn;
	private LinearLayout exportRollCallLay;
	/**
	 * Static, so this manage-mode flag is shared by all instances of the activity; row taps select
	 * members only while it is true.
	 */
	private static boolean isShow;
	/**
	 * Id taken from the club_owner extra; the row with this id cannot be selected.
	 */
	private String member_id;
	/**
	 * Public and static, so code elsewhere can post to it; it is reassigned in each initViews and
	 * so refers to the newest instance's views.
	 */
	public static Handler UiHandler;
	private boolean isNight = true;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_find_club_member);
		// Read once here; it chooses the back icon and the manage label colour in initViews and
		// again whenever manage mode ends.
		isNight = App.isNight;
	}

	@Override
	public void initViews() {
		mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
		mTvTitle = (TextView) getView(R.id.mTvTitle);
		mTvTitle.setText("俱乐部成员");
		mIvTitleBack=(ImageView) getView(R.id.mIvTitleBack);
		mTvEditDelete = (TextView) getView(R.id.mTvEditDelete);
		getView(R.id.mFlyTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
		mLvMemberList = (PullToRefreshListView) getView(R.id.mLvMemberList);
		//导出花名册
		exportRollCallLay = (LinearLayout) getView(R.id.exportRollCallLay);
		exportRollCallBtn = (Button) getView(R.id.exportRollCallBtn);
		dataList = new ArrayList<MemberManageEntity>();
		selectedList = new ArrayList<MemberManageEntity>();
		mMemberManageAdapter = new MemberManageAdapter(mContext, dataList);
		mMemberManageAdapter.setOnShowItemClickListener(this);
		mLvMemberList.getRefreshableView().setAdapter(mMemberManageAdapter);
		if (isNight) {
			mIvTitleBack.setImageResource(R.drawable.icon_fanhui);
			mTvEditDelete.setTextColor(getResources().getColor(R.color.white));
		} else {
			mIvTitleBack.setImageResource(R.drawable.icon_black_fanhui);
			mTvEditDelete.setTextColor(getResources().getColor(R.color.c333));
		}
		// Reads clubId from the intent first, because the list request made by initData(String)
		// sends it.
		initData();
		startLoading();
		initData(App.ACTION_UP);

		// 创建handler
		UiHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// Any message, whatever its content, shows the manage label and the export bar; no
				// other shown code makes them visible.
				mTvEditDelete.setVisibility(View.VISIBLE);
				mTvEditDelete.setText("管理");
				exportRollCallLay.setVisibility(View.VISIBLE);
			}
		};
	}

	private void initData() {
		mIntent = getIntent();
		if (mIntent != null) {
			clubId = mIntent.getStringExtra("clubid");
			member_id = mIntent.getStringExtra("club_owner");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mIvTitleBack:
			finish();
			break;
			
		case R.id.exportRollCallBtn:
			
			// Sends only the club id; exportClubMember in this class handles the reply by showing
			// a toast.
			mPresenter.exportClubMember(mContext, clubId);
			
			break;

			case R.id.mTvEditDelete:
				// The label text doubles as the mode state: "管理" means manage mode is off and a
				// tap turns it on, while any other text means done, and a tap submits the
				// selection.
				if (mTvEditDelete.getText().toString().equals("管理")) {
					isShow = true;
					// Entering manage mode clears selectedList and marks every row in dataList to
					// show its selector.
					selectedList.clear();
					for (MemberManageEntity bean : dataList) {
						bean.setShow(isShow);
					}
					mMemberManageAdapter.notifyDataSetChanged();
					mTvEditDelete.setText("完成");
					mTvEditDelete.setTextColor(getResources().getColor(R.color.club_details_addr));
				} else {
					// A delete needs at least one id; with none, a toast asks the user to select a
					// member.
					if (memberIds.length()>0){
						openDialog();
					} else {
						UIHelper.shoToastMessage(mContext, "您没有选中一个成员");
					}
				}
				break;

			default:
				break;
		}
	}

	/**
	 * 加载数据
	 */
	private void initData(String action) {

		this.action = action;
		// Page size is fixed at 15, and pageTotal in the reply tells when the last page has been
		// reached.
		mPresenter.clubMemberList(mContext, clubId, page + "", "15");
	}

	@Override
	public void initListeners() {
		mIvTitleBack.setOnClickListener(this);
		mTvEditDelete.setOnClickListener(this);
		exportRollCallBtn.setOnClickListener(this);
		mLvMemberList.setMode(PullToRefreshBase.Mode.BOTH);
		
		mLvMemberList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(UtilHelper.getUpdateLabel());
				if (refreshView.isHeaderShown()) {
					page = 1;
					mLvMemberList.setMode(PullToRefreshBase.Mode.BOTH);
					initData(App.ACTION_UP);
				}else {
					page++;
					initData(App.ACTION_DOWN);
				}
			}
		});
		
		mLvMemberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps do nothing outside manage mode; as in the joined-club list, the adapter
				// index is position - 1.
				if (isShow) {
					MemberManageEntity bean = (MemberManageEntity) mMemberManageAdapter.getList().get(position - 1);
					boolean isSelected = bean.isChecked();
					String memberid = ((MemberManageEntity) mMemberManageAdapter.getList().get(position-1)).getMember_id();

					// The creator's row, matched against the club_owner extra, only gets a toast
					// and is never toggled.
					if (memberid.equals(member_id)) {
						UIHelper.shoToastMessage(mContext.getApplicationContext(), "不能删除创建者");
					} else {
						if (isSelected) {
							bean.setChecked(false);
							// Removal adds a leading comma so that the first id can match too:
							// removing 34 from "12,34," gives ",12,34," then ",12," and finally
							// "12,".
							memberIds=("," + memberIds).replace("," + memberid + ",",",").substring(1);
						} else {
							bean.setChecked(true);
							// Adding appends the id and a comma, so "12," becomes "12,34,"; the
							// row's checked flag decides whether a tap adds or removes.
							memberIds = memberIds + ((MemberManageEntity) mMemberManageAdapter.getList().get(position - 1)).getMember_id() + ",";
						}
						mMemberManageAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	@SuppressWarnings("unused")
	@Override
	public void clubMemberList(List<MemberManageEntity> list, int pageTotal) {
		mLvMemberList.onRefreshComplete();
		stopLoading();
		// On refresh the old rows are cleared, a page equal to pageTotal turns off footer loading,
		// and an empty refresh shows the no-data view; an empty load-more changes nothing.
		if (list != null && list.size() != 0) {

			if (action.equals(App.ACTION_UP)) {
				mMemberManageAdapter.clearList();
			}
			if (page == pageTotal) {
				mLvMemberList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			mMemberManageAdapter.addList(list);
			mMemberManageAdapter.notifyDataSetChanged();
		} else if (action.equals(App.ACTION_UP)) {
			showNodata(0);
			mMemberManageAdapter.clearList();
			mMemberManageAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * After a successful delete, leaves manage mode: the label, its colour, the selection string
	 * and the row flags are reset, the list is emptied, and page 1 is requested again with footer
	 * loading restored.
	 */
	@Override
	public void clubMemberManage() {
		UIHelper.shoToastMessage(mContext.getApplicationContext(), "删除成功");
		page = 1;
		mLvMemberList.setMode(PullToRefreshBase.Mode.BOTH);
		mTvEditDelete.setText("管理");
		if (isNight) {
			mTvEditDelete.setTextColor(getResources().getColor(R.color.white));
		} else {
			mTvEditDelete.setTextColor(getResources().getColor(R.color.c333));
		}
		memberIds="";
		for (MemberManageEntity bean : dataList) {
			bean.setShow(false);
			bean.setChecked(false);
		}
		mMemberManageAdapter.clearList();
		mMemberManageAdapter.notifyDataSetChanged();
		isShow = false;
		initData(App.ACTION_UP);

	}

	/**
	 * A failure resets everything just as success does, only without the toast, so the selection
	 * is dropped either way.
	 */
	@Override
	public void clubMemberManageError() {
		mTvEditDelete.setText("管理");
		page = 1;
		mLvMemberList.setMode(PullToRefreshBase.Mode.BOTH);
		if (isNight) {
			mTvEditDelete.setTextColor(getResources().getColor(R.color.white));
		} else {
			mTvEditDelete.setTextColor(getResources().getColor(R.color.c333));
		}
		memberIds="";
		for (MemberManageEntity bean : dataList) {
			bean.setShow(false);
			bean.setChecked(false);
		}
		mMemberManageAdapter.clearList();
		mMemberManageAdapter.notifyDataSetChanged();
		isShow = false;
		initData(App.ACTION_UP);
	}
	
	@Override
	public void exportClubMember() {
		UIHelper.shoToastMessage(mContext.getApplicationContext(), "导出成功！成员信息已发送至您的邮箱，请注意查收！");
	}

	@Override
	public void onShowItemClick(MemberManageEntity bean) {
		// Mirrors each row's checked flag into selectedList, and the contains check keeps equal
		// entities from being added twice.
		if (bean.isChecked()) {
			if (!selectedList.contains(bean))
				selectedList.add(bean);
		} else {
			if (selectedList.contains(bean))
				selectedList.remove(bean);
		}
	}

	/**
	 * Asks for confirmation; cancel only closes the dialog, so memberIds and manage mode stay as
	 * they were.
	 */
	private void openDialog() {
		InfoDialog mInfoDialog = new InfoDialog(mContext, "", "确定删除此会员？");
		mInfoDialog.setImageviewVisible(false);
		mInfoDialog.setTitleViible(false);
		mInfoDialog.setCancelButtonText("取消");
		mInfoDialog.setConfirmButtonText("确定");
		mInfoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		mInfoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Removes the trailing comma, e.g. "12,34," becomes "12,34", before sending. The
				// done action opens this dialog only when memberIds is non-empty, so length minus
				// one is never negative.
				memberIds = memberIds.substring(0, memberIds.length()-1);
				mPresenter.clubMemberManage(mContext, memberIds, clubId);
				dialog.dismiss();
			}
		});
		mInfoDialog.show();
	}
}
