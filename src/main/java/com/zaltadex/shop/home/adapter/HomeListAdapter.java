/*
 * Turns a list of activity records into home-screen rows, each showing a remote picture and a
 * count of days left until the record's end time. The list passed to the constructor is kept by
 * reference, and every adapter method reads it directly, so later changes to that list show up in
 * the next layout pass. getView builds or recycles a row, binds the record at that position, and
 * sets a click listener that opens one of two screens depending on the record's flag.
 */
package com.zaltadex.shop.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetia.android.base.util.DateUtil;
import com.zaltadex.shop.R;
import com.zaltadex.shop.home.model.ActivityModel;
import com.zaltadex.shop.home.ui.ProductDetailActivity;
import com.zaltadex.shop.home.ui.ProductListActivity;
import com.zaltadex.shop.main.adapter.MBaseAdapter;
import com.zaltadex.shop.main.util.Configuration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 首页的活动列表
 */
public class HomeListAdapter extends MBaseAdapter {

    private List<ActivityModel> activityList;

    public HomeListAdapter(Context context, List<ActivityModel> activityList) {
        super(context);
        this.activityList = activityList;
    }

    @Override
    public int getCount() {
        return activityList.size();
    }

    @Override
    public Object getItem(int position) {
        return activityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list is reordered or items
        // are removed.
        return position;
    }

    private class ViewHolder {
        TextView remain_day;
        ImageView image;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up only when a new row is inflated; a recycled row reuses the
        // holder stored in its tag, so the layout must keep both ids.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_home_list, null);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.remain_day = (TextView) convertView.findViewById(R.id.remain_day);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final ActivityModel model = activityList.get(position);
        // Reset to the placeholder first so a recycled row does not keep showing the previous
        // record's picture while the new one loads.
        holder.image.setImageResource(R.drawable.default_home);
        imageLoader.displayImage(
                Configuration.getImageUrl(mContext, model.getActPic()),
                holder.image, defaultOptions);
        // The days left run from today to the end time.
        holder.remain_day.setText("剩"
                + DateUtil.getDayDistance(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                model.getEndTime()) + "天");

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is unboxed here, so it must be non-null; false opens one product by its
                // product id, true opens a product list for the activity id.
                Boolean actFlag = model.getActFlag();
                if (!actFlag) { // 单个产品
                    Intent productDetailIntent = new Intent(mContext,
                            ProductDetailActivity.class);
                    productDetailIntent.putExtra("recid",
                            model.getProductId());
                    mContext.startActivity(productDetailIntent);
                } else { // 活动
                    Intent productListIntent = new Intent(mContext,
                            ProductListActivity.class); // 进入列表页
                    // The list screen receives category 1 together with the activity id.
                    productListIntent.putExtra("category", 1);
                    productListIntent.putExtra("activityID",
                            model.getActId());
                    mContext.startActivity(productListIntent);
                }
            }
        });
        return convertView;
    }

}
