/*
 * Checks three rules in isolation. Util.formatTime prints only the nonzero day, hour, minute and
 * second parts. CargoState gives code 2 its own label, while codes 0 and 6 read as in transit.
 * Text encoded with Parameter.key decodes both with that key and with Parameter.Secretkey.
 */
package com.brinovex.cns.app.util;

import static org.junit.Assert.assertEquals;

import com.brinovex.cns.app.crypt.DESede;
import com.brinovex.cns.app.info.Parameter;

import org.junit.Test;

/** The rules the list, details and server exchange rest on. */
public class RulesTest {

    @Test
    public void durationIsShownInWholeUnits() {
        // 90061 = 86400 + 3600 + 60 + 1, so each unit appears once.
        assertEquals("1天1时1分1秒", Util.formatTime(90061));
        // 7200 seconds is exactly 2 hours, so zero minutes and seconds are left out. 0 gives an
        // empty string.
        assertEquals("2时", Util.formatTime(7200));
        assertEquals("", Util.formatTime(0));
    }

    @Test
    public void unknownStateReadsAsInTransit() {
        CargoState state = new CargoState();
        assertEquals("低电报警", state.cargoState(2));
        assertEquals("运输中", state.cargoState(6));
        assertEquals("运输中", state.cargoState(0));
    }

    @Test
    public void requestsRoundTripThroughTheServerKey() {
        DESede des = new DESede(Parameter.key);
        String json = "{\"mobile\":\"13800138001\",\"verify\":\"货物\"}";
        assertEquals(json, des.decode(des.encode(json)));
        assertEquals(json, new DESede(Parameter.Secretkey).decode(des.encode(json)));
    }
}
