// Stand-in for Google Maps (a renderer this machine lacks): a plain view that draws the camera's surroundings
// (lines and markers on a flat background) and pans when dragged.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

public class MapView extends View {

    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(map));
    }

    /** Pixels per degree at the camera's zoom (a 256 dp world at zoom 0). */
    private float scale() {
        return (float) (256 * Math.pow(2, map.camera.zoom) / 360) * getResources().getDisplayMetrics().density;
    }

    private float x(LatLng point) {
        return getWidth() / 2f + (float) (point.longitude - map.camera.target.longitude) * scale();
    }

    /**
     * Latitude maps to pixels linearly here, whereas Google Maps uses Web Mercator, so points far
     * from the camera's latitude sit elsewhere than on a real map.
     */
    private float y(LatLng point) {
        return getHeight() / 2f - (float) (point.latitude - map.camera.target.latitude) * scale();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        // Only a flat background is drawn, with no map tiles.
        canvas.drawColor(Color.rgb(229, 227, 223));
        paint.setStyle(Paint.Style.STROKE);
        for (PolylineOptions options : map.polylines) {
            Path path = new Path();
            for (int i = 0; i < options.getPoints().size(); i++) {
                LatLng point = options.getPoints().get(i);
                if (i == 0) {
                    path.moveTo(x(point), y(point));
                } else {
                    path.lineTo(x(point), y(point));
                }
            }
            paint.setColor(options.getColor());
            paint.setStrokeWidth(options.getWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(12 * density);
        for (Marker marker : map.markers) {
            float x = x(marker.getPosition()), y = y(marker.getPosition());
            paint.setColor(Color.rgb(219, 68, 55));
            canvas.drawCircle(x, y, 8 * density, paint);
            if (marker.getTitle() != null) {
                paint.setColor(Color.BLACK);
                canvas.drawText(marker.getTitle(), x + 10 * density, y - 10 * density, paint);
            }
        }
    }

    /** A drag moves the camera; letting go is when the camera is idle. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger dragging is handled; there is no pinch zoom or fling as in Google Maps.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                LatLng target = map.camera.target;
                map.camera = new CameraPosition(new LatLng(target.latitude + (event.getY() - lastY) / scale(),
                        target.longitude - (event.getX() - lastX) / scale()), map.camera.zoom);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                map.cameraIdle();
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
