/*
 * Collects the details of a new shipment. These cover cargo, device and customer text fields, a
 * ship date picked from a DatePicker that opens when the date field is tapped or focused, and a
 * three-level address chosen through chained spinners fed from a bundled JSON resource. The device
 * and cargo number fields open a dialog that offers scanning in ScanCodeActivity or manual entry.
 * A scan result comes back as an EventBus Msg, and the serial is then read from shared
 * preferences. The save button only runs the validation, which shows a toast for the first empty
 * field it meets. onCreate binds the views and registers on EventBus before anything else uses
 * them, and onDestroy unregisters and tears the map down.
 */
package com.brinovex.cns.app.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Time;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.amap.api.maps2d.MapView;
import com.brinovex.cns.R;
import com.brinovex.cns.app.util.Msg;
import com.brinovex.cns.app.util.Util;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

public class AddCargoActivity extends AppCompatActivity {



    /**
     * The MapView needs its host's lifecycle calls; onCreate and onDestroy of this activity are
     * forwarded to it.
     */
    @Bind(R.id.map2)
    MapView mMapView;//地图对象
    @Bind(R.id.datePicker)
    DatePicker datePicker;
    @Bind(R.id.edit_Time)
    EditText edit_Time;//发货日期
    @Bind(R.id.device_number_txt)
    EditText device_number_txt;//设备编号
    @Bind(R.id.cargo_number_txt)
    EditText cargo_number_txt;//货物编号
    @Bind(R.id.cargo_info_txt)
    EditText cargo_info_txt;//货物信息
    @Bind(R.id.one_data_list_txt)
    Spinner one_data_list_txt;//一级地址
    @Bind(R.id.customer_number_txt)    EditText customer_number_txt;//客户编号
    @Bind(R.id.customer_name_txt)
    EditText customer_name_txt;//客户名称
    @Bind(R.id.line_txt)
    EditText line_txt;//线路
    @Bind(R.id.phone_number_txt)
    EditText phone_number_txt;//电话号码
    @Bind(R.id.two_data_list_txt)
    Spinner two_data_list_txt;//二级地址
    @Bind(R.id.there_data_list_txt)
    Spinner there_data_list_txt;//三级地址
    @Bind(R.id.detailed_data_list_txt)
    EditText detailed_data_list_txt;//详细地址
    @Bind(R.id.budget_date_time)
    EditText budget_date_time;//预算到达时间
    /**
     * Each entry is used as a key into the top-level object of the address JSON, so a province
     * missing from that file makes getJSONObject return null and selecting it throws in the
     * spinner listener.
     */
    private List<String> one_data_list;//可选省份
    /**
     * These lists are filled in place because two_adapter and three_adapter hold these same list
     * objects and only see their contents change.
     */
    private List<String> two_data_list;
    private List<String> three_data_list;
    private ArrayAdapter<String> arr_adapter;//地址适配器


