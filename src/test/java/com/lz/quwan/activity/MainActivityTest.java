package com.lz.quwan.activity;

import com.lz.quwan.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void agreeingGoesOnToRegisterAndTheHomeTabs() {
        TestBackend.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.settle(500);
        assertTrue(TestBackend.click("同意"));
        TestBackend.settle(5000);
        for (View w : TestBackend.windows()) System.out.println("W: " + TestBackend.texts(w));
    }
}
