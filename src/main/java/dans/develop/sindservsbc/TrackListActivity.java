/*
 * Shows a titled two-line list built from a JSON array passed in the starting Intent; Rank reuses
 * its static adapter helper for the ranking.
 */
package dans.develop.sindservsbc;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class TrackListActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("titulo"));
        // The "items" extra must be a JSON array of objects that each have nome and url.
        setListAdapter(adapter(this, getIntent().getStringExtra("items"), "nome", "url"));
    }

    /** Two-line rows with the two given keys of each object of a JSON array. */
    static SimpleAdapter adapter(Context context, String json, String... keys) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        try {
            JSONArray items = new JSONArray(json);
            for (int i = 0; i < items.length(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                for (String key : keys) {
                    // getString throws when a key is absent, so the row being built and all rows
                    // after it are dropped; Android's org.json gives numbers as text, so pontos 2
                    // becomes "2".
                    map.put(key, items.getJSONObject(i).getString(key));
                }
                rows.add(map);
            }
        } catch (JSONException e) {
            Log.e("TrackListActivity", "Bad list", e);
        }
        // The keys map in order to text1 and text2, so the first key is the top line of each row.
        return new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2, keys,
                new int[]{android.R.id.text1, android.R.id.text2});
    }
}
