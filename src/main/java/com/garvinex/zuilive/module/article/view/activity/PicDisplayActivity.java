/*
 * Pages through an article's images full screen and tracks which of them have been saved. initData
 * copies the preview and original URLs from ArticleParamsPresenter and starts one false flag per
 * image. It then gives the pager an adapter that builds a PictureSlideFragment for each position.
 * The bus, registered in initViews and unregistered in onDestroy, delivers PicSavedEvent to mark a
 * page saved and ClosePicDisplayEvent to close the screen. On each page selection the download
 * icon and label are switched to match that page's flag.
 */
package com.garvinex.zuilive.module.article.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.otto.Subscribe;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.activity.MvpActivity;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.ClosePicDisplayEvent;
import com.garvinex.zuilive.common.bus.event.PicSavedEvent;
import com.garvinex.zuilive.common.views.PicDisplayViewPager;
import com.garvinex.zuilive.common.views.StatusSaveImgView;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.module.article.list.ArticleParamsPresenter;
import com.garvinex.zuilive.module.article.view.fragment.PictureSlideFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Des:文章图片预览的中转
 */

public class PicDisplayActivity extends MvpActivity {
    @BindView(R.id.pic_display_download_icon_iv)
    StatusSaveImgView mPicDisplayDownloadIconIv;
    @BindView(R.id.pic_display_download_tv)
    ZUIBoldTextView mPicDisplayDownloadTv;
    @BindView(R.id.pic_display_download_ll)
    LinearLayout mPicDisplayDownloadLl;
    @BindView(R.id.tv_indicator)
    TextView mTvIndicator;


    @BindView(R.id.pic_display_vp)
    PicDisplayViewPager mPicDisplayVp;

    /**
     * picUrls, picOriginalUrls and downloadedFlags are all indexed by page position;
     * downloadedFlags gets exactly one entry per picUrls item.
     */
    private List<String> picUrls;
    private List<String> picOriginalUrls;
    private List<Boolean> downloadedFlags;

    @Override
    protected Presenter createPresenter(Context context) {
        // Delegates to a hook that a subclass can override; every getPresenter() cast below
        // expects an ArticleParamsPresenter.
        return createPicDisplayPresenter(context);
    }

    protected ArticleParamsPresenter createPicDisplayPresenter(Context context) {
        return new ArticleParamsPresenter(context);
    }

    /**
     * Any ClosePicDisplayEvent posted on the bus closes this screen, whatever it carries.
     */
    @Subscribe
    public void closePicDisplay(ClosePicDisplayEvent event) {
        finish();
    }

    /**
     * getPosition() is used as a page index. It must be within 0..picUrls.size()-1 or set throws.
     * The icon and label change even if another page is showing.
     */
    @Subscribe
    public void downLoadSucc(PicSavedEvent event) {
        downloadedFlags.set(event.getPosition(), true);
        mPicDisplayDownloadIconIv.setImageResource(R.mipmap.ic_finish);
        mPicDisplayDownloadTv.setText(getResources().getString(R.string.article_pic_has_download));
    }


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.pic_display_activity;
    }

    @Override
    protected void initViews() {
        // Pairs with the unregister in onDestroy, so this activity gets bus events only between
        // the two calls.
        BusProvider.register(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching the screen once it is
        // torn down.
        BusProvider.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        picUrls = new ArrayList<>();
        picOriginalUrls = new ArrayList<>();
        // getImageUrls() fills the URLs and getOriginalUrls() the original URLs. picOriginalUrls must
        // be at least as long as picUrls, because getItem reads both at the same position.
        Collections.addAll(picUrls, ((ArticleParamsPresenter) getPresenter()).getImageUrls());
        Collections.addAll(picOriginalUrls, ((ArticleParamsPresenter) getPresenter()).getOriginalUrls());
        downloadedFlags = new ArrayList<>();
        // Every flag starts false, so three URLs give [false, false, false] and no page counts as
        // saved until a PicSavedEvent arrives.
        for (int i = 0; i < picUrls.size(); i++) {
            downloadedFlags.add(false);
        }
        mPicDisplayVp.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
        // The presenter's position is zero-based, so 2 opens the third image. This call runs
        // before the listener is added, so the opening selection does not reach onPageSelected.
        mPicDisplayVp.setCurrentItem(((ArticleParamsPresenter) getPresenter()).getPosition());
        // Keeps up to three pages on each side of the current one, so up to seven fragments can
        // exist at once.
        mPicDisplayVp.setOffscreenPageLimit(3);
        mPicDisplayVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator is one-based over the total, so position 0 of 5 images reads 1/5.
                // It is updated during swipes as well, not only when a page settles.
                mTvIndicator.setText((String.valueOf(position + 1) + "/" + picUrls.size()));
            }

            @Override
            public void onPageSelected(int position) {
                // Restores icon and label from the stored flag, so a page saved earlier shows as
                // saved again when the user swipes back to it.
                if (downloadedFlags.get(position)) {
                    mPicDisplayDownloadIconIv.setImageResource(R.mipmap.ic_finish);
                    mPicDisplayDownloadTv.setText(getResources().getString(R.string.article_pic_has_download));
                } else {
                    mPicDisplayDownloadIconIv.setImageResource(R.mipmap.ic_save);
                    mPicDisplayDownloadTv.setText(getResources().getString(R.string.article_pic_download));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initListeners() {

    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The state adapter drops fragments of far-off pages and keeps only their saved state, so
         * getItem is called again when such a page returns.
         */
        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pairs the preview URL and original URL at the same index and passes the position on
            // to the fragment.
            return PictureSlideFragment.newInstance(picUrls.get(position), picOriginalUrls.get(position), position);
        }

        @Override
        public int getCount() {
            // The page count follows picUrls alone; the length of picOriginalUrls is not checked
            // here.
            return picUrls.size();
        }
    }
}
