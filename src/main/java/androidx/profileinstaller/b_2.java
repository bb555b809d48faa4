/*
 * Holds the inputs for an install job: an executor, a diagnostics object, the package name, a
 * target file, and a magic byte array chosen once from the running SDK level. Assets are opened
 * through a, which reports compressed-asset failures to diagnostics and returns null. Results are
 * reported through b, which posts a v4.a_2 task to the executor.
 */
package androidx.profileinstaller;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class b_2 {
    public final c_2.c_3 b;
    public final Executor a;
    public final File d;

    public boolean f = false;
    public final String e;

    public byte[] h;
    public final byte[] c;
    public v4.b_2[] g;

    public b_2(AssetManager assetManager, l.a_2 executor,
               c_2.c_3 diagnostics, String packageName, File file) {
        this.a = executor;
        this.b = diagnostics;
        this.e = packageName;
        this.d = file;

        byte[] currentMagic;
        // Only SDK levels 26 to 33 get a magic array. On any other level c stays null, so code
        // reading c must handle that case.
        switch (Build.VERSION.SDK_INT) {
            case 26:
                currentMagic = v4.e_2.d;
                break;
            case 27:
                currentMagic = v4.e_2.c;
                break;
            case 28:
            case 29:
            case 30:
                currentMagic = v4.e_2.b;
                break;
            case 31:
            case 32:
            case 33:
                currentMagic = v4.e_2.a;
                break;
            default:
                currentMagic = null;
        }

        this.c = currentMagic;
    }

    /**
     * A missing asset returns null instead of throwing, and other IOExceptions still propagate. A
     * FileNotFoundException whose message mentions "compressed" also calls b.a(), so that
     * condition is reported.
     */
    public final FileInputStream a(AssetManager assetManager, String filename) throws IOException {
        FileInputStream fileInputStream = null;
        try {
            return assetManager.openFd(filename).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                this.b.a();
            }
        }
        return fileInputStream;
    }

    /**
     * Bundles the code and error into a new v4.a_2 task and hands it to executor a, rather than
     * handling them inline.
     */
    public final void b(int code, Serializable error) {
        var runnable = new v4.a_2(this, code, 0, error);

        this.a.execute(runnable);
    }
}
