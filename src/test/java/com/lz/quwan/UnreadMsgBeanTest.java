package com.lz.quwan;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.lz.quwan.bean.UnreadMsgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnreadMsgBeanTest {

    @Test
    public void unreadAnswerFillsBeanAndResourcesLink() {
        UnreadMsgBean bean = new Gson().fromJson("{\"status\":0,\"unreadmsgcount\":\"3\"}", UnreadMsgBean.class);
        assertEquals(0, bean.getStatus());
        assertEquals("3", bean.getUnreadmsgcount());
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("趣玩", context.getString(R.string.app_name));
    }
}
