package com.fenvorio.drawings;

/**
 * The host's part under Robolectric: a device always sets nativeLibraryDir, which Fresco's
 * SoLoader reads; Robolectric leaves it null.
 */
public class TestDrawingsApplication extends DrawingsApplication {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getAbsolutePath();
        super.onCreate();
    }
}
