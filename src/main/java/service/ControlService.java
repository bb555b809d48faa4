package service;

import android.content.Context;

import model.ApplicationStatusResponse;
import model.HttpException;

import org.json.JSONObject;

/**
 * The control side of the CMS: the application's metadata and its status.
 */
public interface ControlService {
    JSONObject getMetadata(Context context) throws HttpException;

    ApplicationStatusResponse getApplicationStatus();
}
