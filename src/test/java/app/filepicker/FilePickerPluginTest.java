package app.filepicker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.askais.support.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import picker.PickerHandler;

@RunWith(RobolectricTestRunner.class)
public class FilePickerPluginTest {

    /** Serves one file as a document, the way a documents provider does. */
    public static class Docs extends ContentProvider {
        static File file;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[] {file.getName(), file.length()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "text/plain"; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static final Uri DOC = Uri.parse("content://docs/notes.txt");
    private MainActivity activity;
    private FilePickerPlugin plugin;

    @Before
    public void attach() throws Exception {
        Docs.file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(Docs.file.toPath(), "hello".getBytes());
        Robolectric.setupContentProvider(Docs.class, "docs");
        // The app's start attaches the plug-in to its engine and to itself.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        plugin = activity.filePicker;
    }

    /** Serves the file's bytes without a ParcelFileDescriptor, whose close needs java.io opened to Robolectric. */
    private static void serveBytes() {
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(DOC, () -> {
            try {
                return new FileInputStream(Docs.file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Sends the open-file call, then hands the picker's result back to the activity. */
    private Object pick(int resultCode, Intent data) {
        Object[] answer = {"unanswered"};
        activity.getFlutterEngine().getDartExecutor().send(PickerApi.Companion.OPEN_FILE_CHANNEL, new MethodCall("openFile", null),
            new MethodChannel.Result() {
                public void success(Object result) { answer[0] = result; }
                public void error(String code, String message, Object details) { fail(code); }
                public void notImplemented() { fail(); }
            });
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.getAction());
        shadowOf(activity).receiveResult(started, resultCode, data);
        return answer[0];
    }

    @Test
    public void pickAnswersTheDocumentAndCancelAnswersNull() {
        serveBytes();
        assertEquals(new FileResponse(DOC.toString(), "text/plain", "notes.txt", 5, "hello".getBytes(), null),
            pick(Activity.RESULT_OK, new Intent().setData(DOC)));
        assertNull(pick(Activity.RESULT_CANCELED, null));
    }

    @Test
    public void unreadableDocumentAnswersItsError() {
        Docs.file.delete();
        FileResponse response = (FileResponse) pick(Activity.RESULT_OK, new Intent().setData(DOC));
        assertNull(response.bytes);
        assertNotNull(response.error);
    }

    @Test
    public void reattachReusesTheHandlerAndFreshAttachMakesANewOne() {
        serveBytes();
        PickerHandler handler = plugin.handler;
        plugin.onDetachedFromActivityForConfigChanges();
        assertNull(handler.activityBinding);
        plugin.onReattachedToActivityForConfigChanges(activity.getActivityBinding());
        assertSame(handler, plugin.handler);
        assertEquals(5, ((FileResponse) pick(Activity.RESULT_OK, new Intent().setData(DOC))).size);

        plugin.onDetachedFromActivity();
        plugin.onAttachedToActivity(activity.getActivityBinding());
        assertNotSame(handler, plugin.handler);
        assertNull(handler.activityBinding);
        assertEquals("notes.txt", ((FileResponse) pick(Activity.RESULT_OK, new Intent().setData(DOC))).name);
    }

    @Test
    public void responsesCompareByContentAndPrintTheirFields() {
        FileResponse a = new FileResponse("p", "m", "n", 2, new byte[] {1, 2}, null);
        FileResponse b = new FileResponse("p", "m", "n", 2, new byte[] {1, 2}, null);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new FileResponse("p", "m", "n", 2, new byte[] {1, 3}, null));
        assertNotEquals(a, new FileResponse("p", "m", "n", 2, new byte[] {1, 2}, new FileSelectorError("x")));
        assertEquals("FileResponse(path=p, mimeType=m, name=n, size=2, bytes=[1, 2], fileSelectorNativeException=null)", a.toString());
        assertThrows(NullPointerException.class, () -> new FileResponse(null, "m", "n", 2, null, null));
    }

    @Test
    public void valueSupplierGivesEachKindsValue() {
        assertEquals(new PickerStrategy(0), new ValueSupplier(0).invoke());
        assertEquals(33554432, new ValueSupplier(1).invoke());
        assertEquals(new ValueSupplier(3).invoke(), new ValueSupplier(4).invoke());
        assertNotEquals(new ValueSupplier(4).invoke(), new ValueSupplier(6).invoke());
        assertTrue((Integer) new ValueSupplier(5).invoke() >= 65536);
        assertEquals(new PickerStrategy(5), new ValueSupplier(-1).invoke());
    }
}
