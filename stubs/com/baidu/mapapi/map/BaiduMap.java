// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): keeps the map state the app sets; snapshot draws the view.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private static final int REASON_GESTURE = 1;
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;
    private OnMapStatusChangeListener statusListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public float getMaxZoomLevel() {
        return 21f;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update, REASON_DEVELOPER_ANIMATION);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Jumps to the new status at once, exactly like setMapStatus, where Baidu's map moves
        // there by an animation.
        changeStatus(update, REASON_DEVELOPER_ANIMATION);
    }

    /** A finger drag of dx, dy pixels: the centre moves against it, at the zoom's Web Mercator scale. */
    void drag(float dx, float dy) {
        double cos = Math.cos(Math.toRadians(status.target.latitude));
        double metresPerPixel = 156543.03392 * cos / Math.pow(2, status.zoom);
        LatLng to = new LatLng(status.target.latitude + dy * metresPerPixel / 111320, status.target.longitude - dx * metresPerPixel / (111320 * cos));
        changeStatus(new MapStatusUpdate(new MapStatus(to, status.zoom)), REASON_GESTURE);
    }

    /** Takes what the update sets, keeps the rest, and reports the move on the main thread as the map does. */
    private void changeStatus(MapStatusUpdate update, final int reason) {
        MapStatus to = update.status;
        status = new MapStatus(to.target != null ? to.target : status.target, Float.isNaN(to.zoom) ? status.zoom : to.zoom);
        final MapStatus reported = status;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onMapStatusChangeStart(reported);
                    statusListener.onMapStatusChangeStart(reported, reason);
                    statusListener.onMapStatusChange(reported);
                    statusListener.onMapStatusChangeFinish(reported);
                }
            }
        });
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay(this);
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions o : options) {
            added.add(addOverlay(o));
        }
        return added;
    }

    public void clear() {
        overlays.clear();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    /** Draws the map view into a bitmap and hands it over on the main thread. */
    public void snapshot(final SnapshotReadyCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Only the plain view is drawn, so the bitmap holds no map tiles or overlays,
                // unlike Baidu's snapshot of the rendered map.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
