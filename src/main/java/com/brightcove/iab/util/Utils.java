/*
 * Utility methods: one reads an entire input stream into a string decoded as UTF-8, logging any
 * failure and returning null instead of throwing; the other rejects null arguments.
 */
package com.brightcove.iab.util;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class Utils
{
    private static final String TAG = Utils.class.getSimpleName();

    private Utils() {}

    public static String getContent(InputStream is)
    {
        BufferedReader reader = null;

        try
        {
            // Prepare to read.

            StringBuilder builder = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(is, "UTF8"));

            // Start reading.

            String line;

            // readLine drops line terminators and each line is re-appended with '\n', so "a\r\nb"
            // becomes "a\nb\n", including a trailing newline the input lacked.
            while((line = reader.readLine()) != null)
            {
                builder.append(line);
                builder.append('\n');
            }

            return builder.toString();
        }
        catch (IOException e) // This will occur if an I/O exception was found while reading.
        {
            SentryLogcatAdapter.wtf(TAG, "Could not access input stream content due to an I/O exception: ", e);
        }
        catch (Exception e) // This will occur in all other cases.
        {
            SentryLogcatAdapter.wtf(TAG, "Could not access input stream content due to an unexpected exception: ", e);
        }
        finally
        {
            // Closing the reader also closes the caller's stream; a close failure is only logged,
            // so an already computed result is still returned.
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    SentryLogcatAdapter.w(TAG, "Could not close an input stream.  Continuing.");
                }
            }
        }

        // Reached only after an exception was logged, so callers must handle null.
        return null;
    }

    /**
     * Throws a message-less NullPointerException on null, otherwise returns the argument for
     * inline use.
     */
    public static <T> T requireNonNull(T object)
    {
        if (object == null)
        {
            throw new NullPointerException();
        }

        return object;
    }
}
