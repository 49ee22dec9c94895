/*
 * Robolectric tests for the add-cargo form. The first test walks the save button through each
 * required field's error toast and ends with a passing save. The second checks that tapping the
 * date field raises no uncaught exception.
 */
package com.brinovex.cns.app.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinovex.cns.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The add-cargo form's checks, date picker and three-level address. */
public class AddCargoTest extends AppTestBase {

    @Test
    public void openedFromMainAndChecked() {
        seedUser();
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        click(main.findViewById(R.id.add_cargo_btn));
        assertEquals(AddCargoActivity.class.getName(), nextStarted(main));

        AddCargoActivity form = Robolectric.buildActivity(AddCargoActivity.class).setup().get();
        Object[][] fields = {{R.id.cargo_number_txt, "货物编号不能为空"}, {R.id.cargo_info_txt, "货物信息不能为空"},
                {R.id.device_number_txt, "货物编号不能为空"}, {R.id.edit_Time, "发运时间不能为空"},
                {R.id.customer_number_txt, "客户编号不能为空"}, {R.id.customer_name_txt, "客户名称不能为空"},
                {R.id.line_txt, "线路不能为空"}, {R.id.phone_number_txt, "手机号码不能为空"},
                {R.id.detailed_data_list_txt, "请输入完整的地址"}, {R.id.budget_date_time, "预计到达时间不能为空"}};
        // Each save click should report the first field that is still empty, and filling that
        // field lets the next click move on. The array order must therefore match the form's check
        // order.
        for (Object[] field : fields) {
            click(form.findViewById(R.id.save_cargo));
            assertEquals(field[1], toast());
            if ((int) field[0] == R.id.edit_Time) {
                click(form.findViewById(R.id.edit_Time));
                DatePicker picker = form.findViewById(R.id.datePicker);
                assertEquals(View.VISIBLE, picker.getVisibility());
                // The second updateDate replaces the first. The expected text shows the zero-based
                // month 0 as 1, so January 6, 2030 appears as "2030-1-6".
                picker.updateDate(2030, 0, 5);
                picker.updateDate(2030, 0, 6);
                assertEquals("2030-1-6", ((TextView) form.findViewById(R.id.edit_Time)).getText().toString());
            } else {
                ((TextView) form.findViewById((int) field[0])).setText("x1");
            }
        }

        Spinner one = form.findViewById(R.id.one_data_list_txt);
        one.setSelection(4);
        // Idling the main looper lets the first spinner's selection callback run and refill the
        // second and third spinners before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Spinner two = form.findViewById(R.id.two_data_list_txt);
        Spinner three = form.findViewById(R.id.there_data_list_txt);
        assertEquals("武汉市", two.getSelectedItem());
        assertEquals("江岸区", three.getSelectedItem());
        click(form.findViewById(R.id.save_cargo));
        assertEquals("参数校验通过啦", toast());
    }

    @Test
    public void dateTapHidesKeyboardWithNoFocusedView() throws Exception {
        AddCargoActivity form = Robolectric.buildActivity(AddCargoActivity.class).setup().get();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Crashes on any thread during the tap are collected here instead of being raised
        // elsewhere. The old handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            click(form.findViewById(R.id.edit_Time));
            // The pause gives work posted by the tap time to throw before the crash list is
            // checked.
            Thread.sleep(200);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        assertEquals(List.of(), crashes);
    }
}
