package dans.develop.sindservsbc;

import android.app.ListActivity;
import android.os.Bundle;
import android.util.Log;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackListActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("titulo"));
        ArrayList<HashMap<String, String>> tracksList = new ArrayList<HashMap<String, String>>();
        try {
            JSONArray items = new JSONArray(getIntent().getStringExtra("items"));
            for (int i = 0; i < items.length(); i++) {
                JSONObject c = items.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("nome", c.getString("nome"));
                map.put("url", c.getString("url"));
                tracksList.add(map);
            }
        } catch (JSONException e) {
            Log.e("TrackListActivity", "Bad items", e);
        }
        setListAdapter(new SimpleAdapter(this, tracksList, android.R.layout.simple_list_item_2,
                new String[]{"nome", "url"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
