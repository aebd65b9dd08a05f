package dans.develop.sindservsbc;

import android.app.ListActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.SimpleAdapter;

import dans.develop.sindservsbc.helper.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The quiz ranking: names with points, best first, as the site returns them. */
public class Rank extends ListActivity {
    JSONParser jsonParser = new JSONParser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Ranking");
        new LoadRank().execute();
    }

    class LoadRank extends AsyncTask<String, String, ArrayList<HashMap<String, String>>> {
        protected ArrayList<HashMap<String, String>> doInBackground(String... args) {
            ArrayList<HashMap<String, String>> rankList = new ArrayList<HashMap<String, String>>();
            String json = jsonParser.makeHttpRequest(getString(R.string.rank_link), "GET",
                    new ArrayList<NameValuePair>());
            try {
                JSONArray players = new JSONArray(json);
                for (int i = 0; i < players.length(); i++) {
                    JSONObject c = players.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("nome", c.getString("nome"));
                    map.put("pontos", c.getString("pontos") + " pontos");
                    rankList.add(map);
                }
            } catch (JSONException e) {
                Log.e("Rank", "Bad ranking", e);
            }
            return rankList;
        }

        protected void onPostExecute(ArrayList<HashMap<String, String>> rankList) {
            setListAdapter(new SimpleAdapter(Rank.this, rankList, android.R.layout.simple_list_item_2,
                    new String[]{"nome", "pontos"}, new int[]{android.R.id.text1, android.R.id.text2}));
        }
    }
}
