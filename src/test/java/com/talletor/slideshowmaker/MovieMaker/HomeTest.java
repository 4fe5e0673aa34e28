/*
 * Checks the home screen's product list and its exit paths. A local HttpServer serves a JSON list,
 * and AppFirst's static URLs are pointed at it before the activity is built. loadedHome runs the
 * main looper until the ads card is visible, which happens both when the request succeeds and when
 * it fails at once against the discard port. Further tests cover back-press handling online and
 * offline and the privacy entry of the options menu.
 */
package com.talletor.slideshowmaker.MovieMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.audiofromvideo.videoeditor.mp4tomp3.R;
import com.sun.net.httpserver.HttpServer;
import com.talletor.slideshowmaker.MovieMaker.eclass.AdScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Builds one product object. The uid also names the icon file, and the package name appears
     * only in the url's id query.
     */
    static String product(int uid, String appName, String packageName) {
        return "{\"uid\":\"" + uid + "\",\"name\":\"" + uid + ".png\",\"appname\":\"" + appName
                + "\",\"url\":\"https://store.example/details?id=" + packageName + "\",\"icontype\":\"1\"}";
    }

    static AppFirst loadedHome() {
        AppFirst home = Robolectric.buildActivity(AppFirst.class).setup().get();
        // Both the success and the failure test below rely on the card turning visible once the
        // request is over.
        Device.await(() -> home.findViewById(R.id.card_view_adsgrid).getVisibility() == View.VISIBLE);
        return home;
    }

    @Test
    public void servedListFillsTheGridAndBannerInUidOrderWithoutOwnOrInstalledApps() throws Exception {
        Device.setUp(true);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.other.installed";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        // Uids arrive as 5, 2, 1, 3, 4. Uid 1 is the app's own package and uid 3 is installed, so
        // the names expected to remain, in uid order, are Two, Four and Five.
        byte[] list = ("{\"success\":1,\"products\":[" + product(5, "Five", "com.other.five") + ","
                + product(2, "Two", "com.other.two") + "," + product(1, "Own", "com.audiofromvideo.videoeditor.mp4tomp3") + ","
                + product(3, "Installed", "com.other.installed") + "," + product(4, "Four", "com.other.four") + "]}").getBytes();
        // Port 0 lets the system pick a free port, which is read back through getAddress for both
        // URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/products", exchange -> {
            exchange.sendResponseHeaders(200, list.length);
            exchange.getResponseBody().write(list);
            exchange.close();
        });
        server.start();
        try {
            AppFirst.productsUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/products";
            AppFirst.imageBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/image/";
            AppFirst home = loadedHome();
            assertEquals(List.of("Two", "Four", "Five"), AppFirst.adAppNames);
            assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) home.findViewById(R.id.recyler_grid_ads)).getAdapter().getItemCount());
            assertEquals("Four", ((TextView) home.findViewById(R.id.topadname)).getText().toString());
            // A second build must not append to the static lists again; adAppNames must still hold
            // exactly three names.
            loadedHome();
            assertEquals("made again, it lists them once", List.of("Two", "Four", "Five"), AppFirst.adAppNames);
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server bound for
            // later tests.
            server.stop(0);
        }
    }

    @Test
    public void failedRequestLeavesTheListsEmptyAndBackOnlineOpensTheExitScreen() {
        // Device.setUp points the URLs at the discard port, so the request fails and the grid and
        // banner stay empty.
        Device.setUp(true);
        AppFirst home = loadedHome();
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) home.findViewById(R.id.recyler_grid_ads)).getAdapter().getItemCount());
        assertEquals("", ((TextView) home.findViewById(R.id.topadname)).getText().toString());

        // Online, back opens AdScreen, and its yes button must finish both that screen and the
        // home screen.
        home.onBackPressed();
        AdScreen exit = Robolectric.buildActivity(AdScreen.class, shadowOf(home).getNextStartedActivity()).setup().get();
        exit.findViewById(R.id.yes).performClick();
        Device.await(home::isFinishing);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void backOfflineAsksBeforeExitingAndPrivacyOpensItsText() {
        Device.setUp(true);
        AppFirst home = Robolectric.buildActivity(AppFirst.class).setup().get();
        // A null active network makes the device look offline, so back shows a confirm dialog
        // instead of the exit screen.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertEquals("Do you wan to Exit?", shadowOf(ask).getMessage().toString());

        // The PopupMenu only supplies a Menu for onCreateOptionsMenu to fill, so that the privacy
        // item can be fired.
        PopupMenu popup = new PopupMenu(home, home.findViewById(R.id.savedfiles));
        home.onCreateOptionsMenu(popup.getMenu());
        popup.getMenu().performIdentifierAction(R.id.privacy, 0);
        DisplayPData privacy = Robolectric.buildActivity(DisplayPData.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(shadowOf(privacy.getWindow().getDecorView()).innerText().contains(privacy.getString(R.string.privacy_text)));
    }
}
