package com.lz.quwan.gameabout.fragment;

import android.view.View;

import com.lz.quwan.TestBackend;
import com.lz.quwan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameModeTest {

    @Test
    public void explore() {
        TestBackend.server().setMenuModel("1");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestBackend.settle(500);
            TestBackend.click("同意");
            TestBackend.settle(5000);
            for (View w : TestBackend.windows()) System.out.println("W: " + TestBackend.texts(w));
        } finally {
            TestBackend.server().setMenuModel("0");
        }
    }
}
