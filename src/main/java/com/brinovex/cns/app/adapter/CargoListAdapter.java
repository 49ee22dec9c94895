/*
 * Fills each cargo card from a CargoInfo, driven by two separate codes. The string flag picks the
 * address line, the arrival time and the status icon, while the integer nflag picks the state
 * label, its colour and which one of six alarm icons is lit. Rows are recycled through the
 * ViewHolder kept in the view's tag, so each bind writes every view it shows instead of relying on
 * the previous item's values. Tapping the share icon posts a Message with arg1 = 1 to the handler
 * passed to the constructor.
 */
package com.brinovex.cns.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinovex.cns.R;
import com.brinovex.cns.app.info.CargoInfo;
import com.brinovex.cns.app.util.CargoState;
import com.brinovex.cns.app.util.Util;

import java.util.List;

/**
 * Descriptions:ec货物单Adapter
 */
public class CargoListAdapter extends MyBaseAdapter<CargoInfo> {
    /**
     * Static and shared by all instances; it is used only to turn the duration into the
     * arrival-time text.
     */
    static Util util = new Util();
    /**
     * Turns nflag into the state label shown in cargoFlag.
     */
    CargoState cargoState = new CargoState();
    /**
     * Receives the share-tap messages and is not null-checked.
     */
    private Handler handler;
    /**
     * Kept so the adapter can read colour resources for the state label.
     */
    private Context context;


