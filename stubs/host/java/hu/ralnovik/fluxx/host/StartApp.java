// The start: plays the phone that hosts the app (run by `mvn test -Pstart`). Under Robolectric, with
// Bluetooth on, the app's permissions granted and the Fluxx stand-in paired, it launches the
// manifest's launcher SplashActivity, lets the real start-up connect until MainActivity shows, then
// saves a picture of the screen to target/start/main.png and prints the screen, the connection state
// and the lines that the device received.
package hu.ralnovik.fluxx.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import hu.ralnovik.fluxx.GlobalVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        FluxxDevice device = new FluxxDevice();

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        Intent[] next = {null};
        device.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 20_000);
        if (next[0] == null) throw new AssertionError("the start-up opened no screen");
        Activity main = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
                .asSubclass(Activity.class), next[0]).setup().get();
        device.awaitReceived("S6_05_ALIVE", 10_000);

        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/main.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + main.getClass().getSimpleName() + " / " + GlobalVar.INSTANCE.getVar("M_ACTIVE_FRAGMENT"));
        System.out.println("Connected: " + GlobalVar.INSTANCE.getVar("BL_COMMUNICATION_STATE")
                + ", initialized: " + GlobalVar.INSTANCE.getVar("BL_COMMUNICATION_INITIALIZED"));
        System.out.println("Device received: " + device.getReceived());
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
