/*
 * Lists the quiz ranking: LoadRank sends a GET to the rank URL in the background, and
 * onPostExecute turns the returned JSON array into rows of nome over pontos.
 */
package dans.develop.sindservsbc;

import android.app.ListActivity;
import android.os.AsyncTask;
import android.os.Bundle;

import dans.develop.sindservsbc.helper.JSONParser;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/** The quiz ranking: names with points, best first, as the site returns them. */
public class Rank extends ListActivity {
    JSONParser jsonParser = new JSONParser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Ranking");
        new LoadRank().execute();
    }

    class LoadRank extends AsyncTask<String, String, String> {
        protected String doInBackground(String... args) {
            return jsonParser.makeHttpRequest(getString(R.string.rank_link), "GET", new ArrayList<NameValuePair>());
        }

        /**
         * A failed request returns "", which fails JSONArray parsing inside the adapter helper and
         * leaves the list empty.
         */
        protected void onPostExecute(String json) {
            setListAdapter(TrackListActivity.adapter(Rank.this, json, "nome", "pontos"));
        }
    }
}
