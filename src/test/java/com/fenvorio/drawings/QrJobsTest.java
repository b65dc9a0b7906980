/*
 * Checks an operation's QR code end to end through the app's screens under Robolectric. A plan is
 * first stored through the backend api. The creator then opens it from the home tab and takes the
 * QR bitmap from OperationQRActivity. That bitmap is either decoded directly with ZXing or turned
 * into a camera preview frame for CaptureActivity, which has to open QrInfoActivity with the
 * decoded text. The tests then check that screen's fields and its send and receive buttons, and
 * read the stored option back through option(). plan has to run before login, because the home tab
 * only lists operations that already exist.
 */
package com.fenvorio.drawings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvorio.drawings.ui.activity.DrawingOperationActivity;
import com.fenvorio.drawings.ui.activity.DrawingsMainActivity;
import com.fenvorio.drawings.ui.activity.OperationQRActivity;
import com.fenvorio.drawings.ui.activity.QrInfoActivity;
import com.fenvorio.drawings.zxing.activity.CaptureActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/** An operation's QR code: shown, scanned from the home tab, and sent and received by it. */
public class QrJobsTest extends AppTestSupport {

    /** Project P1 with drawing D-01 and a plan from user1 (设计部) to user2 (施工部): option "1". */
    private void plan(boolean sent) {
        // Order matters: the project first, then the drawing under it, then the option that refers
        // to both. The option is the first one created, so its id is "1", which option(), the
        // sendDrawList calls and the decoded drawingOptionId all rely on.
        api("project/createProjectInfo", "creator", "user1", "projectId", "P1", "projectName", "综合楼",
                "projectType", "1", "startTime", "1700000000000", "endTime", "1800000000000", "departmentIds", "1");
        api("draw/createDraw", "projectId", "P1", "drawId", "D-01", "drawName", "一层平面图", "count", "3",
                "departmentId", "1", "userId", "user1");
        api("option/createDrawOption", "creator", "user1", "projectId", "P1", "drawId", "D-01",
                "creatorDepartmentId", "1", "departmentId", "2", "userId", "user2",
                "createTime", "1750000000000", "count", "2");
        // When sent is true, the plan is already sent before anyone logs in, so the info screen
        // opens in the "未接收" state with the receive button.
        if (sent) {
            api("option/sendDrawList", "projectId", "P1", "optionId", "1");
        }
    }

    private JsonObject option() {
        // Reads the stored option from the backend rather than from the screen, so the assertions
        // see what a send or receive actually saved.
        return api("option/getOptionDetail", "optionId", "1").getAsJsonObject("data");
    }

    private LinearLayout latestFiles(Activity main) {
        return (LinearLayout) main.findViewById(R.id.lastest_file_layout);
    }

