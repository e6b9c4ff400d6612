/*
 * Checks that DebugTool.setDebugInfo splits a query-like text into pairs and that getDebugInfo
 * returns each value by its key.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugToolTest {

    @Test
    public void keyStoreKeepsEachPairOfTheQuery() {
        DebugTool.setDebugInfo("a=1&b=2");

        assertEquals("1", DebugTool.getDebugInfo("a"));
        assertEquals("2", DebugTool.getDebugInfo("b"));
    }
}
