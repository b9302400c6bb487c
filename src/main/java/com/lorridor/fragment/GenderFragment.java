/*
 * Shows one cid's coupon items in a two-column grid and loads them page by page with request 649.
 * loadData fetches the first page in the current sort. It runs on view creation, on becoming
 * visible, on pull-to-refresh, and through reloadData on a sort-bar tap, and it puts a new adapter
 * in place. loadMore adds later pages to that adapter when scrolling nears the end, sending back
 * the wp from the last response until isEnd is set. Both loaders share the isLoading flag, so only
 * one request runs at a time. The sort bar stays hidden until a page with items arrives.
 */
package com.lorridor.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.adapter.CouponWallAdapter;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.CouponItemResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.widget.DrawableCenterTextView;
import com.lorridor.utils.Logger;
import com.lorridor.utils.UIHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class GenderFragment extends BaseListFragment {
    /**
     * Null until a first-page response carries items, then replaced by each such response. While
     * null, view creation and visibility trigger a load, pull-to-refresh may start from any scroll
     * position, and loadMore does nothing.
     */
    CouponWallAdapter adapter;
    private GridLayoutManager llm;
    /**
     * Paging cursor from the latest response; loadMore sends it back to get the following page.
     */
    String wp;
    /**
     * Set from each response; while true, scrolling no longer triggers loadMore.
     */
    boolean isEnd;
    /**
     * Set before each request is sent and cleared in its callback, on success or failure. While it
     * is set, sort taps are ignored and a second load cannot start.
     */
    private boolean isLoading;
    private DrawableCenterTextView dtvDiscount;
    private DrawableCenterTextView dtvPrice;
    private DrawableCenterTextView dtvNew;
    private TextView tvIntegrated;
    private View noneTip;
    private View sortBar;

    /**
     * Category sent with every request; onCreateView takes it from the "cid" argument, and it
     * stays empty if there are no arguments.
     */
    private String cid = "";

    /**
     * These values are sent as the "sort" parameter, and checkSortStatus maps them to the arrow
     * drawn on the discount tab.
     */
    public static final String SORT_STATUS_NONE = "0";
    public static final String SORT_STATUS_DISCOUNT_DESC = "1";
    public static final String SORT_STATUS_PRICE_ASC = "2";
    public static final String SORT_STATUS_PRICE_DESC = "3";
    public static final String SORT_STATUS_DISCOUNT_ASC = "5";
    public static final String SORT_HOT = "8";
    public static final String SORT_STATUS_DEF = "def";
    public static final String SORT_NEW = "7";
    public static final String SORT_JX = "6";

    /**
     * Sort that the next discount tap sends; after each tap it alternates between "3" and "2".
     */
    private String discountSortType = SORT_STATUS_PRICE_DESC;
    private String priceSortType = SORT_STATUS_PRICE_ASC;
    /** Sort that loadData sends; reloadData sets it. */
    private String sortType = SORT_JX;

    public static GenderFragment getInstance() {
        return new GenderFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // adapter is only created when a response has items, so an empty first result loads again
        // each time the page becomes visible. The pager marks its first page visible before the page
        // has its view and its cid; onCreateView loads that page.
        if (isVisibleToUser && adapter == null && rootView != null) {
            loadData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When arguments exist they must hold "cid"; it is read again each time the view is
            // created.
            cid = bundle.get("cid").toString();
            Logger.e("cid", cid);
        }
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_home_coupon, container, false);
            initViews(rootView);
        } else {
            // The view is kept when the fragment's view is recreated, and a view can have only one
            // parent, so it is detached from its old parent before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Loads only if no page with items has arrived yet, so returning to a loaded page keeps
        // its list.
        if (adapter == null) {
            loadData();
        }
        return rootView;
    }

    /**
     * Handles a sort-bar tap, where initViews passes 0 for integrated, 1 for discount, 2 for price
     * and 3 for new. It marks the tapped tab selected, sets the arrow on the discount tab, reloads
     * in the chosen sort and scrolls to the top.
     */
    private void resortRecyclerView(int position) {
        // Taps during any request are dropped, so the discount toggle below never flips without
        // its reload.
        if (isLoading) {
            return;
        }
        switch (position) {
            case 0:
                tvIntegrated.setSelected(true);
                dtvDiscount.setSelected(false);
                dtvNew.setSelected(false);
                dtvPrice.setSelected(false);
                checkSortStatus(dtvDiscount, SORT_STATUS_DEF);
                reloadData(SORT_JX);
                break;
            case 1:
                tvIntegrated.setSelected(false);
                dtvDiscount.setSelected(true);
                dtvPrice.setSelected(false);
                dtvNew.setSelected(false);
                reloadData(discountSortType);
                checkSortStatus(dtvDiscount, discountSortType);
                // For example, the first discount tap sends "3", shows the down arrow and flips
                // the value to "2". The next tap sends "2", shows the up arrow and flips it back
                // to "3".
                if (discountSortType.equals(SORT_STATUS_PRICE_DESC)) {
                    discountSortType = SORT_STATUS_PRICE_ASC;
                } else {
                    discountSortType = SORT_STATUS_PRICE_DESC;
                }
                break;
            case 2:
                tvIntegrated.setSelected(false);
                dtvDiscount.setSelected(false);
                dtvPrice.setSelected(true);
                dtvNew.setSelected(false);
                priceSortType = SORT_HOT;
                checkSortStatus(dtvDiscount, SORT_STATUS_DEF);
                reloadData(SORT_HOT);
                break;
            case 3:
                tvIntegrated.setSelected(false);
                dtvDiscount.setSelected(false);
                dtvPrice.setSelected(false);
                dtvNew.setSelected(true);
                reloadData(SORT_NEW);
                checkSortStatus(dtvDiscount, SORT_STATUS_DEF);
                break;
        }
        // The old items stay in the adapter until the reload answers, so this only redraws them
        // from the top.
        recyclerView.scrollToPosition(0);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets tv's right-hand compound drawable for the sort code and tags tv with that code. "0"
     * clears the drawable and "def" shows the neutral arrow, and neither changes the tag; a code
     * without a case leaves tv unchanged.
     */
    private void checkSortStatus(TextView tv, String sortStatus) {
        switch (sortStatus) {
            case SORT_STATUS_NONE:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case SORT_STATUS_DISCOUNT_DESC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_asc), null);
                tv.setTag(SORT_STATUS_DISCOUNT_DESC);
                break;
            case SORT_STATUS_PRICE_ASC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_asc), null);
                tv.setTag(SORT_STATUS_PRICE_ASC);
                break;
            case SORT_STATUS_PRICE_DESC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_desc), null);
                tv.setTag(SORT_STATUS_PRICE_DESC);
                break;
            case SORT_STATUS_DISCOUNT_ASC:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_desc), null);
                tv.setTag(SORT_STATUS_DISCOUNT_ASC);
                break;
            case SORT_STATUS_DEF:
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shop_sort_def), null);
                break;
        }
    }

    /**
     * Initial and pull-to-refresh load, in sortType. A refresh while busy ends at once.
     */
    private void loadData() {
        if (!isLoading) {
            showProgress();
            isLoading = true;
            // Sends sort and cid but no wp, so the first page comes back.
            HttpConnection.getInstance().sendReq(649, CouponItemResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        CouponItemResp resp = (CouponItemResp) msgOrBean;
                        wp = resp.getWp();
                        isEnd = resp.isEnd();
                        if (resp.getCouponItems() != null && resp.getCouponItems().size() > 0) {
                            // A new adapter replaces any earlier one, so a refresh or re-sort
                            // drops the pages that loadMore appended.
                            adapter = new CouponWallAdapter(context);
                            recyclerView.setAdapter(adapter);
                            adapter.setCouponItems(resp.getCouponItems());
                            adapter.setEnd(isEnd);
                            sortBar.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                            noneTip.setVisibility(View.GONE);
                        } else {
                            // On an empty page, any earlier adapter stays attached under the tip.
                            noneTip.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showToast(msgOrBean.toString());
                    }
                    // Runs after success and failure alike, so the pull header and progress always
                    // close and the flag clears.
                    ptrClassicFrameLayout.refreshComplete();
                    hideProgress();
                    isLoading = false;
                }
            }, new BasicNameValuePair("sort", sortType), new BasicNameValuePair("cid", cid));
        } else {
            // A pull that starts while a request runs must still close its header.
            ptrClassicFrameLayout.refreshComplete();
        }
    }

    /**
     * loadData with the chosen sort, which later loads keep. It does nothing while another request
     * is running.
     */
    private void reloadData(String sort) {
        if (!isLoading) {
            sortType = sort;
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a progress indicator that may still be showing when the fragment comes back.
        hideProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The floating buttons are hidden on pause; onScroll shows them again when scrolling up.
        if (ivBackTop != null) {
            ivBackTop.setVisibility(View.GONE);
        }
        if (ivHistory != null) {
            ivHistory.setVisibility(View.GONE);
        }
    }

    private void initViews(View v) {
        ivHistory = v.findViewById(R.id.iv_history);
        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.jumpToHistory(getActivity());
            }
        });
        ivBackTop = v.findViewById(R.id.iv_back_top);
        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivBackTop.setVisibility(View.GONE);
                ivHistory.setVisibility(View.GONE);
                recyclerView.smoothScrollToPosition(0);
                // After 600 ms it jumps to the first item, in case the smooth scroll has not
                // reached it.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                    }
                }, 600);
            }
        });

        sortBar = v.findViewById(R.id.ll_sort_bar);
        // Hidden until loadData receives a page with items.
        sortBar.setVisibility(View.GONE);
        tvIntegrated = v.findViewById(R.id.tv_integrated);
        tvIntegrated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resortRecyclerView(0);
            }
        });

        dtvDiscount = v.findViewById(R.id.tv_discount);
        dtvPrice = v.findViewById(R.id.tv_price);
        dtvDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resortRecyclerView(1);
            }
        });
        dtvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resortRecyclerView(2);
            }
        });

        dtvNew = v.findViewById(R.id.tv_new);
        dtvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resortRecyclerView(3);
            }
        });
        // The integrated tab starts selected, matching the initial sortType.
        tvIntegrated.setSelected(true);

        // Two-column vertical grid; CouponItemDecoration uses each cell's span index to space the
        // columns.
        llm = new GridLayoutManager(getActivity(), 2);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new CouponItemDecoration());
        noneTip = v.findViewById(R.id.ll_no_message_tip);
        ptrClassicFrameLayout = v.findViewById(R.id.ptr_frame_layout);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View contentView,
                                             View header) {
                // A pull may start when there is no list yet, or when the first item is visible
                // with its top at 0; in any other case the gesture scrolls the list.
                return adapter == null ||
                        (llm != null && llm.findFirstVisibleItemPosition() == 0 && llm
                                .getChildCount() > 0 && llm.getChildAt(0).getTop() == 0);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadData();
            }
        });
        recyclerView.setLayoutManager(llm);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onScroll(llm.findFirstVisibleItemPosition(), dy);
                // Load-more trigger: with 20 items, for example, it fires once the last visible
                // position is 18 or 19. The adapter must already hold more than two items.
                if (!isEnd && adapter != null && adapter.getItemCount() > 2 &&
                        llm.findLastVisibleItemPosition() > llm.getItemCount() - 3) {
                    loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Shows the back-to-top and history buttons only while scrolling up (dy below 0) past the
     * first three items. For example, first visible 3 with dy -12 shows them, while scrolling
     * down, or a first visible item of 0 to 2, hides them.
     */
    public void onScroll(int firstVisibleItem, int scrollY) {
        if (scrollY < 0 && firstVisibleItem > 2) {
            ivBackTop.setVisibility(View.VISIBLE);
            ivHistory.setVisibility(View.VISIBLE);
        } else {
            ivBackTop.setVisibility(View.GONE);
            ivHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the next page using wp; it needs an adapter from loadData and no request in flight.
     */
    private void loadMore() {
        if (!isLoading && adapter != null) {
            isLoading = true;
            HttpConnection.getInstance().sendReq(649, CouponItemResp.class, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, Object msgOrBean) {
                    if (result) {
                        CouponItemResp resp = (CouponItemResp) msgOrBean;
                        // isEnd and wp are updated even when the page holds no items.
                        isEnd = resp.isEnd();
                        wp = resp.getWp();
                        adapter.setEnd(isEnd);
                        if (resp.getCouponItems() != null && resp.getCouponItems().size() > 0) {
                            adapter.addCouponItems(resp.getCouponItems());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(msgOrBean.toString());
                    }
                    hideProgress();
                    isLoading = false;
                }
            }, new BasicNameValuePair("cid", cid), new BasicNameValuePair("wp", wp));
        }
    }

    /**
     * Offsets coupon cells in the grid. The left column (span 0) gets a right offset and the other
     * column a left offset, each space_025px, and the two together form the gap between columns.
     * Each coupon cell also gets a space_10px bottom gap.
     */
    class CouponItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // a coupon cell is laid out in the two-column grid
            if (adapter.getItemViewType(position) == CouponWallAdapter.TYPE_COUPON) {
                if (spanIndex == 0) {
                    outRect.right = getResources().getDimensionPixelOffset(R.dimen.space_025px);
                } else {
                    outRect.left = getResources().getDimensionPixelOffset(R.dimen.space_025px);
                }
                outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.space_10px);
            }
        }
    }
}
