/*
 * Checks that at start SDKWrapper holds the launched activity and that each of six named plugins
 * is found and set up with that same activity.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.cocos2dx.javascript.service.SDKClass;
import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void startsWithEachPluginSetUpWithTheActivity() {
        assertSame(activity, SDKWrapper.getInstance().getContext());
        for (String name : new String[]{"TakePhotoPlugin", "FacebookPlugin", "InAppBillingPlugin",
                "AdjustPlugin", "AgentWebPlugin", "LinePlugin"}) {
            SDKClass sdk = SDKWrapper.getInstance().findSdk(name);
            // The plugin name is the assertion message, so a failure shows which plugin is missing
            // or holds another context.
            assertNotNull(name, sdk);
            assertSame(name, activity, sdk.getContext());
        }
    }
}
