/*
 * Shows the details and movement history of one cargo item, opened either from the notification
 * list or from a search. On the notification path, the intent's Id selects a row from a copy of
 * the locally cached cargo list. On the search path, the cargo number is sent encrypted to the
 * server, and the reply handler reloads the cache and fills the views. History pages are requested
 * on a two-thread pool, and results return as Handler messages or EventBus Msg events; both lead
 * to loadListView, which rebuilds the list from the cached history table. onDestroy clears db_cns
 * so that late replies are ignored.
 */
package com.brinovex.cns.app.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brinovex.cns.R;
import com.brinovex.cns.app.adapter.NoticeDetailsAdapter;
import com.brinovex.cns.app.crypt.DESede;
import com.brinovex.cns.app.info.CargoHistoryRecord;
import com.brinovex.cns.app.info.CargoInfo;
import com.brinovex.cns.app.info.ErrorInfo;
import com.brinovex.cns.app.info.NotificationInfoS;
import com.brinovex.cns.app.info.Parameter;
import com.brinovex.cns.app.info.UserInfo;
import com.brinovex.cns.app.model.Defaultcontent;
import com.brinovex.cns.app.server.CargoListApi;
import com.brinovex.cns.app.server.NoticeDetailsApi;
import com.brinovex.cns.app.server.PageHistoryRecordCountApi;
import com.brinovex.cns.app.thread.ThreadPoolUtils;
import com.brinovex.cns.app.util.CargoState;
import com.brinovex.cns.app.util.Msg;
import com.brinovex.cns.app.util.SysMyApplication;
import com.brinovex.cns.app.util.Util;
import com.umeng.message.PushAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class NoticeDetailsActivity extends Activity {

    static Util util=new Util();

    /**
     * Index into cargoInfo of the item shown. onCreate sets it to 0 on the search path, or to the
     * intent's Id minus one otherwise.
     */
    int id=-1;

    CargoState cargoState = new CargoState();
    List<CargoInfo> cargoInfo;//得到缓存数据库中的 货物信息

    @Bind(R.id.cargo_info_number_txt)
    TextView cargo_info_number_txt;//货物编号

    @Bind(R.id.cargo_info_name_txt)
    TextView cargo_info_name_txt;//货物名称

    @Bind(R.id.cargo_arrival_time)
    TextView cargo_arrival_time;//到达所需时间

    @Bind(R.id.cargo_state_txt)
    TextView cargo_state_txt;//货物状态

    @Bind(R.id.cargo_addre_txt)
    TextView cargo_addre_txt;//当前地址

    @Bind(R.id.phone_txt)
    TextView phone_txt; //电话

    @Bind(R.id.cargo_state_images)
    ImageView cargo_state_images; //根据状态显示图片

    @Bind(R.id.textView16)
    TextView textView16;

    @Bind(R.id.textView8)
    TextView textView8;

    @Bind(R.id.textView14)
    TextView textView14;

    @Bind(R.id.btn_phone)
    ImageView btn_phone;//拨打电话按钮

    @Bind(R.id.imageView8)
    ImageView imageView8;//历史信息中电池状态

    @Bind(R.id.textView20)
    TextView textView20;//历史信息中货物信息

    @Bind(R.id.cargo_history_info_listview)
    PullToRefreshListView cargo_history_info_listview;//历史信息列表

    @Bind(R.id.textView11)
    TextView textView11;//显示运输所需时间标签：运输需要时间

    FinalDb db_cns;//缓存数据库

    NoticeDetailsAdapter noticeDetailsAdapter;// 适配器

    NoticeDetailsApi noticeDetailsApi = new NoticeDetailsApi();//历史记录api 操作类

    /**
     * Set true by a successful history result and false on HistoryRecordFail. The three-second
     * check after a pull reads it to stop the spinner after a failure.
     */
    boolean RefreshResult = true;//刷新数据结果

    /**
     * Stays false for the first load started in onCreate, so that load shows no toast and calls no
     * onRefreshComplete. Either pull handler sets it true.
     */
    boolean RefreshOrLoad = false;

    /**
     * Counts loadListView calls since the last onStart or onRestart, and sets the scroll position
     * after a reload.
     */
    int listpage;
    /**
     * Page number sent as p by requestHistory. Pull-down resets it to 1 and pull-up increments it.
     */
    int page = 1;
    int flag = 0; //0 下拉 -》 刷新   1 上拉-》加载

    /**
     * Two worker threads run every network request here; the pool is shut down in onDestroy.
     */
    ThreadPoolUtils threadPoolUtils=new ThreadPoolUtils(ThreadPoolUtils.Type.FixedThread,2);
    Parameter parameter=new Parameter();

    /**
     * Hold the latest encrypted request bodies. The queued tasks read these fields when they run,
     * not when they are submitted.
     */
    String historyParams;
    String searchParams;
    /**
     * Built from parameter.key; this one instance encrypts every request body and decrypts the
     * logged search body.
     */
    DESede deSede=new DESede(parameter.key);
    PageHistoryRecordCountApi pageHistoryRecordCountApi=new PageHistoryRecordCountApi();//获取货物历史轨迹的总条数 多页api

    String key=null;//判断是通知列表下的 详细资料界面 还是搜索

    CargoListApi cargoListApi=new CargoListApi();
    /**
     * Set only on the search path. When it is non-null, requestHistory sends it as cno instead of
     * the cached row's sn.
     */
    String cargo_Number;
    List<ErrorInfo> errorInfo;

    //UMENG社会化分享代码////////////////////////////////////////////////////////////////////////////////////////////////////
    private UMShareListener umShareListener = new UMShareListener() {
        // The enum name is compared to tell a save to WeChat favorites apart from an ordinary
        // share, so the toast wording can differ.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(NoticeDetailsActivity.this, platform + " 收藏成功啦",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(NoticeDetailsActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT)
                        .show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(NoticeDetailsActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(NoticeDetailsActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    //UMENG社会化分享代码////////////////////////////////////////////////////////////////////////////////////////////////////

    //api 请求结果处理：1 历史记录已获取，4 搜索到的货物信息已缓存
    Handler handler = new Handler() {
        // Runs on the main thread, because the no-argument Handler takes the looper of the thread
        // that builds the activity; the api classes deliver their results here through arg1.
        @Override
        public void handleMessage(Message msg) {
            // onDestroy sets db_cns to null, so a reply that arrives after the screen is gone
            // stops here instead of touching cleared fields.
            if (db_cns == null) {//界面已销毁
                return;
            }
            if (msg.arg1 == 1) {
                RefreshResult = true;
                loadListView();
            } else if (msg.arg1 == 4) {
                // The searched cargo is already cached when this message arrives. findAll reloads
                // it and dataLoad shows row id, which is 0 on the search path.
                try {
                    cargoInfo = db_cns.findAll(CargoInfo.class);
                    dataLoad();//显示货物数据
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    //UMENG消息推送代码////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        setContentView(R.layout.activity_notice_details);

        //UMENG 消息推送代码
        PushAgent.getInstance(this).onAppStart();
        // Must follow setContentView so the layout's views exist. It fills the @Bind fields and
        // wires the @OnClick methods.
        ButterKnife.bind(this);//绑定布局

        // Lets onEventMainThread receive Msg events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        SysMyApplication.getInstance().addActivity(this);

        db_cns = FinalDb.create(this, "brinovex_ncs.db");//创建在生命 - cns - brinovex_ncs.db

        // The list is read before the table is emptied below, so the notification path displays
        // rows from this in-memory copy.
        cargoInfo = db_cns.findAll(CargoInfo.class);

        Bundle bundle = this.getIntent().getExtras();

        try {//清空当前数据库
            db_cns.deleteAll(CargoInfo.class);//删除货物数据库
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing key means the screen came from the notification list. The throw jumps to the
        // catch, which reads Id as a one-based position: for example, Id "3" gives id 2, the third
        // cached row.
        try {

            // Index used on the search path, where after the reply the cache holds the searched
            // item at row 0.
            id=0;
            key=bundle.getString("key");

            if(key==null){
                throw new Exception("");
            }else{//否则为搜索信息并显示
                // On the search path, Id carries the cargo number, not a list position.
                cargo_Number=bundle.getString("Id");
                threadPoolUtils.submit(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the device number from the first cached user row off the main
                        // thread. It then passes both values to parameterEncapsulationList, which
                        // queues the actual request.
                        List<UserInfo> userInfos = db_cns.findAll(UserInfo.class);
                        parameterEncapsulationList(cargo_Number,userInfos.get(0).getDev_num());
                    }
                });
            }
        } catch (Exception e) {
            id = Integer.parseInt(bundle.getString("Id")) - 1;
            dataLoad();//显示货物数据

            e.printStackTrace();
        }

        //清空缓存数据库
        try {
            db_cns.deleteAll(NotificationInfoS.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //api操作获取 历史数据条目
        requestHistory(id);

        // Reassigns the list field through findViewById to the same view ButterKnife bound above.
        cargo_history_info_listview = findViewById(R.id.cargo_history_info_listview);

        // Only pulling up from the end of the list is enabled, which matches page-by-page loading.
        cargo_history_info_listview.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        cargo_history_info_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 and sets flag 0, so loadListView's toast reports a
                // refresh.
                RefreshOrLoad = true;
                flag = 0;
                page = 1;
                requestHistory(id);//api操作获取 历史数据条目

                // After three seconds the spinner is stopped only if the last result was a
                // failure. On success, loadListView stops it when the data arrives.
                cargo_history_info_listview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!RefreshResult) {
                            cargo_history_info_listview.onRefreshComplete();
                        }
                    }
                }, 3000); //3秒后更新 下拉加载 动画
            }

            //只上拉刷新
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                RefreshOrLoad = true;
                flag = 1;
                // Pull-up requests the next page, for example moving from page 1 to page 2. flag 1
                // makes the toast report a load.
                page = page + 1;
                requestHistory(id);//api操作获取 历史数据条目

                cargo_history_info_listview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!RefreshResult) {
                            cargo_history_info_listview.onRefreshComplete();
                        }
                    }
                }, 3000); //3秒后更新 下拉加载 动画
            }
        });

    }

    /**
     * Builds the search body as pretty-printed JSON with devnum and search, encrypts it with
     * deSede, and logs the ciphertext. It then queues a request to the URL that parameter gives
     * for 3; the reply reaches handler with arg1 4.
     */
    void parameterEncapsulationList(String eid,String devnum){
        Map<String, String> cargoListMap=new HashMap<String, String>();
        cargoListMap.put("devnum",devnum);//往服务器发送的设备号
        cargoListMap.put("search",eid);
        searchParams=deSede.encode(JSON.toJSONString(cargoListMap, true));//加密

        Log.d("打印加密结果",""+searchParams);
        // This decryption only feeds the log line below. The request sends searchParams exactly as
        // encrypted.
        JSONObject jsonObject = JSON.parseObject(deSede.decode(searchParams));
        Log.d("打印解密结果",""+jsonObject);

        // Queued as a separate task, so on the search path it runs after the task that read the
        // user row.
        threadPoolUtils.submit(new Runnable() {
            @Override
            public void run() {
                cargoListApi.requestCargoListApi(parameter.getUrl(3),searchParams,handler);
            }
        });
    }

    //显示货物信息
    void dataLoad() {

        // Every field comes from cargoInfo.get(id), and the flag string is parsed again at each
        // use. Flags 2 to 6 hide the arrival time and its label; any other flag shows the duration
        // formatted by util.formatTime.
        if(Integer.parseInt(cargoInfo.get(id).getFlag())==2||
                Integer.parseInt(cargoInfo.get(id).getFlag())==4||
                Integer.parseInt(cargoInfo.get(id).getFlag())==6||
                Integer.parseInt(cargoInfo.get(id).getFlag())==5||
                Integer.parseInt(cargoInfo.get(id).getFlag())==3){

                cargo_arrival_time.setVisibility(View.INVISIBLE);
                textView11.setVisibility(View.INVISIBLE);

        }else{
            try {
                // A missing or non-numeric duration is caught here and leaves the text as laid
                // out.
                cargo_arrival_time.setText(util.formatTime(Integer.parseInt(cargoInfo.get(id).getDuration())));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

            //给编号、名字、地址、电话。  赋值
            cargo_info_number_txt.setText(cargoInfo.get(id).getOrd_id());
            cargo_info_name_txt.setText(cargoInfo.get(id).getOrd_info());
            cargo_state_txt.setText(cargoState.cargoState(Integer.parseInt(cargoInfo.get(id).getFlag())));
            cargo_addre_txt.setText(cargoInfo.get(id).getAddress());
            // A mobile value of a single space means no phone: the number stays unset and the call
            // button is hidden.
            if(!cargoInfo.get(id).getMobile().equals(" ")){
                phone_txt.setText(cargoInfo.get(id).getMobile());
            }else{
                btn_phone.setVisibility(View.INVISIBLE);
            }
            // A name of a single space falls back to showing the code.
            if(!cargoInfo.get(id).getName().equals(" ")){
                textView16.setText(cargoInfo.get(id).getName());
            }else{
                textView16.setText(cargoInfo.get(id).getCode());
            }

            // Chooses the large status picture. Flags 0 and 7 use stay_transport, 1 uses
            // transport, and 2 through 6 use finish; any other flag leaves the image as laid out.
            switch (Integer.parseInt(cargoInfo.get(id).getFlag())) {
                case 0://运输中
                    cargo_state_images.setImageResource(R.drawable.stay_transport);
                    break;
                case 1://运输中
                    cargo_state_images.setImageResource(R.drawable.transport);
                    break;
                case 2://低电报警
                    cargo_state_images.setImageResource(R.drawable.finish);
                    break;
                case 3://开箱报警
                    cargo_state_images.setImageResource(R.drawable.finish);
                    break;
                case 4://已送达
                    cargo_state_images.setImageResource(R.drawable.finish);
                    break;
                case 5://震动报警
                    cargo_state_images.setImageResource(R.drawable.finish);
                    break;
                case 6://震动报警
                    cargo_state_images.setImageResource(R.drawable.finish);
                    break;
                case 7://信号丢失
                    cargo_state_images.setImageResource(R.drawable.stay_transport);
                    break;
                default:
                    break;
            }
            Log.d("查看状态", "" + Integer.parseInt(cargoInfo.get(id).getFlag()));

        // Chooses the small history icon. Flags without a case here, such as 0 or 6, hide both
        // this icon and the state text.
        switch (Integer.parseInt(cargoInfo.get(id).getFlag())) {
            case 1: //等待运输
                imageView8.setBackgroundResource(R.drawable.smallwaitfor);
                break;
            case 2: //电量低
                imageView8.setBackgroundResource(R.drawable.smallpowerlow);
                break;
            case 3: //开箱报警
                imageView8.setBackgroundResource(R.drawable.smallopen);
                break;
            case 4: //已送达
                imageView8.setBackgroundResource(R.drawable.opensmall);
                break;
            case 5: //震荡报警
                imageView8.setBackgroundResource(R.drawable.smallshock);
                break;
            case 7: //自设定
                imageView8.setBackgroundResource(R.drawable.smallwaitfor);
                break;
            case 8: //方向错误
                imageView8.setBackgroundResource(R.drawable.smalldirectionerror);
                break;
            case 10: //信号丢失
                imageView8.setBackgroundResource(R.drawable.smallsignal);
                break;
            case 11: //滞留
                imageView8.setBackgroundResource(R.drawable.smallretention);
                break;
            default:
                imageView8.setVisibility(View.INVISIBLE);
                cargo_state_txt.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. db_cns is then nulled so that queued Handler
        // messages return early.
        EventBus.getDefault().unregister(this);
        db_cns = null;
        cargoState = null;
        noticeDetailsAdapter = null;
        cargoInfo = null;
        noticeDetailsApi = null;
        cargo_history_info_listview = null;
        errorInfo=null;
        // Stops the two worker threads. System.gc below only asks the runtime to collect.
        threadPoolUtils.shutdown();
        System.gc();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart is always followed by onStart, and both reset the counter. The next
        // loadListView therefore counts from 1 again.
        listpage=0;
    }

    @Override
    protected void onStart() {
        super.onStart();
        listpage=0;
    }

    /**
     * EventBus calls this on the main thread for each Msg posted while the screen is registered.
     * Only the two history results are handled here.
     */
    public void onEventMainThread(Msg event) {
        if (event.getMsg().equals("HistoryRecordOK")) {
            RefreshResult = true;
            loadListView();
        } else if (event.getMsg().equals("HistoryRecordFail")){
            // Shows the first cached ErrorInfo text and marks the result as failed, so the delayed
            // check stops the spinner.
            errorInfo=db_cns.findAll(ErrorInfo.class);
            msg(errorInfo.get(0).getErrorInfo());
            RefreshResult = false;
        }
    }

    

    /**
     * Rebuilds the list from the whole cached history table. The first call creates the adapter.
     * Later calls swap its list and scroll to (listpage - 1) * 10 - 2: for example, the second
     * load after onStart gives listpage 2 and selects position 8. Toasts and onRefreshComplete
     * follow only a pull.
     */
    void loadListView() {

        listpage++;

        List<CargoHistoryRecord> cargoHistoryRecords = db_cns.findAll(CargoHistoryRecord.class);

        if (noticeDetailsAdapter == null) {
            noticeDetailsAdapter = new NoticeDetailsAdapter(this, cargoHistoryRecords);
            cargo_history_info_listview.setAdapter(noticeDetailsAdapter);
        } else {
            cargo_history_info_listview.setAdapter(noticeDetailsAdapter);

            noticeDetailsAdapter.setList(cargoHistoryRecords);
            noticeDetailsAdapter.notifyDataSetChanged();

            cargo_history_info_listview.getRefreshableView().setSelection((listpage-1)*10-2);
        }

        if (RefreshOrLoad) {
            cargo_history_info_listview.onRefreshComplete();
            if (flag == 0) {
                msg("刷新成功");
            } else {
                msg("加载成功");
            }
        }
    }

    //打印信息
    void msg(String m) {
        Toast.makeText(this, m, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dials the shown number directly with ACTION_CALL, and resolveActivity skips the call when no
     * app handles it. Without the call permission, startActivity throws SecurityException and
     * lands in the catch. There a non-cancelable dialog explains the permission, and its button
     * closes this screen.
     */
    @OnClick(R.id.btn_phone)
    void btn_phone_OnClick(){
        //用intent启动拨打电话
        try {
            Uri uri = Uri.parse("tel:" + phone_txt.getText().toString());
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }catch (Exception e){

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("权限提示");
            builder.setMessage("拨号需要开启拨号授权，请在系统设置中允许货联网拨打电话！");
            builder.setIcon(R.drawable.alert);
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    NoticeDetailsActivity.this.finish();
                }
            });
            builder.create().show();
            e.printStackTrace();
        }
    }

    //api操作获取 历史数据
    void requestHistory(int id) {
        // Sends the search number when it is set, otherwise the sn of row id, together with the
        // current page. A success is handled by handler for arg1 1 or by onEventMainThread, and a
        // failure by onEventMainThread.
        try {
            Map<String, String> map = new HashMap<String, String>();

            if (cargo_Number == null) {
                map.put("cno", cargoInfo.get(id).getSn());//货物ID
            }else{
                map.put("cno", cargo_Number);//货物ID
            }
            map.put("p", page+"");//页码
            historyParams = deSede.encode(JSON.toJSONString(map));

            // The task reads historyParams when it runs, and this call has already set it by then.
            threadPoolUtils.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        noticeDetailsApi.requestNoticeDetailsListApi(historyParams, parameter.getUrl(10), handler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.back_RelativeLayout)
    void back_RelativeLayoutOnClick() {
        // After finish, onDestroy releases the fields and stops the pool.
        finish();
    }
    @OnClick(R.id.image_map_btn)
    void image_map_btn_OnClick() {

        // The worker task uses this copy of sn rather than reading cargoInfo itself.
        final String sn = cargoInfo.get(id).getSn();//界面关闭后cargoInfo为null
        threadPoolUtils.submit(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("cno", sn);
                // Pretty-printed JSON with cno, encrypted like the other bodies and sent to the
                // URL parameter gives for 13, together with sn and handler.
                String ajaxParams = deSede.encode(JSON.toJSONString(map, true));
                pageHistoryRecordCountApi.getPageHistoryRecordCount(NoticeDetailsActivity.this,parameter.getUrl(13), ajaxParams, sn,handler);
            }
        });

        //将当前货物的 sn 传递到Map界面
        SharedPreferences sharedPreferences = getSharedPreferences("aijiao", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("sn", cargoInfo.get(id).getSn());
        // commit writes synchronously, so sn is stored before finish runs below.
        editor.commit();

        // Posted to EventBus subscribers before this screen closes itself.
        EventBus.getDefault().post(new Msg("NoticeDetailsActivityFinish"));
        this.finish();
    }

    //分享图标监听/////////////////////////////////////////////////////////////////////////////////
    @OnClick(R.id.imageView3)
    void imageView_share_Btn(){
        // Maps the flag to a status label for the share text. Any flag without a case, such as 0,
        // 6 or 7, reads as in transit.
        String cargoFlag="";
        switch (Integer.parseInt(cargoInfo.get(id).getFlag())) {
            case 1:
                cargoFlag="运输中";
                break;
            case 2:
                cargoFlag="低电报警";
                break;
            case 3:
                cargoFlag="开箱报警";
                break;
            case 4:
                cargoFlag="已送达";
                break;
            case 5:
                cargoFlag="震动报警";
                break;
            case 9:
                cargoFlag="方向错误";
                break;
            case 10:
                cargoFlag="信号丢失";
                break;
            case 11:
                cargoFlag="滞留报警";
                break;
            default:
                cargoFlag="运输中";
                break;
        }

        // Offers four share targets. The title and link append sn to the Defaultcontent prefixes,
        // and the text adds ord_info, the status label and the address. umShareListener reports
        // the outcome as a toast.
        new ShareAction(this).setDisplayList( SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withTitle(Defaultcontent.title+cargoInfo.get(id).getSn())
                .withText(Defaultcontent.text+cargoInfo.get(id).getOrd_info()+",货物状态："+cargoFlag+",货物地址："+cargoInfo.get(id).getAddress())
                .withTargetUrl(Defaultcontent.url+cargoInfo.get(id).getSn())
                .withMedia(new UMImage(this, Defaultcontent.imageurl))
                .setCallback(umShareListener)
                .open();
    }
}
