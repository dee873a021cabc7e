/*
 * Binds a list of clubs to rows that show a circular logo, the club name with its member count,
 * and a description, and styles each row by whether the ListView marks it checked. The adapter
 * works on the list handed in rather than on a copy, so addList and clearList also change the
 * caller's list, and neither one calls notifyDataSetChanged. Night or day mode is read once at
 * construction. It picks both the placeholder logos and the backgrounds and text colours in
 * updateBackground, which getView calls for every row it binds.
 */
package com.lanritia.sport.main.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.ClubEntity;
import com.bumptech.glide.Glide;
import com.dalvavik.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择俱乐部adapter
 */
public class SelectClubAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClubEntity> mList;
    /**
     * Copied from App.isNight in the constructor; later changes to the global flag do not reach an
     * existing adapter.
     */
    private boolean isNight = true;
    /**
     * Held only to query each row's checked state in updateBackground.
     */
    private ListView mListView;
    private LayoutInflater inflater;

    public SelectClubAdapter(Context context, List<ClubEntity> mList,
                             ListView mListView) {

        this.mContext = context;
        // A null list is replaced by an empty one, so getCount and addList never meet null.
        if (mList == null) {
            this.mList = new ArrayList<>();
        } else {
            this.mList = mList;
        }
        this.isNight = App.isNight;
        this.mListView = mListView;
        inflater = LayoutInflater.from(context);
    }

    public void addList(List<ClubEntity> list) {

        // Appends in place without refreshing the ListView.
        mList.addAll(list);
    }

    public List<ClubEntity> getList() {

        return mList;
    }

    public void clearList() {
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        CircleImageView mCivHead;
        TextView mTvNameNum;
        TextView mTvContent;
        LinearLayout mLlyInSide;
        LinearLayout mLlyOutSide;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ClubEntity item = mList.get(position);
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_club, null);
            viewHolder = new ViewHolder();
            viewHolder.mCivHead = (CircleImageView) convertView
                    .findViewById(R.id.mCivHead);
            viewHolder.mTvNameNum = (TextView) convertView
                    .findViewById(R.id.mTvNameNum);
            viewHolder.mTvContent = (TextView) convertView
                    .findViewById(R.id.mTvContent);
            viewHolder.mLlyInSide = (LinearLayout) convertView
                    .findViewById(R.id.mLlyInSide);
            viewHolder.mLlyInSide = (LinearLayout) convertView
                    .findViewById(R.id.mLlyInSide);
            viewHolder.mLlyOutSide = (LinearLayout) convertView
                    .findViewById(R.id.mLlyOutSide);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An empty image address loads the default picture. A null address is not empty and still
        // goes to Glide.
        if (!"".equals(item.getClub_face())) { // 如果远端返回地址为空,就不加载图片

            if (isNight) {

                Glide.with(mContext).load(item.getClub_face())
                        .placeholder(R.drawable.icon_club_list_default)
                        .dontAnimate().into(viewHolder.mCivHead);
            } else {
                Glide.with(mContext).load(item.getClub_face())
                        .placeholder(R.drawable.icon_club_list_default_day)
                        .dontAnimate().into(viewHolder.mCivHead);

            }

        } else {
            // Loads the current mode's default drawable directly, with no placeholder.
            Glide.with(mContext).load(isNight ? R.drawable.icon_club_list_default : R.drawable.icon_club_list_default_day)
                    .dontAnimate().into(viewHolder.mCivHead);
        }
        // Shows the name followed by the member count in parentheses; for example, a count of 12
        // gives "Name(12人)".
        viewHolder.mTvNameNum.setText(item.getClub_name() + "("
                + item.getMemberCount() + "人" + ")"); // 俱乐部名称(人数)
        viewHolder.mTvContent.setText(item.getClub_content());
        // The checked state is looked up at position + 1 in the ListView's own numbering rather
        // than at the adapter position.
        updateBackground(mContext, position + 1, viewHolder.mLlyOutSide,
                viewHolder.mLlyInSide, viewHolder.mTvNameNum,
                viewHolder.mTvContent); // 改变点击item后的背景和字体颜色
        return convertView;
    }

    /**
     * 改变item的背景色
     *
     * @param context  Context
     * @param position 在ListView中的位置
     * @param outSide  外层背景
     * @param inSide   内层背景
     * @param title    俱乐部名字
     * @param content  简介
     */
    public void updateBackground(Context context, int position, View outSide,
                                 View inSide, TextView title, TextView content) {

        int backgroundOutSide;
        int backgroundInSide;
        // There are four combinations of checked or not and night or day; titles are white in
        // every case except an unchecked day row.
        if (mListView.isItemChecked(position)) {
            if (isNight) { // 夜间模式
                backgroundOutSide = R.drawable.select_outside_bg_night; // 大背景
                backgroundInSide = R.drawable.select_inside_bg_hignt; // 小圆角
                title.setTextColor(context.getResources().getColor(R.color.white));
                content.setTextColor(context.getResources().getColor(
                        R.color.regist_color));
            } else { // 日间模式
                backgroundOutSide = R.drawable.select_outside_bg_day; // 大背景
                backgroundInSide = R.drawable.select_inside_bg_day; // 小圆角
                title.setTextColor(context.getResources().getColor(R.color.white));
                content.setTextColor(context.getResources().getColor(
                        R.color.slect_club_content));
            }
        } else {
            if (isNight) { // 夜间模式
                backgroundOutSide = R.drawable.noselect_outside_bg_night; // 大背景
                backgroundInSide = R.drawable.noselect_inside_bg_hignt; // 小圆角
                title.setTextColor(context.getResources().getColor(R.color.white));
                content.setTextColor(context.getResources().getColor(
                        R.color.regist_color));
            } else { // 日间模式
                backgroundOutSide = R.drawable.noselect_outside_bg_day; // 大背景
                backgroundInSide = R.drawable.noselect_inside_bg_day; // 小圆角
                title.setTextColor(context.getResources().getColor(
                        R.color.no_slect_club_title));
                content.setTextColor(context.getResources().getColor(
                        R.color.regist_color));
            }
        }

        // Both backgrounds and both text colours are set on every bind, so a recycled row never
        // keeps the previous row's look.
        outSide.setBackground(mContext.getResources().getDrawable(
                backgroundOutSide));
        inSide.setBackground(mContext.getResources().getDrawable(
                backgroundInSide));

    }

}
