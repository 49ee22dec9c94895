/*
 * Fills each timeline row with a CargoHistoryRecord's address, time and state label, colours its
 * marker by flag, and makes the row post the record's coordinates to the handler given to the
 * constructor. getView reuses a recycled row through the ViewHolder stored in its tag, so every
 * bind must overwrite each value that differs per item. A tap sends a Message with arg1 = 2 and a
 * LatLng as obj.
 */
package com.brinovex.cns.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps2d.model.LatLng;
import com.brinovex.cns.R;
import com.brinovex.cns.app.info.CargoHistoryRecord;
import com.brinovex.cns.app.util.CargoState;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.List;

/**
 * Descriptions 历史记录Adapter
 */
public class CargoHistoryRecordAdapter extends MyBaseAdapter<CargoHistoryRecord> {
    /**
     * Turns a numeric flag into the state label, and one instance serves every row.
     */
    CargoState cargoState = new CargoState();
    /**
     * Shared scratch field: each tap creates it, sends it and then nulls it, so it holds nothing
     * between taps.
     */
    Message message;
    /**
     * Receives row taps; it is not null-checked, so a null handler fails only when a row is
     * tapped.
     */
    Handler handler;

    public CargoHistoryRecordAdapter(Context context, List<CargoHistoryRecord> dataList, Handler handler) {
        super(context, dataList);
        this.handler = handler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when the list has none to recycle, and the holder goes in the
        // tag so that later binds skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.time_axis_itme, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CargoHistoryRecord cargoHistoryRecord = getItem(position);
        holder.history_record_addree.setText(cargoHistoryRecord.getAddress());
        holder.history_record_date.setText(cargoHistoryRecord.getDatetime());
        // The flag must be a decimal integer string, because this parseInt sits outside both try
        // blocks, so null or other text throws out of getView.
        holder.history_record_state.setText(cargoState.cargoState(Integer.parseInt(cargoHistoryRecord.getFlag())));
        try {
            // Flags 1, 4, 7 and 8 get the g background and 2, 3, 5, 9, 10 and 11 get r. Any other
            // value, 6 for example, gets the g background that a new row starts with.
            switch (Integer.parseInt(cargoHistoryRecord.getFlag())) {
                case 1:
                    holder.history_record_image.setBackgroundResource(R.drawable.g);
                    break;
                case 2:
                    holder.history_record_image.setBackgroundResource(R.drawable.r);
                    break;
                case 3:
                    holder.history_record_image.setBackgroundResource(R.drawable.r);
                    break;
                case 4:
                    holder.history_record_image.setBackgroundResource(R.drawable.g);
                    break;
                case 5:
                    holder.history_record_image.setBackgroundResource(R.drawable.r);
                    break;
                case 7:
                    holder.history_record_image.setBackgroundResource(R.drawable.g);
                    break;
                case 8:
                    holder.history_record_image.setBackgroundResource(R.drawable.g);
                    break;
                case 9:
                    holder.history_record_image.setBackgroundResource(R.drawable.r);
                    break;
                case 10:
                    holder.history_record_image.setBackgroundResource(R.drawable.r);
                    break;
                case 11:
                    holder.history_record_image.setBackgroundResource(R.drawable.r);
                    break;
                default:
                    holder.history_record_image.setBackgroundResource(R.drawable.g);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If lat or lng fails to parse, the catch removes the listener, so a recycled row does
            // not report the previous item's coordinates.
            holder.list_tiem.setTag(new LatLng(Double.parseDouble(cargoHistoryRecord.getLat()), Double.parseDouble(cargoHistoryRecord.getLng())));
            // The listener reads the LatLng from the tapped view's tag at the moment of the tap,
            // so a recycled row reports the coordinates of the item bound to it last.
            holder.list_tiem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    message = new Message();
                    // arg1 = 2 marks a row tap that carries a LatLng in obj.
                    message.arg1 = 2;
                    message.obj = v.getTag();
                    handler.sendMessage(message);
                    message = null;
                }
            });
        } catch (Exception e) {
            holder.list_tiem.setOnClickListener(null);
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        @Bind(R.id.history_record_state)
        TextView history_record_state;
        @Bind(R.id.history_record_date)
        TextView history_record_date;
        @Bind(R.id.history_record_addree)
        TextView history_record_addree;
        @Bind(R.id.history_record_image)
        ImageView history_record_image;
        @Bind(R.id.list_tiem)
        PercentRelativeLayout list_tiem;

        /**
         * ButterKnife.bind fills these fields through the matching ViewHolder$$ViewBinder, and a
         * missing id fails here.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
