/*
 * Checks the lookup helpers in Constants. A known code or an exactly matching name returns its
 * constant; an unknown code, a name that differs only in case, or null falls back to DEFAULT.
 * INSTANT_SERVICE_TYPE instead returns null when nothing matches, and it compares whole names,
 * word order included.
 */
package com.prilanor.rocketagentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prilanor.rocketagentapp.utils.Constants;

import org.junit.Test;

public class ConstantsTest {

    @Test
    public void lookupsMatchExactlyAndFallBack() {
        assertEquals(Constants.LANDLINE.BSNL, Constants.LANDLINE.fromCode(86));
        assertEquals(Constants.LANDLINE.MTNL, Constants.LANDLINE.fromCode(33));
        assertEquals(Constants.LANDLINE.DEFAULT, Constants.LANDLINE.fromCode(87));

        assertEquals(Constants.GAS.IPG, Constants.GAS.fromName("IPG"));
        // Matching is case-sensitive, so the lower-case name misses.
        assertEquals(Constants.GAS.DEFAULT, Constants.GAS.fromName("ipg"));
        assertEquals(Constants.GAS.DEFAULT, Constants.GAS.fromName(null));

        assertEquals(Constants.ELECTRICITY.MDE, Constants.ELECTRICITY.fromName("MDE"));
        assertEquals(Constants.ELECTRICITY.TTE, Constants.ELECTRICITY.fromName("TTE"));
        assertEquals(Constants.ELECTRICITY.DEFAULT, Constants.ELECTRICITY.fromName(null));

        assertEquals(Constants.INSTANT_SERVICE_TYPE.GAS_ELEX, Constants.INSTANT_SERVICE_TYPE.fromName("GAS,ELECTRICITY"));
        assertEquals(Constants.INSTANT_SERVICE_TYPE.DTH_CONNECTION, Constants.INSTANT_SERVICE_TYPE.fromName("CONNECTION"));
        assertNull(Constants.INSTANT_SERVICE_TYPE.fromName("ELECTRICITY,GAS"));
        assertNull(Constants.INSTANT_SERVICE_TYPE.fromName(null));
    }
}