    /** Home tab: the newest operation row → DrawingOperation → QR button → the QR code's bitmap. */
    private Bitmap showQr(final DrawingsMainActivity main) {
        // The list fills asynchronously. Waiting for row 0's state label makes sure the newest row
        // is bound before it is clicked.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return latestFiles(main).getChildAt(0).findViewById(R.id.drawing_state_textview) != null;
            }
        });
        latestFiles(main).getChildAt(0).performClick();
        DrawingOperationActivity operation = next(main, DrawingOperationActivity.class);
        click(operation.findViewById(R.id.qr_button));
        OperationQRActivity qr = next(operation, OperationQRActivity.class);
        // The cast assumes the QR screen set a BitmapDrawable on the image view.
        return ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_imageview)).getDrawable()).getBitmap();
    }

    /**
     * Copies the ARGB pixels in row order (stride w) into RGBLuminanceSource, binarizes them with
     * HybridBinarizer and reads them with QRCodeReader, which throws if no code is found.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /** A preview frame (NV21, the camera's preview size) on white: the picture's grey values, every n-th pixel to fit. */
    private static byte[] frame(Camera camera, int[] argb, int side) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame is a full width×height luminance plane followed by chroma at a quarter of
        // that size, hence ×3/2. Every byte starts at 255, so the luminance outside the picture is
        // white.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 255);
        // n is the rounded-up ratio of side to the preview's shorter edge, the smallest whole step
        // that makes the sampled picture fit. With a 640×480 preview, side 300 gives n =
        // (300+479)/480 = 1, while side 1000 gives n = 1479/480 = 3 and fit = 333.
        int n = (side + Math.min(size.width, size.height) - 1) / Math.min(size.width, size.height);
        // left and top centre the fit×fit square; for 640×480 and fit 300 they are 170 and 90.
        int fit = side / n, left = (size.width - fit) / 2, top = (size.height - fit) / 2;
        // A null argb skips the loop and leaves a blank white frame, which gives a frame with no
        // code in it.
        for (int y = 0; argb != null && y < fit; y++) {
            for (int x = 0; x < fit; x++) {
                // Takes every n-th pixel of every n-th row, so argb must be a square of side×side
                // pixels in row order.
                int c = argb[y * n * side + x * n];
                // The grey value is the plain mean of red, green and blue, and it is written only
                // into the luminance plane.
                nv21[(top + y) * size.width + left + x] = (byte) (((c >> 16 & 0xff) + (c >> 8 & 0xff) + (c & 0xff)) / 3);
            }
        }
        return nv21;
    }

    /**
     * Home tab's tile → CaptureActivity; the preview's surface is created as on a device (no preview
     * before it), then the shadow camera delivers a frame of the picture.
     */
    private CaptureActivity scan(DrawingsMainActivity main, int tile, int[] argb, int side) {
        click(main.findViewById(tile));
        CaptureActivity capture = next(main, CaptureActivity.class);
        // The camera is read by reflection from the activity's field named "camera", so these
        // tests depend on that field name.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        assertFalse(shadowOf(camera).isPreviewing());
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) capture.findViewById(R.id.capture_preview)).getFakeSurfaceHolder();
        // The fake holder does not fire surfaceCreated on its own, so every registered callback is
        // called first and surfaceChanged second. The preview is expected to run only after both.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.OPAQUE, 1080, 1920);
        assertTrue(shadowOf(camera).isPreviewing());
        // Pushes a single frame through the shadow camera's preview callback. Callers check what
        // it started.
        shadowOf(camera).invokePreviewCallback(frame(camera, argb, side));
        return capture;
    }

    /**
     * Returns the whole bitmap as ARGB ints in row order, the layout that frame and decode expect.
     */
    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /** The plan's creator shows its QR code on his phone. */
    private Bitmap creatorsQr() {
        // user1 is the plan's creator in plan().
        return showQr(login("user1", "123456"));
    }

    /** user logs in and scans the QR code from the home tab; returns the info screen once loaded. */
    private QrInfoActivity scanPlan(String user, Bitmap qr) {
        // Scans from the send_layout tile. The test with receive_layout shows that the other tile
        // opens the same scanner.
        DrawingsMainActivity main = login(user, "123456");
        CaptureActivity capture = scan(main, R.id.send_layout, pixels(qr), qr.getWidth());
        final QrInfoActivity info = next(capture, QrInfoActivity.class);
        // content_layout is shown once the plan detail has loaded. The error test shows it stays
        // hidden for a code that is no operation.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return info.findViewById(R.id.content_layout).isShown();
            }
        });
        return info;
    }

    /**
     * Waits for the confirmation text, then presses the dialog's confirm button
     * (label_define_text).
     */
    private void confirm(String text) {
        waitForDialogText(text);
        click(viewWithText(app.getString(R.string.label_define_text)));
    }

    /**
     * Polls, because the label only changes after an asynchronous reload.
     */
    private void waitForText(final Activity activity, final int id, final String text) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(activity, id));
            }
        });
    }

    /**
     * Tests the view's own visibility only, unlike isShown, which also needs every parent to be
     * visible.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void qrCodeDecodesToTheOperation() throws Exception {
        plan(false);
        // The QR payload is JSON text. Besides the ids, it carries the user and department names
        // that the backend resolved for user1 and user2.
        JsonObject json = new JsonParser().parse(decode(showQr(login("user1", "123456")))).getAsJsonObject();
        assertEquals("综合楼", json.get("projectName").getAsString());
        assertEquals("1", json.get("drawingOptionId").getAsString());
        assertEquals("D-01", json.get("drawingNum").getAsString());
        assertEquals("一层平面图", json.get("drawingName").getAsString());
        assertEquals("user1", json.get("creator").getAsString());
        assertEquals("刘洋", json.get("creatorName").getAsString());
        assertEquals("设计部", json.get("creatorDepartmentName").getAsString());
        assertEquals("user2", json.get("userId").getAsString());
        assertEquals("陈静", json.get("userName").getAsString());
        assertEquals("施工部", json.get("departmentName").getAsString());
        // drawingCount is the option's count of 2, not the drawing's count of 3.
        assertEquals(2, json.get("drawingCount").getAsInt());
    }

    @Test
    public void scanningOpensTheInfoScreenWithTheCode() throws Exception {
        plan(false);
        DrawingsMainActivity main = login("user1", "123456");
        Bitmap qr = showQr(main);
        // A blank frame comes first, to prove that a frame without a code starts nothing and keeps
        // the scanner open.
        CaptureActivity capture = scan(main, R.id.receive_layout, null, 1);
        assertNull(shadowOf(capture).getNextStartedActivity());
        assertFalse(capture.isFinishing());

        Camera camera = ReflectionHelpers.getField(capture, "camera");
        shadowOf(camera).invokePreviewCallback(frame(camera, pixels(qr), qr.getWidth()));
        Intent intent = shadowOf(capture).getNextStartedActivity();
        assertEquals(QrInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The qr_info extra carries exactly the text the code decodes to.
        assertEquals(decode(qr), intent.getStringExtra("qr_info"));
        assertTrue(capture.isFinishing());
        // a second frame that came before the screen paused opens no second screen
        shadowOf(camera).invokePreviewCallback(frame(camera, pixels(qr), qr.getWidth()));
        assertNull(shadowOf(capture).getNextStartedActivity());
    }

    @Test
    public void infoScreenShowsThePlanAndPullToRefreshReloads() {
        plan(false);
        final QrInfoActivity info = scanPlan("user2", creatorsQr());
        assertEquals("综合楼", text(info, R.id.project_name_textview));
        assertEquals("D-01", text(info, R.id.drawing_num_textview));
        assertEquals("一层平面图", text(info, R.id.drawing_name_textview));
        assertEquals("刘洋", text(info, R.id.send_person_textview));
        assertEquals("陈静", text(info, R.id.receiver_person_textview));
        assertEquals("2", text(info, R.id.drawing_amount_textview));
        // While the plan is unsent, the receiver sees "未发送" and no receive button.
        assertEquals("未发送", text(info, R.id.state_textview));
        assertFalse(shown(info, R.id.receiver_button));

        // The plan is sent behind the screen's back, so only the pull refresh can bring in the new
        // state and the receive button.
        api("option/sendDrawList", "projectId", "P1", "optionId", "1");
        pull(info.findViewById(R.id.loading_refresh_layout));
        waitForText(info, R.id.state_textview, "未接收");
        assertTrue(shown(info, R.id.receiver_button));
    }

    @Test
    public void aCodeThatIsNoOperationShowsTheErrorTip() throws Exception {
        DrawingsMainActivity main = login("user1", "123456");
        // Builds a valid QR code whose text is not operation JSON. Matrix cell (i % 300, i / 300)
        // becomes black or white in row order, the layout frame expects.
        BitMatrix matrix = new QRCodeWriter().encode("https://example.com/", BarcodeFormat.QR_CODE, 300, 300);
        int[] argb = new int[300 * 300];
        for (int i = 0; i < argb.length; i++) {
            argb[i] = matrix.get(i % 300, i / 300) ? 0xff000000 : 0xffffffff;
        }
        QrInfoActivity info = next(scan(main, R.id.send_layout, argb, 300), QrInfoActivity.class);
        // The error tip is shown in place of the content.
        assertEquals(app.getString(R.string.label_qr_code_info_error_text), text(info, R.id.loading_tip_textview));
        assertFalse(shown(info, R.id.content_layout));
    }

    @Test
    public void creatorSendsByQr() {
        plan(false);
        DrawingsMainActivity main = login("user1", "123456");
        Bitmap qr = showQr(main);
        // The creator scans his own code and gets the send button while the plan is unsent.
        final QrInfoActivity info = next(scan(main, R.id.send_layout, pixels(qr), qr.getWidth()), QrInfoActivity.class);
        waitForText(info, R.id.state_textview, "未发送");
        assertTrue(shown(info, R.id.send_button));
        click(info.findViewById(R.id.send_button));
        confirm("确定发送该图纸吗？");

        waitForText(info, R.id.state_textview, "未接收");
        assertFalse(shown(info, R.id.send_button));
        assertFalse(shown(info, R.id.receiver_button));
        // The stored status goes to 2 after sending and to 3 after receiving (see the receive
        // test), and sendTime is set.
        assertEquals(2, option().get("fileReceiveStatus").getAsInt());
        assertFalse(option().get("sendTime").isJsonNull());
        // the home tab listens for update.draw.state and reloads its latest operations
        waitForText(main, R.id.drawing_state_textview, "未接收");
    }

    @Test
    public void receiverReceivesByQrAndTheScreenShowsReceived() {
        plan(true);
        QrInfoActivity info = scanPlan("user2", creatorsQr());
        assertEquals("未接收", text(info, R.id.state_textview));
        click(info.findViewById(R.id.receiver_button));
        confirm("确定接收该图纸吗？");

        waitForText(info, R.id.state_textview, "已接收");
        assertTrue(shown(info, R.id.received_button));
        assertFalse(shown(info, R.id.receiver_button));
        assertEquals(3, option().get("fileReceiveStatus").getAsInt());
        // Receiving leaves the option's receiver as user2.
        assertEquals("user2", option().get("userId").getAsString());
    }

    @Test
    public void onlyTheCreatorOrASuperAdminSendsAndOnlyTheReceiverOrASuperAdminReceives() {
        plan(false);
        Bitmap qr = creatorsQr();
        // Each scan logs in again on the same QR bitmap, so only the role and the plan's state
        // decide which buttons show.
        QrInfoActivity info = scanPlan("user2", qr);                     // the receiver cannot send
        assertFalse(shown(info, R.id.send_button));
        info = scanPlan("admin", qr);                                    // an admin cannot send
        assertFalse(shown(info, R.id.send_button));
        info = scanPlan("super", qr);
        assertTrue(shown(info, R.id.send_button));

        api("option/sendDrawList", "projectId", "P1", "optionId", "1");
        info = scanPlan("user1", qr);                                    // the creator cannot receive
        assertFalse(shown(info, R.id.receiver_button));
        // user3 is neither the creator nor the receiver.
        info = scanPlan("user3", qr);
        assertFalse(shown(info, R.id.receiver_button));
        info = scanPlan("super", qr);
        assertTrue(shown(info, R.id.receiver_button));
    }

    @Test
    public void aSendRefusedByTheBackendShowsItsReason() {
        plan(false);
        QrInfoActivity info = scanPlan("user1", creatorsQr());
        api("option/sendDrawList", "projectId", "P1", "optionId", "1");  // sent meanwhile elsewhere
        click(info.findViewById(R.id.send_button));
        confirm("确定发送该图纸吗？");
        // The backend's refusal text is shown, and the state stays "未发送" because the screen does
        // not reload after a refused send.
        waitForDialogText("该计划已发送");
        assertEquals("未发送", text(info, R.id.state_textview));
    }
}
