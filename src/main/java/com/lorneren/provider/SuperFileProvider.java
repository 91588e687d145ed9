/*
 * Builds a content Uri for a file via FileProvider under the authority packageName +
 * ".super.fileprovider" (e.g. com.example.app.super.fileprovider), which must match a declared
 * provider.
 */
package com.lorneren.provider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class SuperFileProvider extends FileProvider {
    private static final String fileProviderSuffix = ".super.fileprovider";

    public static Uri getUri(Context context, File file){
        return getUriForFile(context, context.getPackageName() + fileProviderSuffix, file);
    }
}
