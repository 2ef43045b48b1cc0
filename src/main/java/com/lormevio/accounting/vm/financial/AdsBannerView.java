/*
 * Shows a looping image banner built from ad data and reports taps by position. The constructors
 * inflate the layout and configure the Banner once; setModel or setModelTransData then rebuild the
 * image and link lists, restart the banner and show the view only if at least one image remains.
 * The host forwards onPause, onResume and onDestroy to stop, resume and release autoplay.
 */
package com.lormevio.accounting.vm.financial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lormevio.accounting.R;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.utils.GlideImageLoader;
import com.lormevio.accounting.vm.financial.model.FinanicalPicBannerAdapterData;
import com.lormevio.accounting.vm.financial.model.FinanicalPicBannerTransInnerAdapterData;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯模块中的Banner广告轮播
 */
public class AdsBannerView extends RelativeLayout {

    /**
     * imageList and linkList are always appended together, so an image and its target share an
     * index.
     */
    private List<String> imageList = new ArrayList<>();
    private List<String> linkList = new ArrayList<>();

    private View view;

    private Banner bannerView;
    private BannerClick bannerListener;

    public AdsBannerView(Context context) {
        this(context, null);
    }

    public AdsBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdsBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        view = inflate(context, R.layout.ads_finianical_banner, this);
        initView();
    }

    private void initView() {
        bannerView = (Banner) view.findViewById(R.id.banner);
        bannerView.setBannerStyle(1);
        bannerView.setBackgroundColor(getResources().getColor(R.color.white));
        bannerView.setImageLoader(new GlideImageLoader());
        bannerView.setImages(imageList);
        bannerView.isAutoPlay(true);
        bannerView.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        bannerView.setIndicatorGravity(6);
        // The handler reads bannerListener at tap time, so setBannerClickListener may be called
        // before or after setup; with no listener, taps are ignored.
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (null != bannerListener) {
                    bannerListener.clickPosition(position);
                }
            }
        });

        bannerView.start();
    }

    /**
     * 配置广告内容回调资讯轮播图的展示
     */
    public void setModel(List<StartAdData.ToolBean> broadCasts) {
        linkList.clear();
        imageList.clear();
        // Hiding first means null or empty input, or input where every entry lacks an image,
        // leaves the view gone. Example: three ads where the second has a null imgUrl give two
        // images and a visible view; an entry with an image but a null androidTarget still counts.
        setVisibility(GONE);
        if (null == broadCasts || broadCasts.size() <= 0) {
            return;
        }
        for (StartAdData.ToolBean ad : broadCasts) {
            if (null == ad || null == ad.imgUrl) {
                continue;
            }
            linkList.add(ad.androidTarget);
            imageList.add(ad.imgUrl);
        }

        if (imageList != null && imageList.size() > 0) {
            bannerView.setImages(imageList);
            bannerView.start();
            setVisibility(VISIBLE);
        }
    }

    public void setModelTransData(FinanicalPicBannerAdapterData broadCasts) {
        linkList.clear();
        imageList.clear();
        setVisibility(GONE);
        // Same flow as setModel but over the images of a FinanicalPicBannerAdapterData, skipping
        // entries whose imageUrl is null.
        if (null == broadCasts || broadCasts.images.size() <= 0) {
            return;
        }
        for (FinanicalPicBannerTransInnerAdapterData ad : broadCasts.images) {
            if (null == ad.imageUrl) {
                continue;
            }
            linkList.add(ad.androidTarget);
            imageList.add(ad.imageUrl);
        }

        if (imageList != null && imageList.size() > 0) {
            bannerView.setImages(imageList);
            bannerView.start();
            setVisibility(VISIBLE);
        }
    }

    public void setBannerClickListener(BannerClick listener) {
        this.bannerListener = listener;
    }

    public interface BannerClick {
        void clickPosition(int position);
    }

    public void onPause() {
        // Autoplay is only toggled when images exist; the null check also keeps this from touching
        // imageList after onDestroy has set it to null.
        if (null != bannerView && null != imageList && imageList.size() > 0) {
            bannerView.stopAutoPlay();
        }
    }

    public void onResume() {
        if (null != bannerView && null != imageList && imageList.size() > 0) {
            bannerView.startAutoPlay();
        }
    }

    public void onDestroy() {
        if (null != bannerView) {
            // After this both lists are null, so setModel and setModelTransData must not be called
            // again.
            linkList = null;
            imageList = null;
            bannerView.releaseBanner();
        }
    }
}
