/*
 * Checks that the recharge history adapter turns each record into one list row. The test builds
 * three records, asks the adapter for a view per position and reads each row back as one string
 * through the row helper. Each expected string is the six text fields in order, joined with '|',
 * followed by the resource name of the status icon.
 */
package com.bridetra.platform.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.DK.android.JungleHeat.R;
import com.bridetra.platform.model.RechargeRecord;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeHistoryAdapterTest {

    /**
     * Reads the six TextViews in a fixed order and joins their text, each followed by '|', so any
     * change to the layout ids or their order changes every expected string below.
     */
    private static String row(View v) {
        int[] ids = {R.id.dk_tv_recharge_money, R.id.dk_tv_recharge_unit, R.id.dk_tv_recharge_type,
                R.id.dk_tv_recharge_order_id, R.id.dk_tv_recharge_state, R.id.dk_tv_recharge_date};
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(((TextView) v.findViewById(id)).getText()).append('|');
        }
        ImageView flag = (ImageView) v.findViewById(R.id.dk_image_view_flag);
        // Robolectric records which drawable resource an image was inflated from; turning that id
        // into its entry name lets the assertions name the icon.
        return s.append(v.getResources().getResourceEntryName(shadowOf(flag.getDrawable()).getCreatedFromResId())).toString();
    }

    @Test
    public void listsRecords() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<RechargeRecord> records = new ArrayList<RechargeRecord>();
        // The first argument is the record state: going by the assertions below, "1" gives the
        // success text and icon, "2" the failure pair and "0" the submitted pair.
        records.add(new RechargeRecord("1", "12.0", "支付宝", "DK1001", "2014-06-13 10:00"));
        records.add(new RechargeRecord("2", "12.50", "银联", "DK1002", "2014-06-13 11:00"));
        records.add(new RechargeRecord("0", "30", "短信", "DK1003", "2014-06-14 09:30"));
        RechargeHistoryAdapter adapter = new RechargeHistoryAdapter(activity, records, "元");
        FrameLayout parent = new FrameLayout(activity);

        assertEquals(3, adapter.getCount());
        View first = adapter.getView(0, null, parent);
        // The amount "12.0" is expected as "12", while "12.50" in the next row keeps both
        // decimals.
        assertEquals("12|元|支付宝|DK1001|充值成功|2014-06-13 10:00|dk_ic_succeed_list_record", row(first));
        // Passing the first row back as convertView must return that same view object, refilled
        // with the second record.
        View second = adapter.getView(1, first, parent);
        assertSame(first, second);
        assertEquals("12.50|元|银联|DK1002|充值失败|2014-06-13 11:00|dk_ic_failed_list_record", row(second));
        assertEquals("30|元|短信|DK1003|提交中|2014-06-14 09:30|dk_ic_submitted_list_record",
                row(adapter.getView(2, null, parent)));
    }
}
