/*
 * Shows a Baidu map of charging stations, with a panel that slides up from the bottom when a
 * station marker is tapped. createContentView builds the MapView in code and registers this
 * fragment as the marker and map click listener. Once the view exists, requestLocation places the
 * markers, either at once or after the coarse location permission is granted. Marker taps swap
 * icons through selectedMarker and open the panel, and map taps undo both; bottomVisible keeps the
 * slide animations from running twice. The lifecycle callbacks forward resume, pause and destroy
 * to the MapView.
 */
package app.gallery.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.ralsania.wf.R;
import com.ralsania.wf.activity.PileListActivity;

public class ElectricMapFragment extends StatusFragment implements BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener {


    /**
     * Request code for the location permission request, matched again in
     * onRequestPermissionsResult.
     */
    private static int requestCode = 1;
    private MapView mapView;
    private ImageView listButton;//列表按钮
    private TextView cityText;
    private Marker startMarker;//起点标识
    /**
     * Only one marker is highlighted at a time; null when nothing is selected.
     */
    private Marker selectedMarker;//被选中状态的Marker

    //定位标识的icon
    private BitmapDescriptor normalIcon = BitmapDescriptorFactory.fromResource(R.mipmap.location_icon);
    /**
     * Each descriptor is built once per fragment instance, and the same object is passed to every
     * marker that uses that icon.
     */
    private BitmapDescriptor startIcon = BitmapDescriptorFactory.fromAsset("Icon_start.png");
    private BitmapDescriptor selectedIcon = BitmapDescriptorFactory.fromResource(R.mipmap.location_icon_on);

    //点击定位标识后从底部升出的Panel
    private RelativeLayout bottomLayout;
    private TextView nameText;//桩名
    private TextView addressText;//桩地址
    private TextView navigationText;//导航
    private TextView distanceText;//距离
    private TextView numberText;//桩数
    private TextView reservationText;//预约充电
    /**
     * True while the panel is shown or sliding in. showView and hideView flip it before animating,
     * so a repeated call returns without starting a second animation.
     */
    private boolean bottomVisible = false;

    public static Fragment newInstance(){
        return new ElectricMapFragment();
    }

    /**
     * Calls showContent at once; no data is loaded before the map is shown.
     */
    @Override
    protected void loadData() {
        showContent();
    }

