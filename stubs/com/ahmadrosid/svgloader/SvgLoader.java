/*
 * Fetches the SVG over HTTP on a new thread and renders it to an ARGB_8888 bitmap, set through the
 * activity's UI thread; parse and I/O failures are only logged.
 */
package com.ahmadrosid.svgloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.util.Log;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Replacement for AndroidSvgLoader's SvgLoader: fetches the SVG off the main thread, parses and renders it with
// androidsvg, and sets the picture on the ImageView on the main thread.
public class SvgLoader {

    private Activity activity;

    public static SvgLoader pluck() {
        return new SvgLoader();
    }

    public SvgLoader with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public SvgLoader load(String url, ImageView target) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                SVG svg;
                try (InputStream in = connection.getInputStream()) {
                    svg = SVG.getFromInputStream(in);
                } finally {
                    connection.disconnect();
                }
                Picture picture = svg.renderToPicture();
                Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
                new Canvas(bitmap).drawPicture(picture);
                activity.runOnUiThread(() -> target.setImageBitmap(bitmap));
            } catch (IOException | SVGParseException e) {
                Log.w("SvgLoader", "Could not load " + url, e);
            }
        }).start();
        return this;
    }
}