    /**
     * Its year, month and day are used only to seed the picker with today's date in that zone.
     */
    Time time = new Time("GMT+8"); //实例化手机时间
    /**
     * Also reset to false by main_background_OnClick, so each opening of the picker starts again
     * at the arming change.
     */
    boolean isOK = false;//时间选择器的标志
    Util util = new Util();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cargo);

        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        getSupportActionBar().hide();

        /**
         * 为地图对象设置参数
         * */
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        mMapView.getMap().getUiSettings().setZoomControlsEnabled(false);//设置缩放控制是否可见

        /**
         *
         * 为时间滚动设置参数
         * */
        time.setToNow();//设置时间模型获取当前时间

        // Both Time.month and the picker's month are 0-based, so the values pass straight through;
        // the listener then fires on every scroll step, not only on a final choice.
        datePicker.init(time.year, time.month, time.monthDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {
                /*month是从0开始*/
                HideKeyboard();//隐藏键盘

                // The first change after opening only arms the flag; the next change writes the
                // date, hides the picker and disarms the flag for the next opening.
                if(isOK){//判断是第几次滚动
                    // Adds 1 to turn the 0-based month into a calendar month; neither month nor
                    // day is zero-padded.
                    edit_Time.setText(year+"-"+(month+1)+"-"+dayOfMonth);
                    datePicker.setVisibility(View.INVISIBLE);
                    isOK = false;
                }else{
                    isOK = true;
                }
            }
        });


        /**
         *
         * 选择地址代码
         * */
        one_data_list=new ArrayList<String>();
        one_data_list.add("北京市");
        one_data_list.add("上海市");
        one_data_list.add("广州市");
        one_data_list.add("深圳市");
        one_data_list.add("湖北省");
        one_data_list.add("湖南省");
        one_data_list.add("江西省");
        one_data_list.add("安徽省");
        one_data_list.add("江苏省");
        one_data_list.add("浙江省");
        one_data_list.add("陕西省");
        one_data_list.add("山西省");
        one_data_list.add("河南省");
        one_data_list.add("河北省");
        one_data_list.add("山东省");
        one_data_list.add("天津市");
        one_data_list.add("福建省");
        one_data_list.add("广东省");
        one_data_list.add("海南省");
        one_data_list.add("台湾省");
        one_data_list.add("广西省");
        one_data_list.add("香港");
        one_data_list.add("澳门");
        one_data_list.add("云南省");
        one_data_list.add("贵州省");
        one_data_list.add("四川省");
        one_data_list.add("重庆市");
        one_data_list.add("甘肃省");
        one_data_list.add("宁夏");
        one_data_list.add("新疆");
        one_data_list.add("青海省");
        one_data_list.add("西藏");
        one_data_list.add("黑龙江省");
        one_data_list.add("辽宁省");
        one_data_list.add("内蒙古");
        one_data_list.add("吉林省");
        // Items use the app's own simple_spinner_item layout, while the dropdown rows use the
        // platform layout.
        arr_adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,one_data_list);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        one_data_list_txt.setAdapter(arr_adapter);

        /*二级、三级地址：按上一级的选择从 res/raw/address.json 读取*/
        final JSONObject address = JSON.parseObject(new Scanner(getResources().openRawResource(R.raw.address), "UTF-8")
                .useDelimiter("\\A").next(), Feature.OrderedField);
        two_data_list = new ArrayList<String>();
        three_data_list = new ArrayList<String>();
        final ArrayAdapter<String> two_adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, two_data_list);
        two_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        two_data_list_txt.setAdapter(two_adapter);
        final ArrayAdapter<String> three_adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, three_data_list);
        three_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        there_data_list_txt.setAdapter(three_adapter);
        // A new province replaces the second-level choices, and the selection is moved back to the
        // first of them; the second spinner's own listener is what refills the third level.
        one_data_list_txt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                two_data_list.clear();
                two_data_list.addAll(address.getJSONObject(one_data_list.get(position)).keySet());
                two_adapter.notifyDataSetChanged();
                two_data_list_txt.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        two_data_list_txt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                three_data_list.clear();
                // The province is read again from the first spinner's current selection rather
                // than kept from the earlier listener, so both levels always match what is shown.
                three_data_list.addAll(address.getJSONObject(one_data_list_txt.getSelectedItem().toString())
                        .getJSONArray(two_data_list.get(position)).toJavaList(String.class));
                three_adapter.notifyDataSetChanged();
                there_data_list_txt.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }



    /**
     * 返回按钮
     * */
    @OnClick(R.id.back_img)public void back_onClick(){
        // Finishes first and then only asks the VM for a collection.
        finish();
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register call in onCreate; without it EventBus would keep the destroyed
        // activity and still deliver Msg events to it.
        EventBus.getDefault().unregister(this);
        mMapView.onDestroy();//此方法必须重写
        one_data_list = null;
        arr_adapter = null;
        // Replaces the form with the null_object layout after the map view has been destroyed.
        setContentView(R.layout.null_object);
        time = null;
        System.gc();
    }

    /**
     *保存修改后的包裹信息
     * */
    @OnClick(R.id.save_cargo) public void save_cargo_onClick() {
        // checkParameter runs again below, so a failed check shows its toast twice and a
        // passed one is checked twice.
        if (checkParameter()) {
            // Shown only when every check passes; the form stays open.
            msg("参数校验通过啦");
        }


        checkParameter();//校验传入的参数
    }
    /**
     * 日期按钮被点击
     * */
    @OnClick(R.id.edit_Time)public void edit_Time_onClick(){
        // Calls the focus handler directly, so tapping a field that already has focus (no focus
        // change) still reopens the picker.
        HideKeyboard();
        edit_Time_OnFocusChange(true);
    }
    /**
     * 日期按钮获取焦点
     * */
    @OnFocusChange(R.id.edit_Time)void edit_Time_OnFocusChange(boolean hasFocus){
        HideKeyboard();//隐藏键盘
        if (hasFocus) {
            // Reapplied on each opening, so days before the current moment cannot be picked.
            datePicker.setMinDate(System.currentTimeMillis());//设置最小时间为当前时间
            datePicker.setVisibility(View.VISIBLE);
        }else{
            // Losing focus hides the picker but leaves isOK as it was.
            datePicker.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * 主视图点击
     * */
    @OnClick(R.id.main_background)public void main_background_OnClick(){
        // Tapping the background closes the picker without writing a date.
        datePicker.setVisibility(View.INVISIBLE);
        isOK = false;
    }



    /**
     * Runs on a Timer thread 10 ms later, which then ends; the window's token is taken from the
     * decor view, since no view may hold focus by then.
     */
    private void HideKeyboard() {
        /**
         * 延迟10ms后在计时器线程中隐藏键盘
         * */
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                /*隐藏软键盘*/
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The decor view's token is used because no view may hold focus by the time this
                // runs.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 10);
    }



    /**
     * Gaining focus on either number field opens the same dialog as a click; losing focus does
     * nothing.
     */
    @OnFocusChange({R.id.device_number_txt,R.id.cargo_number_txt}) void device_number_txt_OnFocusChange(boolean hasFocus){
        if(hasFocus){
            device_number_txt_OnClick();
        }
    }
    /**
     * Builds a new dialog on every call; the scan button starts ScanCodeActivity, and the manual
     * button only makes device_number_txt focusable and dismisses the dialog.
     */
    @OnClick({R.id.device_number_txt,R.id.cargo_number_txt}) void device_number_txt_OnClick(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("请选择操作方式!");
        builder.setTitle("提示");


        builder.setPositiveButton("自动扫码", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(AddCargoActivity.this, ScanCodeActivity.class);
                Bundle bundle = new Bundle();
                // The scanner receives the int extra "id" = 1 in its bundle.
                bundle.putInt("id", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("手动输入", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                device_number_txt.setFocusable(true);//设置可以获取焦点
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 接收扫码返回的信息
     * */
    public void onEventMainThread(Msg event) {
        // Any other Msg text is ignored.
        if (event.getMsg().equals("ScanCodeOK")) {
            // Reads "sn" from the private "aijiao" preferences, whichever field opened the
            // scanner. If "sn" was never stored, the default "" is written and clears the device
            // number field.
            SharedPreferences shared = getSharedPreferences("aijiao", Context.MODE_PRIVATE);//读取偏好存储
            String sn = shared.getString("sn", "");
            device_number_txt.setText(sn);
        }
    }

    /**
     * 校验输入框内容
     * 以及地址和扫码信息
     * */
    private boolean checkParameter(){
        // Checks run in a fixed order, namely cargo number, cargo info, device number, ship date,
        // customer number, customer name, line and phone, then the three address spinners,
        // detailed address and arrival time. The toast names the first empty one.
        boolean result = false;
        if (!util.isEmpty(cargo_number_txt.getText().toString())){//货物编号
            if (!util.isEmpty(cargo_info_txt.getText().toString())){//货物信息
                if (!util.isEmpty(device_number_txt.getText().toString())){//设备编号
                    if (!util.isEmpty(edit_Time.getText().toString())){//发货时间
                        if(!util.isEmpty(customer_number_txt.getText().toString())){//客户编号
                            if(!util.isEmpty(customer_name_txt.getText().toString())){//客户名称
                                if(!util.isEmpty(line_txt.getText().toString())){//线路
                                    if(!util.isEmpty(phone_number_txt.getText().toString())){//手机号码
                                        // An empty province, second or third level, or detailed
                                        // address all fall through to the single "complete
                                        // address" toast below. An empty arrival time returns
                                        // early with its own toast instead.
                                        if (!util.isEmpty(one_data_list_txt.getSelectedItem().toString())){//省份
                                            if(!util.isEmpty(two_data_list_txt.getSelectedItem().toString())){//二级地址
                                                if(!util.isEmpty(there_data_list_txt.getSelectedItem().toString())){//三级地址
                                                    if(!util.isEmpty(detailed_data_list_txt.getText().toString())){//详细地址
                                                        if(!util.isEmpty(budget_date_time.getText().toString())){
                                                            return true;
                                                        }
                                                        msg("预计到达时间不能为空");
                                                        return result;
                                                    }
                                                }
                                            }
                                        }
                                        msg("请输入完整的地址");
                                    }else{
                                        msg("手机号码不能为空");
                                    }
                                }else{
                                    msg("线路不能为空");
                                }
                            }else{
                                msg("客户名称不能为空");
                            }
                        }else{
                            msg("客户编号不能为空");
                        }
                    }else{
                        msg("发运时间不能为空");
                    }
                }else{
                    msg("货物编号不能为空");
                }
            }else{
                msg("货物信息不能为空");
            }
        }else{
            msg("货物编号不能为空");
        }
        // Still false here, since the only true result is returned directly from the innermost
        // check.
        return result;
    }

    private void msg(String str) {
        // Each call queues its own long toast, so repeated failures stack on screen one after
        // another.
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }
}
