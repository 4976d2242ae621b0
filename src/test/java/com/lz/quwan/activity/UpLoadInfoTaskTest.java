/*
 * Tests the info-upload task, opened through openTask with type "3". The page shows its steps,
 * sample images and review notes, takes a text entry and a gallery picture, and submits both for
 * review. The gallery pick is simulated: tapping the upload image offers "从相册选择", and the
 * ACTION_PICK intent it starts is answered with receiveResult and a file URI from picture().
 * Opening the same task again must restore the entered text and set the picture view's tag to
 * TRUE. Without a picture, submission stops with a toast and the server status stays 0.
 */
package com.lz.quwan.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.lz.quwan.R;
import com.lz.quwan.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.lz.quwan.TestBackend.click;
import static com.lz.quwan.TestBackend.server;
import static com.lz.quwan.TestBackend.shows;
import static com.lz.quwan.TestBackend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpLoadInfoTaskTest {

    @Rule
    public final TestRule backend = TestBackend.rule();

    private final Application app = RuntimeEnvironment.getApplication();
    private String userid;

    @Before
    public void signIn() {
        userid = TestBackend.signIn(app);
    }

    @Test
    public void theFilledStepsAndUploadedPictureAreSubmittedForReview() throws IOException {
        UpLoadInfoTask page = open("301");
        assertTrue(until(() -> shows("上传注册成功截图"), 5000));
        // The step list must include the code, the second sample image and the review notes.
        assertTrue(shows("QW2024") && shows("示例图2") && shows("审核说明"));
        ((EditText) page.findViewById(R.id.et_quicktask_edit)).setText("13900001111");
        page.findViewById(R.id.iv_upload_pic).performClick();
        click("从相册选择");
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult hands RESULT_OK and the file URI to the activity as a gallery picker's
        // reply would.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // Submission waits for the upload toast, so the picture is on the server before review is
        // requested.
        assertTrue(until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

        click("提交审核");
        assertTrue(until(() -> shows("已提交，审核中"), 5000));
        assertTrue(shows("提交成功，请等待审核"));
        // Status 2 means the task is now under review.
        assertEquals(2, server().getTaskStatus(userid, "301"));

        UpLoadInfoTask again = open("301");
        assertTrue(until(() -> "13900001111".equals(((EditText) again.findViewById(R.id.et_quicktask_edit)).getText().toString()), 5000));
        // A TRUE tag on the upload view is taken as the sign that a picture is already on record.
        assertEquals(Boolean.TRUE, again.findViewById(R.id.iv_upload_pic).getTag());
    }

    @Test
    public void stepsWithoutThePictureAreNotSubmitted() {
        UpLoadInfoTask page = open("301");
        assertTrue(until(() -> shows("上传注册成功截图"), 5000));
        ((EditText) page.findViewById(R.id.et_quicktask_edit)).setText("13900001111");
        click("提交审核");
        TestBackend.settle(500);
        // The missing picture is caught before any request is made: the toast appears and status
        // remains 0.
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server().getTaskStatus(userid, "301"));
    }

    /** Opens the task screen the way a task list item does. */
    private UpLoadInfoTask open(String adid) {
        return Robolectric.buildActivity(UpLoadInfoTask.class, TestBackend.openTask(adid, "3")).setup().get();
    }

    /** A screenshot in the phone's gallery. */
    private File picture() throws IOException {
        // The file sits in the app's cache folder, and a few fixed bytes are written so it has
        // content to upload.
        File file = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        }
        return file;
    }
}