    public CargoListAdapter(Context context, List<CargoInfo> dataList, Handler handler) {
        super(context, dataList);
        this.context = context;
        this.handler = handler;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate only when there is no recycled view; the holder goes in the tag so that later
        // binds skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.notice, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the share listener can capture this item, and each bind attaches a new listener
        // that replaces the one a recycled row held.
        final CargoInfo cargo = getItem(position);
        holder.cargo_name_list.setText(cargo.getOrd_info());
        holder.cargo_number_list.setText(cargo.getOrd_id());

        // getFlag() must not be null, because equals is called on it directly. Flags 0 and 2 show
        // the customer name and address with the arrival time hidden. Flag 1 shows the next
        // address and the arrival time. Any other flag shows neither.
        if (cargo.getFlag().equals("0") || cargo.getFlag().equals("2")) {
            // String concatenation writes a null name or address as the text "null".
            holder.cargo_address_list.setText("客户:" + cargo.getName() + "，" + cargo.getAddress());
            holder.expected_arrival_txt.setVisibility(View.INVISIBLE);
        } else if (cargo.getFlag().equals("1")) {
            // Flag "1" is the only branch that makes the arrival label visible and writes its
            // text.
            holder.expected_arrival_txt.setVisibility(View.VISIBLE);
            holder.cargo_address_list.setText(cargo.getNaddress());
            try {
                // A duration that is missing or not numeric is caught and leaves the label empty.
                holder.expected_arrival_txt.setText("预计到达时间:" + util.formatTime(Integer.parseInt(cargo.getDuration())));
            } catch (Exception e) {
                holder.expected_arrival_txt.setText("");
                e.printStackTrace();
            }
        } else {
            // Clears the address so a recycled row does not keep the last item's text.
            holder.cargo_address_list.setText("");
            holder.expected_arrival_txt.setVisibility(View.INVISIBLE);
        }
        // Logs nflag on every bind.
        Log.d("开始打印当前状态", cargo.getNflag() + "");
        holder.cargo_date_list.setText(cargo.getNdatetime());
        // Red for nflag 2, 3, 5, 9, 10, 11 and 12, and green for 1, 4, 7, 8, 13 and any other
        // value. For example, nflag 6 falls to the default and is green.
        switch (cargo.getNflag()) {
            case 1:
                holder.cargoFlag.setTextColor(context.getResources().getColor(R.color.green));
                break;
            case 2:
                holder.cargoFlag.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 3:
                holder.cargoFlag.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 4:
                holder.cargoFlag.setTextColor(context.getResources().getColor(R.color.green));
                break;
            case 5:
                holder.cargoFlag.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 7:
                holder.cargoFlag.setTextColor(context.getResources().getColor(R.color.green));
                break;
            case 8:
                holder.cargoFlag.setTextColor(context.getResources().getColor(R.color.green));
                break;
            case 9:
                holder.cargoFlag.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 10:
                holder.cargoFlag.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 11:
                holder.cargoFlag.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 12:
                holder.cargoFlag.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 13:
                holder.cargoFlag.setTextColor(context.getResources().getColor(R.color.green));
                break;
            default:
                holder.cargoFlag.setTextColor(context.getResources().getColor(R.color.green));
                break;
        }
        // Text and colour both come from nflag, so they change together.
        holder.cargoFlag.setText(cargoState.cargoState(cargo.getNflag()));
        // On tap, the handler receives arg1 = 1. The cargo item is set as obj only when its sn is
        // non-null, so obj can be null.
        holder.imageView_share.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                          // A new Message is made per tap, so taps never share
                                                          // one object, unlike the scratch field in
                                                          // CargoHistoryRecordAdapter.
                                                          Message message = new Message();
                                                          message.arg1 = 1;
                                                          if (cargo.getSn() != null) {
                                                              message.obj = cargo;
                                                          }
                                                          handler.sendMessage(message);
                                                      }
                                                  }
        );
        //设置图标状态
        switch (Integer.parseInt(cargo.getFlag())) {
            // The string flag is parsed again here with no try. A null flag has already thrown at
            // the equals calls above, but any non-numeric flag throws at this point. Flags 2, 4
            // and 6 share one icon, and 0 shares its icon with any value outside 0 to 7. For
            // example, flag "9" shows the same icon as "0".
            case 0:
                holder.headPortrait_img.setImageResource(R.drawable.daiyunshu);
                break;
            case 1:
                holder.headPortrait_img.setImageResource(R.drawable.yunshuzhong);
                break;
            case 2:
                holder.headPortrait_img.setImageResource(R.drawable.yidaoda);
                break;
            case 3:
                holder.headPortrait_img.setImageResource(R.drawable.yichangguanbi);
                break;
            case 4:
                holder.headPortrait_img.setImageResource(R.drawable.yidaoda);
                break;
            case 5:
                holder.headPortrait_img.setImageResource(R.drawable.shoudongwancheng);
                break;
            case 6:
                holder.headPortrait_img.setImageResource(R.drawable.yidaoda);
                break;
            case 7:
                holder.headPortrait_img.setImageResource(R.drawable.zhuanghuozhong);
                break;
            default:
                holder.headPortrait_img.setImageResource(R.drawable.daiyunshu);
                break;
        }
        //货物异常状况
        holder.imageView11.setBackgroundResource(R.drawable.alarm_off);
        holder.imageView12.setBackgroundResource(R.drawable.alarm_off);
        holder.imageView13.setBackgroundResource(R.drawable.alarm_off);
        holder.imageView14.setBackgroundResource(R.drawable.alarm_off);
        holder.imageView15.setBackgroundResource(R.drawable.alarm_off);
        holder.imageView16.setBackgroundResource(R.drawable.alarm_off);
        // The six resets above run first because a recycled row keeps the icons of the item it
        // showed before, and this switch then lights at most one. nflag 2 lights imageView13, 3
        // lights imageView11, 5 lights imageView12, 9 lights imageView15, 10 lights imageView16,
        // and both 11 and 12 light imageView14. Any other value, for example 1, leaves all six
        // off.
        switch (cargo.getNflag()) {
            //电源异常
            case 2:
                holder.imageView13.setBackgroundResource(R.drawable.electricity_exception);
                break;
            //开箱异常
            case 3:
                holder.imageView11.setBackgroundResource(R.drawable.open_box);
                break;
            //震动异常
            case 5:
                holder.imageView12.setBackgroundResource(R.drawable.shock_exception);
                break;
            //方向异常
            case 9:
                holder.imageView15.setBackgroundResource(R.drawable.direction_exception);
                break;
            //信号异常
            case 10:
                holder.imageView16.setBackgroundResource(R.drawable.signal_exception);
                break;
            //滞留异常
            case 11:
                holder.imageView14.setBackgroundResource(R.drawable.retention_exception);
                break;
            //滞留异常
            case 12:
                holder.imageView14.setBackgroundResource(R.drawable.retention_exception);
                break;
        }

        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; ButterKnife.bind fills its fields
     * through CargoListAdapter$ViewHolder$$ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.cargo_name_list)
        TextView cargo_name_list;
        @Bind(R.id.cargo_address_list)
        TextView cargo_address_list;
        @Bind(R.id.cargo_number_list)
        TextView cargo_number_list;
        @Bind(R.id.cargo_date_list)
        TextView cargo_date_list;
        @Bind(R.id.imageView13)
        ImageView imageView13;
        @Bind(R.id.imageView11)
        ImageView imageView11;
        @Bind(R.id.imageView12)
        ImageView imageView12;
        @Bind(R.id.headPortrait_img)
        ImageView headPortrait_img;
        @Bind(R.id.imageView15)
        ImageView imageView15;
        @Bind(R.id.imageView16)
        ImageView imageView16;
        @Bind(R.id.imageView14)
        ImageView imageView14;
        @Bind(R.id.imageView_share)
        ImageView imageView_share;
        @Bind(R.id.cargoFlag)
        TextView cargoFlag;
        @Bind(R.id.expected_arrival_txt)
        TextView expected_arrival_txt;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
