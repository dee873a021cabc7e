/*
 * Feeds an AdapterView with one row per SportCircleEntity post. Each row shows the author's head
 * and name, the time, an optional location, the text, praise and comment counts, and either a
 * running-route preview or the post's first photo. Rows are recycled through convertView, with a
 * ViewHolder kept in the view's tag, so a value left by a previous item stays unless a branch
 * overwrites it. Praise taps and row taps go to the OnItemClick set by the caller, and a photo tap
 * opens PhotoPreviewActivity with all of the post's pictures. Call setWidth before photo rows
 * appear, because the image size is derived from it.
 */
package com.lanritia.sport.main.find.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.RunningsEntity;
import com.lanritia.sport.entity.SportCircleEntity;
import com.lanritia.sport.widget.photospicker.photoselector.model.PhotoModel;
import com.lanritia.sport.widget.photospicker.photoselector.ui.PhotoPreviewActivity;
import com.lanritia.sport.widget.photospicker.photoselector.util.CommonUtils;
import com.bumptech.glide.Glide;
import com.dalvavik.common.tool.UtilHelper;
import com.dalvavik.common.view.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FindSportListAdapter extends BaseAdapter {
    private List<SportCircleEntity> mList;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Starts from App.isNight at construction. setNight can change it later, but the change shows
     * only on rows bound afterward.
     */
    private boolean isNight = true;
    /**
     * Pixel width used to size the photo. It stays 0 until setWidth is called.
     */
    private int width;
    /**
     * Must be set before any praise or row tap, because both click handlers call it directly.
     */
    private OnItemClick onItemClick;

    public FindSportListAdapter(Context mContext, List<SportCircleEntity> mList) {
        this.mContext = mContext;
        if (mList == null) {
            this.mList = new ArrayList<>();
        } else {
            this.mList = mList;
        }

        this.isNight = App.isNight;
        inflater = LayoutInflater.from(mContext);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void addList(List<SportCircleEntity> mList) {
        this.mList.addAll(mList);
    }

    public List<SportCircleEntity> getList() {
        return mList;
    }

    public void setNight(boolean isNight) {
        this.isNight = isNight;
    }

    public void clearList() {
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Returns null for every position, so getItemAtPosition on the list yields null. getView reads
     * the entity straight from mList.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids move when items are added or removed ahead of a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final SportCircleEntity item = mList.get(position);
        // A non-null running entry selects the running layout below. Otherwise the post's picture
        // list decides what the row shows.
        RunningsEntity runningsEntity = item.getRunning();
        if (convertView == null) {
            // Inflated with a null parent, so the inflater does not apply the root's XML layout
            // params.
            convertView = inflater.inflate(R.layout.item_find_sports_circle, null);
            viewHolder = new ViewHolder();
            viewHolder.mIvImgFindItem = (ImageView) convertView.findViewById(R.id.mIvImgFindItem);
            viewHolder.mCivHeadFindItem = (CircleImageView) convertView.findViewById(R.id.mCivHeadFindItem);
            viewHolder.mTvNameFindItem = (TextView) convertView.findViewById(R.id.mTvNameFindItem);
            viewHolder.mTvTimeFindItem = (TextView) convertView.findViewById(R.id.mTvTimeFindItem);
            viewHolder.mTvLocationFindItem = (TextView) convertView.findViewById(R.id.mTvLocationFindItem);
            viewHolder.mTvContentFindItem = (TextView) convertView.findViewById(R.id.mTvContentFindItem);
            viewHolder.mTvPriseFindItem = (TextView) convertView.findViewById(R.id.mTvPriseFindItem);
            viewHolder.mTvCommntFindItem = (TextView) convertView.findViewById(R.id.mTvCommntFindItem);
            viewHolder.mLlyCircle = (LinearLayout) convertView.findViewById(R.id.mLlyCircle);
            viewHolder.mIvPraiseFindItem = (ImageView) convertView.findViewById(R.id.mIvPraiseFindItem);
            viewHolder.mView = convertView.findViewById(R.id.mView);

            viewHolder.mLlyRunning = (LinearLayout) convertView.findViewById(R.id.mLlyRunning);
            viewHolder.mIvRunning = (ImageView) convertView.findViewById(R.id.mIvRunning);
            viewHolder.mTvRunning = (TextView) convertView.findViewById(R.id.mTvRunning);
            viewHolder.mTvImgFindItem = (TextView) convertView.findViewById(R.id.mTvImgFindItem);
            viewHolder.mRlyImageFindItem = (RelativeLayout) convertView.findViewById(R.id.mRlyImageFindItem);
            viewHolder.mLayPraise = (LinearLayout) convertView.findViewById(R.id.mLayPraise);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // When the member is null, the head image and name keep whatever the recycled row last
        // showed.
        if (item.getMember() != null) {
            // The face URL is loaded only when it is neither null nor empty. Otherwise the local
            // default head is shown.
            if (item.getMember().getFace() != null && !"".equals(item.getMember().getFace())) {
                Glide.with(mContext).load(item.getMember().getFace())
                        .placeholder(R.drawable.icon_no_head)
                        .dontAnimate()
                        .into(viewHolder.mCivHeadFindItem);
            } else {
                Glide.with(mContext).load(R.drawable.icon_no_head)
                        .centerCrop()
                        .dontAnimate()
                        .into(viewHolder.mCivHeadFindItem);
            }
            // Shows the nickname unless it is null, empty or the literal text null; in those cases
            // the email is shown instead.
            if (item.getMember().getNickname() != null && !item.getMember().getNickname().equals("") && !item.getMember().getNickname().equals("null")) {
                viewHolder.mTvNameFindItem.setText(item.getMember().getNickname());
            } else {
                viewHolder.mTvNameFindItem.setText(item.getMember().getEmail());
            }
        }

        // Only the exact string "1" counts as praised. Null or any other value shows the unpraised
        // icon.
        if ("1".equals(item.getPraised())) {
            viewHolder.mIvPraiseFindItem.setImageResource(R.drawable.icon_zan_h);
        } else {
            viewHolder.mIvPraiseFindItem.setImageResource(R.drawable.icon_zan);
        }

        viewHolder.mLayPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing the String flag selects the String overload, which lets the listener
                // tell a praise tap from a row tap.
                onItemClick.onClick(item.getPraised(), position);
            }
        });

        // A running post hides the photo block and its overlay view, and shows the route image
        // with the article title.
        if (runningsEntity != null) {
            viewHolder.mView.setVisibility(View.GONE);
            viewHolder.mRlyImageFindItem.setVisibility(View.GONE);
            viewHolder.mLlyRunning.setVisibility(View.VISIBLE);
            viewHolder.mTvRunning.setText(item.getArticle_title());
            // An empty trace source is sent to Glide as a null String model instead of the empty
            // string.
            if (!"".equals(runningsEntity.getRunning_trace_src())) {
                Glide.with(mContext)
                        .load(runningsEntity.getRunning_trace_src())
                        .into(viewHolder.mIvRunning);
            } else {
                Glide.with(mContext)
                        .load((String) null)
                        .into(viewHolder.mIvRunning);
            }
        } else {
            viewHolder.mLlyRunning.setVisibility(View.GONE);

            // The photo block is shown only when the first picture is non-empty. An empty list or
            // an empty first entry hides it.
            if (item.getPicList().size() > 0) {
                if (!"".equals(item.getPicList().get(0))) {
                    viewHolder.mView.setVisibility(View.VISIBLE);
                    viewHolder.mRlyImageFindItem.setVisibility(View.VISIBLE);
                    // The overlay label shows the total number of pictures. For example, three
                    // pictures give 3 followed by a fixed suffix.
                    viewHolder.mTvImgFindItem.setText(item.getPicList().size() + "张");

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.mIvImgFindItem.getLayoutParams();
                    // The image is the list width minus 20dp wide, with a 3:2 width-to-height
                    // ratio. For example, width 1080, with dip2px turning 20dp into 60, gives 1020
                    // wide and 1020 * 2 / 3 = 680 tall.
                    params.width = width - UtilHelper.dip2px(mContext, 20);
                    params.height = params.width * 2 / 3;
                    viewHolder.mIvImgFindItem.setLayoutParams(params);

                    ViewGroup.LayoutParams vParams = viewHolder.mView.getLayoutParams();
                    // The overlay view is 24dp shorter than the image. With the 680 example and
                    // 24dp as 72, it is 608 tall.
                    vParams.height = params.height - UtilHelper.dip2px(mContext, 24);
                    viewHolder.mView.setLayoutParams(vParams);

                    // The night and day branches differ only in the placeholder drawable.
                    if (isNight) {
                        Glide.with(mContext).load((String) item.getPicList().get(0))
                                .placeholder(R.drawable.icon_banner_default)
                                .centerCrop()
                                .into(viewHolder.mIvImgFindItem);
                    } else {
                        Glide.with(mContext).load((String) item.getPicList().get(0))
                                .centerCrop()
                                .placeholder(R.drawable.icon_banner_default_day)
                                .into(viewHolder.mIvImgFindItem);
                    }
                    viewHolder.mIvImgFindItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the preview with the whole picture list, not only the first
                            // image shown in the row.
                            priviewPhoto(item.getPicList());
                        }
                    });

                } else {
                    viewHolder.mView.setVisibility(View.GONE);
                    viewHolder.mRlyImageFindItem.setVisibility(View.GONE);
                }
            } else {
                viewHolder.mView.setVisibility(View.GONE);
                viewHolder.mRlyImageFindItem.setVisibility(View.GONE);
            }
        }
        // Joins the date and time with one space. Java string concatenation prints a null part as
        // the text null.
        viewHolder.mTvTimeFindItem.setText(item.getArticle_time_date() + " " + item.getArticle_time_time());
        // The location is hidden when it is null, empty or the literal text null.
        if (item.getArticle_addr() != null && !item.getArticle_addr().equals("") && !item.getArticle_addr().equals("null")) {
            viewHolder.mTvLocationFindItem.setText(item.getArticle_addr());
            viewHolder.mTvLocationFindItem.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvLocationFindItem.setVisibility(View.GONE);
        }

        viewHolder.mTvContentFindItem.setText(item.getArticle_content());

        String pushPraiseCount = item.getPushPraiseCount();
        String answerCount = item.getAnswerCount();

        // Each count falls back to "0" when it is null or empty.
        if (!TextUtils.isEmpty(pushPraiseCount) && pushPraiseCount != null) {
            viewHolder.mTvPriseFindItem.setText(pushPraiseCount);
        } else {
            viewHolder.mTvPriseFindItem.setText("0");
        }
        if (!TextUtils.isEmpty(answerCount) && answerCount != null) {
            viewHolder.mTvCommntFindItem.setText(answerCount);
        } else {
            viewHolder.mTvCommntFindItem.setText("0");
        }

        viewHolder.mLlyCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing true selects the boolean overload, which the listener receives as
                // isComment for a tap on the whole row.
                onItemClick.onClick(true, position);
            }
        });
        return convertView;
    }

    /**
     * Wraps each URL in a PhotoModel marked as coming from the network, then passes the list in a
     * Bundle under the key photos. The cast relies on the ArrayList built here being Serializable.
     */
    protected void priviewPhoto(List<String> mImgPathList) {
        Bundle bundle = new Bundle();
        List<PhotoModel> list = new ArrayList<>();
        for (String url : mImgPathList) {
            PhotoModel photoModel = new PhotoModel();
            photoModel.setFromNet(true);
            photoModel.setOriginalPath(url);
            list.add(photoModel);
        }
        bundle.putSerializable("photos", (Serializable) list);
        CommonUtils.launchActivity(mContext, PhotoPreviewActivity.class, bundle);
    }

    /**
     * The two overloads separate the taps. The boolean one reports a row tap, and the String one
     * reports a praise tap with the post's current praised flag.
     */
    public interface OnItemClick {
        void onClick(boolean isComment, int position);

        void onClick(String isPraised, int position);
    }

    /**
     * Kept in each row's tag. Both the running fields and the photo fields are filled for every
     * row, so either layout can be switched on when the row is reused.
     */
    class ViewHolder {
        CircleImageView mCivHeadFindItem;
        TextView mTvNameFindItem, mTvTimeFindItem, mTvLocationFindItem, mTvContentFindItem, mTvPriseFindItem, mTvCommntFindItem;
        ImageView mIvImgFindItem, mIvPraiseFindItem;
        LinearLayout mLlyCircle;

        TextView mTvRunning, mTvImgFindItem;
        ImageView mIvRunning;
        LinearLayout mLlyRunning;
        RelativeLayout mRlyImageFindItem;
        View mView;
        LinearLayout mLayPraise;
    }

}
