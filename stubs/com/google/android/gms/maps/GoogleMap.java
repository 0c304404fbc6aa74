// Stand-in for Google Maps' GoogleMap (play-services-maps, served): only the members this app calls. The served
// map is a proxy of the map renderer in Google Play services, which can't run here; this one keeps what is put
// on it and draws it plainly on its own view: the polylines and markers, in Web Mercator around the camera.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The marker list, the polyline list, the camera target and the zoom are the shared state; every
 * add or camera move invalidates the view, and its onDraw projects that state out from the view
 * centre.
 */
public final class GoogleMap {
    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean myLocationEnabled;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;

    GoogleMap(Context context) {
        view = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                GoogleMap.this.draw(canvas);
            }
        };
        view.setWillNotDraw(false);
    }

    /**
     * Only stores the flag; the served map shows the location layer and throws SecurityException
     * without location permission.
     */
    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public final void moveCamera(CameraUpdate update) {
        CameraUpdateFactory.Change change = CameraUpdateFactory.change(update);
        if (change.bounds != null) {
            fit(change.bounds, change.padding);
        }
        if (change.target != null) {
            target = change.target;
        }
        if (change.zoom != null) {
            zoom = change.zoom;
        }
        view.invalidate();
    }

    public final void animateCamera(CameraUpdate update) {
        // Jumps at once, where the served map animates the move.
        moveCamera(update);
    }

    /**
     * The callback runs synchronously, before snapshot returns; the served map delivers it later.
     */
    public final void snapshot(SnapshotReadyCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        callback.onSnapshotReady(bitmap);
    }

    /** Like the served map, bounds need a laid-out map: the camera is centred on them at the zoom that fits them. */
    private void fit(LatLngBounds bounds, int padding) {
        int width = view.getWidth() - 2 * padding;
        int height = view.getHeight() - 2 * padding;
        if (width <= 0 || height <= 0) {
            throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
        }
        double spanX = Math.max(1e-9, x(bounds.northeast) - x(bounds.southwest));
        double spanY = Math.max(1e-9, y(bounds.southwest) - y(bounds.northeast));
        zoom = (float) (Math.log(Math.min(width / spanX, height / spanY)) / Math.log(2));
        target = bounds.getCenter();
    }

    /** Web Mercator at zoom 0: the world is 256 px wide. */
    private static double x(LatLng p) {
        return (p.longitude + 180) / 360 * 256;
    }

    private static double y(LatLng p) {
        double s = Math.sin(Math.toRadians(p.latitude));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256;
    }

    private void draw(Canvas canvas) {
        double scale = Math.pow(2, zoom);
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            List<LatLng> points = line.getPoints();
            for (int i = 1; i < points.size(); i++) {
                canvas.drawLine(cx + (float) ((x(points.get(i - 1)) - x(target)) * scale), cy + (float) ((y(points.get(i - 1)) - y(target)) * scale),
                        cx + (float) ((x(points.get(i)) - x(target)) * scale), cy + (float) ((y(points.get(i)) - y(target)) * scale), paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : markers) {
            canvas.drawCircle(cx + (float) ((x(marker.getPosition()) - x(target)) * scale),
                    cy + (float) ((y(marker.getPosition()) - y(target)) * scale), 8, paint);
        }
    }
}
