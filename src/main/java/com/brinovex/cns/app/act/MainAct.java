/*
 * Runs the main tracking screen: every cargo item appears as a marker on one map, and the selected
 * item's history track is drawn on a second map inside a sliding drawer. The same screen also
 * holds a pull-to-refresh cargo list and a message list. Requests are built here as
 * DESede-encrypted JSON and passed to API helpers. Replies arrive either as EventBus Msg events in
 * onEventMainThread or as Handler messages keyed by arg1, and in both cases the activity rereads
 * rows from the local FinalDb database. Fields such as focus, listpage, the selected
 * cargoSn/cargoName/cargoAddress/cargoFlag and the point lists carry state between these
 * callbacks. onCreate must set the layout, bind views and create both map views before initMany,
 * because initMany reads them.
 */
package com.brinovex.cns.app.act;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brinovex.cns.R;
import com.brinovex.cns.app.adapter.CargoHistoryRecordAdapter;
import com.brinovex.cns.app.adapter.CargoListAdapter;
import com.brinovex.cns.app.adapter.SmsListAdapter;
import com.brinovex.cns.app.crypt.DESede;
import com.brinovex.cns.app.info.CargoHistoryRecord;
import com.brinovex.cns.app.info.CargoInfo;
import com.brinovex.cns.app.info.CargoMapInfo;
import com.brinovex.cns.app.info.ErrorInfo;
import com.brinovex.cns.app.info.InitInfo;
import com.brinovex.cns.app.info.NotificationInfoS;
import com.brinovex.cns.app.info.Parameter;
import com.brinovex.cns.app.info.Temporary;
import com.brinovex.cns.app.info.UpdateInfo;
import com.brinovex.cns.app.info.UserInfo;
import com.brinovex.cns.app.model.Defaultcontent;
import com.brinovex.cns.app.server.ApiServer;
import com.brinovex.cns.app.server.CargoListApi;
import com.brinovex.cns.app.server.PageHistoryRecordCountApi;
import com.brinovex.cns.app.thread.ThreadPoolUtils;
import com.brinovex.cns.app.util.BaseActivity;
import com.brinovex.cns.app.util.CargoState;
import com.brinovex.cns.app.util.Msg;
import com.brinovex.cns.app.util.SysMyApplication;
import com.brinovex.cns.app.util.UpdateVersion;
import com.brinovex.cns.app.util.Util;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Only aMap registers this activity as its marker click listener, so onMarkerClick fires for
 * overview markers and never for markers on bMap.
 */
public class MainAct extends BaseActivity implements AMap.OnMarkerClickListener {
    /**
     * aMap is the overview map holding one marker per cargo item, and bMap is the history map
     * shown in the drawer.
     */
    private AMap aMap;
    private AMap bMap;
    MapView mMapView = null;
    MapView bMapView = null;

    private UiSettings mUiSettings1;
    private UiSettings mUiSettings2;
    @Bind(R.id.buttonfloat)
    ImageButton buttonfloat;
    @Bind(R.id.relativeLayoutfloat)
    RelativeLayout relativeLayoutfloat;
    @Bind(R.id.bottom_tab1_txt1)
    TextView txt1;
    @Bind(R.id.bottom_tab1_txt4)
    TextView txt4;
    /**
     * Passed when starting the scan screen. onActivityResult forwards every result to the share
     * API without checking this code.
     */
    private static final int SCANNING_REQUEST_CODE = 1;
    /**
     * Page number of the cargo list last requested. Pull-up increments it and btn_map_Click resets
     * it to 1.
     */
    int listpage = 1;
    @Bind(R.id.top_btn)
    RelativeLayout top_btn;
    @Bind(R.id.top_txt)
    TextView top_txt;
    /**
     * 1 while the map/list tab is active and 4 on the message tab. It decides whether pull
     * gestures reload data and which tab ScanCodeFinish returns to.
     */
    int focus = 1;
    LayoutInflater inflater;
    @Bind(R.id.slidingDrawer_OnTouch)
    RelativeLayout slidingDrawer_OnTouch;
    @Bind(R.id.bottom_tab1_imv1)
    ImageView bottom_tab1_imv1;
    @Bind(R.id.bottom_tab1_imv3)
    ImageView imageView3;
    @Bind(R.id.bottom_tab1_imv4)
    ImageView imageView4;
    @Bind(R.id.cargo_name_txt)
    TextView cargo_name_txt;
    @Bind(R.id.btn_list)
    TextView btn_list;
    @Bind(R.id.image_circular)
    Button image_circular;
    @Bind(R.id.cargo_code_txt)
    TextView cargo_code_txt;
    @Bind(R.id.system_datetime)
    TextView system_datetime;
    @Bind(R.id.cargo_state)
    TextView cargo_state;
    @Bind(R.id.sms_listView)
    ListView sms_listView;
    @Bind(R.id.btn_map)
    Button btn_map;
    @Bind(R.id.framelayout)
    RelativeLayout framelayout;
    @Bind(R.id.listView_RelativeLayout)
    RelativeLayout listView_RelativeLayout;
    private PullToRefreshListView listView;
    @Bind(R.id.framelayout1)
    RelativeLayout framelayout1;
    @Bind(R.id.framelayout2)
    RelativeLayout framelayout2;
    @Bind(R.id.cargo_state_image)
    ImageView cargo_state_image;
    @Bind(R.id.map_listView)
    ListView map_listView;
    ApiServer apiServer = new ApiServer();
    Temporary temporary = new Temporary();

    CargoState cargoState = new CargoState();
    Parameter parameter = new Parameter();

    /**
     * Keyed with Parameter.key and used to encode every request payload built in this class.
     */
    private DESede deSede = new DESede(Parameter.key);
    FinalHttp finalHttp = new FinalHttp();
    FinalDb db_cns;
    /**
     * The 2-second timer after a pull stops the spinner only while this is false. The list-data
     * handler sets it to true.
     */
    boolean RefreshResult = true;
    /**
     * Set when a pull gesture started the request, so listLoad knows to end the refresh animation.
     * Marker taps reset it.
     */
    boolean listViewRefreshOrLoad = false;
    ProgressDialog mProgress;
    /**
     * Set to 0 by a pull-down refresh and to 1 by a pull-up load.
     */
    int flag = 0;
    boolean drawer_open = false;

    private Marker marker;
    /**
     * Maps a cargo sn to its marker on aMap. Markers added with type 0 fill it, and
     * openAdapterData reads it to bounce the marker for a given sn. A duplicate sn replaces the
     * older entry.
     */
    private Map<String, Marker> snMarkers = new HashMap<String, Marker>();
    private MarkerOptions markerOption;
    /**
     * Coordinates of overview markers, collected so onMapLoaded(1) can fit the camera to all of
     * them. It is cleared after use.
     */
    ArrayList<LatLng> points = new ArrayList<LatLng>();

    /**
     * Coordinates of the current history track, filled by loadHistoryRecord and used for the
     * polyline and for onMapLoaded(2).
     */
    ArrayList<LatLng> points2 = new ArrayList<LatLng>();

