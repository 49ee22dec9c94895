/*
 * Checks the scan screen without a real camera. frame draws a QR code into an NV21 preview buffer,
 * and each test pushes that buffer into the shadow camera's preview callback. Opened from
 * MainAct's third tab, a scanned code starts NoticeDetailsActivity with the code as the Id extra
 * and finishes the scanner. Opened with an int extra id of 1, the code instead lands in an
 * AddCargoActivity's device number field.
 */
package com.brinovex.cns.app.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brinovex.cns.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The scan screen: a code in a camera frame opens the details search or fills the form. */
public class ScanTest extends AppTestBase {

    /** An NV21 frame of the camera's 640x480 preview showing the code as a QR code. */
    static byte[] frame(String code) throws Exception {
        // A 300x300 code centred in the 640x480 frame leaves (640-300)/2 = 170 pixels at the sides
        // and (480-300)/2 = 90 pixels above and below. These are the offsets used in the loop.
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        // NV21 holds a full-size luma plane followed by interleaved chroma at quarter resolution:
        // 640*480 + 640*480/2 = 460800 bytes.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // 128 is neutral chroma, so the untouched second half keeps the image grey. The loop then
        // overwrites every byte of the luma plane.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // The range checks short-circuit, so qr.get is only reached inside the square,
                // with coordinates shifted into the code's own 0..299 range. Dark modules get luma
                // 0 and everything else 255.
                boolean dark = x >= 170 && x < 470 && y >= 90 && y < 390 && qr.get(x - 170, y - 90);
                nv21[y * 640 + x] = (byte) (dark ? 0 : 255);
            }
        }
        return nv21;
    }

    @Test
    public void scannedCodeOpensDetailsSearch() throws Exception {
        seedUser();
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        click(main.findViewById(R.id.bottom_tab3));
        Intent scanIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanCodeActivity.class.getName(), scanIntent.getComponent().getClassName());

        ScanCodeActivity scan = Robolectric.buildActivity(ScanCodeActivity.class, scanIntent).setup().get();
        // Reads the activity's camera field and delivers the frame synchronously, so the next
        // started activity can be read straight after.
        shadowOf(scan.camera).invokePreviewCallback(frame("BX10005"));
        Intent details = shadowOf(scan).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("BX10005", details.getStringExtra("Id"));
        // The key extra is only checked for presence, not for its value.
        assertNotNull(details.getStringExtra("key"));
        assertTrue(scan.isFinishing());

        NoticeDetailsActivity found = Robolectric.buildActivity(NoticeDetailsActivity.class, details).setup().get();
        // The test polls because the order number for BX10005 shows up on the details screen only
        // after setup.
        waitFor(() -> "DD2024050105".equals(text(found, R.id.cargo_info_number_txt)));
    }

    @Test
    public void scanFromAddCargoFillsDeviceNumber() throws Exception {
        // The form is built before the scanner and then only polled. The test passes nothing
        // between the two activities; the scanned code has to reach the form through the app
        // itself.
        AddCargoActivity form = Robolectric.buildActivity(AddCargoActivity.class).setup().get();
        ScanCodeActivity scan = Robolectric.buildActivity(ScanCodeActivity.class,
                new Intent().putExtra("id", 1)).setup().get();
        shadowOf(scan.camera).invokePreviewCallback(frame("GT-880105"));
        assertTrue(scan.isFinishing());
        waitFor(() -> "GT-880105".equals(((TextView) form.findViewById(R.id.device_number_txt)).getText().toString()));
    }
}
