/*
 * Tests picture upload from two entry points. In the first, the avatar on the personal-info screen
 * goes through album pick, crop and upload. In the second, a web page asks through the ldjsbridge
 * FileUploadImg call and the camera supplies the picture. The test plays the system pick, crop and
 * camera activities itself by answering the screen's for-result intents with files it writes to
 * external storage. The upload is then checked by downloading the uploaded URL and comparing its
 * bytes with the file written. pageAsksForPicture stores the page activity in a field, and
 * takePhoto and pageAnswer rely on it, so they must run in that order.
 */
package com.lz.quwan.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lz.quwan.R;
import com.lz.quwan.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;

import static com.lz.quwan.TestBackend.click;
import static com.lz.quwan.TestBackend.host;
import static com.lz.quwan.TestBackend.server;
import static com.lz.quwan.TestBackend.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picture upload: album or camera through CamaraPop, crop for the avatar, upload, result to the screen or the page. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * JUnit applies TestBackend's rule around each test method.
     */
    @Rule
    public final TestRule backend = TestBackend.rule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void avatarPickedFromTheAlbumIsCroppedAndUploaded() throws Exception {
        String userid = TestBackend.signIn(app);
        PersonalInfo screen = Robolectric.buildActivity(PersonalInfo.class).setup().get();
        screen.findViewById(R.id.rl_personal_info_head).performClick();
        assertTrue(click("从相册选择"));
        // Choosing the album must start a pick activity for result; its intent is later used to
        // route the fake result back.
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File photo = photo("album.png", Color.RED);
        // Returning the photo's file Uri as the pick result makes the screen start a crop request
        // next.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop input is shared through the app's FileProvider authority rather than as a raw
        // file Uri.
        assertEquals("com.lz.quwan.fileprovider", crop.intent.getData().getAuthority());
        // the cropper writes its square where it was told to
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test acts as the cropper: it writes a blue 8x8 PNG (under a .jpg name) and keeps its
        // bytes to compare with the uploaded avatar.
        byte[] cropped = Files.readAllBytes(photo("crop.jpg", Color.BLUE).toPath());
        // The crop output must be crop.jpg in external storage, since that is where the file above
        // was written and where the screen reads it back.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "crop.jpg").getPath(), output.getPath());
        // No result data is passed, so the screen has to read the cropped picture from the output
        // location it chose.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, null);

        // getUserInfo needs the user id and the token the server currently holds for it.
        String form = "action=getUserInfo&userid=" + userid + "&token=" + server().getToken(userid);
        // Polls until the head URL points into the upload folder, meaning the upload finished; the
        // downloaded bytes must equal the cropped file exactly.
        assertTrue(until(() -> headurl(form).contains("/upload/ddz-head/"), 5000));
        assertArrayEquals(cropped, download(headurl(form)));
    }

    @Test
    public void pagePhotoFromTheCameraIsUploadedAndAnsweredToThePage() throws Exception {
        TestBackend.signIn(app);
        WebView web = pageAsksForPicture("task");
        File photo = takePhoto(Color.GREEN);
        JsonObject answer = pageAnswer(web);
        assertEquals(0, answer.get("status").getAsInt());
        // The image path arrives URL-encoded in the callback JSON.
        String imgpath = URLDecoder.decode(answer.get("imgpath").getAsString(), "UTF-8");
        assertTrue(imgpath.contains("/upload/task/"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), download(imgpath));
    }

    @Test
    public void failedUploadIsReportedToThePage() throws Exception {
        TestBackend.signIn(app);
        WebView web = pageAsksForPicture("task");
        // the camera came back without writing a picture
        File photo = takePhoto(0);
        assertEquals(0, photo.length());
        JsonObject answer = pageAnswer(web);
        // A failed upload answers the page with status 1 and a URL-encoded message.
        assertEquals(1, answer.get("status").getAsInt());
        assertEquals("没有收到图片", URLDecoder.decode(answer.get("msg").getAsString(), "UTF-8"));
    }

    /**
     * Set by pageAsksForPicture and read by takePhoto to find the camera request and deliver its
     * result.
     */
    private CommonWebView page;

    /** a web page calls FileUploadImg for a bucket; the user picks 拍照 (camera allowed, storage mounted) */
    private WebView pageAsksForPicture(String bucket) {
        // Grants the camera permission and mounts storage, the two conditions the doc comment
        // gives for the camera choice.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String config = "{\"url\":\"" + host() + "/page/task/upload.aspx\"}";
        page = Robolectric.buildActivity(CommonWebView.class, new Intent(app, CommonWebView.class).putExtra("config", config)).setup().get();
        WebView web = page.findViewById(R.id.web_common);
        // Simulates the page's bridge call: p is the URL-encoded JSON {"bucketname": bucket} and
        // the fragment 7 is the callback that pageAnswer later reads.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ldjsbridge://JsBridge/FileUploadImg?p=%7B%22bucketname%22%3A%22" + bucket + "%22%7D#7");
        assertTrue(click("拍照"));
        return web;
    }

    /** the camera's part: writes its picture (none for color 0) where it was told, then comes back */
    private File takePhoto(int color) throws Exception {
        IntentForResult capture = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // For color 0 only the path is made, and createNewFile leaves it at zero bytes. For other
        // colors photo() has already written the PNG, so createNewFile returns false and keeps the
        // content.
        File photo = color == 0 ? new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment())
                : photo(output.getLastPathSegment(), color);
        photo.createNewFile();
        shadowOf(page).receiveResult(capture.intent, Activity.RESULT_OK, null);
        return photo;
    }

    /** the answer handed to the page's callback 7 */
    private static JsonObject pageAnswer(WebView web) {
        // The callback text escapes '%' as \x25; putting '%' back lets the URL-encoded values be
        // decoded afterwards.
        return JsonParser.parseString(TestBackend.callback(web, 7).replace("\\x25", "%")).getAsJsonObject();
    }

    private static File photo(String name, int color) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // An 8x8 single-colour bitmap saved as PNG, which is lossless, so the file's bytes are
        // fixed for a given colour.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static String headurl(String form) throws Exception {
        // Reads headurl from the user-info service and URL-decodes it into a plain URL.
        return URLDecoder.decode(TestBackend.post("WebService/account/User.ashx", form).get("headurl").getAsString(), "UTF-8");
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Grows the result by n bytes per read and copies the chunk to its tail. For example,
            // reads of 4096 and then 100 give a length of 4196, with the last chunk at offsets
            // 4096 to 4195. The loop ends when read returns 0 or -1.
            byte[] all = new byte[0];
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                all = Arrays.copyOf(all, all.length + n);
                System.arraycopy(buffer, 0, all, all.length - n, n);
            }
            return all;
        }
    }
}
