/*
 * Shows one of several money-detail lists for the stored user id, chosen by queryType: 2 lists
 * consume-deposit orders page by page, while 0, 1, 4 and 3 list earnings and available balance
 * from a second bean type. onCreate reads the title and starting queryType from the intent and
 * starts the first load. The filter popup, pull-to-refresh and load-more then change queryType and
 * call loadConsumeTotal or loadEarnings, which both post JSON to one URL. Each accepted reply
 * builds a fresh CotoAdapter that copies the queryType current at that moment. That adapter reads
 * its rows from the shared items list or from the detail bean, and also writes the grand total
 * into the header.
 */
package com.zenvator.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenvator.R;
import com.zenvator.bean.AllMoneyBean;
import com.zenvator.bean.LeiJiDetailBean;
import com.zenvator.utils.AppConfig;
import com.zenvator.utils.DateUtils;
import com.zenvator.utils.Logger;
import com.zenvator.utils.SpUtils;
import com.zenvator.utils.MoneyUtils;
import com.zenvator.view.GridDivider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收益、可用余额与消费总存款明细
 */
public class ConsumeTotalActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.zongcunkuan_title)
    RelativeLayout zongcunkuanTitle;
    @BindView(R.id.coto_btimg_back)
    ImageView cotoBtimgBack;
    @BindView(R.id.coto_text_title)
    TextView cotoTextTitle;
    @BindView(R.id.coto_bttext_filtrate)
    TextView cotoBttextFiltrate;
    @BindView(R.id.coto_text_price)
    TextView cotoTextPrice;
    @BindView(R.id.coto_btimg_hide)
    CheckBox cotoBtimgHide;
    @BindView(R.id.coto_recycle_detail)
    RecyclerView cotoRecycleDetail;
    /**
     * Full-screen filter popup, built once in initPopup; its gray backdrop is visible only while
     * it is open.
     */
    private PopupWindow filterPopup;
    private RadioButton totalRadio, weekRadio, monthRadio, availableRadio, consumeRadio, withdrawRadio;
    private ImageView grayView;
    private String shouyiTitle;
    /**
     * Selects the list: 2 consume deposits, 0 total earnings, 1 the week range, 4 the month range,
     * 3 available balance, and -1 when the intent gave none.
     */
    private int queryType;
    /**
     * Last parsed reply of each kind; an adapter reads the bean it was built with.
     */
    private AllMoneyBean allMoneyData;
    private LeiJiDetailBean leiJiData;
    private CotoAdapter adapter;
    /**
     * Rows of the consume-deposit list across every page loaded so far. Page 1 replaces this list
     * and later pages add to it, and CotoAdapter reads this field directly, not its own bean, when
     * queryType is 2.
     */
    private List<AllMoneyBean.ResultDataBean.ItemsBean> items;
    @BindView(R.id.refresh_footer)
    ClassicsFooter refreshFooter;
    @BindView(R.id.shouyi_smart_refresh)
    SmartRefreshLayout shouyiSmartRefresh;
    /**
     * True while the consume-deposit page asked for is a later one, whose rows go below those shown.
     */
    private boolean appendMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_total);
        ButterKnife.bind(this);
        // shouyi_title and query_type are the only extras read; query_type falls back to -1 when
        // absent.
        shouyiTitle = getIntent().getStringExtra("shouyi_title");
        queryType = getIntent().getIntExtra("query_type", -1);
        // An empty title keeps the layout's own title text.
        if (!shouyiTitle.equals("")) {
            cotoTextTitle.setText(shouyiTitle);
        }
        Logger.log("接收到的querytype", queryType + "");
        // Only 2, 0 and 3 start a load here; any other starting value leaves the list empty until
        // the user pulls to refresh or picks a filter.
        if (queryType == 2) {
            loadConsumeTotal(1);
        } else if (queryType == 0) {
            loadEarnings(queryType, null);
        } else if (queryType == 3) {
            loadEarnings(queryType, null);
        }

        initRecycler();
        // initPopup must have run before the filter button is pressed, because onViewClicked uses
        // the grayView and filterPopup it creates.
        initPopup();
        initRefresh();
    }

    private boolean firstLoad = true;
    /**
     * The consume-deposit page asked for last: a load from the top asks for 1, load more for the
     * next one.
     */
    private int page = 1;

    /**
     * Posts query_type 2 and page position as JSON to the income-detail URL. Page 1 replaces the
     * rows and a later page adds its rows below them.
     */
    public void loadConsumeTotal(int position) {
        // page and appendMode are both derived from position before the request goes out, so
        // refresh and load more leave them consistent. For example, position 3 sets page to 3 and
        // appendMode to true.
        page = position;
        appendMode = position > 1;
        Map<String, Object> params = new HashMap<>();
        // The user id comes from preferences, with an empty string passed as the fallback.
        params.put("user_id", SpUtils.get(ConsumeTotalActivity.this, AppConfig.KEY_USER_ID, ""));
        params.put("page", page);
        // query_type is sent as the literal 2 rather than the field, so this request always asks
        // for consume deposits.
        params.put("query_type", 2);
        OkHttpUtils
                .postString()
                .url(AppConfig.URL_INCOME_DETAIL)
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, and the list on screen stays as it was.
                        Logger.log("onError", e.getMessage() + "");
                    }

                    public void parseResponse(String response, int id) {
                        try {
                            if (response != null) {
                                // 响应按 ISO-8859-1 解码，重新按 UTF-8 还原
                                String jsonData = new String(response.getBytes("ISO-8859-1"), "utf-8");
                                Logger.log("消费总存款返回数据", jsonData + "");
                                Gson gson = new Gson();
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonData);
                                    // getInt throws JSONException when result_code is missing or
                                    // not numeric. That is caught below, and any code other than
                                    // 200 leaves the screen unchanged, as does a reply that
                                    // arrives after the user has picked another filter.
                                    int result_code = jsonObject.getInt("result_code");
                                    if (result_code == 200 && queryType == 2) {
                                        allMoneyData = gson.fromJson(jsonData, AllMoneyBean.class);
                                        // appendMode is read when the reply arrives, so it
                                        // reflects the latest loadConsumeTotal call. For example,
                                        // page 1 puts 10 rows into items, page 2 adds 10 more, and
                                        // the new adapter counts 20.
                                        if (appendMode) {
                                            items.addAll(allMoneyData.getResult_data().getItems());
                                        } else {
                                            items = allMoneyData.getResult_data().getItems();
                                        }
                                        // A new adapter is built even when appending. It keeps
                                        // only this page's bean, for the total price, and reads
                                        // its rows from items, which holds every page.
                                        adapter = new CotoAdapter(ConsumeTotalActivity.this, allMoneyData);
                                        cotoRecycleDetail.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts page 1 of the given type, adding a start and end time from DateUtils when timeType is
     * "yizhou" or "yiyue"; any other timeType, null included, sends no range. The week and month
     * filters both send type 1 and differ only by this range and by queryType being 1 or 4.
     */
    public void loadEarnings(int type, String timeType) {
        // The filter this request is for. Its reply is dropped once the user has picked another.
        final int requestedType = queryType;
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", SpUtils.get(ConsumeTotalActivity.this, AppConfig.KEY_USER_ID, ""));
        // Only page 1 is requested here, since load more acts only for the consume-deposit list.
        params.put("page", 1);
        params.put("query_type", type);
        if (timeType != null && timeType.equals("yizhou")) {
            params.put("query_time_start", DateUtils.getWeekStart());
            params.put("query_time_end", DateUtils.getWeekEnd());
        }
        if (timeType != null && timeType.equals("yiyue")) {
            params.put("query_time_start", DateUtils.getMonthStart());
            params.put("query_time_end", DateUtils.getMonthEnd());
        }

        OkHttpUtils
                .postString()
                .url(AppConfig.URL_INCOME_DETAIL)
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors are logged, and whatever adapter is already set keeps showing.
                        Logger.log("onError", e.getMessage() + "");
                    }

                    public void parseResponse(String response, int id) {
                        if (response != null) {
                            try {
                                // 响应按 ISO-8859-1 解码，重新按 UTF-8 还原
                                String jsonData = new String(response.getBytes("ISO-8859-1"), "utf-8");
                                Logger.log("消费总存款返回数据", jsonData + "");
                                Gson gson = new Gson();
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonData);
                                    int result_code = jsonObject.getInt("result_code");
                                    if (result_code == 200 && queryType == requestedType) {
                                        // Rows come from LeiJiDetailBean. bindItem reads them for
                                        // queryType 0, 1, 3 and 4.
                                        leiJiData = gson.fromJson(jsonData, LeiJiDetailBean.class);
                                        // The adapter copies queryType as it is built. The month
                                        // filter's adapter, for example, holds 4 and so reads
                                        // interest_price rows even though type 1 was sent.
                                        adapter = new CotoAdapter(ConsumeTotalActivity.this, leiJiData);
                                        cotoRecycleDetail.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void initPopup() {
        // Inflated without a parent; the popup window supplies the container.
        View popupView = getLayoutInflater().inflate(R.layout.addraning_popup, null);
        grayView = popupView.findViewById(R.id.addrarning_gray_view);
        totalRadio = popupView.findViewById(R.id.add_popup_add);
        totalRadio.setOnClickListener(this);
        weekRadio = popupView.findViewById(R.id.add_popup_zhou);
        weekRadio.setOnClickListener(this);
        monthRadio = popupView.findViewById(R.id.add_popup_yue);
        monthRadio.setOnClickListener(this);
        availableRadio = popupView.findViewById(R.id.add_popup_keyong);
        availableRadio.setOnClickListener(this);
        consumeRadio = popupView.findViewById(R.id.add_popup_xiaofei);
        consumeRadio.setOnClickListener(this);
        withdrawRadio = popupView.findViewById(R.id.add_popup_tixian);
        withdrawRadio.setOnClickListener(this);
        // Tapping the gray backdrop closes the popup, and the dismiss listener then hides the
        // backdrop.
        grayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterPopup.dismiss();
            }
        });
        // The popup fills the screen and is created focusable; focus is then turned off, while
        // touches outside it still dismiss it.
        filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        filterPopup.setFocusable(false);
        filterPopup.setOutsideTouchable(true);
        // Every way of closing the popup passes through GrayHideListener, whether a filter pick, a
        // backdrop tap or an outside touch, so the backdrop shown by onViewClicked is hidden
        // again.
        filterPopup.setOnDismissListener(new GrayHideListener());
    }

    /**
     * Hides the gray backdrop once the popup has closed.
     */
    class GrayHideListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            grayView.setVisibility(View.GONE);
        }
    }

    /**
     * Vertical list with a divider between rows. The adapter is set only when a reply arrives.
     */
    private void initRecycler() {
        cotoRecycleDetail.setLayoutManager(new LinearLayoutManager(this));
        cotoRecycleDetail.addItemDecoration(new GridDivider(this, 1, getResources().getColor(R.color.color_bg_d9d9d9)));
    }

    private void initRefresh() {
        // Reloads the current filter with the same arguments the popup uses. queryType -1 matches
        // no branch here.
        shouyiSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (queryType == 2) {
                    loadConsumeTotal(1);
                } else if (queryType == 0) {
                    loadEarnings(0, null);
                } else if (queryType == 1) {
                    loadEarnings(1, "yizhou");
                } else if (queryType == 4) {
                    loadEarnings(1, "yiyue");
                } else if (queryType == 3) {
                    loadEarnings(3, null);
                }
                // finishRefresh runs right after the request is sent, so the refresh header closes
                // without waiting for the reply.
                shouyiSmartRefresh.finishRefresh();
            }
        });

        refreshFooter.a(R.mipmap.xiaobaidian);
        refreshFooter.d(0);

        // Only the consume-deposit list is fetched by page; every other list always loads page 1.
        shouyiSmartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (queryType == 2) {
                    appendMode = true;
                    // page is advanced here, and loadConsumeTotal sets it again from its argument.
                    // After page 1, this call asks for page 2.
                    page = page + 1;
                    loadConsumeTotal(page);
                    shouyiSmartRefresh.finishLoadmore();
                }
            }
        });
    }

    /**
     * Handles the three views that the generated activity binding wires to this method.
     */
    @OnClick({R.id.coto_btimg_back, R.id.coto_bttext_filtrate, R.id.coto_btimg_hide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.coto_btimg_back:
                finish();
                break;
            case R.id.coto_bttext_filtrate:
                // The backdrop is shown before the popup opens below the title bar, and
                // GrayHideListener hides it when the popup is dismissed.
                grayView.setVisibility(View.VISIBLE);
                filterPopup.showAsDropDown(zongcunkuanTitle);
                break;
            case R.id.coto_btimg_hide:
                // When checked, the total price is masked with the password transformation; when
                // unchecked, it shows as plain text. The price text itself does not change.
                if (cotoBtimgHide.isChecked()) {
                    cotoTextPrice.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    cotoTextPrice.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Each filter sets queryType before loading, because the response is shown only while
        // queryType still matches it, and the adapter built from it keeps that queryType.
        switch (view.getId()) {
            case R.id.add_popup_add:
                cotoTextTitle.setText("累计收益");
                queryType = 0;
                loadEarnings(0, null);
                filterPopup.dismiss();
                break;
            case R.id.add_popup_zhou:
                cotoTextTitle.setText("近一周收益");
                queryType = 1;
                loadEarnings(1, "yizhou");
                filterPopup.dismiss();
                break;
            case R.id.add_popup_yue:
                cotoTextTitle.setText("近一个月收益");
                // The month filter sends type 1 like the week filter, but queryType 4 keeps its
                // reply check and adapter apart from the week list.
                queryType = 4;
                loadEarnings(1, "yiyue");
                filterPopup.dismiss();
                break;
            case R.id.add_popup_keyong:
                cotoTextTitle.setText("可用余额明细");
                queryType = 3;
                loadEarnings(3, null);
                filterPopup.dismiss();
                break;
            case R.id.add_popup_xiaofei:
                cotoTextTitle.setText("消费总存款明细");
                // Consume deposits restart at page 1, which replaces the rows held in items.
                queryType = 2;
                loadConsumeTotal(1);
                filterPopup.dismiss();
                break;
            // Withdrawal only changes the title and closes the popup; queryType and the list stay
            // as they were.
            case R.id.add_popup_tixian:
                cotoTextTitle.setText("提现明细");
                filterPopup.dismiss();
                break;
        }
    }

    /**
     * Shows the rows of one reply. The constructor used decides whether moneyData or detailData is
     * set, and the copied queryType decides which of them bindItem and getItemCount read.
     */
    class CotoAdapter extends RecyclerView.Adapter<CotoAdapter.ViewHolder> {
        /**
         * The queryType of the reply this adapter shows. A filter that is picked and then fails
         * leaves this adapter in place, and its rows keep being read as this type.
         */
        private final int queryType = ConsumeTotalActivity.this.queryType;
        private Context context;
        private AllMoneyBean moneyData;
        private LeiJiDetailBean detailData;

        /**
         * Used for queryType 2; detailData stays null.
         */
        public CotoAdapter(Context context, AllMoneyBean allMoneyData) {
            this.context = context;
            moneyData = allMoneyData;
        }

        /**
         * Used for queryType 0, 1, 3 and 4; moneyData stays null.
         */
        public CotoAdapter(Context context, LeiJiDetailBean leiJiDetailData) {
            this.context = context;
            detailData = leiJiDetailData;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public ViewHolder createItemView(ViewGroup parent, int viewType) {
            // Inflated with no parent, so layout parameters declared on the row's root are not
            // applied.
            View view = View.inflate(ConsumeTotalActivity.this, R.layout.available_details_list, null);
            return new ViewHolder(view);
        }

        /**
         * Fills one row from the source that matches queryType, and rewrites the header total each
         * time a row is bound, so the total appears only once at least one row exists.
         */
        public void bindItem(ViewHolder itemHolder, int position) {
            if (queryType == 2) {
                // A mall value of 0 gets one label; any other value gets the other.
                if (items.get(position).getMall() == 0) {
                    itemHolder.availableListText.setText("淘宝购买");
                } else {
                    itemHolder.availableListText.setText("天猫购买");
                }
                // The shop-name line is made visible here and hidden for the other types, because
                // row views are recycled between binds.
                itemHolder.availableListShopName.setVisibility(View.VISIBLE);
                itemHolder.availableListShopName.setText(items.get(position).getTitle());
                itemHolder.availableListPrice.setText(MoneyUtils.format(items.get(position).getPrice()));
                itemHolder.availableListTime.setText(items.get(position).getSettlement_time());
                // The total comes from this adapter's bean, which after an append is the reply for
                // the latest page.
                cotoTextPrice.setText(MoneyUtils.format(moneyData.getResult_price()));
            }
            // Types 0, 1 and 4 show each item's interest_price and type 3 shows
            // total_interest_price; every type shows the item's settlement_time.
            if (queryType == 0 || queryType == 1 || queryType == 4) {
                itemHolder.availableListText.setText("收益钱包利息");
                itemHolder.availableListShopName.setVisibility(View.GONE);
                itemHolder.availableListPrice.setText(MoneyUtils.format(detailData.getResult_data().getItems().get(position).getInterest_price()));
                itemHolder.availableListTime.setText(detailData.getResult_data().getItems().get(position).getSettlement_time());
                cotoTextPrice.setText(MoneyUtils.format(detailData.getResult_price()));
            }
            if (queryType == 3) {
                itemHolder.availableListText.setText("可用余额明细");
                itemHolder.availableListShopName.setVisibility(View.GONE);
                itemHolder.availableListPrice.setText(MoneyUtils.format(detailData.getResult_data().getItems().get(position).getTotal_interest_price()));
                itemHolder.availableListTime.setText(detailData.getResult_data().getItems().get(position).getSettlement_time());
                cotoTextPrice.setText(MoneyUtils.format(detailData.getResult_price()));
            }
        }

        /**
         * Returns 0 for any queryType without a branch, such as -1.
         */
        @Override
        public int getItemCount() {
            // Type 2 counts the shared items list, so appended pages raise the count; the other
            // types count this adapter's own bean.
            if (queryType == 2) {
                return items.size();
            } else if (queryType == 0) {
                return detailData.getResult_data().getItems().size();
            } else if (queryType == 3) {
                return detailData.getResult_data().getItems().size();
            } else if (queryType == 1 || queryType == 4) {
                return detailData.getResult_data().getItems().size();
            }
            return 0;
        }

        /**
         * Holds the four text views of one row; the generated ViewHolder binding fills them.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.available_list_text)
            TextView availableListText;
            @BindView(R.id.available_list_price)
            TextView availableListPrice;
            @BindView(R.id.available_list_time)
            TextView availableListTime;
            @BindView(R.id.available_list_shop_name)
            TextView availableListShopName;

            public ViewHolder(View itemView) {
                super(itemView);
                // Binding happens once per holder, so a recycled holder reuses the views already
                // found.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
