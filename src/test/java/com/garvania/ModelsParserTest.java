/*
 * Feeds ModelsParser four auto records. It expects tags a record omits to carry over from the
 * previous record, and the non-numeric id_brand to stop parsing with false, so neither that record
 * nor the fourth is kept.
 */
package com.garvania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Robolectric supplies android.util.Xml, which the plain JVM lacks.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelsParserTest {

    @Test
    public void missingTagsInheritAndBadIdStopsParse() throws Exception {
        XmlPullParser xml = Xml.newPullParser();
        xml.setInput(new StringReader("<db>"
                + "<auto><id_brand>1</id_brand><brand_name>Lada</brand_name>"
                + "<id_model_name>Vesta</id_model_name></auto>"
                + "<auto><id_brand>2</id_brand><id_model_name>Rio</id_model_name></auto>"
                + "<auto><id_brand>x</id_brand></auto>"
                + "<auto><id_brand>3</id_brand></auto></db>"));
        ModelsParser parser = new ModelsParser();

        assertFalse(parser.parse(xml));
        assertEquals(2, parser.getModels().size());
        // The Rio record has no brand_name, so finding Lada here shows it took the value from the
        // record before it.
        Model kept = parser.getModels(2).get(0);
        assertEquals("Lada", kept.getBrand_name());
        assertEquals("Rio", kept.getId_model_name());
        assertTrue(parser.getModels(99).isEmpty());
    }
}
