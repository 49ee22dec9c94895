/*
 * Fills list rows with NotificationInfoS items, reusing each row and its ViewHolder through the
 * view's tag. getView inflates news_list only when no row is offered for reuse, then writes the
 * item's flag, time and a Util.getMsg text into the holder's four text views.
 */
package com.brinovex.cns.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinovex.cns.R;
import com.brinovex.cns.app.info.NotificationInfoS;
import com.brinovex.cns.app.util.Util;

import java.util.List;

public class SmsListAdapter extends MyBaseAdapter<NotificationInfoS>{
    Util util=new Util();

    /**
     * The inflater and getItem used in getView are not declared here, so they come from
     * MyBaseAdapter, which receives context and list.
     */
    public SmsListAdapter(final Context context,
                              final List<NotificationInfoS> list, final Handler handler) {
        super(context, list);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mViewHolder;
        // A null convertView means there is no row to reuse: inflate one and store its holder as
        // the tag, so later calls skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.news_list, parent, false);

            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        final NotificationInfoS mInfos = getItem(position);

        mViewHolder.title.setText(mInfos.getFlag());
        // time and push_time both show getTime().toString(), and the same string is the last
        // argument passed to getMsg.
        mViewHolder.time.setText(mInfos.getTime().toString());
        mViewHolder.info.setText(this.util.getMsg(mInfos.getInfo(),
                 mInfos.getOrd(), mInfos.getFlag(), mInfos.getAddress(),
                 mInfos.getTime().toString()));
        mViewHolder.push_time.setText(mInfos.getTime().toString());

               return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.info)
        TextView info;
        @Bind(R.id.push_time)
        TextView push_time;

        public ViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }
    }
}