    List<CargoHistoryRecord> cargoHistoryRecord;
    List<CargoInfo> cargoList;
    NotificationCompat.Builder mBuilder;
    List<NotificationInfoS> list;
    /**
     * cargoSn and the three fields after it describe the cargo last selected on the map. The
     * history request and the share action read them.
     */
    private String cargoSn;
    private String cargoName;
    private String cargoAddress;
    private String cargoFlag;
    List<ErrorInfo> errorInfo;
    UpdateVersion updateVersion = new UpdateVersion();
    List<UpdateInfo> updateInfo;
    private String versionName;
    /**
     * Set on ACTION_DOWN and cleared by the first move that acts, so each gesture expands or
     * collapses the panel at most once.
     */
    boolean tmb = false;
    /**
     * Lets initMany start the update check only once per activity instance.
     */
    boolean ok = true;
    /**
     * While true, the first click on the float panel is swallowed. Every click after that
     * collapses the panel.
     */
    boolean handleClick = true;
    String eid;
    /**
     * Markers are drawn only for the first MapOK event, and later MapOK events are ignored.
     */
    boolean mapLoadOK = true;
    /**
     * Total page count from the first list reply after onStart. It is only logged here.
     */
    int cargo_page_number = 1;
    /**
     * Two worker threads run the cargo-list and history-count requests off the main thread.
     */
    ThreadPoolUtils threadPoolUtils = new ThreadPoolUtils(ThreadPoolUtils.Type.FixedThread,
            2);
    /**
     * Both are set in onStart. isPageOK lets the next list reply read the page count once.
     */
    boolean listOK;
    boolean isPageOK;
    PageHistoryRecordCountApi pageHistoryRecordCountApi = new PageHistoryRecordCountApi();
    CargoListApi cargoListApi = new CargoListApi();
    List<InitInfo> initInfo;

    CargoListAdapter cargoListAdapter;
    CargoHistoryRecordAdapter cargoHistoryRecordAdapter;
    SmsListAdapter smsListAdapter;

