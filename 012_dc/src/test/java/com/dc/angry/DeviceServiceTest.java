/*
 * Checks what the device service reports to a game under Robolectric: identifiers, locale, memory,
 * battery, clipboard, safe area, album saving and permission requests. Each test builds a new
 * DcHost in start, looks the service up through ServiceFinderProxy, and stops the host in stop.
 * The first test shows the identifiers stay empty until host.startGame runs, so the later tests
 * start the game before they read the device. One test reloads the service registry from a changed
 * config and must look the service up again after that.
 */
package com.dc.angry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.os.Build;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.ServiceRegistry;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.utils.common.PermissionUtils;
import com.dc.angry.utils.sp.PreferManager;

import gameshell.PartRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** The device as a game reads it through IDeviceService. */
@RunWith(PartRunner.class)
@PartRunner.Part("012")
public class DeviceServiceTest {
    private DcHost host;
    private IDeviceService device;

    @Before
    public void start() throws Exception {
        host = new DcHost();
        // Looked up after the host is created; a test that reloads the registry repeats this
        // lookup.
        device = ServiceFinderProxy.findService(IDeviceService.class);
    }

    @After
    public void stop() throws Exception {
        host.stop();
    }

    @Test
    public void idsStayEmptyOnTheMainlandUntilConsent() {
        // Before startGame both ids come back as empty strings, not null; after it the SDK id is
        // filled in and the engine id equals it.
        assertEquals("", device.getAndroidId());
        assertEquals("", device.getDcDeviceId());
        host.startGame();
        assertFalse(device.getDcDeviceId().isEmpty());
        assertEquals(device.getDcDeviceId(), device.getEngineDeviceId());
    }

    @Test
    public void localeMemoryBatteryClipboardAndTheMappedSafeArea() throws Exception {
        JSONObject config;
        // Reads the bundled service config asset so the test can add a screen mapping for the
        // current Build.MODEL before reloading it.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(ServiceRegistry.CONFIG_ASSET)) {
            config = JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
        }
        // The mapping for this device model sets top to 88, which getSafeRectArea must return, so
        // it has to be added before ServiceRegistry.load.
        config.getJSONObject("config").getJSONObject("inner").getJSONObject("special_screen_mappings")
                .put(Build.MODEL, JSON.parseObject("{\"left\":0,\"right\":0,\"top\":88,\"bottom\":34}"));
        ServiceRegistry.load(config);
        // Looked up again after the reload so the assertions below go through the service built
        // from the changed config.
        device = ServiceFinderProxy.findService(IDeviceService.class);
        host.startGame();

        // The stored locale "EN-GB" is expected back as "en-gb", so the language is read
        // lowercased from this preference.
        PreferManager.set("dc_system_local", "EN-GB");
        assertEquals("en-gb", device.getDeviceLanguage());
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GiB is 4294967296 bytes; getTotalMemory must report 4096, so it answers in MiB (bytes
        // divided by 1024 twice).
        memory.totalMem = 4L * 1024 * 1024 * 1024;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(4096, device.getTotalMemory());
        assertEquals(88, device.getSafeRectArea().getTop());

        // Level 30 over scale 60 gives 30 / 60 = 0.5, the fraction getPower must return; the
        // looper is idled first so the sticky broadcast reaches the battery receiver.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30).putExtra("scale", 60));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.5f, device.getPower(), 0.001f);

        // Copy then paste must round-trip the same text through the clipboard.
        device.copyClipboard("invite-42");
        assertEquals("invite-42", device.pasteClipboard());
    }

    @Test
    public void savesAnImageToTheAlbumAndRefusesAMissingOne() throws Exception {
        host.startGame();
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The file holds only four bytes that open a PNG signature; the saved row is still
            // expected to carry the image/png type.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ShadowContentResolver media = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // A successful save resolves to null, which DcHost.result shows as "null"; the first
        // insert into the content resolver must carry the album relative path and the PNG mime
        // type.
        assertEquals("null", DcHost.result(device.saveImageToPhoto(image.getPath())));
        ContentValues row = media.getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/Dianchu", row.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals("image/png", row.getAsString(MediaStore.Images.Media.MIME_TYPE));

        // A path that does not exist fails with a DcEx whose plugin code is 899002.
        Object missing = DcHost.result(device.saveImageToPhoto(new File(image.getParent(), "none.png").getPath()));
        assertEquals(Integer.valueOf(899002), ((DcEx) missing).getPluginCode());
    }

    @Test
    public void aPermissionIsAskedThroughTheSystemsPrompt() {
        host.startGame();
        List<Boolean> answers = new ArrayList<>();
        // Answers are appended to the list; the first request starts the permission activity
        // rather than answering at once.
        device.requestPermission(List.of(Manifest.permission.CAMERA), answers::add);
        Intent prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionUtils.PermissionActivity.class.getName(), prompt.getComponent().getClassName());
        PermissionUtils.PermissionActivity asking = Robolectric.buildActivity(PermissionUtils.PermissionActivity.class, prompt).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission is granted in the shadow before the result with request code 0x5c is fed
        // in; the activity then reports true and finishes.
        asking.onRequestPermissionsResult(0x5c, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of(true), answers);
        assertTrue(asking.isFinishing());

        // CAMERA is now granted, so the second request must answer true without another prompt.
        device.requestPermission(List.of(Manifest.permission.CAMERA), answers::add);
        assertEquals("a granted permission is not asked again", List.of(true, true), answers);
    }
}
