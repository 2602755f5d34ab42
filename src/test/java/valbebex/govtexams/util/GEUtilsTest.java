/*
 * Checks GEUtils.toCamelCase on raw exam names: mixed case is capitalised, underscores become
 * spaces, and known parts are uppercased only when given in lowercase.
 */
package valbebex.govtexams.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GEUtilsTest {

    @Test
    public void toCamelCaseUppercasesKnownPartsAndCapitalisesTheRest() {
        assertEquals("Essay", GEUtils.toCamelCase("eSSAY"));
        assertEquals("UPSC", GEUtils.toCamelCase("upsc"));
        assertEquals("Upsc", GEUtils.toCamelCase("UPSC"));
        assertEquals("Bihar PSC Main Exam", GEUtils.toCamelCase("bihar_psc_main_exam"));
    }
}