    /**
     * Order matters: setContentView must come before any findViewById, ButterKnife.bind before the
     * bound fields are touched, and each MapView.onCreate before init() calls getMap().
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.act_main);
        inflater = LayoutInflater.from(this);

         /*
         * 刷新ListView
         */
        listView = findViewById(R.id.listView);
        // Only pulling from the end of the list starts a refresh, and that arrives in
        // onPullUpToRefresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The header labels (start true, end false) are set here, and the footer labels
                // follow.
                ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
                startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
                startLabels.setRefreshingLabel("正在载入...");// 刷新时
                startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

                ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
                endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
                endLabels.setRefreshingLabel("正在加载...");// 刷新时
                endLabels.setReleaseLabel("放开加载...");// 上拉达到一定距离时，显示的提示
                // On the map/list tab a pull-down re-requests page 1. Other tabs only show a
                // toast.
                if (focus == 1) {
                    listViewRefreshOrLoad = true;
                    flag = 0;
                    parameterEncapsulationList(eid, "1");
                    // If no list data has marked RefreshResult true within 2000 ms, the spinner is
                    // stopped so it does not run forever.
                    listView.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (!RefreshResult) {
                                        listView.onRefreshComplete();
                                    }
                                }
                            }, 2000);
                } else {
                    msg("消息页面暂不支持刷新");
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载下一页
                listpage = listpage + 1;
                android.util.Log.d("总页数：" + cargo_page_number, "当前页数：" + listpage);
                if (focus == 1) {
                    listViewRefreshOrLoad = true;
                    flag = 1;
                    // The page is sent as a string together with the device number.
                    parameterEncapsulationList(eid, "" + listpage);
                    listView.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (!RefreshResult) {
                                        listView.onRefreshComplete();
                                    }
                                }
                            }, 2000);
                } else {
                    msg("消息页面暂不支持加载");
                }

            }

        });
        /*
         * ListView 的点击事件
         */
        listView.getRefreshableView().setOnItemClickListener(mOnItemClickListener);
        /*
         * 初始化数据库
         */
        db_cns = FinalDb.create(this, "brinovex_ncs.db");
        /*
         * 初始化注解
         */
        ButterKnife.bind(this);
        /*
         * 默认隐藏列表区域
         */
        listView_RelativeLayout.setVisibility(View.INVISIBLE);
        /* Event bus */
        EventBus.getDefault().register(this);
        // Both map views must receive onCreate with the saved bundle before their maps are fetched
        // in init().
        mMapView = findViewById(R.id.map);
        mMapView.onCreate(bundle);
        bMapView = findViewById(R.id.map2);
        bMapView.onCreate(bundle);
        /*
         * 初始化数据
         */
        initMany();
        // Prepares mBuilder before any notificationInfoOK event can use it.
        initNotify();
        pushMessge();
        // Registers with the application object so that exit() can close this activity.
        SysMyApplication.getInstance().addActivity(this);
        /* App Indexing */
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }



    /**
     * Reads the device number, requests map data, sets up both maps and the drawer listener, and
     * starts the update check once. If no user row exists, eid stays null and the map request is
     * skipped, but the rest still runs.
     */
    void initMany() {
        eid = loginInspect();
        if (eid != null) {
            android.util.Log.d("开始初始化时请求", "" + eid);
            parameterEncapsulationMap(eid);
        }
        /*
         * 初始化地图
         */
        focusMap();
        init();
        /*
         * 抽屉关闭时恢复底部区域
         */
        slidingClose();
        if (ok) {
            ok = false;
            // The installed version name is stored now so updateVersion can compare it once the
            // updateOK event arrives.
            versionName = updateVersion.getAppVersionName(MainAct.this);
            updateVersion.getNewVersionName();
            threadUpdate.start();
            // The reference is dropped after start, so this method cannot start the same thread
            // again.
            threadUpdate = null;
        }

    }

    /**
     * 获取用户设备号
     */
    public String loginInspect() {
        // Uses the first UserInfo row. If the table is empty, get(0) throws, the exception is
        // caught and null is returned. The device number is returned only when the enterprise code
        // is non-null. A code of "0" shows a toast but still returns the number.
        String devnum = null;
        try {
            List<UserInfo> userList = db_cns.findAll(UserInfo.class);
            android.util.Log.d("开始打印用户id", "" + userList.get(0).getUserId());
            if (userList.get(0).getECode() != null) {
                devnum = userList.get(0).getDev_num();
                if (userList.get(0).getECode().equals("0")) {
                    msg("企业未认证");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return devnum;
    }


    /**
     * EventBus delivers these Msg events on the main thread, and the branch is chosen by the
     * message text. The whole body is wrapped in one try, so a failing branch only prints its
     * stack trace.
     */
    public void onEventMainThread(Msg msg) {
        try {
            if (msg.getMsg().equals("MapOK")) {
                if (mapLoadOK) {
                    mapLoadOK = false;
                    List<CargoMapInfo> cargoMapList = db_cns.findAll(CargoMapInfo.class);
                    for (CargoMapInfo l : cargoMapList) {
                        int flag = l.getFlag();
                        String lat = l.getLat();
                        String lng = l.getLng();
                        String ord_info = l.getOrd_info();
                        String sn = l.getSn();

                        // Rows lacking lat, lng or ord_info are skipped completely: they get no
                        // marker and no bounds point.
                        if (((lat != null) && (lng != null)) && (ord_info != null)) {
                            points.add(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
                            // Flags 2 to 5 get the exception icon and every other flag gets the
                            // normal icon. Both use type 0, so every drawn marker is registered in
                            // snMarkers.
                            if ((flag == 2) || (flag == 3) || (flag == 4) || (flag == 5)) {
                                //异常
                                addMarkersToMapException(lat, lng, 0, sn);
                                // The camera pans to each marker in turn. The final framing comes
                                // from onMapLoaded(1) after the loop.
                                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng))));
                            } else {
                                addMarkersToMapNormal(lat, lng, 0, sn);
                                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng))));
                            }
                        }
                    }
                    // Fits aMap to all collected points with 20 px padding, then empties points.
                    onMapLoaded(1);
                    points.toArray();
                }

            } else if (msg.getMsg().equals("MapFail")) {
                // Shows the text of the first stored ErrorInfo row as a toast.
                errorInfo = db_cns.findAll(ErrorInfo.class);
                msg(errorInfo.get(0).getErrorInfo());
                errorInfo = null;
            } else if (msg.getMsg().equals("notificationInfoOK")) {
                android.util.Log.d("开始执行Eventbus", ">>>>>>>>>>>>>>>>>>>>>>>.");
                showIntentActivityNotify();

            } else if (msg.getMsg().equals("NoticeFail")) {
                msg("报警信息请求失败");

            } else if (msg.getMsg().equals("ScanCodeFinish")) {
                // After a scan, the user returns to the tab that was active before.
                if (focus == 1) {
                    mapView();
                } else {

                    bom_tab4();
                }
            } else if (msg.getMsg().equals("NoticeDetailsActivityFinish")) {
                // Switches to the map view, then opens the cargo whose sn was saved in shared
                // preferences. If reading the preferences fails, sn stays null. If the key is
                // missing, it is an empty string.
                btn_map_Onclick();
                String sn = null;
                try {
                    SharedPreferences preferences = getSharedPreferences("aijiao", Context.MODE_PRIVATE);
                    sn = preferences.getString("sn", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                openAdapterData(sn);

            } else if (msg.getMsg().equals("updateOK")) {
                try {
                    // Compares the first stored UpdateInfo version with the installed version.
                    updateInfo = db_cns.findAll(UpdateInfo.class);
                    updateVersion(updateInfo.get(0).getVersion());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (msg.getMsg().equals("HistoryRecordOK")) {
                loadHistoryRecord();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rereads every CargoInfo row. The first call creates the adapter. Later calls replace its
     * list and scroll near the start of the newest page, assuming 10 rows per page: for listpage 3
     * the selection is (3 - 1) * 10 - 2 = 18.
     */
    void listLoad() {
        try {
            cargoList = db_cns.findAll(CargoInfo.class);
            if (cargoList != null) {
                android.util.Log.d("开始加载数据打印", "" + cargoList.size());
                if (cargoListAdapter == null) {
                    cargoListAdapter = new CargoListAdapter(this, cargoList,handler);
                    listView.setAdapter(cargoListAdapter);
                } else {
                    listView.setAdapter(cargoListAdapter);
                    cargoListAdapter.setList(cargoList);
                    cargoListAdapter.notifyDataSetChanged();
                    listView.getRefreshableView().setSelection(
                            (listpage - 1) * 10 - 2);
                }
                // Ends the refresh animation only when a pull gesture started the request.
                if (listViewRefreshOrLoad) {
                    listView.onRefreshComplete();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reloads the history rows, shows them in map_listView, and redraws bMap. Each record not at
     * "0","0" gets a point and a marker, then a polyline joins them in record order. If findAll
     * throws, the previously loaded list is used. If no records exist, only a toast is shown.
     */
    void loadHistoryRecord() {
        try {
            cargoHistoryRecord = db_cns.findAll(CargoHistoryRecord.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
            if (cargoHistoryRecordAdapter == null) {
                cargoHistoryRecordAdapter = new CargoHistoryRecordAdapter(this, cargoHistoryRecord,handler);
                map_listView.setAdapter(cargoHistoryRecordAdapter);
            } else {
                map_listView.setAdapter(cargoHistoryRecordAdapter);
                cargoHistoryRecordAdapter.setList(cargoHistoryRecord);
                cargoHistoryRecordAdapter.notifyDataSetChanged();
            }

        // Clears old markers, lines and points so tracks of different cargo do not mix.
        bMap.clear();
        points2.clear();
        bMap.invalidate();
        if (cargoHistoryRecord.size() > 0) {
            for (int i = 0; i < cargoHistoryRecord.size(); i++) {
                // A record is skipped only when both lat and lng are the string "0". A single zero
                // coordinate is still drawn.
                if (!((cargoHistoryRecord.get(i).getLat().equals("0")) && (cargoHistoryRecord.get(i).getLng().equals("0")))) {
                    points2.add(new LatLng(Double.parseDouble(cargoHistoryRecord.get(i).getLat()), Double.parseDouble(cargoHistoryRecord.get(i).getLng())));
                    int flag = Integer.parseInt(cargoHistoryRecord.get(i).getFlag());

                    // Records after the first get the green circle marker (type 1).
                    if (i > 0) {
                        addMarkersToMapNormal(cargoHistoryRecord.get(i).getLat(), cargoHistoryRecord.get(i).getLng(), 1, "x");
                    } else {
                        // Whatever its flag, the first record ends with a single type-2 marker on
                        // bMap, because every branch here makes the same call.
                        if ((flag == 2) || (flag == 3) || (flag == 4) || (flag == 5)) {
                            if (flag == 2) {
                                addMarkersToMapNormal(cargoHistoryRecord.get(i).getLat(), cargoHistoryRecord.get(i).getLng(), 2, "x");
                            }
                            if (flag == 3) {
                                addMarkersToMapNormal(cargoHistoryRecord.get(i).getLat(), cargoHistoryRecord.get(i).getLng(), 2, "x");
                            }
                            if (flag == 4) {
                                addMarkersToMapNormal(cargoHistoryRecord.get(i).getLat(), cargoHistoryRecord.get(i).getLng(), 2, "x");
                            }
                            if (flag == 5) {
                                addMarkersToMapNormal(cargoHistoryRecord.get(i).getLat(), cargoHistoryRecord.get(i).getLng(), 2, "x");
                            }
                            if (flag == 7) {
                                addMarkersToMapNormal(cargoHistoryRecord.get(i).getLat(), cargoHistoryRecord.get(i).getLng(), 2, "x");
                            }
                            if ((flag == 8) || (flag == 9)) {
                                addMarkersToMapNormal(cargoHistoryRecord.get(i).getLat(), cargoHistoryRecord.get(i).getLng(), 2, "x");
                            }
                            if (flag == 10) {
                                addMarkersToMapNormal(cargoHistoryRecord.get(i).getLat(), cargoHistoryRecord.get(i).getLng(), 2, "x");
                            }
                            if (flag == 11) {
                                addMarkersToMapNormal(cargoHistoryRecord.get(i).getLat(), cargoHistoryRecord.get(i).getLng(), 2, "x");
                            }
                        } else {
                            addMarkersToMapNormal(cargoHistoryRecord.get(i).getLat(), cargoHistoryRecord.get(i).getLng(), 2, "x");
                        }
                    }
                    // changeLatLng keeps the zoom level. After the loop, the camera is centred on
                    // the last drawn record.
                    bMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(cargoHistoryRecord.get(i).getLat()), Double.parseDouble(cargoHistoryRecord.get(i).getLng()))));
                }

            }
            // A 5-px geodesic line through points2, drawn in record order.
            bMap.addPolyline(new PolylineOptions()
                    .width(5)
                    .addAll(points2)
                    .geodesic(true)
                    .color(R.color.viewfinder_laser));

        } else {
            msg("暂无历史轨迹信息");
        }


    }

    /**
     * Highlights the message tab, clears the loaded cargo rows and shows stored notifications.
     * Afterwards it deletes every notification older than one day before the newest one. The
     * adapter keeps the list loaded before deletion, so removed rows disappear on the next call.
     * smsListAdapter is nulled at the end, so each call builds a new adapter.
     */
    public void loadSms() {
        getFocus(4);
        txt4.setTextColor(getResources().getColor(R.color.tab1_txt_color_per));
        /*
         * 关闭货联网已加载数据区域
         */
        try {
            // cargoList is null until a list has loaded, so the exception is caught here.
            cargoList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This local list hides the field of the same name.
        List<NotificationInfoS> list = null;
        try {
            list = db_cns.findAll(NotificationInfoS.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list != null) {
            if (!(list.size() == 0)) {
                if (smsListAdapter == null) {
                    smsListAdapter = new SmsListAdapter(this, list,handler);
                    sms_listView.setAdapter(smsListAdapter);
                } else {
                    sms_listView.setAdapter(smsListAdapter);
                    smsListAdapter.setList(list);
                    smsListAdapter.notifyDataSetChanged();
                }
            }
        }
        /*
         * 删除比消息时间早一天以上的消息
         */
        try {
            // For each message, deletes rows whose time string sorts before that message's time
            // minus one day. The fixed-width "yyyy-MM-dd HH:mm:ss" format makes string order match
            // time order. If list is null, the outer catch absorbs the exception.
            for (NotificationInfoS l : list) {
                String data = data2time(l.getTime().toString());
                if (data != null) {
                    try {
                        db_cns.deleteByWhere(NotificationInfoS.class, "time < '" + data + "'");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        smsListAdapter = null;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" time, subtracts 86,400,000 ms (60*60*24*1000) and formats it
     * in the same pattern, so 08:30:00 on one day becomes 08:30:00 the day before. Text that fails
     * to parse yields null, and loadSms then skips that deletion.
     */
    private String data2time(String data) {

        String day = null;

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = dateFormat.parse(data);
            long delyTime = 60 * 60 * 24 * 1000;
            long histroyTime = date.getTime() - (delyTime);
            day = dateFormat.format(histroyTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day;
    }


    /**
     * Fetches each map only once. Only aMap gets the marker listener. Both start at zoom 12 with
     * zoom buttons hidden, and the UiSettings references are dropped once configured.
     */
    private void init() {
        if (aMap == null) {
            aMap = mMapView.getMap();

            aMap.setOnMarkerClickListener(this);// 对marker添加点击
            mUiSettings1 = aMap.getUiSettings();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(12));// 设置默认缩放级别
            mUiSettings1.setZoomControlsEnabled(false);// 不显示缩放按钮
            aMap.invalidate();
        }
        if (bMap == null) {
            bMap = bMapView.getMap();
            mUiSettings2 = bMap.getUiSettings();
            bMap.moveCamera(CameraUpdateFactory.zoomTo(12));// 设置默认缩放级别
            mUiSettings2.setZoomControlsEnabled(false);// 不显示缩放按钮
        }
        mUiSettings1 = null;
        mUiSettings2 = null;

    }


    /**
     * The value of i picks the map and icon: 1 puts a green circle on bMap, 0 puts the exception
     * icon on aMap and registers sn, and 2 puts the normal icon on bMap. Any other value adds
     * nothing. Coordinate parse errors are caught here.
     */
    private void addMarkersToMapException(String lat, String lng, int i, String sn) {
        markerOption = new MarkerOptions();
        try {
            if (i == 1) {
                markerOption
                        .position(new LatLng(Double.valueOf(lat),
                                Double.valueOf(lng)))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.green_circle))
                        .draggable(true);
                marker = bMap.addMarker(markerOption);

            } else if (i == 0) {
                markerOption
                        .position(
                                new LatLng(Double.valueOf(lat), Double.valueOf(lng)))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.r))
                        .draggable(true);
                marker = aMap.addMarker(markerOption);
                // The sn is stored on the marker so onMarkerClick can look up its row.
                marker.setObject("" + sn);
                snMarkers.put(sn, marker);
            } else if (i == 2) {
                markerOption
                        .position(
                                new LatLng(Double.valueOf(lat), Double.valueOf(lng)))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.g))
                        .draggable(true);
                marker = bMap.addMarker(markerOption);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same selection of map and icon as addMarkersToMapException, except that type 0 uses the
     * normal icon. With no try block here, a bad coordinate string throws to the caller.
     */
    private void addMarkersToMapNormal(String lat, String lng, int i, String sn) {
        markerOption = new MarkerOptions();

        if (i == 1) {
            markerOption
                    .position(new LatLng(Double.valueOf(lat),
                            Double.valueOf(lng)))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.green_circle))
                    .draggable(true);
            marker = bMap.addMarker(markerOption);

        } else if (i == 0) {
            markerOption
                    .position(
                            new LatLng(Double.valueOf(lat), Double.valueOf(lng)))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.g))
                    .draggable(true);
            marker = aMap.addMarker(markerOption);
            marker.setObject("" + sn);
            snMarkers.put(sn, marker);
        } else if (i == 2) {
            markerOption
                    .position(
                            new LatLng(Double.valueOf(lat), Double.valueOf(lng)))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.g))
                    .draggable(true);
            marker = bMap.addMarker(markerOption);
        }
    }

    /**
     * Opens the drawer with the tapped cargo's details, bounces its marker, and asks for its
     * history page count on a worker thread. The row is found through the sn stored in the marker,
     * with double quotes doubled inside the quoted value. Returning false leaves the event
     * unconsumed for the map's own marker handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Both adapters are discarded, so the next list or history load builds new ones.
        cargoListAdapter = null;
        cargoHistoryRecordAdapter = null;
        ((SlidingDrawer) findViewById(R.id.slidingDrawer)).open();// 打开时弹出地图提示
        image_circular.setVisibility(View.VISIBLE);
        listViewRefreshOrLoad = false;
        List<CargoMapInfo> cargoMapInfo = db_cns.findAllByWhere(CargoMapInfo.class, " sn=\"" + String.valueOf(marker.getObject()).replace("\"", "\"\"") + "\"");
        cargoSn = cargoMapInfo.get(0).getSn().toString();
        cargoName = cargoMapInfo.get(0).getOrd_info();
        cargoAddress = cargoMapInfo.get(0).getAddress().toString();
        jumpPoint(marker, new LatLng(Double.parseDouble(cargoMapInfo.get(0).getLat()), Double.parseDouble(cargoMapInfo.get(0).getLng())));
        // The payload {"cno": sn} is encrypted and sent to URL index 13. The reply comes back
        // through handler.
        threadPoolUtils.submit(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> pageHistoryRecordMap = new HashMap<>();
                pageHistoryRecordMap.put("cno", cargoSn);
                String pageHistoryRecordParams = deSede.encode(JSON.toJSONString(pageHistoryRecordMap, true));
                pageHistoryRecordCountApi.getPageHistoryRecordCount(MainAct.this, parameter.getUrl(13), pageHistoryRecordParams, cargoSn, handler);
            }
        });
        // Every matching row writes the same views, so with duplicate sn rows the last one is
        // shown.
        for (CargoMapInfo car : cargoMapInfo) {
            cargo_code_txt.setText(car.getOrd_id());
            cargo_name_txt.setText(car.getOrd_info());
            cargo_state.setText(cargoState.cargoState(car.getFlag()));
            system_datetime.setText(car.getDatetime() + " " + car.getAddress());
            // Flags 6, 7, 8 and any unlisted value fall to the default "in transit" display.
            // cargoFlag keeps the label text used by the share action.
            switch (car.getFlag()) {
                case 1:
                    cargo_state_image.setImageResource(R.drawable.transport);
                    cargoFlag = "运输中";
                    cargo_state.setTextColor(getResources().getColor(R.color.green));
                    break;
                case 2:
                    cargo_state_image.setImageResource(R.drawable.electricity_exception);
                    cargoFlag = "低电报警";
                    cargo_state.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 3:
                    cargo_state_image.setImageResource(R.drawable.open_illegal);
                    cargoFlag = "开箱报警";
                    cargo_state.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 4:
                    cargo_state_image.setImageResource(R.drawable.finish);
                    cargoFlag = "已送达";
                    cargo_state.setTextColor(getResources().getColor(R.color.green));
                    break;
                case 5:
                    cargo_state_image.setImageResource(R.drawable.shock_exception);
                    cargoFlag = "震动报警";
                    cargo_state.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 9:
                    cargo_state_image.setImageResource(R.drawable.direction_exception);
                    cargoFlag = "方向错误";
                    cargo_state.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 10:
                    cargo_state_image.setImageResource(R.drawable.signal_exception);
                    cargoFlag = "信号丢失";
                    cargo_state.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 11:
                    cargo_state_image.setImageResource(R.drawable.retention_exception);
                    cargoFlag = "滞留报警";
                    cargo_state.setTextColor(getResources().getColor(R.color.red));
                    break;
                default:
                    cargo_state_image.setImageResource(R.drawable.transport);
                    cargoFlag = "运输中";
                    cargo_state.setTextColor(getResources().getColor(R.color.green));
                    break;
            }

        }
        relativeLayoutfloat.setVisibility(View.VISIBLE);

        return false;

    }

    /**
     * Y coordinate recorded on ACTION_DOWN. Moves are compared against it.
     */
    float initY;

    /**
     * Returns true for every event, so this view consumes all touches it receives.
     */
    @OnTouch(R.id.slidingDrawer_OnTouch)
    boolean slidingDrawerTouch(View v, MotionEvent event) {
        android.util.Log.i("拖动中", "拖动中");
        float endY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tmb = true;
                initY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                endY = event.getY();
                operationOnTouch(endY);
                break;
            case MotionEvent.ACTION_UP:
                endY = event.getY();
                operationOnTouch(endY);
                break;
        }
        return true;
    }


    /**
     * Compares the current Y with the Y at touch-down. A smaller Y (dragging up) expands the
     * history panel, a larger Y collapses it to a 100 dp bar, and an equal Y does nothing. Only
     * the first qualifying move after ACTION_DOWN acts, because tmb is cleared. For example, down
     * at 300 and move to 280 expands the panel.
     */
    public void operationOnTouch(float Y) {
        if (Y < initY) {
            if (tmb) {
                tmb = false;
                image_circular_OnClick();
            }
        } else {
            if (Y > initY) {
                if (tmb) {
                    tmb = false;

                    framelayout2.setVisibility(View.INVISIBLE);
                    framelayout1.setVisibility(View.VISIBLE);
                    ((SlidingDrawer) findViewById(R.id.slidingDrawer)).open();// 打开时弹出地图提示
                    image_circular.setVisibility(View.VISIBLE);
                    // Converts 100 dp to pixels, which is 200 px at density 2.0.
                    final int _Height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            100, getResources().getDisplayMetrics()));
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, _Height);
                    lp.alignWithParent = true;
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    relativeLayoutfloat.setLayoutParams(lp);
                    buttonfloat.setBackgroundResource(R.drawable.up);
                }
            }
        }
    }


    /**
     * When the drawer closes, hides the circle button and the float panel and shows framelayout1
     * again, so the next opening starts collapsed.
     */
    public void slidingClose() {
        SlidingDrawer sd = findViewById(R.id.slidingDrawer);

        sd.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

            @Override
            public void onDrawerClosed() {
                image_circular.setVisibility(View.INVISIBLE);
                relativeLayoutfloat.setVisibility(View.INVISIBLE);
                framelayout1.setVisibility(View.VISIBLE);
                framelayout2.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 切换到地图视图
     */
    @OnClick(R.id.btn_map)
    void btn_map_Onclick() {
        framelayout.setVisibility(View.VISIBLE);
        listView_RelativeLayout.setVisibility(View.INVISIBLE);
        btn_map.setBackgroundResource(R.drawable.switch_button_left_checked);
        btn_map.setTextColor(getResources().getColorStateList(R.color.title_map_text_color));
        btn_list.setBackgroundResource(R.drawable.switch_button_right);
        btn_list.setTextColor(getResources().getColorStateList(R.color.load));
    }

    @OnClick(R.id.bottom_tab1)
    void mapView() {
        top_btn.setVisibility(View.VISIBLE);
        top_txt.setVisibility(View.INVISIBLE);
        btn_map_Click();
        focus = 1;
        loseFocus();
        getFocus(1);
        framelayout.setVisibility(View.VISIBLE);
        listView_RelativeLayout.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.btn_list)
    void btn_list_Onclick() {
        listView.setVisibility(View.VISIBLE);
        sms_listView.setVisibility(View.INVISIBLE);
        try {
            db_cns.deleteAll(CargoInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        parameterEncapsulationList(eid, "1");


        loseFocus();
        getFocus(1);
        btn_map.setTextColor(getResources().getColor(R.color.listcolor));
        btn_map.setBackgroundResource(R.drawable.switch_button_left);
        btn_list.setTextColor(getResources().getColor(R.color.title_map_text_color));
        btn_list.setBackgroundResource(R.drawable.switch_button_right_checked);
        framelayout.setVisibility(View.INVISIBLE);
        listView_RelativeLayout.setVisibility(View.VISIBLE);
        ((SlidingDrawer) findViewById(R.id.slidingDrawer)).close();// 关闭时收起地图提示
        image_circular.setVisibility(View.INVISIBLE);
        framelayout2.setVisibility(View.INVISIBLE);
        framelayout1.setVisibility(View.VISIBLE);
        ((SlidingDrawer) findViewById(R.id.slidingDrawer)).open();// 打开时弹出地图提示
        final int _Height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                100, getResources().getDisplayMetrics()));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, _Height);
        lp.alignWithParent = true;
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayoutfloat.setLayoutParams(lp);
        buttonfloat.setBackgroundResource(R.drawable.up);

    }

    @OnClick(R.id.bottom_tab3)
    void bom_tab3() {
        getFocus(3);
        Intent intent = new Intent(MainAct.this, ScanCodeActivity.class);
        startActivityForResult(intent, SCANNING_REQUEST_CODE);
    }

    @OnClick(R.id.bottom_tab4)
    void bom_tab4() {
        top_btn.setVisibility(View.INVISIBLE);
        top_txt.setVisibility(View.VISIBLE);
        focus = 4;
        getFocus(4);
        txt4.setTextColor(getResources().getColor(R.color.tab1_txt_color_per));
        listView_RelativeLayout.setVisibility(View.VISIBLE);
        framelayout.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.INVISIBLE);
        sms_listView.setVisibility(View.VISIBLE);
        loadSms();
    }

    @OnClick(R.id.my_img)
    void bom_tab5() {
        Intent intent = new Intent(MainAct.this, MyActivity.class);
        startActivity(intent);
    }


    //退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定要退出吗?");
            builder.setTitle("提示");
            builder.setPositiveButton("确认",
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            SysMyApplication.getInstance().exit();
                        }
                    });
            builder.setNegativeButton("取消",
                    new android.content.DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }

        return false;

    }


    @Override
    protected void onDestroy() {
        // 取消注册
        EventBus.getDefault().unregister(this);
        // 一定要销毁EventBus注册

        super.onDestroy();
        setContentView(R.layout.null_object);
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        bMapView.onDestroy();
        // 释放引用，便于回收Activity所占用的资源
        inflater = null;

        mUiSettings1 = null;
        mUiSettings2 = null;
        aMap = null;
        bMap = null;
        mProgress = null;
        cargoHistoryRecord = null;
        cargoList = null;
        list = null;
        markerOption = null;
        db_cns = null;
        cargoListAdapter = null;
        cargoHistoryRecordAdapter = null;
        apiServer = null;
        temporary = null;
        cargoState = null;
        parameter = null;
        deSede = null;
        finalHttp = null;
        mBuilder = null;
        marker = null;
        eid = null;
        listView = null;
        map_listView = null;
        cargoSn = null;
        cargoName = null;
        cargoAddress = null;
        cargoFlag = null;
        errorInfo = null;
        points = null;
        points2 = null;
        updateVersion = null;
        updateInfo = null;
        versionName = null;
        client = null;
        System.gc();
    }

    /**
     * Both map views follow the activity's resume and pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        bMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        bMapView.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        listOK = true;
        client.connect();
        isPageOK = true;
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        android.util.Log.d("开始onRestart请求", "" + eid);
        parameterEncapsulationMap(eid);
        client.connect();
        isPageOK = true;
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
        bMapView.onSaveInstanceState(outState);
    }

    public void focusMap() {
        bottom_tab1_imv1.setBackgroundResource(R.drawable.btn_map_per);
        txt1.setTextColor(getResources().getColor(R.color.tab1_txt_color_per));

    }

    /**
     * Clears every tab highlight, then highlights tab 1, 3 or 4. Any other value changes nothing
     * at all. The parameter hides the field focus, which stays unchanged.
     */
    public void getFocus(int focus) {

        switch (focus) {
            case 1:
                loseFocus();
                bottom_tab1_imv1.setBackgroundResource(R.drawable.btn_map_per);
                txt1.setTextColor(getResources().getColor(R.color.tab1_txt_color_per));
                break;
            case 3:
                loseFocus();
                imageView3.setBackgroundResource(R.drawable.btn_scan_per);
                break;
            case 4:
                loseFocus();
                imageView4.setBackgroundResource(R.drawable.btn_news_per);
                break;
        }
    }

    /**
     * Resets both tab texts and all three tab icons to their unselected look.
     */
    public void loseFocus() {
        txt1.setTextColor(getResources().getColor(R.color.tab1_txt_color));
        bottom_tab1_imv1.setBackgroundResource(R.drawable.btn_1);
        imageView3.setBackgroundResource(R.drawable.btn_3);
        txt4.setTextColor(getResources().getColor(R.color.tab1_txt_color));
        imageView4.setBackgroundResource(R.drawable.btn_4);
    }

    /**
     * Sends {"devnum": devnum} as encrypted JSON in the "str" parameter. The map data reply
     * arrives as MapOK or MapFail.
     */
    public void parameterEncapsulationMap(String devnum) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("devnum", devnum);
        AjaxParams params = new AjaxParams();
        params.put("str", deSede.encode(JSON.toJSONString(map, true)));
        apiServer.cargoRequestHttpEncapsulation(params);
    }

    /**
     * Encrypts {"devnum", "p"} on the calling thread and then runs the request on the pool with
     * URL index 3. The reply is delivered through handler.
     */
    void parameterEncapsulationList(String devnum, String p) {
        Map<String, String> aps = new HashMap<String, String>();
        aps.put("devnum", devnum);
        aps.put("p", p);

        final String data = deSede.encode(JSON.toJSONString(aps, true));
        threadPoolUtils.submit(new Runnable() {
            @Override
            public void run() {
                cargoListApi.requestCargoListApi(parameter.getUrl(3), data,
                        handler);
            }
        });


    }


    void msg(String m) {
        Toast.makeText(this, m, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btn_map)
    void btn_map_Click() {
        listpage = 1;
        btn_list.setTextColor(getResources().getColor(R.color.listcolor));
        btn_list.setBackgroundResource(R.drawable.switch_button_right);
        btn_map.setTextColor(getResources().getColor(R.color.title_map_text_color));
        btn_map.setBackgroundResource(R.drawable.switch_button_left_checked);
    }

    @OnClick(R.id.image_circular)
    void image_circular_OnClick() {
        try {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.alignWithParent = true;
            lp.addRule(RelativeLayout.BELOW, framelayout2.getId());
            relativeLayoutfloat.setLayoutParams(lp);
            drawer_open = true;
            framelayout1.setVisibility(View.INVISIBLE);
            framelayout2.setVisibility(View.VISIBLE);
            image_circular.setVisibility(View.INVISIBLE);
            // Only the rows are read here. points2 still holds whatever the last loadHistoryRecord
            // drew, and onMapLoaded(2) fits to that.
            cargoHistoryRecord = db_cns.findAll(CargoHistoryRecord.class);
            buttonfloat.setBackgroundResource(R.drawable.down);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            onMapLoaded(2);
            bMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(cargoHistoryRecord.get(cargoHistoryRecord.size() - 5).getLat()), Double.parseDouble(cargoHistoryRecord.get(cargoHistoryRecord.size() - 5).getLng()))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * ID Marker动态跳动
     */

    public void jumpPoint(final Marker marker, final LatLng latlng) {
        // This local Handler hides the field handler. It is created on the calling thread, so the
        // frames run there.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        Point startPoint = proj.toScreenLocation(latlng);
        startPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final float duration = 1500;
        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation(elapsed / duration);
                double lng = t * latlng.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * latlng.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                aMap.invalidate();// 刷新地图

                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }


    /**
     * 分享回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 分享当前货物信息
     */
    @OnClick(R.id.imageView4)
    void ImageView4OnClick_Btn() {
        new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withTitle(Defaultcontent.title+cargoSn)
                .withText(Defaultcontent.text+cargoName+",货物状态："+cargoFlag+",货物地址："+cargoAddress)
                .withTargetUrl(Defaultcontent.url+cargoSn)
                .withMedia(new UMImage(this, Defaultcontent.imageurl))
                .setCallback(umShareListener)
                .open();
    }

    /**
     * A result on the platform named WEIXIN_FAVORITE shows a "saved" toast, and every other
     * platform shows a "shared" toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(MainAct.this, "收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MainAct.this, "分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MainAct.this, "分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MainAct.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Shares a cargo row sent by a list adapter in msg.obj. The flag string is mapped to the same
     * labels as onMarkerClick and overwrites cargoFlag. A non-numeric flag throws, and the
     * handler's catch absorbs it.
     */
    void imageView_share_Btn(Message msg) {
        CargoInfo cargoInfos = (CargoInfo) msg.obj;
        switch (Integer.parseInt(cargoInfos.getFlag())) {
            case 1:
                cargoFlag = "运输中";
                break;
            case 2:
                cargoFlag = "低电报警";
                break;
            case 3:
                cargoFlag = "开箱报警";
                break;
            case 4:
                cargoFlag = "已送达";
                break;
            case 5:
                cargoFlag = "震动报警";
                break;
            case 9:
                cargoFlag = "方向错误";
                break;
            case 10:
                cargoFlag = "信号丢失";
                break;
            case 11:
                cargoFlag = "滞留报警";
                break;
            default:
                cargoFlag = "运输中";
                break;
        }
        new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withTitle(Defaultcontent.title + cargoInfos.getSn())
                .withText(Defaultcontent.text + cargoInfos.getOrd_info() + ",货物状态：" + cargoFlag + ",货物地址：" + cargoInfos.getAddress())
                .withTargetUrl(Defaultcontent.url + cargoInfos.getSn())
                .withMedia(new UMImage(this, Defaultcontent.imageurl))
                .setCallback(umShareListener)
                .open();
    }

    /**
     * 1 fits aMap to points and 2 fits bMap to points2, each with 20 px padding. An empty list
     * makes build() throw, which is caught and leaves the camera unchanged. Both branches clear
     * points and leave points2 intact.
     */
    public void onMapLoaded(int flag) {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        if (flag == 1) {
            try {
                for (LatLng l : points) {
                    boundsBuilder.include(l);
                }
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 20));
            } catch (Exception e) {
                e.printStackTrace();
            }
            points.clear();
        } else if (flag == 2) {
            try {
                for (LatLng l : points2) {
                    boundsBuilder.include(l);
                }
                bMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 20));
            } catch (Exception e) {
                e.printStackTrace();
            }
            points.clear();

        }

    }

    /**
     * Built on the main thread with the activity, so messages sent from pool threads are handled
     * on the main thread. arg1 selects the action: 1 share, 2 pan and zoom bMap, 3 reload history,
     * 4 list data, 0 nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                if (msg.arg1 == 1) {
                    imageView_share_Btn(msg);
                } else if (msg.arg1 == 2) {
                    // Drops the first ten characters and the last character of the object's text,
                    // splits the rest on commas, and reads the first two parts as latitude and
                    // longitude.
                    String x = msg.obj.toString().substring(10, msg.obj.toString().length() - 1);
                    String[] xs = x.split(",");
                    LatLng position = new LatLng(Double.parseDouble(xs[0]), Double.parseDouble(xs[1]));
                    bMap.moveCamera(CameraUpdateFactory.changeLatLng(position));
                    // zoomBy is relative, so each such message zooms 5 levels further in.
                    bMap.moveCamera(CameraUpdateFactory.zoomBy(5));
                } else if (msg.arg1 == 3) {
                    try {
                        loadHistoryRecord();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (msg.arg1 == 4) {

                    initInfo = db_cns.findAll(InitInfo.class);

                    // The total page count is read only from the first list reply after each
                    // onStart.
                    if (isPageOK) {
                        isPageOK = false;
                        cargo_page_number = initInfo.get(0).getPage();
                    }
                    RefreshResult = true;
                    listLoad();
                } else if (msg.arg1 == 0) {

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Downloads the APK from the first UpdateInfo URL into the app's files directory and reports
     * progress to mProgress. It is run as a Runnable wrapped in a new Thread when the user accepts
     * the update.
     */
    Thread thread = new Thread() {
        @Override
        public void run() {
            String apkPath = getFilesDir().getAbsolutePath() + "/brinovex.apk";
            android.util.Log.i("apkPath", apkPath);
            super.run();
            finalHttp.download(updateInfo.get(0).getUrl(), apkPath, new AjaxCallBack<File>() {

                @Override
                public void onStart() { //开始http请求的时候回调
                    super.onStart();
                    android.util.Log.i(">>>>>>>>>>>>>", "开始下载");
                }

                @Override
                public void onLoading(long count, long current) { //当前的下载进度
                    super.onLoading(count, current);
                    int progerss = 0;

                    // Percentage of bytes received: 250 of 1000 gives 25. A current value of 0, or
                    // one equal to count, shows 100.
                    if ((current != count) && (current != 0)) {
                        progerss = (int) ((float) current / count * 100f);
                    } else {
                        progerss = 100;
                    }
                    mProgress.setProgress(progerss);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) { //下载失败
                    super.onFailure(t, errorNo, strMsg);
                    mProgress.dismiss();
                    msg("下载失败啦，失败原因：" + strMsg);
                    android.util.Log.i("错误信息", strMsg);
                }

                @Override
                public void onSuccess(File t) { //下载成功
                    super.onSuccess(t);
                    mProgress.dismiss();
                    // Makes the downloaded file readable by all users so the system installer can
                    // open it from private storage.
                    t.setReadable(true, false);//安装程序要能读取私有目录中的安装包
                    openFile(t);//安装
                }
            });
        }
    };

    /**
     * Offers an update only when compareVersion ranks the new version above the installed one.
     * Accepting checks the storage write permission: if granted, the download starts and the
     * progress dialog appears. Otherwise a notice is shown, and confirming it posts ScanCodeFinish
     * and finishes this activity.
     */
    public void updateVersion(String newVersion) {

        if (Util.compareVersion(newVersion, versionName) > 0) {


            AlertDialog.Builder builder1 = new AlertDialog.Builder(MainAct.this);
            builder1.setMessage("最新版本为:" + newVersion + ",建议您立即更新");
            builder1.setTitle("检测到新版本");
            builder1.setPositiveButton("立即更新", //确定按钮
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            boolean isP = getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "com.brinovex.cns") == PackageManager.PERMISSION_GRANTED;
                            if (isP) {
                                new Thread(thread).start();
                                progressDialog();


                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MainAct.this);
                                builder.setTitle("权限提示");
                                builder.setMessage("更新需要存储设备读写权限，请在系统设置中允许货联网读写存储权限");
                                builder.setIcon(R.drawable.alert);
                                builder.setCancelable(false); // 设置点击边缘无法退出对话框
                                builder.setPositiveButton("确定",
                                        new android.content.DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                                EventBus.getDefault().post(new Msg("ScanCodeFinish"));
                                                finish();
                                            }
                                        });
                                builder.create().show();
                            }
                        }
                    });

            builder1.setNegativeButton("暂不更新", //取消按钮
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            builder1.create().show();    //创建对话框


        }
    }

    /**
     * Asks the system to install the APK through ACTION_VIEW with the package-archive MIME type.
     * NEW_TASK is added to the intent's flags.
     */
    private void openFile(File file) {// 开始安装
        android.util.Log.e("OpenFile", file.getName());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivity(intent);

    }

    /**
     * A horizontal progress dialog that neither a touch outside nor the back key can dismiss. Only
     * download success or failure closes it.
     */
    private void progressDialog() {
        mProgress = new ProgressDialog(MainAct.this);
        mProgress.setIcon(R.drawable.download);
        mProgress.setTitle("版本更新");
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgress.setCanceledOnTouchOutside(false);
        mProgress.setCancelable(false);
        mProgress.show();
    }


    @OnClick(R.id.add_cargo_btn)
    void add_cargo_btnOnClick() {
        startActivity(new Intent(MainAct.this, AddCargoActivity.class));
    }


    /*
    * App Indexing
    * */
    private GoogleApiClient client;

    /**
     * Builds the completed VIEW action passed to AppIndex start in onStart and end in onStop.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("MainAct Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @OnClick(R.id.relativeLayoutfloat)
    void relativeLayoutfloat_OnClick() {
        if (handleClick) {
            handleClick = false;
        } else {

            framelayout2.setVisibility(View.INVISIBLE);
            framelayout1.setVisibility(View.VISIBLE);
            ((SlidingDrawer) findViewById(R.id.slidingDrawer)).open();// 打开时弹出地图提示
            image_circular.setVisibility(View.VISIBLE);
            final int _Height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    100, getResources().getDisplayMetrics()));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, _Height);
            lp.alignWithParent = true;
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relativeLayoutfloat.setLayoutParams(lp);
            buttonfloat.setBackgroundResource(R.drawable.up);
            handleClick = false;
        }
    }

    /**
     * Prepares the shared builder with default title, text, ticker and vibration.
     * showIntentActivityNotify later replaces its text and content intent.
     */
    private void initNotify() {
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContentTitle("热带鱼货物安全提醒")
                .setContentText("热带鱼货物安全提醒")
                .setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL))
                .setTicker("热带鱼货物安全提醒")//通知首次出现在通知栏，带上升动画效果的
                .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                .setPriority(Notification.PRIORITY_DEFAULT)//设置该通知优先级
                .setOngoing(false)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setDefaults(Notification.DEFAULT_VIBRATE)//使用默认振动效果
                .setSmallIcon(R.drawable.icon);//设置通知小ICON

    }

    /**
     * Builds the notification from the first stored NotificationInfoS row and points it at the
     * details screen with that row's sn. Request code 0 with FLAG_UPDATE_CURRENT reuses one
     * PendingIntent and replaces its extras, and the fixed id 100 replaces the previous
     * notification instead of adding another.
     */
    public void showIntentActivityNotify() {
        Util util = new Util();
        List<NotificationInfoS> list = db_cns.findAll(NotificationInfoS.class);
        mBuilder.setAutoCancel(true)//设置这个标志当用户单击面板就可以让通知将自动取消
                .setContentTitle("热带鱼货物安全提醒")
                .setContentText(util.getMsg(list.get(0).
                                getInfo(),
                        list.get(0).getSn(),
                        list.get(0).getFlag(),
                        list.get(0).getAddress(),
                        list.get(0).getTime().toString()))
                .setTicker("热带鱼货物安全提醒");//通知首次出现在通知栏，带上升动画效果的
        Intent resultIntent = new Intent(this, NoticeDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Id", list.get(0).getSn());
        android.util.Log.d("开始打印sn", "" + list.get(0).getSn());
        bundle.putString("key", "NotificationInfo");
        resultIntent.putExtras(bundle);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        mNotificationManager.notify(100, mBuilder.build());
    }

    /**
     * Only logs when stored notifications exist. It does not change any state.
     */
    public void pushMessge() {
        List<NotificationInfoS> list = db_cns.findAll(NotificationInfoS.class);
        if (list.size() != 0) {
            android.util.Log.d("开始拖拽点绘制", ".......");
        }
    }

    /**
     * Opens the details screen with the tapped position, as a string, in the "Id" extra.
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
                final AdapterView<?> parent, final View view, final int position, final long id) {
            listView.getRefreshableView().setItemChecked(position, true);
            // 触发自定义的点击事件。
            Intent intent = new Intent(MainAct.this, NoticeDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Id", position + "");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    /**
     * Runs the update query off the main thread. The updateOK event handler then reads the stored
     * UpdateInfo rows.
     */
    Thread threadUpdate = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                apiServer.update();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });

    /**
     * Shows a given cargo as a marker tap would, and then expands the history panel at once. The
     * row is found by sn with single quotes doubled, and a null sn becomes the text "null" in the
     * query. The marker bounces only if snMarkers holds one for that sn.
     */
    private void openAdapterData(String sn) {
        cargoListAdapter = null;
        cargoHistoryRecordAdapter = null;
        ((SlidingDrawer) findViewById(R.id.slidingDrawer)).open();// 打开时弹出地图提示
        image_circular.setVisibility(View.VISIBLE);
        listViewRefreshOrLoad = false;
        List<CargoMapInfo> cargoMapInfo = db_cns.findAllByWhere(CargoMapInfo.class, " sn='" + String.valueOf(sn).replace("'", "''") + "'");

        // Centres aMap on the cargo while keeping the zoom level, so its marker is in view for the
        // bounce.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(cargoMapInfo.get(0).getLat()), Double.parseDouble(cargoMapInfo.get(0).getLng()))));
        Marker cargoMarker = snMarkers.get(sn);
        if (cargoMarker != null) {
            jumpPoint(cargoMarker, new LatLng(Double.parseDouble(cargoMapInfo.get(0).getLat()), Double.parseDouble(cargoMapInfo.get(0).getLng())));
        }
        for (CargoMapInfo car : cargoMapInfo) {
            cargoSn = cargoMapInfo.get(0).getSn().toString();
            cargoName = cargoMapInfo.get(0).getOrd_info();
            cargoAddress = cargoMapInfo.get(0).getAddress().toString();
            cargo_code_txt.setText(car.getOrd_id());
            cargo_name_txt.setText(car.getOrd_info());
            cargo_state.setText(cargoState.cargoState(car.getFlag()));
            system_datetime.setText(car.getDatetime() + " " + car.getAddress());
            switch (car.getFlag()) {
                case 1:
                    cargo_state_image.setImageResource(R.drawable.transport);
                    cargoFlag = "运输中";
                    cargo_state.setTextColor(getResources().getColor(R.color.green));
                    break;
                case 2:
                    cargo_state_image.setImageResource(R.drawable.electricity_exception);
                    cargoFlag = "低电报警";
                    cargo_state.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 3:
                    cargo_state_image.setImageResource(R.drawable.open_illegal);
                    cargoFlag = "开箱报警";
                    cargo_state.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 4:
                    cargo_state_image.setImageResource(R.drawable.finish);
                    cargoFlag = "已送达";
                    cargo_state.setTextColor(getResources().getColor(R.color.green));
                    break;
                case 5:
                    cargo_state_image.setImageResource(R.drawable.shock_exception);
                    cargoFlag = "震动报警";
                    cargo_state.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 9:
                    cargo_state_image.setImageResource(R.drawable.direction_exception);
                    cargoFlag = "方向错误";
                    cargo_state.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 10:
                    cargo_state_image.setImageResource(R.drawable.signal_exception);
                    cargoFlag = "信号丢失";
                    cargo_state.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 11:
                    cargo_state_image.setImageResource(R.drawable.retention_exception);
                    cargoFlag = "滞留报警";
                    cargo_state.setTextColor(getResources().getColor(R.color.red));
                    break;
                default:
                    cargo_state_image.setImageResource(R.drawable.transport);
                    cargoFlag = "运输中";
                    cargo_state.setTextColor(getResources().getColor(R.color.green));
                    break;
            }

        }
        relativeLayoutfloat.setVisibility(View.VISIBLE);
        // Expands straight to the history view instead of leaving the collapsed bar.
        image_circular_OnClick();
    }
}
