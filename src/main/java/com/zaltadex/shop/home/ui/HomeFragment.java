/*
 * Shows a shop home screen: a list of activity entries with pull-to-load-more, headed by an
 * auto-rotating image banner with page dots and two shortcut rows. initData creates the service
 * and the list's backing data, findView and setListener wire the list, and processLogic builds the
 * header views, requests the banner and the first activity page, then starts a timer that turns
 * the banner. Network callbacks fill the shared lists and notify their adapters, and curPage is
 * shared by the first load and every load-more. Tapping a banner page routes by its type id to a
 * web page, a product list or a product detail screen.
 */
package com.zaltadex.shop.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltadex.shop.R;
import com.zaltadex.shop.common.webview.ui.WebActivity;
import com.zaltadex.shop.common.widget.MUListView;
import com.zaltadex.shop.home.adapter.HomeListAdapter;
import com.zaltadex.shop.home.model.ActivityModel;
import com.zaltadex.shop.home.model.HomeViewPager;
import com.zaltadex.shop.home.service.HomeService;
import com.zaltadex.shop.main.base.BaseFragment;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.model.PageObject;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.main.util.Configuration;
import com.zaltadex.shop.other.util.IntentUtil;
import com.cydetia.android.base.exception.AppException;
import com.drataro.mobile.android.tools.PhoneUtil;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.drataro.mobile.android.tools.DensityUtil;
import com.drataro.mobile.android.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends BaseFragment {

    private MUListView app_list;
    private HomeService homeService;
    /**
     * Page number of the last activity request: 1 for the first load in processLogic, raised by
     * each load-more.
     */
    private int curPage = 1;
    /**
     * Backing list of homeListAdapter; pages are only appended to it, and it is never cleared
     * here.
     */
    private List<ActivityModel> activityList;
    private HomeListAdapter homeListAdapter;
    private View headView;
    private ViewPager vp;
    /**
     * The same list object that MyAdapter holds, so changing its contents changes the pages the
     * banner shows.
     */
    private List<HomeViewPager> homeViewPageList;
    private MyAdapter homeViewPagerAdapter;
    private LinearLayout dot_ll;
    /**
     * Fires the banner advance on its own thread; cancelled in onDestroy.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Created in processLogic and used to move each timer tick back onto that thread before vp is
     * touched.
     */
    private Handler handler;


    @Override
    protected int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        homeService = ServiceFactory.getHomeService(mContext);
        activityList = new ArrayList<ActivityModel>();
        // The adapter is built around the empty list up front, so later callbacks only append and
        // notify.
        homeListAdapter = new HomeListAdapter(mContext, activityList);
    }

    /**************************************
     * 控件查找
     **************************************************/
    protected void findView() {
        app_list = (MUListView) mView.findViewById(R.id.app_list);
        // Load-more starts off; a page response turns it on only when more pages remain.
        app_list.setPullLoadEnable(false);
    }


    @Override
    protected void setListener() {
        app_list.setXListViewListener(new MUListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                // curPage is raised before the request, so page 1 comes from processLogic and each
                // pull fetches the next page; a failed page is stepped back and asked for again
                // on the next pull.
                homeService.getHomeActivity(++curPage, new DefaultDataCallbackHandler<Void, Void, BaseResponse<PageObject<ActivityModel>>>(errorHandler) {
                    @Override
                    public void onError(AppException e) {
                        curPage--;
                        app_list.setPullLoadEnable(true);
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(BaseResponse<PageObject<ActivityModel>> result) {
                        // A true result from handleResult counts as a failed page, so it is
                        // handled the same way as onError.
                        if (handleResult(result)) {
                            curPage--;
                            app_list.setPullLoadEnable(true);
                        } else {
                            PageObject<ActivityModel> pageObject = result.getData();
                            if (pageObject != null) {
                                // For example, curpage 2 of totalPage 3 keeps load-more on, while
                                // 3 of 3 turns it off.
                                app_list.setPullLoadEnable(pageObject.getCurpage() < pageObject.getTotalPage());
                                List<ActivityModel> content = pageObject.getContent();
                                if (content != null) {
                                    activityList.addAll(content);
                                    homeListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // The base handler's onSuccess runs on every path, after the list has been
                        // updated.
                        super.onSuccess(result);
                    }
                });
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        // Only the two shortcut rows inflated in initHead register this fragment as their click
        // listener.
        switch (v.getId()) {
            case R.id.brand_rl:
                IntentUtil.openIntent(mContext, BrandActivity.class);
                break;
            case R.id.type_rl:
                IntentUtil.openIntent(mContext, CategoryActivity.class);
                break;
        }
    }

    @Override
    protected void processLogic() {
        // initHead must run first, so that vp, dot_ll, the pager adapter and the header views
        // exist before any callback or timer tick uses them.
        initHead();
        homeService.getHomeViewPager(new DataCallbackHandler<Void, Void, BaseResponse<List<HomeViewPager>>>(errorHandler) {
            @Override
            public void onSuccess(BaseResponse<List<HomeViewPager>> result) {
                if (!handleResult(result)) {
                    // A missing or empty banner list leaves the current pages and dots as they
                    // are, and the header keeps its layout visibility.
                    if (result != null && result.getData() != null && result.getData().size() > 0) {
                        headView.setVisibility(View.VISIBLE);
                        // The contents are replaced rather than appended, so a repeat response
                        // does not duplicate pages.
                        homeViewPageList.clear();
                        homeViewPageList.addAll(result.getData());
                        homeViewPagerAdapter.notifyDataSetChanged();
                    }
                }
                super.onSuccess(result);
            }
        });
        // The headers were added in initHead before the adapter is set here.
        app_list.setAdapter(homeListAdapter);
        homeService.getHomeActivity(curPage, new DefaultDataCallbackHandler<Void, Void, BaseResponse<PageObject<ActivityModel>>>(errorHandler) {
            @Override
            public void onSuccess(BaseResponse<PageObject<ActivityModel>> result) {
                if (!handleResult(result)) {
                    PageObject<ActivityModel> pageObject = result.getData();
                    if (pageObject != null) {
                        // The same more-pages rule as in load-more decides whether the footer
                        // loads again.
                        app_list.setPullLoadEnable(pageObject.getCurpage() < pageObject.getTotalPage());
                        List<ActivityModel> content = pageObject.getContent();
                        if (content != null) {
                            activityList.addAll(content);
                            homeListAdapter.notifyDataSetChanged();
                        }
                    }
                }
                super.onSuccess(result);
            }
        });

        handler = new Handler();
        timer = new Timer();
        task = new TimerTask() {

            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The index wraps to the first page. With 3 pages and item 2 showing,
                        // index 3 >= 3 gives 0. With no pages, index 1 >= 0 also gives 0.
                        int index = vp.getCurrentItem() + 1;
                        if (index >= homeViewPagerAdapter.getCount()) {
                            index = 0;
                        }
                        vp.setCurrentItem(index);
                    }
                });

            }
        };
        // The first turn comes after 5000 ms and then one every 5000 ms, whether or not banner
        // data has arrived.
        timer.schedule(task, 5000, 5000);
        onRefreshFragment();
    }

    private void initHead() {
        headView = View.inflate(mContext, R.layout.header_home_list, null);
        vp = (ViewPager) headView.findViewById(R.id.vp);
        ViewGroup.LayoutParams layoutParams = vp.getLayoutParams();
        // The height keeps a 480:220 ratio to the screen width. For example, a 1080 px wide screen
        // gives (1080 / 480) * 220 = 495 px.
        layoutParams.height = (int) ((new PhoneUtil().getScreenWidth(mContext) / 480f) * 220);

        homeViewPageList = new ArrayList<HomeViewPager>();
        homeViewPagerAdapter = new MyAdapter(homeViewPageList);
        vp.setAdapter(homeViewPagerAdapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one dot, the one at the selected position, gets the pressed drawable.
                // This relies on dot_ll holding one child per page.
                for (int i = 0; i < dot_ll.getChildCount(); i++) {
                    dot_ll.getChildAt(i).setBackgroundResource(position == i ? R.drawable.scroll_icon_press : R.drawable.scroll_icon_normal);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Found after the listener is set, but before any page can be selected, because the banner
        // only gets pages from the network callback.
        dot_ll = (LinearLayout) headView.findViewById(R.id.dot_ll);
        // Three headers are added in order: the banner, the brand and category shortcuts, and the
        // activity heading.
        app_list.addHeaderView(headView);
        View introView = View.inflate(mContext, R.layout.header_home_intro, null);
        View brand_rl = introView.findViewById(R.id.brand_rl);
        View type_rl = introView.findViewById(R.id.type_rl);
        brand_rl.setOnClickListener(this);
        type_rl.setOnClickListener(this);
        app_list.addHeaderView(introView);
        View activityView = View.inflate(mContext, R.layout.header_home_activity, null);
        app_list.addHeaderView(activityView);
    }

    @Override
    public void onRefreshFragment() {
        super.onRefreshFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // the banner's page turns end with the fragment
        timer.cancel();
        super.onDestroy();
    }

    private class MyAdapter extends PagerAdapter {

        /**
         * Holds the fragment's list by reference, so the fragment's clear and addAll change what
         * this adapter counts and shows.
         */
        private List<HomeViewPager> homeViewPageList;

        public MyAdapter(List<HomeViewPager> homeViewPageList) {
            this.homeViewPageList = homeViewPageList;
        }

        @Override
        public int getCount() {
            // Zero until the banner callback fills the list, which is why the auto-advance must
            // cope with a count of zero.
            return homeViewPageList.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Held as final so the click listener below reads the entry for this position.
            final HomeViewPager viewPager = homeViewPageList.get(position);
            View view = View.inflate(mContext, R.layout.adapter_home_viewpager, null);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            // A default image shows until imageLoader finishes loading the full URL built by
            // Configuration.getImageUrl.
            image.setImageResource(R.drawable.default_viewpager);
            imageLoader.displayImage(Configuration.getImageUrl(mContext, viewPager.getPICURL()), image, defaultOptions);
            ((ViewPager) container).addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type ids are matched as exact strings. The first one opens the entry's URL
                    // in WebActivity under the key web_url. The second one lists products by brand
                    // under orgid.
                    if ("4919798760000001C6698B8841F0FC34".equals(viewPager.getTYPEID())) {//链接
                        Intent webIntent = new Intent(mContext, WebActivity.class);
                        webIntent.putExtra("web_url", viewPager.getURL());
                        mContext.startActivity(webIntent);
                    } else if ("491979FCE0000001613691DB665A1CA5".equals(viewPager.getTYPEID())) {//品牌
                        Intent productListIntent = new Intent(mContext, ProductListActivity.class);
                        productListIntent.putExtra("orgid", viewPager.getBRAND());
                        mContext.startActivity(productListIntent);
                    } else if ("492DCB0DC0000001A6D6E1E1FC395773".equals(viewPager.getTYPEID())) {//活动
                        Intent productListIntent = new Intent(mContext, ProductListActivity.class);
                        productListIntent.putExtra("category", 1);
                        productListIntent.putExtra("activityID", viewPager.getACTID());
                        mContext.startActivity(productListIntent);
                    } else if ("491979BD4000000107ABF17FAAF5327B".equals(viewPager.getTYPEID())) {
                        // A null ACTFLAG counts as false, so the product detail screen opens with
                        // PRODUCTID under recid.
                        if (viewPager.getACTFLAG() != null && viewPager.getACTFLAG()) {//有活动
                            Intent productListIntent = new Intent(mContext, ProductListActivity.class);
                            productListIntent.putExtra("category", 1);
                            productListIntent.putExtra("activityID", viewPager.getACTID());
                            mContext.startActivity(productListIntent);
                        } else {
                            Intent productDetailIntent = new Intent(mContext, ProductDetailActivity.class);
                            productDetailIntent.putExtra("recid", viewPager.getPRODUCTID());
                            mContext.startActivity(productDetailIntent);
                        }
                    } else {
                        // Any other type id only shows a toast message and opens nothing.
                        ToastUtil.showMessage(mContext, "该内容暂不支持查看，请升级版本");
                    }
                }
            });
            return view;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so each view is its own key.
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // The dots are rebuilt on every notify, so their count always matches the current page
            // list.
            initDots(homeViewPageList);
        }
    }

    private void initDots(List<HomeViewPager> pages) {
        // Old dots are removed first, so repeated notifies do not stack extra dots.
        dot_ll.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(mContext);
            // Each dot is 8 dp square with 3 dp on each side, converted to pixels for this
            // screen's density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 8));
            layoutParams.leftMargin = DensityUtil.dip2px(mContext, 3);
            layoutParams.rightMargin = DensityUtil.dip2px(mContext, 3);
            // The first dot starts marked, matching page 0; later page selections move the mark in
            // onPageSelected.
            if (i == 0) {
                dot.setBackgroundResource(R.drawable.scroll_icon_press);
            } else {
                dot.setBackgroundResource(R.drawable.scroll_icon_normal);
            }
            dot_ll.addView(dot, layoutParams);
        }
    }
}
