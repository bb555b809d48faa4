package app.data;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import timber.log.Timber;

/**
 * Keeps single objects in the app's files, written with Java serialization.
 */
public final class AppHelpers {
    private AppHelpers() {
    }

    /**
     * The object stored under name, or null when there is none or it can't be read.
     */
    public static Object readObjectFromFile(Context context, String name) {
        try (ObjectInputStream input = new ObjectInputStream(context.getApplicationContext().openFileInput(name))) {
            return input.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void writeObjectToFile(Context context, Object value, String name) {
        try (ObjectOutputStream output = new ObjectOutputStream(context.getApplicationContext().openFileOutput(name, Context.MODE_PRIVATE))) {
            output.writeObject(value);
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
