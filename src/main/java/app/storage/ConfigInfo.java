/*
 * Read-only view of a configuration: its JSON content, a label and a timestamp.
 */
package app.storage;

import java.util.Date;

import org.json.JSONObject;

public interface ConfigInfo {

    JSONObject getJson();

    String getLabel();

    Date getTimestamp();
}
