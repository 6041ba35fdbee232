/*
 * Wheel picker that lets the user choose one delivery area of the fixed city and return it to the
 * caller. processLogic requests the area list. On success it copies the list into areaList and
 * attaches an adapter that reads that same list. Both the load and each finished scroll update
 * currentArea. Confirm returns currentArea in the "area" extra with result code 1, and cancel just
 * finishes.
 */
package com.zaltadex.shop.me.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.zaltadex.shop.R;
import com.zaltadex.shop.main.base.ShopBaseActivity;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.me.model.Area;
import com.zaltadex.shop.me.service.AddressService;
import com.zaltadex.shop.other.util.Constants;
import com.zaltadex.shop.other.widget.wheel.OnWheelScrollListener;
import com.zaltadex.shop.other.widget.wheel.WheelView;
import com.zaltadex.shop.other.widget.wheel.adapter.AbstractWheelTextAdapter;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectActivity extends ShopBaseActivity
{
    private AreaAdapter addressAdapter;
    private AddressService addressService;
    private WheelView address_list;
    /**
     * Read by the adapter and by the scroll listener. It is created in loadLayout, so it is never
     * null when the load callback fills it.
     */
    private List<Area> areaList;
    private Button button_cancel;
    private Button button_set;
    /**
     * Area returned on confirm. It stays null until a list with at least one item loads, so
     * confirming earlier returns a null extra.
     */
    private Area currentArea;

    protected void loadLayout()
    {
        setContentView(R.layout.activity_area_select);
        this.addressService = ServiceFactory.getAddressService(this.mContext);
        this.areaList = new ArrayList();
    }

    protected void findView()
    {
        this.address_list = ((WheelView)findViewById(R.id.address_list));
        this.button_cancel = ((Button)findViewById(R.id.button_cancel));
        this.button_set = ((Button)findViewById(R.id.button_set));
    }

    protected void setListener()
    {
        this.button_cancel.setOnClickListener(this);
        this.button_set.setOnClickListener(this);
    }

    protected void onClickEvent(View view)
    {
        switch (view.getId())
        {
            default:
                break;
            case R.id.button_cancel:
                finish();
                break;
            case R.id.button_set:
                Intent data = new Intent();
                data.putExtra("area",this.currentArea);
                // Result code 1 is the value AddressEditActivity checks before reading the area.
                setResult(1, data);
                finish();
        }
    }

    protected void processLogic()
    {
        progressShow("地址加载中", false);
                this.addressService.listArea(Constants.ARREAID_BJ,
                new DefaultDataCallbackHandler<Void,Void,BaseResponse<List<Area>>>(this.errorHandler)
        {
            public void onSuccess(BaseResponse<List<Area>> result) {
                // The list is used only when handleResult returns false and a response exists.
                if ((!AreaSelectActivity.this.handleResult(result)) && (result != null)) {
                    List<Area> areaList = result.getData();
                    if (areaList != null) {
                        // Clearing and then adding replaces the contents in place, so the adapter
                        // and listener that read this field see the new areas.
                        AreaSelectActivity.this.areaList.clear();
                        AreaSelectActivity.this.areaList.addAll(areaList);
                        // The adapter is set after the list is filled, so the wheel reads the new
                        // count.
                        AreaSelectActivity.this.addressAdapter = new AreaAdapter(AreaSelectActivity.this.mContext);
                        AreaSelectActivity.this.address_list.setViewAdapter(AreaSelectActivity.this.addressAdapter);
                        // The first area is preselected so that confirming without scrolling still
                        // returns an area, because otherwise currentArea changes only when a
                        // scroll finishes.
                        if (AreaSelectActivity.this.areaList.size() > 0)
                            AreaSelectActivity.this.currentArea = AreaSelectActivity.this.areaList.get(0);
                    }
                }
                super.onSuccess(result);
            }

            public void onHandleFinal()
            {
                progressHide();
                super.onHandleFinal();
            }
        });
        // The listener is registered right after the request starts, before any data has arrived.
        this.address_list.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                // The wheel's index maps directly onto areaList, because the adapter draws item i
                // from areaList.get(i).
                int currentItem = wheel.getCurrentItem();
                AreaSelectActivity.this.currentArea = AreaSelectActivity.this.areaList.get(currentItem);
            }
        });
    }
    class AreaAdapter extends AbstractWheelTextAdapter {
        /**
         * Each item is inflated from the adapter_day layout, and its text goes into the view
         * time2_monthday.
         */
        protected AreaAdapter(Context context) { super(context, R.layout.adapter_day, 0);
            setItemTextResource(R.id.time2_monthday);
        }

        /**
         * Count and text both read areaList at the moment they are called, so they reflect
         * whatever the load callback copied in.
         */
        public int getItemsCount()
        {
            return AreaSelectActivity.this.areaList.size();
        }

        protected CharSequence getItemText(int index)
        {
            return AreaSelectActivity.this.areaList.get(index).getAreaName();
        }
    }
}
