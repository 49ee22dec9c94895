/*
 * Fills each track row from a CargoHistoryRecord with its address, time, the state label from
 * CargoState and an icon chosen by flag. Rows are recycled through the ViewHolder stored in the
 * view's tag, and each bind rewrites all four views. Unlike CargoHistoryRecordAdapter, which shows
 * the same record type, it takes no handler and attaches no click listener.
 */
package com.brinovex.cns.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinovex.cns.R;
import com.brinovex.cns.app.info.CargoHistoryRecord;
import com.brinovex.cns.app.util.CargoState;

import java.util.List;

/**
 * Descriptions 写入公告和通知界面的Adapter
 */
public class NoticeDetailsAdapter extends MyBaseAdapter<CargoHistoryRecord> {
    /**
     * Turns the numeric flag into the state label, and one instance serves every row.
     */
    CargoState cargoState = new CargoState();

    public NoticeDetailsAdapter(Context context, List<CargoHistoryRecord> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate only when there is no view to recycle; the holder in the tag spares later binds
        // the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.historical_track_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CargoHistoryRecord car = getItem(position);
        holder.cargo_transport_state_adder.setText(car.getAddress());
        holder.cargo_transport_state_time.setText(car.getDatetime());
        // The flag must be a decimal integer string. It is parsed here and again for the icon,
        // with no try, so null or other text throws out of getView.
        holder.cargo_transport_state_txt.setText(cargoState.cargoState(Integer.parseInt(car.getFlag())));

        // Flags with no case here, such as 4, 7 or 8, show the car icon that a new row starts with.
        switch (Integer.parseInt(car.getFlag())) {
            //按状态设置图标
            case 1:
                // Flag 1 gets the same car icon as the default branch.
                holder.cargo_transport_state_image.setImageResource(R.drawable.car);
                break;
            case 2:
                holder.cargo_transport_state_image.setImageResource(R.drawable.electricity_exception);
                break;
            case 3:
                holder.cargo_transport_state_image.setImageResource(R.drawable.open_case_exception);
                break;
            case 5:
                holder.cargo_transport_state_image.setImageResource(R.drawable.shock_exception);
                break;
            case 9:
                holder.cargo_transport_state_image.setImageResource(R.drawable.direction_exception);
                break;
            case 10:
                holder.cargo_transport_state_image.setImageResource(R.drawable.signal_exception);
                break;
            case 11:
                holder.cargo_transport_state_image.setImageResource(R.drawable.retention_exception);
                break;
            default:
                holder.cargo_transport_state_image.setImageResource(R.drawable.car);
                break;
        }
        return convertView;
    }
    /**
     * Not static, so each holder keeps a reference to the adapter that created it.
     */
    class ViewHolder {
        @Bind(R.id.cargo_transport_state_image)
        ImageView cargo_transport_state_image;
        @Bind(R.id.cargo_transport_state_txt)
        TextView cargo_transport_state_txt;
        @Bind(R.id.cargo_transport_state_time)
        TextView cargo_transport_state_time;
        @Bind(R.id.cargo_transport_state_adder)
        TextView cargo_transport_state_adder;
        /**
         * ButterKnife.bind fills the four fields through
         * NoticeDetailsAdapter$ViewHolder$$ViewBinder.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
