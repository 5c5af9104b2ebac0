/*
 * Builds MainActivity and works with its first tab's map fragment. One test shows the
 * coarse-location answer deciding the markers: six overlays when granted, none when denied, no
 * request when already granted. The other covers marker selection, clearing on a map tap, the list
 * button, and lifecycle forwarding to the map view. Icons are compared by identity to tell normal
 * markers from selected ones.
 */
package app.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.ralsania.wf.R;
import com.ralsania.wf.activity.MainActivity;
import com.ralsania.wf.activity.PileListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The map tab as MainActivity shows it first; the test plays the map's part. */
@RunWith(RobolectricTestRunner.class)
public class ElectricMapFragmentTest {

    /**
     * Application shadow used to grant or deny the permission before activities are built or
     * answered.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static MapView mapOf(MainActivity activity) {
        // Assumes the fragment places the MapView as the first child of map_container.
        return (MapView) ((ViewGroup) activity.findViewById(R.id.map_container)).getChildAt(0);
    }

    /** Answers the activity's last permission request as Android delivers it. */
    private static void answer(MainActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Makes sure the last request was for coarse location, so the answer reaches the right
        // handler.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions[0]);
        // The request's own code and permission names are passed back, so the activity handles
        // them as it would a real answer.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{result});
    }

    @Test
    public void permissionDecidesTheMarkers() {
        MainActivity asked = Robolectric.buildActivity(MainActivity.class).setup().get();
        BaiduMap map = mapOf(asked).getMap();
        // No markers before an answer: adding them waits on the permission.
        assertTrue(map.getOverlays().isEmpty());
        // Granted on the shadow first, so any permission check inside the result handler also sees
        // it granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        answer(asked, PackageManager.PERMISSION_GRANTED);
        assertEquals(6, map.getOverlays().size());
        // Overlay 0 has no extra info, while the last overlay's bundle holds ID 4.
        assertNull(((Marker) map.getOverlays().get(0)).getExtraInfo());
        assertEquals(4, ((Marker) map.getOverlays().get(5)).getExtraInfo().getInt("ID"));

        MainActivity granted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(6, mapOf(granted).getMap().getOverlays().size());
        // Already granted at startup: the markers come during setup and no request is made.
        assertNull(shadowOf(granted).getLastRequestedPermission());

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity denied = Robolectric.buildActivity(MainActivity.class).setup().get();
        answer(denied, PackageManager.PERMISSION_DENIED);
        assertTrue(mapOf(denied).getMap().getOverlays().isEmpty());
    }

    @Test
    public void markerTapsSelectAndMapTapClears() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ElectricMapFragment fragment = (ElectricMapFragment)
                activity.getSupportFragmentManager().findFragmentByTag("Fragment00");
        MapView mapView = mapOf(activity);
        BaiduMap map = mapView.getMap();
        Marker start = (Marker) map.getOverlays().get(0);
        Marker first = (Marker) map.getOverlays().get(1);
        Marker second = (Marker) map.getOverlays().get(2);
        BitmapDescriptor normal = first.getIcon();
        BitmapDescriptor startIcon = start.getIcon();
        View panel = activity.findViewById(R.id.layout_bottom);
        // The panel starts INVISIBLE, not GONE, so it keeps its layout space while hidden.
        assertEquals(View.INVISIBLE, panel.getVisibility());

        // The click must be consumed, and 400 ms of main-looper time then passes before the icon
        // and panel are checked, so work posted with a delay up to that runs first.
        assertTrue(fragment.onMarkerClick(first));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        BitmapDescriptor selected = first.getIcon();
        assertNotSame(normal, selected);
        assertEquals(View.VISIBLE, panel.getVisibility());

        assertTrue(fragment.onMarkerClick(second));
        // Selecting another marker gives the previous one back its normal icon and moves the same
        // selected descriptor on, so one marker at most is highlighted.
        assertSame(normal, first.getIcon());
        assertSame(selected, second.getIcon());
        // The start marker and the selected one change nothing.
        assertTrue(fragment.onMarkerClick(start));
        assertTrue(fragment.onMarkerClick(second));
        assertSame(startIcon, start.getIcon());
        assertSame(selected, second.getIcon());

        // Any map tap clears the selection and hides the panel; the position given does not matter
        // to these assertions.
        fragment.onMapClick(new LatLng(36.7, 119.1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertSame(normal, second.getIcon());
        assertEquals(View.INVISIBLE, panel.getVisibility());

        // A marker without extra info is highlighted but opens no panel.
        Marker bare = (Marker) map.addOverlay(new MarkerOptions().position(new LatLng(36.7, 119.2)).icon(normal));
        assertTrue(fragment.onMarkerClick(bare));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertSame(selected, bare.getIcon());
        assertEquals(View.INVISIBLE, panel.getVisibility());

        // The list icon must start PileListActivity, read as the next intent the application
        // recorded.
        activity.findViewById(R.id.image_eletric_list).performClick();
        assertEquals(PileListActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        controller.pause();
        // Each activity transition must reach the MapView, which reports the latest one as a
        // string.
        assertEquals("paused", mapView.getLifecycleState());
        controller.resume();
        assertEquals("resumed", mapView.getLifecycleState());
        controller.pause().stop().destroy();
        assertEquals("destroyed", mapView.getLifecycleState());
    }
}