    @Override
    protected View createContentView(ViewGroup container) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_tab_electric_layout, container, false);
        cityText = view.findViewById(R.id.txt_city);
        listButton = view.findViewById(R.id.image_eletric_list);
        listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOf(PileListActivity.class);
            }
        });

        FrameLayout mapContainer = view.findViewById(R.id.map_container);

        BaiduMapOptions options = new BaiduMapOptions();
        options.compassEnabled(true);
        options.zoomControlsEnabled(false);

        // The MapView is created in code with these options and added to map_container rather than
        // declared in the layout.
        mapView = new MapView(getActivity(), options);
        mapContainer.addView(mapView);

        //initialize map
        BaiduMap baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 13 is the starting zoom; addMarkers later recenters on the start point without changing
        // the zoom.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(13.0F));
        baiduMap.setTrafficEnabled(false);
        // This fragment handles both marker taps and map taps; see onMarkerClick and onMapClick.
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapClickListener(this);

        //initialize UISettings
        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setCompassEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);

        //bottom layout(桩信息)
        bottomLayout = view.findViewById(R.id.layout_bottom);
        nameText = view.findViewById(R.id.txt_elecric_name);
        addressText = view.findViewById(R.id.txt_elecric_address);
        navigationText = view.findViewById(R.id.btn_navigation);
        distanceText = view.findViewById(R.id.txt_elecric_dis);
        numberText = view.findViewById(R.id.txt_elecric_number);
        reservationText = view.findViewById(R.id.btn_elecric_reservation);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Markers are placed here rather than in createContentView, once the view and mapView both
        // exist.
        requestLocation();
    }


    /*************************** initialize markers ***************************/
    private void requestLocation() {
        // Below Lollipop the markers are added without a permission check. From Lollipop on, a
        // missing coarse location grant triggers a request, and the markers wait for
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
            } else {
                addMarkers();
            }
        } else {
            addMarkers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // mapView stays null until createContentView has run.
        if (mapView != null) {
            mapView.setVisibility(View.VISIBLE);
            mapView.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if (mapView != null) {
            mapView.setVisibility(View.INVISIBLE);
            mapView.onPause();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mapView != null) {
            // Ends the MapView's lifecycle together with the fragment's view.
            mapView.onDestroy();
        }
    }

    /**
     * Rebuilds all overlays. clear() removes earlier markers, so calling this again, as after a
     * permission grant, does not stack duplicates. Returns without adding markers if the map is
     * not available.
     */
    private void addMarkers() {
        BaiduMap baiduMap = mapView.getMap();
        if (baiduMap == null) {
            return;
        }
        baiduMap.clear();
        LatLng location = new LatLng(36.716915, 119.184236);
        // The start marker is kept so onMarkerClick can ignore taps on it; the camera centers on
        // its position.
        startMarker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(location).icon(startIcon));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(location));

        LatLng[] points = {
                new LatLng(36.694694, 119.056029),
                new LatLng(36.670151, 119.271623),
                new LatLng(36.7951, 119.080176),
                new LatLng(36.705342, 119.15434),
                new LatLng(36.696546, 119.195159)
        };

        Bundle bundle;
        // Each station marker carries its array index under the key ID (0 to 4 for these five
        // points), which onMarkerClick reads back.
        for (int i = 0; i < points.length; i++) {
            bundle = new Bundle();
            bundle.putInt("ID", i);

            //新建覆盖物
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(normalIcon);
            markerOptions.extraInfo(bundle);
            markerOptions.position(points[i]);
            baiduMap.addOverlay(markerOptions);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked; a denial or an empty result leaves the map
        // without markers.
        if (requestCode == this.requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                addMarkers();
            }
        }
    }

    private void updateBottomPanel(int id) {
        // A negative id closes the panel through hideView.
        if (id < 0) {
            hideView(bottomLayout);
            return;
        }

    }


    /************************* animation *************************/
    private void hideView(final View view) {
        if (bottomVisible) {
            bottomVisible = false;
        } else {
            return;
        }
        // Slides from its resting offset down by its height plus its bottom edge. For example, a
        // 200 px panel with its bottom at 1800 px moves 2000 px, well below its parent, over 300
        // ms.
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, view.getHeight() + view.getBottom()).setDuration(300);
        translationYAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The panel is made invisible only after the slide ends, so it stays visible while
                // moving out.
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationYAnimator.start();

    }

    private void showView(final View view) {
        if (bottomVisible) {
            return;
        } else {
            bottomVisible = true;
        }
        // Reverse of hideView: starts the same distance below and slides up to offset 0.
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getHeight() + view.getBottom(), 0).setDuration(300);
        translationYAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The panel is made visible as the slide starts, so it is seen moving in.
                if (view.getVisibility() == View.INVISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationYAnimator.start();
    }


    /*************************** BaiduMap click listener ***************************/
    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves POI taps unhandled here.
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Taps on the start marker or on the marker already selected change nothing; returning
        // true marks the tap as handled.
        if (startMarker == marker || marker == selectedMarker) {
            return true;
        }

        // The old selection reverts to the normal icon before the new one gets the selected icon.
        // For example, tapping ID 3 while ID 1 is selected resets 1, highlights 3, opens the panel
        // and passes 3 to updateBottomPanel.
        if (selectedMarker != null) {
            selectedMarker.setIcon(normalIcon);
        }

        selectedMarker = marker;
        marker.setIcon(selectedIcon);
        // A marker without extra info stays highlighted but opens no panel.
        if (marker.getExtraInfo() == null) {
            return true;
        }

        int id = marker.getExtraInfo().getInt("ID");


        showView(bottomLayout);
        updateBottomPanel(id);
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Clears the selection; hideView returns at once when the panel is already hidden.
        if (selectedMarker != null) {
            selectedMarker.setIcon(normalIcon);
            selectedMarker = null;
        }
        hideView(bottomLayout);
    }
}
