/*
 * Reads an entire asset file into a String decoded as UTF-8, returning null when the asset cannot
 * be opened or read.
 */
package com.mirodex.notables.utilities;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class JsonUtils {

    public static String loadJSONFromAsset(Context context, String filePath) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(filePath);
            // The buffer is sized from available() and filled by one read call.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            // Callers must handle null, which is returned on any IOException.
            return null;
        }
        return json;
    }

}
