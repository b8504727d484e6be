/*
 * Binds a list of recharge records to list rows. Each row layout is inflated once, its views are
 * looked up by resource name through ResourceUtil, and they are cached in a ViewHolder tagged on
 * the row for reuse. For each position, the record's status picks the state text and flag icon.
 * The amount is shortened to an integer when it has no fraction, and the shared unit string fills
 * every row.
 */
package com.bridetra.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.platform.model.RechargeRecord;
import com.bridetra.platform.util.ResourceUtil;

import java.util.ArrayList;

public class RechargeHistoryAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    private ArrayList<RechargeRecord> records = null;
    /**
     * Kept across getView calls. A status other than 0, 1 or 2 reuses the text chosen for the
     * previous call, and a recycled row keeps its old flag image.
     */
    private int statusTextRes;
    private String unit = null;

    public RechargeHistoryAdapter(Context context,
                                  ArrayList<RechargeRecord> records, String unit) {
        super();
        this.context = context;
        this.unit = unit;
        this.records = records;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list passed in is used directly, not copied, so it must be non-null, and changes to
        // it show after notifyDataSetChanged.
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return this.records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift when records are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // Views are looked up by name only for newly inflated rows; recycled rows get them back
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(ResourceUtil.getLayout(context, "dk_user_item_recharge_history"),
                    null);
            viewHolder = new ViewHolder();
            viewHolder.amountView = (TextView) convertView
                    .findViewById(ResourceUtil.getId(context, "dk_tv_recharge_money"));
            viewHolder.typeView = (TextView) convertView.findViewById(ResourceUtil.getId(context, "dk_tv_recharge_type"));
            viewHolder.unitView = (TextView) convertView.findViewById(ResourceUtil.getId(context, "dk_tv_recharge_unit"));
            viewHolder.orderIdView = (TextView) convertView
                    .findViewById(ResourceUtil.getId(context, "dk_tv_recharge_order_id"));
            viewHolder.stateView = (TextView) convertView.findViewById(ResourceUtil.getId(context, "dk_tv_recharge_state"));
            viewHolder.dateView = (TextView) convertView.findViewById(ResourceUtil.getId(context, "dk_tv_recharge_date"));
            viewHolder.flagView = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "dk_image_view_flag"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Status is converted to an int before comparison: 1 is success, 2 is failure and 0 is
        // submitted.
        int state = Integer.valueOf(records.get(position).getStatus());

        if (state == 1) {//处理成功
            statusTextRes = ResourceUtil.getString(context, "dk_tip_history_success");
            viewHolder.flagView.setImageResource(ResourceUtil.getDrawable(context, "dk_ic_succeed_list_record"));
        } else if (state == 2) {
            statusTextRes = ResourceUtil.getString(context, "dk_tip_history_failed");
            viewHolder.flagView.setImageResource(ResourceUtil.getDrawable(context, "dk_ic_failed_list_record"));
        } else if (state == 0) {//提交中
            statusTextRes = ResourceUtil.getString(context, "dk_tip_history_ongoing");
            viewHolder.flagView.setImageResource(ResourceUtil.getDrawable(context, "dk_ic_submitted_list_record"));
        }

        String amountNum = records.get(position).getAmount();
        // For example, "100.0" equals its truncation 100 and is shown as "100", while "99.5"
        // differs from 99 and stays "99.5".
        if (Double.valueOf(amountNum) == (int) Double.parseDouble(amountNum)) {
            //如果与取整后相等，则将其变为整数
            amountNum = String.valueOf((int) Double.parseDouble(amountNum));
        }

        viewHolder.amountView.setText(amountNum);
        viewHolder.unitView.setText(unit);
        viewHolder.typeView.setText(records.get(position).getType());
        viewHolder.orderIdView.setText(records.get(position).getOrderId());
        viewHolder.stateView.setText(statusTextRes);
        viewHolder.dateView.setText(records.get(position).getDate());

        return convertView;
    }

    private class ViewHolder {
        TextView amountView;
        TextView typeView;
        TextView unitView;
        TextView orderIdView;
        TextView stateView;
        TextView dateView;
        ImageView flagView;
    }
}
