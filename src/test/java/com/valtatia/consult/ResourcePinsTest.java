/*
 * Checks under Robolectric that integer resource ids written as literals still resolve to the
 * intended layout, drawable, string and string array, so any change in the generated R numbering
 * fails here.
 */
package com.valtatia.consult;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcePinsTest {

    @Test
    public void literalIdsResolveToTheirPinnedResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("item_question", context.getResources().getResourceEntryName(2130903143));
        assertEquals(R.drawable.ic_avatar_default, 2130837702);
        assertEquals(context.getString(R.string.title_my_ask), context.getString(2131099899));
        // The array must hold exactly four entries, not merely exist.
        assertEquals(4, context.getResources().getStringArray(2131492864).length);
    }
}
